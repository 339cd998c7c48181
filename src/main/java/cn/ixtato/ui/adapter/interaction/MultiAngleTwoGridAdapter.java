package cn.ixtato.ui.adapter.interaction;

import android.content.Context;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;

import java.util.List;

/**
 * The camera angles grid of the second multi-angle layout; rows as in {@link MultiAngleGridAdapter}.
 */
public class MultiAngleTwoGridAdapter extends MultiAngleGridAdapter {

    public MultiAngleTwoGridAdapter(Context context, List<LiveBroadcastBean.DataBean.LiveListBean> list) {
        super(context, list);
    }
}
