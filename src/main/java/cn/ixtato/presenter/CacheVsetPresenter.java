package cn.ixtato.presenter;

/**
 * 离线缓存合辑Presenter
 */
public interface CacheVsetPresenter {
}
