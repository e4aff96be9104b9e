/*
 * RxJava map step that returns the envelope's data when its code is the string "0" and null
 * otherwise.
 */
package com.fennolor.ui.network;

import io.reactivex.functions.Function;

public class ResponseUnwrapper<T> implements Function<ApiResponse<T>, T> {

    @Override
    public T apply(ApiResponse<T> response) throws Exception {
        return extractData(response);
    }

    /**
     * Under RxJava 2, a null returned from map reaches the observer as an error, so HttpObserver
     * turns it into onResult(null).
     */
    public T extractData(ApiResponse<T> response) {
        if ("0".equals(response.getCode())) {
            return response.getData();
        } else {
            return null;
        }
    }
}
