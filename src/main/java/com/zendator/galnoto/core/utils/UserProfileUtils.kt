/*
 * Answers three profile-completeness questions by forwarding each call to the shared profile store
 * in AccountRuntimeServices, adding no logic of its own.
 */
package com.zendator.galnoto.core.utils

import com.zendator.core.runtime.AccountRuntimeServices

object UserProfileUtils {
    fun hasBasicInformation(): Boolean =
        AccountRuntimeServices.myProfileStore.hasBasicInformation()

    fun hasNoPhoto(): Boolean =
        AccountRuntimeServices.myProfileStore.hasNoPhoto()

    fun needFillInfo(): Boolean =
        AccountRuntimeServices.myProfileStore.needFillInfo()
}
