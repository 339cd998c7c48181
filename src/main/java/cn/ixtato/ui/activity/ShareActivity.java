/*
 * Lets the user edit and post a share message to one of three social platforms, chosen by the
 * "type" intent extra. onCreate looks up the views, wires the listeners, then builds the default
 * text from the intent extras, shortening the playing title when the text is over 140 characters.
 * Pressing share checks the 140-character limit. For Sina or Tencent it logs in first when no
 * valid stored authorization exists; otherwise the post runs on a new thread. Results come back as
 * message codes to one Handler per platform, which shows a toast, records a tracking event and
 * closes the screen on success.
 */
package cn.ixtato.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.weibo.BaseActivity;
import cn.ixtato.common.weibo.QQZone;
import cn.ixtato.common.weibo.SinaWeibo;
import cn.ixtato.common.weibo.SinaWeiboAPI;
import cn.ixtato.common.weibo.TencentWeibo;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.List;

public class ShareActivity extends BaseActivity implements
        View.OnClickListener, RequestListener {

    /**
     * Platform keys compared with the "type" extra in onClick; any value other than the Sina and
     * Tencent keys is sent to QQ Zone.
     */
    public static String TENGXUNWEIBO = "txweibo";
    public static String SINA = "sina";
    public static String QQKJ = "qqkj";

    private TextView mCancelTextView;
    private TextView mCurrenCounTextView;

    private EditText mShareEditText;
    private Button mShareButton;

    private String yijiString;

    // 微博能容纳的最大字数140
    private int WEIBO_MAX_LENGTH = 140;
    // 微博正文
    private String mContent;
    // 微博配图url
    private String picUrl;
    // 视频播放地址
    private String playUrl;
    private String title;
    private String mWeiboString;
    private String mPlayingTitle;
    /**
     * Kept as a field so onActivityResult can hand it the SSO result; it stays null unless SSO
     * authorization was started.
     */
    private SsoHandler mSsoHandler;

    private Oauth2AccessToken mAccessToken;

    /**
     * Assigned from getBooleanExtra with false defaults, so these are never null after initData.
     */
    private Boolean isWeiShare = false;

    private Boolean mIsLive = false;

    private boolean mIsComment = false;// 判断是否是评论

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout is inflated with the stored theme.
        setTheme(getPersistStyle());
        setContentView(R.layout.activity_share);
        // initView must run first because initAction and initData both use the views it looks up.
        initView();
        initAction();
        initData();

    }

    /**
     * Falls back to the blue style when no theme has been stored under "StyleKey".
     */
    private int getPersistStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(
                "StyleKey", R.style.ResourceBlueStyle);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        mCancelTextView = (TextView) findViewById(R.id.tvCancel);
        mCurrenCounTextView = (TextView) findViewById(R.id.tvCurentCount);
        mShareEditText = (EditText) findViewById(R.id.etShare);
        mShareButton = (Button) findViewById(R.id.btnShare);
    }

    /**
     * 初始化数据：正文和配图
     */
    @Override
    protected void initData() {

        // 得到intent的数据。
        Intent intent = getIntent();
        // Any of these string extras is null when the caller omits it; title, mPlayingTitle and
        // playUrl are allowed to be null below, while onClick requires the type extra to be set.
        picUrl = intent.getStringExtra("picUrl");
        title = intent.getStringExtra("title");
        playUrl = intent.getStringExtra("playUrl");
        mWeiboString = intent.getStringExtra("type");
        mIsLive = intent.getBooleanExtra("islive", false);
        mPlayingTitle = intent.getStringExtra("playingtitle");

        yijiString = intent.getStringExtra("yiji");

        mIsComment = intent.getBooleanExtra("comment", false);

        isWeiShare = intent.getBooleanExtra("weishare", false);
        mContent = intent.getStringExtra("content");
        Logs.e("jsx==share=title==sact=", title + "");
        // 直播（非微分享）或播放地址为空时，使用应用默认的下载路径
        if (!isWeiShare && mIsLive || TextUtils.isEmpty(playUrl)) {
            playUrl = this.application.getBasePath().get(
                    "zongyi_download_shareUrl");
        }
        // 如果内容为空；则默认有主播标题，直播标题
        if (TextUtils.isEmpty(mContent)) {
            // When the show title and the playing title are the same, the name appears once;
            // otherwise both are joined, with null parts written as empty strings.
            if (!TextUtils.isEmpty(title)
                    && title.equals(mPlayingTitle)) {
                mContent = getString(R.string.share_content_hit)
                        + title + ",邀请您一同观看！猛戳";
            } else {
                        mContent = getString(R.string.share_content_hit)
                                + (title == null ? "" : title)
                                + (mPlayingTitle == null ? "" : mPlayingTitle)
                                + ",邀请您一同观看！猛戳";
            }


            // 微分享时使用默认分享的文字
            if (isWeiShare) {
                mContent = this.application.getBasePath().get(
                        "zb_video_content");
            }
            // Only done when the text was built here; content passed in by the caller is used
            // without the URL.
            mContent += playUrl;
        }

        // Shortens over-long text by cutting the playing title down to its first four characters
        // plus "...", e.g. a playing title "ABCDEFGH" turns into "ABCD..." inside the text; a
        // title of four characters or fewer is replaced whole. String.replace swaps every
        // occurrence, and the result is not measured against 140 again.
        if (mContent.length() > 140 && mPlayingTitle != null) {
            if (mPlayingTitle.length() > 4) {
                mContent = mContent.replace(mPlayingTitle.substring(4, mPlayingTitle.length()), "...");
            } else {
                mContent = mContent.replace(mPlayingTitle, "...");
            }
        }
        mShareEditText.setText(mContent);
        // The counter shows characters used, not characters left.
        mCurrenCounTextView.setText(mContent.length() + "");


    }

    @Override
    protected void initAction() {
        mCancelTextView.setOnClickListener(this);
        mShareButton.setOnClickListener(this);

        // On every edit the counter is refreshed with the current length, whether under or over
        // the limit.
        mShareEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String mText = mShareEditText.getText().toString();
                int len = mText.length();
                if (len <= WEIBO_MAX_LENGTH) {
                    // 剩余字数
                    int remaining = WEIBO_MAX_LENGTH - len;
                    mCurrenCounTextView.setText(mText.length() + "");
                } else {
                    mCurrenCounTextView.setText(mText.length() + "");

                    // 超过的字数
                    int beyond = len - WEIBO_MAX_LENGTH;

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the edited text back into mContent, which onClick checks and the send
                // methods post.
                mContent = mShareEditText.getText().toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mShareButton.getId()) {
            // 微博
            if (mContent != null && mContent.length() > WEIBO_MAX_LENGTH) {
                ToastTools.showShort(AppContext.getInstance(), "分享字数超过"
                        + WEIBO_MAX_LENGTH + "字限制,请调整后进行分享");
            } else {
                if (mWeiboString.equals(SINA)) {
                    // Loads the stored Sina token so isValid reflects the saved authorization.
                    SinaWeibo.getInstance().readAuthor(this);
                    if (!SinaWeibo.isValid()) {
                        // With the Sina app installed, authorization goes through SSO, whose
                        // result arrives via onActivityResult; otherwise the helper's own login is
                        // used. This branch posts nothing itself, so the user presses share again
                        // once authorized.
                        if (isSinaClientAvailable(this)) {
                            AuthInfo mAuthInfo = new AuthInfo(this,
                                    Constants.SINA_APP_ID,
                                    Constants.SINA_REDIRECT_URL,
                                    Constants.SINA_SCOPE);
                            mSsoHandler = new SsoHandler(this, mAuthInfo);
                            mSsoHandler.authorize(Authlistener);
                        } else {
                            SinaWeibo.getInstance().login(this);
                        }
                    } else {
                        // Network calls run off the main thread; the outcome returns through
                        // onComplete or onWeiboException to sinaHandler.
                        new Thread() {
                            public void run() {
                                sendSinaWeibo();
                            }
                        }.start();
                    }
                } else if (mWeiboString.equals(TENGXUNWEIBO)) {
                    TencentWeibo.readAuthor(this);
                    if (!TencentWeibo.isValid()) {
                        TencentWeibo.getInstance().login(this);
                    } else {
                        new Thread() {
                            public void run() {
                                // The result is posted to tencentHandler as 1 for success or 0 for
                                // failure, so the toast and finish run on the main thread.
                                boolean b = TencentWeibo.getInstance().sendWeibo(
                                        ShareActivity.this, mContent,
                                        picUrl, playUrl);
                                if (b) {
                                    tencentHandler.sendEmptyMessage(1);
                                } else {
                                    tencentHandler.sendEmptyMessage(0);
                                }
                            }

                            ;
                        }.start();
                    }
                }
                // QQ空间
                else {
                    // Every type other than the Sina and Tencent keys lands here, with no login
                    // check in this class. Results reach qqZoneHandler one second after the send
                    // returns.
                    new Thread() {
                        public void run() {
                            boolean b = QQZone.getInstance().sendWeibo(
                                    ShareActivity.this, title, mContent,
                                    picUrl, playUrl);
                            if (b) {
                                qqZoneHandler.sendEmptyMessageDelayed(1, 1000);
                            } else {
                                qqZoneHandler.sendEmptyMessageDelayed(0, 1000);
                            }

                        }
                    }.start();
                }
            }

        } else if (v.getId() == mCancelTextView.getId()) {
            // Closes the screen without sending anything.
            finish();
        }


    }

    /**
     * Created on the main thread while the activity is built, so its messages run there. Codes: 0
     * failure, 1 success, 2222 repeated content; only success closes the screen, so the user can
     * edit and retry after the others.
     */
    private Handler sinaHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                case 0:
                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_sina_failed);
                    break;
                case 1:
                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_sina_success);
                    // Sina success is tracked with the show title and the yiji extra, while QQ
                    // Zone and Tencent track the playing title.
                    AppContext.setTrackEvent(title, "分享_新浪微博", "直播_"
                            + yijiString, "", "分享", AppContext.getInstance());
                    finish();
                    break;

                case 2222:

                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_sina_chongfu);


                    break;

            }

            ;
        }

        ;
    };


    private Handler qqZoneHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 0:
                    // Failure leaves the screen open so the text can be shared again.
                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_qqzone_failed);
                    break;
                case 1:
                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_qqzone_success);
                    AppContext.setTrackEvent(mPlayingTitle, "分享_QQ空间", "", "", "分享", AppContext.getInstance());
                    finish();
                    break;

            }

            ;
        }

        ;
    };

    private Handler tencentHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 0:
                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_tencent_failed);
                    break;
                case 1:
                    DialogUtils.getInstance().showToast(ShareActivity.this,
                            R.string.share_tencent_success);
                    AppContext.setTrackEvent(mPlayingTitle, "腾讯微博", "", "", "分享", AppContext.getInstance());
                    finish();
                    break;

            }

            ;
        }

        ;
    };


    /**
     * Runs on the worker thread started in onClick. Rebuilds an access token from the saved Sina
     * fields, then uploads with an image when filePath is set or posts text only; this activity is
     * the request listener in both cases.
     */
    protected void sendSinaWeibo() {
        SinaWeibo.getInstance().readAuthor(this);
        mAccessToken = new Oauth2AccessToken();
        mAccessToken.setToken(SinaWeibo.access_token);
        mAccessToken.setExpiresTime(SinaWeibo.expires_in);
        if (!StringTools.isEmpty(filePath)) {
            SinaWeiboAPI api = new SinaWeiboAPI(mAccessToken);
            api.upload(this, mContent, filePath, null, null, this);
        } else {
            SinaWeiboAPI api = new SinaWeiboAPI(mAccessToken);
            api.update(this, mContent, null, null, this);
        }

    }

    private String filePath;

    @Override
    public void onComplete(String arg0) {
        sinaHandler.sendEmptyMessage(1);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Sina reports a duplicate post with "repeat content" in the exception text; that maps to
        // code 2222 and its own toast, and every other error to 0.
        if (e != null && e.toString() != null) {
            if (e.toString().contains("repeat content")) {
                sinaHandler.sendEmptyMessage(2222);
            } else {
                sinaHandler.sendEmptyMessage(0);
            }
        } else {
            sinaHandler.sendEmptyMessage(0);
        }

        e.printStackTrace();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            // Forwards the result to the Sina SSO handler, which in turn calls Authlistener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 新浪微博授权回调。
     */
    WeiboAuthListener Authlistener = new WeiboAuthListener() {
        @Override
        public void onComplete(Bundle values) {
            // Saves the returned token and expiry so the next share press finds a valid
            // authorization; no post is sent from here.
            T.showShort(ShareActivity.this, "授权成功");
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
            Logs.e("新浪微博分享", "token received");
            Logs.e("新浪微博分享", "expires_in= " + expires_in);
            SinaWeibo.saveAuthor(token, expires_in, ShareActivity.this);
        }

        @Override
        public void onCancel() {
            // Nothing is saved, so the next share press starts authorization again.
            T.showShort(ShareActivity.this, "取消授权");

        }

        @Override
        public void onWeiboException(WeiboException e) {
            T.showShort(ShareActivity.this, "授权失败");
            e.printStackTrace();
        }
    };


    /**
     * Scans every installed package for the Sina client's package name, ignoring case; returns
     * false when the list is null or holds no match.
     */
    public static boolean isSinaClientAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }


}
