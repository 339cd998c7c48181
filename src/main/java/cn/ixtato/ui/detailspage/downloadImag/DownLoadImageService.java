/*
 * Downloads an image with Glide and saves it as a JPEG in a given folder. It then registers the
 * file with the system gallery. The outcome is posted on the EventBus: 11000010 with the saved
 * path, or 11000011 on any failure. The currentFile field links the save step to the media scanner
 * callback.
 */
package cn.ixtato.ui.detailspage.downloadImag;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DownLoadImageService implements Runnable {

	private String url;
	private Context context;
    private String mImagFilePaht;
	public DownLoadImageService(Context context, String url,String imgFilePaht) {
		this.url = url;
		this.context = context;
        this.mImagFilePaht=imgFilePaht;
	}

	/**
	 * Glide's get() blocks until the full-size bitmap has loaded, so run must be executed off the
	 * main thread.
	 */
	public void run() {
        boolean success=false;
        Bitmap bitmap=null;
        try {
            bitmap = Glide.with(context).load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            success=true;
        } catch (final Exception e) {
            success=false;
            e.printStackTrace();
        } finally {
            // Posts the saved path when both the download and the save succeed. Every other
            // outcome ends in the one failure code.
            if (success && bitmap != null) {
                String ok = saveImageToGallery(bitmap);
                if (ok != null) {
                    EventBus.getDefault().post(new EventCenter<>(11000010, ok));
                } else {
                    EventBus.getDefault().post(new EventCenter<>(11000011));
                }
            }else{
                EventBus.getDefault().post(new EventCenter<>(11000011));
            }
        }
    }


    /**
     * Built with the app context when the object is made. Once connected, it scans currentFile as
     * image/jpeg and disconnects when the scan finishes. It depends on saveImageToGallery setting
     * currentFile before connect is called.
     */
    final MediaScannerConnection msc = new MediaScannerConnection(AppContext.mContext,
            new MediaScannerConnection.MediaScannerConnectionClient() {
                @Override
                public void onMediaScannerConnected() {
                    msc.scanFile(currentFile.getPath(), "image/jpeg");
                }

                @Override
                public void onScanCompleted(String s, Uri uri) {
                    msc.disconnect();
                }
            });

    private File currentFile;

    /**
     * Creates the folder if needed and names the file from the current time in milliseconds plus
     * ".jpg". It writes the bitmap as JPEG at quality 100. Any error while opening, writing or
     * closing the stream sets worked to false, and the method then returns null instead of the
     * path.
     */
    public String saveImageToGallery(Bitmap bmp) {
        boolean worked=true;
        FileOutputStream fos = null;
        String pathname=null;
        File appDir = new File(mImagFilePaht);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);
        try {
            fos = new FileOutputStream(currentFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            worked=false;
            e.printStackTrace();
        } catch (IOException e) {
            worked=false;
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                worked=false;
                e.printStackTrace();
            }
        }
		/*
		 * 通知媒体扫描服务来读取图片文件
		 */
        if (worked){
            try {
                // Adds the file to the MediaStore image collection, then connects the scanner so
                // the file is indexed. A FileNotFoundException here is only printed, and the path
                // is still returned.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), currentFile.getPath(), fileName, null);
                msc.connect();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            pushDownLoadImage(bmp, currentFile.getPath(), fileName);
            pathname= currentFile.getPath();
        }
        return pathname;
    }

    /**
     * Inserts a MediaStore row pointing at the saved path and writes the bitmap again through the
     * resolver's stream. It then updates the row's size to the length of the file on disk. Any
     * exception is printed and ignored, so it never changes the result of saveImageToGallery.
     */
    private void pushDownLoadImage(Bitmap bitmap, String path, String fileName) {
        context.getResources();
        // Post scan the file, to encourage the media provider to index it:
        try {
            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream os = resolver.openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            values.clear();
            values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
