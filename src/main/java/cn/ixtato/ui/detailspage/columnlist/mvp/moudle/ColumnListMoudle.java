/*
 * Declares the three data-loading calls the column list loader provides.
 */
package cn.ixtato.ui.detailspage.columnlist.mvp.moudle;

public interface ColumnListMoudle {
    void getData();

    void getRefresh(int pager);

    void loadMOre(int pager);
}
