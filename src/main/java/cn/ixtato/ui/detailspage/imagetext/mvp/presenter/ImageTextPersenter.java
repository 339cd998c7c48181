/*
 * Runs the image-text detail page. start works out the item id and page url from the launching
 * intent and hands the url to the view. getJs builds a script that collects every img src in the
 * page, joined with '+', and calls back through a JS object named imagelistner. openImage and
 * openshare split that same '+' list: openImage opens the image viewer, and openshare fills
 * mShareImage and mTitle. The share click later reads mShareImage and mTitle, and both stay empty
 * strings until openshare has run.
 */
package cn.ixtato.ui.detailspage.imagetext.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.ui.base.BaseTitlePersenter;
import cn.ixtato.ui.detailspage.comments.activity.CommentsActivity;
import cn.ixtato.ui.detailspage.coolview.activity.CoolViewActivity;
import cn.ixtato.ui.detailspage.imagetext.acitivity.ImageTextActivity;
import cn.ixtato.ui.detailspage.imagetext.mvp.moudle.IamgeTextMoudleImpl;
import cn.ixtato.ui.detailspage.imagetext.mvp.moudle.ImageTextMoudle;
import cn.ixtato.ui.detailspage.imagetext.mvp.view.ImageTextView;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.utils.PopWindowUtils;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageTextPersenter extends BaseTitlePersenter<ImageTextView> {
	private ImageTextMoudle mMoudle;    // 定义 model
	private final String TAG = ImageTextPersenter.class.getName();
	private final String HTTP_PATTERN = "(([hH]ttp[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
	private String url;
	private String id;
	/**
	 * Starts as "" so tracking and popup calls made before start never receive null.
	 */
	private String mItemId = "";
	/**
	 * Rebuilt from scratch on every openImage call and handed to the image viewer.
	 */
	private ArrayList<String> mDatas = new ArrayList<String>();

    public ImageTextPersenter() {
        mMoudle = new IamgeTextMoudleImpl ();  // 新建model的实现类
    }

    @Override
    public void onClickListenr(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				mView.exit();
				break;
			case R.id.iv_comments:
                //点事件统计
                AppContext.setTrackEvent("评论", "图文底层页", "", "", "点击", mItemId);
                startAct();
				break;
			case R.id.iv_share:
                // Blocks a second tap from opening another popup; the dismiss listener below makes
                // the button clickable again.
                v.setClickable(false);
                mShareToPopupWindow = ShareToPopupWindow.show("", false, (Activity) mContext, mTitle, mShareImage, url, mTitle, false, v);
                mShareToPopupWindow.setPagerName("图文底层页", mItemId);
                mView.showShareShade(View.VISIBLE);
                // Final copy so the anonymous dismiss listener can capture the clicked view.
                final View finalV = v;
                mShareToPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mView.showShareShade(View.GONE);
                        finalV.setClickable(true);
                    }
                });
                mShareToPopupWindow.setIsVideo(false);
				break;
			case R.id.tv_comments:
				PopWindowUtils.getInstance().showPicChatPopWindow(mContext, v, "", "", mItemId, "图文底层页", mTitle);
				break;
		}
	}

    @Override
    public void start() {
        // An "id" extra takes priority; only when it is empty is the item id parsed out of the
        // "url" extra.
        mItemId = mIntent.getStringExtra("id");
        if (TextUtils.isEmpty(mItemId)) {
            url = mIntent.getStringExtra("url");
            mItemId = url.substring(url.indexOf("?") + 1, url.length());
            String[] split = mItemId.split("&");
            for (int i = 0; i < split.length; i++) {
                // Matches with contains, so a pair such as "itemid=5" also yields "5"; if no pair
                // has "id=", mItemId stays the whole query string.
                if (split[i].contains("id=")) {
                    mItemId = split[i].substring(split[i].indexOf("id=") + 3, split[i].length());
                    break;
                }
            }
        } else {
            // Builds the page url from the configured base path entry plus the item id.
            url = AppContext.getBasePath().get("zixun_variety_h5url") + mItemId;
        }
        mView.setData (url);
    }

    @Override
    public void onEventMainThread(EventCenter eventCenter) {

    }

    /**
     * 根据正则判断是否是url并跳转
     *
     * @param url url
     */
    public void openActivity(String url) {
        // The comments marker is checked first; any other string opens a new image-text page only
        // if the whole string fits HTTP_PATTERN, and is otherwise ignored.
        if (url.contains("FindMoreComment@")) {
            startAct();
        } else {
            if (url.matches(HTTP_PATTERN)) {
                ImageTextActivity.startImageTextActivity((Activity) mContext, url, null);
            }
        }
    }

    /** 跳转 */
    private void startAct() {
        // Does nothing without a context; the item id goes to the comments screen as "itemId",
        // followed by the slide animation.
        if (mContext != null) {
            Intent intent = new Intent(mContext, CommentsActivity.class);
            intent.putExtra("itemId", mItemId);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
        }
    }

    //跳转大图
    public void openImage(String imgUrls, String imgUrl) {
        mDatas.clear();
        boolean isBoolean = false;
        // The '+' is escaped because it is a regex quantifier; the trailing '+' written by getJs
        // leaves an empty last piece, which split drops.
        String[] split = imgUrls.split("\\+");
        for (int i = 0; i < split.length; i++) {
            if (split[i].contains(".jpg") || split[i].contains(".JPG")) {
                if (!split[i].contains("playimg.jpg")) {
                    mDatas.add(split[i]);
                }
            }
            // isBoolean marks a tapped image that is not a .jpg or is the playimg.jpg icon, and
            // such a tap opens nothing.
            if (split[i].contains(imgUrl)) {
                if (!split[i].contains(".jpg") && !split[i].contains(".JPG") || split[i].contains("playimg.jpg")) {
                    isBoolean = true;
                }
            }
        }
        // Opens only when the tapped url is itself in the list, starting at its index; for
        // "a.jpg+b.png+c.jpg+" and a tap on "c.jpg", the list is [a.jpg, c.jpg] and the start is
        // 1, while a tap on "b.png" opens nothing.
        if (!isBoolean && mDatas.indexOf(imgUrl) >= 0) {
            CoolViewActivity.startCoolViewActivity((Activity) mContext, mDatas, mDatas.indexOf(imgUrl));
        }
    }

    private String mShareImage = "";

    private String mTitle = "";

    public ShareToPopupWindow mShareToPopupWindow;
    //分享
    public void openshare(String imgUrls, String html) {
        // The first .jpg that is not playimg.jpg becomes the share image; if there is none, the
        // previous value stays.
        String[] split = imgUrls.split("\\+");
        for (int i = 0; i < split.length; i++) {
            if (split[i].contains(".jpg") || split[i].contains(".JPG")) {
                if (!split[i].contains("playimg.jpg")) {
                    mShareImage = split[i];
                    break;
                }
            }
        }
        // '.' does not cross line breaks, so a title split over lines is not found; if several
        // titles match, the last one wins.
        Pattern pattern = Pattern.compile("<title>.*</title>");
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            mTitle = matcher.group();
            // When the searched marker is absent, indexOf returns -1 and the start is 7, just past
            // "<title>"; the end is the first "</".
            mTitle = mTitle.substring(mTitle.indexOf("<titiel>") + 8, mTitle.indexOf("</"));
        }
    }

    /**
     * 获取要执行的js
     *
     * @return js
     */
    public String getJs() {
        // Every src is followed by '+', the separator that openImage and openshare split on. Each
        // image's click passes the full list plus its own src, and showSource receives the page's
        // html wrapped in head tags along with the list.
        String js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var imgScr = ''; " +
                "for(var i=0;i<objs.length;i++){" +
                "   imgScr = imgScr + objs[i].src + '+'; " +
                "};" +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "   objs[i].onclick=function() " +
                "   {" +
                "       window.imagelistner.openImage(imgScr,this.src);" +
                "     }" +
                "}" +
                "window.imagelistner.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>',imgScr);" +
                "})()";
        return js;
    }

    @Override
    public void setTtitleVisibility(int isVisibility) {
        // Both visibility setters pass the value straight to the view.
        mView.setTitleVisibility(isVisibility);
    }

    @Override
    public void setRightVisibility(int isVisibility) {
        mView.setRightVisibility(isVisibility);
    }
}
