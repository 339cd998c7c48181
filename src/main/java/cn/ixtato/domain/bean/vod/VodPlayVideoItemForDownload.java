/*
 * Gives three kinds of episode source one common shape, with an overload of
 * convertFromVodPlayVideoItem for each kind: XuanjiBean.VideoBean, a CMS item and
 * AixiyouList.DataBean. The factories copy only vid, t and img, plus url for XuanjiBean. The set
 * fields, type and state keep their defaults until callers use the setters. Two helpers convert
 * whole lists and turn a null list into an empty one.
 */
package cn.ixtato.domain.bean.vod;

import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.domain.bean.CmsBean;
import java.util.ArrayList;
import java.util.List;

/**
 * An episode as the download and player lists hold it: the video, the set it belongs to, which
 * list it came from and its download state.
 */
public class VodPlayVideoItemForDownload {
    private String vid;
    private String t;
    private String img;
    private String url;
    private String vsid;
    private String vsidTitle;
    private String vsidImage;
    /**
     * Null until setType is called; no factory here sets it.
     */
    private VedioType type;
    /**
     * Starts at zero; only setState changes it.
     */
    private int state;

    public String getVid() {
        return vid;
    }

    public String getT() {
        return t;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getVsid() {
        return vsid;
    }

    public void setVsid(String vsid) {
        this.vsid = vsid;
    }

    public String getVsidTitle() {
        return vsidTitle;
    }

    public void setVsidTitle(String vsidTitle) {
        this.vsidTitle = vsidTitle;
    }

    public String getVsidImage() {
        return vsidImage;
    }

    public void setVsidImage(String vsidImage) {
        this.vsidImage = vsidImage;
    }

    public VedioType getType() {
        return type;
    }

    public void setType(VedioType type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static VodPlayVideoItemForDownload convertFromVodPlayVideoItem(XuanjiBean.VideoBean video) {
        VodPlayVideoItemForDownload item = new VodPlayVideoItemForDownload();
        item.vid = video.getVid();
        item.t = video.getT();
        item.img = video.getImg();
        item.url = video.getUrl();
        return item;
    }

    /**
     * A CMS item's itemId becomes vid. No url is copied, so getUrl returns null for items built
     * this way.
     */
    public static VodPlayVideoItemForDownload convertFromVodPlayVideoItem(CmsBean.DataBean.ItemListBean video) {
        VodPlayVideoItemForDownload item = new VodPlayVideoItemForDownload();
        item.vid = video.getItemId();
        item.t = video.getTitle();
        item.img = video.getImgUrl();
        return item;
    }

    /**
     * playid becomes vid and thumbpath becomes img; url stays null here as well.
     */
    public static VodPlayVideoItemForDownload convertFromVodPlayVideoItem(AixiyouList.DataBean video) {
        VodPlayVideoItemForDownload item = new VodPlayVideoItemForDownload();
        item.vid = video.getPlayid();
        item.t = video.getTitle();
        item.img = video.getThumbpath();
        return item;
    }

    public static List<VodPlayVideoItemForDownload> convertListFromVodPlayVideoItem(List<XuanjiBean.VideoBean> videos) {
        List<VodPlayVideoItemForDownload> items = new ArrayList<>();
        // A null list yields a new empty ArrayList, not null, so the result can always be iterated
        // and added to. A null element inside the list throws a NullPointerException in the
        // single-item overload.
        if (videos != null) {
            for (XuanjiBean.VideoBean video : videos) {
                items.add(convertFromVodPlayVideoItem(video));
            }
        }
        return items;
    }

    /**
     * Same null rule as the list helper above, and it keeps the input order, for example [a, b]
     * gives [copy of a, copy of b].
     */
    public static List<VodPlayVideoItemForDownload> convertCmsFromVodPlayVideoItem(List<CmsBean.DataBean.ItemListBean> videos) {
        List<VodPlayVideoItemForDownload> items = new ArrayList<>();
        if (videos != null) {
            for (CmsBean.DataBean.ItemListBean video : videos) {
                items.add(convertFromVodPlayVideoItem(video));
            }
        }
        return items;
    }
}
