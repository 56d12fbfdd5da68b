/*
 * Chooses one launcher badge updater at construction, based on device checks on the user
 * repository, and forwards badge counts to it. The checks run in the order EMUI, Magic, Samsung,
 * Sony, Vivo, and the first match wins. A device that matches none of them gets no updater.
 */
package com.zendator.galnoto.tools.control

import android.content.Context
import android.os.Build

import app.badge.BadgeUpdater
import app.badge.HonorBadgeUpdater
import app.badge.HuaweiBadgeUpdater
import app.badge.SamsungBadgeUpdater
import app.badge.SonyBadgeUpdater
import app.badge.VivoBadgeUpdater
import com.zendator.galnoto.GalnoToApplication

class NotificationIconNumberController(context: Context, launcherClassName: String) {
    private val badgeNumber: BadgeUpdater?

    init {
        badgeNumber = if (GalnoToApplication.getInstance().getUserRepository().isEmui()) {
            HuaweiBadgeUpdater(context, launcherClassName)
        } else if (GalnoToApplication.getInstance().getUserRepository().isMagic()) {
            HonorBadgeUpdater(context, launcherClassName)
        } else if (GalnoToApplication.getInstance().getUserRepository().isSamsung()) {
            SamsungBadgeUpdater(context, launcherClassName)
        } else if (GalnoToApplication.getInstance().getUserRepository().isSony()) {
            // Sony devices get an updater only at SDK level 29 or lower; above that the field
            // stays null.
            if (Build.VERSION.SDK_INT <= 29) SonyBadgeUpdater(context, launcherClassName) else null
        } else if (GalnoToApplication.getInstance().getUserRepository().isVivo()) {
            VivoBadgeUpdater(context, launcherClassName)
        } else {
            null
        }
    }

    fun showBadge(number: Int) {
        // When no updater was chosen, this call does nothing.
        badgeNumber?.updateBadge(number)
    }

}
