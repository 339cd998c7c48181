/*
 * Receives the download interactor's results: the phone's storage size as text together with a
 * float value, the adapters and page views built for the download screen, and a refresh for a
 * given VedioType.
 */
package cn.ixtato.presenter;

import android.view.View;

import cn.ixtato.domain.bean.vod.VedioType;
import cn.ixtato.ui.adapter.CacheJiShuAdapter;
import cn.ixtato.ui.adapter.VideoDownloadListViewAdapter;

import java.util.List;

/**
 * 视频下载Presenter, called back by VideoDownloadInteractorImpl.
 */
public interface VideoDownloadPresenter {

    void getPhoneSize(String size, float seek);

    void loadDataBack(VideoDownloadListViewAdapter mJXVideoDownloadListViewAdapter,
                      CacheJiShuAdapter cacheJiShuAdapter, VideoDownloadListViewAdapter mVideoDownloadListViewAdapter,
                      List<View> mViewLists);

    void refresh(VedioType mVedioType);
}
