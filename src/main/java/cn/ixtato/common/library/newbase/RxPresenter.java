package cn.ixtato.common.library.newbase;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter with a model made by onCreateModel() when the view attaches, and the Rx
 * subscriptions it started, which are all unsubscribed when the view detaches.
 */
public abstract class RxPresenter<V extends BaseView, M> implements BasePresenter<V> {
    protected V mView;
    protected M mModel;
    private CompositeSubscription mCompositeSubscription;

    protected abstract M onCreateModel();

    @Override
    public void attachView(V view) {
        mView = view;
        mModel = onCreateModel();
    }

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        mView = null;
    }
}
