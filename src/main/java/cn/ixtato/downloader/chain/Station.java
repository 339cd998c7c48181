/*
 * Lazily created singleton that holds the fixed chain VdnHandler, M3u8Handler, TsHandler,
 * DownloadHandler. handle hands every task to the head of this chain.
 */
package cn.ixtato.downloader.chain;

import cn.ixtato.downloader.model.FileDownloadTask;

public class Station {
    private AbsHandler handler;

    public static Station getImpl(){
        return HolderClass.INSTANCE;
    }
    private Station(){
        handler = new VdnHandler(new M3u8Handler(new TsHandler(new DownloadHandler(null))));
    }


    private static class HolderClass{
        private static Station INSTANCE = new Station();
    }

    public void handle(FileDownloadTask task){
        handler.handle(task);
    }
}
