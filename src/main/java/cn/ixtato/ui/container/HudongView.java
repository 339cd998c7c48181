package cn.ixtato.ui.container;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.WebViewSetting;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

public class HudongView extends FrameLayout {
    private WebView mWebView;
    private String mHost;

    public HudongView(Context context) {
        this(context, null);
    }

    public HudongView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_hudong, this, true);
        mWebView = (WebView) findViewById(R.id.web_view);
        initWebView(context);
    }


    /**
     * Called once from the constructor; calling it again installs a fresh client in place of the
     * old one.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final Context context) {
        //左右两边的滚动条是否显示
        mWebView.setVerticalScrollBarEnabled(true);
        //上下两边滚动条是否显示
        mWebView.setHorizontalScrollBarEnabled(false);
        //使支持javascript
        WebViewSetting.setCommonWebView(mWebView);

        WebViewClient webViewClient = new WebViewClient() {
            /**
             * 网页跳转都会调用到该方法
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //HTML回调跳转
                if (!TextUtils.isEmpty(url) && url.startsWith("login")) {
                    // A logged-in user gets no dialog and no navigation, because the method still
                    // returns true.
                    if (!AccHelper.isLogin(AppContext.MainContext)) {
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.commen_dialog, null);
                        // Dialog 样式
                        final Dialog dialog = new Dialog(context, R.style.commentDialogTheme);
                        // Not cancelable, so back presses and outside taps are ignored and only
                        // the two buttons dismiss it.
                        dialog.setCancelable(false);

                        TextView dialogRightsure = (TextView) dialogView.findViewById(R.id.dialog_comment_certain);
                        TextView dialogCancel = (TextView) dialogView.findViewById(R.id.dialog_comment_cancle);
                        // 标题
                        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_comment_title);
                        // 内容
                        TextView dialog_conTextView = (TextView) dialogView.findViewById(R.id.dialog_comment_msg);
                        dialog.setContentView(dialogView);

                        dialog_conTextView.setText("您尚未登录，是否立即登录？");
                        dialog.show();
                        dialogRightsure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 立即登录 进入登录界面
                                // 点击 "是"跳登录页
                                AppContext.getInstance();
                                // The shared AppContext flag is set before LoginActivity starts,
                                // marking that login was asked for from this web view.
                                AppContext.ishudongWebToLogin = true;
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        dialogCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (!TextUtils.isEmpty(url)&&url.contains("hudong://")) {
                    Intent intent = new Intent();
                    intent.setClass(context, HudongWebActivity.class);
                    intent.putExtra("mPath", url.replace("hudong://","http://"));
                    intent.putExtra("statisticsTag", "");
                    intent.putExtra("statisticsId", "");
                    intent.putExtra("isFromRecommend", false);
                    context.startActivity(intent);

                } else {
                    // Loading here and returning true keeps every other link inside this WebView.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(mWebView != null){
                    // This call runs on every finished page, whatever its host.
                    mWebView.loadUrl("javascript:shareForAndroid()");
                    // Credentials go only to pages whose host matches mHost, ignoring case. Before
                    // any loadUrl that has a host, mHost is null and nothing is sent.
                    if (AccHelper.isLogin(AppContext.MainContext) && isPageHost(url)) {
                        mWebView.loadUrl("javascript:cboxGetUserStatus('" + AccHelper.getUserId(context)
                                + "','" + AccHelper.getVerifycode(context) + "')");
                    }
                }
            }
        };
        if(mWebView instanceof WebView){
            NBSWebLoadInstrument.setWebViewClient(mWebView, webViewClient);
        }else{
            mWebView.setWebViewClient(webViewClient);
        }

    }

    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // mHost changes only when the URL parses to a host; an empty or host-less URL still
            // loads but keeps the earlier host.
            String host = Uri.parse(url).getHost();
            if (host != null) {
                mHost = host;
            }
        }
        mWebView.loadUrl(url);
    }

    private boolean isPageHost(String url) {
        if (mHost == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Only hosts are compared, so another path or scheme on the same host still matches.
        return host != null && host.equalsIgnoreCase(mHost);
    }

    /**
     * Reloading fires onPageFinished again, which repeats the share call and the user-status call.
     */
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }
}
