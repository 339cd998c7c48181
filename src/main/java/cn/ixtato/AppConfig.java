/*
 * Keeps one shared instance that prepares app-wide storage and networking. init creates the camera
 * and cache folders under the external-storage app path, then builds an OkHttp client with a disk
 * cache and a cache-control interceptor and hands it to Network. getChannelName reads the package
 * channel once and reuses it afterwards.
 */
package cn.ixtato;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import cn.ixtato.common.net.InterceptorFactory;
import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.downloader.FileDownloader;

import com.meituan.android.walle.WalleChannelReader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@NBSInstrumented
public class AppConfig {
    private static AppConfig appConfig;

    private volatile String channelName;
    public static final String APP_PATH = Environment.getExternalStorageDirectory() + File.separator + "zycw" + File.separator;
    //相机默认拍照路径
    public static final String DEFAULT_IMAGE_PATH = APP_PATH + "camera" + File.separator;
    public static final String DEFAULT_CACHE_PATH = APP_PATH + "cache" + File.separator;
    private AppConfig(){

    }

    /**
     * Creates the instance on the first call; the private constructor makes this the only way to
     * obtain one.
     */
    public static AppConfig getAppConfig(){

        if(appConfig == null){

            appConfig = new AppConfig();
        }

        return appConfig;
    }

    public void init(Context context){

        FileDownloader.init(context);

        File imagefile = new File(DEFAULT_IMAGE_PATH);
        // mkdirs also creates missing parent folders, and its result is not checked, so init
        // carries on either way.
        if(!imagefile.exists()){

            imagefile.mkdirs();
        }

        File cache_file = new File(DEFAULT_CACHE_PATH);
        if(!cache_file.exists()){

            cache_file.mkdirs();
        }

        File cacheFolder = context.getCacheDir();
        // 50 * 1024 * 1024 = 52,428,800 bytes, kept in the app's internal cache dir, apart from
        // DEFAULT_CACHE_PATH.
        Cache cache = new Cache(cacheFolder, 50 * 1024 * 1024);

        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit().cache(cache)
                .addInterceptor(InterceptorFactory.getCacheControlInterceptor()).build();


        Network.getInstance().init(okHttpClient);
    }

    public String getChannelName(Context context){

        // The volatile field lets this unlocked read see a value set by another thread. The lock
        // is the singleton, which is set because instances only come from getAppConfig. If the
        // reader yields null, the next call reads again.
        if(channelName == null) {

            synchronized (appConfig) {
                if (channelName == null) {
                    channelName = WalleChannelReader.getChannel(context.getApplicationContext());
                }
            }
        }
        Log.e("walle","channelName = " +channelName);
        return channelName;
    }

}
