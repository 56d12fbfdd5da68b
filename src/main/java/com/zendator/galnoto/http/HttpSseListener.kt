/*
 * Adds an open callback, with code and response, and a typed per-event callback to HttpListener.
 */
package com.zendator.galnoto.http

interface HttpSseListener<T> : HttpListener<String> {
    fun onOpen(code: Int, response: String)
    fun onEvent(event:T)
}
