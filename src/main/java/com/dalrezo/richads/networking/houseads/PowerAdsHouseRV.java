/*
 * A horizontal RecyclerView that shows the shared house-ad list and hides itself while that list
 * is empty. Each constructor runs setupRecyclerView, which attaches a HouseAdsAdapter and sets
 * visibility from the current catalog. When the catalog is empty and a network is available, it
 * also starts a load through HouseAdsLoader and checks visibility again when the load reports
 * back. All instances read the one static HouseAdCatalog.houseAds, so a load started by one view
 * fills the list the others show, but they update only when checkShowListAd is called on them.
 */
package com.dalrezo.richads.networking.houseads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obravia.libs.ads.houseads.adapter.HouseAdsAdapter;
import com.obravia.libs.ads.houseads.ui.HouseAdCallback;
import com.obravia.libs.ads.houseads.ui.HouseAdCatalog;
import com.obravia.libs.ads.houseads.utils.HouseAdUtils;

public class PowerAdsHouseRV extends RecyclerView {


    public HouseAdsAdapter adapter;
    public Context context;

    public PowerAdsHouseRV(@NonNull Context context) {
        super(context);
        setupRecyclerView(context);
    }

    public PowerAdsHouseRV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupRecyclerView(context);
    }

    public PowerAdsHouseRV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupRecyclerView(context);
    }

    /**
     * Needs adapter to be set first. setupRecyclerView calls it directly and again from the loader
     * callback, which runs synchronously on the cache path.
     */
    public void checkShowListAd() {
        Log.w("TAG", "checkShowListAd: ");
        if (!HouseAdCatalog.houseAds.isEmpty()) {
            Log.w("TAG", "checkShowListAd: show");

            setVisibility(View.VISIBLE);
            adapter.setAds(HouseAdCatalog.houseAds);
        } else {
            Log.w("TAG", "checkShowListAd: hide");
            setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView(Context context) {
        this.context = context;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        setLayoutManager(layoutManager);
        // Tells RecyclerView that changes to the adapter's contents do not change this view's own
        // size.
        setHasFixedSize(true);
        adapter = new HouseAdsAdapter(context);
        setAdapter(adapter);


        // Shows the list at once when an earlier load has already filled the catalog.
        checkShowListAd();

        // Both callback outcomes call checkShowListAd, so a failed load leaves the view hidden.
        // The cache is still tried before the network, because forceLoad only bypasses the
        // non-empty check, which is already false here.
        if (HouseAdUtils.isNetworkAvailable(context) && HouseAdCatalog.houseAds.isEmpty()) {
            HouseAdsLoader.loadHouseAds(context, true, new HouseAdCallback() {
                @Override
                public void onFailure() {
                    checkShowListAd();
                }

                @Override
                public void onSuccess() {
                    checkShowListAd();
                }
            });
        }

    }

}
