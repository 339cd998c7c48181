package cn.ixtato.restructure.collect.xinterface;

/**
 * 收藏状态回调
 */
public interface CollectListener {

    /**
     * Whether the live channel or video is in the collection once the check or the change is done.
     */
    void isHasCollectedCallback(boolean isCollected);
}
