/*
 * The list starts empty and is filled by loadData. loadData runs once the view is created and
 * again each time the page becomes visible. Each successful answer replaces every row, and a
 * failed request keeps the rows already shown. The empty-text view is shown whenever no rows are
 * left, and it is also shown when the list URL is not configured.
 */
package cn.ixtato.ui.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.zongyichunwan.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈: the feedback this user sent from the feedback form, each with the reply it got. It is
 * read from the same feedback list service as the form's types, in category 2 for this user
 * ({"data":[{"content","reply","createTime"}]}).
 */
public class RevertCommendFragment extends Fragment {

    /**
     * Each row is a three-element array {content, reply, createTime}; the adapter wraps this same
     * list, so changes show after notifyDataSetChanged.
     */
    private final List<String[]> mItems = new ArrayList<>();
    private ArrayAdapter<String[]> mAdapter;
    private TextView mEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_revert_commend, container, false);
        mEmpty = (TextView) rootView.findViewById(R.id.revert_commend_empty);
        // text1 holds the feedback text and text2 holds the reply with the time after it.
        mAdapter = new ArrayAdapter<String[]>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 with the array's toString, which the lines below
                // overwrite.
                View view = super.getView(position, convertView, parent);
                // Example: {"slow", "", "2 pm"} shows "暂无回复  2 pm" in the second line, while a
                // reply "fixed" shows "回复：fixed  2 pm".
                String[] item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item[0]);
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        TextUtils.isEmpty(item[1]) ? "暂无回复" + "  " + item[2] : "回复：" + item[1] + "  " + item[2]);
                return view;
            }
        };
        ((ListView) rootView.findViewById(R.id.revert_commend_list)).setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints can arrive before onCreateView, while mAdapter is still null; the null check skips
        // loading then, and onViewCreated loads instead.
        super.setUserVisibleHint(isVisibleToUser);
        // Reloaded each time the page is shown, so feedback sent on the other page appears.
        if (isVisibleToUser && mAdapter != null) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    private void loadData() {
        // With no configured URL nothing is requested and the page just shows its empty text.
        String url = AppContext.getBasePath().get("new_feedback_list_url");
        if (url == null) {
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Appended with "&", so the configured URL must already carry a query string; the user id
        // comes from AccHelper for the current activity.
        HttpTools.get(url + "&versionId=7&category=2&userId=" + AccHelper.getUserId(getActivity()), new HttpParams(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // The answer may come after the fragment is detached, when its views must not be
                // touched.
                if (!isAdded()) {
                    return;
                }
                // Cleared before parsing, so a malformed answer leaves only the rows read before
                // the error, or none.
                mItems.clear();
                try {
                    JSONArray data = new JSONObject(t).optJSONArray("data");
                    // A missing "data" array gives zero rows rather than an error; missing keys
                    // become empty strings through optString.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        mItems.add(new String[]{item.optString("content"), item.optString("reply"), item.optString("createTime")});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                // Shows the empty text exactly when the parse produced no rows.
                mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (isAdded()) {
                    // Failures keep the previous rows, so the empty text only appears if nothing
                    // was loaded before.
                    mEmpty.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
