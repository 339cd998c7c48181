/*
 * Holds one channel's fields as text, read through getters only: title, id, stream, share and
 * audio addresses, type, multi-channel address and interaction type. Nothing here assigns them, so
 * absent values stay null.
 */
package cn.ixtato.domain.bean.newlive;

/**
 * A live channel found by a search.
 */
public class LiveChannelBean {
    private String title;
    private String channelId;
    private String p2pUrl;
    private String shareUrl;
    private String audioUrl;
    /**
     * Type fields are plain strings, so callers branch on their text.
     */
    private String channelType;
    private String multiChannelUrl;
    private String interactType;

    public String getTitle() {
        return title;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getP2pUrl() {
        return p2pUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getMultiChannelUrl() {
        return multiChannelUrl;
    }

    public String getInteractType() {
        return interactType;
    }
}
