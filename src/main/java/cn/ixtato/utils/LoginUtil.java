/*
 * Decides whether the logo image cached in the app's files directory is current and, if not,
 * downloads a newer one. loginPng drives the flow: it looks for a cached image and, failing that,
 * copies a bundled asset. It then reads a version number from that file name and from the server
 * config, and either keeps the cache or deletes it and starts a background download. loginExit,
 * loginError and the download each record the chosen image's path in ControllerUI.
 */
package cn.ixtato.utils;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.restructure.ui.bean.ControllerUI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 欢迎图下载
 */
public class LoginUtil {

    /**
     * Created lazily by getInstance and then reused; later calls get this instance whatever
     * context they pass.
     */
    private static LoginUtil mSingleInstance;
    private Context mContext;

    private LoginUtil(Context context) {
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // does not retain an Activity.
        mContext = context.getApplicationContext();
    }


    /**
     * synchronized so that two concurrent first calls cannot build two instances; only the first
     * caller's context is ever used.
     */
    public static synchronized LoginUtil getInstance(Context context) {
        if (mSingleInstance == null) {
            mSingleInstance = new LoginUtil(context);
        }
        return mSingleInstance;
    }


    public void loginPng() {
        try {

            //防盗链开关控制
            ControllerUI.getInstance().setmLoginIsError("1".equals(AppContext.getBasePath().get("encryption_file_state")));

            //优先缓存的版本号
            //app本地设置
            //获取服务求的版本号
            //比较

            int lcLoginC;
            // Prefer an image already in the files directory; the bundled asset is copied out only
            // when none matches, and if that copy also fails the local version counts as 0.
            File loginC = loginExit();
            if (loginC == null) {
                loginC = loginError();
            }

            if (loginC == null) {
                lcLoginC = 0;
            } else {
                // The version is the number between the four-character prefix and the first dot of
                // the file name, e.g. prefix followed by 5.png gives 5.
                lcLoginC = loginIn(loginC.getName());
            }

            // The server value is parsed the same way: a missing config entry gives 0, an
            // unparsable one -1, and prefix followed by 7 with no dot gives 7.
            int srLoginC = loginIn(AppContext.getBasePath().get("user_status_str"));//后台

            // The cache is kept only when it has a nonzero version the server does not exceed:
            // local 5 with server 5 or 0 keeps it, local 5 with server 7 replaces it.
            if (srLoginC <= lcLoginC && lcLoginC != 0) {
                // Tracks the cached file name with its extension removed.
                AppContext.setTrackEvent(loginGs(loginC.getName()), "防盗链", "", "", "", "");
            } else {
                if (loginC != null) {
                    // The old image is removed first because loginExit takes the first matching
                    // file it lists, so leaving it beside the new one could select either.
                    loginC.delete();
                }
                // Runs on its own thread, so loginPng returns before the new file exists.
                login(AppContext.getBasePath().get("cntv_logoImg_url"), srLoginC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login(final String url, final int srLoginC) {
        if (StringTools.isBlank(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream os = null;
                File file = null;
                // Set only after all data is written and the stream closed, so the finally block
                // deletes the file after any failure.
                boolean saved = false;
                try {
                    is = FileUtil.getRemoteFile(url);
                    String oiLogo = AppContext.getBasePath().get("user_status_str");
                    // Naming the file with the server version lets the next loginPng read it back
                    // as the local version and skip downloading while the server value is
                    // unchanged.
                    String loginC = "cntv" + srLoginC + ".png";

                    String path = mContext.getFilesDir().getPath() + "/" + loginC;

                    file = new File(path);
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    os = new FileOutputStream(file);

                    byte buf[] = new byte[1024];
                    int ch;

                    // Copies in 1 KB chunks until read signals end of stream.
                    while ((ch = is.read(buf)) > 0) {
                        os.write(buf, 0, ch);
                    }

                    // Closed before saved is set, so an error while closing also counts as a
                    // failed download; closing again in finally has no effect.
                    os.close();
                    saved = true;
                    //存储图片路径
                    ControllerUI.getInstance().setmLogoPh(path);
                    // Tracks the raw server string, whereas the cached branch tracks the file name
                    // without extension.
                    AppContext.setTrackEvent(oiLogo, "防盗链", "", "", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removes the empty or partial file created above when writing did not finish.
                    if (!saved && file != null) {
                        file.delete();
                    }
                }
            }
        }).start();
    }


    private int loginIn(String loginS) {
        // Returns 0 for a null string and -1 when no number is extracted, including when parsing
        // throws, e.g. a number too large for int or a dot placed before the prefix.
        if (loginS == null) return 0;
        int loginC = -1;
        try {

            int s = loginS.indexOf("cntv");
            int e = loginS.indexOf(".");

            String st = "";
            // With a dot, take the text between the prefix and the first dot; without one,
            // everything after the prefix.
            if (s != -1 && e != -1)
                st = loginS.substring(s + 4, e);
            else if (s != -1 && e == -1)
                st = loginS.substring(s + 4);

            if (StringTools.isNumeric(st))
                loginC = Integer.parseInt(st);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginC;
    }


    private String loginGs(String s) {
        String result = "";
        try {
            if (StringTools.isNotBlank(s)) {
                // Splits on a literal dot, escaped for the regex, and keeps the first piece, e.g.
                // prefix5.png becomes prefix5.
                String[] gs = s.split("\\.");
                if (gs.length > 0) {
                    result = gs[0];
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private File loginExit() {
        // listFiles gives null when the directory cannot be listed, handled the same as an empty
        // directory.
        File[] files = new File(mContext.getFilesDir().getPath()).listFiles();
        File loginExit = null;
        if (files == null || files.length <= 0) {
            return null;
        }

        for (File file : files) {
            String[] token = file.getName().split("\\.");
            // Accepts names with exactly one dot, a first part containing the prefix anywhere, and
            // a png extension in any case; the first match in listing order wins.
            if (token != null && token.length == 2 && token[0].indexOf("cntv") != -1 && "png".equalsIgnoreCase(token[1])) {
                loginExit = file;
                ControllerUI.getInstance().setmLogoPh(file.getAbsolutePath());
                break;
            }
        }

        return loginExit;
    }


/**
 * 本地图片
 */
    private File loginError() {
        File file = null;
        try {
            // The asset is copied out under this same name, so its version is later read from it
            // like any cached file.
            String loginC = "cntv000120170323.png";

            String path = mContext.getFilesDir().getPath() + "/" + loginC;

            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }

            InputStream is = mContext.getResources().getAssets().open(loginC);
            FileOutputStream os = new FileOutputStream(file);

            byte buf[] = new byte[1024];
            int ch;

            while ((ch = is.read(buf)) > 0) {
                os.write(buf, 0, ch);
            }

            os.close();
            is.close();
            ControllerUI.getInstance().setmLogoPh(path);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy returns null, which makes loginPng treat the local version as 0 and
            // download.
            file = null;
        }
        return file;
    }

}
