package cn.ixtato.ui.detailspage.columndynamic.mvp.moudle;

/**
 * The status values "refresh", "more" or anything else select the result event codes.
 */
public interface ColumnDyanmicMoudle {
    /**
     *
     * @param url  列表地址
     * @param pager  的分页
     * @param status  代表刷新或者加载更多标志
     */
    void getData(String url,int pager,String status);
}
