package cn.ixtato.utils;

import android.os.CountDownTimer;

/**
 * A count-down that reports its ticks and its end to a listener set at any time.
 */
public class MyCountTimeTickUtil extends CountDownTimer {
    private OnTimeTickListener mListener;

    public interface OnTimeTickListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public MyCountTimeTickUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnTimeTickListener(OnTimeTickListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
    }
}
