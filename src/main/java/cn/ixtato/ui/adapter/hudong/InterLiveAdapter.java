/*
 * Binds interactive live items (InterLive) into list rows, showing a cover image, a state badge, a
 * title and, when the item's count flag is "1", a viewer count and a comment count. getView fills
 * each row, then calls getPeopleNum and getCommentPeopleNum, which fetch the counts over HTTP and
 * write them into the row's text views when the callbacks arrive. Fetched counts are stored by
 * live id in maps on Variables, so later binds of the same id read the stored value instead of
 * making another request. The two LinearLayout fields are shared between getView and the two fetch
 * methods.
 */
package cn.ixtato.ui.adapter.hudong;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.utils.SystemUtil;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.core.imageloader.CntvImageLoader;
import cn.ixtato.domain.bean.hudong.InterLive;
import cn.ixtato.ui.adapter.EliAdapter;
import cn.ixtato.utils.ViewHolder;
import cn.ixtato.zongyichunwan.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InterLiveAdapter extends EliAdapter {
    public InterLiveAdapter(Context context) {
        super(context);
    }

    /**
     * Hold the count rows of the row bound most recently; getView overwrites them on every call,
     * so each fetch method copies them into a final local before its callback runs.
     */
    private LinearLayout tLlInterLivePeople;
    private LinearLayout tLlInterCommentPeople;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to reuse; a recycled view
        // keeps whatever text, image and visibility its earlier item left.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inter_live_item, parent, false);
        }
        InterLive tDataBean = (InterLive) mDataSet.get(position);
        ImageView tIvInterImg = ViewHolder.get(convertView, R.id.ivInterLiveImg);
        // The cover image is loaded only while connected, so offline a recycled row keeps its
        // previous picture.
        if (NetUtils.isNetworkConnected(mContext)) {
            CntvImageLoader.getInstance().displayImage(mContext, tDataBean.getCoverimg(), tIvInterImg,
                R.drawable.hudong_background);
        }
        TextView tTvInterType = ViewHolder.get(convertView, R.id.tvInterLiveType);

        // Only the last row hides the tv_margin spacer: with 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        if (mDataSet!=null&&mDataSet.size()>0&&position == mDataSet.size() - 1) {
            ( (TextView)ViewHolder.get(convertView, R.id.tv_margin)).setVisibility(View.GONE);
        } else {
            ( (TextView)ViewHolder.get(convertView, R.id.tv_margin)).setVisibility(View.VISIBLE);
        }
        // State "0" shows "starting soon" on grey, "1" shows "live now" on red and "3" shows
        // "replay" on grey, while any other value hides the badge. An empty or null state skips
        // this block, so the badge keeps its recycled look.
        if (!TextUtils.isEmpty(tDataBean.getLiveState())) {
            if (tDataBean.getLiveState().equals("0")) {
                tTvInterType.setText("即将开始");
                tTvInterType.setBackgroundColor(Color.parseColor("#666666"));
                tTvInterType.setVisibility(View.VISIBLE);
            } else if (tDataBean.getLiveState().equals("1")) {
                tTvInterType.setText("正在直播");
                tTvInterType.setBackgroundColor(Color.parseColor("#EB4D4D"));
                tTvInterType.setVisibility(View.VISIBLE);
            } else if (tDataBean.getLiveState().equals("3")) {
                tTvInterType.setText("精彩回看");
                tTvInterType.setBackgroundColor(Color.parseColor("#666666"));
                tTvInterType.setVisibility(View.VISIBLE);
            } else {
                tTvInterType.setVisibility(View.GONE);
            }
        }
        String tLiveTitle = tDataBean.getCovertitle();
         final  TextView  tTvInterLiveTitle = ViewHolder.get(convertView, R.id.tvInterLiveTitle);

        tTvInterLiveTitle.setText(tLiveTitle);

        tLlInterLivePeople = (LinearLayout) ViewHolder.get(convertView, R.id.llInterLivePeople); // 直播人数
        tLlInterCommentPeople = (LinearLayout) ViewHolder.get(convertView, R.id.llIntercommentPeople);// 评论人数
        // Calling equals on the literal keeps a null count flag from throwing; such an item simply
        // hides both count rows.
        if ("1".equals(tDataBean.getCountFlag())) {
            tLlInterLivePeople.setVisibility(View.VISIBLE);
            tLlInterCommentPeople.setVisibility(View.VISIBLE);
            TextView tTvInterLivePeople = ViewHolder.get(convertView, R.id.tvInterLivePeople);
            TextView tTvInterCommentPeople = ViewHolder.get(convertView, R.id.tvIntercommentPeople);
            // Both fetches read the layout fields, so those fields must be assigned above before
            // these calls.
            getPeopleNum(tDataBean.getLiveId(), tTvInterLivePeople);
            getCommentPeopleNum(tDataBean.getLiveId(), tTvInterCommentPeople);
        } else {
            tLlInterLivePeople.setVisibility(View.GONE);
            tLlInterCommentPeople.setVisibility(View.GONE);
        }
        return convertView;
    }

    /***
     * 获取每个item评论人数
     *
     * @param liveId
     * @param textView
     */
    private void getCommentPeopleNum(final String liveId, final TextView textView) {
        // The field's current value is copied here so the callback shows this row's layout even
        // after later getView calls replace the field.
        final LinearLayout tCommentLayout = tLlInterCommentPeople;
        // A null or empty id returns at once, leaving the text view with whatever it showed
        // before.
        if (liveId == null || liveId.equals("")) {
            return;
        }
        // Offline, no request is made and a stored count is not shown either.
        if (NetUtils.isNetworkAvailable(mContext)) {
            if (Variables.mInterCommentPeople.containsKey(liveId)) {
                textView.setText(SystemUtil.numberShowRules(Variables.mInterCommentPeople.get(liveId)));
            } else {
                // The comment-count endpoint and client name come from the AppContext base-path
                // map, and the live id is passed as itemids.
                String mUrl = AppContext.getBasePath().get("new_itv_commentNumber_url") + "?app="
                    + AppContext.getBasePath().get("uc_client") + "&itemids=" + liveId;
                HttpTools.get(mUrl, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        JSONObject tJsonObject = null;
                        try {
                            tJsonObject = new JSONObject(t);
                            // Only a response code of 0 is used. The count is read from data under
                            // the live id itself, and a missing key throws JSONException, which is
                            // caught, so nothing is shown or stored.
                            if (tJsonObject.getInt("code") == 0) {
                                JSONObject tData = tJsonObject.getJSONObject("data");
                                String tNum = tData.getInt(liveId) + "";
                                textView.setText(SystemUtil.numberShowRules(tNum));
                                if (!TextUtils.isEmpty(tNum)) {
                                    tCommentLayout.setVisibility(View.VISIBLE);
                                }
                                // Storing the count by live id means the next bind of this id
                                // takes the map branch above with no request.
                                Variables.mInterCommentPeople.put(liveId, tNum);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /***
     * 获取每个item直播人数
     */
    private void getPeopleNum(final String liveId, final TextView textView) {
        // Copied for the same reason as in getCommentPeopleNum: the callback must use this row's
        // layout, not the field's later value.
        final LinearLayout tLiveLayout = tLlInterLivePeople;
        if (liveId == null || liveId.equals("")) {
            return;
        }
        if (NetUtils.isNetworkAvailable(mContext)) {
            if (Variables.mInterLivePeople.containsKey(liveId)) {
                textView.setText(SystemUtil.numberShowRules(Variables.mInterLivePeople.get(liveId)));
            } else {
                // The statistics endpoint is asked for this id with the item type fixed to mlive.
                String tUrl = AppContext.getBasePath().get("statistics_get_url") + "?iid=" + liveId
                    + "&itype=mlive";
                HttpTools.get(tUrl, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        JSONObject tJsonObject = null;
                        try {
                            tJsonObject = new JSONObject(t);
                            if (tJsonObject.getInt("code") == 0) {
                                JSONObject tData = tJsonObject.getJSONObject("data");
                                // Unlike the comment count, the viewer count sits under the fixed
                                // key "vc" in data, whatever the live id.
                                String tNum = tData.getInt("vc") + "";
                                textView.setText(SystemUtil.numberShowRules(tNum));
                                if (!TextUtils.isEmpty(tNum)) {
                                    tLiveLayout.setVisibility(View.VISIBLE);
                                }
                                Variables.mInterLivePeople.put(liveId, tNum);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

}
