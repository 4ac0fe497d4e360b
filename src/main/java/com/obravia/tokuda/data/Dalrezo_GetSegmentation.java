/*
 * Sends one base64 image to a segmentation endpoint on a background thread and hands the parsed
 * list of Result items to a callback on the main thread. doInBackground takes the image from the
 * first execute argument and calls requestSegmentation. That method posts a multipart form with a
 * bearer token and reads the response's "result" field as a JSON array. Any failure in the request
 * or the parsing gives null, which onPostExecute sends to getBitmapObjectFail; a list goes to
 * getObject.
 */
package com.obravia.tokuda.data;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obravia.connect.base.store.ImageApiHelper;
import com.obravia.tokuda.model.Result;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class Dalrezo_GetSegmentation extends AsyncTask<String, Void, ArrayList<Result>> {
    public final OkHttpClient httpClient;

    public GetBitmapSketchCallBack callback;
    public Context context;

    public Dalrezo_GetSegmentation(GetBitmapSketchCallBack callBack, Context context) {
        // The long limits let a slow upload or a slow server-side segmentation finish: up to 3
        // minutes to connect, 15 to send the body and 30 to wait on reads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(15, TimeUnit.MINUTES);
        httpClient = builder.build();
        this.callback = callBack;
        this.context = context;
    }

    /**
     * Receives the outcome on the main thread: getObject gets the parsed list, and
     * getBitmapObjectFail is called when no list came back.
     */
    public interface GetBitmapSketchCallBack {
        void getObject(ArrayList<Result> object);

        void getBitmapObjectFail();
    }

    @Override
    public ArrayList<Result> doInBackground(String... params) {
        // execute must get the base64 image as its first argument; with no arguments this line
        // throws, and extra arguments are ignored.
        String image = params[0];
        return requestSegmentation(image);
    }

    @Override
    public void onPostExecute(ArrayList<Result> response) {
        if (response == null) {
            callback.getBitmapObjectFail();
            return;
        }
        if (callback != null) {
            callback.getObject(response);
        } else {
            callback.getBitmapObjectFail();
        }
    }

    /**
     * Blocks the calling thread until the whole response is read, which is why it runs from
     * doInBackground.
     */
    public final ArrayList<Result> requestSegmentation(String imageBase64) {
        String endpoint = ImageApiHelper.buildBearerToken(context, ImageApiHelper.SEGMENTATION_PATH);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(ImageApiHelper.IMAGE_KEY, imageBase64)
                .addFormDataPart(ImageApiHelper.CONFIG_KEY, ImageApiHelper.CONFIG_FALSE_JSON)
                .build();

        // The token is read again on each request, so a token stored after this task was built is
        // still used.
        String token = MainApp.getAdManager().getString("TOKEN_API", "");
        Request request = new Request.Builder()
                .url(endpoint)
                .header(ImageApiHelper.AUTHORIZATION_HEADER, ImageApiHelper.BEARER_PREFIX + token)
                .post(requestBody)
                .build();
        try {
            // execute() is synchronous; a network error, a missing body or a reply that is not
            // JSON throws into the catch below, and the method then returns null.
            String body = httpClient.newCall(request).execute().body().string();

            JSONObject json = new JSONObject(body);
            String data = json.getString("result");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Result objects from the "result" text.
            Type listType = new TypeToken<ArrayList<Result>>(){}.getType();
            return gson.fromJson(data, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
