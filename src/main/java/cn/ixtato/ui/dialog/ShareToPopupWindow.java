/*
 * Shows a bottom-anchored popup that shares a programme to Weibo, QQ Zone, WeChat chat or WeChat
 * Moments. The static show methods build the window, size it to full width and wrapped height, and
 * anchor it to the bottom of the given view's window. The constructor forces the activity's
 * resource locale from a stored preference, registers a WeChat API handle, inflates and wires the
 * buttons, then initData builds the share text and fills in fallbacks for playUrl and picUrl.
 * onClick plays a click animation and then runs the chosen target's path; the WeChat paths
 * download the thumbnail on a background thread, and QQ results come back through MyIUiListener to
 * a Handler that shows a toast and dismisses. setIsVideo and setPagerName take effect only if
 * called before the button is clicked.
 */
package cn.ixtato.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.AuthorizeActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.activity.share.AccessTokenKeeper;
import cn.ixtato.ui.activity.share.WeiboShareCallbackActivity;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.FileUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.lemon.android.animation.LemonAnimationUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class ShareToPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Share text built by initData (prefix, titles, suffix, link), or replaced by title + playUrl
     * in onClick when isVideo is false; sent as the QQ summary, the WeChat description and the
     * Weibo content.
     */
    private String mContent;
    /**
     * Hosting activity, used for resources, for starting the Weibo activities and for QQ login and
     * sharing.
     */
    private Activity context;
    /**
     * Tracking id; onClick records an event only when it is non-null and not the literal text
     * "null".
     */
    private String mId;
    private String mPagerName = "";
    /**
     * Cleared on every click and set only by the QQ Zone branch, so it tells whether the latest
     * click was a QQ share.
     */
    private boolean isTencentShare;

    /**
     * Builds the popup with the given interactive-live value, gives it a semi-transparent black
     * background (alpha 0xaf), and shows it at the bottom of the window that holds v; v only
     * supplies that window.
     */
    public static ShareToPopupWindow show(String channleId,boolean isLive,
                              Activity context, String title, String picUrl,
                              String playurl, String playingTitle, boolean isFullScreen, View v,int isHudongLive) {
        ShareToPopupWindow shareToPopupWindow = new ShareToPopupWindow(channleId,isLive,
                context, title, picUrl, playurl, playingTitle, isFullScreen,
                isHudongLive);
        shareToPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareToPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shareToPopupWindow.setBackgroundDrawable(new ColorDrawable(0xaf000000));
        shareToPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        return shareToPopupWindow;
    }

    /**
     * Same as the other show overload, except that it always passes 0 as the interactive-live
     * value.
     */
    public static ShareToPopupWindow show(String channleId,boolean isLive,
                                          Activity context, String title, String picUrl,
                                          String playurl, String playingTitle, boolean isFullScreen, View v){
        ShareToPopupWindow shareToPopupWindow = new ShareToPopupWindow(channleId,isLive,
                context, title, picUrl, playurl, playingTitle, isFullScreen,
                0);
        shareToPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareToPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shareToPopupWindow.setBackgroundDrawable(new ColorDrawable(0xaf000000));
        shareToPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        return shareToPopupWindow;
    }

    /**
     * Convenience constructor that defaults isFullScreen to false and the interactive-live value
     * to 0; unlike show, it neither sizes nor displays the window.
     */
    public ShareToPopupWindow(String channelId,boolean isLive, Activity context,
                              String title, String picUrl, String playurl,
                              String playingTitle) {
        this(channelId, isLive, context, title, picUrl, playurl, playingTitle,
                false, 0);
    }

    /**
     * When true, initData swaps playUrl for the download share link and builds picUrl from the
     * channel id.
     */
    private Boolean mIsLive = false;
    private String mPlayingTitle;
    private String title;
    private String playUrl;
    private String picUrl;
    /**
     * Used to build the live snapshot URL and, when equal to "studio4", to decide whether the
     * layoutToJingCai entry is shown.
     */
    private String mChannelId;

    /**
     * Stores the page name and id that onClick passes to the tracking event; call it before a
     * button is clicked.
     */
    public void setPagerName(String pagerName, String id) {
        this.mPagerName = pagerName;
        this.mId = id;
    }

    private TextView mSina;
    private TextView mQQkj;
    private TextView mWeixing;
    private TextView mPengyou;
    /**
     * Extra entry that shares to Weibo after a confirmation dialog instead of directly.
     */
    private RelativeLayout layoutToJingCai;
    /**
     * Read only on the Moments path when playUrl is empty and a picture exists: true sends a text
     * message, false sends a webpage message.
     */
    private boolean misKangzhan = false;

    /**
     * Decides whether a hidden layoutToJingCai is GONE (fullscreen) or INVISIBLE.
     */
    private boolean isFullScreen = false;
    private View mView;


    /**
     * Runs last in the constructor, so title, mPlayingTitle, playUrl and picUrl are already set.
     * Example: title "A" and playing title "B" give hit + "AB" + hit2 + playUrl, while title "A"
     * with playing title "A" gives hit + "A" + hit2 + playUrl, so the name is not repeated.
     */
    private void initData() {
        try {

        if (!TextUtils.isEmpty(title) && title.equals(mPlayingTitle))
            mContent = context.getString(R.string.share_content_hit) + title
                    + context.getString(R.string.share_content_hit2);
        else
            mContent = context.getString(R.string.share_content_hit) + title
                    + mPlayingTitle
                    + context.getString(R.string.share_content_hit2);

        // Live shares, and shares with no link, always point at the download share page taken from
        // the base paths, never at the stream URL.
        if (mIsLive||TextUtils.isEmpty(playUrl)) {
            playUrl = AppContext.getBasePath().get("zongyi_download_shareUrl");
        }

        // Live picture is autoimg_url + channelId + "_01.png?rdm=" + current millis; the changing
        // query value makes each share request a fresh snapshot rather than a cached copy.
        if (mIsLive) {
            picUrl = AppContext.getBasePath()
                    .get("autoimg_url")
                    + mChannelId
                    + "_01.png" + "?rdm=" + System.currentTimeMillis();
        }
        // The link goes after the suffix, so the share text always ends with the URL.
        mContent = mContent + playUrl;
        Logs.e("share", "picUrl = " + picUrl);
        // Logo fallback for when no picture was supplied and the item is not live.
        if (TextUtils.isEmpty(picUrl)) {
            picUrl = AppContext.getBasePath().get("share_logo_png");
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Besides closing the window, clears ControllerUI's show-share flag so other code can see the
     * popup is gone; every dismissal path, including the QQ handler and the cancel button, goes
     * through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (ControllerUI.getInstance().ismIsShowShare())
            ControllerUI.getInstance().setmIsShowShare(false);
    }

    /**
     * Defaults to true; false makes onClick send the plain title + link text and makes WeChat send
     * webpage objects instead of video objects.
     */
    private boolean isVideo = true;

    /**
     * Sets ControllerUI's do-share flag, records tracking, and then selects a path by comparing
     * the view id. Each share starts in the animation-end callback, so it runs after onClick has
     * returned.
     */
    @Override
    public void onClick(View arg0) {

        NBSEventTraceEngine.onClickEventEnter(arg0, this);

        isTencentShare = false;

        ControllerUI.getInstance().setmIsDoShare(true);


        // For non-video items, the formatted text is replaced, e.g. title "Show" and playUrl "u"
        // give "Showu"; this change lasts for later clicks too.
        if (!isVideo) {
            mContent = title + playUrl;
        }


        if (mId != null && !"null".equals(mId)) {
            AppContext.setTrackEvent(title, mPagerName, "", "", "分享", mId);
        }
        // The Weibo button goes straight to startSinaShare once the animation ends; the
        // layoutToJingCai entry reaches the same method only after confirmation.
        if (arg0.getId() == mSina.getId()) {
            LemonAnimationUtils.doingClickAnimation(mSina, new LemonAnimationUtils.DoingAnimationListener() {
                @Override
                public void onDoingAnimationEnd() {
                    startSinaShare();
                }
            });


        } else if (arg0.getId() == mQQkj.getId()) {

            // Set before the animation, so isTencentShare() already reports true while the share
            // is still pending.
            isTencentShare = true;

            LemonAnimationUtils.doingClickAnimation(mQQkj, new LemonAnimationUtils.DoingAnimationListener() {
                @Override
                public void onDoingAnimationEnd() {
                    try {
                        // A new Tencent instance is created for each click. Without a QQ client,
                        // login is started with scope "all" and no listener, and nothing is shared
                        // on that path.
                        mTencent = Tencent.createInstance(Constants.TENCENT_APP_ID,
                                context.getApplicationContext());
                        if (!isQQClientAvailable(context)) {
                            mTencent.login(context, "all", null);
                        } else {
                            // Created lazily and then reused; it is the same object that
                            // getQQBackListener returns.
                            if (mIUiListener == null) {
                                mIUiListener = new MyIUiListener();
                            }
                            // Qzone request: req_type 1 with title, summary, targetUrl and an
                            // image URL list.
                            final Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", title);
                            // The summary is the same either way; only targetUrl falls back to the
                            // fixed portal address when playUrl is null.
                            if (playUrl != null) {
                                params.putString("summary",
                                        mContent);
                                params.putString("targetUrl",
                                        playUrl);
                            } else {
                                params.putString("summary",
                                        mContent);
                                params.putString("targetUrl",
                                        "http://www.videoportal.example");
                            }
                            ArrayList<String> imageUrls = new ArrayList<String>();

                            // Without a picture URL, the path from FileUtils.getThumb is sent as
                            // the single image.
                            if (TextUtils.isEmpty(picUrl)) {
                                imageUrls.add(FileUtils.getThumb(context));
                            } else {
                                imageUrls.add(picUrl);
                            }
                            params.putStringArrayList("imageUrl", imageUrls);
                            mTencent.shareToQzone(context, params, mIUiListener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });


        } else if (arg0.getId() == mWeixing.getId()) {

            // Global WeChat-callback flag, set as soon as the button is tapped, before the
            // availability check.
            Constants.ISWXSHARECALLBACK = true;

            LemonAnimationUtils.doingClickAnimation(mWeixing, new LemonAnimationUtils.DoingAnimationListener() {
                @Override
                public void onDoingAnimationEnd() {
                    // When WeChat is missing or does not support the API, a dialog has already
                    // been shown and nothing is sent.
                    if (!isWXAppInstalledAndSupported(context, api)) {
                        return;
                    }

                    // Runs on a background thread because the thumbnail is downloaded over a
                    // blocking URL stream, which Android forbids on the main thread.
                    new Thread() {
                        public void run() {
                            try {
                                // Applies the same download-link fallback as initData, in case
                                // playUrl is still empty.
                                if (TextUtils.isEmpty(playUrl)) {
                                    playUrl = AppContext.getBasePath()
                                            .get("zongyi_download_shareUrl");
                                }


                                WXMediaMessage msg;
                                if (isVideo) {
                                    WXVideoObject video = new WXVideoObject();
                                    video.videoUrl = playUrl;
                                    msg = new WXMediaMessage(video);
                                } else {
                                    WXWebpageObject webpage = new WXWebpageObject();
                                    webpage.webpageUrl = playUrl;
                                    msg = new WXMediaMessage(webpage);
                                }
                                msg.title = title;
                                msg.description = mContent;

                                // The remote picture is scaled to 150x150 and the original is
                                // recycled right away; bmpToByteArray then compresses the
                                // thumbnail to 32 KB or less and recycles it.
                                if (!TextUtils.isEmpty(picUrl)) {
                                    Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(new URL(picUrl)
                                            .openStream());
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(
                                            bmp, 150, 150, true);
                                    bmp.recycle();
                                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                                } else {
                                    Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(
                                            context.getResources(),
                                            R.drawable.icon_share);
                                    msg.thumbData = bmpToByteArray(thumb, true);
                                }
                                // Transaction is "video" + millis; the WXSceneSession scene sends
                                // to a chat.
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("video");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                api.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }.start();
                }
            });


        } else if (arg0.getId() == mPengyou.getId()) {

            // Same global callback flag as the chat path.
            Constants.ISWXSHARECALLBACK = true;

            LemonAnimationUtils.doingClickAnimation(mPengyou, new LemonAnimationUtils.DoingAnimationListener() {
                @Override
                public void onDoingAnimationEnd() {
                    if (!isWXAppInstalledAndSupported(context, api)) {
                        return;
                    }

                    // Sharing to Moments needs a newer WeChat client
                    if (api.getWXAppSupportAPI() < 0x21020001) {
                        Toast.makeText(context, "当前微信版本不支持分享到朋友圈，请升级至最新版本！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    new Thread() {
                        public void run() {
                            try {
                                // With a link, the message is built as on the chat path but sent
                                // to the WXSceneTimeline scene, and sendReq's return value is
                                // logged.
                                if (!TextUtils.isEmpty(playUrl)) {
                                    WXMediaMessage msg;
                                    if (isVideo) {

                                        WXVideoObject video = new WXVideoObject();
                                        video.videoUrl = playUrl;
                                        msg = new WXMediaMessage(video);
                                    } else {
                                        WXWebpageObject webpage = new WXWebpageObject();
                                        webpage.webpageUrl = playUrl;
                                        msg = new WXMediaMessage(webpage);
                                    }
                                    msg.title = title;
                                    msg.description = mContent;
                                    Logs.e("jsx==registerApp=sendReq=picUrl==", picUrl + "");
                                    Logs.e("jsx==registerApp=sendReq=playUrl==", playUrl + "f");
                                    if (!TextUtils.isEmpty(picUrl)) {
                                        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(new URL(picUrl)
                                                .openStream());
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(
                                                bmp, 150, 150, true);
                                        bmp.recycle();
                                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                                    } else {
                                        Bitmap thumb = NBSBitmapFactoryInstrumentation.decodeResource(
                                                context.getResources(),
                                                R.drawable.icon_share);
                                        msg.thumbData = bmpToByteArray(thumb, true);
                                    }
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("video");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    boolean b = api.sendReq(req);
                                    Logs.e("jsx==registerApp=sendReq===", b + "");
                                } else {

                                    // Without a link, the message type depends on whether a
                                    // picture exists and on misKangzhan.
                                    if (!TextUtils.isEmpty(picUrl)) {
                                        WXMediaMessage msg1;
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        if (misKangzhan) {
                                            WXTextObject textObj = new WXTextObject();
                                            textObj.text = mContent;
                                            // 用WXMediaMessage包装
                                            msg1 = new WXMediaMessage();
                                            msg1.mediaObject = textObj;

                                            msg1.description = mContent;

                                            req.transaction = buildTransaction("text");

                                            Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(new URL(picUrl)
                                                    .openStream());
                                            Bitmap thumbBmp = Bitmap.createScaledBitmap(
                                                    bmp, 150, 150, true);
                                            bmp.recycle();
                                            msg1.thumbData = bmpToByteArray(thumbBmp, true);

                                            req.message = msg1;
                                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                            api.sendReq(req);
                                        } else {
                                            // Webpage message pointing at the fixed portal address
                                            // with the title; its thumbnail is downloaded and it
                                            // is sent in the lines after this if/else.
                                            WXWebpageObject webpage = new WXWebpageObject();
                                            webpage.webpageUrl = "http://www.videoportal.example";
                                            msg1 = new WXMediaMessage(webpage);
                                            msg1.title = title;
                                            req.transaction = buildTransaction("webpage");
                                        }


                                        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeStream(new URL(picUrl)
                                                .openStream());
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(
                                                bmp, 150, 150, true);
                                        bmp.recycle();
                                        msg1.thumbData = bmpToByteArray(thumbBmp, true);

                                        req.message = msg1;
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        api.sendReq(req);
                                    } else {
                                        // No link and no picture: only the text is sent, with no
                                        // thumbnail and with transaction "text" + millis.
                                        WXTextObject textObj = new WXTextObject();
                                        textObj.text = mContent;
                                        // 用WXMediaMessage包装
                                        WXMediaMessage msg2 = new WXMediaMessage();
                                        msg2.mediaObject = textObj;

                                        msg2.description = mContent;

                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = buildTransaction("text");
                                        req.message = msg2;
                                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                        api.sendReq(req);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }.start();
                }
            });


        } else if (arg0.getId() == layoutToJingCai.getId()) {
            // Asks for confirmation first; startSinaShare runs only if the user confirms.
            shareToSina();
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    private Tencent mTencent;


    /**
     * Prefixes the type to the current millis, e.g. "video" + millis; a null type gives only the
     * millis, so ids differ for calls made in different milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Starts compression at JPEG quality 100.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        return bmpToByteArray(bmp, needRecycle, 100);
    }

    /**
     * Compresses to JPEG and, while the bytes exceed 32 * 1024 = 32768, retries 10 quality points
     * lower, e.g. 100 gives 40000 bytes, then 90 gives 30000, which is returned. The bitmap is
     * recycled only once a result fits, so it stays usable for the retries, and the quality value
     * is clamped at 0.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle,
                                  final int size) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, size, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result.length > 32 * 1024) {
            int i = size - 10;
            result = bmpToByteArray(bmp, needRecycle, i < 0 ? 0 : i);
        } else if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }

    /**
     * True only if WeChat is installed and supports the SDK API; otherwise it shows the "WeChat
     * not installed" dialog and returns false.
     */
    private static boolean isWXAppInstalledAndSupported(Context context,
                                                        IWXAPI api) {
        boolean b = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!b) {
            dialogMSG("您没有安装微信", context);
        }
        return b;
    }

    /**
     * 判断手机是否安装有qq
     */
    private static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and returns true on the first full or lite QQ package
        // name, compared without regard to case; a null list counts as not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite")
                        || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each of the three callbacks posts a message text to qqZoneHandler, which shows it as a toast
     * and dismisses; onCancel also dismisses directly before posting.
     */
    private class MyIUiListener implements IUiListener {

        public void onCancel() {
            dismiss();
            Message msg = new Message();
            msg.obj = "QQ空间分享失败";
            qqZoneHandler.sendMessage(msg);

        }

        @Override
        public void onError(UiError e) {

            Message msg = new Message();
            // String concatenation turns a null errorMessage into the text "null" instead of
            // failing.
            msg.obj = "" + e.errorMessage;
            qqZoneHandler.sendMessage(msg);
        }

        @Override
        public void onComplete(Object response) {
            Message msg = new Message();
            msg.obj = context.getResources().getString(
                    R.string.share_qqzone_success);
            qqZoneHandler.sendMessage(msg);

        }

    }

    /**
     * Created without a Looper, so it is bound to the thread that constructed the popup; toasts
     * and dismiss run there whichever thread the QQ callback used.
     */
    private Handler qqZoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DialogUtils.getInstance().showToast(context, msg.obj + "");
            dismiss();
        }
    };

    /**
     * Static single-button notice titled "提示" that cannot be closed by touching outside; the
     * confirm listener does nothing beyond the dialog's own handling.
     */
    private static void dialogMSG(String msg, Context nContext) {
        LikeIosWithOnlyCertainDialog clearCacheDialog = new LikeIosWithOnlyCertainDialog(
                nContext);
        clearCacheDialog.setmUserDefinedMsg(msg);
        clearCacheDialog.setmUserDefinedTitle("提示");
        clearCacheDialog.setCanceledOnTouchOutside(false);
        clearCacheDialog
                .setOnCertainButtonClickListener(new LikeIosWithOnlyCertainDialog.OnCertainButtonClickListener() {
                    public void onCertainButtonClick() {
                    }
                });
        clearCacheDialog.show();
    }

    /**
     * This asks for confirmation before sharing to Weibo. Only the confirm button goes on to
     * startSinaShare, and the time argument is not used.
     */
    private void shareToSina() {
        LikeIosDialogThreeBtnHorizontal AoyunShareDialog = new LikeIosDialogThreeBtnHorizontal(
                context);
        AoyunShareDialog.setCanceledOnTouchOutside(false);
        AoyunShareDialog
                .setOnLikeIosDialogThreeBtnHorizontalListener(new LikeIosDialogThreeBtnHorizontal.LikeIosDialogThreeBtnHorizontalListener() {
                    public void onCertainButtonClick(String time) {
                        startSinaShare();
                    }

                    public void onCancleButtonClick() {
                    }

                });
        AoyunShareDialog.show();

    }

    /**
     * With a valid stored token, opens WeiboShareCallbackActivity with extras "picUrl" and
     * "content"; otherwise opens AuthorizeActivity with "Content" (capital C) and "picUrl", so
     * each receiver must read the key spelled as it is here.
     */
    public void startSinaShare() {

        if (AccessTokenKeeper.validAccessToken(context)) {

            Intent intent = new Intent(context, WeiboShareCallbackActivity.class);
            intent.putExtra("picUrl", picUrl);
            intent.putExtra("content", mContent);
            context.startActivity(intent);

        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("Content", mContent);
            mIntent.putExtra("picUrl", picUrl);
            mIntent.setClass(context, AuthorizeActivity.class);
            context.startActivity(mIntent);
        }
    }


    /**
     * WeChat handle created and registered in the constructor and used by both WeChat paths.
     */
    private IWXAPI api;
    public final static int HUDONG_LIVE = 1;
    private MyIUiListener mIUiListener;

    /**
     * The order matters: the locale is applied before the layout is inflated so its strings use
     * it, and the fields are assigned before initView (which reads mChannelId and isFullScreen)
     * and before initData (which reads title, playUrl, picUrl and context).
     */
    public ShareToPopupWindow(String channelId, boolean isLive, Activity context,
                              String title, final String picUrl, final String playurl,
                              final String playingTitle, boolean isFullScreen, int isHudongLive) {
        super(context);
        this.mIsLive = isLive;
        this.mChannelId = channelId;
        this.mPlayingTitle = playingTitle;

        // A stored "locale_on_off" value of "1" selects English; any other value, including a
        // missing one, selects Simplified Chinese. updateConfiguration changes the activity's
        // Resources object, not only this popup.
        if (context.getSharedPreferences("setting_on_off",
                Context.MODE_PRIVATE).getString("locale_on_off", "").equals("1")) {
            Resources resources = context.getResources();
            android.content.res.Configuration conf = resources.getConfiguration();
            conf.locale = Locale.ENGLISH;// 英文

            DisplayMetrics dm = resources.getDisplayMetrics();
            // 应用用户选择语言
            resources.updateConfiguration(conf, dm);
        } else {
            Resources resources = context.getResources();
            android.content.res.Configuration conf = resources.getConfiguration();
            conf.locale = Locale.SIMPLIFIED_CHINESE;// 简体中文

            DisplayMetrics dm = resources.getDisplayMetrics();
            // 应用用户选择语言
            resources.updateConfiguration(conf, dm);
        }

        // Uses the logo from the base paths when no picture URL is given.
        if (TextUtils.isEmpty(picUrl)) {
            this.picUrl = AppContext.getBasePath().get("share_logo_png");
        } else {
            this.picUrl = picUrl;
        }
        this.title = title;
        this.playUrl = playurl;
        this.context = context;
        this.isFullScreen = isFullScreen;

        // Registration result is only logged; the share paths later call
        // isWXAppInstalledAndSupported.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        boolean b = api.registerApp("YOUR_WECHAT_APP_ID");
        Logs.e("jsx==registerApp====", b + "");
        mView = LayoutInflater.from(context).inflate(
                R.layout.share_to_dialog_layout_multi, null);
        mView.setBackgroundColor(Color.parseColor("#88000000"));
        setContentView(mView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable so the popup takes key input; outside touches do not close it, so it closes
        // only through the cancel button, a share result or dismiss.
        setFocusable(true);
        setOutsideTouchable(false);

        // The slide animation is used only when MainActivity's flag is set.
        if (MainActivity.isXdhAnimation) {
            setAnimationStyle(R.style.popupTranslateAnimation);
        }

        initView();
        initAction();


        initData();
    }

    /**
     * All five targets share this class as their listener, and onClick tells them apart by view
     * id; the cancel button has its own listener.
     */
    public void initAction() {
        mSina.setOnClickListener(this);
        mQQkj.setOnClickListener(this);
        mWeixing.setOnClickListener(this);
        mPengyou.setOnClickListener(this);
        layoutToJingCai.setOnClickListener(this);
    }

    /**
     * The layoutToJingCai entry is shown only for channel "studio4" when the base path
     * "zb_video_enable" is "1". Otherwise it is GONE in fullscreen, which collapses its space, and
     * INVISIBLE elsewhere, which keeps the layout spacing.
     */
    private void initView() {
        mSina = (TextView) mView.findViewById(R.id.tvToSina);
        mQQkj = (TextView) mView.findViewById(R.id.tvToQQKj);
        mWeixing = (TextView) mView.findViewById(R.id.tvToWeixing);
        mPengyou = (TextView) mView.findViewById(R.id.tvToPengyou);
        layoutToJingCai = (RelativeLayout) mView.findViewById(R.id.layoutToJingCai);

        //竞彩分析
        if (mChannelId!=null&&mChannelId.equals("studio4")
                && AppContext.getBasePath().get("zb_video_enable") != null
                && AppContext.getBasePath().get("zb_video_enable").equals("1")) {
            layoutToJingCai.setVisibility(View.VISIBLE);
        } else {
            layoutToJingCai.setVisibility(isFullScreen ? View.GONE : View.INVISIBLE);
        }


        // Clears the show-share flag and dismisses; dismiss would also clear it, since it checks
        // the flag itself.
        TextView cancleButton = (TextView) mView
                .findViewById(R.id.tvCanncleSharesTo);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                ControllerUI.getInstance().setmIsShowShare(false);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * True only when the latest click was the QQ Zone button.
     */
    public boolean isTencentShare() {
        return isTencentShare;
    }

    /**
     * Returns the same lazily created listener that shareToQzone uses, so a caller can feed QQ
     * results back into it.
     */
    public IUiListener getQQBackListener() {
        if (mIUiListener == null) {
            mIUiListener = new MyIUiListener();
        }
        return mIUiListener;
    }

    /**
     * Read at click time by onClick and the WeChat paths, so it must be set before the user taps.
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
