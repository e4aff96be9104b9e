/*
 * Adapts an RxJava Observer to one ResultCallback: each emitted value goes to onResult, and an
 * error becomes onResult(null).
 */
package com.fennolor.ui.network;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HttpObserver<T> implements Observer<T> {

    private ResultCallback callback;

    public HttpObserver(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        Log.d("HttpObserver", " onComplete >>> ");

    }

    @Override
    public void onError(Throwable e) {
        // Callers receive null for a network failure and for a non-"0" response code alike (see
        // ResponseUnwrapper), so the two cannot be told apart.
        Log.d("HttpObserver", " onError >>> e : " + e.toString());
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onNext(T t) {
        Log.d("HttpObserver", " onNext >>> t : " + t);
        // With a null callback, every event does nothing beyond logging.
        if (callback != null)
            callback.onResult(t);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.d("HttpObserver", " onSubscribe >>> ");
    }

}
