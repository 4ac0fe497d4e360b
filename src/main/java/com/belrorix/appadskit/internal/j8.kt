/*
 * Gson can fill this empty class from any JSON object.
 */
package com.belrorix.appadskit.internal

/**
 * The tracking endpoint's JSON answer; the tracker reads none of its fields.
 */
class j8

typealias MeasureResult = j8
