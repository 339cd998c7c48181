/*
 * Shows a row of seven day buttons above a pager of seven JiemuDetailFragment pages, one per day,
 * with index 3 as today, three days before it and three after. initViewsAndEvents builds each page
 * from the channel id and a yyyyMMdd date, labels the buttons and opens the pager on index 3.
 * Button clicks and pager swipes both end in selectButtonChoose, which highlights the matching
 * button, moves the pager and switches to the no-data text when that page reports getEpgDataStatus
 * as true. A click also hands the page its index and mStagePage, which is updated by event 900072.
 */
package cn.ixtato.ui.fragment.live;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.ui.adapter.live.JiemuTabAdapter;
import cn.ixtato.ui.base.BaseFragment;
import cn.ixtato.ui.fragment.eventcode.ProgEventCenter;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class JiemuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Key under which newInstance stores the channel id; initViewsAndEvents reads it back into
     * chanelId.
     */
    private static final String ARG_COLUMN_CHANEL = "column-chanel";

    /**
     * Today's index and also the offset subtracted when dating each page, so index 0 is offset -3
     * and index 6 is offset +3.
     */
    private static final int FOUTH_PAGER = 3;
    /**
     * Sizes both arrays, and is the list size that onClick and onFirstUserVisible require before
     * touching pages, so they do nothing until initViewsAndEvents has built all seven.
     */
    private static final int PAGER_TOTAL = 7;
    private static final int FIRST_PAGER = 0;
    private static final int SECOND_PAGER = 1;
    private static final int THIRD_PAGER = 2;
    private static final int FIFTH_PAGER = 4;
    private static final int SIXTH_PAGER = 5;
    private static final int SEVENTH_PAGER = 6;

    /**
     * Looked up in the activity's views rather than this fragment's own layout; if it is not
     * found, no adapter or page listener is attached.
     */
    public XViewPager viewpager; // 节目单浏览页

    /**
     * initViewsAndEvents reassigns this from the activity's lookup of the same id.
     */
    @BindView(R.id.jiemu_no_data)
    public TextView jiemu_no_data; // 用来显示当前节目单为空

    /**
     * Passed to the clicked page's setState on every button click; replaced by the page carried in
     * event 900072.
     */
    private int mStagePage = 3; // 当前默认从第4位开始，往前为历史的

    private AppContext application;

    /**
     * Index i of mDaysButton, mDaysDate and fragments all refer to the same day.
     */
    private Button[] mDaysButton = new Button[PAGER_TOTAL];
    private String[] mDaysDate = new String[PAGER_TOTAL];
    /**
     * After the setup loop this refers to the last page built (index 6); pages are reached through
     * fragments.
     */
    private JiemuDetailFragment mJiemuDetailFragment;

    private String chanelId; // 获取当前tab的栏目ID

    /**
     * Null until initViewsAndEvents builds it.
     */
    private List<JiemuDetailFragment> fragments;

    public static JiemuFragment newInstance(String param) {
        JiemuFragment fragment = new JiemuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_CHANEL, param);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onFirstUserVisible() {
        // Only once all seven pages exist; gives today's page its index when this fragment first
        // becomes visible.
        if (fragments != null && fragments.size() == PAGER_TOTAL) {
            fragments.get(FOUTH_PAGER).setPageId(FOUTH_PAGER);
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Without arguments chanelId stays null and null is passed to every page.
        if (getArguments() != null) {
            chanelId = getArguments().getString(ARG_COLUMN_CHANEL);
        }
        jiemu_no_data = (TextView) getActivity().findViewById(R.id.jiemu_no_data);
        viewpager = (XViewPager) getActivity().findViewById(R.id.jiemu_iewpager);
        application = (AppContext) getActivity().getApplication();

        // Buttons come from this fragment's own view, and every one sends clicks to onClick.
        mDaysButton[0] = (Button) getView().findViewById(R.id.days_first_button);
        mDaysButton[0].setOnClickListener(this);
        mDaysButton[1] = (Button) getView().findViewById(R.id.days_second_button);
        mDaysButton[1].setOnClickListener(this);
        mDaysButton[2] = (Button) getView().findViewById(R.id.days_third_button);
        mDaysButton[2].setOnClickListener(this);
        mDaysButton[3] = (Button) getView().findViewById(R.id.days_fouth_button);
        mDaysButton[3].setOnClickListener(this);
        mDaysButton[4] = (Button) getView().findViewById(R.id.days_fifth_button);
        mDaysButton[4].setOnClickListener(this);
        mDaysButton[5] = (Button) getView().findViewById(R.id.days_sixth_button);
        mDaysButton[5].setOnClickListener(this);
        mDaysButton[6] = (Button) getView().findViewById(R.id.days_seventh_button);
        mDaysButton[6].setOnClickListener(this);

        fragments = new ArrayList<>();

        for (int i = 0; i < mDaysButton.length; i++) {
            // getCurTime is multiplied by the long 1000L to turn seconds into milliseconds without
            // int overflow; the day offset i - 3 gives -3 for i = 0, 0 for i = 3 and +3 for i = 6.
            Date date = StringTools.getDay(new Date(AppContext.getCurTime() * 1000L), i - FOUTH_PAGER);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Each page's date as an eight-digit year-month-day string.
            mDaysDate[i] = sdf.format(date);
            // Each page gets the channel id and its own date, and setPage records its index 0 to
            // 6.
            mJiemuDetailFragment = JiemuDetailFragment.newInstance(chanelId,mDaysDate[i]);
            mJiemuDetailFragment.setPage(i);
            fragments.add(mJiemuDetailFragment);

            String weekDay = StringTools.getWeekOfDate(date);
            // Only index 3 gets the fixed today label; the other buttons show the weekday name of
            // their date.
            if (i == FOUTH_PAGER) {
                mDaysButton[i].setText("今天");
            } else {
                mDaysButton[i].setText(weekDay);
            }
        }

        // 选中当前页
        mDaysButton[FOUTH_PAGER].setBackgroundResource(R.drawable.liveplay_days_item_p_bg);

        // The child manager is used because the pages are nested inside this fragment.
        FragmentManager fmr = getChildFragmentManager();
        JiemuTabAdapter mAdapter = new JiemuTabAdapter(fmr, fragments);

        if (viewpager != null && mAdapter != null) {

            viewpager.setAdapter(mAdapter);
            // Opens on today, matching the button highlighted just above.
            viewpager.setCurrentItem(FOUTH_PAGER);
            // Keeps the button highlight in step when the user swipes between pages.
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // The trace engine's enter and exit calls wrap the handler.
                    NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
                    selectButtonChoose(arg0);
                    NBSEventTraceEngine.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_jiemu;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Before all seven pages exist a click only records the trace enter and exit.
        if (fragments != null && fragments.size() == PAGER_TOTAL) {
            // Shows the pager again before selecting, so a page that has data undoes a no-data
            // view left by an earlier choice.
            viewpager.setVisibility(View.VISIBLE);
            jiemu_no_data.setVisibility(View.GONE);
            switch (v.getId()) {
                case R.id.days_first_button:
                    selectButtonChoose(FIRST_PAGER);
                    if (fragments.get(FIRST_PAGER) != null) {
                        fragments.get(FIRST_PAGER).setPageId(FIRST_PAGER);
                        fragments.get(FIRST_PAGER).setState(mStagePage);
                    }
                    break;
                case R.id.days_second_button:
                    selectButtonChoose(SECOND_PAGER);

                    if (fragments.get(SECOND_PAGER) != null) {
                        fragments.get(SECOND_PAGER).setPageId(SECOND_PAGER);
                        fragments.get(SECOND_PAGER).setState(mStagePage);
                    }
                    break;
                case R.id.days_third_button:
                    selectButtonChoose(THIRD_PAGER);

                    if (fragments.get(THIRD_PAGER) != null) {
                        fragments.get(THIRD_PAGER).setPageId(THIRD_PAGER);
                        fragments.get(THIRD_PAGER).setState(mStagePage);
                    }

                    break;
                case R.id.days_fifth_button:
                    selectButtonChoose(FIFTH_PAGER);
                    if (fragments.get(FIFTH_PAGER) != null) {
                        fragments.get(FIFTH_PAGER).setPageId(FIFTH_PAGER);
                        fragments.get(FIFTH_PAGER).setState(mStagePage);
                    }
                    break;


                case R.id.days_sixth_button:
                    selectButtonChoose(SIXTH_PAGER);
                    if (fragments.get(SIXTH_PAGER) != null) {
                        fragments.get(SIXTH_PAGER).setPageId(SIXTH_PAGER);
                        fragments.get(SIXTH_PAGER).setState(mStagePage);
                    }
                    break;
                case R.id.days_fouth_button:
                    selectButtonChoose(FOUTH_PAGER);

                    if (fragments.get(3) != null) {
                        fragments.get(FOUTH_PAGER).setPageId(FOUTH_PAGER);
                        fragments.get(FOUTH_PAGER).setState(mStagePage);
                    }
                    break;
                case R.id.days_seventh_button:
                    selectButtonChoose(SEVENTH_PAGER);
                    if (fragments.get(SEVENTH_PAGER) != null) {
                        fragments.get(SEVENTH_PAGER).setPageId(SEVENTH_PAGER);
                        fragments.get(SEVENTH_PAGER).setState(mStagePage);
                    }
                    break;
                default:
                    break;
            }
            // The exit call appears in both branches so each trace enter is closed.
            NBSEventTraceEngine.onClickEventExit();
        } else {
            NBSEventTraceEngine.onClickEventExit();
        }

    }

    /**
     * position must be 0 to 6, or the button and page lookups throw; clears every highlight, then
     * highlights one.
     */
    private void selectButtonChoose(int position) {
        for (int i = 0; i < PAGER_TOTAL; i++) {
            mDaysButton[i].setBackgroundResource(R.drawable.liveplay_days_item_n_bg);
        }

        mDaysButton[position].setBackgroundResource(R.drawable.liveplay_days_item_p_bg);
        // When the page changes, this triggers onPageSelected, which calls this method again with
        // the same position and repeats the same steps.
        viewpager.setCurrentItem(position);

        Logs.e("jiemufragment", "status=" + fragments.get(position).getEpgDataStatus());
        // A true status hides the pager and shows the no-data text; this method never shows the
        // pager again, which is left to onClick.
        if (fragments.get(position).getEpgDataStatus()) {
            viewpager.setVisibility(View.GONE);
            jiemu_no_data.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
        // Code 90073 is matched but nothing is done for it.
        switch (eventCenter.getEventCode()) {
            case 90073:
                break;
        }
    }

    /**
     * The stored page is used only on the next button click, as the argument to setState.
     */
    public void onEventMainThread(ProgEventCenter eventBundle) {
        switch (eventBundle.getEventCode()) {
            case 900072: //获取点播列表时间的页面
                mStagePage = eventBundle.getPage();
                break;
        }
    }

}
