/*
 * A static, process-wide list of loaded ads; both fields refer to the same object, so an add or
 * clear through either shows through the other.
 */
package com.obravia.libs.ads.houseads.ui;

import com.obravia.libs.ads.houseads.bean.HouseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded house ads. houseAds (filled by the loader) and ads (read by the banners) are one list.
 */
public class HouseAdCatalog {
    public static final List<HouseAd> houseAds = new ArrayList<>();
    public static final List<HouseAd> ads = houseAds;
}
