/*
 * Fills home category list rows from RecommendedHomeCategoryListBean item entries held in the
 * inherited items list, and reuses inflated rows through a ViewHolder tag. Each row shows an image
 * (the channel image, or else the plain image URL), a title, and a second line taken from the
 * entry's title1. When title1 is empty, getView calls getLiveChannelInfo to fetch live channel
 * progress. Its callback writes title1 on the entry and calls notifyDataSetChanged, so the next
 * getView pass shows the fetched text and stops asking. Each entry's requestCount caps how often
 * that fetch is retried.
 */
package cn.ixtato.ui.adapter.homePage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.live.LiveChannelProgressCommand;
import cn.ixtato.domain.bean.newlive.LiveChannelProgressBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.adapter.MyBaseAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class RecommendCategoryAdapter extends MyBaseAdapter{


	private static final String TAG = "RecommendAdapter";
	private FinalBitmap fb;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * When true, rows show the arrow view; only the two-argument constructor sets it, so the
	 * one-argument form leaves it false.
	 */
	private boolean isCategory;



	/**
	 * Builds the inflater from the application instance rather than the given context, though
	 * getView inflates from mContext either way.
	 */
	public RecommendCategoryAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(AppContext.getInstance());
		fb = FinalBitmap.create(context);
	}

	public RecommendCategoryAdapter(Context context, boolean isCategory){
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		this.isCategory = isCategory;
	}


	/**
	 * Caches the row's child views so that a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder{
		ImageView mImageView;
		TextView mNumTexxtView;
		TextView mTitleTextView;
		TextView mContentTextView;
		RelativeLayout mImageViewContent;
		View mJiantou ;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// stored as the tag, which the else branch reads back.
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.templatetype_4_item, null,false);
			mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.ivPic);
			mViewHolder.mNumTexxtView = (TextView) convertView.findViewById(R.id.iv_num);
			mViewHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.label_title);
			mViewHolder.mContentTextView = (TextView) convertView.findViewById(R.id.label_content);
			mViewHolder.mImageViewContent = (RelativeLayout) convertView.findViewById(R.id.imageview_content);
			mViewHolder.mJiantou = convertView.findViewById(R.id.jiantou);

			convertView.setTag(mViewHolder);

		}else{
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, not only on inflate, because a recycled row keeps whatever visibility
		// it had before.
		if(isCategory){
			mViewHolder.mJiantou.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.mJiantou.setVisibility(View.GONE);
		}

		FitScreenUtil.setParams(mViewHolder.mImageViewContent, 71);
		mViewHolder.mNumTexxtView.setVisibility(View.GONE);
		// The number label is hidden but still filled; for example, position 0 gives " 1 ".
		mViewHolder.mNumTexxtView.setText(" "+(position+1)+" ");
		mViewHolder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The channel image wins over imgUrl; if both are null no display call is made, so a
		// recycled row keeps its old image.
		if(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getChannelImg() != null){
			FitScreenUtil.setParams(mViewHolder.mImageViewContent, 71);
			fb.display(mViewHolder.mImageView, ((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getChannelImg());
		}else if(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getImgUrl() != null){
			fb.display(mViewHolder.mImageView, ((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getImgUrl());
		}


		mViewHolder.mTitleTextView.setText(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getTitle());
		// With no title1 yet, the title fills both lines until the fetched text arrives.
		if(TextUtils.isEmpty(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getTitle1())) {
			mViewHolder.mContentTextView.setText(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getTitle());
			getLiveChannelInfo((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position),this,position);
		}else{
			mViewHolder.mContentTextView.setText(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getTitle1());

		}

		return convertView;
	}

    private void getLiveChannelInfo(final RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean, final RecommendCategoryAdapter adapter, final int position) {
        // Fetches only while the entry is non-null, title1 is still empty and requestCount is at
        // most 3. requestCount grows only when a response comes back, so requests started before
        // earlier ones return are not counted yet.
        if(items.get(position) != null && TextUtils.isEmpty(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).getTitle1())
                && ((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) items.get(position)).requestCount<=3){

            String baseUrl = AppContext.getBasePath().get("living_url");
            // The channel id is appended as a c parameter; for example, id 12 gives the living_url
            // base followed by "&c=12".
            String url = baseUrl + "&c=" + bean.getChannelId();
            LiveChannelProgressCommand liveChannelProgressCommand = new LiveChannelProgressCommand(url);
            liveChannelProgressCommand.addCallBack("LivaChannelProgressCallBack_RecommendCatrgoryAdapter",
                    new ICallBack<List<LiveChannelProgressBean>>() {
                        @Override
                        public void callBack(AbstractCommand<List<LiveChannelProgressBean>> command, List<LiveChannelProgressBean> result, Exception ex) {
                            // The captured bean is updated when the result arrives, so a replaced
                            // list is not indexed by the old position.
                            if(bean != null){
                                bean.requestCount++;
                            }

                            // A null or empty result copies the title into title1, so the row
                            // stops asking unless the title itself is empty; otherwise the first
                            // progress entry's t value is used.
                            if(result == null || result .size()==0){
                                if(bean != null) {
                                    bean.setTitle1(bean.getTitle());
                                }
                            }else{
                                LiveChannelProgressBean progressBean = result.get(0);
                                if(bean != null) {
                                    bean.setTitle1(progressBean.getT());
                                }
                            }

                            // Redrawing makes getView run again and see the new title1.
                            adapter.notifyDataSetChanged();
                        }
                    });
            // Hands the command to MainService through addTaskAtFirst to run.
            MainService.addTaskAtFirst(liveChannelProgressCommand);
        }

    }

    /**
     * Drops Glide's in-memory image cache for mContext, and does nothing when no context was
     * given.
     */
    public void clearMemCache(){
        if(mContext != null){
            Glide.get(mContext).clearMemory();
        }
    }

}
