/*
 * Keeps one cntv*.dat file in the app's internal files directory and publishes its path through
 * ControllerUI. initCntvDatFile drives the flow: it reads an on/off flag from the base-path map
 * and looks for an existing file with getCntvDatFile. If none is found, it copies the bundled
 * asset with createCntvDatFile. It then compares the version parsed from the local file name with
 * the server's version string. If the server is newer or there is no local version, it deletes the
 * local file and downloadServerCntvDatFile writes cntv<version>.dat on a background thread;
 * otherwise it reports the local version as a tracking event.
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
 * 描述：    管理防盗链使用的cntv*.dat文件
 */
public class EncryptionUtil {

    /**
     * Created lazily by getInstance and kept for the life of the process, together with the first
     * Context it was given.
     */
    private static EncryptionUtil mSingleInstance;
    private Context mContext;

    private EncryptionUtil(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return that
     * instance and ignore their argument.
     */
    synchronized public static EncryptionUtil getInstance(Context activity) {
        if (mSingleInstance == null) {
            mSingleInstance = new EncryptionUtil(activity);
        }
        return mSingleInstance;
    }

    public void initCntvDatFile() {
        try {
            // 1.判断本地有无cntv*.dat文件，如果没有，执行预埋操作
            // 2.比对版本号，如果本地没有cntv*.dat文件或者服务器版本号更高，删除本地文件并下载服务器版本的cntv*.dat文件，否则上报本地版本号

            // 是否开启防盗链的功能
            ControllerUI.getInstance().setmEncryptionFileStateOpen("1".equals(AppContext.getBasePath().get("encryption_file_state")));

            // 获取本地cntv*.dat文件
            File localCntvDatFile = getCntvDatFile();
            // Null means no matching file exists, so the bundled asset is copied in; if that copy
            // also fails the result stays null.
            if (localCntvDatFile == null) {
                Logs.i("cbox_encrytion", "获取失败，执行预埋");
                localCntvDatFile = createCntvDatFile();
            }
            // The version comes from the file name, e.g. "cntv12.dat" gives 12; a null file gives
            // 0, which forces the download branch below.
            int localCntvDatFileVersionNum = localCntvDatFile == null ? 0 : getCntvDatVersionNum(localCntvDatFile.getName());
            Logs.i("cbox_encrytion", "本地cntvdat文件的版本号：" + localCntvDatFileVersionNum);

            // 获取服务器cntvdat文件版本号
            int serverCntvDatFileVersionNum = getCntvDatVersionNum(AppContext.getBasePath().get("encryption_file_version"));
            Logs.i("cbox_encrytion", "服务器cntvdat文件的版本号：" + serverCntvDatFileVersionNum);

            // Example: local 12 and server 15 downloads cntv15.dat, while local 15 and server 15
            // only reports 15. A missing server value parses to 0, so a file that already has a
            // positive local version is kept.
            if (serverCntvDatFileVersionNum > localCntvDatFileVersionNum || localCntvDatFileVersionNum == 0) {
                // 满足服务器有更高版本的cntvdat文件或者本地无cntvdat文件，执行从服务器下载cntvdat文件的操作
                Logs.i("cbox_encrytion", "满足服务器有更高版本的cntvdat文件或者本地无cntvdat文件，执行从服务器下载cntvdat文件的操作");
                // 删除本地cntv*.dat文件
                if (localCntvDatFile != null) {
                    Logs.i("cbox_encrytion", "删除本地cntvdat文件");
                    // Deletion runs on the calling thread before the download starts, so until the
                    // background copy finishes the directory holds no cntv*.dat file.
                    localCntvDatFile.delete();
                }

                // 从服务器下载cntv*.dat文件
                Logs.i("cbox_encrytion", "从服务器下载cntvdat文件");
                // Returns at once; the copy runs on its own thread, so initCntvDatFile completes
                // before the new file exists.
                downloadServerCntvDatFile(AppContext.getBasePath().get("encryption_file_url"), serverCntvDatFileVersionNum);
            } else {
                // Reached only with a non-null local file, because a null file gives version 0,
                // which always takes the branch above.
                Logs.i("cbox_encrytion", "国双统计的版本名：" + getGuoShuangCntvDatVersionName(localCntvDatFile.getName()));
                // The local version is sent as the event's first argument, so the version in use
                // is recorded even when nothing is downloaded.
                AppContext.setTrackEvent(String.valueOf(localCntvDatFileVersionNum), "防盗链", "", "", "", "");
            }
        } catch (Exception e) {
            // Any exception in the flow is printed and swallowed, so this method never throws to
            // its caller.
            e.printStackTrace();
        }
    }

    /**
     * 从服务器下载cntvdat文件
     */
    private void downloadServerCntvDatFile(final String downloadFileUrl, final int version) {
        // A blank URL skips the download entirely, leaving no file if the local one was just
        // deleted.
        if (StringTools.isBlank(downloadFileUrl)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                FileOutputStream out = null;
                File cntvDatFileTemp = null;
                boolean copied = false;
                try {
                    // The remote stream is opened inside the worker thread, which keeps network
                    // I/O off the caller's thread.
                    inputStream = FileUtil.getRemoteFile(downloadFileUrl);
                    String oriCntvDatFileName = AppContext.getBasePath().get("encryption_file_version");
                    // The saved name is built from the parsed version number, so server value
                    // "cntv15" is stored as "cntv15.dat", which getCntvDatFile later finds and
                    // getCntvDatVersionNum reads back as 15.
                    String cntvDatFile = "cntv" + version + ".dat";
                    String cntvDatFilePath = mContext.getFilesDir().getPath() + "/" + cntvDatFile;
                    cntvDatFileTemp = new File(cntvDatFilePath);
                    if (!cntvDatFileTemp.exists()) {
                        cntvDatFileTemp.createNewFile();
                    }
                    out = new FileOutputStream(cntvDatFileTemp);
                    byte[] bt = new byte[1024];
                    int length = -1;
                    while ((length = inputStream.read(bt)) > 0) {
                        out.write(bt, 0, length);
                    }
                    out.close();
                    inputStream.close();
                    // Set only after both streams have closed, so the catch below removes the file
                    // only when the copy did not finish.
                    copied = true;
                    Logs.i("cbox_encrytion", "从服务器下载cntvdat文件成功，保存的文件名是：" + cntvDatFile + ",存储地址是：" + cntvDatFilePath);
                    // The path is published only after a complete copy, so ControllerUI is never
                    // pointed at a partial download.
                    ControllerUI.getInstance().setmCntvDatFilePath(cntvDatFilePath);
                    // 统计版本号
                    AppContext.setTrackEvent(String.valueOf(version), "防盗链", "", "", "", "");
                    Logs.i("cbox_encrytion", "国双统计的版本名：" + oriCntvDatFileName);
                } catch (Exception e) {
                    // Removing the partial file keeps a later getCntvDatFile from picking up a
                    // truncated cntv*.dat.
                    if (!copied && cntvDatFileTemp != null) {
                        cntvDatFileTemp.delete();
                    }
                    Logs.i("cbox_encrytion", "从服务器下载cntvdat文件失败，因下载前已删除本地的cntvdat文件，下次启动客户端会执行预埋，比对版本号，使用预埋文件或者从服务器下载更高版本的cntvdat文件的操作");
                    e.printStackTrace();
                } finally {
                    // The streams are closed again here for the case where the exception came
                    // before the explicit closes; errors from close are ignored.
                    try {
                        if (out != null) out.close();
                    } catch (Exception ignored) {
                    }
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    /**
     * 获取cntv*.dat文件的版本号
     *
     * @param fileName 文件名称
     * @return 返回-1表示不是cntv*.dat类型的文件，返回0表示没有该文件，返回大于0表示传入的文件名是cntv*.dat类型的文件
     */
    private int getCntvDatVersionNum(String fileName) {
        // Null stands for no file or no server value and gives 0, which initCntvDatFile treats as
        // "download needed".
        if (fileName == null) {
            return 0;
        }

        int result = -1;

        try {
            // Uses the first "cntv" and the first "." anywhere in the name: "cntv12.dat" takes
            // characters 4 to 6 and gives 12, and "cntv12" with no dot takes everything after the
            // prefix and also gives 12.
            int startIndex = fileName.indexOf("cntv");
            int endIndex = fileName.indexOf(".");
            String versionNumStr = "";
            if (startIndex != -1 && endIndex != -1) {
                // A dot before the prefix, as in "a.cntv1", makes the end index smaller than the
                // start; substring throws, and the catch leaves the result at -1.
                versionNumStr = fileName.substring(startIndex + "cntv".length(), endIndex);
            } else if (startIndex != -1 && endIndex == -1) {
                versionNumStr = fileName.substring(startIndex + "cntv".length());
            }
            if (StringTools.isNumeric(versionNumStr)) {
                // A digit string too long for an int makes parseInt throw NumberFormatException,
                // which is caught and leaves -1.
                result = Integer.parseInt(versionNumStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取国双发送给统计的cntv*.dat文件的版本名
     *
     * @param cntvDatFileName 文件名
     */
    private String getGuoShuangCntvDatVersionName(String cntvDatFileName) {
        // Returns the text before the first dot, e.g. "cntv12.dat" gives "cntv12"; a blank name
        // gives "". The result is only logged.
        String result = "";
        try {
            if (StringTools.isNotBlank(cntvDatFileName)) {
                String[] tempStr = cntvDatFileName.split("\\.");
                if (tempStr.length > 0) {
                    result = tempStr[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取内部存储目录中的cntv*.dat文件
     */
    private File getCntvDatFile() {
        Logs.i("cbox_encrytion", "开始获取内部存储目录中的cntv*.dat文件");
        File targetFile = null;
        // listFiles returns null when the directory cannot be listed, hence the guard. Its order
        // is unspecified, so with several matches whichever is listed first wins.
        File[] fileArray = new File(mContext.getFilesDir().getPath()).listFiles();
        if (fileArray != null && fileArray.length > 0) {
            for (File file : fileArray) {
                String fileName = file.getName();
                String[] result = fileName.split("\\.");
                // Exactly two dot-separated parts are required, so "cntv12.dat" matches but
                // "cntv12.dat.bak" does not; the extension is compared ignoring case.
                if (result != null && result.length == 2) {
                    if (result[0].indexOf("cntv") != -1 && "dat".equalsIgnoreCase(result[1])) {
                        targetFile = file;
                        // A successful lookup also publishes the path, so initCntvDatFile needs no
                        // separate step when the file already exists.
                        ControllerUI.getInstance().setmCntvDatFilePath(file.getAbsolutePath());
                        Logs.i("cbox_encrytion", "获取成功，不用执行预埋，文件名称为" + fileName);
                        break;
                    }
                }
            }
        }
        return targetFile;
    }

    /**
     * 预埋cntv*.dat文件，放在内部存储目录中的files文件夹中
     */
    private File createCntvDatFile() {
        File result = null;
        try {
            // The asset and the copied file share this name, and its version is later parsed from
            // the name like any other cntv*.dat file.
            String cntvDatFileName = "cntv000120170323.dat";
            Logs.i("cbox_encrytion", "预埋的文件名称为" + cntvDatFileName);
            String cntvDatFilePath = mContext.getFilesDir().getPath() + "/" + cntvDatFileName;
            File cntvDatFileTemp = new File(cntvDatFilePath);
            if (!cntvDatFileTemp.exists()) {
                cntvDatFileTemp.createNewFile();
            }
            InputStream inputStream = mContext.getResources().getAssets().open(cntvDatFileName);
            FileOutputStream out = new FileOutputStream(cntvDatFileTemp);
            byte[] bt = new byte[1024];
            int length = -1;
            while ((length = inputStream.read(bt)) > 0) {
                out.write(bt, 0, length);
            }
            out.close();
            inputStream.close();
            result = cntvDatFileTemp;
            ControllerUI.getInstance().setmCntvDatFilePath(cntvDatFilePath);
            Logs.i("cbox_encrytion", "预埋成功");
        } catch (Exception e) {
            Logs.i("cbox_encrytion", "预埋失败，失败原因：" + e.getMessage());
            // Null makes initCntvDatFile treat the local version as 0 and fetch from the server.
            result = null;
            e.printStackTrace();
        }
        return result;
    }
}
