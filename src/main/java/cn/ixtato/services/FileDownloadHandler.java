/*
 * Copies a download stream into the target file and reports progress through a callback whose
 * false return stops the copy. On resume, the copy appends to the bytes already on disk instead of
 * truncating them. When the download is m3u8 and the target path contains ".cbox", each chunk's
 * bytes are XORed with 100 before being written. After the loop, the file is renamed to the
 * response file name when one is given, with a millisecond prefix added while that name is taken.
 * The constructor requests storage permissions on the current activity before any writing happens.
 */
package cn.ixtato.services;

import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.listeners.download.DownloadWriteFileCallBack;
import cn.ixtato.utils.StorageUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: handle file download. 处理文件下载
 */
public class FileDownloadHandler {
    public FileDownloadHandler() {
        StorageUtil.verifyStoragePermissions(AppContext.getCurrentActivity());
    }

    /**
     * Returns null when the stream is null or the target is empty. Otherwise it returns the file,
     * renamed if that succeeded, or unrenamed when the callback stopped the copy early.
     */
    public File handleEntity(InputStream inputStream, long fileSize,DownloadWriteFileCallBack callBackHandler, String target,
                             boolean resume, String responseFileName,boolean ism3u8) throws IOException {
        File file = null;
        if (inputStream != null) {
            if (!TextUtils.isEmpty(target)) {
                file = new File(target);
                if (!file.exists()) {
                    File dir = file.getParentFile();
                    // If the parent directory cannot be created, the file is not created either,
                    // and opening the output stream below throws.
                    if (dir.exists() || dir.mkdirs()) {
                        file.createNewFile();
                    }
                }
            } else {
                return null;
            }
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;

            long readLen = 0;
            long downloadSize = 0;
            // 以下变量用来实现断点续传，将上次下载的量保存下来
            long tempDownloadSize = 0;
            long tempFileSize = fileSize;
            try {
                if (resume) {
                    // On resume, fileSize is treated as the remaining length, so the total
                    // reported becomes fileSize plus the bytes already on disk. For example, 400
                    // bytes on disk and 600 remaining give a total of 1000, and progress starts at
                    // 400.
                    tempDownloadSize = downloadSize = file.length();
                    fos = new FileOutputStream(target, true);
                } else {
                    fos = new FileOutputStream(target);
                }
                // 注意这里一定要加上前一次下载的量
                tempFileSize += tempDownloadSize;

                bis = new BufferedInputStream(inputStream);
                bos = new BufferedOutputStream(fos);

                if (callBackHandler != null) {
                    // First report, made before any byte is read; a false return ends the call
                    // with the file opened but nothing copied.
                    if (!callBackHandler.updateProgress(tempFileSize, downloadSize,true)) {
                        return file;
                    }
                }
                byte[] buffer = new byte[4096];
                while ((readLen = bis.read(buffer)) != -1) {
                    if (ism3u8 && target.contains(".cbox")) {
                        try {
                            for (int i = 0; i < buffer.length; i++) {
                                // The XOR is applied to the buffer contents before write, which
                                // then uses only the first readLen bytes.
                                buffer[i] = (byte) ((int) buffer[i] ^ 100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    bos.write(buffer, 0, (int) readLen);
                    downloadSize += readLen;
                    // 回调下载进度，返回false时停止下载
                    if (callBackHandler != null) {
                        // A false return leaves mid-copy; the finally block still closes the
                        // streams, but the rename below is skipped.
                        if (!callBackHandler.updateProgress(tempFileSize, downloadSize,false)) {
                            return file;
                        }
                    }
                }
                // 下载完成
                bos.flush();
                if (callBackHandler != null) {
                    // The final report comes after flush, and its return value is ignored.
                    callBackHandler.updateProgress(tempFileSize, downloadSize,true);
                }
            } finally {
                // Closing bis also closes the caller's input stream, and closing bos closes the
                // wrapped fos.
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            }
            if (file.exists()) {
                if (!TextUtils.isEmpty(responseFileName)) {
                    File newFile = new File(file.getParent(), responseFileName);
                    // Keeps prefixing the current milliseconds until the name is free, so a taken
                    // "a.mp4" becomes "<millis>a.mp4".
                    while (newFile.exists()) {
                        newFile = new File(file.getParent(), System.currentTimeMillis() + responseFileName);
                    }
                    File actualDestination = newFile;
                    // If the rename fails, the method keeps and returns the file at its target
                    // path.
                    if (!file.renameTo(actualDestination)) {
                        actualDestination = file;
                    }
                    file = actualDestination;
                }
            }
        }
        return file;
    }
}
