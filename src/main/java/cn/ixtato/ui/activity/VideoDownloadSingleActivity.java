/*
 * Lets the user queue one video for download. The title row is filled from the extras. The rate
 * button shows the saved rate, and the storage bar shows free and total space of the phone or the
 * SD card, whichever the save_path preferences choose. A tap on the video row starts the download
 * at the current rate, marks the row as waiting and shows a toast. The rate button opens a
 * drop-down of four rates, and the top option button opens the downloads screen.
 */
package cn.ixtato.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.activity.download.DownloadedVideoActivity;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.utils.GetFileSizeUtil;
import cn.ixtato.utils.GetStorageUtil;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.utils.VideoDownloadHelper;
import cn.ixtato.zongyichunwan.R;

/**
 * 单视频下载: offers the one video in the "pid", "title" and "img" extras for download at a
 * chosen rate, and shows the free space of the download storage.
 */
public class VideoDownloadSingleActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.video_download_title)
    RelativeLayout videoDownloadTitle;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.video_select_rate)
    Button videoSelectRate;
    @BindView(R.id.video_download_dpi_choose)
    RelativeLayout videoDownloadDpiChoose;
    @BindView(R.id.item_video_download)
    ImageView itemVideoDownload;
    @BindView(R.id.item_video_root)
    LinearLayout itemVideoRoot;
    @BindView(R.id.live_run_time_progress_bar)
    ProgressBar liveRunTimeProgressBar;
    @BindView(R.id.video_download_sd_volume)
    TextView videoDownloadSdVolume;
    @BindView(R.id.btnTopOption)
    TextView btnTopOption;
    @BindView(R.id.item_video_title)
    TextView itemVideoTitle;
    @BindView(R.id.item_video)
    RelativeLayout itemVideo;

    /**
     * Values of the pid, title and img extras; each is null when its extra is absent.
     */
    private String mPid;
    private String mTitle;
    private String mImg;
    /**
     * The current rate, from 1 to 4. setRate is its only writer and maps any other value to 4.
     */
    private int mRate;
    private PopupWindow mPopupWindow;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mPid = extras.getString("pid");
        mTitle = extras.getString("title");
        mImg = extras.getString("img");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_download_single;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("选择要下载的视频");
        itemVideoTitle.setText(mTitle);
        // A saved rate outside 1 to 3 shows as 超清 and is stored here as 4.
        setRate(SpManager.getInstance(this).getRate());
        showPhoneSize();
    }

    /**
     * Dispatches on the id of the clicked view; any id other than the four below does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.video_select_rate:
                showRateSelecte();
                break;
            case R.id.btnTopOption:
                // Opens the downloads screen on the items still downloading.
                Intent intent = new Intent(this, DownloadedVideoActivity.class);
                intent.putExtra("caching", true);
                startActivity(intent);
                break;
            case R.id.item_video:
                // Uses mRate as it stands, so a rate picked in the popup applies to the next tap.
                VideoDownloadHelper.download(this, mPid, mRate, mTitle, mImg);
                itemVideoDownload.setImageResource(R.drawable.xiazai_dengdai);
                itemVideoDownload.setVisibility(View.VISIBLE);
                // The count in the message is 1, because this screen offers one video.
                ToastTools.showShort(this, getString(R.string.downloading_xx_video, 1));
                break;
        }
    }

    /**
     * Free space of the chosen download storage (phone or SD card), as text and as a percentage
     * on the bar.
     */
    private void showPhoneSize() {
        long freeSpace;
        long allSpace;
        SharedPreferences savePreferences = getSharedPreferences("save_path", Context.MODE_PRIVATE);
        // The default "phone" means that an unset preference reads the internal storage.
        if ("phone".equals(savePreferences.getString("store", "phone"))) {
            freeSpace = GetStorageUtil.getInstance().getRomAvailableSize();
            allSpace = GetStorageUtil.getInstance().getRomTotalSize();
        } else {
            // Any other stored value reads both figures at the path returned by getpath_reflect.
            freeSpace = GetStorageUtil.getInstance().getSDAvailableSize(GetStorageUtil.getInstance().getpath_reflect(this));
            allSpace = GetStorageUtil.getInstance().getSDTotalSize(GetStorageUtil.getInstance().getpath_reflect(this));
        }
        videoDownloadSdVolume.setText(String.format(getString(R.string.video_download_sd_volume),
                GetFileSizeUtil.getInstance().FormetFileSize(freeSpace),
                GetFileSizeUtil.getInstance().FormetFileSize(allSpace)));
        liveRunTimeProgressBar.setMax(100);
        // Free space as a whole percentage of total, truncated: 3 GB free of 16 GB gives 300 / 16
        // = 18. Multiplying before dividing matters, because integer division would give 0
        // whenever free space is below total. A zero total shows a full bar instead of dividing by
        // zero.
        liveRunTimeProgressBar.setProgress(allSpace == 0 ? 100 : (int) (freeSpace * 100 / allSpace));
    }

    private void showRateSelecte() {
        // The popup and its listener are built once, and later taps only show it again.
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_download_rate_selecte, null);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, so any tap on it closes it, even one that
                    // matches no rate.
                    mPopupWindow.dismiss();
                    switch (v.getId()) {
                        case R.id.tvRateSuper:
                            // From top to bottom the rates are super 4, high 3, normal 2 and fast
                            // 1.
                            setRate(4);
                            break;
                        case R.id.tvRateHeight:
                            setRate(3);
                            break;
                        case R.id.tvRateNormal:
                            setRate(2);
                            break;
                        case R.id.tvRateFast:
                            setRate(1);
                            break;
                    }
                }
            };
            contentView.findViewById(R.id.tvRateSuper).setOnClickListener(listener);
            contentView.findViewById(R.id.tvRateHeight).setOnClickListener(listener);
            contentView.findViewById(R.id.tvRateNormal).setOnClickListener(listener);
            contentView.findViewById(R.id.tvRateFast).setOnClickListener(listener);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // With a background set and outside touches allowed, touching outside the focusable
            // popup dismisses it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
        }
        // The popup drops down below the rate button, anchored at its lower-left corner.
        mPopupWindow.showAsDropDown(videoSelectRate);
    }

    /**
     * 1 to 4 are fast, normal, high and super; any other value counts as super.
     */
    private void setRate(int rate) {
        switch (rate) {
            case 1:
                videoSelectRate.setText("流畅");
                break;
            case 2:
                videoSelectRate.setText("标清");
                break;
            case 3:
                videoSelectRate.setText("高清");
                break;
            default:
                // Normalises values such as 0 or 7 to 4, so that mRate matches the label.
                rate = 4;
                videoSelectRate.setText("超清");
                break;
        }
        mRate = rate;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }
}
