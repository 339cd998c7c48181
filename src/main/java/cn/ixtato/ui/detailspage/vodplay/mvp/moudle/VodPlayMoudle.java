/*
 * Declares the fetches the vod play page model offers; none returns a value, because
 * implementations deliver results by posting events on a bus.
 */
package cn.ixtato.ui.detailspage.vodplay.mvp.moudle;

public interface VodPlayMoudle {
    void getSingleVideo(String itemId);
    void getSingleVideoGuessYouLike(String vsid);
    void getCmsData(String url);
    void getAxyData(String vsid);
    void getAxyXuanJiData(String vsid);
    void getVMSData(String vsid);
    void getVMSXuanJiData(String vsid,int page);
    void getVMSJingXuanData(String vsid,int page);
    void getLanMuData(String vsid);
    void getLanMuMore(String url);
    void getCommentData(String itemId,String url);
}
