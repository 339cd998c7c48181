// Stand-in for CyberLink for Java's UPnP Device.
package org.cybergarage.upnp;

public class Device {

    private String friendlyName;

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String name) {
        friendlyName = name;
    }
}
