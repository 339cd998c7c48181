/*
 * Drives the interactive list screen: load calls go to the interactor, and results come back as
 * EventBus events with codes 90001 to 90006, which are routed to matching view methods. The
 * constructor registers on the default bus and dettach unregisters. mPageNumber is reset by
 * loadListData, advanced only when a list event carries data, and read by loadMoreListData, so a
 * response without data leaves the page unchanged for the next attempt. setImageDataUrl fills
 * placeholders in an image URL template.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.UIUtils;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.hudong.HudongListBean;
import cn.ixtato.domain.bean.hudong.HudongLunbo;
import cn.ixtato.domain.bean.hudong.HudongPlayTv;
import cn.ixtato.domain.bean.hudong.HudongRecommend;
import cn.ixtato.domain.bean.hudong.HudongTitle;
import cn.ixtato.interactor.HuDongListInteractor;
import cn.ixtato.interactor.impl.HuDongListInteractorImpl;
import cn.ixtato.presenter.HuDongPresenter;
import cn.ixtato.ui.view.HudongListView;

import de.greenrobot.event.EventBus;

public class HuDongPresenterImpl extends HttpCallback implements HuDongPresenter {
    private Context mContext = null;
    private HudongListView mHuDongListView = null;
    private HuDongListInteractor mHuDongListInteractor = null;
    /**
     * Next page to request; for example, loadListData asks for page 1, a 90005 event with data
     * moves it to 2, loadMoreListData asks for 2, and a 90006 event with data moves it to 3.
     */
    private int mPageNumber = 1;

    public HuDongPresenterImpl(Context context, HudongListView mHuDongListView) {
        this.mContext = context;
        this.mHuDongListView = mHuDongListView;
        mHuDongListInteractor = new HuDongListInteractorImpl(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadListData() {
        // Only exceptions thrown synchronously by the interactor call are caught and printed;
        // loadMoreListData has no such guard.
        try {
            mPageNumber = 1;
            mHuDongListInteractor.getHuDongListData(mPageNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void firstLoadListData() {
        // When no network is connected, no request is made and the view gets no event.
        if (NetUtils.isNetworkConnected(AppContext.getInstance())) {
            loadListData();
        }
    }

    @Override
    public void loadMoreListData() {
        mHuDongListInteractor.getHuDongListData(mPageNumber);
    }

    @Override
    public void onItemClickListener() {

    }

    @Override
    public void dettach() {
        EventBus.getDefault().unregister(this);
    }

    // 响应EventBus
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onCommingEvent(eventCenter);
        }
    }

    public void onCommingEvent(EventCenter eventCenter) {
        // Codes other than 90001 to 90006 fall through with no effect; each case passes null when
        // the event has no data, and otherwise casts the data to the matching bean type.
        switch (eventCenter.getEventCode()) {
            case 90001:
                mHuDongListView.loadHudongLunBo(eventCenter.getData() == null ? null : (HudongLunbo) eventCenter.getData());
                break;
            case 90002:
                mHuDongListView.loadHudongTitle(eventCenter.getData() == null ? null : (HudongTitle) eventCenter.getData());
                break;
            case 90003:
                mHuDongListView.loadHudongPlayTv(eventCenter.getData() == null ? null : (HudongPlayTv) eventCenter.getData());
                break;
            case 90004: // 推荐话题
                mHuDongListView.loadHudongRecommend(eventCenter.getData() == null ? null : (HudongRecommend) eventCenter.getData());
                break;
            case 90005:
                if (eventCenter.getData() != null) {
                    // The page advances only on a non-null result, so a failed first load keeps
                    // the page at 1.
                    mPageNumber++;
                }
                mHuDongListView.loadHudongListData(eventCenter.getData() == null ? null : (HudongListBean) eventCenter.getData());
                break;
            case 90006: // 加载更多
                if (eventCenter.getData() != null) {
                    mPageNumber++;
                }
                mHuDongListView.addMoreListData(eventCenter.getData() == null ? null : (HudongListBean) eventCenter.getData());
                break;
        }
    }

    /**
     * 设置图片链接地址
     *
     * @param imageUrl
     * @param width
     * @param heigth
     * @param p1
     * @param p2
     * @return
     */
    public String setImageDataUrl(String imageUrl, int width, int heigth, String p1, String p2) {
        // A negative width or height is replaced by xy[0] or xy[1] respectively; zero and positive
        // values are kept, so for example width -1 becomes xy[0] while width 0 stays 0.
        int[] xy = UIUtils.getScrren(AppContext.getInstance());
        // Null p1 or p2 become empty strings, so their placeholders are removed instead of being
        // filled with "null".
        p1 = p1 == null ? "" : p1;
        p2 = p2 == null ? "" : p2;
        width = width<0?xy[0]:width;
        heigth = heigth<0?xy[1]:heigth;
        // The {random} value is the current time in milliseconds as a decimal string, so two calls
        // made in different milliseconds give different URLs for the same template.
        Long tsLong = System.currentTimeMillis();
        String random = tsLong + "";
        // String.replace swaps every occurrence of each placeholder literally; a null imageUrl
        // throws NullPointerException here.
        imageUrl = imageUrl.replace("{random}", random)
                           .replace("{width}", width+"")
                           .replace("{p1}", p1)
                           .replace("{height}", heigth+"")
                           .replace("{p2}", p2);
        return imageUrl;
    }
}
