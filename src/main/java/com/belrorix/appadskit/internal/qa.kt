/*
 * Response is this class's other name; code is set for every answer, including failed ones.
 */
package com.belrorix.appadskit.internal

/**
 * An HTTP answer: its status code and, for a 2xx answer, its converted body.
 */
class qa<T>(val code: Int, val body: T?)

typealias Response<T> = qa<T>
