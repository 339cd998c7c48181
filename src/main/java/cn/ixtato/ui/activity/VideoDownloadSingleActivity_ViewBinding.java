/*
 * Binds VideoDownloadSingleActivity's layout to its fields through ButterKnife's Unbinder
 * contract. The constructor looks up thirteen views by id in a source view, casts each to its
 * declared widget type and stores it on the activity. It also attaches debounced click listeners
 * to four of those views, and all four call the activity's onViewClicked. unbind reverses this
 * once: it clears the activity fields and detaches the listeners. The four *View fields are kept
 * only so unbind can reach the clickable views again.
 */
package cn.ixtato.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixtato.zongyichunwan.R;

public class VideoDownloadSingleActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; once it is null the binding is spent.
     */
    private VideoDownloadSingleActivity target;

    private View btnBackView;
    private View videoSelectRateView;
    private View btnTopOptionView;
    private View itemVideoView;

    @UiThread
    public VideoDownloadSingleActivity_ViewBinding(VideoDownloadSingleActivity target) {
        // Binds against the window's decor view, so every id must exist somewhere in the
        // activity's full view tree. Call this only after the content view is set, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDownloadSingleActivity_ViewBinding(final VideoDownloadSingleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The description names both the field and
        // the method, so the error shows which binding broke.
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
        btnBackView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap reaches onViewClicked once. The listener captures target,
        // which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast. A view of another widget type
        // under this id throws instead of being stored under the wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.videoDownloadTitle = Utils.findRequiredViewAsType(source, R.id.video_download_title, "field 'videoDownloadTitle'", RelativeLayout.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.video_select_rate, "field 'videoSelectRate' and method 'onViewClicked'");
        target.videoSelectRate = Utils.castView(view, R.id.video_select_rate, "field 'videoSelectRate'", Button.class);
        videoSelectRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.videoDownloadDpiChoose = Utils.findRequiredViewAsType(source, R.id.video_download_dpi_choose, "field 'videoDownloadDpiChoose'", RelativeLayout.class);
        target.itemVideoDownload = Utils.findRequiredViewAsType(source, R.id.item_video_download, "field 'itemVideoDownload'", ImageView.class);
        target.itemVideoRoot = Utils.findRequiredViewAsType(source, R.id.item_video_root, "field 'itemVideoRoot'", LinearLayout.class);
        target.liveRunTimeProgressBar = Utils.findRequiredViewAsType(source, R.id.live_run_time_progress_bar, "field 'liveRunTimeProgressBar'", ProgressBar.class);
        target.videoDownloadSdVolume = Utils.findRequiredViewAsType(source, R.id.video_download_sd_volume, "field 'videoDownloadSdVolume'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnTopOption, "field 'btnTopOption' and method 'onViewClicked'");
        target.btnTopOption = Utils.castView(view, R.id.btnTopOption, "field 'btnTopOption'", TextView.class);
        btnTopOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.itemVideoTitle = Utils.findRequiredViewAsType(source, R.id.item_video_title, "field 'itemVideoTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_video, "field 'itemVideo' and method 'onViewClicked'");
        target.itemVideo = Utils.castView(view, R.id.item_video, "field 'itemVideo'", RelativeLayout.class);
        itemVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDownloadSingleActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.videoDownloadTitle = null;
        target.ivLine = null;
        target.videoSelectRate = null;
        target.videoDownloadDpiChoose = null;
        target.itemVideoDownload = null;
        target.itemVideoRoot = null;
        target.liveRunTimeProgressBar = null;
        target.videoDownloadSdVolume = null;
        target.btnTopOption = null;
        target.itemVideoTitle = null;
        target.itemVideo = null;

        // Removing the listeners breaks the path from these views back to the activity through the
        // anonymous listeners. Nulling the fields lets the views be collected.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        videoSelectRateView.setOnClickListener(null);
        videoSelectRateView = null;
        btnTopOptionView.setOnClickListener(null);
        btnTopOptionView = null;
        itemVideoView.setOnClickListener(null);
        itemVideoView = null;
    }
}
