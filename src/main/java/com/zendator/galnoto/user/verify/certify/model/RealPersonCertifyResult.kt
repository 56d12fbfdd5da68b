/*
 * Lists the fixed set of outcomes that ends real-person certification. Only Cancelled carries
 * data: a dialogCancel flag.
 */
package com.zendator.galnoto.user.verify.certify.model

import com.zendator.shared.data.proguard.NotProguard

sealed interface RealPersonCertifyResult {
    data object Back : RealPersonCertifyResult

    data object AlreadyCertified : RealPersonCertifyResult

    data class Cancelled(
        val dialogCancel: Boolean
    ) : RealPersonCertifyResult, NotProguard

    data object Failed : RealPersonCertifyResult

    data object Uploaded : RealPersonCertifyResult

    data object Deferred : RealPersonCertifyResult
}
