package cn.ixtato.ui.fragment.homePage.channel.helper;

/**
 * A row that shows when it is picked up for dragging and when it is let go.
 */
public interface OnDragVHListener {
    void onItemSelected();

    void onItemFinish();
}
