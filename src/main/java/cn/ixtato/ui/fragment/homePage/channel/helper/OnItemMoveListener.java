package cn.ixtato.ui.fragment.homePage.channel.helper;

/**
 * Told that a dragged item moved from one position to another.
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
