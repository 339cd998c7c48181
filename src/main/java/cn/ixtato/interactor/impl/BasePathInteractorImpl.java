/*
 * Loads app-wide configuration at startup and spreads it into AppContext, ControllerUI and
 * Advertisement. getBasePath starts two independent requests, one for the nav config and one
 * through CntvApi for the base-path list. When the list arrives, the server Date header sets the
 * clock offset, and the list is turned into a title-to-URL map that is saved on the splash view
 * and in AppContext. Keys in that map then decide which follow-up GETs run; the callback fields
 * handle their answers and write ad, IP-area, listen and live-restriction settings. Event 900063
 * is posted last. Failures mark weak network and call exitWithDialog when no ad has been shown.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.ListenVodTVConfig;
import cn.ixtato.domain.bean.LiveRestrictBean;
import cn.ixtato.domain.bean.PathUrl;
import cn.ixtato.domain.bean.ad.AdBeanPath;
import cn.ixtato.interactor.BasePathInteractor;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.fragment.homePage.NavHomeBean;
import cn.ixtato.ui.view.SplashView;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.LoginUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * P层接口类实现类（获取公共参数的接口）
 */
public class BasePathInteractorImpl extends HttpCallback implements BasePathInteractor {
    /**
     * Used to reach the AppContext application object, and passed to LoginUtil and Advertisement.
     */
    private Context mContext;
    private HttpCallback callback;
    /**
     * May be null; every use below checks it first.
     */
    private SplashView mSplashView;
    /**
     * Handles the startup-ad config request. A parsed non-null AdBeanPath goes to setAdBasePath,
     * while a null parse result changes nothing. A parse exception or a request failure closes the
     * splash view through exitWithDialog.
     */
    HttpCallback mADcallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // 将启动页广告url信息存入缓存
                AdBeanPath adBeanPath = JSON.parseObject(t, AdBeanPath.class);
                if (adBeanPath != null) {
                    setAdBasePath(adBeanPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mSplashView != null) {
                    mSplashView.exitWithDialog();
                }
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A failed ad-config request also sets the app-wide weak-network flag, just as a
            // failed base-path request does.
            AppContext.isWeakNet = true;
            if (mSplashView != null) {
                mSplashView.exitWithDialog();
            }
        }
    };
    /**
     * Stores the raw response text as the IP area. Failure is ignored, so any earlier value stays.
     */
    HttpCallback mIpAreaCallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            AppContext.setIpArea(t);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

        }
    };

    /**
     * Parses the response into ListenVodTVConfig and stores it. On a parse exception the stored
     * value stays as it was.
     */
    HttpCallback mListenIpAreaCallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                ListenVodTVConfig obj = JSON.parseObject(t, ListenVodTVConfig.class);
                AppContext.setListenIpArea(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
        }
    };
    /**
     * Applies the live-restriction rules. A failed request or any parsing exception falls back to
     * setDefaultLiveRestrict.
     */
    HttpCallback mLiveRestrictCallback = new HttpCallback() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // A non-null body under 10 characters, such as "{}", changes nothing and does not
                // apply the defaults either. A null body goes on to the parsing branch.
                if (t != null && t.length() < 10) {
                } else {
                    List<LiveRestrictBean> liveRestrictBeans = LiveRestrictBean.convertFromJsonObject(t);
                    // The bit-rate names and address parameters of the live player come with the rules.
                    JSONObject rules = new JSONObject(t);
                    // optJSONObject yields null for a missing or non-object key, so an absent
                    // entry stores null. Both bit-rate values are set even when the defaults end
                    // up being used.
                    AppContext.setBitRateValue(rules.optJSONObject("bitRateValue"));
                    AppContext.setBitRateUrl(rules.optJSONObject("bitRateUrl"));
                    // A non-null rule list also clears ControllerUI's default flag. A null list
                    // applies the defaults instead.
                    if (liveRestrictBeans != null) {
                        AppContext.setLiveRestrictBeans(liveRestrictBeans);
                        ControllerUI.getInstance().setmIsDefaultLiveRestrict(false);
                    } else {
                        setDefaultLiveRestrict();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultLiveRestrict();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            setDefaultLiveRestrict();
        }
    };

    /**
     * Fallback used by all three failure paths of mLiveRestrictCallback. It marks the restrictions
     * as default and stores a one-element list holding a single bean with fixed string values.
     */
    private void setDefaultLiveRestrict() {
        ControllerUI.getInstance().setmIsDefaultLiveRestrict(true);
        List<LiveRestrictBean> liveRestrictBeans = new ArrayList<>();
        LiveRestrictBean bean = new LiveRestrictBean();
        bean.setPriority("0");
        bean.setP2p("1");
        bean.setSd("0");
        bean.setLb("0");
        bean.setDb("0");
        liveRestrictBeans.add(bean);
        AppContext.setLiveRestrictBeans(liveRestrictBeans);
    }

    /**
     * @param basePathInteractor 获取公共参数接口  回调函数
     */
    public BasePathInteractorImpl(Context context, SplashView activity, HttpCallback basePathInteractor) {
        this.callback = basePathInteractor;
        mContext = context;
        mSplashView = activity;
    }

    /**
     * 获取公共参数
     */
    @Override
    public void getBasePath(final String TAG, String url) {
        //重新定制化之后的底部tab栏
        HttpTools.get("http://config.example/newconfig/index.json", new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (t != null) {
                    NavHomeBean navHomeBean = JSON.parseObject(t, NavHomeBean.class);
                    if (navHomeBean != null) {
                        List<NavHomeBean.DataBean.NavConfigBean> navConfigBean = navHomeBean.getData().getNav_config();
                        AppContext.getInstance().setNavConfigBean(navConfigBean);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
        // The request is enqueued asynchronously while the nav-config request is also in flight,
        // so the two responses can arrive in either order.
        CntvApi.getBasePath(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> result) {
                try {
                    //取响应头中的服务端时间
                    String dateStr = result.headers().get("Date");
                    // The pattern matches the HTTP Date header layout. Locale.UK makes English day
                    // and month names parse whatever the device locale is.
                    SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z",
                            Locale.UK);
                    // If parsing fails this stays null. When mContext is non-null, the getTime
                    // call below then throws into the outer catch, and every config step after it
                    // is skipped.
                    Date receviedDate = null;
                    try {
                        receviedDate = df.parse(dateStr);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    // curTime is server seconds. diffTime is server milliseconds minus
                    // elapsedRealtime, so server time later equals elapsedRealtime() + diffTime.
                    // For example, server 1,000,000 ms and elapsed 400,000 give 600,000; five
                    // seconds later, 405,000 + 600,000 gives 1,005,000.
                    if (mContext != null) {
                        ((AppContext) mContext.getApplicationContext()).setCurTime(receviedDate
                                .getTime() / 1000);
                        ((AppContext) mContext.getApplicationContext())
                                .setDiffTime(receviedDate.getTime() - SystemClock.elapsedRealtime());
                    }
                    // If conversion fails the map stays empty. Processing still continues: every
                    // follow-up request is skipped, the ControllerUI flags become false and the ad
                    // timeout falls back to 6000.
                    List<PathUrl> pathUrls = null;
                    try {
                        pathUrls = PathUrl.convertFromJsonObjectNew(result.body());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    HashMap<String, String> hasMap = new HashMap<String, String>();
                    if (pathUrls != null) {
                        for (PathUrl pathUrl : pathUrls) {
                            // If two entries share a title, the later one overwrites the earlier
                            // in the map.
                            hasMap.put(pathUrl.getTitle(), pathUrl.getUrl());
                        }
                    }
                    // 保存启动页的公共参数

                    if (mSplashView != null) {
                        // The splash view receives the map before AppContext does.
                        mSplashView.saveBasePath(hasMap);
                    }
                    // 保存公共参数
                    AppContext.saveBasePath(hasMap);
                    // 获取静默登录的图片
                    LoginUtil.getInstance(mContext).loginPng();
                    // commit() writes the preference synchronously on the thread running this
                    // callback.
                    if (!TextUtils.isEmpty(hasMap.get("tuijian_aoyun_url"))) {
                        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("tuijian_aoyun_url", Context.MODE_PRIVATE);
                        sp.edit().putString("tuijian_aoyun_url", hasMap.get("tuijian_aoyun_url")).commit();
                    }
                    // 获取启动广告的Url
                    if ("1".equals(hasMap.get("ad_enable"))) {//广告开关已经打开
                        // The ad config is requested only when ad_enable is exactly "1",
                        // android_adurl is non-empty and no ad has been shown yet. The answer goes
                        // to mADcallback.
                        if (!TextUtils.isEmpty(hasMap.get("android_adurl"))) {
                            String adUrl = hasMap.get("android_adurl");
                            // 如果广告还未出现，就去请求广告的url
                            if (!AppContext.isHaveShowAd)
                                HttpTools.get(adUrl, mADcallback);
                        }
                    }
                    // Each of these optional URLs starts its own independent GET, handled by the
                    // matching callback field.
                    if (!TextUtils.isEmpty(hasMap.get("pmode_url"))) {
                        HttpTools.get(hasMap.get("pmode_url"), mIpAreaCallback);
                    }
                    //配置全局listenIp播放器分类数据。
                    if (!TextUtils.isEmpty(hasMap.get("vod_area_config_url"))) {
                        HttpTools.get(hasMap.get("vod_area_config_url"), mListenIpAreaCallback);
                    }
                    //配置直播窗口是否可以查看回看模式
                    if (!TextUtils.isEmpty(hasMap.get("newliveconfig_aphone_url"))) {
                        HttpTools.get(hasMap.get("newliveconfig_aphone_url"), mLiveRestrictCallback);
                    }
                    // tp_show only changes the Advertisement flag when present: "1" gives true,
                    // and any other non-empty value gives false. An absent key leaves the earlier
                    // setting.
                    String state = hasMap.get("tp_show");//是否播放贴片广告
                    if (!TextUtils.isEmpty(hasMap.get("tp_show"))) {
                        //是否播放片头广告(贴片广告)
                        Advertisement.getInstance(mContext).setmIsPlayAd("1".equals(state));
                    }
                    // Unlike tp_show, these two flags are always set, so a missing key turns them
                    // off.
                    ControllerUI.getInstance().setmDanmuShow("1".equals(hasMap.get("barrage_enable")));
                    ControllerUI.getInstance().setmVdnEncryptOpen("1".equals(hasMap.get("vdn_encryption_enable")));
                    //广告时间
                    ControllerUI.getInstance().setmAdSecond(hasMap.get("ad_compare"));
                    // The configured seconds are multiplied by 1000, so "8" gives 8000 ms. A value
                    // above 2147483 overflows the int product, and one beyond the int range makes
                    // parseInt throw into the outer catch.
                    if (StringTools.isNotBlank(hasMap.get("ad_timeout"))
                            && StringTools.isNumeric(hasMap.get("ad_timeout"))) {
                        //广告超时,配置值单位为秒
                        ControllerUI.getInstance().setmAdTimeout(Integer.parseInt(hasMap.get("ad_timeout").trim()) * 1000);
                    } else {
                        //默认6秒
                        ControllerUI.getInstance().setmAdTimeout(6000);
                    }
                    //保存配置参数之后开始更新
                    EventBus.getDefault().post(new EventCenter<String>(900063));
                } catch (Exception e) {
                    // Any exception in the steps above skips the remaining ones, including the
                    // 900063 event.
                    e.printStackTrace();
                    Logs.e("异常169", e.toString());
                    // 如果广告url地址没有返回或者超时，就直接exitWithDialog
                    if (!AppContext.isHaveShowAd) {
                        if (mSplashView != null) {
                            mSplashView.exitWithDialog();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only transport failures reach here; the same weak-network flag and exit rule
                // apply as in the catch above.
                AppContext.isWeakNet = true;
                Logs.e("异常178", t.toString());
                // 如果广告url地址没有返回或者超时，就直接exitWithDialog
                if (!AppContext.isHaveShowAd) {
                    if (mSplashView != null) {
                        mSplashView.exitWithDialog();
                    }
                }
            }
        });
    }

    /**
     * 将启动广告不同数据入库
     *
     * @param adBasePath
     */
    private void setAdBasePath(AdBeanPath adBasePath) {
        // 首先，将adBasePath的数据存入缓存，方便后面使用
        if (adBasePath != null && adBasePath.getYszy_aphone() != null) {
            // The whole bean is stored only when yszy_aphone is present. Otherwise the advert
            // manager keeps its earlier data.
            AppContext.getInstance().getAdvertManager().setmAdBeanPath(adBasePath);
            // The VOD URL list is cleared and refilled only when a new list exists, so a missing
            // list keeps the old URLs. Null entries and empty URLs are skipped.
            if (adBasePath.getYszy_aphone().getVodAdCall() != null) {
                // 只取出url的数据保存,先把VodAdCallUrl清空
                AppContext.getInstance().getAdvertManager().getmVodAdCallUrl().clear();
                for (AdBeanPath.YszyAphoneBean.VodAdCallBean vodAdCallBean : adBasePath.getYszy_aphone().getVodAdCall()) {
                    if (vodAdCallBean != null && !TextUtils.isEmpty(vodAdCallBean.getUrl())) {
                        AppContext.getInstance().getAdvertManager().getmVodAdCallUrl().add(vodAdCallBean.getUrl());
                    }
                }
            }
            // Same rule as the VOD list: the old live URLs survive when the new list is absent.
            if (adBasePath.getYszy_aphone().getLiveAdCall() != null) {
                // 只取出url的数据保存,先把LiveAdCallUrl清空
                AppContext.getInstance().getAdvertManager().getmLiveAdCallUrl().clear();
                for (AdBeanPath.YszyAphoneBean.LiveAdCallBean liveAdCallBean : adBasePath.getYszy_aphone().getLiveAdCall()) {
                    if (liveAdCallBean != null && !TextUtils.isEmpty(liveAdCallBean.getUrl())) {
                        AppContext.getInstance().getAdvertManager().getmLiveAdCallUrl().add(liveAdCallBean.getUrl());
                    }
                }
            }
        }
    }
}
