/*
 * Fetches text and images over HTTP GET and reads local files into streams. EPG_JSON_URL,
 * GET_VDN_URL and GET_COPYRIGHT_URL are public static fields that must be set before the fetch
 * methods run, because each request URL is built by appending to them. Fetches go through
 * getRemoteFile, which returns an open stream or null. Callers drain it with InputStreamTOString
 * and close it themselves. Only the getEPGJson overloads retry.
 */
package cn.ixtato.common.library.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.ixtato.utils.Logs;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class FileUtil {
	private static final String TAG = "FileUtil";
	public static String EPG_JSON_URL;
	//重试次数
	private static final int TRY_NUMBER = 5;

	public static String GET_VOD_URL;
	public static String GET_VDN_URL;
	public static String GET_COPYRIGHT_URL;

	/**
	 * Tries the GET up to TRY_NUMBER (5) times and sleeps 2 s after each failure, including the
	 * fifth. A server that never answers therefore blocks the calling thread for at least 10 s
	 * before null is returned.
	 */
	public static String getEPGJson(final String date) {
		InputStream in = null;
		int tryNum = 0;
		while (tryNum < TRY_NUMBER) {
			in = getRemoteFile(EPG_JSON_URL + "?" + date);
			if (in != null) {
				break;
			} else {
				tryNum++;
				SystemClock.sleep(2000);
			}
		}
		// in is still null here only when all five attempts failed.
		if (in != null) {
			try {
				return InputStreamTOString(in);
			} catch (Exception e) {
				e.printStackTrace();
				Logs.e(TAG, e.toString());
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}
	/**
	 * Retries until the text is non-empty and returns the last result, which may be null or empty,
	 * after five tries with 2 s pauses.
	 */
	public static String getEPGJson(String date,boolean is_new) {
		String strEpg=null;
		int tryNum = 0;
		while (tryNum < TRY_NUMBER) {
			strEpg=getRemoteFile(EPG_JSON_URL + "?" + date,true);
			if (!TextUtils.isEmpty(strEpg)) {
				return strEpg;
			} else {
				tryNum++;
				SystemClock.sleep(2000);
			}
		}
		return strEpg;
	}
	

	/**
	 * Returns null when the connection failed. Otherwise it returns the decoder's result, which is
	 * null for data that is not an image.
	 */
	public static Bitmap getRemoteBitmap(String path) {
		try {
			InputStream is = getRemoteFile(path);
			if (is != null) {
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
				is.close();
				return bitmap;
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The channel is appended as a query value without URL encoding, so it must already be
	 * query-safe.
	 */
	public static String getVDN(String channel) {
		InputStream in = getRemoteFile(GET_VDN_URL + "?client=zongyiapp&channel=" + channel);
		if (in != null) {
			try {
				return InputStreamTOString(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String getVDN(String channel,boolean is_new) {
		return getRemoteFile(GET_VDN_URL + "?client=zongyiapp&channel=" + channel,is_new);
	}

	/**
	 * The argument is appended raw after '?', so it must be a ready-made query string.
	 */
	public static String getCopyRight(String method) {
		InputStream in = getRemoteFile(GET_COPYRIGHT_URL + "?" + method);
		if (in != null) {
			try {
				return InputStreamTOString(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Unlike the other fetchers, this one takes the full URL rather than a query.
	 */
	public static String getServerTimeDiff(String method) {
		InputStream in = getRemoteFile(method);
		if (in != null) {
			try {
				return InputStreamTOString(in);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the response body stream, or null for an empty URL or any exception. Exceptions
	 * include a malformed URL, an I/O failure, or an HTTP error status, for which getInputStream
	 * throws. The caller owns the stream and must close it.
	 */
	public static InputStream getRemoteFile(String url) {
		InputStream input = null;
		if (!TextUtils.isEmpty(url)) {
			try {
				URL mURL = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(mURL.openConnection());
				conn.setRequestProperty("user-agent", "mozilla/4.0 (compatible; msie 6.0; windows 2000)");
				conn.setRequestMethod("GET");
				// No request body is sent, which keeps this a plain GET.
				conn.setDoOutput(false);
				conn.connect();
				input = conn.getInputStream();
			} catch (Exception e) {
				e.printStackTrace();
				Logs.e(TAG,"MalformedURLException:"+e.toString());
			}
		}
		return input;
	}
	public static String getRemoteFile(String url,boolean is_new) {
		return null;
	}

	/**
	 * Returns an open FileInputStream that the caller must close. It returns null when the path is
	 * null, the file does not exist, or opening fails.
	 */
	public static InputStream getLocalFile(String localPath) {
		InputStream input = null;
		if (localPath != null) {
			try {

				if (fileIsExist(localPath)) {
					File file = new File(localPath);
					input = new FileInputStream(file);
				}

			} catch (Exception ex) {
				Logs.e(TAG, "Exception, ex: " + ex.toString());
			}
		} else {
			Logs.e(TAG, "Invalid param. filePath: " + localPath);
		}
		return input;
	}

	/**
	 * A null or empty path gives false and a log entry instead of an exception.
	 */
	public static boolean fileIsExist(String strFile) {
		boolean isExist = false;
		if (strFile != null && strFile.length() >= 1) {
			File file = new File(strFile);// 如果该file已经在系统中存在，则isExist为true
			isExist = file.exists();
		} else {
			Logs.e(TAG, "param invalid, filePath: " + strFile);
		}
		return isExist;
	}

	/**
	 * Only strings made entirely of ASCII digits parse. For example, 42 gives 42, while -5, 4.2 or
	 * null give 0. A digit string longer than a long can hold, such as 20 digits, makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public static Long getLong(Object obj) {
		if (obj != null && ("" + obj).matches("\\d+")) {
			return Long.valueOf("" + obj);
		}
		return Long.valueOf(0);
	}

	/**
	 * 将InputStream 转换成byte[]
	 * @param input
	 * @return
	 * @throws IOException
	 */
	public static byte[] InputStreamToByte(InputStream input)
			throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		// Reads one byte per call until end of stream. The input stream itself is left open.
		while ((ch = input.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	/*  将InputStream 转换成String*/
	public static String InputStreamTOString(InputStream in) throws Exception {

		ByteArrayOutputStream outStream = null;
		// Reads in 4 KB chunks. If a read fails, the error is logged and the bytes gathered so far
		// are still decoded and returned.
		final int BUFFER_SIZE = 1024 * 4;
		try {
			outStream = new ByteArrayOutputStream();
			byte[] data = new byte[BUFFER_SIZE];
			int count = -1;
			while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
				outStream.write(data, 0, count);
		} catch (Exception e) {
			e.printStackTrace();
			Logs.e(TAG, e.toString());
		} finally {
			if (outStream != null) {
				// Closing a ByteArrayOutputStream has no effect, so toByteArray below still works
				// after this.
				outStream.close();
			}
		}
		// Decodes as UTF-8. The input stream is not closed here.
		return new String(outStream.toByteArray(), "utf-8");

	}

	public static String getCachPath(String child) {

		// The base path ends with '/' and child is appended directly, e.g. child img gives
		// .../img. A null or empty child returns the base with its trailing slash.
		String path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/cn.ixtato.zongyichunwan/";
		if (child != null && !"".equals(child)) {
			path += child;
		}
		return path;
	}
}
