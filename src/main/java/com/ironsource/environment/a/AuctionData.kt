/*
 * Collects auction data by reading the auction keys through GlobalDataReader, then replacing the
 * "md" object with its processed form.
 */
package com.ironsource.environment.a

import com.ironsource.environment.c.MetadataProcessor
import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONObject

/**
 * AuctionData access class.
 */
class AuctionData {
    val mAuctionKeyList = ArrayList(AuctionKeys().auctionKeys)
    val mGlobalDataReader = GlobalDataReader()

    fun collectAuctionData(): JSONObject {
        val json = mGlobalDataReader.getDataByKeys(mAuctionKeyList)

        val md = json.optJSONObject("md")
        val processed = MetadataProcessor.process(md)
        // On a null result the "md" entry stays exactly as it was read.
        if (processed != null) {
            json.put("md", processed)
        }
        return json
    }
}
