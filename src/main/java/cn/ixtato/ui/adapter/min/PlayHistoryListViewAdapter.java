/*
 * Adapts playback history records to a ListView and supports a delete mode in which rows can be
 * selected. getView fills each row from a HisRecordDbBean in the inherited items list and loads
 * its image through setImage, which uses the same Variables.mHistoryImgMap cache and token check
 * as the other history adapter. Each bean's MDeleteFlag records whether it is selected. Tapping a
 * row's delete area flips that flag and relabels the delete and select-all buttons, using static
 * Constants totals that add this list's counts to the live-history counts. deleteSelec removes the
 * flagged records, or all records, from the database and the list, then fires the callback and
 * refreshes.
 */
package cn.ixtato.ui.adapter.min;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Variables;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.ui.adapter.homePage.MineBaseAdapter;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ViewHolder;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播历史adapter
 * 
 */
public class PlayHistoryListViewAdapter extends MineBaseAdapter {

    private Context mContext;
    private boolean mIsCanDeleteItem = false;//是否处于可删除状态
    private LayoutInflater mLayoutInflater;
    /**
     * Called after every deleteSelec, in both the select-all and the selected-only path.
     */
    private cn.ixtato.ui.adapter.callback.DeleteAdapterItemCallback mDeleteItemCallback;
    private Button selecAllButton;//全选
    private Button bottomDeleteButton;//删除
    
    /**
     * The two buttons are not inflated here; row clicks in getView relabel them directly.
     */
    public PlayHistoryListViewAdapter(Context tContext,Button bottomDeleteButton,Button selecAllButton) {
        super(tContext);
        this.mContext = tContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.bottomDeleteButton = bottomDeleteButton;
        this.selecAllButton = selecAllButton;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Only stores the flag. Checkbox visibility follows it the next time getView runs, so the
     * caller must refresh the list to see the change.
     */
    public void setDeleleItemProperty(boolean tIsCanDelete){
        mIsCanDeleteItem = tIsCanDelete;
    }
    
    /**
     *删除item后的callback接口
     * @param callback
     */
    public void setDeleteItemCallback(cn.ixtato.ui.adapter.callback.DeleteAdapterItemCallback callback){
        mDeleteItemCallback = callback;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.play_history_list_view_item, null);
        }
        final HisRecordDbBean bean = (HisRecordDbBean) items.get(position);
        final CheckBox tCheckBox = ViewHolder.get(convertView, R.id.item_delete_image_button);
        // The checkbox is set from the bean on every bind because a recycled view keeps the
        // previous row's checked state.
        if(bean.getMDeleteFlag()){
            tCheckBox.setChecked(true);
        }else{
            tCheckBox.setChecked(false);
        }
        
        ImageView tImageView = ViewHolder.get(convertView, R.id.play_history_list_item_image);
        tImageView.setBackgroundResource(R.color.setting_collection_his_item_bg);
        tImageView.setImageResource(R.drawable.default_img_1);
        setImage(tImageView,bean.getVsetid(),bean.getPid());
        // Stored on every bind so the click handler can compare the selection count with the total
        // row count. deleteSelec sets it to zero, and the next bind stores it again.
        Constants.itemsSize_playHis = items.size();
        FrameLayout tDeleteLayout = ViewHolder.get(convertView, R.id.item_delete_image_layout);
        // A new listener is set on each bind, capturing this row's bean and checkbox, so a
        // recycled view never toggles the record it showed before.
        tDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.getMDeleteFlag()){
                    tCheckBox.setChecked(false);
                    bean.setMDeleteFlag(false);
                }else if(!bean.getMDeleteFlag()){
                    tCheckBox.setChecked(true);
                    bean.setMDeleteFlag(true);
                }
                // The selection count is recounted over the whole list, then added to the
                // live-history count. For example, 2 selected here and 1 there give "删除(3)" on a
                // red background; 0 in total restores the plain gray label.
                Constants.deleteNum_playHis = numSelectItem();
                int deleteNum = Constants.deleteNum_playHis+Constants.deleteNum_liveHis;
                if(deleteNum == 0){
                    bottomDeleteButton.setText("删除");
                    bottomDeleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_gray));
                }else{
                    bottomDeleteButton.setText("删除("+ deleteNum+ ")");
                    bottomDeleteButton.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_red));
                }
                int itemsSizeTotail = Constants.itemsSize_playHis+Constants.itemsSize_liveHis;
                // Select-all is offered as cancel only when every row in both lists is selected.
                // For example, 3 selected out of totals of 2 and 1 shows "取消全选".
                if(deleteNum == itemsSizeTotail){
                    selecAllButton.setText("取消全选");
                }else{
                    selecAllButton.setText("全选");
                }
            }
        });
        if(mIsCanDeleteItem){
            tCheckBox.setVisibility(View.VISIBLE);
        }else{
            tCheckBox.setVisibility(View.GONE);
        }
        TextView tTextTitle = ViewHolder.get(convertView, R.id.play_movie_title_text_view);
        if(bean != null && bean.getVideoTitle() != null){
            // Any "#add#" in the stored title is shown as "+".
            tTextTitle.setText(bean.getVideoTitle().replace("#add#", "+"));
        }
        
        TextView tTextTime = ViewHolder.get(convertView, R.id.play_movie_time_text_view);
        // A negative time shows yi_kan_wan. Otherwise hotUrl, when numeric, is the total length
        // used for the percentage.
        Long time = bean.getTime();
        if (time > -1) {
            if(!TextUtils.isEmpty(bean.getHotUrl()) && StringTools.isNumeric(bean.getHotUrl())){
                long toalTime = Long.valueOf(bean.getHotUrl());
                if(toalTime != 0){
                    // For example, time 30 and total 1000 give 3 and show " 3%". Time 5 gives 0,
                    // which is shown as 1%, and exactly 100 is shown as 99%.
                    long index = (100*time)/toalTime;
                    if (index == 0) {
                        tTextTime.setText(
                                mContext
                                        .getResources()
                                        .getString(
                                                R.string.guan_kan_dao)
                                        + " 1%");
                    }else if(index == 100){
                        tTextTime.setText(
                                mContext
                                        .getResources()
                                        .getString(
                                                R.string.guan_kan_dao)
                                        + " 99%");
                    }else {
                        tTextTime.setText(
                                mContext
                                        .getResources()
                                        .getString(
                                                R.string.guan_kan_dao)
                                        + " " + index + "%");
                    }
                }else{
                    // A zero total would divide by zero, so the label is cleared; clearing also
                    // removes text left by a recycled row.
                    tTextTime.setText("");
                }
            }else{
                tTextTime.setText("");
            }
        }else{
            tTextTime.setText(R.string.yi_kan_wan);
        }
        
        return convertView;
    }

    /**
     * Scans the whole list on every call. The click handler calls it after each toggle to refresh
     * Constants.deleteNum_playHis.
     */
    public int numSelectItem() {
        int num = 0;
        for (int i = 0; i < items.size(); i++) {
            HisRecordDbBean bean = (HisRecordDbBean) items.get(i);
            if(bean.getMDeleteFlag()){
                num++;
            }
        }
        return num;
    }
    
    /**
     * Returns true for an empty list, because no bean is unflagged.
     */
    public boolean isSelecAllItem(){
        boolean flag = true;
        for(int i=0;i<items.size();i++){
            HisRecordDbBean bean = (HisRecordDbBean) items.get(i);
            if(!bean.getMDeleteFlag()){
                flag = false;
            }
        }
        return flag;
    }
    
    /**
     * Returns false for an empty list.
     */
    public boolean isSelecItem(){
        boolean flag = false;
        for(int i=0;i<items.size();i++){
            HisRecordDbBean bean = (HisRecordDbBean) items.get(i);
            if(bean.getMDeleteFlag()){
                flag = true;
            }
        }
        return flag;
    }
    /**
     * 删除选中
     * @param is_select_all 是否全部删除
     */
    public void deleteSelec(boolean is_select_all) {
        // Both row totals are reset, but only itemsSize_playHis is restored here, by getView when
        // rows are drawn again.
        Constants.itemsSize_playHis = 0;
        Constants.itemsSize_liveHis = 0;
        DbServiceHisRecord dao = DbServiceHisRecord.getInstance(mContext);
        if(is_select_all){
            // The database call runs only when the list holds records; the list is cleared and the
            // callback fires either way.
            if(items.size()>0)
                dao.deleteAllNotefromBD();
            items.clear();
            if(mDeleteItemCallback != null){
                mDeleteItemCallback.onDeleteItemCallback();
            }
        }else{
            // Flagged beans are gathered first and removed afterwards, because removing inside
            // this index loop would shift later items and skip some of them.
            List<HisRecordDbBean> tempBeans = new ArrayList<HisRecordDbBean>();
            for (int i = 0; i < getCount();i++) {
                if (items.get(i) != null && items.get(i) instanceof HisRecordDbBean && ((HisRecordDbBean) items.get(i)).getMDeleteFlag()) {
                    tempBeans.add(((HisRecordDbBean) items.get(i)));
                    
                }
            }
            // Each marked record is deleted on its own. The callback fires after the list is
            // updated.
            if(tempBeans.size() > 0){
                for(HisRecordDbBean hisRecord : tempBeans){
                    dao.deleteNote(hisRecord);
                }
            }
            items.removeAll(tempBeans);
            tempBeans.clear();
            if(mDeleteItemCallback != null){
                mDeleteItemCallback.onDeleteItemCallback();
            }
        }
        
        // Needed so the ListView redraws with the shortened list; this redraw also refills
        // itemsSize_playHis through getView.
        notifyDataSetChanged();
    }
    
    /**
     * Only changes the flags. The caller must refresh the list and relabel the buttons, because
     * this method does neither.
     */
    public void setSelectAll(boolean flag){
        for(int i=0;i<items.size();i++){
            HisRecordDbBean bean = (HisRecordDbBean) items.get(i);
            bean.setMDeleteFlag(flag);
        }
    }
    @SuppressWarnings("deprecation")
    private void setImage(final ImageView imageView, final String vsetid, final String pid){
        final Object token = new Object();
        imageView.setTag(R.id.play_history_list_item_image, token);
        if (NetUtils.isNetworkConnected(mContext)) {
            // IDs of at least four characters that start with "VSET" or "C" use the set-image
            // service. For example, "VSET9" qualifies, while "C12" falls through to the pid
            // branch.
            if(vsetid != null && vsetid.length() > 3 && (vsetid.substring(0, 4).equals("VSET") || vsetid.substring(0, 1).equals("C"))){
                if (Variables.mHistoryImgMap.containsKey(vsetid)) {
                    fb.displayFitCenter(imageView, Variables.mHistoryImgMap.get(vsetid));
                }else{
                    String url = AppContext.getBasePath().get("getvsetImg_url");
                    if (!TextUtils.isEmpty(url)) {
                        url = url + "&vsid=" + vsetid;
                        HttpTools.get(url, new HttpCallback() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                JSONObject tJsonObject = null;
                                try {
                                    tJsonObject = new JSONObject(t);
                                    // A reply with no entry under vsetid throws here and is
                                    // caught, so nothing is displayed or cached.
                                    String tImg =  tJsonObject.getJSONObject(vsetid).getString("img");
                                    if (imageView.getTag(R.id.play_history_list_item_image) == token) {
                                        fb.displayFitCenter(imageView, tImg);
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
                    fb.displayFitCenter(imageView, Variables.mHistoryImgMap.get(pid));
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
                                    // getString throws when "img" is missing, so that reply is
                                    // caught and nothing is cached. An empty value, however, is
                                    // still displayed and stored.
                                    tImg = new JSONObject(t).getString("img");
                                    if (imageView.getTag(R.id.play_history_list_item_image) == token) {
                                        fb.displayFitCenter(imageView, tImg);
                                    }
                                    Variables.mHistoryImgMap.put(pid, tImg);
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
}
