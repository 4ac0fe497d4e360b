/*
 * A Retrofit interface: a GET to "houseads" relative to the base URL, with count and package sent
 * as string query parameters.
 */
package com.obravia.libs.ads.houseads.service.api;

import com.obravia.libs.ads.houseads.bean.HouseAdResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * House-ad list of the ad server (base URL: MainApp.getServerUrl()).
 */
public interface HouseAdsApi {
    @GET("houseads")
    Call<HouseAdResponse> getHouseAds(@Query("count") String count, @Query("package") String packageName);
}
