/*
 * Single-method callback through which the network layer hands back a result, or null when the
 * request failed.
 */
package com.fennolor.ui.network;

public interface ResultCallback<T> {
    void onResult(T result);
}
