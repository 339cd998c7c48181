package cn.ixtato.vdn;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.VdnMD5;

/**
 * VDN请求: asks the video-info server for the stream addresses of the current live channel
 * (zbvdn_url, by the channel's P2P name) or of the current on-demand video (dianbo_url, by its
 * vid), signed when VDN encryption is on.
 */
public class VdnCallUtil {

    private static final String TAG = "VdnCallUtil";
    private static VdnCallUtil instance;
    private Context mContext;

    private VdnCallUtil(Context context) {
        this.mContext = context;
    }

    public static synchronized VdnCallUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VdnCallUtil(context);
        } else {
            instance.mContext = context;
        }
        return instance;
    }

    /**
     * @param isLive      live channel when true, on-demand video when false
     * @param tsp         server time in seconds for the signature; 0 takes the current server time
     * @param isTimeShift the request is for time-shift (logged only: the channel's answer carries
     *                    the time-shift address too)
     */
    public void requestVdnData(boolean isLive, long tsp, boolean isTimeShift, final IVdnCallback callback) {
        requestVdnData(isLive, tsp, isTimeShift, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                callback.successCallback(t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                callback.failureCallback();
            }
        });
    }

    public void requestVdnData(boolean isLive, long tsp, boolean isTimeShift, HttpCallback callback) {
        PlayDataManage playData = PlayDataManage.getInstance(mContext);
        String url;
        HttpParams params = new HttpParams();
        if (isLive) {
            url = FileUtil.GET_VDN_URL;
            params.put("client", "androidapp");
            params.put("channel", playData.getmLiveBean() == null ? "" : playData.getmLiveBean().getP2pUrl());
        } else {
            // GET_VOD_URL already ends in "pid=".
            url = FileUtil.GET_VOD_URL + (playData.getmVodBean() == null ? "" : playData.getmVodBean().getVid());
        }
        if (ControllerUI.getInstance().ismVdnEncryptOpen()) {
            if (tsp <= 0) {
                tsp = AppContext.getServerTime();
            }
            String uid = MD5.generateOriAndroidId(AppContext.getInstance());
            String staticKey = "VDN_STATIC_KEY_PLACEHOLDER";
            params.put("tsp", String.valueOf(tsp));
            params.put("vn", "1");
            params.put("uid", uid);
            params.put("wlan", NetUtils.isWifiConnected(mContext) ? "w" : NetUtils.isMobileConnected(mContext) ? "m" : "");
            params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));
        }
        Logs.d(TAG, (isTimeShift ? "timeshift " : "") + (isLive ? "live " : "vod ") + url);
        HttpTools.get(url, params, callback);
    }
}
