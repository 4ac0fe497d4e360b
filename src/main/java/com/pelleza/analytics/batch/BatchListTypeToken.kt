/*
 * Carries the List<BatchEvent> generic type that Gson needs to parse batch files.
 */
package com.pelleza.analytics.batch

import com.google.gson.reflect.TypeToken

import com.pelleza.analytics.models.BatchEvent

internal class BatchListTypeToken : TypeToken<List<BatchEvent>>()
