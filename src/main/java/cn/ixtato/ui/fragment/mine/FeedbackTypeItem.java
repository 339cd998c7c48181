package cn.ixtato.ui.fragment.mine;

/**
 * One feedback type of the feedback form: its id and name from the server, and whether the user
 * has ticked it.
 */
public class FeedbackTypeItem {

    private String id;
    private String type;
    private boolean mIsChoosed;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean ismIsChoosed() {
        return mIsChoosed;
    }

    public void setmIsChoosed(boolean mIsChoosed) {
        this.mIsChoosed = mIsChoosed;
    }
}
