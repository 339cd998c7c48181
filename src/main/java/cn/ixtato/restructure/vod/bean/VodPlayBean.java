/*
 * Carries the parameters of one video-on-demand playback request (ids, URLs, paths, image, titles
 * and times) and lets them pass between Android components as a Parcelable. Values arrive through
 * one of the constructors or through the setters. writeToParcel flattens every field, and the
 * Parcel constructor, reached through CREATOR, rebuilds the object from that stream in the same
 * order.
 */
package cn.ixtato.restructure.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.StringTools;

public class VodPlayBean implements Parcelable {

    private String vsid;
    private String adId;
    private int category;
    private String url;
    private String mOfflinePath;
    private boolean isSingleVideo;

    private String vid;
    private String img;
    private String title;
    private int time;
    private String hotUrl;
    private String titles;
    private String columnSo;
    private String vsetPageid;

    /**
     * toalTime is not set by any constructor and is written last in the parcel, after cid.
     */
    private int toalTime;

    private String cid;



    /**
     * Full constructor. hotUrl, titles, columnSo, vsetPageid and toalTime are not among its
     * parameters, so they stay null or 0 until their setters run.
     */
    public VodPlayBean(String vsid, String adId, String cid, int category, String url, String vid, String mOfflinePath, boolean isSingleVideo, String img, String title, int time) {
        this.vsid = vsid;
        this.adId = adId;
        this.cid = cid;
        this.category = category;
        this.url = url;
        this.vid = vid;
        this.mOfflinePath = mOfflinePath;
        this.isSingleVideo = isSingleVideo;
        this.img = img;
        this.title = title;
        this.time = time;
    }

    public VodPlayBean(String vsid, String adId, String cid, int category, String url, String vid, String mOfflinePath, boolean isSingleVideo, String img, String title) {
        // Delegates to the full constructor with a time of 0, so objects built this way carry a
        // time of zero.
        this(vsid, adId, cid, category, url, vid, mOfflinePath, isSingleVideo, img, title,0);
    }

    /**
     * Leaves every field at its Java default (null, 0 or false), for callers that fill the object
     * through setters.
     */
    public VodPlayBean(){
    }

    // Marks playback as coming from history when a vid is present; returns the vid unchanged.
    private String reDealVid(String vid){
        String realVSID = "";
        if (category == 3){
            realVSID = MD5.Md5(url);
        }else{
            realVSID = vsid;
        }
        if (StringTools.isBlank(vid)){
        }

        ControllerUI.getInstance().setmIsFromHis(StringTools.isBlank(vid) ? false : true);
        return vid;
    }

    public String getVsid() {
        return vsid;
    }

    public void setVsid(String vsid) {
        this.vsid = vsid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getmOfflinePath() {
        return mOfflinePath;
    }

    public void setmOfflinePath(String mOfflinePath) {
        this.mOfflinePath = mOfflinePath;
    }

    public boolean isSingleVideo() {
        return isSingleVideo;
    }

    public void setSingleVideo(boolean singleVideo) {
        isSingleVideo = singleVideo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public void setHotUrl(String hotUrl) {
        this.hotUrl = hotUrl;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getColumnSo() {
        return columnSo;
    }

    public void setColumnSo(String columnSo) {
        this.columnSo = columnSo;
    }

    public String getVsetPageid() {
        return vsetPageid;
    }

    public void setVsetPageid(String vsetPageid) {
        this.vsetPageid = vsetPageid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only case the returned
        // flag bit describes.
        return 0;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getToalTime() {
        return toalTime;
    }
    public void setToalTime(int toalTime) {
        this.toalTime = toalTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor must read the same types in
        // the same order, so a new field has to be added at the same point in both methods, or
        // every later field is read shifted.
        dest.writeString(this.vsid);
        dest.writeString(this.adId);
        dest.writeInt(this.category);
        dest.writeString(this.url);
        dest.writeString(this.vid);
        dest.writeString(this.mOfflinePath);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSingleVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.img);
        dest.writeString(this.title);
        dest.writeInt(this.time);
        dest.writeString(this.hotUrl);
        dest.writeString(this.titles);
        dest.writeString(this.columnSo);
        dest.writeString(this.vsetPageid);
        dest.writeString(this.cid);
        dest.writeInt(this.toalTime);
    }

    /**
     * Reads back in exactly the order and types that writeToParcel wrote: string, string, int,
     * string, string, string, byte, string, string, int, then five strings and an int.
     */
    protected VodPlayBean(Parcel in) {
        this.vsid = in.readString();
        this.adId = in.readString();
        this.category = in.readInt();
        this.url = in.readString();
        this.vid = in.readString();
        this.mOfflinePath = in.readString();
        this.isSingleVideo = in.readByte() != 0;
        this.img = in.readString();
        this.title = in.readString();
        this.time = in.readInt();
        this.hotUrl = in.readString();
        this.titles = in.readString();
        this.columnSo = in.readString();
        this.vsetPageid = in.readString();
        this.cid = in.readString();
        this.toalTime = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances. newArray only
     * allocates an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<VodPlayBean> CREATOR = new Parcelable.Creator<VodPlayBean>() {
        @Override
        public VodPlayBean createFromParcel(Parcel source) {
            return new VodPlayBean(source);
        }

        @Override
        public VodPlayBean[] newArray(int size) {
            return new VodPlayBean[size];
        }
    };

    @Override
    public String toString() {
        // Builds debug text from the fields vsid through vsetPageid, with string values in single
        // quotes; a null string prints as 'null'.
        return "VodPlayBean{" +
                "vsid='" + vsid + '\'' +
                ", adId='" + adId + '\'' +
                ", category=" + category +
                ", url='" + url + '\'' +
                ", vid='" + vid + '\'' +
                ", mOfflinePath='" + mOfflinePath + '\'' +
                ", isSingleVideo=" + isSingleVideo +
                ", img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", hotUrl='" + hotUrl + '\'' +
                ", titles='" + titles + '\'' +
                ", columnSo='" + columnSo + '\'' +
                ", vsetPageid='" + vsetPageid + '\'' +
                '}';
    }
}
