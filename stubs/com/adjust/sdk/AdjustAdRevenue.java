// Stand-in for the Adjust ad-revenue record (Adjust.trackAdRevenue drops it).
package com.adjust.sdk;

public class AdjustAdRevenue {
    public AdjustAdRevenue(String source) {
    }

    public void setRevenue(Double revenue, String currency) {
    }
}
