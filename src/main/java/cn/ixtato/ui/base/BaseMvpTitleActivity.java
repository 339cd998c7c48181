/*
 * Binds the title bar views of a presenter-based activity and sends clicks on its back and right
 * icons to the activity itself as the click listener.
 */
package cn.ixtato.ui.base;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.R;

/**
 * 功能：带有toolbar的Activity工具类
 */

public abstract class BaseMvpTitleActivity<V, T extends BasePersenter<V>> extends BaseMvpActivity<V, T> {



    public RelativeLayout mTitleLayout;
    public ImageView mBack, mRight;
    public TextView mTitle;


    @Override
    public void initView() {
        // 去除默认Background
        getWindow().setBackgroundDrawable(null);
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mBack = (ImageView) findViewById(cn.ixtato.zongyichunwan.R.id.iv_back);
        mRight = (ImageView) findViewById(cn.ixtato.zongyichunwan.R.id.iv_right);
        mTitle = (TextView) findViewById(cn.ixtato.zongyichunwan.R.id.tv_title);
        // The back and right icons are optional: layouts without them leave these fields null and
        // attach no listener, while mTitleLayout is assigned without that check.
        if (mBack != null) {
            mBack.setOnClickListener(this);
        }
        if (mRight != null) {
            mRight.setOnClickListener(this);
        }
    }


}
