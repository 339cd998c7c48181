/*
 * Keeps, in mCheckLogs, the chosen option index of each filter group by row position, and rebuilds
 * every row's labels from that log on each draw. options() reads a group of either bean type into
 * (title, value) pairs, and getView and onChosen both work from those pairs. A tap records the
 * index, redraws, then calls onChosen. initCheckLogs should run once the groups are in place,
 * since until then every group reads as option 0.
 */
package cn.ixtato.ui.adapter.lanmu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.domain.bean.lanmu.LanmuKeyBean;
import cn.ixtato.domain.bean.lanmu.LanmuKeyBean1;
import cn.ixtato.ui.adapter.MyBaseAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter rows of a category page: one row per filter group, each a strip of its options with
 * the chosen one highlighted. Choosing an option tells the callback the filter query ("&l=..&y=..
 * &z=.." from the chosen options of the first three groups) and the chosen titles.
 */
public class LanmuFilterAdapter extends MyBaseAdapter {
    /**
     * Query keys by group order; groups after the third still get a row but add nothing to the
     * query or titles.
     */
    private static final String[] KEYS = {"l", "y", "z"};
    private static final int COLOR_CHOSEN = 0xFFE53A3A;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final Context mContext;
    private final LanmuFilterAdapterCallback mCallback;
    private int mDefaultPosition;
    /**
     * May be shorter than the group list; a missing entry counts as option 0.
     */
    private final List<Integer> mCheckLogs = new ArrayList<>();

    public LanmuFilterAdapter(Context context, int category, boolean showAll, LanmuFilterAdapterCallback callback, String title) {
        mContext = context;
        mCallback = callback;
    }

    public List getItems() {
        return items;
    }

    /** The option chosen at first in the first group. */
    public void setDefaultPosition(int position) {
        mDefaultPosition = position;
    }

    /** Starts every group at its first option, the first group at the default position. */
    public void initCheckLogs() {
        mCheckLogs.clear();
        // One entry per current group, so this must run again after the groups change; a default
        // set after this call shows only on the next call.
        for (int i = 0; i < getCount(); i++) {
            mCheckLogs.add(i == 0 ? mDefaultPosition : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Each pair is {title shown, value sent}; a group of any other type yields no options, so its
     * row is empty and it is skipped in the query.
     */
    private List<String[]> options(Object group) {
        List<String[]> options = new ArrayList<>();
        if (group instanceof LanmuKeyBean1.DataBean) {
            for (LanmuKeyBean1.DataBean.ItemsBean item : ((LanmuKeyBean1.DataBean) group).getItems()) {
                options.add(new String[]{item.getTitle(), item.getStype()});
            }
        } else if (group instanceof LanmuKeyBean.DataBean) {
            for (LanmuKeyBean.DataBean.LanmuKeyChildBean item : ((LanmuKeyBean.DataBean) group).getItems()) {
                // These options have no separate value, so the title is sent as the value.
                options.add(new String[]{item.getTitle(), item.getTitle()});
            }
        }
        return options;
    }

    private void onChosen() {
        StringBuilder url = new StringBuilder();
        String[] titles = new String[KEYS.length];
        for (int i = 0; i < getCount(); i++) {
            List<String[]> options = options(items.get(i));
            int chosen = i < mCheckLogs.size() ? mCheckLogs.get(i) : 0;
            // An index past the options, as any index is for an empty group, leaves the key out
            // and its title null: with options [A, B] and index 2 the group is skipped.
            if (chosen >= options.size()) {
                continue;
            }
            if (i < KEYS.length) {
                titles[i] = options.get(chosen)[0];
                try {
                    // URLEncoder turns a space into '+', so a chosen value "new year" is sent as
                    // &l=new+year; a null value is sent as an empty one.
                    url.append('&').append(KEYS[i]).append('=')
                            .append(URLEncoder.encode(options.get(chosen)[1] == null ? "" : options.get(chosen)[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        if (mCallback != null) {
            mCallback.onLanmuFilterSelectorCallback(url.toString(), titles);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout strip;
        if (convertView == null) {
            HorizontalScrollView scroll = new HorizontalScrollView(mContext);
            scroll.setHorizontalScrollBarEnabled(false);
            strip = new LinearLayout(mContext);
            scroll.addView(strip);
            scroll.setTag(strip);
            convertView = scroll;
        } else {
            strip = (LinearLayout) convertView.getTag();
        }
        // A reused row still holds the previous group's labels, so they are cleared before the new
        // ones are added.
        strip.removeAllViews();
        List<String[]> options = options(items.get(position));
        int chosen = position < mCheckLogs.size() ? mCheckLogs.get(position) : 0;
        // 10 dp in whole pixels: at density 1.5 this is 15 px across and 7 px above and below.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.size(); i++) {
            TextView option = new TextView(mContext);
            option.setText(options.get(i)[0]);
            option.setPadding(padding, padding / 2, padding, padding / 2);
            option.setTextColor(i == chosen ? COLOR_CHOSEN : COLOR_NORMAL);
            final int index = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pads the log with zeros so set() has an index to write: tapping row 2 with
                    // an empty log first makes it [0, 0, 0].
                    while (mCheckLogs.size() <= position) {
                        mCheckLogs.add(0);
                    }
                    mCheckLogs.set(position, index);
                    notifyDataSetChanged();
                    onChosen();
                }
            });
            strip.addView(option);
        }
        return convertView;
    }

    /** Told the filter query and the chosen titles when an option is chosen. */
    public interface LanmuFilterAdapterCallback {
        void onLanmuFilterSelectorCallback(String url, String[] filterStringsTj);
    }
}
