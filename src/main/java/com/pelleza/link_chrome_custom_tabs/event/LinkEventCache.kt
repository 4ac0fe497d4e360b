/*
 * Keeps a single LinkEvent in private SharedPreferences as a Gson JSON string under one fixed key.
 * saveEvent overwrites the previous event and writes asynchronously through apply. loadEvent
 * returns null when nothing was stored or the stored string is empty, and otherwise deserializes
 * the string.
 */
package com.pelleza.link_chrome_custom_tabs.event

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.pelleza.linkbase.models.LinkEvent

/**
 * A cache for storing and retrieving the last link event
 */
internal class LinkEventCache(context: Context) {
    private val gson = Gson()
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun saveEvent(linkEvent: LinkEvent) {
        prefs.edit().putString(LINK_EVENT_KEY, gson.toJson(linkEvent)).apply()
    }

    fun loadEvent(): LinkEvent? {
        val event = prefs.getString(LINK_EVENT_KEY, "")
        return if (event.isNullOrEmpty()) null else gson.fromJson(event, LinkEvent::class.java)
    }

    internal companion object {
        private const val PREFERENCES_NAME = "LINK_EVENT_CACHE"
        private const val LINK_EVENT_KEY = "LINK_EVENT"
    }
}
