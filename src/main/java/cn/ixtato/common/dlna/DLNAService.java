/*
 * onCreate starts one background thread that repeats a search, then sleeps, until mRunning turns
 * false or the thread is interrupted; mRunning is the only state shared with the main thread. Each
 * search sends a single multicast M-SEARCH, then reads replies one by one, and fetches and parses
 * each reply's description before it reads the next reply. Found renderers go only to
 * DLNAContainer, which ignores a control address it already knows, so the repeated searches do not
 * pile up duplicates.
 */
package cn.ixtato.common.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.cybergarage.upnp.Device;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.utils.Logs;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Searches the local network for media renderers (SSDP) every 20 seconds while it runs, reads
 * each one's description and adds it, with its AVTransport control address, to DLNAContainer.
 */
public class DLNAService extends Service {
    private static final String TAG = "DLNA";
    private static final String SSDP_HOST = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final long SEARCH_INTERVAL = 20 * 1000;
    private static final int RESPONSE_WAIT = 5 * 1000;

    /**
     * Volatile so the search thread sees the write from onDestroy. It is checked before each
     * search and between received packets, so stopping takes effect after the current sleep or
     * packet wait.
     */
    private volatile boolean mRunning;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRunning = true;
        new Thread("DLNASearch") {
            @Override
            public void run() {
                while (mRunning) {
                    search();
                    try {
                        Thread.sleep(SEARCH_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread for good, even though mRunning stays true.
                        return;
                    }
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        mRunning = false;
        super.onDestroy();
    }

    private void search() {
        MulticastSocket socket = null;
        try {
            socket = new MulticastSocket();
            // Each receive waits at most 5 s, and the loop below also ends 5 s after sending,
            // apart from time spent reading descriptions.
            socket.setSoTimeout(RESPONSE_WAIT);
            // MX: 3 lets devices delay their reply by up to 3 s, which fits inside the 5 s window;
            // the ST line limits answers to MediaRenderer devices.
            byte[] request = ("M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_HOST + ":" + SSDP_PORT + "\r\n"
                    + "MAN: \"ssdp:discover\"\r\nMX: 3\r\nST: " + RENDERER + "\r\n\r\n").getBytes("UTF-8");
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(SSDP_HOST), SSDP_PORT));
            // One buffer serves every packet; each packet is decoded only up to its own length, so
            // bytes left over from a longer earlier reply are never read.
            byte[] buffer = new byte[2048];
            long end = System.currentTimeMillis() + RESPONSE_WAIT;
            while (mRunning && System.currentTimeMillis() < end) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                // Only the LOCATION header is used: it is the description address, and
                // readDescription fetches it on this thread before the next packet is read.
                String location = header(new String(packet.getData(), 0, packet.getLength(), "UTF-8"), "LOCATION");
                if (location != null) {
                    readDescription(location);
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, "search failed: " + e);
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Reads a renderer's description at location and adds it when it has an AVTransport service.
     */
    private void readDescription(String location) {
        try {
            // A blocking fetch on the search thread; a network error or an unreadable body falls
            // into the catch below and is only logged.
            Response response = Network.getInstance().getClient()
                    .newCall(new Request.Builder().url(location).build()).execute();
            String xml = response.body().string();
            response.close();
            // Service blocks are scanned in order and the first one mentioning AVTransport
            // decides: if it has no controlURL, the device is not added.
            Matcher service = Pattern.compile("<service>(.*?)</service>", Pattern.DOTALL).matcher(xml);
            while (service.find()) {
                String block = service.group(1);
                if (block.contains("AVTransport")) {
                    String controlUrl = tag(block, "controlURL");
                    String base = tag(xml, "URLBase");
                    if (controlUrl == null) {
                        return;
                    }
                    // The Device carries only the friendly name; DLNAContainer ties the control
                    // address to this very object, so controllers must be passed the same
                    // instance.
                    Device device = new Device();
                    device.setFriendlyName(tag(xml, "friendlyName"));
                    DLNAContainer.getInstance().addDevice(device,
                            new URL(new URL(base != null ? base : location), controlUrl).toString());
                    return;
                }
            }
        } catch (Exception e) {
            Logs.e(TAG, "description of " + location + " unreadable: " + e);
        }
    }

    private static String header(String response, String name) {
        // Replies are CRLF lines as in HTTP, and names compare without case, so both "Location:"
        // and "LOCATION:" match; a line without a colon, such as the status line, is skipped.
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String tag(String xml, String name) {
        // Non-greedy and DOTALL, so this yields the trimmed text of the first matching element
        // even across lines; a tag carrying attributes does not match.
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }
}
