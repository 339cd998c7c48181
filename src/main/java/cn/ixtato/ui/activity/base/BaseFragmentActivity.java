package cn.ixtato.ui.activity.base;

import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import cn.ixtato.common.netstatus.NetUtils;

/**
 * FragmentActivity with the set-up hooks the personal-centre screens share: find the views, fill
 * them, attach the listeners. The subclass calls them from onCreate in that order.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initAction() {
    }

    protected boolean isNetWork() {
        return NetUtils.isNetworkConnected(this);
    }

    /**
     * 隐藏当前焦点控件的软键盘
     */
    public void hideKeyboardForCurrentFocus() {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
