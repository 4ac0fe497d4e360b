/*
 * Gives dialog fragments a one-time login step before they talk to the image server, plus a dimmed
 * overlay with a spinner that they can show and hide. onViewCreated calls initBaseView, which
 * either succeeds at once from the stored token or runs the asynchronous login. OkHttp's callbacks
 * run off the main thread, so every outcome is posted through a main-looper Handler before
 * loginFinish or loginFail runs. Subclasses override loginFinish to start their work, while
 * loginFail hides the spinner and shows a toast.
 */
package com.obravia.baseapp.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalrezo.richads.networking.ads.ConfigStore;
import com.dalrezo.richads.networking.basesdk.app.MainApp;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.ez.photo.editor.sketchcartoon.R;
import com.ldoublem.loadingviewlib.LVCircular;
import com.obravia.connect.base.model.LoginCredentials;
import com.obravia.connect.base.security.GosEncrypt;
import com.obravia.connect.base.store.ImageApiHelper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the dialogs that work on the AI image server. Once its view exists it makes sure a login
 * token is stored under "TOKEN_API": without one it posts the credentials (remote-config settings
 * AI_USERNAME / AI_PASSWORD) to /login and stores the token it gets. loginFinish or loginFail then
 * runs on the main thread.
 */
public class BaseFragmentConnect extends DialogFragment {
    private static final String TAG = "BaseFragmentConnect";
    /**
     * Set by subclasses; showLoading and hideLoading skip whichever of these two views is still
     * null.
     */
    public ImageView alphaScreenView;
    public LVCircular loadingProgress;
    /**
     * Guards initBaseView, so a view recreated on the same fragment instance (onViewCreated
     * running again) does not start a second login.
     */
    private boolean loginStarted;
    /**
     * Main-looper handler that moves OkHttp's background callbacks onto the UI thread, where
     * loginFinish and loginFail may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBaseView();
    }

    /**
     * Starts the login check once per dialog.
     */
    public void initBaseView() {
        if (loginStarted) {
            return;
        }
        loginStarted = true;
        // Any non-empty stored token is accepted without contacting the server; only an empty or
        // missing one leads to a login request.
        if (!TextUtils.isEmpty(MainApp.getAdManager().getString("TOKEN_API", ""))) {
            loginFinish();
        } else {
            login();
        }
    }

    private void login() {
        try {
            // Each credential is the remote setting or, when that is unset, the packaged encrypted
            // default, and GosEncrypt.decode is applied before use.
            LoginCredentials credentials = new LoginCredentials(
                    GosEncrypt.decode(getContext(), ConfigStore.getInstance().getString(AdRemoteKeys.aiUsername, ImageApiHelper.encryptedSecretOne)),
                    GosEncrypt.decode(getContext(), ConfigStore.getInstance().getString(AdRemoteKeys.aiPassword, ImageApiHelper.encryptedSecretTwo)));
            FormBody body = new FormBody.Builder()
                    .add(ImageApiHelper.usernameKey, credentials.getUsername())
                    .add(ImageApiHelper.passwordKey, credentials.getPassword())
                    .build();
            Request request = new Request.Builder()
                    .url(ImageApiHelper.buildBearerToken(getContext(), ImageApiHelper.loginPath))
                    .post(body)
                    .build();
            // A new client for each login; enqueue returns at once and the callbacks below arrive
            // on an OkHttp worker thread.
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A body without an access_token field, including an error reply or a null
                        // body, throws here and ends in loginFail.
                        String token = new JSONObject(response.body().string()).getString("access_token");
                        // The token is saved before loginFinish runs, so subclasses and
                        // ImageUploader read it from this same store.
                        MainApp.getAdManager().edit().putString("TOKEN_API", token).apply();
                        handler.post(() -> loginFinish());
                    } catch (Exception e) {
                        Log.e(TAG, "login: " + e.getMessage());
                        handler.post(() -> loginFail());
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors such as no connection or a timeout end the same way as a bad
                    // reply.
                    handler.post(() -> loginFail());
                }
            });
        } catch (Exception e) {
            // The hidden default address is no URL: no login is possible.
            Log.e(TAG, "login: " + e.getMessage());
            // Posted like the other outcomes, so loginFail runs after initBaseView has returned
            // rather than inside it.
            handler.post(this::loginFail);
        }
    }

    /**
     * Empty hook: subclasses override it to start their server work once a token is stored.
     */
    public void loginFinish() {
    }

    /**
     * A posted failure may run after the fragment is detached, when getContext is null; the toast
     * is then skipped but the overlay is still hidden.
     */
    public void loginFail() {
        hideLoading();
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.ai_login_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the overlay and starts the spinner; pair each call with hideLoading, which also stops
     * the animation.
     */
    public void showLoading() {
        if (alphaScreenView != null) {
            alphaScreenView.setVisibility(View.VISIBLE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.startAnim();
        }
    }

    public void hideLoading() {
        if (alphaScreenView != null) {
            alphaScreenView.setVisibility(View.GONE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
            loadingProgress.stopAnim();
        }
    }
}
