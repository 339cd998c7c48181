/*
 * Builds pause-ad request URLs and fetches the pause image ad for live or on-demand playback. One
 * shared instance holds the ad path configuration, set through setmAdBeanPath, and the current
 * live or on-demand bean, set through the chained setters. showPausePic picks the live or
 * on-demand template and fills its placeholders from those beans and from the player's video
 * length. getAdData then sends an HTTP GET and reports the parsed ad, or a failure, to the
 * AdListener. Without the path configuration, showPausePic returns without calling either
 * callback.
 */
package cn.ixtato.restructure.ad.manage;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.ad.AdBeanPath;
import cn.ixtato.domain.bean.ad.FocusImageAd;
import cn.ixtato.restructure.ad.xinterface.AdListener;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.StringTools;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class AdManager {

    private Context mContext;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AdManager singleInstance;

    private IjkVideoView mIjkVideoView;

    private AdBeanPath mAdBeanPath;

    /**
     * Returns the list field itself, so callers see and can change the manager's own list.
     */
    public List<String> getmVodAdCallUrl() {
        return mVodAdCallUrl;
    }

    public List<String> getmLiveAdCallUrl() {
        return mLiveAdCallUrl;
    }

    private List<String> mVodAdCallUrl = new ArrayList<>();
    private List<String> mLiveAdCallUrl = new ArrayList<>();

    private FocusImageAd mFocusImageAd;

    private boolean hasShowAd = false;     //表示是否已展示广告

    //暂停广告
    private String mVodAdPauseUrl;
    private String mLiveAdPauseUrl;

    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    private VodPlayBean mVodPlayBean;

    /**
     * Only the context passed on the first call is stored; contexts passed on later calls are
     * ignored.
     */
    public static AdManager getInstance(Context context) {
        if (singleInstance == null) {
            singleInstance = new AdManager(context);
        }
        return singleInstance;
    }

    private AdManager(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the bean setters can be chained before showPausePic.
     */
    public AdManager setVodBean(VodPlayBean mVodPlayBean) {
        this.mVodPlayBean = mVodPlayBean;
        return this;
    }

    public AdManager setLiveBean(LiveHomeCategory.DataEntity.ItemsEntity mLiveBean) {
        this.mLiveBean = mLiveBean;
        return this;
    }


    /**
     * Any exception thrown while building the URL, such as a missing bean or a bad compare value,
     * ends in loadPauseFailedCallback. If the template is missing or the built URL is blank,
     * neither callback fires.
     */
    public void showPausePic(boolean isLive,AdListener adListener){
        try {
            if (mAdBeanPath != null && mAdBeanPath.getYszy_aphone() != null) {
                String adUrl = isLive ? mAdBeanPath.getYszy_aphone().getLiveAdPause() : mAdBeanPath.getYszy_aphone().getVodAdPause();
                String adVideoUrl = isLive ? dealLiveAdVideoUrl(adUrl) : dealVodAdVideoUrl(adUrl);

                if(!StringTools.isBlank(adVideoUrl)){
                    getAdData(adVideoUrl,adListener);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            adListener.loadPauseFailedCallback();
        }
    }

    /**
     * 拼装视频url
     */
    private String dealLiveAdVideoUrl(String url) {
        // A blank template yields an empty string, which makes showPausePic skip the request.
        String vdieoUrl = "";

        if (StringTools.isBlank(url)) {
            vdieoUrl = "";
        } else {
            // Without a live bean, the {channel} placeholder stays in the URL unchanged.
            if (mLiveBean != null) {
                url = url.replace("{channel}", mLiveBean.getChannelId());
            }
            Logs.e("地址", url);
            vdieoUrl = url;
        }

        return vdieoUrl;
    }

    /**
     * 拼装视频url
     */
    private String dealVodAdVideoUrl(String url) {
        // A blank template yields an empty string; otherwise every placeholder is filled from
        // mVodPlayBean, so that bean must be set first.
        String vdieoUrl = "";
        if (StringTools.isBlank(url)) {
            vdieoUrl = "";
        } else {
            String yes;
            // Takes the text from "compare" up to the last '=' and keeps only its digits. For
            // example, "...&compare=300&c=" gives "compare=300&c", and the digits give 300. If no
            // digits remain, parseInt throws and showPausePic reports failure.
            String adcompare = url.substring(url.indexOf("compare"), url.lastIndexOf("="));
            Pattern p = Pattern.compile("[^0-9]");
            if (Integer.parseInt(p.matcher(adcompare).replaceAll("")) < VodManager.getInstance().getmVideoLength()) {
                yes = "yes";
            } else {
                yes = "no";
            }
            // Appends the verdict after the tail that starts at "compare". With a video length of
            // 600, "...&compare=300&c=" becomes "...&compare=300&c=yes", because 300 is less than
            // 600.
            url = url.replace(url.substring(url.indexOf("compare")), url.substring(url.indexOf("compare")) + yes);
            url = url.replace("{duration}", String.valueOf(VodManager.getInstance().getmVideoLength()));

            //分类3以url的MD5作为videosetid
            if (mVodPlayBean.getCategory() == 3) {
                url = url.replace("{videosetid}", MD5.Md5(mVodPlayBean.getUrl())).replace("{videosetid}", "");
            } else {
                url = url.replace("{videosetid}", mVodPlayBean.getVsid()).replace("{videosetid}", "");
            }

            url = url.replace("{videoid}", mVodPlayBean.getVid());
            url = url.replace("{catalog}", AppContext.getInstance().getCatalog());
            Logs.e("地址", url);
            vdieoUrl = url;
        }
        return vdieoUrl;
    }

    public AdBeanPath getmAdBeanPath() {
        return mAdBeanPath;
    }

    public void setmAdBeanPath(AdBeanPath mAdBeanPath) {
        this.mAdBeanPath = mAdBeanPath;
    }

    public AdManager setmIjkVideoView(IjkVideoView mIjkVideoView) {
        this.mIjkVideoView = mIjkVideoView;
        return this;
    }


    /**
     * @param url
     *            地址
     * @param adListener
     */
    private void getAdData(String url, final AdListener adListener) {
        // The ad is accepted only if it parses and both its url and click fields are non-empty.
        // Every other outcome, including a parse exception, calls loadPauseFailedCallback.
        HttpTools.get(url, new HttpCallback() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    if (!TextUtils.isEmpty(t)) {
                        mFocusImageAd = JSON.parseObject(t, FocusImageAd.class);
                        if (mFocusImageAd != null
                                && !TextUtils.isEmpty(mFocusImageAd.getUrl())
                                && !TextUtils.isEmpty(mFocusImageAd.getClick())) {
                            adListener.loadPauseCompleteCallback(mFocusImageAd);
                            return;
                        }
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                adListener.loadPauseFailedCallback();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // A failed request clears the shown flag before reporting the failure.
                hasShowAd = false;
                adListener.loadPauseFailedCallback();
            }
        });
    }


}
