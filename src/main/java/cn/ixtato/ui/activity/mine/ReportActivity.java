/*
 * Lets a user file a report: it loads the selectable report types from a server into a grid, takes
 * a description and one contact entry, checks them, and posts the report together with account and
 * device details. initView wires every control and starts the type load when a network is present.
 * Tapping a grid item flips a chosen flag on the shared reportTypes list, which
 * onCommitButtonClicked reads for validation and sendHttpRequest reads again to collect the chosen
 * type ids. A successful post clears the form through clearInput, and mIsActivityAlive, cleared in
 * onDestroy, keeps the post callback from showing toasts once the screen is gone.
 */
package cn.ixtato.ui.activity.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.domain.bean.mine.NewFeedbackBean;
import cn.ixtato.domain.bean.mine.ReportType;
import cn.ixtato.domain.bean.mine.ReportTypePro;
import cn.ixtato.ui.activity.base.BaseFragmentActivity;
import cn.ixtato.ui.adapter.mine.ReportTypeAdapter;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.HideKeyBoardUtils;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.RegexValidateUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我要举报
 */

public class ReportActivity extends BaseFragmentActivity {

    /**
     * Preference key and fallback value read by getPersistStyle; the stored value is a style
     * resource id.
     */
    private static final String sStyleKey = "StyleKey";
    private static final int sDefaultValue = R.style.ResourceBlueStyle;
    /**
     * Set to false in onDestroy; only the report post callback checks it before it touches the UI.
     */
    private boolean mIsActivityAlive = true;
    private GridView mTypeGridView;
    private EditText mPhoneEditText;
    private EditText mSuggestEditText;

    /**
     * Backing list shared by the grid adapter, the item click toggle, validation, the request
     * builder and clearInput. It is only filled in the success branch of getTypeGridViewData, the
     * same branch that creates reportTypeAdapter, so a non-empty list means the adapter already
     * exists.
     */
    List<ReportType> reportTypes = new ArrayList<ReportType>();
    private ReportTypeAdapter reportTypeAdapter;
    private View noNetView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved theme is applied before setContentView so the inflated layout picks up its
        // attributes.
        setTheme(getPersistStyle());
        setContentView(R.layout.activity_report);

        initView();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so a post response that arrives afterwards skips its
        // toasts.
        mIsActivityAlive = false;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();

        // Shown while there is no connection or the types failed to load. Tapping it retries loading
        // the report types and hides it once the network is back.
        noNetView = findViewById(R.id.no_network_view);
        // Types are fetched only when a network is present; otherwise the grid stays empty until
        // the retry view is tapped.
        if (isNetWork()) {
            getTypeGridViewData();
            noNetView.setVisibility(View.GONE);
        } else {
            noNetView.setVisibility(View.VISIBLE);
        }
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetWork()) {
                    getTypeGridViewData();
                    noNetView.setVisibility(View.GONE);
                } else {
                    noNetView.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.report_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished first, and the keyboard is then hidden for both text
                // fields.
                ReportActivity.this.finish();
                HideKeyBoardUtils.forceHideKeyBoard(ReportActivity.this,mSuggestEditText);
                HideKeyBoardUtils.forceHideKeyBoard(ReportActivity.this,mPhoneEditText);
            }
        });
        mTypeGridView = (GridView) findViewById(R.id.report_grid_view);
        mTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap toggles only the tapped type, so several types can be chosen at once.
                // The grid has items only after the adapter was set, so reportTypeAdapter is
                // non-null here.
                try {
                    ReportType feedbackTypeItem = reportTypes.get(position);
                    if (feedbackTypeItem.ismIsChoosed()) {
                        feedbackTypeItem.setmIsChoosed(false);
                    } else {
                        feedbackTypeItem.setmIsChoosed(true);
                    }
                    reportTypeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSuggestEditText = (EditText) findViewById(R.id.report_suggest_edit_text);
        mPhoneEditText = (EditText) findViewById(R.id.report_phone_edit_text);
        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        Button commitButton = (Button) findViewById(R.id.report_btnTopOption);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and focus cleared even when no network is found and
                // nothing is sent.
                hintSoftInput();
                if (isNetWork()) {
                    onCommitButtonClicked();
                } else {
                    ToastTools.showShort(ReportActivity.this, "当前没有网络连接");
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: at least one type
     * chosen, a trimmed description of 10 or more characters, a non-empty contact, then a contact
     * that passes either the mobile or the email check. Any exception is swallowed without a
     * message, and nothing is sent.
     */
    private void onCommitButtonClicked() {
        try {
            String suggest = mSuggestEditText.getText().toString().trim();
            String phone = mPhoneEditText.getText().toString().trim();
            // mail is read from the same field as phone, so the one contact entry is tested both
            // as a mobile number and as an email.
            String mail = mPhoneEditText.getText().toString().trim();

            boolean isTyped = false;
            for (ReportType item : reportTypes) {
                if (item.ismIsChoosed()) {
                    isTyped = true;
                }
            }
            if (!isTyped) {
                DialogUtils.getInstance().showToast(ReportActivity.this, "请选择举报类型");
                return;
            }else if (suggest.length() < 10) {
                DialogUtils.getInstance().showToast(ReportActivity.this, R.string.advice_requist);
                return;
            } else if (phone.length() <= 0) {
                DialogUtils.getInstance().showToast(ReportActivity.this, R.string.phone_email_empty);
                return;
            } else if (!RegexValidateUtil.checkMobileNumber(phone)&&!RegexValidateUtil.checkEmail(mail)) {
                DialogUtils.getInstance().showToast(ReportActivity.this, "请输入正确的手机号码或者邮箱。");
                return;
            }

            // Whichever check the entry fails is blanked, so only the matching field carries it.
            // For example, an entry accepted only by checkEmail goes out as email with tel empty,
            // and an entry accepted by both checks is sent in both.
            if (!RegexValidateUtil.checkMobileNumber(phone)) {
                phone = "";
            }
            if (!RegexValidateUtil.checkEmail(mail)) {
                mail = "";
            }

            sendHttpRequest(suggest, mail,phone);
        } catch (Exception e) {

        }
    }

    private void getTypeGridViewData() {
        // The endpoint comes from the base-path map, and fixed query values are appended to it as
        // text.
        String typeUrl = AppContext.getBasePath().get("new_feedback_list_url");
        HttpTools.get(typeUrl+"&versionId=7&category=2" ,new HttpParams(),new HttpCallback(){
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The list is refilled in place only when the response parses and carries
                    // data; otherwise the earlier types and choices stay as they were. A reload
                    // replaces the items, so choices made on the old items are not carried over.
                    ReportTypePro reportTypePro = JSON.parseObject(t, ReportTypePro.class);

                    if (reportTypePro != null && reportTypePro.getData()!=null) {
                        reportTypes.clear();
                        reportTypes.addAll(reportTypePro.getData());
                        // The adapter is created on the first successful load and reused
                        // afterwards, when it is handed the list again and refreshed.
                        if (reportTypeAdapter == null) {
                            reportTypeAdapter = new ReportTypeAdapter(ReportActivity.this);
                            reportTypeAdapter.setItems(reportTypes);
                            mTypeGridView.setAdapter(reportTypeAdapter);
                        } else {
                            reportTypeAdapter.setItems(reportTypes);
                            reportTypeAdapter.notifyDataSetChanged();
                        }
                    }

                    mTypeGridView.postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A failed load leaves the grid as it was and shows the no-network view, the only way
            // to retry.
            @Override
            public void onFailure(int errorNo, String strMsg) {
                noNetView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a flat list of name-value pairs from the account, the device, the form and fixed
     * values, copies them into HttpParams in list order and posts them. email and phone arrive
     * already blanked by onCommitButtonClicked when they fail their check. An exception at any
     * step is printed, and the report is then not sent.
     */
    private void sendHttpRequest(String suggest,String email,String phone) {
        try {
            String feedback_url = AppContext.getBasePath().get("new_feedback_post_url");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userId", AccHelper.getUserId(this)));
            nameValuePairs.add(new BasicNameValuePair("userName", AccHelper.getNickName(this)));
            String phoneVersion = "android " + android.os.Build.VERSION.RELEASE;
            nameValuePairs.add(new BasicNameValuePair("appSystemVersion", phoneVersion));
            nameValuePairs.add(new BasicNameValuePair("appSystem", "android"));
            nameValuePairs.add(new BasicNameValuePair("url", ""));
            nameValuePairs.add(new BasicNameValuePair("phoneModel", ""));
            nameValuePairs.add(new BasicNameValuePair("versionId", "4"));
            nameValuePairs.add(new BasicNameValuePair("productId", "5"));
            nameValuePairs.add(new BasicNameValuePair("terminalId", "2"));
            // mno carries the SIM operator name exactly as TelephonyManager reports it, which can
            // be an empty string.
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            String simOperatorName = tm.getSimOperatorName();
            nameValuePairs.add(new BasicNameValuePair("mno", simOperatorName));
            nameValuePairs.add(new BasicNameValuePair("sourceId", ""));
            nameValuePairs.add(new BasicNameValuePair("category", "2"));
            nameValuePairs.add(new BasicNameValuePair("content", suggest));
            nameValuePairs.add(new BasicNameValuePair("tel", phone));
            nameValuePairs.add(new BasicNameValuePair("email", email));
            nameValuePairs.add(new BasicNameValuePair("appplat", "android"));

            // One feedbackId pair is added for each chosen type that has a non-empty id; chosen
            // types with a null or empty id are skipped. With two such types chosen, the list
            // holds two pairs under the same name.
            int count = reportTypes.size();
            for (int index = 0; index < count; index++) {
                ReportType feedbackTypeItem = reportTypes.get(index);
                if (feedbackTypeItem.ismIsChoosed() && feedbackTypeItem.getId() != null && !feedbackTypeItem.getId().equals("")) {
                    nameValuePairs.add(new BasicNameValuePair("feedbackId", feedbackTypeItem.getId()));
                }
            }
            String phonemodel = android.os.Build.MODEL;
            nameValuePairs.add(new BasicNameValuePair("phonemodel", phonemodel));

            PackageManager pm = getPackageManager();
            // Fallback version reported when the app's own package cannot be found.
            String versionName = "6.0.0";
            try {
                // The lookup asks for GET_CONFIGURATIONS, but only versionName is used from the
                // result.
                versionName = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            nameValuePairs.add(new BasicNameValuePair("appversion", versionName));
            nameValuePairs.add(new BasicNameValuePair("source", "8"));

            HttpParams params = new HttpParams();
            if(nameValuePairs!=null && !nameValuePairs.isEmpty()){
                for(NameValuePair p:nameValuePairs){
                    params.put(p.getName(), p.getValue());
                }
            }

            try {
                HttpTools.post(feedback_url,params,new HttpCallback() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            // Nothing happens once the activity is destroyed or when the body is
                            // null. A body that parses with code "0" shows the success message and
                            // clears the form; any other code, or a body that parses to null,
                            // shows the failure toast.
                            if (mIsActivityAlive) {
                                if (t != null) {
                                    NewFeedbackBean newFeedbackBean = JSON.parseObject(t, NewFeedbackBean.class);
                                    if (newFeedbackBean != null) {
                                        if ("0".equals(newFeedbackBean.getCode())) {
                                            DialogUtils.getInstance().showToast(ReportActivity.this, R.string.feedback_success);
                                            clearInput();
                                        } else {
                                            DialogUtils.getInstance().showToast(ReportActivity.this, "反馈失败");
                                        }
                                    } else {
                                        DialogUtils.getInstance().showToast(ReportActivity.this, "反馈失败");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Transport failures add nothing beyond the base callback, and the form
                        // keeps its input.
                        super.onFailure(errorNo, strMsg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties both fields and unchecks every type. With an empty list the loop never touches
     * reportTypeAdapter; with a non-empty list the adapter exists, because reportTypes is only
     * filled alongside its creation.
     */
    private void clearInput() {
        mSuggestEditText.setText("");
        mPhoneEditText.setText("");
        int count = reportTypes.size();
        for (int index = 0; index < count; index++) {
            reportTypes.get(index).setmIsChoosed(false);
            reportTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the keyboard through each field's window token and clears that field's focus, skipping
     * a field that is still null.
     */
    private void hintSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (mPhoneEditText != null) {
            imm.hideSoftInputFromWindow(mPhoneEditText.getWindowToken(), 0);
            mPhoneEditText.clearFocus();
        }
        if (mSuggestEditText != null) {
            imm.hideSoftInputFromWindow(mSuggestEditText.getWindowToken(), 0);
            mSuggestEditText.clearFocus();
        }
    }

    /**
     * Reads the theme id saved under StyleKey in the default shared preferences and falls back to
     * ResourceBlueStyle when none is stored.
     */
    private int getPersistStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(sStyleKey, sDefaultValue);
    }
}
