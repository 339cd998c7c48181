/*
 * Holds one watch-history row as a plain bean and orders history newest first by reading playTime
 * as a number. DbServiceHisRecord stores it and looks it up by pid or vsetid. mDeleteFlag is a
 * screen-side mark set while editing the list.
 */
package cn.ixtato.data.db.dao.gdbean;

/**
 * 观看历史,表 HIS_RECORD_DB_BEAN。单视频按 pid 一条,专辑按 vsetid 一条。
 * 排序按最近播放时间(playTime,毫秒字符串)从新到旧。
 */
public class HisRecordDbBean implements Comparable<HisRecordDbBean> {

    /**
     * Null for a bean not yet saved, so DbServiceHisRecord.saveNote inserts a new row instead of
     * replacing one.
     */
    private Long id;
    private String vsetid;
    private String cid;
    private int category;
    private String img;
    private String videoTitle;
    private String title;
    private String pid;
    private long time;
    private String listUrl;
    /**
     * compareTo reads this as a long; any text that does not parse counts as 0.
     */
    private String playTime;
    private String hotUrl;
    private String columnSo;
    private String vsetPageid;
    private String vsetType;

    // 列表编辑时的选中标记,不入库
    private boolean mDeleteFlag;

    public HisRecordDbBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVsetid() {
        return vsetid;
    }

    public void setVsetid(String vsetid) {
        this.vsetid = vsetid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getHotUrl() {
        return hotUrl;
    }

    public void setHotUrl(String hotUrl) {
        this.hotUrl = hotUrl;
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

    public String getVsetType() {
        return vsetType;
    }

    public void setVsetType(String vsetType) {
        this.vsetType = vsetType;
    }

    public boolean getMDeleteFlag() {
        return mDeleteFlag;
    }

    public void setMDeleteFlag(boolean mDeleteFlag) {
        this.mDeleteFlag = mDeleteFlag;
    }

    @Override
    public int compareTo(HisRecordDbBean another) {
        // The arguments are swapped to sort descending. A playTime of 2000 comes before 1000, and
        // a bean whose playTime is null or abc compares as 0, after every positive time.
        return Long.compare(playTimeOf(another), playTimeOf(this));
    }

    private static long playTimeOf(HisRecordDbBean bean) {
        try {
            // Long.parseLong throws NumberFormatException for null as well, so null and
            // non-numeric text both land in the catch.
            return Long.parseLong(bean.playTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
