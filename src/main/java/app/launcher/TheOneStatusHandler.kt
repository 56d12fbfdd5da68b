/*
 * Reacts to a profile update by recording the-one status in preferences, telling the user session
 * about status changes and then clearing A/B tests. Status 0 sets an inactive flag, status 1
 * stores an end time, and a move into 0, 1 or 2 calls setSessionUid.
 */
package app.launcher

import com.zendator.core.runtime.AppStateStore
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import app.log.AppLog
import app.preferences.PreferenceStoreProvider

object TheOneStatusHandler {
    fun handleProfileChange(lastMyProfile: MyProfileBean, profile: MyProfileBean) {
        if (profile.theOneStatus == 0) {
            PreferenceStoreProvider.store.putBoolean(AppStateStore.theOneInactiveKey(), true)
        }

        if (profile.theOneStatus == 1) {
            // theoneRemain is added to the current epoch milliseconds, so it is treated as a
            // remaining duration in milliseconds. At a current time of 1,000,000 with 60,000
            // remaining, the stored end time is 1,060,000.
            val endTime = System.currentTimeMillis() + profile.theoneRemain
            AppLog.debugFormat("theone_status", "the one status 1 end time:%d", endTime)
            PreferenceStoreProvider.store.putLong(AppStateStore.theOneEndTimeKey(), endTime)
        }

        // Skipped during a forced logout or when either profile is empty, so a first load from an
        // empty stored profile notifies nothing. A status other than 0, 1 or 2 also leaves the
        // session untouched.
        if (!GalnoToApplication.instance.isForceLogout && !lastMyProfile.isEmpty() && !profile.isEmpty()) {
            val userSession = GalnoToApplication.userSession
            // Notify the session whenever the status moves into a different state
            when (profile.theOneStatus) {
                0 -> {
                    if (lastMyProfile.theOneStatus != 0) {
                        // A move into 0 uses the previous profile's theoneId, while the other
                        // branches use the new profile's; the chosen id must be non-null, or !!
                        // throws NullPointerException.
                        userSession.setSessionUid(lastMyProfile.theoneId!!, false)
                    }
                }

                1 -> {
                    if (lastMyProfile.theOneStatus != 1) {
                        userSession.setSessionUid(profile.theoneId!!, false)
                    }
                }

                2 -> {
                    if (lastMyProfile.theOneStatus != 2) {
                        userSession.setSessionUid(profile.theoneId!!, false)
                    }
                }
            }
        }

        // Runs on every call, whatever the status and whether or not the session was notified.
        GalnoToApplication.appComponents.featureFlags?.clearAbTests()
    }
}
