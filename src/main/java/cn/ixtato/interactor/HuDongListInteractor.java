package cn.ixtato.interactor;

/**
 * P层接口类,获取互动列表
 */
public interface HuDongListInteractor {
    /**
     * 加载更多列表数据
     */
    void LoadMoreData(int page);

    /**
     * 获取互动列表数据
     */
    void getHuDongListData(int page);

}
