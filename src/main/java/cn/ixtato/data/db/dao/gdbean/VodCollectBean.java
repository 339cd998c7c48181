/*
 * Plain bean for one video-on-demand favourite, with one getter and setter per field and no logic
 * of its own. mDeleteFlag is a screen-side mark that callers flip while editing the list.
 */
package cn.ixtato.data.db.dao.gdbean;

/**
 * 点播收藏,表 VOD_COLLECT_BEAN,按 vsetid + pid 区分;单视频的 vsetid 为 "danshipingid"。
 */
public class VodCollectBean {

    /**
     * Null until the row is stored.
     */
    private Long id;
    private String vsetid;
    private String title;
    private String img;
    private String pid;
    private String fieid;
    /**
     * Primitive, so an unset category reads as 0 rather than null.
     */
    private int category;
    private String cid;
    private String listUrl;
    private String hotUrl;
    private String columnSo;
    private String vsetPageid;
    private String vsetType;
    private String adid;

    // 列表编辑时的选中标记,不入库
    private boolean mDeleteFlag;

    public VodCollectBean() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFieid() {
        return fieid;
    }

    public void setFieid(String fieid) {
        this.fieid = fieid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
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

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    /**
     * The accessor names keep the m prefix as getmDeleteFlag and setmDeleteFlag.
     */
    public boolean getmDeleteFlag() {
        return mDeleteFlag;
    }

    public void setmDeleteFlag(boolean mDeleteFlag) {
        this.mDeleteFlag = mDeleteFlag;
    }
}
