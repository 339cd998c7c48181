/*
 * Drives a scrolling comment overlay on top of a video player and the flow for posting new
 * comments. getInstance hands out one instance per Context. configDanMu must run first: it binds
 * the player, finds the overlay view and builds the rendering context. After that,
 * requestDanMuData fetches a page, convertData turns it into a JSON array, and startDanmaku parses
 * that array and prepares the overlay. When an item tagged as last is shown, the draw callback
 * requests the next page from that item's time, so playback drives paging, while visibility
 * follows flags read from ControllerUI.
 */
package cn.ixtato.restructure.danmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.DanmuPopWindowUtils;
import cn.ixtato.utils.HideKeyBoardUtils;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

@NBSInstrumented
public class DanMuUtil implements View.OnClickListener, TextWatcher {


    /**
     * Holds one instance per Context. The WeakHashMap holds keys weakly and values sit behind a
     * WeakReference, so this map alone keeps neither the Context nor the instance alive.
     */
    private static Map<Context, WeakReference<DanMuUtil>> maps = new WeakHashMap<>();
    private Button mInputDanMuBtn;
    private BaseDanmakuParser mParser;
    private IDanmakuView mDanmakuView;

    private Context mContext;
    private IjkVideoView mIjkVideoView;
    private DanmuPopWindowUtils DanmuPop;
    private RelativeLayout sendContainer;
    private EditText mSendContent;
    private Button mSendBtn;
    private DanmakuContext mDanmakuContext;
    /**
     * Holds the pid of the newest comment in the latest page. convertData flags the entry with
     * this pid as last, so it must be assigned before that conversion runs.
     */
    private int lastId;
    /**
     * Set to true once a page arrives with fewer than 100 entries. danmakuShown then stops
     * requesting further pages.
     */
    private boolean mAllDown;
    private String mVid;
    /**
     * Holds the player position captured when the input button is pressed. It is later posted as
     * the comment's time.
     */
    private int currentPosition;
    /**
     * Holds the page request in flight, so that a newer request can cancel it.
     */
    private Call<String> mCall;


    private DanMuUtil(Context context) {
        mContext = context;
    }

    /**
     * Returns the cached instance for this Context while its weak reference still holds one;
     * otherwise it creates a new instance and replaces the map entry. Being synchronized, two
     * threads asking for the same Context cannot each store their own instance.
     */
    public synchronized static DanMuUtil getInstance(Context context) {
        WeakReference<DanMuUtil> ref = maps.get(context);
        if (ref != null && ref.get() != null) {
            return ref.get();
        } else {
            DanMuUtil util = new DanMuUtil(context);
            maps.put(context, new WeakReference<>(util));
            return util;
        }
    }

    /**
     * Checked by configDanMu and requestDanMuData. It returns true, so neither method is skipped
     * by it.
     */
    private boolean isContinue() {
        return true;
    }

    public void configDanMu(IjkVideoView iv) {
        try {
            if (!isContinue()) return;
            Logs.d("cbox_danmu", "run configDanMu");


            mIjkVideoView = iv;

            // Everything below needs the player's view tree, because the overlay and the input
            // button are looked up there.
            if (mIjkVideoView == null || mIjkVideoView.getRootView() == null) return;


            HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
            maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

            // 设置是否禁止重叠
            HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
            overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
            overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);


            // The overlay is found by id under the player's root view, so it must live in the same
            // hierarchy as the player.
            mDanmakuView = (IDanmakuView) mIjkVideoView.getRootView().findViewById(R.id.v_danmaku);

            initSendView(mIjkVideoView.getRootView());

            mDanmakuContext = DanmakuContext.create();
            // The chain calls setScrollSpeedFactor twice, and 2.0f is set after 1.2f. The line
            // limit and overlap maps built above are applied here.
            mDanmakuContext.setDanmakuStyle(2, 3).setDuplicateMergingEnabled(
                    false).setScrollSpeedFactor(1.2f).setMaximumVisibleSizeInScreen(-1).setScaleTextSize(
                    1.2f)
                    .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair).setScrollSpeedFactor(2.0f);
        } catch (Exception e) {
            // Errors are only printed, so a failed setup can leave the fields from this call
            // partly assigned.
            e.printStackTrace();
        }

    }

    /**
     * Loads one page of comments for vid, passing top and bottom to the request unchanged. The
     * paging call from danmakuShown passes the last shown item's time as top and 0 as bottom. A
     * blank vid does nothing.
     */
    public void requestDanMuData(String vid, int top, int bottom) {
        try {
            if (!isContinue()) return;
            if (StringTools.isBlank(vid)) return;

            // Cancelling the previous call stops an older page from arriving after a newer request
            // and restarting the overlay with stale data.
            if (mCall != null) {
                Logs.d("cbox_danmu", "run requestDanMuData, 请求 cancel");
                mCall.cancel();
            }
            Logs.d("cbox_danmu", "run requestDanMuData");

            mVid = vid;
            mCall = CntvApi.getDanMu("http://barrage.example/data/barrage", vid, 0, top, bottom);
            mCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        DanMuBean resultBean = JSON.parseObject(response.body(), DanMuBean.class);
                        if (resultBean != null && resultBean.data != null) {
                            // A page with fewer than 100 entries counts as the final one. For
                            // example, 37 entries set mAllDown and end paging, while exactly 100
                            // keep it going.
                            mAllDown = resultBean.data.content.size() < 100;
                            Logs.d("cbox_danmu", mAllDown ? "弹幕数据全部请求完毕" : "弹幕数据未请求完毕");
                            lastId = resultBean.data.lastid;
                            // lastId is stored before convertData runs, so that the entry with
                            // that pid gets isLast "true".
                            startDanmaku(convertData(resultBean.data.content).toString());
                        }
                        Logs.d("cbox_danmu", "弹幕数据请求成功，处理数据正常");
                    } catch (Exception e) {
                        Logs.d("cbox_danmu", "弹幕数据请求成功，处理数据异常，异常信息：" + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ToastTools.showShort(mContext, "弹幕数据请求失败");
                    // On failure the overlay restarts with a one-entry placeholder at the current
                    // position. An empty tagged item is then scheduled 300000 ms later, and
                    // showing it makes danmakuShown retry. Example: at 60000 ms in a 3600000 ms
                    // video the retry item lands at 360000 ms; at 3400000 ms nothing is scheduled,
                    // because 3700000 passes the duration.
                    startDanmaku(converDelaytData().toString());
                    if (mIjkVideoView.getCurrentPosition() + 5 * 1000 * 60 < mIjkVideoView.getDuration()) { // 判断弹幕加载判断时间点不能大于视频时间长度
                        addDelayDanmaku(false, "", mIjkVideoView.getCurrentPosition() + 5 * 1000 * 60);
                        Logs.d("cbox_danmu", "弹幕数据请求失败");
                    }


                }
            });
        } catch (Exception e) {
            // Applies the same fallback as onFailure to errors thrown while the request is being
            // started.
            e.printStackTrace();
            startDanmaku(converDelaytData().toString());
            Logs.d("cbox_danmu", "网络请求弹幕数据失败，异常信息：" + e.getMessage());
            if (mIjkVideoView.getCurrentPosition() + 5 * 1000 * 60 < mIjkVideoView.getDuration()) { // 判断弹幕加载判断时间点不能大于视频时间长度
                addDelayDanmaku(false, "", mIjkVideoView.getCurrentPosition() + 5 * 1000 * 60);
            }
        }


    }

    /**
     * 解析弹幕数据并重新准备弹幕视图
     */
    public void startDanmaku(String data) {
        // Rebuilds the overlay from a JSON string: it parses the data, releases the old state,
        // prepares with the shared context and installs a fresh callback. A missing overlay or
        // blank data leaves the current state untouched.
        if (mDanmakuView == null) return;
        if (StringTools.isBlank(data)) return;

        Logs.d("cbox_danmu", "run startDanmaku");
        mParser = createParser(data);

        // Releasing before prepare drops the previous page, so each page replaces what was loaded
        // rather than adding to it.
        mDanmakuView.release();
        mDanmakuView.prepare(mParser, mDanmakuContext);
        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
                // The tag is read through its string form, so only a tag that reads "true" (case
                // ignored) counts. A null tag becomes "null" and is skipped. addDelayDanmaku sets
                // the tag to true.
                if (Boolean.parseBoolean("" + danmaku.tag)) {
                    Logs.d("cbox_danmu", "最后一条弹幕显示了，弹幕文字是：" + danmaku.text + ",显示时间是第" + danmaku.getTime() / 1000 + "秒");
                    Logs.d("cbox_danmu", mAllDown ? "弹幕数据已全部请求完毕，不再请求" : "请求接下来的100条弹幕数据");
                    if (!mAllDown) {
                        // Pages again only when at least 10 s of video remain after this item. For
                        // example, with duration 600000 and item time 595000 the gap is 5000 ms,
                        // so no request is made.
                        if ((mIjkVideoView.getDuration() - danmaku.getTime()) >= 10 * 1000) { // 判断弹幕加载判断时间点不能大于视频时间长度
                            requestDanMuData(mVid, (int) (danmaku.getTime()), 0);

                        }
                    }
                }
            }

            @Override
            public void prepared() {
                // Once parsing is ready, comment playback is aligned with the player's current
                // position instead of starting from zero.
                if (mIjkVideoView == null) {
                    mDanmakuView.start();
                } else {
                    setStartDanmukuTime(mIjkVideoView.getCurrentPosition());
                    Logs.d("cbox_danmu", "弹幕资源准备完毕，在第" + mIjkVideoView.getCurrentPosition() / 1000 + "秒开始播放");
                }

            }
        });
    }

    private void setStartDanmukuTime(long time) {
        Logs.d("cbox_danmu", "run setStartDanmukuTime");

        // A position of zero or below starts the overlay from its beginning.
        if (time > 0) {
            mDanmakuView.start(time);
        } else {
            mDanmakuView.start();
        }
        // The overlay is shown only when the player is full screen and comments are turned on.
        // Playback must also not be user-paused, interactive, on the short-video tab or offline.
        // Any other combination hides it.
        if (ControllerUI.getInstance().ismIsFullScreen()
                && ControllerUI.getInstance().ismDanMuOpend()
                && !ControllerUI.getInstance().ismIsUserPause()
                && !ControllerUI.getInstance().ismIsInteractionPlay()
                && !ControllerUI.getInstance().ismIsMicroVideoTab()
                && !ControllerUI.getInstance().ismIsFromOffline()) {
            showDanMuOnCheck();
        } else {
            hideDanMu();

        }

    }

    /**
     * Keeps the overlay clock in step with the player after a seek. It needs configDanMu to have
     * found the overlay first.
     */
    public void seekToDanmuKuTime(long time) {
        mDanmakuView.seekTo(time);

    }

    /**
     * Maps each comment to an object with string values for relative_time, pid, message, userid
     * and isLast. isLast is "true" only where pid equals lastId, otherwise "false". Every value
     * goes through string concatenation, so a null message becomes "null". An empty list yields an
     * empty array.
     */
    private JSONArray convertData(List<DanMuBean.DataEntity.ContentEntity> contents) {
        JSONArray json = new JSONArray();
        for (DanMuBean.DataEntity.ContentEntity entity : contents) {
            ArrayMap<String, String> object = new ArrayMap<>();
            object.put("relative_time", entity.relative_time + "");
            object.put("pid", entity.pid + "");
            object.put("message", entity.message + "");
            object.put("userid", entity.authorid + "");
            object.put("isLast", (entity.pid == lastId) + "");
            if (entity.pid == lastId) {
                Logs.d("cbox_danmu", "当前已有的弹幕数据中的最后一条是：" + entity.message + ",时间是第" + entity.relative_time / 1000 + "秒");
            }
            json.put(object);
        }

        Logs.e("弹幕", json + "");
        return json;
    }

    /**
     * Builds a one-entry array at the player's current position, with an empty message and an
     * empty isLast. This lets the overlay be prepared and its clock started when no real page is
     * available.
     */
    private JSONArray converDelaytData() {
        JSONArray json = new JSONArray();

        ArrayMap<String, String> object = new ArrayMap<>();
        object.put("relative_time", mIjkVideoView.getCurrentPosition() + "");
        object.put("pid", "45005351");
        object.put("message", "");
        object.put("userid", "");
        object.put("isLast", "");
        json.put(object);
        Logs.e("弹幕", json + "");
        return json;
    }

    /**
     * A null stream gives a parser that yields an empty Danmakus. JSON that fails to load makes
     * this return null, and startDanmaku passes that result to prepare.
     */
    private BaseDanmakuParser createParser(String stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        try {
            BaseDanmakuParser parser = new AcFunDanmakuParser();


            JSONSource source = new JSONSource(stream);
            parser.load(source);
            return parser;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 在当前播放时间之后添加一条滚动弹幕
     */
    public void addDanmaku(boolean islive, String content, long time) {
        Logs.d("cbox_danmu", "run addDanmaku");
        // Adds a local right-to-left item for text the user just sent, timed 1200 ms after the
        // overlay's current time so it enters shortly after sending. Text size scales with
        // density: at density 3.0 it is 16 × 2.4 = 38.4. mParser must already have been set by
        // startDanmaku.
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = islive;
        danmaku.borderColor = Color.WHITE;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = 16 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * Styled like addDanmaku but placed at the given absolute time with tag true. danmakuShown
     * therefore treats it as the last item and requests more data when it appears.
     */
    public void addDelayDanmaku(boolean islive, String content, long time) {
        Logs.d("cbox_danmu", "run addDanmaku");
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = islive;
        danmaku.setTime(time);
        danmaku.tag = true;
        danmaku.textSize = 16 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);

    }

    /**
     * Builds spanned text whose first six characters are replaced by the drawable through an
     * ImageSpan, followed by plain text. One background color span covers the whole string.
     */
    private SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("图文混排");
        spannableStringBuilder.setSpan(new BackgroundColorSpan(Color.parseColor("#8A2233B1")), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 以下方法请随组件的生命周期调用
     */

    public void resumeDanMu() {
        // Resumes only an overlay that is prepared and paused, and only when the ControllerUI
        // flags used by setStartDanmukuTime allow showing.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            if (mDanmakuView.isPaused() && ControllerUI.getInstance().ismIsFullScreen()
                    && !ControllerUI.getInstance().ismIsUserPause() && ControllerUI.getInstance().ismDanMuOpend()
                    && !ControllerUI.getInstance().ismIsInteractionPlay()
                    && !ControllerUI.getInstance().ismIsMicroVideoTab()
                    && !ControllerUI.getInstance().ismIsFromOffline()) {
                Logs.d("cbox_danmu", "run resumeDanMu, resume, showdanmu");
                mDanmakuView.resume();
                mDanmakuView.setVisibility(View.VISIBLE);
                mDanmakuView.show();

            }
        }

    }

    public void pauseDanMu() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            Logs.d("cbox_danmu", "run pauseDanMu, pause");
            mDanmakuView.pause();
        }
    }

    /**
     * Pause and resume keep the overlay's state. Destroy releases it and clears the field, after
     * which the null-guarded methods here do nothing until configDanMu finds the view again.
     */
    public void destroyDanMu() {
        if (mDanmakuView != null) {
            Logs.d("cbox_danmu", "run destroyDanMu, reslease ,set null");
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    public void startDanMu() {
        if (mDanmakuView != null) {
            mDanmakuView.start();
        }
    }

    public void stopDanMu() {
        if (mDanmakuView != null) {
            mDanmakuView.stop();
        }

    }

    public void showDanMu() {
        try {
            if (mDanmakuView != null) {
                if (ControllerUI.getInstance().ismIsFullScreen()
                        && !ControllerUI.getInstance().ismIsInteractionPlay()
                        && !ControllerUI.getInstance().ismIsMicroVideoTab()
                        && !ControllerUI.getInstance().ismIsFromOffline()) {
                    Logs.d("cbox_danmu", "run showDanMu, resume, set Visiable, show ");

                    // Restarts from the player's position instead of resuming, so comments match
                    // playback after being hidden. Unlike setStartDanmukuTime, this check ignores
                    // the turned-on and user-paused flags. Exceptions are only printed.
                    mDanmakuView.start(mIjkVideoView.getCurrentPosition());
                    mDanmakuView.setVisibility(View.VISIBLE);
                    mDanmakuView.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void hideDanMu() {
        if (mDanmakuView != null) {
            Logs.d("cbox_danmu", "run hideDanMu");
            mDanmakuView.hide();
        }
    }

    public void showDanMuOnCheck() {
        if (mDanmakuView != null) {
            if (ControllerUI.getInstance().ismIsFullScreen()
                    && !ControllerUI.getInstance().ismIsInteractionPlay()
                    && !ControllerUI.getInstance().ismIsMicroVideoTab()
                    && !ControllerUI.getInstance().ismIsFromOffline()) {
                Logs.d("cbox_danmu", "run showDanMuOnCheck");
                // Posts the visibility change to the handler instead of running it inline, so it
                // happens after the current work on the handler's thread.
                handler.post(runnableUi);
            }
        }
    }

    public void showDanMuView() {
        if (mDanmakuView != null
                && ControllerUI.getInstance().ismIsFullScreen()
                && !ControllerUI.getInstance().ismIsInteractionPlay()
                && !ControllerUI.getInstance().ismIsMicroVideoTab()
                && !ControllerUI.getInstance().ismIsFromOffline()) {
            Logs.d("cbox_danmu", "run showDanMuView, pause , set Visisable");
            // Pausing and then making the view visible shows the overlay frozen at its current
            // frame, without advancing it.
            mDanmakuView.pause();
            mDanmakuView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDanMuView() {
        if (mDanmakuView != null) {
            Logs.d("cbox_danmu", "run hideDanMuView,set Gone");
            mDanmakuView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        if (mDanmakuView != null) {
            Logs.d("cbox_danmu", "run isShowing");

            // Reports the view's isShown result, or false when no overlay is bound.
            return mDanmakuView.isShown();
        }
        return false;
    }

    private void setShowDanmaku(boolean showDanmaku) {
        if (showDanmaku) {
            showDanMu();
            Logs.d("cbox_danmu", "弹幕显示了");
        } else {
            hideDanMu();
            Logs.d("cbox_danmu", "弹幕隐藏了");
        }
    }

    /**
     * Registers this object as click listener on the input button. When the popup's message field
     * exists, it also becomes that field's text watcher, so afterTextChanged can toggle the send
     * button.
     */
    private void initSendView(View root) {
        mInputDanMuBtn = (Button) root.findViewById(R.id.danMuInputBtn);
        DanmuPop = DanmuPopWindowUtils.getInstance();
        setListener(mInputDanMuBtn);
        if (DanmuPop.DanmuMessage != null)
            DanmuPop.DanmuMessage.addTextChangedListener(this);
    }

    private void setListener(View view) {
        if (view != null)
            view.setOnClickListener(this);
    }

    public void showInputDanMuBtn() {
        setViewVisible(mInputDanMuBtn, View.VISIBLE);
    }

    public void hideInputDanMuBtn() {
        setViewVisible(mInputDanMuBtn, View.GONE);
    }

    public void showSendDanMuView() {
        if (mIjkVideoView != null) {
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                ((VodPlayMediaController) mIjkVideoView.getmMediaController()).setViewHidden();
            }
        }
        // The flag is set before the popup opens, and hideSendDanMuView clears it. The popup
        // receives this object as its listener.
        ControllerUI.getInstance().setmIsShowSendDanMu(true);
        DanmuPop.showDanmuPopWindow(mContext, mIjkVideoView.getRootView(), this);
    }

    public void hideSendDanMuView() {

        ControllerUI.getInstance().setmIsShowSendDanMu(false);
        setViewVisible(sendContainer, View.GONE);
        if (mSendContent != null) {
            mSendContent.clearFocus();
            HideKeyBoardUtils.forceHideKeyBoard(mContext, mSendContent);
        }

    }

    private void sendDanMu(String content) {
        // Posts the comment with the vid from the latest request and the position captured in
        // onClick, or "0" when no player is bound. Success and error both close the popup and
        // clear the input; only an error shows a toast.
        CntvApi.postDanMu(content, mVid, AccHelper.getUserId(mContext),
                AccHelper.getNickName(mContext),
                mIjkVideoView != null ? "" + currentPosition : "0").
                compose(Transformers.applySchedulers()).subscribe(new Subscriber<CommentBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideSendDanMuView();
                DanmuPop.hidePopWindow();
                ToastTools.showShort(mContext, "弹幕发送失败，请稍后再试");
                if (mSendContent != null) {
                    mSendContent.setText("");
                }
            }

            @Override
            public void onNext(CommentBean danMuBean) {
                hideSendDanMuView();
                DanmuPop.hidePopWindow();
                if (mSendContent != null) {
                    mSendContent.setText("");
                }


            }
        });
    }

    private void setViewVisible(View view, int visible) {
        if (view != null)
            view.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logged-out users are sent to LoginActivity. Logged-in users get the popup, and the
            // player position is stored so the posted comment carries the time it was started.
            case R.id.danMuInputBtn:
                if (AccHelper.isLogin(mContext)) {
                    hideInputDanMuBtn();
                    showSendDanMuView();
                    if (mIjkVideoView != null)
                        currentPosition = mIjkVideoView.getCurrentPosition();
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.danmuSendBtn:
                // Taps within a second of the last accepted one are dropped, so one comment is not
                // sent twice.
                if (isFastDoubleClick()) {
                    return;
                }
                if (NetUtils.isNetworkConnected(mContext)) {
                    if (!TextUtils.isEmpty(DanmuPop.DanmuMessage.getText().toString().trim())) {
                        // The text is shown locally first and then posted, so it appears whether
                        // or not the post succeeds. Blank text only closes the keyboard and the
                        // popup.
                        addDanmaku(false, DanmuPop.DanmuMessage.getText().toString().trim(), 0);
                        sendDanMu(DanmuPop.DanmuMessage.getText().toString().trim());
                    } else {
                        HideKeyBoardUtils.forceHideKeyBoard(mContext, DanmuPop.DanmuMessage);
                        DanmuPop.hidePopWindow();
                    }
                } else {
                    // Without a network no post is made; the popup closes and a failure toast is
                    // shown.
                    hideSendDanMuView();
                    DanmuPop.hidePopWindow();
                    ToastTools.showShort(mContext, "弹幕发送失败，请稍后再试");
                }
                break;
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is enabled with white text only while the field holds non-blank text.
        // Otherwise it is disabled and gray.
        if (s != null) {
            if (StringTools.isNotBlank(s.toString())) {
                DanmuPop.DanmuSend.setEnabled(true);
                DanmuPop.DanmuSend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                DanmuPop.DanmuSend.setEnabled(false);
                DanmuPop.DanmuSend.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

            }
        }
    }

    /**
     * Static, so one throttle is shared by every instance across all contexts.
     */
    private static long lastClickTime;
    private long DELAY_TIME = 1 * 1000;

    /**
     * Returns true when the last accepted click was less than DELAY_TIME ago, and rejected clicks
     * don't move lastClickTime. Example: a click accepted at 5000, then a tap at 5600 is rejected
     * (600 ms) and a tap at 6100 is accepted (1100 ms). A zero or negative gap is accepted.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Built when the instance is constructed, with that thread's looper, which is where runnableUi
     * runs.
     */
    Handler handler = new Handler();
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            //更新界面
            mDanmakuView.setVisibility(View.VISIBLE);
            mDanmakuView.show();

        }

    };

    /**
     * Custom item drawing: stroke drawing is turned off, and a rectangle is drawn 2 px inside each
     * edge of the item's painted bounds.
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }

        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {

            // The paint is reused across calls and its color changes only for the logged-in user's
            // own items. Other items are drawn with whatever color the paint already holds.
            paint.setAntiAlias(true);

            // The stored user id must parse as an int, or parseInt throws here.
            if (danmaku.userId == (Integer.parseInt(AccHelper.getUserId(mContext)))) {
                paint.setColor(Color.argb(0x21, 0x00, 0xCD, 0xCD));

            }
            canvas.drawRect(left + 2, top + 2, left + danmaku.paintWidth - 2, top + danmaku.paintHeight - 2, paint);
        }
    }
}
