/*
 * Handles a tap on a "more" link for one entry of a list and opens a follow-up screen chosen by
 * the entry's category fields. The constructor fixes the list and the index that are read at click
 * time. setAdid supplies the value sent as the "adid" extra, which is null if it was never set. A
 * control value of "1" routes by the numeric category id, "2" opens the classify-more screen, and
 * any other value does nothing. All of this runs inside one try block between the tracing engine's
 * enter and exit calls.
 */
package cn.ixtato.ui.fragment.olympicPage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.zhuanti.Cat11Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.activity.zhuanti.ClassifyMoreActivity;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class OlympicMoreOnClickListener implements View.OnClickListener{
    /**
     * Must be an Activity for the transition calls below. With any other context the cast fails
     * only after the new screen has started, and the outer catch swallows the error.
     */
    private Context mContext;
    /**
     * The raw list is read at click time, so changes made to it after construction affect which
     * entry is opened.
     */
    private List items;
    private int position;
    String adid;

    public OlympicMoreOnClickListener(Context mContext,List items,int position){
        this.mContext = mContext;
        this.items = items;
        this.position = position;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    @Override
    public void onClick(View v) {
        // Paired with the exit call at the end. Every Exception in between is caught, so the exit
        // call is still reached when the entry is missing or malformed.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            // Entries of any other type lead to no navigation. An index outside the list also
            // leads to none, because its exception is caught.
            if (items.get(position) instanceof OlymopicDateBean.DataBean.ColumnListBean) {
                OlymopicDateBean.DataBean.ColumnListBean item = (OlymopicDateBean.DataBean.ColumnListBean) items.get(position);
                if (item != null && !TextUtils.isEmpty(item.getCategoryControl()) && "1".equals(item.getCategoryControl())) {
                    if(!TextUtils.isEmpty(item.getCategoryId())){
                        // A non-numeric id keeps -1 after the caught parse error, which skips
                        // navigation entirely. Ids outside 1 to 11 likewise match no case.
                        int categoryID = -1;
                        try{
                            categoryID = Integer.parseInt(item.getCategoryId());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        final Intent intent = new Intent();
                        if (categoryID != -1){
                            // 1-9: category list page; 10: switch main tab; 11: Olympic topic page
                            switch (categoryID){
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                    intent.setClass(mContext, Cat7Activity.class);
                                    intent.putExtra("listurl", item.getCategoryUrl());
                                    intent.putExtra("tag", "分类");
                                    intent.putExtra("category", item.getCategoryId());
                                    intent.putExtra("cid", item.getCategoryCid());
                                    intent.putExtra("adid", adid);
                                    intent.putExtra("adid2",item.getCategoryAdid());
                                    intent.putExtra("headtitle",item.getTitle());
                                    intent.putExtra("order",item.getOrder());//栏目的order
                                    mContext.startActivity(intent);
                                    // The breadcrumb is stored at the third layer as the title
                                    // plus a "_更多" suffix, so the title "Diving" gives
                                    // "Diving_更多".
                                    Crumb.setCrumb(Crumb.LAYER3.value(), item.getTitle()+"_更多");
                                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

                                    break;
                                case 10:
                                    // Only a MainActivity host has the tab host; with any other
                                    // host, category 10 does nothing. Tab index 3 is selected
                                    // directly, with no new activity.
                                    if(mContext instanceof MainActivity){
                                        ((MainActivity) mContext).mTabHost.setCurrentTab(3);
                                        ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                                    }
                                    break;
                                case 11:
                                    intent.putExtra("listurl", item.getCategoryUrl());
                                    intent.putExtra("title", item.getTitle());
                                    intent.putExtra("tag", "奥运专题");
                                    intent.putExtra("adid", adid);
                                    // The class is resolved against the application context, but
                                    // the intent is still started from mContext. Unlike the other
                                    // branches, this one sets no breadcrumb or transition.
                                    intent.setClass(AppContext.getInstance(), Cat11Activity.class);
                                    mContext.startActivity(intent);
                                    break;
                            }
                        }
                    }

                } else if (item != null && !TextUtils.isEmpty(item.getCategoryControl()) && "2".equals(item.getCategoryControl())) {
                    final Intent intent = new Intent();
                    intent.setClass(mContext, ClassifyMoreActivity.class);
                    intent.putExtra("zhuantiUrl", item.getCategoryUrl());
                    // The header text comes from a format string resource with the entry title
                    // substituted in.
                    intent.putExtra("moretext", String.format(mContext.getString(R.string.vodnew_title_replace), item.getTitle()));
                    intent.putExtra("islanmu", "");
                    intent.putExtra("cat", item.getCategoryId());
                    intent.putExtra("adid2", item.getCategoryAdid());
                    intent.putExtra("adid", adid);
                    mContext.startActivity(intent);
                    Crumb.setCrumb(Crumb.LAYER3.value(), item.getTitle()+"_更多");
                    ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }


        NBSEventTraceEngine.onClickEventExit();

    }

}
