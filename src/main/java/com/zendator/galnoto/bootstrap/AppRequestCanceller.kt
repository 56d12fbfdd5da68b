package com.zendator.galnoto.bootstrap

import com.zendator.core.network.RequestCanceller
import com.zendator.galnoto.http.GalnoToHttp

internal class AppRequestCanceller : RequestCanceller {
    /**
     * Cancels by the given tag through the shared GalnoToHttp instance.
     */
    override fun cancel(tag: String) {
        GalnoToHttp.getInstance().cancel(tag)
    }
}
