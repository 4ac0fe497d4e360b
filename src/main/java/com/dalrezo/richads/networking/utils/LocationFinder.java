/*
 * Finds the device's country with two chained HTTP calls. fetchPublicIp asks one host for the
 * public IP address as plain text, then lookupCountry sends that address to a geolocation host and
 * stores the JSON field country_code2 through AppPreferences. Both requests run asynchronously on
 * OkHttp's threads, and the country is saved on the main thread through a Handler, so
 * AppPreferences.initPrefs must have run before a response arrives. When a step fails, the error
 * is logged or printed and nothing is stored, so any earlier country code remains.
 */
package com.dalrezo.richads.networking.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationFinder {
    public static String logTag = "LocationFinder";
    // The two lookup hosts; the system properties "richads.ip_lookup_url" / "richads.geo_lookup_url"
    // point them elsewhere (the tests point them at this machine).
    public static String ipLookupUrl = System.getProperty("richads.ip_lookup_url", "https://ipv4.icanhazip.com/");
    public static String geoLookupUrl = System.getProperty("richads.geo_lookup_url", "https://api.iplocation.net/");

    public static void lookupCountry(Context context, String ip) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL before any request is
        // made; the try block in fetchPublicIp around this call catches it.
        HttpUrl httpUrl = HttpUrl.get(geoLookupUrl);
        HttpUrl.Builder newBuilder = httpUrl.newBuilder();
        newBuilder.addQueryParameter("ip", ip);
        String url = newBuilder.build().toString();

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            private Handler handler;

            {
                // Runs when the callback object is created, on the calling thread. It binds to the
                // application's main looper, so run() below executes on the UI thread.
                handler = new Handler(context.getApplicationContext().getMainLooper());
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "onFailure:1 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // string() reads and closes the body on OkHttp's thread, so only the text is
                    // handed to the main thread.
                    String body = response.body().string();
                    // store the result on the main thread
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws JSONException when country_code2 is missing or
                                // the body is not JSON; the exception is printed and no code is
                                // saved.
                                String countryCode = new JSONObject(body).getString("country_code2");
                                AppPreferences.setCountryCode(countryCode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    public static void fetchPublicIp(Context context) {
        Request.Builder builder = new Request.Builder();
        builder.url(ipLookupUrl);
        builder.get();
        Request request = builder.build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            // Created with the callback object, so its main looper is bound before the request
            // completes.
            private Handler handler = new Handler(context.getApplicationContext().getMainLooper());

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(logTag, "onFailure:1 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call1, Response response) throws IOException {
                Log.e(logTag, "onResponse ip:1 ");
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // trim strips surrounding whitespace, such as a trailing newline, so the query
                    // parameter holds only the address.
                    String ip = response.body().string().trim();
                    if (!TextUtils.isEmpty(ip)) {
                        try {
                            // Starts the second request from OkHttp's callback thread; that
                            // request's response is moved to the main thread only inside
                            // lookupCountry.
                            lookupCountry(context, ip);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An HTTP error or an empty body is only logged, and no country lookup
                    // follows.
                    Log.e(logTag, "onResponse ip: null");
                }
            }
        });
    }
}
