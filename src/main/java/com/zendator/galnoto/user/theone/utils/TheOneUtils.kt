/*
 * Keeps the current user's profile record and preferences in step with a paired peer's status, and
 * picks a guide message from how complete the profile is. refreshLocalTheOneStatus changes the
 * bean returned by myProfileStore.get() and then calls submit once at the end. getGuideStatus only
 * reads that store.
 */
package com.zendator.galnoto.user.theone.utils

import android.os.SystemClock
import android.text.TextUtils
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.library.shslog.Logger
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.GalnoToData
import com.zendator.galnoto.tools.ProfileUtils

object TheOneUtils {
    /**
     * A null or empty peerId clears the pairing and sets the "last run not" flag. A theoneRemain
     * of -1 keeps the peer but drops the saved end time. Any other value is treated as
     * milliseconds left: with 60000, the saved end time is the current wall-clock time plus 60000.
     */
    fun refreshLocalTheOneStatus(peerId: String?, theoneRemain: Long) {
        val bean = AccountRuntimeServices.myProfileStore.get()
        if (peerId.isNullOrEmpty()) {
            bean.theoneId = null
            bean.requestTime = -1L
            Logger.d("theone_status", "the one status 1 remove")
            PreferenceServices.getStore().remove(LoginSettingKey.THE_ONE_LAST_END_TIME)
            PreferenceServices.getStore().put(LoginSettingKey.THE_ONE_LAST_RUN_NOT, true)
        } else {
            bean.theoneId = peerId
            if (theoneRemain == -1L) {
                bean.theoneRemain = -1L
                Logger.d("theone_status", "the one status 1 remove")
                PreferenceServices.getStore().remove(LoginSettingKey.THE_ONE_LAST_END_TIME)
            } else {
                bean.theoneRemain = theoneRemain
                // elapsedRealtime is not affected by wall-clock changes, so requestTime marks when
                // the remaining time arrived. The saved end time uses the wall clock instead.
                bean.requestTime = SystemClock.elapsedRealtime()
                Logger.d(
                    "theone_status",
                    "the one status 1 end time:%d",
                    System.currentTimeMillis() + theoneRemain
                )
                PreferenceServices.getStore().put(LoginSettingKey.THE_ONE_LAST_END_TIME, System.currentTimeMillis() + theoneRemain)
            }
        }
        // One submit covers every branch, so the bean changes are stored together.
        AccountRuntimeServices.myProfileStore.submit()
    }

    /**
     * The first check that fails decides the message, in this order: basic information, preview
     * avatar, review reason, score. A checkDisplay of -2 gives guide 3 only when checkReason's
     * state is 2; otherwise the checks go on. With the earlier checks passed, a score of 70 gives
     * guide 4 and 71 gives guide 5.
     */
    fun getGuideStatus(galnoToData: GalnoToData): String {
        val resources = GalnoToApplication.getInstance()
        val bean = AccountRuntimeServices.myProfileStore.get()
        val userBean = bean.user
        val score = ProfileUtils.getScore(userBean)
        if (!galnoToData.hasBasicInformation()) {
            return resources.getString(R.string.the_one_guide_1)
        }
        if (TextUtils.isEmpty(userBean.previewAvatar)) {
            return resources.getString(R.string.the_one_guide_2)
        }
        if (bean.checkDisplay == -2) {
            bean.checkReason?.let { checkReason ->
                if (checkReason.state == 2) {
                    return resources.getString(R.string.the_one_guide_3)
                }
            }
        }
        if (score <= 70) {
            return resources.getString(R.string.the_one_guide_4)
        }
        return resources.getString(R.string.the_one_guide_5)
    }
}
