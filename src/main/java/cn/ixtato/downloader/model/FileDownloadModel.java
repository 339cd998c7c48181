/*
 * Holds everything known about one download in the service. That covers identity and display data,
 * the HLS source and chosen bitrate playlist, the segment list with the last finished segment,
 * progress in KB, status and the matching database record. It is a plain mutable holder. Only
 * soFar and status are volatile, so only those two are visible across threads without locking.
 */
package cn.ixtato.downloader.model;

import cn.ixtato.data.db.dao.gdbean.DownLoadBean;

import java.util.List;

/**
 * 下载服务中一个任务的数据,id 即 pid。
 */
public class FileDownloadModel {

    private String id;
    private int rate;
    private String vid;
    private String vname;
    private String name;
    private String imgUrl;
    private String vImgUrl;
    private String url;
    // 存储目录
    private String targetFilePath;
    private String hlsUrl;
    // 视频时长(秒)
    private float duration;
    // 码率 m3u8 的地址;ts 列表取得后为本地 m3u8 文件
    private String m3u8Url;
    private int bandWidth;
    // 全部 ts 的地址
    private List<String> tsList;
    // 最后一个下载完成的 ts 地址
    private String downUrl;
    // 总大小(KB),由码率和时长估算
    private int total;
    // 已下载(KB)
    private volatile int soFar;
    // 见 DownloadStatus
    private volatile int status;
    // 对应的数据库记录
    private DownLoadBean downLoadBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }

    public void setVImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public int getBandWidth() {
        return bandWidth;
    }

    public void setBandWidth(int bandWidth) {
        this.bandWidth = bandWidth;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in the model.
     */
    public List<String> getTsList() {
        return tsList;
    }

    /**
     * Keeps the caller's list reference; later changes to that list are seen here.
     */
    public void setTsList(List<String> tsList) {
        this.tsList = tsList;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSoFar() {
        return soFar;
    }

    /**
     * A single volatile write; read-modify-write updates from several threads would still need
     * outside locking.
     */
    public void setSoFar(int soFar) {
        this.soFar = soFar;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Volatile write, visible at once to threads reading getStatus.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public DownLoadBean getDownLoadBean() {
        return downLoadBean;
    }

    /**
     * Stores the caller's record object itself, so both sides share one instance.
     */
    public void setDownLoadBean(DownLoadBean downLoadBean) {
        this.downLoadBean = downLoadBean;
    }
}
