/*
 * Sends one Base64 image as a multipart form post with the stored login token as a bearer header,
 * and reports back through UploadListener. Every failure, whether an unusable address, a network
 * error or a reply without a result field, ends in getBitmapObjectFailUploadImage; only a JSON
 * body carrying result calls getImageId. A login must have stored TOKEN_API first; with no token
 * the header carries only the prefix.
 */
package com.obravia.connect.base.data;

import android.content.Context;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.connect.base.store.ImageApiHelper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uploads one Base64 image to the image server, which keeps it and answers {"result": id}. The
 * listener is told on OkHttp's worker thread.
 */
public class ImageUploader {
    public final UploadListener listener;
    public final Context context;
    /**
     * One client per uploader, reused if uploadImage is called again.
     */
    public final OkHttpClient client = new OkHttpClient();

    public ImageUploader(UploadListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void uploadImage(String base64Image) {
        try {
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(ImageApiHelper.base64ImageKey, base64Image)
                    .build();
            // Read at call time, so a token saved by a login just before this call is used.
            String token = MainApp.getAdManager().getString("TOKEN_API", "");
            Request request = new Request.Builder()
                    .url(ImageApiHelper.buildBearerToken(context, ImageApiHelper.imageUploadPath))
                    .header(ImageApiHelper.authorizationHeader, ImageApiHelper.bearerPrefix + token)
                    .post(body)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The status code is not checked: any reply whose JSON has a result string
                        // counts as success, and an error reply without one throws into the
                        // failure path.
                        listener.getImageId(new JSONObject(response.body().string()).getString("result"));
                    } catch (Exception e) {
                        listener.getBitmapObjectFailUploadImage();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    listener.getBitmapObjectFailUploadImage();
                }
            });
        } catch (Exception e) {
            // An address that is not a URL (the hidden default) fails here.
            listener.getBitmapObjectFailUploadImage();
        }
    }

    /**
     * getBitmapObjectFailUploadImage can come on the caller's thread (unusable address) or on a
     * worker thread (network outcome), so implementations must not assume either.
     */
    public interface UploadListener {
        void getImageId(String imageId);

        void getBitmapObjectFailUploadImage();
    }
}
