/*
 * A data holder for one house ad, filled by Gson from the ad server's JSON and read only through
 * getters. Several getters are aliases of one field: getPackage of packageName, getDescription of
 * body, getImageUrl of bannerUrl, and getComponentName and getMainActivity of activityName.
 */
package com.obravia.libs.ads.houseads.bean;

/**
 * One house ad of the list the ad server returns (read with Gson).
 */
public class HouseAd {
    /**
     * With no annotations, the JSON keys must match these field names; a missing key leaves the
     * field null.
     */
    private String packageName;
    private String title;
    private String body;
    private String iconUrl;
    private String bannerUrl;
    private String activityName;

    public String getPackageName() {
        return packageName;
    }

    public String getPackage() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDescription() {
        return body;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getImageUrl() {
        return bannerUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getComponentName() {
        return activityName;
    }

    public String getMainActivity() {
        return activityName;
    }
}
