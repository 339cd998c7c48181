/*
 * Binds one RecyclerView item per entry of the given list, filling image and label only for
 * InteractPersonBean entries. Each item's container is sized from the screen width, which the
 * constructor measures once. Taps reach the listener as a position alone. getItemCount hides the
 * whole list unless it has at least four entries.
 */
package cn.ixtato.ui.adapter.homeRecommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.listener.LiveChannelItemListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.ScreenUtils;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class LanmuZhuchiAdapter extends RecyclerView.Adapter {


	/**
	 * Both fields hold the most recently created row and holder, and each onCreateViewHolder call
	 * overwrites them.
	 */
	private View convertView;
	private GridItemViewHolder gridItemHolder;
	private Context context;
	private LiveChannelItemListener mListener;
	/**
	 * The constructor replaces this empty list with the caller's list reference, which may be
	 * null; getItemCount handles that case.
	 */
	protected List items = new ArrayList<>();
    private FinalBitmap fb;
	private final int screenWidth;

	public LanmuZhuchiAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		fb = FinalBitmap.create(context);
		screenWidth = ScreenUtils.getScreenWidth(context);
	}

	public void setListener(LiveChannelItemListener listener) {
		this.mListener = listener;
	}

	public static class GridItemViewHolder extends RecyclerView.ViewHolder{
		public GridItemViewHolder(View itemView) {
			super(itemView);
		}
		public TextView title,type;
		public ImageView imageView;
		public TextView textView;

		View mImageViewContent;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.lanmu_4_gridview_item, null);
		gridItemHolder = new GridItemViewHolder(convertView);
		gridItemHolder.textView = (TextView) convertView.findViewById(R.id.guozi_label);
		gridItemHolder.imageView = (ImageView) convertView.findViewById(R.id.guozi_ivPic);
		gridItemHolder.mImageViewContent = convertView.findViewById(R.id.mliving_item_layout);

		// Four and a half items fit across the screen
		try{
			// For example, a 1080-pixel-wide screen gives 240 pixels per item.
			double itemWidth = screenWidth/4.5;
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridItemHolder.mImageViewContent.getLayoutParams();
			layoutParams.width = (int)itemWidth;
			gridItemHolder.mImageViewContent.setLayoutParams(layoutParams);
		}catch (Exception e){
			e.printStackTrace();
		}


		convertView.setTag(gridItemHolder);
		return gridItemHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		GridItemViewHolder gridHolder=(GridItemViewHolder)holder;

		if(items.get(position) != null){
			try{
				// Other entry types are left unbound, so a recycled holder keeps its previous
				// image and text; any exception while binding is ignored.
				if(items.get(position) instanceof RecommendedHomeBean.DataEntity.InteractPersonBean){
					RecommendedHomeBean.DataEntity.InteractPersonBean interactPersonBean = (RecommendedHomeBean.DataEntity.InteractPersonBean)items.get(position);
					fb.display(gridHolder.imageView, interactPersonBean.getImgUrl());
					gridHolder.textView.setText(interactPersonBean.getTitle());

				}

			}catch (Exception e){

			}
		}


		gridHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// Only the position is passed on; the parent, view and id arguments are null,
					// null and 0.
					mListener.onItemClick(null, null, position, 0);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list or fewer than four entries gives zero items; for example, 3 entries show
		// nothing while 4 show all 4.
		return items!= null && items.size() >= 4 ? items.size() : 0;

	}
}
