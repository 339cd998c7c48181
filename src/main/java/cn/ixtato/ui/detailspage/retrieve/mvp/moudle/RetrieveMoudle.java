/*
 * Data source contract: fetch the filter terms, then fetch a result page.
 */
package cn.ixtato.ui.detailspage.retrieve.mvp.moudle;

public interface RetrieveMoudle {
    void getKeyDats();
    void getContentDatas(int pager , String keyword , String year);
}
