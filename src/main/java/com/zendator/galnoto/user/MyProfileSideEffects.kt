package com.zendator.galnoto.user

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication

/**
 * Side effects run after MyProfilePublisher stores a new profile: the
 * "theone_status" bookkeeping and ABTestKit.registerRemove().
 *
 * The ABTestKit may not be built yet, so its getter can return null.
 */
object MyProfileSideEffects {
    fun afterSet(lastMyProfile: MyProfileBean, profile: MyProfileBean) {
        // Statuses 0 and 1 are written on every set, not only on transitions.
        if (profile.getTheOneStatus() == 0) {
            PreferenceServices.getStore().put(LoginSettingKey.THE_ONE_LAST_RUN_NOT, true)
        }

        if (profile.getTheOneStatus() == 1) {
            Logger.d("theone_status", "the one status 1 end time:%d", System.currentTimeMillis() + profile.theoneRemain)
            // End time is now plus getTheoneRemain(), which assumes the remainder is in
            // milliseconds. For example, now = 1,000,000 and remain = 60,000 store 1,060,000.
            PreferenceServices.getStore().put(LoginSettingKey.THE_ONE_LAST_END_TIME, System.currentTimeMillis() + profile.theoneRemain)
        }

        // The check runs only on a real transition between two non-empty profiles while the app is
        // ready (its session components exist). A first load after login therefore records nothing.
        if (GalnoToApplication.getAppComponents()?.getSession() != null && !lastMyProfile.isEmpty && !profile.isEmpty) {
            val cache = GalnoToApplication.getAppRunCache()
            when (profile.getTheOneStatus()) {
                0 -> if (lastMyProfile.getTheOneStatus() != 0) {
                    // Leaving a status uses the old profile's id, while entering 1 or 2 uses the
                    // new one. A null id throws here.
                    cache.setTheOneCheckUid(lastMyProfile.getTheoneId()!!, false)
                }

                1 -> if (lastMyProfile.getTheOneStatus() != 1) {
                    cache.setTheOneCheckUid(profile.getTheoneId()!!, false)
                }

                2 -> if (lastMyProfile.getTheOneStatus() != 2) {
                    cache.setTheOneCheckUid(profile.getTheoneId()!!, false)
                }
            }
        }

        val abTestKit = GalnoToApplication.getAbTestKit()
        // Skipped when the kit is not built yet.
        abTestKit?.registerRemove()
    }
}
