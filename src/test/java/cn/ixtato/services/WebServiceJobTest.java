/*
 * Starts WebService inside Robolectric and talks to it over real HTTP at the device's IPv4 address
 * and WebService.PORT, using a file's absolute path as the URL path. One test writes a small
 * playlist into the download folder. It expects a 200 response with the HLS playlist MIME type and
 * the exact bytes, and a 404 for a file that was never written in the same folder. The other test
 * expects a 404 for a file in the app's private files folder. Each test destroys the service in a
 * finally block, so this also happens when an assertion fails.
 */
package cn.ixtato.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import cn.ixtato.utils.M3u8ServerUtils;

/** The local web server that plays cached videos by their path. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceJobTest {

    @Test
    public void webServiceServesADownloadedFileByItsPathAnd404sAMissingOne() throws Exception {
        // Where CNTVDownService saves a download.
        File video = new File(Environment.getExternalStorageDirectory(), "Android/data/cn.ixtato.zongyichunwan/download/vset1/index.m3u8");
        // FileOutputStream cannot create missing folders, so the whole download path is created
        // first.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A minimal playlist, a header and an end tag only, encoded as UTF-8 so that the body
            // compared after the request matches byte for byte.
            out.write("#EXTM3U\n#EXT-X-ENDLIST\n".getBytes("UTF-8"));
        }
        // As MineFragment starts it and CacheActivity builds the play address.
        ServiceController<WebService> service =
                Robolectric.buildService(WebService.class, new Intent(RuntimeEnvironment.getApplication(), WebService.class)).create().startCommand(0, 1);
        try {
            // The absolute path starts with a slash, so appending it to this base gives a complete
            // URL, e.g. base + "/…/vset1/index.m3u8".
            String base = "http://" + M3u8ServerUtils.getLocalIpAddressIpv4() + ":" + WebService.PORT;
            HttpURLConnection ok = open(base + video.getAbsolutePath());
            assertEquals(200, ok.getResponseCode());
            assertEquals("application/vnd.apple.mpegurl", ok.getContentType());
            assertEquals("#EXTM3U\n#EXT-X-ENDLIST\n", read(ok.getInputStream()));
            // The folder exists but this file does not, so the 404 depends on the file being
            // absent and not on the folder.
            assertEquals(404, open(base + video.getParent() + "/missing.ts").getResponseCode());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void webServiceServesNoFileOutsideTheDownloadFolders() throws Exception {
        // One of the app's own files, which is no download.
        File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "account.xml");
        try (FileOutputStream out = new FileOutputStream(own)) {
            out.write("<map/>".getBytes("UTF-8"));
        }
        ServiceController<WebService> service =
                Robolectric.buildService(WebService.class, new Intent(RuntimeEnvironment.getApplication(), WebService.class)).create().startCommand(0, 1);
        try {
            String base = "http://" + M3u8ServerUtils.getLocalIpAddressIpv4() + ":" + WebService.PORT;
            assertEquals(404, open(base + own.getAbsolutePath()).getResponseCode());
        } finally {
            service.destroy();
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        // NO_PROXY sends the request straight to the local address whatever proxy the JVM is set
        // to use.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        // Both timeouts make a server that never answers fail the test after five seconds instead
        // of hanging it.
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        return c;
    }

    private static String read(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        byte[] buf = new byte[1024];
        // Appends each chunk read, decoded as UTF-8, until read no longer returns a positive
        // count.
        for (int len; (len = in.read(buf)) > 0; ) {
            sb.append(new String(buf, 0, len, "UTF-8"));
        }
        in.close();
        return sb.toString();
    }
}
