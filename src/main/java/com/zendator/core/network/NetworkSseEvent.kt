/*
 * Models the stages of a server-sent event stream: opened with a code and response, typed data
 * events, completion with raw text, or failure.
 */
package com.zendator.core.network

import com.zendator.shared.data.proguard.NotProguard

/**
 * Only Event carries T; the other cases use Nothing, so they fit any element type.
 */
sealed class NetworkSseEvent<out T> : NotProguard {
    data class Open(val code: Int, val response: String) : NetworkSseEvent<Nothing>()
    data class Event<T>(val data: T) : NetworkSseEvent<T>()
    data class Completed(val raw: String) : NetworkSseEvent<Nothing>()
    data class Failure(val code: Int, val message: String, val handled: Boolean = false) : NetworkSseEvent<Nothing>()
}
