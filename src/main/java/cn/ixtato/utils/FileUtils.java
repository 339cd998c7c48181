/*
 * Static file helpers: recursive directory deletion, file and directory creation, copying a
 * drawable resource into a file, reading a whole file into bytes, resolving a Uri to a path, and
 * overwriting a text file. Several helpers print and swallow I/O errors, reporting failure through
 * a return value or not at all.
 */
package cn.ixtato.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import cn.ixtato.config.AppDir;
import cn.ixtato.zongyichunwan.R;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * The contents are removed first because File.delete only removes an empty directory; only
     * then is the folder itself deleted, and failures are printed rather than thrown.
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The return value means "at least one subdirectory was seen", not success. It is false for a
     * missing path, a plain file, an unreadable listing, or a directory holding only files.
     */
    public static boolean delAllFile(String path) {
        boolean foundFolder = false;
        File file = new File(path);
        if (!file.exists()) {
            return foundFolder;
        }
        if (!file.isDirectory()) {
            return foundFolder;
        }
        String[] tempList = file.list();
        if (tempList == null) {
            return foundFolder;
        }
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the caller's path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Each subdirectory is emptied recursively and then removed through delFolder, so
                // the tree is deleted depth first.
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                foundFolder = true;
            }
        }
        return foundFolder;
    }


    /**
     * 删除文件
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        // A missing file is ignored, and the result of delete is not checked.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

	/**
	 * 创建文件夹
	 * @param filePath 文件路径
	 */
	public static void createFile(String filePath) {
		// This creates directories, including any missing parents, through mkdirs; it does not
		// create a regular file.
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	// 在SD卡上创建目录
	public File createSDDir(String dirName) {
		// Unlike the other helpers this is an instance method. mkdir creates only the last level,
		// and the File is returned whether or not creation succeeded.
		File dir = new File(Environment.getExternalStorageDirectory() + "/" + dirName);
		dir.mkdir();
		return dir;
	}

	public static String getThumb(Context context) {
		// The first call copies the icon_new drawable into a file named "thumb" in the camera
		// directory. Later calls reuse it, and the path is returned even if the copy failed.
		File file = new File(AppDir.CAMERA.path(), "thumb");
		if (!file.exists()) {
			saveImageToFile(context, R.drawable.icon_new, file);
		}
		return file.getAbsolutePath();
	}

	public static boolean saveImageToFile(Context context, int resId, File file) {
		boolean isSaved = false;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			// openRawResourceFd gives the resource's raw stored bytes, so the file receives the
			// encoded drawable as packaged; this only works for resources stored uncompressed.
			AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resId);
			inputStream = assetFileDescriptor.createInputStream();

			outputStream = new FileOutputStream(file);
			byte[] bt = new byte[1024];
			int length = -1;
			while ((length = inputStream.read(bt)) > 0) {
				outputStream.write(bt, 0, length);
			}
			// Closed here on success and again quietly in finally, which covers the failure path.
			outputStream.close();
			inputStream.close();

			isSaved = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			com.xxx.cache.CacheManager.closeQuietly(outputStream);
			com.xxx.cache.CacheManager.closeQuietly(inputStream);
		}
		return isSaved;
	}

	/**
	 * 读取文件内容
	 * 
	 * @param gifPath
	 *            文件存储绝对路径
	 * @return 文件内容的字节数组
	 */
	public static byte[] readFileContent(String gifPath) {
		// Reads into memory in 1 KB chunks. On an I/O error the bytes read so far are returned, so
		// a missing file gives an empty array, never null.
		FileInputStream fis = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int len = -1;
		try {
			fis = new FileInputStream(gifPath);
			while ((len = fis.read(b)) != -1) {
				bos.write(b, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bos.toByteArray();
	}

	public static String getFilePath(Context mContext, Uri mUri){
		String path = null;
		try {
			// file: Uris carry the path directly; every other scheme goes through a
			// content-resolver query.
			if("file".equals(mUri.getScheme())){
				path = mUri.getPath();
			}else{
				path = getFilePathByUri(mContext,mUri);
			}
		} catch (FileNotFoundException e) {
		}
		// A FileNotFoundException is swallowed and gives null, the same result as a failed lookup.
		return path;
	}

	private static String getFilePathByUri(Context context, Uri mUri) throws FileNotFoundException {
		// A null projection returns all columns, and column index 1 of the first row is taken as
		// the path, so the result depends on the provider's column order; an empty cursor gives
		// null.
		Cursor cursor = context.getContentResolver().query(mUri, null, null, null,null);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(1);
		} finally {
			// Closing in finally releases the cursor on every return path, including the early
			// null return.
			cursor.close();
		}
	}

	/**
	 * 向文件中写入内容
	 */
	public static void write(File file, String text) {
		BufferedWriter writer = null;
		try {
			// FileWriter without the append flag replaces any existing content of the file.
			writer = new BufferedWriter(new FileWriter(file));
			writer.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
