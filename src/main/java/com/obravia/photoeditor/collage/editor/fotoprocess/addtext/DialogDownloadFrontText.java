/*
 * Full-screen dialog that lists downloadable fonts and downloads the one the user picks. A tap
 * stores the row in pendingPosition. Premium users download straight away; others first see a
 * remove-ads dialog, whose choice shows a rewarded interstitial or a rewarded video, and earning
 * the reward starts the download. FontDownloadTask reports progress into a separate progress
 * dialog and calls back with either a local file path or a failure. On success, the font entry
 * gets the local path, is handed to FontSelectListener and is removed from the list.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.addtext;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.dalrezo.richads.networking.utils.AppPreferences;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.photoeditor.collage.IdRes;
import com.obravia.photoeditor.collage.LayoutRes;
import com.obravia.photoeditor.collage.StringRes;
import com.obravia.photoeditor.collage.editor.fotoprocess.addtext.adapter.FontDownloadAdapter;
import com.obravia.photoeditor.collage.model.CollageLabel;

import java.util.ArrayList;
import java.util.Objects;

public class DialogDownloadFrontText extends DialogFragment implements FontDownloadAdapter.FontDownloadClickListener, FontDownloadTask.DownloadListener, MakeDialogCheckRemoveAds.RewardListener {
    public FontSelectListener callback;
    public Context context;
    public ArrayList<CollageLabel> fonts;
    public View rootView;
    public RecyclerView fontList;
    public Dialog progressDialog;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView backButton;
    public FontDownloadAdapter adapter;
    public boolean adFree;

    public interface FontSelectListener {
        void onFontSelected(CollageLabel item);
    }

    /**
     * An instance created this way has no fonts or callback; onAttach sets context.
     */
    public DialogDownloadFrontText() {
        // Empty constructor required for DialogFragment
    }

    /**
     * Opens the dialog with the list to show and the listener that receives a downloaded font; the
     * list is changed in place when a download succeeds.
     */
    public DialogDownloadFrontText(Context context, ArrayList<CollageLabel> fonts, FontSelectListener callback) {
        this.context = context;
        this.callback = callback;
        this.fonts = fonts;
        FirebaseAnalytics.getInstance(context).logEvent("DialogDownloadFrontTextShow", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the constructor fields and rootView survive.
        // onAttach moves context to each new host activity.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated once and reused because the instance is retained. The title feature
        // must be requested before content is added, so that happens only on this first pass. A
        // reused view may still be attached to the old container and has to be detached before it
        // is returned.
        if (rootView == null) {
            Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rootView = inflater.inflate(LayoutRes.layout_more_font_text, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Runs on every view creation, so a new adapter and a new progress dialog are built each
        // time with the current context.
        setupViews(rootView);
        // The premium flag is read again whenever the view is created, so a purchase made in the
        // meantime takes effect when the view is rebuilt.
        adFree = AppPreferences.isPremium();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizes the dialog window to fill the screen, with a black background, each time the
            // dialog starts.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK)
            );
        }
    }

    public final void setupViews(View view) {
        fontList = view.findViewById(IdRes.lv_font_text);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fontList.setLayoutManager(linearLayoutManager);
        adapter = new FontDownloadAdapter(fonts, context);
        adapter.setListener(this);
        fontList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        backButton = view.findViewById(IdRes.back_font);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initProgressDialog();

    }

    /**
     * Runs after a rewarded ad is earned and downloads whichever row pendingPosition holds at that
     * moment, which onDownloadClick set before the ad was shown.
     */
    public OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem item) {
            downloadFont(pendingPosition);
            FirebaseAnalytics.getInstance(getActivity()).logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        }
    };

    public final void downloadFont(int position) {
        // getFirst supplies the file name the font is saved under, and getThird the URL it is
        // fetched from. The task runs asynchronously, and the progress dialog stays open until
        // success or failure is reported.
        new FontDownloadTask(fonts.get(position).getFirst(),
                this, context).execute(fonts.get(position).getThird());

        progressDialog.show();
    }

    public final void initProgressDialog() {
        progressDialog = new Dialog(context);
        progressDialog.setContentView(LayoutRes.dialog_progress_download_font);
        progressBar = (ProgressBar) progressDialog.findViewById(IdRes.prg_downloading);
        // The task reports whole percentages, so a maximum of 100 maps them straight onto the bar.
        progressBar.setMax(100);
        progressText = (TextView) progressDialog.findViewById(IdRes.tv_progress);
    }

    @Override
    public void onDownloadSucceeded(String path) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), StringRes.download_font_finish, Toast.LENGTH_LONG).show();
        if (callback != null) {
            // Replaces the entry's URL with the local file path, so the listener receives an item
            // that points at the downloaded file.
            fonts.get(pendingPosition).setThird(path);
            callback.onFontSelected(fonts.get(pendingPosition));
        }
        if (pendingPosition != -1) {
            // The downloaded font is dropped from this list so it is not offered again; this
            // happens even when no callback is set.
            fonts.remove(pendingPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadFailed(String errorMessage) {
        // Download failed, show an error message to the user
        Toast.makeText(context, context.getResources().getString(StringRes.download_fail), Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    /**
     * Row of the font awaiting download, or -1 before any row is tapped. It is kept while the ad
     * flow runs so the reward listener knows which font to fetch.
     */
    public int pendingPosition = -1;

    @Override
    public void onDownloadClick(int position) {
        FirebaseAnalytics.getInstance(getActivity()).logEvent("ClickDownloadFrontText", null);
        pendingPosition = position;
        if (!adFree) {
            showRemoveAdsDialog();
            Log.d("DownloadFontDilaog", "onClick showDialogRemoveAds");
        } else {
            downloadFont(position);
        }
    }

    @Override
    public void clickShowReward(boolean showReward) {
        // The flag from the remove-ads dialog picks the ad format; both formats use the same
        // reward listener, so either path ends in downloadFont.
        if (showReward) {
            RewardedAdManager.getInstance().showRewardedInterstitial(getActivity(), rewardListener);
            return;
        }
        RewardedAdManager.getInstance().showRewardedVideo(getActivity(), rewardListener);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Update the progress in your UI
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            // For example, a progress of 42 shows as "42%".
            progressText.setText(progress + "%");
        }
    }

    public final void showRemoveAdsDialog() {
        // The remove-ads dialog reports the user's choice back through clickShowReward on this
        // fragment.
        MakeDialogCheckRemoveAds dialogCheckRemoveAds = new MakeDialogCheckRemoveAds(getActivity());
        dialogCheckRemoveAds.setListener(this);
        dialogCheckRemoveAds.show(getActivity().getSupportFragmentManager(), "FontRemoveAds");
    }
}
