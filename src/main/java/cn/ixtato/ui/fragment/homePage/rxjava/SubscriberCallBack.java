package cn.ixtato.ui.fragment.homePage.rxjava;

import rx.Subscriber;
import rx.exceptions.OnErrorNotImplementedException;

/**
 * A subscriber that hands its stream to an {@link ApiCallback}: each item as a success, an error
 * as a failure (code -1 and the error's message) followed by completion.
 */
public class SubscriberCallBack<T> extends Subscriber<T> {
    private final ApiCallback<T> apiCallback;

    public SubscriberCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onNext(T t) {
        apiCallback.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof OnErrorNotImplementedException && e.getCause() != null) {
            e = e.getCause();
        }
        apiCallback.onFailure(-1, e.getMessage());
        apiCallback.onCompleted();
    }

    @Override
    public void onCompleted() {
        apiCallback.onCompleted();
    }
}
