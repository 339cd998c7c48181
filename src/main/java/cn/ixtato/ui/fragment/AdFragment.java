/*
 * Shows a full-screen ad image decoded from a local file and counts down five seconds on screen,
 * then asks its Listener to close it. Arguments from newInstance are read back in onCreate, and
 * onCreateView loads the image and starts the timer. Tapping the ad link cancels the timer,
 * records that a click happened and opens AdActivity with the ad URL. When the fragment resumes
 * after that click, a new timer picks up from the last remaining time stored by onTick.
 */
package cn.ixtato.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtato.ui.activity.AdActivity;
import cn.ixtato.ui.base.BaseComponentFragment;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 广告页面
 */
@NBSInstrumented
public class AdFragment extends BaseComponentFragment {

    /**
     * adFile and adUrl come only from the arguments bundle, so onCreate expects the fragment to
     * have been built by newInstance.
     */
    private File adFile;
    private String adUrl;
    private Listener mListener;
    private MyCountTimeTick myCountTimeTick;
    /**
     * Milliseconds left as of the last tick; onResume uses it to restart the countdown after a
     * click.
     */
    private long timeLeft;
    /**
     * Set by adClick and cleared by onResume, so only the first resume after a click restarts the
     * timer.
     */
    private boolean clicked;

    /**
     * Both values go into the arguments bundle, which Android keeps with the fragment, rather than
     * into fields that a fresh instance would not have.
     */
    public static AdFragment newInstance(File adFile, String adUrl) {
        AdFragment adFragment = new AdFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("adFile", adFile);
        bundle.putString("adUrl", adUrl);
        adFragment.setArguments(bundle);
        return adFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        adFile = (File) bundle.getSerializable("adFile");
        adUrl = bundle.getString("adUrl");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ad, container, false);
        ButterKnife.bind(this, rootView);
        // Returning true consumes every touch on the root view, so none passes through to views
        // underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() { // 阻断点击穿透
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        initViewAndEvent();
        return rootView;
    }

    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.logo_activity_click)
    TextView mLogoActivityClick;
    @BindView(R.id.ad_time_notify_text_view)
    TextView mAdTimeNotifyTextView;

    private Bitmap bitmap;

    private void initViewAndEvent() {
        // The file is decoded in full on the calling thread, and the Bitmap is kept in a field for
        // the fragment's lifetime.
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(adFile.getAbsolutePath());
        mIvAd.setImageBitmap(bitmap);
        //time tick
        myCountTimeTick = new MyCountTimeTick(5000, 100);
        myCountTimeTick.start();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops ticks from writing to the label after its view is destroyed.
        if (myCountTimeTick != null) {
            myCountTimeTick.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clicked) {
            // The new timer starts from the stored timeLeft, not 5000 ms, so the countdown
            // continues where the click stopped it.
            myCountTimeTick = new MyCountTimeTick(timeLeft, 100);
            myCountTimeTick.start();
            clicked = false;
        }
    }

    @OnClick(R.id.logo_activity_click)
    public void adClick(View view) {
        // The timer is cancelled before leaving, so the ad cannot time out and close while the web
        // page is showing.
        if (myCountTimeTick != null) {
            myCountTimeTick.cancel();
        }
        gotoWeb(adUrl);
        clicked = true;
    }

    public interface Listener {
        void close();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    private void gotoWeb(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(getActivity(), AdActivity.class);
        startActivity(intent);
    }

    private class MyCountTimeTick extends CountDownTimer {

        public MyCountTimeTick(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If no listener was set, the countdown simply ends and nothing closes.
            if (mListener != null) mListener.close();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeLeft = millisUntilFinished;
            // The whole seconds are rounded up by adding one after integer division: 4300 ms gives
            // 5, and 900 ms gives 1.
            String adNotify = "广告剩余" + ((int) (timeLeft / 1000 + 1)) + getResources().getString(R.string.ad_wait_time);
            mAdTimeNotifyTextView.setText(" " + adNotify + " ");
        }
    }
}
