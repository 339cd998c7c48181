package cn.ixtato.channel;

import android.content.Context;

import cn.ixtato.AppConfig;
import cn.ixtato.utils.Logs;

/**
 * Reads the distribution channel written into the installed package once, at process start, so
 * later readers get the cached value.
 */
public class PackageCore {

    public static void init(Context context) {
        Logs.i("PackageCore", "channel = " + AppConfig.getAppConfig().getChannelName(context));
    }
}
