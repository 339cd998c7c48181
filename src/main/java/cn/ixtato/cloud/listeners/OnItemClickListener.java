package cn.ixtato.cloud.listeners;

/**
 * 列表项点击回调,item 为被点的数据(删除回调时可为 null)。
 */
public interface OnItemClickListener<T> {

    void onClick(T item);
}
