package cn.ixtato.ui.adapter.download;

/**
 * Told how many downloaded items are selected (of how many), and when the selected ones have been
 * deleted.
 */
public interface SelectListener {
    void onSelectChanged(int selected, int total);

    void onDeleteSelected();
}
