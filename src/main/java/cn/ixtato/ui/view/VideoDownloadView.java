/*
 * Download screen contract: it receives adapters and page views, refreshes by video type, and
 * shows storage size with a free-space percentage.
 */
package cn.ixtato.ui.view;

import android.view.View;

import cn.ixtato.domain.bean.vod.VedioType;
import cn.ixtato.ui.adapter.CacheJiShuAdapter;
import cn.ixtato.ui.adapter.VideoDownloadListViewAdapter;

import java.util.List;

public interface VideoDownloadView {


    /**
     * Two parameters share the same adapter type, so only argument order tells them apart.
     */
    void loadData(VideoDownloadListViewAdapter jxVideoDownloadListViewAdapter,
                  CacheJiShuAdapter cacheJiShuAdapter,
                  VideoDownloadListViewAdapter videoDownloadListViewAdapter,
                  List<View> views);
    void refresh(VedioType vedioType);
    void getPhoneSize(String sizePhone,float freePercent);
}
