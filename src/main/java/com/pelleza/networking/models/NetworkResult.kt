/*
 * Outcome of a call: a success body, an error body with a code, or an IOException; Nothing lets
 * each case fit any NetworkResult<T, U>.
 */
package com.pelleza.networking.models

import java.io.IOException

sealed class NetworkResult<out T : Any, out U> {
    data class Success<T : Any>(val body: T) : NetworkResult<T, Nothing>()
    data class ServerError<U>(val body: U, val code: Int) : NetworkResult<Nothing, U>()
    data class NetworkError(val error: IOException) : NetworkResult<Nothing, Nothing>()
}
