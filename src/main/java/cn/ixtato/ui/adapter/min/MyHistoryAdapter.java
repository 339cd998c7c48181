/*
 * Binds playback history records to RecyclerView rows that show a title, a cover image, a
 * watched-progress label and a divider. onCreateViewHolder inflates a row and stores its four
 * views in ViewHolder. onBindViewHolder then fills those views from the HisRecordDbBean at that
 * position and calls setImage. setImage first looks in the shared Variables.mHistoryImgMap cache
 * for an image URL; on a miss it fetches the URL over HTTP and writes it back to the same cache. A
 * listener given to setOnItemClickLitener is attached to each row as it is bound.
 */
package cn.ixtato.ui.adapter.min;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows read directly from the list passed to the constructor; a null list gives zero items and
 * binding skips all data.
 */
public class MyHistoryAdapter extends BaseRecycleAdapter<MyHistoryAdapter.ViewHolder>{

    private List<HisRecordDbBean> mDatas;
    private OnItemClickLitener onItemClickLitener;

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    /**
     * The views are looked up once, in onCreateViewHolder, so binding does no findViewById calls.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        ImageView image;
        View divider;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MyHistoryAdapter(Context context, List<HisRecordDbBean> datas){
        super(context);
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.history_live_horizol_item,
                parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.title = (TextView) view.findViewById(R.id.live_his_horizon_title);
        viewHolder.time = (TextView) view.findViewById(R.id.live_his_horizon_time);
        viewHolder.image = (ImageView) view.findViewById(R.id.live_his_horizon_image);
        viewHolder.divider = view.findViewById(R.id.live_his_horizon_divider);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is checked only at bind time, so a listener set later reaches only rows
        // bound after that.
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
        if (mDatas != null) {
            HisRecordDbBean bean = mDatas.get(position);
            if (bean.getVideoTitle() != null) {
                holder.title.setText(bean.getVideoTitle());
            }
            // The divider is hidden only under the last row. Every other row sets it back to
            // VISIBLE, because a recycled holder may come from the last position.
            if(position == mDatas.size() - 1){
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.VISIBLE);
            }
            // The placeholder is set first, so a recycled row never keeps an earlier record's
            // image while setImage loads or when it loads nothing.
            holder.image.setImageResource(R.drawable.default_img_1);
            setImage(holder.image,bean.getVsetid(),bean.getPid());
            long time = bean.getTime();
            // A negative time shows yi_kan_wan. Otherwise hotUrl, when it is numeric, holds the
            // total length used for the percentage.
            if (time > -1) {
                if(!TextUtils.isEmpty(bean.getHotUrl()) && StringTools.isNumeric(bean.getHotUrl())){
                    long toalTime = Long.valueOf(bean.getHotUrl());
                    if(toalTime != 0){
                        // Integer percentage of time over the total. For example, time 450 and
                        // total 900 give 50 and show " 50%". A result of 0 is shown as 1%, and
                        // exactly 100 is shown as 99%.
                        long index = (100*time)/toalTime;
                        if (index == 0) {
                            holder.time.setText(
                                    mContext
                                            .getResources()
                                            .getString(
                                                    R.string.guan_kan_dao)
                                            + " 1%");
                        }else if(index == 100){
                            holder.time.setText(
                                    mContext
                                            .getResources()
                                            .getString(
                                                    R.string.guan_kan_dao)
                                            + " 99%");
                        } else {
                            holder.time.setText(
                                    mContext
                                            .getResources()
                                            .getString(
                                                    R.string.guan_kan_dao)
                                            + " " + index + "%");
                        }
                    }else{
                        // A zero total would divide by zero, so the label is cleared instead;
                        // clearing also removes any text left by a recycled row.
                        holder.time.setText("");
                    }
                }else{
                    // The label is cleared when hotUrl is empty or not numeric.
                    holder.time.setText("");
                }
            } else {
                holder.time.setText(R.string.yi_kan_wan);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDatas != null?mDatas.size():0;
    }

    @SuppressWarnings("deprecation")
    private void setImage(final ImageView imageView, final String vsetid, final String pid){
        final Object token = new Object();
        imageView.setTag(R.id.live_his_horizon_image, token);
        if (NetUtils.isNetworkConnected(mContext)) {
            // IDs of at least four characters that start with "VSET" or "C" use the set-image
            // service with a vsid parameter. For example, "C123" takes this branch, while "C12"
            // falls through to the pid branch.
            if(vsetid != null && vsetid.length() > 3 && (vsetid.substring(0, 4).equals("VSET") || vsetid.substring(0, 1).equals("C"))){
                if (Variables.mHistoryImgMap.containsKey(vsetid)) {
                    mFinalBitmap.displayFitCenter(imageView, Variables.mHistoryImgMap.get(vsetid));
                }else{
                    String url = AppContext.getBasePath().get("getvsetImg_url");
                    if (!TextUtils.isEmpty(url)) {
                        url = url + "&vsid=" + vsetid;
                        HttpTools.get(url, new HttpCallback() {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                JSONObject tJsonObject = null;
                                try {
                                    tJsonObject = new JSONObject(t);
                                    // getJSONObject throws when the reply has no entry under
                                    // vsetid. The catch below handles it, so nothing is displayed
                                    // or cached.
                                    String tImg =  tJsonObject.getJSONObject(vsetid).getString("img");
                                    if (imageView.getTag(R.id.live_his_horizon_image) == token) {
                                        mFinalBitmap.displayFitCenter(imageView, tImg);
                                    }
                                    Variables.mHistoryImgMap.put(vsetid, tImg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }else if(!TextUtils.isEmpty(pid)){
                if (Variables.mHistoryImgMap.containsKey(pid)) {
                    mFinalBitmap.displayFitCenter(imageView, Variables.mHistoryImgMap.get(pid));
                }else{
                    String tUrl = AppContext.getBasePath().get("getvideoImg_url");
                    if (!TextUtils.isEmpty(tUrl)) {
                        tUrl = tUrl + "&guid=" + pid;
                        HttpTools.get(tUrl,new HttpCallback() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                String tImg = null;
                                try {
                                    // optString gives an empty string when "img" is missing, and
                                    // the check below keeps that value out of the cache.
                                    tImg = new JSONObject(t).optString("img");
                                    if (!TextUtils.isEmpty(tImg)) {
                                        if (imageView.getTag(R.id.live_his_horizon_image) == token) {
                                            mFinalBitmap.displayFitCenter(imageView, tImg);
                                        }
                                        Variables.mHistoryImgMap.put(pid, tImg);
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
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.onItemClickLitener = listener;
    }

}
