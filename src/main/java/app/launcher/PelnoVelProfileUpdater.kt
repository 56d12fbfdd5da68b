/*
 * Stores a new profile and passes the old and new profiles to TheOneStatusHandler. It then
 * dispatches blind_box_discount_activity_changed when either the discount activity id or the entry
 * flag differs between them.
 */
package app.launcher

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import app.event.bus.EventBus

object PelnoVelProfileUpdater {
    @JvmField
    val instance: PelnoVelProfileUpdater = this

    fun updateProfile(profile: MyProfileBean) {
        val runtime = RuntimeRegistry.instance
        // Captured before the store is updated, so TheOneStatusHandler and the comparison below
        // receive the previous values.
        val lastMyProfile = runtime.profileStore().getMyProfile()
        runtime.profileStore().updateProfile(profile, GalnoToApplication.sessionManager.getUserId())
        TheOneStatusHandler.handleProfileChange(lastMyProfile, profile)
        val changed = lastMyProfile.pelnoVelDiscountActivityId != profile.pelnoVelDiscountActivityId ||
            lastMyProfile.showPelnoVelEntry != profile.showPelnoVelEntry
        if (changed) {
            // The event payload is the simple class name, PelnoVelProfileUpdater.
            EventBus.dispatch("blind_box_discount_activity_changed", PelnoVelProfileUpdater::class.java.simpleName)
        }
    }
}
