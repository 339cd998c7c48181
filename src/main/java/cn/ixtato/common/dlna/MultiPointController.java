/*
 * Each IController command becomes one SOAP POST to the control address that DLNAContainer holds
 * for the device, and a non-null response body counts as success. play chains two actions and goon
 * chains a seek with a play, while getPositionInfo reads RelTime out of the reply; nothing is kept
 * between calls.
 */
package cn.ixtato.common.dlna;

import org.cybergarage.upnp.Device;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.ixtato.common.net.retrofit.Network;
import cn.ixtato.utils.Logs;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Controls a renderer through the SOAP actions of its AVTransport service.
 */
public class MultiPointController implements IController {
    private static final String TAG = "DLNA";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    @Override
    public boolean play(Device device, String url) {
        // The && short-circuits, so Play is sent only after the renderer accepts the URI; the
        // metadata element is sent empty.
        return action(device, "SetAVTransportURI", "<CurrentURI>" + escape(url)
                + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>") != null
                && action(device, "Play", "<Speed>1</Speed>") != null;
    }

    @Override
    public boolean pause(Device device) {
        return action(device, "Pause", "") != null;
    }

    @Override
    public boolean goon(Device device, String pausePosition) {
        // The seek result is not checked: the return value reflects only Play, so a seek that
        // fails still resumes from wherever the renderer stands.
        seek(device, pausePosition);
        return action(device, "Play", "<Speed>1</Speed>") != null;
    }

    @Override
    public boolean stop(Device device) {
        return action(device, "Stop", "") != null;
    }

    @Override
    public boolean seek(Device device, String targetPosition) {
        // The target is inserted as given, neither escaped nor checked; 00:01:30, for example,
        // means ninety seconds in.
        return action(device, "Seek", "<Unit>REL_TIME</Unit><Target>" + targetPosition + "</Target>") != null;
    }

    @Override
    public String getPositionInfo(Device device) {
        String response = action(device, "GetPositionInfo", "");
        if (response == null) {
            return null;
        }
        // Yields the first RelTime text exactly as the device sent it, for example 00:12:05.
        Matcher m = Pattern.compile("<RelTime>(.*?)</RelTime>").matcher(response);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Posts an AVTransport action with its arguments (after InstanceID 0); the response body, or
     * null when the device is unknown or the action fails.
     */
    private String action(Device device, String name, String arguments) {
        // A device not registered through DLNAContainer, or a different Device object, has no
        // control address and gets null without any request.
        String controlUrl = DLNAContainer.getInstance().getControlUrl(device);
        if (controlUrl == null) {
            return null;
        }
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + name + " xmlns:u=\"" + AV_TRANSPORT + "\"><InstanceID>0</InstanceID>" + arguments
                + "</u:" + name + "></s:Body></s:Envelope>";
        // The quoted SOAPACTION header names the service and action, for example the AVTransport
        // URN followed by #Pause.
        Request request = new Request.Builder().url(controlUrl)
                .header("SOAPACTION", "\"" + AV_TRANSPORT + "#" + name + "\"")
                .post(RequestBody.create(MediaType.parse("text/xml; charset=\"utf-8\""), body))
                .build();
        try {
            Response response = Network.getInstance().getClient().newCall(request).execute();
            try {
                // A non-2xx status counts as failure; close in finally releases the connection on
                // both paths.
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            Logs.e(TAG, name + " failed: " + e);
            return null;
        }
    }

    private static String escape(String s) {
        // Only &, < and > are escaped, enough to keep a URL with query parameters valid inside
        // CurrentURI; & goes first so the entities added afterwards are not escaped again. Null
        // becomes empty.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
