package cn.ixtato.ui.adapter.interaction;

import android.content.Context;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.ui.adapter.listener.OnItemClickListener;

import java.util.List;

/**
 * The horizontal strip of a live room's camera angles; rows as in {@link MultiAngleGridAdapter}.
 */
public class MultiViewHoriAdapter extends MultiAngleGridAdapter {

    public MultiViewHoriAdapter(Context context, List<LiveBroadcastBean.DataBean.LiveListBean> list,
                                OnItemClickListener<LiveBroadcastBean.DataBean.LiveListBean> listener) {
        super(context, list);
        setOnItemClickListener(listener);
    }
}
