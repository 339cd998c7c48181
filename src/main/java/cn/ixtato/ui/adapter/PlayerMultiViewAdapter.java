package cn.ixtato.ui.adapter;

/**
 * Callbacks of the multi-view rows of the play screen's channel lists.
 */
public class PlayerMultiViewAdapter {

    /** Hears of a multi-view row: its item and position. */
    public interface onPlayerNewRecListrener {
        void onItemClick(Object item, int position);
    }
}
