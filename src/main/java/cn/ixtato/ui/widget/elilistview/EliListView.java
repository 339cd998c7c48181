package cn.ixtato.ui.widget.elilistview;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixtato.ui.widget.XListView;

/**
 * The pull-to-refresh list of the interaction and micro video pages: the {@link XListView} used there.
 */
public class EliListView extends XListView {

    public EliListView(Context context) {
        super(context);
    }

    public EliListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
