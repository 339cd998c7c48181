/*
 * Shows an article in a WebView and lets ImageTextPersenter handle links, image taps, sharing and
 * the comment buttons. onCreate builds the screen only when the network is connected. initData
 * then calls mPresenter.start(), and setData loads the page with JavaScript enabled and this
 * activity exposed to scripts as "imagelistner". When a page finishes loading, the script from the
 * presenter's getJs() is loaded into it, and the page calls back through openImage and showSource,
 * which hop to the UI thread before reaching the presenter. Share results from the Tencent SDK are
 * routed back in onActivityResult.
 */
package cn.ixtato.ui.detailspage.imagetext.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.detailspage.imagetext.mvp.presenter.ImageTextPersenter;
import cn.ixtato.ui.detailspage.imagetext.mvp.view.ImageTextView;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.tencent.tauth.Tencent;

public class ImageTextActivity extends BaseMvpTitleActivity<ImageTextView, ImageTextPersenter> implements ImageTextView {
    private final String TAG = ImageTextActivity.class.getName();
    private WebView mWebView;

    private ImageView mShare;

    private ImageView mCommentIv;

    private TextView mComment;

    private ImageView mIvShareShade;

    public static void startImageTextActivity(Activity activity, String url, String id) {

        // Refuses only when both url and id are empty. If either one is present, both extras are
        // passed, so the other may be empty or null.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(id)) {
            ToastTools.showLong(activity, "数据异常");
        } else {
            Intent intent = new Intent(activity, ImageTextActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", id);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isNetworkConnected = NetUtils.isNetworkConnected(this);

        // Without a connection no layout is set and no init method runs, so view fields stay null;
        // showShareShade guards against that.
        if (isNetworkConnected) {

            setContentView(R.layout.activity_image_text);

            initView();
            initData();
            initListtener();
        } else {
            ToastTools.showShort(this, R.string.dialog_network_msg);
            finish();
        }


    }

    @Override
    public ImageTextPersenter initPresenter() {
        return new ImageTextPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.webView);


        mComment = (TextView) findViewById(R.id.tv_comments);
        // The comment text, comment icon and share icon all use this activity as their click
        // listener, and onClick forwards the view to the presenter.
        mComment.setOnClickListener(this);
        mCommentIv = (ImageView) findViewById(R.id.iv_comments);
        mCommentIv.setOnClickListener(this);

        mShare = (ImageView) findViewById(R.id.iv_share);
        mShare.setOnClickListener(this);

        mIvShareShade = (ImageView) findViewById(R.id.ivShareShade);

    }

    @Override
    public void initData() {
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void initListtener() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //图集和跳转链接自己处理
                if (mPresenter != null) {
                    mPresenter.openActivity(url);
                }
                // Returning true stops the WebView from loading the address itself, so every
                // navigation goes to openActivity instead.
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                // Runs only after the page has loaded, so the presenter's script is loaded into
                // the finished page.
                addImageClickListner();
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

        });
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
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    /**
     * 打开图片
     */
    @JavascriptInterface
    public void openImage(final String datas, final String imagUrl) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // presenter call is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.openImage(datas, imagUrl);
                }
            }
        });
    }

    @JavascriptInterface
    public void showSource(final String html, final String datas) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    // Arguments reach openshare in the order datas, html, which is the reverse of
                    // this method's parameters.
                    mPresenter.openshare(datas, html);
                }
            }
        });
    }

    /**
     * 增加图片点击事件
     */
    private void addImageClickListner() {
        if (mPresenter != null) {
            // loadUrl receives the presenter's script string; nothing is loaded when there is no
            // presenter.
            mWebView.loadUrl(mPresenter.getJs());
        }
    }

    @Override
    public void onClick(View view) {
        if (mPresenter != null) {
            mPresenter.onClickListenr(view);
        }
    }

    @Override
    public void isPbVisibility(int visibility) {

    }

    @Override
    public void setData(String urlAddress) {
        if (TextUtils.isEmpty(urlAddress)) {
            finish();
        }
        // Settings are applied before loadUrl, so the first load already runs with JavaScript on
        // and file access off.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // The flag is joined with '&', so it becomes an extra query parameter when the address
        // already has a query string.
        mWebView.loadUrl(urlAddress + "&isfromapp=1");
        // Exposes openImage and showSource to page scripts under the name imagelistner, which is
        // the name a script must use to call back.
        mWebView.addJavascriptInterface(this, "imagelistner");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            // Forwards the result to the Tencent SDK only when the share window is a Tencent
            // share, so its QQ callback listener receives the outcome.
            if (mPresenter.mShareToPopupWindow != null && mPresenter.mShareToPopupWindow.isTencentShare()) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mPresenter.mShareToPopupWindow.getQQBackListener());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Closes any open share window when the activity comes back to the front, for example
            // after returning from a share target app.
            if (mPresenter.mShareToPopupWindow != null) {
                mPresenter.mShareToPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void showShareShade(int visibility) {
        if (mIvShareShade != null) {
            mIvShareShade.setVisibility(visibility);
        }
    }
}
