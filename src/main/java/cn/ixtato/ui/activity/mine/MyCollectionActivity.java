/*
 * Hosts two collection fragments in a view pager driven by a radio group, and keeps the radio
 * buttons, the pager and mPosition in step in both directions. The fragments can read the current
 * tab and the shared head view back through getPosition and getHeadView. On each page change, the
 * head's edit and cancel buttons are handed to the selected fragment, so one set of head buttons
 * serves both lists.
 */
package cn.ixtato.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixtato.ui.fragment.mine.MyCollectFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 我的收藏: tab 0 the collected series, tab 1 the collected single videos. The head with its edit
 * and cancel buttons belongs to this screen and is handed to the fragment of the current tab. The
 * "column" extra picks the starting tab.
 */
public class MyCollectionActivity extends FragmentActivity {

    private View mHeadView;
    private ViewPager mViewPager;
    /**
     * Index 0 holds the series list and index 1 the single videos. Entries are replaced by the
     * fragments the pager actually attaches.
     */
    private MyCollectFragment[] mFragments = new MyCollectFragment[2];
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        mHeadView = findViewById(R.id.my_collection_head);
        // Only 1 selects the second tab. A missing extra, 0, or any other value such as 5 starts
        // on the first.
        mPosition = getIntent().getIntExtra("column", 0) == 1 ? 1 : 0;
        mFragments[0] = MyCollectFragment.newInstance(0);
        mFragments[1] = MyCollectFragment.newInstance(1);
        final RadioButton tab1 = (RadioButton) findViewById(R.id.my_collection_tab_1);
        final RadioButton tab2 = (RadioButton) findViewById(R.id.my_collection_tab_2);
        findViewById(R.id.head_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.my_collection_viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                // instantiateItem reuses a fragment the fragment manager already holds, for
                // example after recreation, instead of calling getItem. Storing the returned one
                // keeps the array pointing at the attached fragments rather than the fresh ones
                // made above.
                mFragments[position] = (MyCollectFragment) item;
                return item;
            }
        });
        // The starting page and the radio button are set before either listener is attached, so
        // neither call triggers the listeners.
        mViewPager.setCurrentItem(mPosition);
        (mPosition == 0 ? tab1 : tab2).setChecked(true);
        ((RadioGroup) findViewById(R.id.my_collection_radio)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the second tab's maps to page 0.
                mViewPager.setCurrentItem(checkedId == tab2.getId() ? 1 : 0);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Keeps the radio buttons in step when the page is swiped. Checking the tab of the
                // page already shown asks the pager for that same item again.
                tab1.setChecked(position == 0);
                tab2.setChecked(position == 1);
                // The shared head buttons now act on the new tab's list.
                mFragments[position].setButton((Button) mHeadView.findViewById(R.id.head_edit_button),
                        (Button) mHeadView.findViewById(R.id.head_cancel_button));
            }
        });
    }

    /**
     * The current tab: 0 series, 1 single videos.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Gives the fragments the head view that holds the shared edit and cancel buttons.
     */
    public View getHeadView() {
        return mHeadView;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }
}
