/*
 * Declares one void operation taking only an id string.
 */
package cn.ixtato.interactor;

/**
 * 栏目列表接口类
 */

public interface LanmuListInteractor {
    void getLanmuMuListData(String id);
}
