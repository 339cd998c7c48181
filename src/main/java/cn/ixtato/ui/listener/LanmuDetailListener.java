/*
 * Handles taps in a column detail list. The clicked view's tag "position,index" selects a
 * LanmuDetailEntity from mDatas and then one of its DocsBean entries. That entry's album id,
 * column type and channel name go into an Intent for VodPlayActivity, with category 2 and cid
 * "lanmu=1". mContext is cast to Activity to apply a slide transition, so it must be an Activity.
 */
package cn.ixtato.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.ixtato.domain.bean.lanmu.LanmuAttributeBean;
import cn.ixtato.domain.bean.lanmu.LanmuDetailEntity;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class LanmuDetailListener implements View.OnClickListener {
    private Context mContext;
    private List<LanmuDetailEntity> mDatas;

    public LanmuDetailListener(Context mContext, List<LanmuDetailEntity> detailEntities) {
        this.mContext = mContext;
        this.mDatas = detailEntities;
    }

    /**
     * Replaces the list that view tags index into; tags created for the old list may point past
     * the end of the new one.
     */
    public void setDetailEntities(List<LanmuDetailEntity> detailEntities) {
        this.mDatas = detailEntities;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            if (mDatas == null || mDatas.isEmpty()) {
                return;
            }
            // e.g. tag "2,0" picks the first doc of the third entity. Non-numeric parts throw
            // NumberFormatException, which is not caught here.
            String[] tTags = v.getTag().toString().split(",");
            if (tTags == null || tTags.length == 0) {
                return;
            }
            int tPosition = Integer.parseInt(tTags[0]);
            int tIndex = Integer.parseInt(tTags[1]);
            LanmuAttributeBean.ResponseBean.DocsBean otherbean = mDatas.get(tPosition).getDocsBeans().get(tIndex);
            Intent intent=new Intent();
            intent.putExtra("vsetid", otherbean.getVms_video_album_id());
            intent.putExtra("category", 2);
            intent.putExtra("cid", "lanmu=1");
            intent.putExtra("vsetType", otherbean.getColumn_type());
            // e.g. channel name "X" gives "点播~推荐~列表~X".
            intent.putExtra("wch", "点播" + "~" + "推荐" + "~" + "列表" + "~" + otherbean.getChannel_name());

            intent.putExtra("yijiTitle", mContext.getResources().getString(R.string.vod_title));//一级标题
            intent.setClass(mContext, VodPlayActivity.class);

            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

            // Sets the same component again, then starts it with the caller's context.
            intent.setClass(mContext, VodPlayActivity.class);
            mContext.startActivity(intent);
        }
    }
}
