/*
 * Passes business error codes, null included, to DialogErrorHandler's timeout check and returns
 * its Boolean unchanged.
 */
package com.zendator.galnoto.bootstrap

import com.zendator.core.network.NetworkGlobalErrorHandler
import com.zendator.galnoto.http.DialogErrorHandler

internal class AppNetworkGlobalErrorHandler : NetworkGlobalErrorHandler {
    override fun handleBusinessError(code: Int?): Boolean {
        return DialogErrorHandler.handleTimeOutCode(code)
    }
}
