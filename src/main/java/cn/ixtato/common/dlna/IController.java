package cn.ixtato.common.dlna;

import org.cybergarage.upnp.Device;

/**
 * Remote control of a media renderer. Each call blocks on the network; times are "HH:mm:ss".
 */
public interface IController {

    /**
     * Plays url on the device from the start.
     */
    boolean play(Device device, String url);

    boolean pause(Device device);

    /**
     * Resumes playback from pausePosition.
     */
    boolean goon(Device device, String pausePosition);

    boolean stop(Device device);

    boolean seek(Device device, String targetPosition);

    /**
     * The device's playback position, or null when it does not answer.
     */
    String getPositionInfo(Device device);
}
