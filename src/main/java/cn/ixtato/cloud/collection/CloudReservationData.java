/*
 * Carries one cloud reservation as a mutable bean with no logic of its own: each field is read and
 * written only through its getter and setter, nothing checks the values, and a field never set
 * stays at 0 or null.
 */
package cn.ixtato.cloud.collection;

/**
 * 云端预约的一条数据。时间(item_begin、item_end、epg_subscribe_date)为秒。
 */
public class CloudReservationData {

    /**
     * A long, so ids beyond the int range are kept whole.
     */
    private long epg_subscribe_id;
    private long epg_subscribe_date;
    private String epg_channe_id;
    private String epg_channe_name;
    /**
     * Begin and end share the same unit, so their difference is the length in seconds: an
     * item_begin of 72000 and an item_end of 75600 span 3600 s, one hour. Multiply by 1000 before
     * comparing either with a millisecond clock.
     */
    private long item_begin;
    private long item_end;
    private String item_title;
    private String object_url;
    private String live_url;

    public long getEpg_subscribe_id() {
        return epg_subscribe_id;
    }

    public void setEpg_subscribe_id(long epg_subscribe_id) {
        this.epg_subscribe_id = epg_subscribe_id;
    }

    public long getEpg_subscribe_date() {
        return epg_subscribe_date;
    }

    public void setEpg_subscribe_date(long epg_subscribe_date) {
        this.epg_subscribe_date = epg_subscribe_date;
    }

    public String getEpg_channe_id() {
        return epg_channe_id;
    }

    public void setEpg_channe_id(String epg_channe_id) {
        this.epg_channe_id = epg_channe_id;
    }

    public String getEpg_channe_name() {
        return epg_channe_name;
    }

    public void setEpg_channe_name(String epg_channe_name) {
        this.epg_channe_name = epg_channe_name;
    }

    public long getItem_begin() {
        return item_begin;
    }

    public void setItem_begin(long item_begin) {
        this.item_begin = item_begin;
    }

    public long getItem_end() {
        return item_end;
    }

    public void setItem_end(long item_end) {
        this.item_end = item_end;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getObject_url() {
        return object_url;
    }

    public void setObject_url(String object_url) {
        this.object_url = object_url;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }
}
