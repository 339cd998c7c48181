/*
 * Runs a minimal HTTP/1.1 file server. onStartCommand opens a ServerSocket on PORT once, and a
 * daemon thread accepts connections, each served on its own thread. serve reads only the request
 * line, answers 404 or 200 with the whole file, and closes the connection. onDestroy closes the
 * socket, which ends the accept loop.
 */
package cn.ixtato.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.ixtato.utils.Logs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * 本地视频服务: serves downloaded files over HTTP on PORT, so cached videos can be played and
 * cast by address. The request path is the file's absolute path on the device, which must lie in a
 * download folder.
 */
public class WebService extends Service {

    private static final String TAG = "WebService";
    public static final int PORT = 8089;

    private ServerSocket mServerSocket;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts reuse the open socket. If binding throws, for example because the port is
        // in use, mServerSocket stays null and the next start tries again.
        if (mServerSocket == null) {
            try {
                mServerSocket = new ServerSocket(PORT);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        accept();
                    }
                }, TAG);
                thread.setDaemon(true);
                thread.start();
            } catch (Exception e) {
                Logs.e(TAG, e.toString());
            }
        }
        // START_STICKY asks the system to recreate the service after killing it. The intent is not
        // read here, so the null intent it may then deliver does no harm.
        return START_STICKY;
    }

    private void accept() {
        // Closing the socket in onDestroy makes accept throw. The exception is logged, and the
        // loop condition then ends the thread.
        while (mServerSocket != null && !mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }).start();
            } catch (Exception e) {
                Logs.e(TAG, e.toString());
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            OutputStream out = socket.getOutputStream();
            // "GET /storage/x/download/a.mp4 HTTP/1.1" splits into method, path and version.
            // readLine returns null when the client closes without sending anything.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            // The query is removed before percent-decoding, so "%20" becomes a space. URLDecoder
            // also turns '+' into a space.
            File file = parts.length > 1 ? new File(URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8")) : null;
            // Missing paths, directories and files outside the download folders all get the same
            // empty 404.
            if (file == null || !file.isFile() || !inDownloads(file)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
            } else {
                // Content-Length is the file's size at this moment, and the whole file is always
                // sent.
                String header = "HTTP/1.1 200 OK\r\nContent-Type: " + contentType(file.getName())
                        + "\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n";
                out.write(header.getBytes("UTF-8"));
                // HEAD receives only the headers. Every other method receives the body.
                if (!"HEAD".equals(parts[0])) {
                    InputStream in = new FileInputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        // The file is closed even if the client disconnects during the copy.
                        in.close();
                    }
                }
            }
            out.flush();
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
        } finally {
            try {
                // The socket is closed on every path, which matches the Connection: close header.
                socket.close();
            } catch (Exception e) {
                Logs.e(TAG, e.toString());
            }
        }
    }

    /**
     * Whether the file lies in a download folder: CNTVDownService's Android/data/<package>/download
     * or AppDir.DOWNLOAD's files/download, on any storage, or the older SD card's zycwcntv/download.
     */
    private boolean inDownloads(File file) throws IOException {
        // The canonical path resolves ".." and symbolic links before matching. Pattern.quote makes
        // the dots in the package name literal, and ".+" requires something after "download/", so
        // the folder itself does not match.
        return file.getCanonicalPath().matches(".*(/Android/data/" + Pattern.quote(getPackageName())
                + "(/files)?|/zycwcntv)/download/.+");
    }

    private static String contentType(String name) {
        // Suffixes are matched case-sensitively, so ".MP4" is served as application/octet-stream.
        if (name.endsWith(".m3u8")) {
            return "application/vnd.apple.mpegurl";
        } else if (name.endsWith(".ts")) {
            return "video/mp2t";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    @Override
    public void onDestroy() {
        try {
            if (mServerSocket != null) {
                mServerSocket.close();
            }
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
        }
        // Setting the field to null also stops the accept loop through its null check.
        mServerSocket = null;
        super.onDestroy();
    }
}
