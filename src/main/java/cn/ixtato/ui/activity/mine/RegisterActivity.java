/*
 * Hosts a two-page registration pager whose page is chosen by a two-button radio group. The radio
 * group moves the pager, and the pager re-checks the matching button, so a tap and a swipe both
 * leave the two in agreement. Leaving by the back button, or switching page by radio button,
 * closes the soft keyboard first. The public methods expose a flag held for the whole screen, page
 * switching and an agreement dialog.
 */
package cn.ixtato.ui.activity.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixtato.ui.fragment.mine.MessageRegFragment;
import cn.ixtato.ui.fragment.mine.PhoneRegFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 注册: page 0 registers with a phone number and SMS code, page 1 by sending an SMS. The pages
 * share the agreement checkbox state kept here, which must be checked before either submits.
 */
public class RegisterActivity extends FragmentActivity {

    private ViewPager mViewPager;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    /**
     * Starts false each time the activity is created and lives only in memory. One value serves
     * both pages.
     */
    private boolean mIsBoxChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Both fragments are built on every onCreate and captured by the adapter below.
        // FragmentPagerAdapter calls getItem only for a page the fragment manager does not already
        // hold, so after a recreation the restored fragments are shown instead.
        final PhoneRegFragment phoneRegFragment = new PhoneRegFragment();
        final MessageRegFragment messageRegFragment = new MessageRegFragment();
        mRadioButton1 = (RadioButton) findViewById(R.id.register_method_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.register_method_2);
        findViewById(R.id.register_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first, while the focused field is still in this window.
                hideKeyboardForCurrentFocus();
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.register_viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gets the second fragment; with getCount at 2 that can
                // only be position 1.
                return position == 0 ? phoneRegFragment : messageRegFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.setCurrentItem(0);
        // Page 0 and the first button are set before the radio group listener is attached, so this
        // first check does not hide the keyboard or switch pages.
        mRadioButton1.setChecked(true);
        ((RadioGroup) findViewById(R.id.register_method_radio)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                hideKeyboardForCurrentFocus();
                // i is the id of the newly checked button. Only the second button's id gives page
                // 1; any other id, including -1 when the group is cleared, gives page 0.
                mViewPager.setCurrentItem(i == mRadioButton2.getId() ? 1 : 0);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes reach the radio buttons here. After a radio tap has moved the pager, this
                // re-checks the button that was tapped.
                mRadioButton1.setChecked(position == 0);
                mRadioButton2.setChecked(position == 1);
            }
        });
    }

    /**
     * Moves the pager; an index past the last page shows the last page.
     */
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public boolean isBoxChecked() {
        return mIsBoxChecked;
    }

    public void setIsBoxChecked(boolean isBoxChecked) {
        mIsBoxChecked = isBoxChecked;
    }

    /**
     * Shows the user agreement.
     */
    public void gotoPost() {
        // The positive button has no listener of its own, so pressing it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.splash_xieyi_title)
                .setMessage(R.string.splash_xieyi_content)
                .setPositiveButton(R.string.quit_ok, null)
                .show();
    }

    /**
     * 隐藏当前焦点控件的软键盘
     */
    private void hideKeyboardForCurrentFocus() {
        // getCurrentFocus is null when no view has focus, and then nothing is done. The flags
        // value 0 asks for no special hiding behaviour.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
