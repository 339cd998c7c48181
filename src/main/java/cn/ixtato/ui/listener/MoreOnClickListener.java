/*
 * Handles a tap on one entry of a list, reading the entry at click time rather than at
 * construction. It acts only when that entry is a ColumnListEntity whose category control is "1"
 * and whose category id is non-empty. It parses that id to an int, records a breadcrumb, and
 * either starts the detail activity chosen for that number or switches MainActivity's tab. It then
 * plays a right-to-left slide transition. Every exception is caught and printed, so a failed click
 * leaves the screen as it was.
 */
package cn.ixtato.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.TopicNewRecommendActivity;
import cn.ixtato.ui.detailspage.chunwanreview.activity.ChunWanReviewActivity;
import cn.ixtato.ui.detailspage.columndynamic.activity.ColumnDyanmicActivity;
import cn.ixtato.ui.detailspage.columnlist.activity.ColumnListActivity;
import cn.ixtato.ui.detailspage.retrieve.activity.RetrieveActivity;
import cn.ixtato.ui.detailspage.specialtopic.activity.SpecialtopicActivity;
import cn.ixtato.ui.detailspage.splendid.activity.SplendidTopicActivity;
import cn.ixtato.ui.detailspage.vr.activtiy.VRActivity;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class MoreOnClickListener implements View.OnClickListener {

    /**
     * Used both to start activities and as an Activity for the slide transition, so it must be an
     * Activity for the click to finish normally; for tag 4 it must also be a MainActivity.
     */
    private Context mContext;
    /**
     * Raw list that is only indexed inside onClick, so changes to the list made after construction
     * decide which element is used; elements of any other type are ignored.
     */
    private List items;
    /**
     * If this index is out of range when the click happens, the exception is caught by the outer
     * handler and nothing is launched.
     */
    private int position;

    public MoreOnClickListener(Context context, List items,int position) {
        this.mContext = context;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The outer try covers the list lookup, the cast and each activity start, so any failure
        // is printed and swallowed rather than crashing the click.
        try {
            if(items.get(position) instanceof RecommendedHomeBean.DataEntity.ColumnListEntity) {
                RecommendedHomeBean.DataEntity.ColumnListEntity bean = (RecommendedHomeBean.DataEntity.ColumnListEntity) items.get(position);

                // All three conditions must hold: non-null bean, control exactly "1", and a
                // non-empty category id; a control of "0" or an empty id makes the tap do nothing.
                if (bean!=null && !TextUtils.isEmpty(bean.getCategoryControl())
                        && "1".equals(bean.getCategoryControl())
                        && !TextUtils.isEmpty(bean.getCategoryId()))//路径可打开
                {
                    // -1 marks an id that failed to parse, e.g. "abc" keeps tag at -1; no activity
                    // is started and no transition runs; an id of "-1" behaves the same way.
                    int tag = -1;
                    try {
                        tag = Integer.parseInt(bean.getCategoryId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The breadcrumb title is set only in common mode, and before any activity
                    // starts.
                    if (AppContext.getInstance().isCommon())
                    {
                        Crumb.setCrumb(Crumb.LAYER3.value(), bean.getTitle());
                    }
                    Intent intent = new Intent();
                    // Any parsed id except -1 reaches the switch and the transition; an id such as
                    // 12 matches no case, so no activity starts but the slide animation still
                    // plays.
                    if (tag != -1) {
                        switch (tag) {
                            // Case 1 passes the category URL under the key "listUrl", where the
                            // other launching cases use "url".
                            case 1://春晚回看
                                intent.setClass(mContext, ChunWanReviewActivity.class);
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("listUrl", bean.getCategoryUrl());
                                mContext.startActivity(intent);
                                break;
                            // Cases 5 to 9 share one target and pass only the title, with no URL.
                            case 9://点播栏目列表展示
                            case 8://点播类别列表展示
                            case 7://点播子类别列表展示
                            case 6://点播三级子类别列表展示
                            case 5://点播专题列表展示
                                intent.setClass(mContext, RetrieveActivity.class);
                                intent.putExtra("title", bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            // Case 4 starts no activity: it selects tab index 1 only when the
                            // context is a MainActivity; with any other context it does nothing.
                            case 4://切换到第二个标签页
                                if(mContext instanceof  MainActivity){
                                    ((MainActivity) mContext).mTabHost.setCurrentTab(1);
                                }
                                break;
                            case 3://所有直播类别列表展示
                                intent.setClass(mContext, ColumnListActivity.class);
                                intent.putExtra("title", bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 2://历史动态展示
                                intent.setClass(mContext, ColumnDyanmicActivity.class);
                                // Case 2 takes its URL from the global base-path map under
                                // "all_lm_news" instead of from the bean.
                                intent.putExtra("url", AppContext.getBasePath().get("all_lm_news"));
                                intent.putExtra("title", bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            // Cases 17 and 18 open the same screen, so the tag itself is passed as
                            // "type" together with the double-title flag, letting the target tell
                            // them apart.
                            case 17://(单点，列表)
                            case 18://(双点，列表)
                                intent.setClass(mContext, SpecialtopicActivity.class);
                                intent.putExtra("url", bean.getCategoryUrl());
                                intent.putExtra("title", bean.getTitle());
                                intent.putExtra("doubleTitle", bean.getIsDoubleTitle());
                                intent.putExtra("type",tag);
                                mContext.startActivity(intent);
                                break;
                            case 15://高清鼎品
                                intent.setClass(mContext, SplendidTopicActivity.class);
                                intent.putExtra("url", bean.getCategoryUrl());
                                intent.putExtra("title", bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 11://专题推荐
                                intent.setClass(mContext, TopicNewRecommendActivity.class);
                                intent.putExtra("url", bean.getCategoryUrl());
                                intent.putExtra("title", bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                            case 10://VR直接直播
                                intent.setClass(mContext, VRActivity.class);
                                intent.putExtra("url", bean.getCategoryUrl());
                                intent.putExtra("title", bean.getTitle());
                                mContext.startActivity(intent);
                                break;
                        }
                        ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                    }
                }
            }
        } catch (Exception e){
            // The exception is only printed; the caller gets no signal that the click failed.
            e.printStackTrace();
        }
    }
}
