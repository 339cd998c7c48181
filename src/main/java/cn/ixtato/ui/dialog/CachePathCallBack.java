package cn.ixtato.ui.dialog;

/**
 * Told when the download storage ("save_path"/"store") has been chosen, to show the new choice.
 */
public interface CachePathCallBack {
    void backCachePath();
}
