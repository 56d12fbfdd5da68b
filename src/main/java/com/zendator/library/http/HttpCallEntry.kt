/*
 * Holds per-request state: a finish flag, the listener to notify and the cancellable call.
 */
package com.zendator.library.http

class HttpCallEntry {
    var isRequestFinish: Boolean = false
    var httpEngineListener: HttpEngineListener? = null
    var call: ICall? = null
}
