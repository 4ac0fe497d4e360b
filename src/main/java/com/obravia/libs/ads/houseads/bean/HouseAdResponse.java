/*
 * A Gson wrapper for the server reply; getAds is null when the reply has no "ads" key.
 */
package com.obravia.libs.ads.houseads.bean;

import java.util.List;

/**
 * The ad server's answer: {"ads": [ ...HouseAd... ]}.
 */
public class HouseAdResponse {
    private List<HouseAd> ads;

    public List<HouseAd> getAds() {
        return ads;
    }
}
