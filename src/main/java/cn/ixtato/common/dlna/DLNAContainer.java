package cn.ixtato.common.dlna;

import org.cybergarage.upnp.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media renderers found on the network (with the AVTransport control address of each), the
 * one the user picked, and a listener told when a renderer is added.
 */
public class DLNAContainer {
    private static final DLNAContainer instance = new DLNAContainer();

    private final List<Device> mDevices = new CopyOnWriteArrayList<Device>();
    private final Map<Device, String> mControlUrls = new HashMap<Device, String>();
    private Device mSelectedDevice;
    private DeviceChangeListener mDeviceChangeListener;

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return instance;
    }

    /**
     * Adds a renderer unless one with the same control address is known; the listener is told
     * on the calling thread.
     */
    public void addDevice(Device device, String controlUrl) {
        synchronized (this) {
            if (mControlUrls.containsValue(controlUrl)) {
                return;
            }
            mDevices.add(device);
            mControlUrls.put(device, controlUrl);
        }
        DeviceChangeListener listener = mDeviceChangeListener;
        if (listener != null) {
            listener.onDeviceChange(device);
        }
    }

    public synchronized String getControlUrl(Device device) {
        return mControlUrls.get(device);
    }

    /**
     * The live list of renderers; it grows as more are found.
     */
    public List<Device> getDevices() {
        return mDevices;
    }

    public synchronized void setSelectedDevice(Device device) {
        mSelectedDevice = device;
    }

    public synchronized Device getSelectedDevice() {
        return mSelectedDevice;
    }

    public void setDeviceChangeListener(DeviceChangeListener listener) {
        mDeviceChangeListener = listener;
    }
}
