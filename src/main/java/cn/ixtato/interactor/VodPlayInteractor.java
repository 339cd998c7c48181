package cn.ixtato.interactor;

/**
 * 点播页数据; VodPlayPresenterImpl requests its sections itself, so this declares no methods.
 */
public interface VodPlayInteractor {
}
