/*
 * Carries one download record as a plain bean, with a getter and setter per field and two derived
 * readers. getDownTs copies the list into an array, and getTotal maps a null total to 0.
 * DbServiceDownload reads and writes it by pid, and its grouped query reuses vsetNum as a count of
 * completed items. The class is Serializable, but deleteFlag is left out of Java serialization.
 */
package cn.ixtato.data.db.dao.gdbean;

import java.io.Serializable;
import java.util.List;

/**
 * 下载记录,表 DOWN_LOAD_BEAN。pid 标识一条下载;vsetId 不为空时属于一个专辑。
 * downState: 0 下载中, 1 已完成, 2 出错, 3 等待, 4 暂停(新下载器另写 -1 表示暂停)。
 */
public class DownLoadBean implements Serializable {

    /**
     * Null until the row is stored; DbServiceDownload.insertOrUpdate fills it from an existing row
     * with the same pid so the write replaces that row.
     */
    private Long downId;
    private String pid;
    private String name;
    private String imgUrl;
    private String vsetId;
    private String vsetName;
    private String vsetImg;
    private String vsetDesc;
    private int vsetNum;
    private int rate;
    private String length;
    private String downUrl;
    private String downSaveUrl;
    private int downState;
    /**
     * Boxed but defaulted to 0, so a new bean returns null here only if a caller sets null.
     */
    private Integer downTsCount = 0;
    private List<String> downTsList;
    private int currentSize;
    private long avgTsSize;
    /**
     * Defaults to 0L, but setTotalSize accepts null; getTotal is the null-safe way to read it.
     */
    private Long totalSize = 0L;
    private boolean isCodeRate;

    // 列表编辑时的选中标记,不入库
    private transient boolean deleteFlag;

    public DownLoadBean() {
    }

    public Long getDownId() {
        return downId;
    }

    public void setDownId(Long downId) {
        this.downId = downId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getVsetId() {
        return vsetId;
    }

    public void setVsetId(String vsetId) {
        this.vsetId = vsetId;
    }

    public String getVsetName() {
        return vsetName;
    }

    public void setVsetName(String vsetName) {
        this.vsetName = vsetName;
    }

    public String getVsetImg() {
        return vsetImg;
    }

    public void setVsetImg(String vsetImg) {
        this.vsetImg = vsetImg;
    }

    public String getVsetDesc() {
        return vsetDesc;
    }

    public void setVsetDesc(String vsetDesc) {
        this.vsetDesc = vsetDesc;
    }

    /**
     * 按专辑分组查询时为该专辑已完成的个数。
     */
    public int getVsetNum() {
        // In the shown code only DbServiceDownload.loadCompleteByGroup sets it, by counting;
        // elsewhere it holds the stored or default value.
        return vsetNum;
    }

    public void setVsetNum(int vsetNum) {
        this.vsetNum = vsetNum;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownSaveUrl() {
        return downSaveUrl;
    }

    public void setDownSaveUrl(String downSaveUrl) {
        this.downSaveUrl = downSaveUrl;
    }

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public Integer getDownTsCount() {
        return downTsCount;
    }

    public void setDownTsCount(Integer downTsCount) {
        this.downTsCount = downTsCount;
    }

    public List<String> getDownTsList() {
        return downTsList;
    }

    public void setDownTsList(List<String> downTsList) {
        this.downTsList = downTsList;
    }

    /**
     * ts 列表的数组形式,供日志打印。
     */
    public String[] getDownTs() {
        // Returns a new array in list order, or null when no list is set; an empty list gives an
        // empty array.
        return downTsList == null ? null : downTsList.toArray(new String[downTsList.size()]);
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public long getAvgTsSize() {
        return avgTsSize;
    }

    public void setAvgTsSize(long avgTsSize) {
        this.avgTsSize = avgTsSize;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 总大小(KB),未知时为 0。
     */
    public long getTotal() {
        // Null-safe counterpart of getTotalSize, which can return null after setTotalSize(null).
        return totalSize == null ? 0 : totalSize;
    }

    public boolean getIsCodeRate() {
        return isCodeRate;
    }

    public void setIsCodeRate(boolean isCodeRate) {
        this.isCodeRate = isCodeRate;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
