package cn.ixtato.common.weibo;

import android.app.Activity;
import android.os.Bundle;

import cn.ixtato.AppContext;

/**
 * Base of the share screens: each builds its views, then its listeners, then fills in data.
 */
public abstract class BaseActivity extends Activity {
    protected AppContext application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (AppContext) getApplication();
    }

    protected abstract void initView();

    protected abstract void initAction();

    protected abstract void initData();
}
