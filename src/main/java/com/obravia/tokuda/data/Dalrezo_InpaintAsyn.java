/*
 * Sends a base64 image and mask to an inpainting endpoint on a background thread and returns the
 * string in the response's "result" field through a callback on the main thread. doInBackground
 * reads the image and mask from the first two execute arguments and calls requestInpaint. That
 * method picks the config form field from RemoveProjectNew.isDrawMode and the remove-text setting
 * in AppConfig, then posts a multipart form with a bearer token. Any failure yields null, which
 * onPostExecute turns into getBitmapObjectFailInpaint; otherwise getObject receives the result
 * string.
 */
package com.obravia.tokuda.data;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.obravia.config.AppConfig;
import com.obravia.connect.base.store.ImageApiHelper;
import com.obravia.tokuda.fragment.RemoveProjectNew;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class Dalrezo_InpaintAsyn extends AsyncTask<String, Void, String> {
    private static final String TAG = "GetBitmapAsyn_TAG";

    public final OkHttpClient httpClient;

    public GetBitmapInpaintCallback callback;
    public Context context;

    public Dalrezo_InpaintAsyn(GetBitmapInpaintCallback callback, String image, String maskPath, Context context) {
        // Long limits give a large upload and slow server-side inpainting time to finish: 3
        // minutes to connect, 15 to write and 30 to read.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(15, TimeUnit.MINUTES);
        httpClient = builder.build();
        this.callback = callback;
        this.context = context;
    }

    /**
     * Called on the main thread with the result string, or with the failure method when the
     * request or parsing produced nothing.
     */
    public interface GetBitmapInpaintCallback {
        void getObject(String object);

        void getBitmapObjectFailInpaint();
    }

    @Override
    public String doInBackground(String... params) {
        // execute must get the image first and the mask second; with fewer than two arguments this
        // throws before any request is sent.
        String image = params[0];
        String maskPath = params[1];
        return requestInpaint(image, maskPath);
    }

    @Override
    public void onPostExecute(String response) {

        Log.d(TAG, "onPostExecute: " + (response == null));
        if (response == null) {
            callback.getBitmapObjectFailInpaint();
            return;
        }
        if (callback != null) {
            callback.getObject(response);
        } else {
            callback.getBitmapObjectFailInpaint();
        }
    }

    /**
     * Blocks until the full response is read, so it must stay off the main thread, as
     * doInBackground keeps it.
     */
    public final String requestInpaint(String imageBase64, String maskBase64) {
        String endpoint = ImageApiHelper.buildBearerToken(context, ImageApiHelper.INPAINT_PATH);
        String config;
        // Draw mode always sends the false remove-text config; otherwise the AppConfig setting
        // decides. Example: isDrawMode false and isRemoveTextPro true sends REMOVE_TEXT_TRUE_JSON,
        // while isDrawMode true sends REMOVE_TEXT_FALSE_JSON whatever the setting.
        if (RemoveProjectNew.isDrawMode) {
            config = ImageApiHelper.REMOVE_TEXT_FALSE_JSON;
        } else {
            config = AppConfig.getInstance(context).isRemoveTextPro()
                    ? ImageApiHelper.REMOVE_TEXT_TRUE_JSON
                    : ImageApiHelper.REMOVE_TEXT_FALSE_JSON;
        }

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(ImageApiHelper.IMAGE_KEY, imageBase64)
                .addFormDataPart(ImageApiHelper.MASK_KEY, maskBase64)
                .addFormDataPart(ImageApiHelper.CONFIG_KEY, config)
                .build();

        String token = MainApp.getAdManager().getString("TOKEN_API", "");
        Request request = new Request.Builder()
                .url(endpoint)
                .header(ImageApiHelper.AUTHORIZATION_HEADER, ImageApiHelper.BEARER_PREFIX + token)
                .post(requestBody)
                .build();
        Log.d(TAG, "postImage: " + request.toString());
        try {
            // A network error, an empty body or a reply that is not JSON throws into the catch, so
            // the method returns null and the caller reports failure.
            String body = httpClient.newCall(request).execute().body().string();
            Log.d(TAG, "postImage: " + "body" + body);

            JSONObject json = new JSONObject(body);
            // The field's text is returned as it is; decoding it is left to the callback.
            return json.getString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
