package com.zendator.galnoto.http

/**
 * Every request ends in exactly one of these callbacks.
 */
interface HttpListener<T> {
    fun requestSuccess(t: T)
    fun requestFailed(code: Int, msg: String)
}
