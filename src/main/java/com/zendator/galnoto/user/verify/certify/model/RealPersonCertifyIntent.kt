/*
 * Defines the certification flow's intents as a sealed interface of data classes, each an
 * MviIntent and NotProguard, carrying setup options, SDK meta info, a permission outcome with
 * whether storage was requested, or an SDK result code.
 */
package com.zendator.galnoto.user.verify.certify.model

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.permission.PermissionResult

sealed interface RealPersonCertifyIntent {
    data class Initialize(
        val source: String?,
        val action: RealPersonCertifyAction,
        val usePrepare: Boolean,
        val debug: Boolean,
        val restored: Boolean = false,
    ) : MviIntent, NotProguard

    data class SdkInitialized(
        val metaInfo: String?,
    ) : MviIntent, NotProguard

    data class LegacyPermissionResult(
        val result: PermissionResult,
        val requestedStorage: Boolean,
    ) : MviIntent, NotProguard

    data class SdkResult(
        val code: Int,
    ) : MviIntent, NotProguard
}
