/*
 * Feeds a ViewPager with one page per sticker group, each showing either a download prompt with a
 * preview image or a four-column grid of the group's stickers. A page's download button, or a
 * finished rewarded ad, calls download, which fetches the group through StickerDownloader and
 * swaps the prompt for the grid on success. The views of the page whose button was last pressed
 * are kept in shared fields that download reads, so a button click has to precede it. Selections
 * from the grid and finished downloads are both passed on to the registered StickerSelectListener.
 */
package com.obravia.photoeditor.collage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrezo.richads.networking.ads.RewardedAdManager;
import com.dalrezo.richads.networking.utils.AdRemoteKeys;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obravia.libappglobal.base.dialog.MakeDialogCheckRemoveAds;
import com.obravia.photoeditor.base.data.AssetStore;
import com.obravia.photoeditor.collage.editor.fotoprocess.sticker.adapter.StickerAdapter;
import com.obravia.photoeditor.collage.model.CollageGroup;
import com.obravia.photoeditor.collage.view.ButtonProgressBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StickerPagerAdapter extends PagerAdapter implements StickerAdapter.OnStickerClickListener, MakeDialogCheckRemoveAds.RewardListener {
    public Context mContext;
    public LayoutInflater inflater;
    public ArrayList<CollageGroup> collageGroups_arr;
    public RelativeLayout downloadLayout;
    public ButtonProgressBar progressBar;
    public Activity activity;
    /**
     * These fields, together with downloadLayout and progressBar, describe the page whose download
     * button was pressed last; each click overwrites them.
     */
    public int position = 0;
    public RecyclerView recyclerView;
    public LinearLayout downloadContainer;
    public StickerDownloader.StickerType type;
    /**
     * Page index i shows collageGroups_arr[i] with preview assets[i], so assets needs at least as
     * many entries as there are groups.
     */
    public List<String> assets;

    public StickerPagerAdapter(ArrayList<CollageGroup> collageGroupList, Context context, Activity activity, StickerDownloader.StickerType type) {
        this.collageGroups_arr = collageGroupList;
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.activity = activity;
        this.type = type;
        // Every StickerType value has a case, so assets is always set.
        switch (type) {
            case STICKER:
                this.assets = Arrays.asList(AssetStore.STICKER_PREVIEWS);
                break;

            case TATTOO:
                this.assets = Arrays.asList(AssetStore.TATTOO_PREVIEWS);
                break;
            case lIGHTRAY:
                this.assets = Arrays.asList(AssetStore.LIGHT_RAY_PREVIEWS);
                break;
        }
    }

    @Override
    public void clickShowReward(boolean isInterstitial) {
        if (isInterstitial) {
            RewardedAdManager.getInstance()
                    .showRewardedInterstitial(this.activity, rewardListener);
        } else {
            RewardedAdManager.getInstance()
                    .showRewardedVideo(this.activity, this.rewardListener);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position2, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.collageGroups_arr.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so the view and the key
        // are compared directly.
        return view.equals(o);
    }

    public void setListener(StickerSelectListener listener) {
        this.mListener = listener;
    }

    public OnUserEarnedRewardListener rewardListener = item -> {
        FirebaseAnalytics.getInstance(this.activity)
                .logEvent(AdRemoteKeys.videoRewardDoneEvent, null);
        download();
    };

    @Override
    public View instantiateItem(ViewGroup container, int position2) {
        LayoutInflater inflater2 = this.inflater;
        ViewGroup viewGroup = null;
        View view = inflater2.inflate(LayoutRes.sticker_items, viewGroup, false);
        try {
            CollageGroup collageGroup = this.collageGroups_arr.get(position2);
            Log.d("TAG", collageGroup.getVisible() + "instantiateItem: " + collageGroup.getTitle() + " link: " + collageGroup.getImages());
            LinearLayout ll = view.findViewById(IdRes.ll_download_click);
            ImageView previewSticker = view.findViewById(IdRes.preview_sticker_item);
            ButtonProgressBar buttonProgressBar = view.findViewById(IdRes.btn_download_progress);
            RelativeLayout rlDownload = view.findViewById(IdRes.rl_download);
            RecyclerView recyclerView = view.findViewById(IdRes.rv);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            recyclerView.setHasFixedSize(true);
            if (collageGroup.getVisible()) {
                recyclerView.setVisibility(View.GONE);
                rlDownload.setVisibility(View.VISIBLE);
                buttonProgressBar.setVisibility(View.VISIBLE);

            } else if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
                rlDownload.setVisibility(View.GONE);
                buttonProgressBar.setVisibility(View.GONE);
                recyclerView.setAdapter(new StickerAdapter(mContext, collageGroup.getImages(), position2, this, collageGroup.getSelected(), type));
            }
            // The click copies this page's views into the shared fields before calling download,
            // which reads them instead of taking arguments.
            buttonProgressBar.setOnClickListener(v -> {
                this.position = position2;
                this.recyclerView = recyclerView;
                this.downloadContainer = ll;
                this.downloadLayout = rlDownload;
                this.progressBar = buttonProgressBar;
                download();
            });
            // The preview is chosen by page index, not taken from the group itself.
            Glide.with(mContext)
                    .asDrawable()
                    .load(AssetStore.getAssetUri(assets.get(position2)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Log.d("setPrimaryItem", "setPrimaryItem5:  resource: " + (resource != null));
                            if (resource != null) {
                                previewSticker.setImageDrawable(resource);
                            }
                        }
                    });
            container.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public final void download() {
        // The shared fields are copied into finals, so the callbacks update the page that started
        // the download even if another page's button is pressed before it finishes.
        CollageGroup collageGroup = this.collageGroups_arr.get(this.position);
        final int pagePosition = this.position;
        final RelativeLayout pageDownloadLayout = this.downloadLayout;
        final RecyclerView pageRecyclerView = this.recyclerView;
        final ButtonProgressBar pageProgressBar = this.progressBar;
        this.progressBar.setMAX(1.0f);
        this.progressBar.setMIX(1);
        this.progressBar.setProgress(0);
        // Hides the download button row while the fetch runs; this method never makes it visible
        // again.
        this.downloadContainer.setVisibility(View.GONE);
        StickerDownloader downloader = new StickerDownloader(this.mContext, type);
        downloader.setListener(new DownloadListener() {
            @Override
            public void onSuccess() {
                pageDownloadLayout.setVisibility(View.GONE);
                pageRecyclerView.setVisibility(View.VISIBLE);
                // Unlike onStickerSelected below, this call has no null check, so a
                // StickerSelectListener must be set before any download finishes.
                StickerPagerAdapter.this.mListener.onStickerSelected(collageGroup.getTitle(), pagePosition,type);
            }

            @Override
            public void onProgress(int currentBytes, int totalBytes) {
                // Both values are offset by 100000. With 100000 of 400000 bytes the bar gets
                // progress 200000 of max 500000, and at zero bytes it already holds 100000.
                pageProgressBar.setMAX(totalBytes + 100000);
                pageProgressBar.setProgress(currentBytes + 100000);
            }

            @Override
            public void onError() {
            }
        });
        downloader.download(collageGroup.getTitle());
    }

    @Override
    public void onStickerSelected(Bitmap sticker, StickerDownloader.StickerType type) {
        // Forwards a sticker tapped in a page's grid, dropping it when no listener is registered.
        if (this.mListener != null) {
            this.mListener.onBitmapSelected(sticker,type);
        }
    }

    /**
     * The String form carries the group title and page index after a download; the Bitmap form
     * carries a sticker tapped in a grid.
     */
    public interface StickerSelectListener {

        void onStickerSelected(String str, int position, StickerDownloader.StickerType type);

        void onBitmapSelected(Bitmap bitmap, StickerDownloader.StickerType type);
    }

    public StickerPagerAdapter.StickerSelectListener mListener;
}
