/*
 * Fetches the prior profile before updateProfile stores the new one, then hands both to
 * MyProfileSideEffects.afterSet for the theone status and AB test work. This call order must hold.
 */
package com.zendator.galnoto.user

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication

/**
 * Stores a new MyProfile snapshot, runs its side effects and announces
 * changes of the blind box discount activity.
 */
object MyProfilePublisher {

    fun set(profile: MyProfileBean) {
        val lastMyProfile = AccountRuntimeServices.getMyProfileStore()
                .get()

        RuntimeRegistry.lazyAccountId
                .updateProfile(profile, GalnoToApplication.getGalnoToData().userId)

        MyProfileSideEffects.afterSet(lastMyProfile, profile)

        // Only these two fields trigger the event. An update that changes neither posts nothing,
        // and the event is tagged with this object's simple name.
        if (lastMyProfile.pelnoVelDiscountActivityId != profile.pelnoVelDiscountActivityId
                || lastMyProfile.showPelnoVelEntry != profile.showPelnoVelEntry) {
            OneToMoreEventServices
                    .postEmptyEvent("blind_box_discount_activity_changed", MyProfilePublisher::class.java.getSimpleName())
        }
    }
}
