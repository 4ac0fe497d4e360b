/*
 * Fills the shared HouseAdCatalog.houseAds list with house ads. It uses a JSON copy kept in
 * ConfigStore when that copy is less than a day old, and otherwise fetches the list from MainApp's
 * server through Retrofit. loadHouseAds is the entry point: it returns early when the catalog
 * already has entries and no reload is forced, then tries the cache, then calls fetchAds. Fetched
 * ads for apps already installed on the device are dropped, and the filtered list is saved back
 * with the current time. Callers learn the outcome through HouseAdCallback.
 */
package com.dalrezo.richads.networking.houseads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.libs.ads.houseads.bean.HouseAd;
import com.obravia.libs.ads.houseads.bean.HouseAdResponse;
import com.obravia.libs.ads.houseads.service.api.HouseAdsApi;
import com.obravia.libs.ads.houseads.ui.HouseAdCallback;
import com.obravia.libs.ads.houseads.ui.HouseAdCatalog;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HouseAdsLoader {
    /**
     * Holds the latest response callback; fetchAds stores it here and passes it to Retrofit.
     */
    public Callback<?> callback;

    public void fetchAds(Context context, Callback<HouseAdResponse> responseCallback) {
        this.callback = responseCallback;

        HouseAdsApi apiService = getApiService();
        String linkParam2 = MainApp.getAdCountString();
        String packageName = context.getPackageName();

        // Both values go to getHouseAds as its two arguments. The request runs on a background
        // thread, and on Android Retrofit delivers the callback on the main thread.
        apiService.getHouseAds(linkParam2, packageName).enqueue((Callback<HouseAdResponse>) callback);
    }

    public final HouseAdsApi getApiService() {
        return createService(HouseAdsApi.class, MainApp.getServerUrl());
    }

    /**
     * Builds a client with 15-second read and connect timeouts and Gson conversion. Retrofit
     * rejects a base URL whose path does not end in "/", so the server URL must keep its trailing
     * slash.
     */
    public final <S> S createService(Class<S> serviceClass, String baseUrl) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(okHttpClient);

        return retrofitBuilder.build().create(serviceClass);
    }

    public static void loadHouseAds(Context context, boolean forceLoad, HouseAdCallback callback) {
        // With forceLoad false and a non-empty catalog, the method reports onSuccess at once and
        // touches neither the cache nor the network.
        if (HouseAdCatalog.houseAds.isEmpty() || forceLoad) {
            // When no timestamp has been stored, the default is the current time, so the
            // difference is 0 and the cache branch is tried; an empty cached string then falls
            // through to the network.
            long lastTime = ConfigStore.getInstance().getLong(AdRemoteKeys.houseAdTimeKey, System.currentTimeMillis());
            // Seconds since the last save. Example: a save 90,000,000 ms ago gives 90,000 s, which
            // is above 86,400, so the cache is skipped.
            long timeDifference = (System.currentTimeMillis() - lastTime) / 1000;

            // the cached list is reused for one day
            if (timeDifference < 24 * 60 * 60) {
                try {
                    String savedHouseAds = ConfigStore.getInstance().getString(AdRemoteKeys.houseAdPrefKey, "");
                    if (!TextUtils.isEmpty(savedHouseAds)) {
                        Type listType = new TypeToken<ArrayList<HouseAd>>() {}.getType();
                        ArrayList<HouseAd> saved = new Gson().fromJson(savedHouseAds, listType);
                        HouseAdCatalog.houseAds.clear();
                        HouseAdCatalog.houseAds.addAll(saved);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                } catch (Exception e) {
                    // A parse failure reports onFailure but does not return, so the network
                    // request below still runs and the callback can hear a second outcome.
                    if (callback != null) {
                        callback.onFailure();
                    }
                    e.printStackTrace();
                }
            }

            // With no network, the catalog is left as it was and onFailure is reported.
            if (HouseAdUtils.isNetworkAvailable(context)) {
                new HouseAdsLoader().fetchAds(context, new Callback<HouseAdResponse>() {
                    @Override
                    public void onResponse(Call<HouseAdResponse> call, Response<HouseAdResponse> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                // The catalog is cleared and saved only for a successful response
                                // with a body. An error response keeps the old list and the cache.
                                HouseAdCatalog.houseAds.clear();

                                // A response with no ads leaves the catalog empty and saves "[]".
                                // That non-empty string is then read back as a valid empty list
                                // for the next day.
                                if (response.body().getAds() != null && !response.body().getAds().isEmpty()) {
                                    for (HouseAd myAd : response.body().getAds()) {
                                        if (myAd != null) {
                                            String appPackage = myAd.getPackageName();
                                            Log.d("TAG", "getData: " + appPackage);
                                            // skip ads for apps that are already installed
                                            if (!HouseAdUtils.isAppInstalled(context, appPackage)) {
                                                HouseAdCatalog.houseAds.add(myAd);
                                            }
                                        }

                                    }
                                }

                                // The cache holds the filtered list, so an ad skipped as installed
                                // stays skipped when read from the cache, even if that app is
                                // removed later.
                                String adJson = new Gson().toJson(HouseAdCatalog.houseAds);
                                ConfigStore.getInstance().putString(AdRemoteKeys.houseAdPrefKey, adJson);
                                ConfigStore.getInstance().putLong(AdRemoteKeys.houseAdTimeKey, System.currentTimeMillis());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // onSuccess fires for any response, including an HTTP error or an
                            // exception while filtering, so it means the request completed, not
                            // that ads arrived.
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HouseAdResponse> call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
