/*
 * Sends a photo and its cartoon settings to a remote image service and hands the decoded result
 * image back through SketchCallback. The constructor builds a dedicated OkHttp client with long
 * timeouts and stores the inputs; postImage then serializes the settings with Gson, posts them
 * with the image as a multipart form and reads a base64 result from the JSON reply. A
 * not-authenticated reply clears the stored API token, so later calls stop at the empty-token
 * check until a new token is saved.
 */
package com.brinelin.photo.face.body.phototosketch.datas;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AdManager;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.brinelin.photo.face.body.phototosketch.model.ItemCartoonData;
import com.brinelin.photo.face.body.phototosketch.ui.DialogPhotoToAICartoon;
import com.obravia.connect.base.store.ImageApiHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SketchUploader {
    public static String TAG = "GetBitmapSketch";
    public SketchCallback callback;
    public Context context;
    public String imageData;
    public ItemCartoonData itemData;
    public final OkHttpClient client;

    /**
     * The dialog passed in must implement SketchCallback, since it is stored as one; each outcome
     * of a request that reaches the network is reported to it.
     */
    public SketchUploader(Context context, DialogPhotoToAICartoon callback, String imageData, ItemCartoonData itemData) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Three-minute connect, read and write timeouts leave room for slow image processing
        // before OkHttp gives up and onFailure is called.
        builder.connectTimeout(3, TimeUnit.MINUTES);
        builder.readTimeout(3, TimeUnit.MINUTES);
        builder.writeTimeout(3, TimeUnit.MINUTES);
        client = builder.build();

        this.context = context;
        this.callback = callback;
        this.imageData = imageData;
        this.itemData = itemData;
    }

    public void postImage() {
        try {
            Gson objectGson = new Gson();
            String jsonString = objectGson.toJson(itemData);
            Log.d(TAG, "postImage: json " + jsonString);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM)
                    .addFormDataPart(ImageApiHelper.imageKey, imageData)
                    .addFormDataPart(ImageApiHelper.configKey, jsonString);
            MultipartBody postBodyMediaType = builder.build();

            String url = ImageApiHelper.buildBearerToken(context, ImageApiHelper.photoToCartoonPath);

            String token = MainApp.getAdManager().getString("TOKEN_API", "");
            // Without a stored token no request is sent and onError runs at once on the calling
            // thread.
            if (TextUtils.isEmpty(token)) {
                callback.onError();
                return;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url)
                    .header(ImageApiHelper.authorizationHeader, ImageApiHelper.bearerPrefix + token)
                    .post(postBodyMediaType);
            Request request = requestBuilder.build();

            // enqueue returns immediately; OkHttp calls onResponse or onFailure later on one of
            // its background threads, so the callback has to move any UI work to the main thread
            // itself.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String responses = response.body().string();
                        // Any body not containing the not-authenticated text is treated as success
                        // and must be JSON with a result string; a missing key or non-JSON body
                        // throws and ends in onError.
                        if (!responses.contains(ImageApiHelper.notAuthenticatedMessage)) {
                            JSONObject jsonObject = new JSONObject(responses);
                            String resultLink = jsonObject.getString("result");
                            Bitmap outImg = ImageApiHelper.decodeBase64Bitmap(resultLink);

                            callback.onSuccess(outImg);
                        } else {
                            Log.e(TAG, "onResponse: error +++ not authentication");

                            // onError runs before the token is removed, so a retry made inside the
                            // callback still reads the old token.
                            callback.onError();
                            AppPreferences.setTokenUpdateTime(1L);
                            AdManager.PrefsEditor editor = MainApp.getAdManager().edit();
                            editor.remove("TOKEN_API");
                            editor.apply();
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "onResponse: error +++ " + ex.getMessage());
                        callback.onError();
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onError();
                }
            });
        } catch (Exception e) {
            // Failures while building the request are only logged; the callback is not called for
            // them.
            Log.e(TAG, "postImage: error ++++ " + e.getMessage());
            e.printStackTrace();
        }
    }

    public interface SketchCallback {
        void onSuccess(Bitmap outImage);

        void onError();
    }
}
