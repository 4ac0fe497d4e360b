// Stand-in for ironSource's auction key list: only the metadata key "md" that AuctionData reads back.
package com.ironsource.environment.a;

import java.util.Collections;
import java.util.List;

public class AuctionKeys {
    public List<String> getAuctionKeys() {
        return Collections.singletonList("md");
    }
}
