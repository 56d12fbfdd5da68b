/*
 * Handle HttpManager keeps for each tracked call so it can be cancelled.
 */
package com.zendator.library.http

interface ICall {
    fun cancel()
}
