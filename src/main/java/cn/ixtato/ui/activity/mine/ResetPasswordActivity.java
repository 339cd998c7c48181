/*
 * Shows a two-page password reset screen, with the phone fragment on page 0 and the email fragment
 * on page 1, and keeps a two-button radio group in step with the pager. A radio change hides the
 * keyboard and moves the pager, and a page selection checks the matching button. Both fragments
 * are built once in initView and handed out by the pager adapter. A result with request 101 and
 * result 102 checks the first button, which returns to the phone page through the radio listener.
 */
package cn.ixtato.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixtato.ui.fragment.mine.ResetByEmailFragment;
import cn.ixtato.ui.fragment.mine.ResetByPhoneFragment;
import cn.ixtato.zongyichunwan.R;

public class ResetPasswordActivity extends FragmentActivity {

    /**
     * Same preference key and fallback style id that the report screen uses to pick its theme.
     */
    private static final String sStyleKey = "StyleKey";
    private static final int sDefaultValue = R.style.ResourceBlueStyle;
    ResetByPhoneFragment resetByPhoneFragment;
    ResetByEmailFragment resetByEmailFragment;
    RadioGroup mRadioGroup;
    ViewPager mViewPager;
    Button mBackBtn;
    RadioButton mRadioButton1;
    RadioButton mRadioButton2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The persisted style id is applied before the content view is set.
        setTheme(getPersistStyle());
        setContentView(R.layout.activity_reset_password);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Lets callers switch pages directly; onPageSelected then updates the radio buttons to match.
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void initView(){
        // The fragment instances are created once here, and getItem returns these same objects
        // instead of making new ones.
        resetByPhoneFragment = new ResetByPhoneFragment();
        resetByEmailFragment = new ResetByEmailFragment();
        mRadioGroup = (RadioGroup) findViewById(R.id.reset_password_method_radio);
        mRadioButton1 = (RadioButton) findViewById(R.id.reset_password_method_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.reset_password_method_2);

        mBackBtn = (Button) findViewById(R.id.reset_password_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen is finished before the keyboard is hidden; if no view has focus, the
                // hide step does nothing.
                ResetPasswordActivity.this.finish();
                hideKeyboardForCurrentFocus();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.reset_password_viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position){
                    case 0:{
                        fragment = resetByPhoneFragment;
                        break;
                    }
                    case 1:{
                        fragment = resetByEmailFragment;
                        break;
                    }
                    default:{
                        fragment = new Fragment();
                    }
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Page 0 and the first button are set before the radio listener is attached, so this first
        // check neither hides the keyboard nor moves the pager a second time.
        mViewPager.setCurrentItem(0);
        mRadioButton1.setChecked(true);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                hideKeyboardForCurrentFocus();
                // A checked id that matches neither button leaves the page unchanged.
                if (i == mRadioButton1.getId()){
                    mViewPager.setCurrentItem(0);
                }else if (i == mRadioButton2.getId()){
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:{
                        mRadioButton1.setChecked(true);
                        mRadioButton2.setChecked(false);
                        break;
                    }
                    case 1:{
                        mRadioButton1.setChecked(false);
                        mRadioButton2.setChecked(true);
                        break;
                    }
                    case 2:{
                        mRadioButton1.setChecked(false);
                        mRadioButton2.setChecked(false);
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private int getPersistStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(sStyleKey, sDefaultValue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking the first button fires the group listener, which hides the keyboard and moves
        // the pager to page 0. If that button is already checked, nothing changes.
        if (requestCode == 101 && resultCode == 102){
            mRadioButton1.setChecked(true);
            mRadioButton2.setChecked(false);
        }
    }

    /**
     * 隐藏当前焦点控件的软键盘
     */
    public void hideKeyboardForCurrentFocus() {
        // Uses the window token of whichever view currently has focus, and does nothing when no
        // view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), 0);
        }
    }
}
