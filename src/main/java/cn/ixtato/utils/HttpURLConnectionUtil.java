/*
 * Static helpers for plain HTTP GET requests and for building URLs that end in a user or device
 * identifier. getJsonStr fetches a response body synchronously, with a timeout the caller sets,
 * and returns it as one string. ping probes a URL on a new thread and records the outcome in the
 * shared flag AppContext.isWeakNet. The two getZNTJurl variants append the logged-in user id, or
 * else the first usable device value, to a base URL, and getZNTJurl() reads that base URL from
 * AppContext.getBasePath().
 */
package cn.ixtato.utils;

import cn.ixtato.AppContext;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class HttpURLConnectionUtil {

    /**
     * Returns the body on status 200 and null on any other status or any exception. BingFa_notice
     * is the timeout in seconds, with 0 meaning 3; for example, 5 gives 5000 ms for both connect
     * and read. The call blocks, so on Android it must run off the main thread.
     */
    public static String getJsonStr(String url, int BingFa_notice) {
        URL urlCon;
        StringBuffer result = new StringBuffer();
        String json = null;
        HttpURLConnection conn = null;
        int conTime = BingFa_notice;
        // A negative value reaches setConnectTimeout, which throws; the catch turns that into a
        // null result.
        if (conTime == 0)
            conTime = 3;
        // 1.打开连接
        try {
            urlCon = new URL(url);
            // The connection is passed through NBSInstrumentation.openConnection before use, and
            // the cast needs an http or https URL; any other scheme ends in the catch.
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(urlCon.openConnection());
            // 设置请求方式
            conn.setRequestMethod("GET");
            // 设置连接超时时间
            conn.setConnectTimeout(conTime * 1000);
            // 读取超时时间
            conn.setReadTimeout(conTime * 1000);

            // 获取输入流
            conn.setDoInput(true);
            // 连接
            conn.connect();
            if (conn.getResponseCode() == 200) {
                // 2.获取数据
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String inputLine = null;
                // readLine drops line breaks and lines are appended with no separator, so a body
                // with lines "a" and "b" becomes "ab".
                while ((inputLine = buffer.readLine()) != null) {
                    result.append(inputLine);
                }
                buffer.close();
                json = result.toString();
                if (json == null) {
                    // 请检查你的网络链接是否超时
                    DialogUtils.getInstance().showToast(AppContext.getInstance(), R.string.network_link_timeout);
                }
            }// end if
        } catch (Exception e) {
            Logs.e("httputils", "url=" + url);
            e.printStackTrace();
            json = null;

        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, so the connection is released on every
                // path.
                conn.disconnect();
            }
        }
        return json;
    }

    /**
     * Returns at once; the result lands later in AppContext.isWeakNet, so code that reads the flag
     * right after the call still sees the old value. Each call starts its own thread.
     */
    public static void ping(final String ipAddress) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // With no network available no request is made, and the flag is set to weak
                    // directly.
                    if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                        StringBuffer sb = new StringBuffer();
                        String url = ipAddress;
                        URL urlCon = new URL(url);
                        conn = (HttpURLConnection) NBSInstrumentation
                                .openConnection(urlCon.openConnection());
                        // 设置请求方式
                        conn.setRequestMethod("GET");
                        // 设置连接超时时间
                        conn.setConnectTimeout(2 * 1000);
                        // 读取超时时间
                        conn.setReadTimeout(2 * 1000);


                        // 获取输入流
                        conn.setDoInput(true);
                        // 连接
                        conn.connect();
                        // Any status other than 200 counts as a weak network.
                        if (conn.getResponseCode() == 200) {
                            AppContext.isWeakNet = false;
                        } else {
                            AppContext.isWeakNet = true;
                        }
                        Logs.e("httputil", "isWeakNet=" + AppContext.isWeakNet + " ;url=" + ipAddress);
                    } else {
                        AppContext.isWeakNet = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppContext.isWeakNet = true;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns null when the base path map is missing or has no zntj_index_url entry; otherwise
     * getZNTJurl(String) completes the URL.
     */
    public static String getZNTJurl() {
        String strjosn = null;
        if (AppContext.getBasePath() != null) {
            strjosn = AppContext.getBasePath().get("zntj_index_url");
            if (strjosn != null) {
                strjosn = getZNTJurl(strjosn);
            }
        }

        return strjosn;
    }

    /**
     * Picks the identifier in this order: the user id when logged in; otherwise the first
     * non-null, non-empty MD5.checkParameter result for the IMEI, MAC address and generated
     * Android id values, each checked with 32; otherwise "-1". The result is url + id + "/-1", so
     * "a/b/" with id "42" gives "a/b/42/-1". The url is used as given, so it must already end with
     * its separator.
     */
    public static String getZNTJurl(String url) {
        String mStrIMEI = null;
        String finalmStrIMEI = null;

        // The logged-in user id is used as returned, without the checkParameter step applied to
        // device values.
        if (AccHelper.isLogin(AppContext.getInstance())) {
            mStrIMEI = AccHelper.getUserId(AppContext.getInstance());
        } else {
            String mMacAddress = null;
            String finalmMacAddress = null;
            String mAndroidId = null;
            String finalmAndroidId = null;
            mStrIMEI = MD5.getImei(AppContext.getInstance());
            finalmStrIMEI = MD5.checkParameter(mStrIMEI, 32);
            mMacAddress = MD5.getMacAddress(AppContext.getInstance());
            finalmMacAddress = MD5.checkParameter(mMacAddress, 32);
            mAndroidId = MD5.generateAndroidId(AppContext.getInstance());
            finalmAndroidId = MD5.checkParameter(mAndroidId, 32);
            if (finalmStrIMEI != null && !finalmStrIMEI.equals("")) {
                mStrIMEI = finalmStrIMEI;
            } else if (finalmMacAddress != null && !finalmMacAddress.equals("")) {
                mStrIMEI = finalmMacAddress;
            } else if (finalmAndroidId != null && !finalmAndroidId.equals("")) {
                mStrIMEI = finalmAndroidId;
            } else {
                mStrIMEI = "-1";
            }

        }


        return url + mStrIMEI + "/-1";
    }

    /**
     * Selects the identifier the same way as getZNTJurl(String), but the result ends only in "/";
     * for example, "a/b/" with "42" gives "a/b/42/".
     */
    public static String getZNTJurlForPid(String url) {

        String mStrIMEI = null;
        String finalmStrIMEI = null;

        if (AccHelper.isLogin(AppContext.getInstance())) {
            mStrIMEI = AccHelper.getUserId(AppContext.getInstance());
        } else {
            String mMacAddress = null;
            String finalmMacAddress = null;
            String mAndroidId = null;
            String finalmAndroidId = null;
            mStrIMEI = MD5.getImei(AppContext.getInstance());
            finalmStrIMEI = MD5.checkParameter(mStrIMEI, 32);
            mMacAddress = MD5.getMacAddress(AppContext.getInstance());
            finalmMacAddress = MD5.checkParameter(mMacAddress, 32);
            mAndroidId = MD5.generateAndroidId(AppContext.getInstance());
            finalmAndroidId = MD5.checkParameter(mAndroidId, 32);
            if (finalmStrIMEI != null && !finalmStrIMEI.equals("")) {
                mStrIMEI = finalmStrIMEI;
            } else if (finalmMacAddress != null && !finalmMacAddress.equals("")) {
                mStrIMEI = finalmMacAddress;
            } else if (finalmAndroidId != null && !finalmAndroidId.equals("")) {
                mStrIMEI = finalmAndroidId;
            } else {
                mStrIMEI = "-1";
            }

        }


        return url + mStrIMEI + "/";
    }

}
