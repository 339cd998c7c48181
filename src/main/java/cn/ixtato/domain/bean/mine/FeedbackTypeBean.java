package cn.ixtato.domain.bean.mine;

import cn.ixtato.ui.fragment.mine.FeedbackTypeItem;
import java.util.ArrayList;

/**
 * Feedback types offered by the feedback form, parsed with Gson.
 */
public class FeedbackTypeBean {
    private ArrayList<FeedbackTypeItem> data;

    public ArrayList<FeedbackTypeItem> getData() {
        return data;
    }
}
