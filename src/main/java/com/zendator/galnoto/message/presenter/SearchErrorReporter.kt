/*
 * On any throwable, even null, cancels the network request under requestTag; the throwable itself
 * is ignored.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.core.network.NetworkServices

internal class SearchErrorReporter(
        val requestTag: String
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        NetworkServices.requestCanceller.cancel(requestTag)
    }
}
