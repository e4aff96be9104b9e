/*
 * Declares the two Retrofit endpoints, resolved against ServerConfig.API, each emitting an
 * ApiResponse envelope through an RxJava Observable.
 */
package com.fennolor.ui.network;

import com.fennolor.ui.activity.model.CountryItem;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("countrylist")
    Observable<ApiResponse<List<CountryItem>>> fetchCountryList();

    /**
     * For region us the request path becomes proxy?lo=us, before EnvInterceptor appends env.
     */
    @GET("proxy")
    Observable<ApiResponse<String>> fetchProxy(@Query("lo") String region);
}
