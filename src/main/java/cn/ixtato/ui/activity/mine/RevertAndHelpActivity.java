/*
 * Hosts two pages, one for replies and one for help, in a pager switched by a two-button radio
 * group, and closes when the user flings right anywhere on the screen. onCreate runs initView,
 * initData and initAction in that order because the later two use the views that initView looks
 * up. dispatchTouchEvent passes every touch to GestureHelper before normal dispatch, so a fling is
 * seen even over child views that consume the touch.
 */
package cn.ixtato.ui.activity.mine;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixtato.ui.activity.base.BaseFragmentActivity;
import cn.ixtato.ui.fragment.mine.RevertCommendFragment;
import cn.ixtato.ui.fragment.mine.RevertMyFragment;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

/**
 * 回复和帮助整合页面
 */

public class RevertAndHelpActivity extends BaseFragmentActivity implements View.OnClickListener{

    RevertMyFragment revertMyFragment;
    RevertCommendFragment revertCommendFragment;
    RadioButton mRadioBtn1;
    RadioButton mRadioBtn2;
    XViewPager mViewPager;
    RadioGroup mRadio;
    private GestureHelper mGestureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(getPersistStyle());
        setContentView(R.layout.activity_revert_and_help);

        initView();
        initData();
        initAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initAction() {
        //RadioButton选中事件
        mRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the first button's selects page 1, including -1, which
                // RadioGroup reports when its selection is cleared.
                if (i == mRadioBtn1.getId()){
                    mViewPager.setCurrentItem(0);
                }else{
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        //viewPager滑动事件
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //如果需要实现滑动切换fragment时改变RadioButton\ButtonView的状态
                if (position == 0){
                    mRadioBtn1.setChecked(true);
                }else{
                    mRadioBtn2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        // The fragments are made before the adapter is set, because getItem returns these fields.
        revertCommendFragment = new RevertCommendFragment();
        revertMyFragment = new RevertMyFragment();

        // The adapter maps page 0 to revertMyFragment, so the first radio button, checked below,
        // shows that fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(adapter);
        //通过灵活调整 EnableScroll的属性来实现ViewPager是否滑动
        mViewPager.setEnableScroll(false);
        mViewPager.setCurrentItem(0);
        mRadioBtn1.setChecked(true);
    }

    @Override
    public void initView() {
        mViewPager = (XViewPager) findViewById(R.id.revert_and_help_pager);

        findViewById(R.id.revert_and_help_back).setOnClickListener(this);

        mRadio = (RadioGroup) findViewById(R.id.revert_and_help_radio);
        mRadioBtn1 = (RadioButton) findViewById(R.id.revert_and_help_radio_1);
        mRadioBtn2 = (RadioButton) findViewById(R.id.revert_and_help_radio_2);
        // Only a right fling does anything, and it finishes the activity; left flings are ignored.
        mGestureHelper = new GestureHelper(RevertAndHelpActivity.this);
        mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {
            @Override
            public void OnFlingRight() {
                RevertAndHelpActivity.this.finish();
            }

            @Override
            public void OnFlingLeft() {
            }
        });
    }

    /**
     * share preference
     */
    private int getPersistStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("StyleKey", R.style.ResourceBlueStyle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.revert_and_help_back:{
                // Finishes the screen, then hides the keyboard for whichever view has focus, if
                // any.
                finish();
                hideKeyboardForCurrentFocus();
                break;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the helper's result for touches that no view inside the window consumed.
        return mGestureHelper.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the helper before any child handles it, and the return value comes
        // from normal dispatch, so the helper never stops a touch from being delivered.
        mGestureHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏当前焦点控件的软键盘
     */
    public void hideKeyboardForCurrentFocus() {
        // Does nothing when no view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * pager adpter
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 gives revertMyFragment and every other position gives revertCommendFragment;
         * getCount limits the positions to 0 and 1.
         */
        @Override
        public Fragment getItem(int position) {
            //由mViewPager.setCurrentItem(index)决定显示的Fragment
            return 0 == position ? revertMyFragment : revertCommendFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
