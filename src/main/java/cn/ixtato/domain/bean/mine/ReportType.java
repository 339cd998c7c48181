package cn.ixtato.domain.bean.mine;

/**
 * One report type of the report form and whether the user has ticked it.
 */
public class ReportType {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    private boolean mIsChoosed;

    public boolean ismIsChoosed() {
        return mIsChoosed;
    }

    public void setmIsChoosed(boolean mIsChoosed) {
        this.mIsChoosed = mIsChoosed;
    }
}
