/*
 * Decodes a response body with Gson; charStream uses the body's declared charset, UTF-8 when none
 * is given, and use closes the body after reading.
 */
package com.belrorix.appadskit.internal

import com.google.gson.Gson
import okhttp3.ResponseBody
import java.lang.reflect.Type

/**
 * Reads an answer body as JSON into the given type.
 */
class JsonConverterFactory(private val gson: Gson) {

    fun convert(body: ResponseBody, type: Type): Any? = body.charStream().use { gson.fromJson<Any?>(it, type) }

    companion object {

        @JvmStatic
        fun create() = JsonConverterFactory(Gson())
    }
}
