/*
 * Picks the bit rate for on-demand playback. run fetches the master playlist at VodManager's play
 * URL, and play parses its variant entries, publishes the choices to VodManager and starts
 * VodPlayProcess on the chosen address. Instances are cached per Context in a WeakHashMap through
 * weak references, so an unreferenced Context drops its entry. The IjkVideoView held when the
 * fetch completes is the one that receives the bit-rate label and the playback.
 */
package cn.ixtato.restructure.vod.manage;

import android.content.Context;

import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.vod.player.PlayModeBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 码率管理: reads the variants of the video's master playlist, offers the lowest as 流畅 and the
 * highest as 高清, and starts the player on one of them (高清 on Wi-Fi, 流畅 otherwise). A playlist
 * with no variants, or one that cannot be read, is played as it is. One per Context.
 */
public class BitRateManager {

    private static final String TAG = "BitRateManager";
    private static final String STREAM_INF = "#EXT-X-STREAM-INF:";
    /**
     * The values are weak as well because each manager holds its Context strongly. A strong value
     * would keep the key reachable, and the entry would never be cleared.
     */
    private static Map<Context, WeakReference<BitRateManager>> maps = new WeakHashMap<Context, WeakReference<BitRateManager>>();

    private Context mContext;
    private IjkVideoView mIjkVideoView;

    public static synchronized BitRateManager getInstance(Context context, IjkVideoView ijkVideoView) {
        WeakReference<BitRateManager> ref = maps.get(context);
        BitRateManager instance = ref == null ? null : ref.get();
        // When a live instance already exists, the ijkVideoView argument is ignored. Callers
        // change the view through setIjkVideoView.
        if (instance == null) {
            instance = new BitRateManager(context, ijkVideoView);
            maps.put(context, new WeakReference<BitRateManager>(instance));
        }
        return instance;
    }

    private BitRateManager(Context context, IjkVideoView ijkVideoView) {
        this.mContext = context;
        this.mIjkVideoView = ijkVideoView;
    }

    public BitRateManager setIjkVideoView(IjkVideoView ijkVideoView) {
        this.mIjkVideoView = ijkVideoView;
        return this;
    }

    public void run() {
        final String url = VodManager.getInstance().getmPlayUrl();
        // The old modes are cleared before the request, so the previous video's bit rates are not
        // offered while the fetch is pending or after it fails.
        VodManager.getInstance().setModeLists(new ArrayList<PlayModeBean>());
        // A blank address shows a toast and sends no request, so nothing is played.
        if (StringTools.isBlank(url)) {
            T.showShort(mContext, "播放地址错误，切换其他视频试试");
            return;
        }
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                play(url, t);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                Logs.e(TAG, "m3u8 " + strMsg);
                // On failure the playlist text is null, so play falls back to the original URL.
                play(url, null);
            }
        });
    }

    private void play(String url, String m3u8) {
        List<long[]> bandwidths = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        if (m3u8 != null) {
            String[] lines = m3u8.split("\r?\n");
            // The loop stops one line short because each tag's URI is on the next line, so a tag
            // on the last line is skipped. Each long[] pairs a bandwidth with the index of its URL
            // in urls.
            for (int i = 0; i < lines.length - 1; i++) {
                if (lines[i].startsWith(STREAM_INF)) {
                    String uri = lines[i + 1].trim();
                    bandwidths.add(new long[]{bandwidth(lines[i]), urls.size()});
                    urls.add(resolve(url, uri));
                }
            }
        }
        String playUrl = url;
        if (urls.size() > 0) {
            // low and high both start at the first variant, and the comparisons are strict, so
            // ties keep the earliest entry. If all bandwidths are equal, low == high and only one
            // mode is built.
            long[] low = bandwidths.get(0);
            long[] high = bandwidths.get(0);
            for (long[] b : bandwidths) {
                if (b[0] < low[0]) {
                    low = b;
                }
                if (b[0] > high[0]) {
                    high = b;
                }
            }
            // Example: bandwidths of 800000 and 2000000 on Wi-Fi give 流畅 unchecked and 高清 checked,
            // and the 2000000 URL plays. On mobile data, 流畅 is checked and plays.
            boolean hd = NetUtils.isWifiConnected(mContext) && high != low;
            List<PlayModeBean> modes = new ArrayList<>();
            modes.add(mode(R.string.player_mode_lc, urls.get((int) low[1]), !hd));
            if (high != low) {
                modes.add(mode(R.string.player_mode_gq, urls.get((int) high[1]), hd));
            }
            VodManager.getInstance().setModeLists(modes);
            // modes.get(1) exists whenever hd is true, because hd requires high != low.
            PlayModeBean chosen = hd ? modes.get(1) : modes.get(0);
            playUrl = chosen.getPlayUrl();
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                ((VodPlayMediaController) mIjkVideoView.getmMediaController()).setBitRateText(chosen.getTitle());
            }
        }
        // Every path except a blank address reaches this line. With no variants, playUrl is still
        // the playlist address.
        VodPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).playStart(playUrl);
    }

    private PlayModeBean mode(int titleId, String playUrl, boolean checked) {
        PlayModeBean bean = new PlayModeBean();
        bean.setTitle(mContext.getString(titleId));
        bean.setPlayUrl(playUrl);
        bean.setChecked(checked);
        return bean;
    }

    /**
     * The BANDWIDTH attribute of a variant line, 0 when missing.
     */
    private static long bandwidth(String line) {
        // Example: "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=1280000,RESOLUTION=1280x720" reads
        // the digits up to the comma and gives 1280000.
        int start = line.indexOf("BANDWIDTH=");
        if (start < 0) {
            return 0;
        }
        start += "BANDWIDTH=".length();
        int end = start;
        while (end < line.length() && Character.isDigit(line.charAt(end))) {
            end++;
        }
        return end > start ? Long.parseLong(line.substring(start, end)) : 0;
    }

    /**
     * A variant address relative to the playlist's folder (or host, when it starts with "/").
     */
    private static String resolve(String base, String uri) {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            return uri;
        }
        // The query string is removed first, so it does not end up in the middle of resolved
        // paths.
        String path = base.split("\\?")[0];
        if (uri.startsWith("/")) {
            int hostEnd = path.indexOf('/', path.indexOf("://") + 3);
            return (hostEnd < 0 ? path : path.substring(0, hostEnd)) + uri;
        }
        return path.substring(0, path.lastIndexOf('/') + 1) + uri;
    }
}
