/*
 * Drives a paged list for subclasses that supply a model returning one Observable per page,
 * converters that turn a page into items, and a cache key. loadData shows the cached first page at
 * once and then refreshes. onRefresh and onLoadMore call request, which fetches on an io thread
 * and hands the result to onData on the main thread. onData updates the shared cache, the page
 * counter and the adapter, then tells the view whether pulling up can load more.
 */
package cn.ixtato.presenter;

import cn.ixtato.model.EliModel;
import cn.ixtato.ui.adapter.EliAdapter;
import cn.ixtato.ui.view.EliView;
import cn.ixtato.utils.Logs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged list presenter: page 1 replaces the adapter's data, later pages are appended. The last
 * first page of each list is kept in memory under getCacheKey() and shown before the request.
 */
public abstract class EliBasePresenter implements EliPresenter {

    private static final String TAG = "EliBasePresenter";
    /**
     * Static, so it outlives presenter instances, and two subclasses returning the same key
     * overwrite each other's first page; it holds the raw page object, which is converted again on
     * each read.
     */
    private static final Map<String, Object> sCache = new HashMap<>();

    protected EliView mView;
    protected String mUrl;
    /**
     * Total item count reported by the server; pull-up stays enabled while the adapter holds fewer.
     */
    protected int mDataTotal;
    /**
     * Last page loaded with items; it advances only on success, so a failed load-more asks for the
     * same page again. For example, with mPage 2 a failed request for page 3 leaves mPage at 2,
     * and the next onLoadMore asks for page 3 again.
     */
    private int mPage = 1;

    public EliBasePresenter(EliView view) {
        this.mView = view;
    }

    public EliBasePresenter(EliView view, String url) {
        this.mView = view;
        this.mUrl = url;
    }

    /** Converts the first page. Null means no data. */
    protected abstract List convertSetData(Object object);

    /** Converts a later page. Null means no data. */
    protected abstract List convertAddData(Object object);

    protected abstract EliModel getModel();

    protected abstract String getCacheKey();

    @Override
    public void loadData() {
        Object tCache = sCache.get(getCacheKey());
        if (tCache != null) {
            List tList = convertSetData(tCache);
            if (tList != null) {
                // The cached page is shown before the network answer, and the refresh below
                // replaces it when the answer arrives.
                getAdapter().setData(tList);
            }
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        request(1);
    }

    @Override
    public void onLoadMore() {
        request(mPage + 1);
    }

    @Override
    public void onLeftSlip() {
    }

    @Override
    public void onRightSlip() {
    }

    private void request(final int page) {
        Observable tObservable = getModel().getData(page);
        // A model with nothing to fetch is reported to the view as an error at once, and no
        // request is made.
        if (tObservable == null) {
            mView.errorData();
            return;
        }
        tObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logs.e(TAG, "" + e);
                        mView.errorData();
                    }

                    @Override
                    public void onNext(Object o) {
                        onData(page, o);
                    }
                });
    }

    private void onData(int page, Object object) {
        // The raw object is cached only after conversion succeeds, so an answer that can't be
        // converted never replaces the last good first page.
        if (page == 1) {
            List tList = convertSetData(object);
            if (tList == null) {
                mView.errorData();
                return;
            }
            sCache.put(getCacheKey(), object);
            mPage = 1;
            getAdapter().setData(tList);
            mView.loadData();
        } else {
            List tList = convertAddData(object);
            if (tList == null) {
                mView.errorData();
                return;
            }
            // An empty later page ends paging without touching mPage or the adapter, and returns
            // before the more-state update below.
            if (tList.size() == 0) {
                mView.noMoreData();
                return;
            }
            mPage = page;
            getAdapter().addData(tList);
            mView.loadMoreData();
        }
        // For example, with mDataTotal 45 and 40 items held, pull-up stays on; with 45 items it
        // turns off. If mDataTotal is never set, it stays 0 and pull-up is always off.
        mView.listViewMoreState(getAdapter().getCount() < mDataTotal);
    }
}
