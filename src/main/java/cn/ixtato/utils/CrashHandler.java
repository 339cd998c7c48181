/*
 * A singleton that init installs as the process-wide default handler, remembering the handler it
 * replaces. When a thread dies, uncaughtException first writes a log named by the current time,
 * holding the app version, device model, SDK level and stack trace. It then calls the earlier
 * handler so the usual crash behaviour still follows. init must run before a crash can be
 * recorded, because saveCrashInfo reads the context it stores.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.ixtato.config.AppDir;

/**
 * Writes each uncaught exception, with the device and app version, to a file in the crash
 * folder, then hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Captured before the swap so the new handler can pass crashes on to it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Written first, while the process is still alive, because the platform's default handler
        // ends the process.
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        // Names have one-second resolution, so a second crash in the same second overwrites the
        // earlier file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File file = new File(AppDir.CRASH.path(), "crash-" + time + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            writer.println("version=" + version);
            writer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Logs.e("CrashHandler", "saving crash info failed: " + e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
