/*
 * Contract for a single HTTP request with blocking, queued and Rx-observable execution, plus
 * cancellation, cloning and access to its request.
 */
package cn.ixtato.common.net.retrofit;

import java.io.IOException;

import okhttp3.Request;

import rx.Observable;

public interface Call<T> extends Cloneable {


    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    boolean isExecuted();

    Call<T> clone();

    Request request();
    
    Observable<T> toObservable();

	Observable<Response<T>> getResult();


}
