/*
 * Turns a programme list into a horizontal row of labels for the time-shift bar. create clips each
 * programme to the bar's window and to the end of the previous label, then converts seconds to
 * pixels with params.dpToDate. For each label it stores a margin from the previous label's right
 * edge and a width, which the adapter applies. Programmes left with no time are dropped, so shown
 * and places stay index-aligned. clear detaches the adapter to empty the row.
 */
package cn.ixtato.restructure.timeshift.bean;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtato.restructure.timeshift.mvp.bean.ChannelEPGBean;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 时移条节目单: one label per programme under the bar, each as wide as the programme lasts and
 * placed at its start time, so a label's left edge maps back to a bar position.
 */
public class CreateTimeShiftEPG {

	private Context mContext;
	private RecyclerView mEpgView;

	public CreateTimeShiftEPG(Context context, RecyclerView epgView) {
		this.mContext = context;
		this.mEpgView = epgView;
		// A horizontal layout lays labels end to end, so each left margin adds to the previous
		// label's right edge.
		mEpgView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
	}

	/**
	 * Lays out the programmes that fall between begin and end, cut to that range.
	 */
	public void create(List<ChannelEPGBean> epgList, TimeShiftParams params, Date begin, Date end,
			View.OnClickListener clickListener) {
		// Milliseconds to seconds, the unit of startTime and endTime.
		long beginSec = begin.getTime() / 1000;
		long endSec = end.getTime() / 1000;
		List<ChannelEPGBean> shown = new ArrayList<ChannelEPGBean>();
		List<int[]> places = new ArrayList<int[]>();
		// Starting at begin makes the first margin count from the bar's start and cuts programmes
		// that began earlier.
		long lastEnd = beginSec;
		if (epgList != null) {
			for (ChannelEPGBean bean : epgList) {
				if (bean == null) {
					continue;
				}
				// Clamping to lastEnd also trims a programme that overlaps the previous one.
				long st = Math.max(bean.getStartTime(), lastEnd);
				long et = Math.min(bean.getEndTime(), endSec);
				// This skips programmes that lie wholly before the window or the previous label,
				// wholly after end, or have no length.
				if (et <= st) {
					continue;
				}
				// {left margin, width} in pixels
				int left = (int) ((st - beginSec) / params.dpToDate);
				int right = (int) ((et - beginSec) / params.dpToDate);
				// With dpToDate 6 and a previous end 600 s after begin (100 px), a programme from
				// 900 s to 1500 s gets left 150 and right 250, so margin 50 and width 100.
				places.add(new int[]{left - (int) ((lastEnd - beginSec) / params.dpToDate), right - left});
				shown.add(bean);
				// A programme shorter than dpToDate seconds can still be kept, with a width of 0
				// px.
				lastEnd = et;
			}
		}
		// A new adapter per call replaces the whole previous row.
		mEpgView.setAdapter(new EpgAdapter(shown, places, clickListener));
	}

	public void clear() {
		mEpgView.setAdapter(null);
	}

	private class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private List<ChannelEPGBean> mList;
		private List<int[]> mPlaces;
		private View.OnClickListener mClickListener;

		EpgAdapter(List<ChannelEPGBean> list, List<int[]> places, View.OnClickListener clickListener) {
			this.mList = list;
			this.mPlaces = places;
			this.mClickListener = clickListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Labels are built in code, with no layout file; padding is in pixels.
			TextView textView = new TextView(mContext);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextColor(mContext.getResources().getColor(R.color.white));
			textView.setPadding(4, 0, 4, 0);
			return new RecyclerView.ViewHolder(textView) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			TextView textView = (TextView) holder.itemView;
			int[] place = mPlaces.get(position);
			// Width comes from the stored pixel span, and height fills the row.
			RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(place[1],
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.leftMargin = place[0];
			textView.setLayoutParams(params);
			textView.setText(mList.get(position).getTitile());
			// Every label gets the same listener.
			textView.setOnClickListener(mClickListener);
		}

		@Override
		public int getItemCount() {
			return mList.size();
		}
	}
}
