/*
 * Collects event data by passing a copy of the event key list to GlobalDataReader and returning
 * the resulting JSONObject unchanged.
 */
package com.ironsource.environment.b

import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONObject

/**
 * EventsData access class.
 */
class EventsData {
    val mEventsKeyList = ArrayList(EventKeys().eventKeys)
    val mGlobalDataReader = GlobalDataReader()

    fun collectEventsData(): JSONObject {
        return mGlobalDataReader.getDataByKeys(mEventsKeyList)
    }
}
