/*
 * Shows a playlist, the current track's picture, title and times, a seek bar, and buttons for
 * play, mode, previous and next. Every user action goes to MusicPlayerPersenter. The presenter
 * answers through the MusicPlayerView methods here, which only update widgets, build the list
 * adapter, or start and stop the service. onCreate runs initView before initData, so every widget
 * is found before mPresenter.start() runs.
 */
package cn.ixtato.ui.detailspage.music.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.base.BaseRecyclerViewAdapter;
import cn.ixtato.ui.detailspage.music.adapter.MusicAdapter;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.ui.detailspage.music.perwenter.MusicPlayerPersenter;
import cn.ixtato.ui.detailspage.music.service.MusicPlayerService;
import cn.ixtato.ui.detailspage.music.view.MusicPlayerView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * 音乐页: plays the audio list at the "url" extra. The presenter drives the views; playback runs in
 * MusicPlayerService, which gets each command through startMusicService.
 */
public class MusicPlayerActivity extends BaseMvpTitleActivity<MusicPlayerView, MusicPlayerPersenter>
        implements MusicPlayerView {

    private RecyclerView mRecyclerView;
    /**
     * Stays null until onMusicData builds it, which is why getPlaylist and adapterNotify check it
     * first.
     */
    private MusicAdapter mAdapter;
    private ImageView mPlayImage;
    private TextView mPlayTitle;
    private TextView mPlayTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    private ImageView mStartAndStop;
    private ImageView mControl;
    /**
     * Spins the track picture. It is built once in initView, started by startRotate and cleared by
     * stopRotate.
     */
    private Animation mRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        initView();
        initData();
        initListtener();
    }

    @Override
    public MusicPlayerPersenter initPresenter() {
        return new MusicPlayerPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.music_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPlayImage = (ImageView) findViewById(R.id.music_play_image);
        mPlayTitle = (TextView) findViewById(R.id.music_play_title);
        mPlayTime = (TextView) findViewById(R.id.music_play_time);
        mTotalTime = (TextView) findViewById(R.id.music_total_time);
        mSeekBar = (SeekBar) findViewById(R.id.music_seek_bar);
        mStartAndStop = (ImageView) findViewById(R.id.music_audio_start_and_stop);
        mControl = (ImageView) findViewById(R.id.music_audio_control);
        // A pivot of 0.5 of the view's own width and height is its centre, and 0 to 360 degrees is
        // one full turn.
        mRotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // At 10000 ms per turn, repeated without end with a linear interpolator, the picture turns
        // at a steady 36 degrees a second with no slow-down at each restart.
        mRotate.setDuration(10000);
        mRotate.setRepeatCount(Animation.INFINITE);
        mRotate.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void initListtener() {
        // The activity listens to all four buttons, and onClick passes the clicked view on to the
        // presenter unchanged.
        mStartAndStop.setOnClickListener(this);
        mControl.setOnClickListener(this);
        findViewById(R.id.music_audio_up).setOnClickListener(this);
        findViewById(R.id.music_audio_next).setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // A seek is sent only when the thumb is released. A drag therefore gives one seek at
            // the final progress instead of one per step, which is why the other two callbacks
            // stay empty.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.onStopTrackingTouch(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClickListenr(v);
    }

    @Override
    public void showLoading() {
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.dismiss();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void toast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastTools.showShort(this, msg);
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setPlayImage(String url) {
        FinalBitmap.create(this).display(mPlayImage, url);
    }

    @Override
    public void setToalTime(String time) {
        mTotalTime.setText(time);
    }

    @Override
    public void setPlayTime(String time) {
        mPlayTime.setText(time);
    }

    @Override
    public void setPlayTitle(String title) {
        mPlayTitle.setText(title);
    }

    @Override
    public void setPlayDrawable(Drawable drawable) {
        mStartAndStop.setImageDrawable(drawable);
    }

    @Override
    public void setPlayPatternDrawable(Drawable drawable) {
        mControl.setImageDrawable(drawable);
    }

    @Override
    public void onMusicData(List<MusicBean.DataBean.ItemListBean> list) {
        // Each new list replaces the adapter outright, along with its click listener.
        mAdapter = new MusicAdapter(this, list);
        mAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row 0 is the header image, not a track.
                if (position > 0) {
                    mPresenter.onItemClick(position);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void stopRotate() {
        mPlayImage.clearAnimation();
    }

    @Override
    public void startRotate() {
        mPlayImage.startAnimation(mRotate);
    }

    @Override
    public void stopService() {
        stopService(new Intent(this, MusicPlayerService.class));
    }

    @Override
    public List<MusicBean.DataBean.ItemListBean> getPlaylist() {
        // Returns null before the first onMusicData call.
        return mAdapter == null ? null : mAdapter.getDatas();
    }

    /**
     * Sends one command (play, pause or seek, in msg) for the item to the service, with
     * continueTime as the position in milliseconds. The item also becomes the one the notification
     * buttons act on.
     */
    @Override
    public void startMusicService(MusicBean.DataBean.ItemListBean itemListBean, int msg, int continueTime) {
        // A null item sends nothing and leaves the stored current item as it was.
        if (itemListBean == null) {
            return;
        }
        AppContext.getInstance().setItemListBean(itemListBean);
        Intent intent = new Intent(this, MusicPlayerService.class);
        // Same source rule as PlayerReceiver: vtype "1" plays the vod audio by vid, anything else
        // its own list url.
        if ("1".equals(itemListBean.getVtype())) {
            // The stored vod_audio_url value is used as a prefix as it stands. For vid 123 the
            // result is that value followed by "pid=123&only-audio=1", so the value has to end
            // where a query parameter can follow.
            intent.putExtra("url", AppContext.getBasePath().get("vod_audio_url") + "pid=" + itemListBean.getVid() + "&only-audio=1");
        } else if (!TextUtils.isEmpty(itemListBean.getListUrl())) {
            intent.putExtra("url", itemListBean.getListUrl());
        }
        // isMp3, title and imageurl are passed as the item's raw strings, which may be null.
        intent.putExtra("isMp3", itemListBean.getiIsMp3());
        intent.putExtra("msg", msg);
        intent.putExtra("time", continueTime);
        intent.putExtra("title", itemListBean.getTitle());
        intent.putExtra("imageurl", itemListBean.getImgUrl());
        // Each call delivers its intent to the single running service instance and starts that
        // instance on the first call.
        startService(intent);
    }

    @Override
    public void setScroll(int pos) {
        mRecyclerView.scrollToPosition(pos);
    }

    @Override
    public void adapterNotify() {
        // Calls that arrive before any list exists are ignored.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPlayProgress(int progress) {
        // The presenter sets progress here in the same units that onStopTrackingTouch later hands
        // back to it.
        mSeekBar.setProgress(progress);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish(), so every finish, including exit(),
        // slides out with these animations.
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }
}
