package cn.ixtato.cloud.collection;

/**
 * 云端收藏。本版本没有云端收藏接口,收藏只存在本地库中。
 */
public class CntvCloudCollection {

    /**
     * 云端收藏操作的回调。
     */
    public interface CloudCollectionCallback {
    }
}
