/*
 * Single-fragment activity that finishes itself when the gesture helper reports a rightward fling;
 * a leftward fling does nothing.
 */
package cn.ixtato.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import cn.ixtato.utils.GestureHelper;

/**
 * 功能：右滑手势关闭Activity
 */

public abstract class SwipeBackActivity extends SingleFragmentActivity {
    private GestureHelper mGestureHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGestureHelper=new GestureHelper(this);
        mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {
            @Override
            public void OnFlingRight() {
                finish();
            }

            @Override
            public void OnFlingLeft() {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureHelper.onTouchEvent(event);
    }

    /**
     * Every touch event is fed to the helper before normal dispatch, so a fling is still detected
     * when child views consume the touches; the helper's return value is ignored here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);


    }
}
