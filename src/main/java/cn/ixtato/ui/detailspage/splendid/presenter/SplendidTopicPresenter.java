/*
 * Requests topic detail data for a URL through CntvApi and runs it on the schedulers chosen by
 * Transformers.applySchedulers. It then forwards the result or an error text to the view. Each
 * callback checks mView for null, so a response that arrives when no view is attached is dropped.
 */
package cn.ixtato.ui.detailspage.splendid.presenter;

import cn.ixtato.common.manager.Transformers;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.newpresenter.RxPresenter;
import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.detailspage.splendid.view.SplendidTopicView;

import rx.Subscriber;

public class SplendidTopicPresenter extends RxPresenter<SplendidTopicView> {
    public void loadData(String detailUrl) {
        CntvApi.getSplendidData(detailUrl)
                .compose(Transformers.<SplendidTopicDataBean>applySchedulers())
                .subscribe(new Subscriber<SplendidTopicDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable still reports failure, with an empty message, so the
                        // view learns that the load ended either way.
                        if (mView != null && e != null) {
                            mView.getDataFail(e.toString());
                        } else if (mView != null) {
                            mView.getDataFail("");
                        }
                    }

                    @Override
                    public void onNext(SplendidTopicDataBean splendidTopicDataBean) {
                        if (mView != null) {
                            mView.getDataSuccess(splendidTopicDataBean);
                        }
                    }
                });
    }
}
