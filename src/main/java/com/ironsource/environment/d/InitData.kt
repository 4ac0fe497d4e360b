/*
 * Collects init data by passing a copy of the init key list to GlobalDataReader and returning its
 * JSONObject as is.
 */
package com.ironsource.environment.d

import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONObject

/**
 * InitData access class.
 */
class InitData {
    val mInitKeyList = ArrayList(InitKeys().initKeys)
    val mGlobalDataReader = GlobalDataReader()

    fun collectInitData(): JSONObject {
        return mGlobalDataReader.getDataByKeys(mInitKeyList)
    }
}
