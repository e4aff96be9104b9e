/*
 * Singleton that adds thread scheduling and envelope unwrapping to a Retrofit Observable, then
 * subscribes to it with a callback. Callers chain getInstance().setSource(...).subscribe(...).
 * Both steps use the one shared source field, so each setSource needs its own subscribe before
 * another setSource replaces the source.
 */
package com.fennolor.ui.network;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RequestExecutor {

    /**
     * Volatile together with the double check in getInstance, so only one instance is created and
     * every thread sees it fully built.
     */
    private static volatile RequestExecutor instance;

    private Observable source;

    private HttpObserver observer;

    private RequestExecutor() {

    }

    public static RequestExecutor getInstance() {
        if (instance == null) {
            synchronized (RequestExecutor.class) {
                if (instance == null) {
                    instance = new RequestExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * map comes after observeOn, so ResponseUnwrapper runs on the main thread, and the callback
     * sees the unwrapped data there.
     */
    public RequestExecutor setSource(Observable source) {
        //the subscriber is always on IO thread,
        //the observer is always on MAIN thread
        this.source = source.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseUnwrapper());
        return instance;
    }

    /**
     * Each call builds a new HttpObserver, and subscribing starts the request.
     */
    public void subscribe(ResultCallback resultCallback) {
        this.observer = new HttpObserver(resultCallback);
        this.source.subscribe(this.observer);
    }
}
