/*
 * Collects token data through GlobalDataReader and runs it through attachMetadata, which the
 * companion also exposes so other JSON can get the same "md" processing.
 */
package com.ironsource.environment.f

import com.ironsource.environment.c.MetadataProcessor
import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONObject

/**
 * TokenData access class.
 */
class TokenData {
    val mTokenKeyList = TokenKeys.collect()
    private val mGlobalDataReader = GlobalDataReader()

    fun collectTokenData(): JSONObject {
        val json = mGlobalDataReader.getDataByKeys(mTokenKeyList)
        return attachMetadata(json)
    }

    companion object {
        @JvmStatic
        fun attachMetadata(json: JSONObject): JSONObject {
            val md = json.optJSONObject("md")
            val processed = MetadataProcessor.process(md)
            if (processed != null) {
                json.put("md", processed)
            }
            return json
        }
    }
}
