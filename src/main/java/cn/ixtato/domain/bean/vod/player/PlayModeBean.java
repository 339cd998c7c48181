package cn.ixtato.domain.bean.vod.player;

/**
 * One entry of the player's quality menu: its title, bitrate key, address and whether it is chosen.
 */
public class PlayModeBean {
    private String title;
    private String bitRateKey;
    private String playUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBitRateKey() {
        return bitRateKey;
    }

    public void setBitRateKey(String bitRateKey) {
        this.bitRateKey = bitRateKey;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
