/*
 * Shows a feedback form. It checks for a network, downloads the feedback categories into a
 * toggleable grid, then checks the typed question and the contact field and posts everything to a
 * feedback URL. The list mTypeGridViewDatas is the shared state: grid taps flip each item's chosen
 * flag, and validation, request building and clearInput all read or reset it. mIsActivityAlive is
 * set in onCreateView and cleared in onDestroyView, and the HTTP callbacks check it before
 * touching the UI. Submitting only works after the category list has loaded.
 */
package cn.ixtato.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.domain.bean.mine.FeedbackTypeBean;
import cn.ixtato.domain.bean.mine.NewFeedbackBean;
import cn.ixtato.ui.adapter.mine.FeedbackTypeAdapter;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.RegexValidateUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class RevertMyFragment extends Fragment {

    /**
     * Tells the asynchronous HTTP callbacks whether this fragment's view still exists, so results
     * that arrive after onDestroyView skip the UI work.
     */
    private boolean mIsActivityAlive = true;
    private EditText mSuggestEditText;
    private EditText mPhoneEditText;
    private GridView mTypeGridView;
    /**
     * Category items returned by the server. The same list is handed to the adapter, so changing
     * an item's chosen flag changes what the grid draws.
     */
    private ArrayList<FeedbackTypeItem> mTypeGridViewDatas;
    private FeedbackTypeAdapter mFeedbackTypeAdapter;
    /**
     * Retry panel, shown whenever loading the categories fails or returns nothing. Tapping it
     * reloads.
     */
    private LinearLayout mRevertLinearlayout;
    /**
     * Container for the form, made visible only once the categories have loaded.
     */
    private FrameLayout mRevertFramelayout;
    View rootView;
    private View noNetView;
    /**
     * Preference key and fallback style resource read by getPersistStyle.
     */
    private static final String sStyleKey = "StyleKey";
    private static final int sDefaultValue = R.style.ResourceBlueStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset to true because a fragment can get a new view after onDestroyView has set the flag
        // to false.
        mIsActivityAlive = true;
        rootView = inflater.inflate(R.layout.fragment_revert_my, container,
                false);
        // initView looks everything up through rootView, so it must run after the inflate.
        initView();
        return rootView;
    }


    private int getPersistStyle() {
        // Returns the stored style resource, or the blue style when nothing has been stored under
        // the key.
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(sStyleKey, sDefaultValue);
    }

    protected void initView() {
        mRevertFramelayout = (FrameLayout) rootView.findViewById(R.id.revert_framelayout);
        mRevertLinearlayout = (LinearLayout) rootView.findViewById(R.id.revert_linearlayout);
        noNetView = rootView.findViewById(R.id.no_network_view);
        // The first load of the category list happens only when a network is present; otherwise
        // the no-network view asks the user to tap and retry.
        if (isNetWork()) {
            noNetView.setVisibility(View.GONE);
            getTypeGridViewData();
        } else {
            noNetView.setVisibility(View.VISIBLE);

        }
        mRevertLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the retry panel hides it and reloads. If there is still no network, the
                // no-network view appears and the retry panel stays visible.
                if (isNetWork()) {
                    mRevertLinearlayout.setVisibility(View.GONE);
                    getTypeGridViewData();
                } else {
                    noNetView.setVisibility(View.VISIBLE);
                }
            }
        });
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetWork()) {
                    noNetView.setVisibility(View.GONE);
                    getTypeGridViewData();
                } else {
                    noNetView.setVisibility(View.VISIBLE);

                }
            }
        });
        mTypeGridView = (GridView) rootView.findViewById(R.id.question_my_grid_view);
        mTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //反馈
                try {
                    // The position indexes mTypeGridViewDatas directly because that list is the
                    // adapter's item list. Notifying the adapter then redraws the flipped item.
                    FeedbackTypeItem feedbackTypeItem = mTypeGridViewDatas.get(position);
                    // Each tap flips one category, and any number can be chosen at the same time.
                    if (feedbackTypeItem.ismIsChoosed()) {
                        feedbackTypeItem.setmIsChoosed(false);
                    } else {
                        feedbackTypeItem.setmIsChoosed(true);
                    }
                    mFeedbackTypeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mSuggestEditText = (EditText) rootView.findViewById(R.id.suggest_edit_text);
        mPhoneEditText = (EditText) rootView.findViewById(R.id.phone_edit_text);
        mPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean arg1) {
            }
        });

        Button commitButton = (Button) rootView.findViewById(R.id.btnTopOption);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                hintSoftInput();
                // The keyboard is hidden before any check, so it also goes away when validation
                // fails or there is no network.
                if (isNetWork()) {
                    onCommitButtonClicked();
                } else {
                    if (getActivity() != null) {
                        ToastTools.showShort(getActivity(), "当前没有网络连接");
                    }
                }
            }
        });

    }

    private void onCommitButtonClicked() {
        try {
            String suggest = mSuggestEditText.getText().toString().trim();
            String phone = mPhoneEditText.getText().toString().trim();
            String mail = mPhoneEditText.getText().toString().trim();

            boolean isTyped = false;
            // Several types may be chosen; one is enough to pass. If the type list never loaded,
            // the loop throws and the outer catch shows a failure message.
            for (FeedbackTypeItem item : mTypeGridViewDatas) {
                if (item.ismIsChoosed()) {
                    isTyped = true;
                }
            }
            // Checks run in order, and only the first failure is reported: no category chosen,
            // empty question, question shorter than 10 characters (a 9-character question fails
            // here), then an empty contact field.
            if (!isTyped) {
                DialogUtils.getInstance().showToast(getActivity(), "请选择至少选择一个问题类别");
            } else if (TextUtils.isEmpty(suggest)) {
                DialogUtils.getInstance().showToast(getActivity(), "您尚未输入问题");
            } else if (suggest.length() < 10) {
                DialogUtils.getInstance().showToast(getActivity(), R.string.advice_requist);
            } else {
                if (phone.length() <= 0) {
                    DialogUtils.getInstance().showToast(getActivity(), R.string.phone_email_empty);
                } else {
                    // The request is refused only when both the mobile-number check and the email
                    // check fail. If just one passes, the failing value is sent as an empty
                    // string. For example, text that passes only the email check is sent with
                    // phone set to "".
                    if (!RegexValidateUtil.checkMobileNumber(phone) && !RegexValidateUtil.checkEmail(mail)) {
                        DialogUtils.getInstance().showToast(getActivity(), "请输入正确的手机号码或者邮箱。");
                    } else {
                        if (!RegexValidateUtil.checkMobileNumber(phone)) {
                            phone = "";
                        }
                        if (!RegexValidateUtil.checkEmail(mail)) {
                            mail = "";
                        }
                        sendHttpRequest(suggest, mail, phone);
                    }
                }
            }
        } catch (Exception E) {
            E.printStackTrace();
            DialogUtils.getInstance().showToast(getActivity(), "反馈失败");
        }
    }

    private void getTypeGridViewData() {
        // The stored URL is looked up by key, and the query is appended with "&" rather than "?".
        String typeUrl = AppContext.getBasePath().get("new_feedback_list_url");

        HttpTools.get(typeUrl + "&versionId=7&category=1", new HttpParams(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // When the view has already been destroyed, the method returns without binding
                    // the adapter.
                    if (!mIsActivityAlive) {
                        mRevertLinearlayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    FeedbackTypeBean feedbackTypeBean = JSON.parseObject(t, FeedbackTypeBean.class);
                    // A null bean, a missing list or an empty list all count as failure and show
                    // the retry panel.
                    if (feedbackTypeBean == null || feedbackTypeBean.getData() == null || feedbackTypeBean.getData().size() == 0) {
                        mRevertLinearlayout.setVisibility(View.VISIBLE);
                    } else {
                        // Each successful load replaces the list with new items, so categories
                        // chosen before a reload are no longer chosen.
                        mTypeGridViewDatas = feedbackTypeBean.getData();
                        mFeedbackTypeAdapter = new FeedbackTypeAdapter(getActivity());
                        mFeedbackTypeAdapter.setItems(mTypeGridViewDatas);
                        mTypeGridView.setAdapter(mFeedbackTypeAdapter);
                        mRevertFramelayout.setVisibility(View.VISIBLE);
                        mRevertLinearlayout.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Parsing or binding errors also fall back to the retry panel instead of
                    // leaving a blank screen.
                    mRevertLinearlayout.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Network failure shows the same retry panel as an empty response.
                mRevertLinearlayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void sendHttpRequest(String suggest, String email, String phone) {


        try {
            String feedback_url = AppContext.getBasePath().get("new_feedback_post_url");

            // Request fields are first gathered as name/value pairs and then copied into
            // HttpParams before posting.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userId", AccHelper.getUserId(getActivity())));
            nameValuePairs.add(new BasicNameValuePair("userName", AccHelper.getNickName(getActivity())));
            String phoneVersion = "android " + android.os.Build.VERSION.RELEASE;
            nameValuePairs.add(new BasicNameValuePair("appSystemVersion", phoneVersion));
            nameValuePairs.add(new BasicNameValuePair("appSystem", "android"));
            nameValuePairs.add(new BasicNameValuePair("url", ""));
            nameValuePairs.add(new BasicNameValuePair("phoneModel", ""));
            nameValuePairs.add(new BasicNameValuePair("versionId", "7"));
            nameValuePairs.add(new BasicNameValuePair("productId", "7"));
            nameValuePairs.add(new BasicNameValuePair("terminalId", "2"));
            // Sends the SIM operator name reported by the telephony service.
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String mno = tm.getSimOperatorName();
            nameValuePairs.add(new BasicNameValuePair("mno", mno));
            nameValuePairs.add(new BasicNameValuePair("sourceId", ""));
            nameValuePairs.add(new BasicNameValuePair("category", "1"));
            nameValuePairs.add(new BasicNameValuePair("content", suggest));
            nameValuePairs.add(new BasicNameValuePair("tel", phone));
            nameValuePairs.add(new BasicNameValuePair("email", email));

            // Adds one feedbackId pair for each chosen category whose id is non-null and
            // non-empty, all under the same name.
            int count = mTypeGridViewDatas.size();
            for (int index = 0; index < count; index++) {
                FeedbackTypeItem feedbackTypeItem = mTypeGridViewDatas.get(index);
                if (feedbackTypeItem.ismIsChoosed()) {
                    if (feedbackTypeItem.getId() != null && !feedbackTypeItem.getId().equals("")) {
                        nameValuePairs.add(new BasicNameValuePair("feedbackId", feedbackTypeItem.getId()));
                    }

                }
            }
            // Keys are case-sensitive, so this device-model entry is separate from the empty
            // phoneModel entry added above.
            String phonemodel = android.os.Build.MODEL;
            nameValuePairs.add(new BasicNameValuePair("phonemodel", phonemodel));

            // 获取当前应用的VersionName
            String versionName = "6.0.0";
            PackageManager pm = getActivity().getPackageManager();
            try {
                versionName = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            nameValuePairs.add(new BasicNameValuePair("appversion", versionName));
            nameValuePairs.add(new BasicNameValuePair("source", "2"));
            HttpParams params = new HttpParams();

            // 装载参数
            if (null != nameValuePairs && !nameValuePairs.isEmpty()) {
                for (NameValuePair p : nameValuePairs) {
                    params.put(p.getName(), p.getValue());
                }
            }
            HttpTools.post(feedback_url, params, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        // The reply is handled only while the view exists and the body is
                        // non-null. A code of "0" means success.
                        if (mIsActivityAlive && t != null) {
                            NewFeedbackBean newFeedbackBean = JSON.parseObject(t, NewFeedbackBean.class);

                            if (newFeedbackBean != null) {
                                if ("0".equals(newFeedbackBean.getCode())) {
                                    DialogUtils.getInstance().showToast(getActivity(), R.string.feedback_success);
                                    // After a successful post the form is emptied and every
                                    // category is unselected, ready for the next submission.
                                    clearInput();
                                } else {
                                    DialogUtils.getInstance().showToast(getActivity(), "反馈失败");
                                }
                            } else {
                                DialogUtils.getInstance().showToast(getActivity(), "反馈失败");
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    // A failed post shows no message to the user.
                    super.onFailure(errorNo, strMsg);
                }
            });
        } catch (Exception e) {
            // Errors while building the request, such as a category list that never loaded, are
            // only logged, and the user sees no toast.
            e.printStackTrace();
        }
    }


    /**
     * Clears both text fields and every chosen flag, then refreshes the grid.
     */
    private void clearInput() {
        mSuggestEditText.setText("");
        mPhoneEditText.setText("");
        int count = mTypeGridViewDatas.size();
        for (int index = 0; index < count; index++) {
            mTypeGridViewDatas.get(index).setmIsChoosed(false);
            mFeedbackTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before calling super so that callbacks still pending stop updating views that
        // are being torn down.
        mIsActivityAlive = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hides the keyboard when the fragment stops being visible to the user, so it does not
        // remain over another page.
        if (!isVisibleToUser) {
            hintSoftInput();
        }
    }

    /**
     * The null checks allow this to run before onCreateView has looked up the fields, because
     * visibility hints can arrive early. It does nothing without an attached activity.
     */
    private void hintSoftInput() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mPhoneEditText != null) {
                imm.hideSoftInputFromWindow(mPhoneEditText.getWindowToken(), 0);
                mPhoneEditText.clearFocus();
            }
            if (mSuggestEditText != null) {
                imm.hideSoftInputFromWindow(mSuggestEditText.getWindowToken(), 0);
                mSuggestEditText.clearFocus();
            }
        }
    }

    /**
     * Returns true whenever the connectivity service reports any active network, without checking
     * whether it is connected. It calls getActivity without a null check, so it needs an attached
     * activity.
     */
    protected boolean isNetWork() {
        boolean newWorkOK = false;
        ConnectivityManager connectManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager.getActiveNetworkInfo() != null) {
            newWorkOK = true;
        }

        return newWorkOK;
    }


}
