package cn.ixtato.ui.adapter.callback;

/**
 * Told after an adapter has deleted items, so the screen can update its empty state.
 */
public interface DeleteAdapterItemCallback {
    void onDeleteItemCallback();
}
