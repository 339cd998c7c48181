/*
 * Connects the video download view to VideoDownloadInteractorImpl, passing data in both
 * directions. Calls from the view (loadData, showRateSelecte) go to the interactor. The
 * interactor's results come back through getPhoneSize, loadDataBack and refresh, which hand
 * adapters, views and storage figures unchanged to the view. Construction also starts the storage
 * size query at once.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.ixtato.domain.bean.vod.VedioType;
import cn.ixtato.interactor.impl.VideoDownloadInteractorImpl;
import cn.ixtato.presenter.VideoDownloadPresenter;
import cn.ixtato.ui.adapter.CacheJiShuAdapter;
import cn.ixtato.ui.adapter.VideoDownloadListViewAdapter;
import cn.ixtato.ui.view.VideoDownloadView;
import cn.ixtato.ui.widget.indicator.TabPageIndicator;

import java.util.List;

public class VideoDownloadPresenterImpl implements VideoDownloadPresenter {
    private Context mContext;
    private VideoDownloadView mVideoDownload;
    private VideoDownloadInteractorImpl mVideoDownloadInteractorImpl;

    public VideoDownloadPresenterImpl(Context mContext, VideoDownloadView mVideoDownload, String vsetType, String vsid, Button btnSelecteRate) {
        this.mContext = mContext;
        this.mVideoDownload = mVideoDownload;
        // The interactor gets this presenter as its callback, along with the set type, set id and
        // rate button it acts on.
        mVideoDownloadInteractorImpl = new VideoDownloadInteractorImpl(mContext, this, vsetType, vsid, btnSelecteRate);
        // Starts right away, so the view may receive getPhoneSize before loadData is ever called.
        mVideoDownloadInteractorImpl.getPhoneSize();
    }

    public void loadData(String mVideoTitle, String mPlayVideoStr, String mPlayJXVideoStr, String mVideoVsetName,
                         TabPageIndicator mTabPageIndicator) {
        mVideoDownloadInteractorImpl.loadData(mVideoTitle, mPlayVideoStr, mPlayJXVideoStr, mVideoVsetName, mTabPageIndicator);
    }

    @Override
    public void getPhoneSize(String size, float seek) {
        // A callback from the interactor. The size text and seek value reach the view unchanged.
        mVideoDownload.getPhoneSize(size, seek);
    }

    @Override
    public void loadDataBack(VideoDownloadListViewAdapter mJXVideoDownloadListViewAdapter,
                             CacheJiShuAdapter cacheJiShuAdapter, VideoDownloadListViewAdapter mVideoDownloadListViewAdapter,
                             List<View> mViewLists) {
        // The interactor supplies all the adapters and page views; this presenter only forwards
        // them to the view.
        mVideoDownload.loadData(mJXVideoDownloadListViewAdapter, cacheJiShuAdapter, mVideoDownloadListViewAdapter, mViewLists);
    }

    @Override
    public void refresh(VedioType mVedioType) {
        mVideoDownload.refresh(mVedioType);
    }

    public void showRateSelecte() {
        // The interactor handles the rate choice itself, using the button it was given at
        // construction.
        mVideoDownloadInteractorImpl.showRateSelecte();
    }
}
