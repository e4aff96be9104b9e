/*
 * Generic envelope that Gson fills from the backend's JSON: a string status code plus a typed data
 * payload, which ResponseUnwrapper later unwraps.
 */
package com.fennolor.ui.network;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<T> {

    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private T data;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
