/*
 * Binds a list that mixes interaction cards with up to two ad rows, choosing how to build each row
 * from the item's InterType value. Each ad row's view is inflated only on the first bind after
 * setData, cached in a field, and then moved into whichever recycled row container shows that
 * position next. When no ad URL is configured for a slot, the ad item is removed from the data
 * set, the second ad index moves back one and the list is refreshed. setServerTime supplies the
 * time that decides which cards get the ended overlay, and setData resets the ad state for a new
 * list.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.InterTypeEnum;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.domain.bean.ad.ProcessAdImageData;
import cn.ixtato.domain.bean.hudong.InterType;
import cn.ixtato.domain.bean.hudong.InteractionBean;
import cn.ixtato.presenter.impl.InterPresenter;
import cn.ixtato.utils.EliLog;
import cn.ixtato.utils.MatcherUtils;
import cn.ixtato.utils.ViewHolder;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class InterAdapter extends EliAdapter {

    /**
     * True until the first ad view has been built for the current data set; setData sets it back
     * to true.
     */
    private boolean mIsAdLoad1 = true;
    private boolean mIsAdLoad2 = true;
    private RelativeLayout mRlAd1;
    private RelativeLayout mRlAd2;
    private InterPresenter mPresenter;
    //广告定义在第四和第八个位置
    private int mAdPosition1 = 3;
    /**
     * Index of the second ad; initAD lowers it by one when the first ad item is removed, because
     * every later item moves up one place, so 7 becomes 6.
     */
    private int mAdPosition2 = 7;

    public InterAdapter(Context context, InterPresenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        return ((InterType) mDataSet.get(position)).getInterType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value returned by getItemViewType to lie in the range 0 to 1 that
        // this count allows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == InterTypeEnum.INTER_AD.ordinal()) {
            convertView = initAD(position, convertView, parent);
        } else if (getItemViewType(position) == InterTypeEnum.INTER_TYPE.ordinal()) {
            convertView = initInterView(position, convertView, parent);
        }
        return convertView;
    }

    private View initAD(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.inter_ad_item, parent, false);
        }
        RelativeLayout tRlInterAd = ViewHolder.get(convertView, R.id.rlInterAd);
        // A recycled row may still hold the other ad view, so the container is emptied before an
        // ad is added.
        tRlInterAd.removeAllViews();
        if(position == mAdPosition1) {
            if (mIsAdLoad1) {
                // With no URL for this slot the ad item is dropped; the card layout returned here
                // fills only this pass, since notifyDataSetChanged makes the list bind again
                // against the shorter data set.
                if (AppContext.getmVideoAdBeanPath() == null || AppContext.getmVideoAdBeanPath().getCbox_aphone() == null || AppContext.getmVideoAdBeanPath().getCbox_aphone().getHudongyetonglan1() == null) {
                    mDataSet.remove(position);
                    mAdPosition2--;
                    notifyDataSetChanged();
                    convertView = mInflater.inflate(R.layout.interaction_item, parent, false);
                    return convertView;
                }
                mRlAd1 = (RelativeLayout) mInflater.inflate(R.layout.inter_ad, parent, false);
                loadAd(position, AppContext.getmVideoAdBeanPath().getCbox_aphone().getHudongyetonglan1(), "1017521", mRlAd1);
                mIsAdLoad1 = false;
            }
            // A View can have only one parent and addView throws if it already has one, so the
            // cached ad view is first taken out of the row that showed it before.
            ViewGroup tParentView = (ViewGroup)mRlAd1.getParent();
            if(tParentView != null) {
                tParentView.removeAllViews();
            }
            tRlInterAd.addView(mRlAd1);
        } else if(position == mAdPosition2) {
            if (mIsAdLoad2) {
                if (AppContext.getmVideoAdBeanPath() == null || AppContext.getmVideoAdBeanPath().getCbox_aphone() == null || AppContext.getmVideoAdBeanPath().getCbox_aphone().getHudongyetonglan2() == null) {
                    // Removing the second ad leaves no later ad index to adjust, unlike the first
                    // slot.
                    mDataSet.remove(position);
                    notifyDataSetChanged();
                    convertView = mInflater.inflate(R.layout.interaction_item, parent, false);
                    return convertView;
                }
                mRlAd2 = (RelativeLayout) mInflater.inflate(R.layout.inter_ad, parent, false);
                loadAd(position, AppContext.getmVideoAdBeanPath().getCbox_aphone().getHudongyetonglan2(), "1017522", mRlAd2);
                mIsAdLoad2 = false;
            }
            ViewGroup tParentView = (ViewGroup)mRlAd2.getParent();
            if(tParentView != null) {
                tParentView.removeAllViews();
            }
            tRlInterAd.addView(mRlAd2);
        }
        return convertView;
    }

    /**
     * Logs the position, turns the URL into a path through ProcessAdImageData.setImageDataUrl, and
     * logs that path.
     */
    private void loadAd(int position, String url ,String slotId, RelativeLayout rlAd) {
        EliLog.e(this, "加载位置是：" + position + "的广告");
        ProcessAdImageData tProADImgData = new ProcessAdImageData(mContext);
        String tPath = tProADImgData.setImageDataUrl(url, -1, -1);
        EliLog.e(this, "广告地址是：" + tPath);
    }

    private View initInterView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.interaction_item, parent, false);
        }
        InteractionBean tDataBean = (InteractionBean) mDataSet.get(position);

        ImageView tIvInterImg = ViewHolder.get(convertView, R.id.ivInterImg);
        // The image is loaded only when the item has a URL and the layout holds the image view.
        if (!TextUtils.isEmpty(tDataBean.getImgurl()) && tIvInterImg != null) {
            mFinalBitmap.displayFitCenter(tIvInterImg, tDataBean.getImgurl());
        }
        FrameLayout tFlInterStatus = ViewHolder.get(convertView, R.id.flInterStatus);
        if (tFlInterStatus != null) {
            // While serverTime is still at its default of 0, the overlay stays hidden for any item
            // whose end time is not negative.
            if (serverTime > tDataBean.getEnd_time()) {
                tFlInterStatus.setVisibility(View.VISIBLE);
            } else {
                tFlInterStatus.setVisibility(View.GONE);
            }
        }

        TextView tTvInterType = ViewHolder.get(convertView, R.id.tvInterType);
        tTvInterType.setText(tDataBean.getType_title());
        String tBackColor = tDataBean.getType_color();
        // Color.parseColor throws on text it cannot read, so the color is applied only after
        // MatcherUtils.isColor accepts it.
        if (MatcherUtils.isColor(tBackColor)) {
            tTvInterType.setBackgroundColor(Color.parseColor(tBackColor));
        }

        String tTitle = tDataBean.getTitle();
        // A title longer than 20 characters keeps its first 20 and gains "...", so a 25-character
        // title shows as 23 characters.
        if (tTitle != null && tTitle.length() > 20) {
            tTitle = tTitle.substring(0, 20);
            tTitle = tTitle + "...";
        }
        TextView tTvInterTitle = ViewHolder.get(convertView, R.id.tvInterTitle);
        tTvInterTitle.setText(tTitle);

        TextView tTvInterDate = ViewHolder.get(convertView, R.id.tvInterDate);
        //显示日期
        tTvInterDate.setText(CommonUtils.getMonthDayTime(tDataBean.getStart_time()) + "--" + CommonUtils.getMonthDayTime(tDataBean.getEnd_time()));

        return convertView;
    }

    public void setServerTime(long time) {
        serverTime = time;
    }

    private long serverTime;

    @Override
    public void setData(List dataSet) {
        super.setData(dataSet);
        mIsAdLoad1 = true;
        mIsAdLoad2 = true;
        mAdPosition2 = 7;
    }

}
