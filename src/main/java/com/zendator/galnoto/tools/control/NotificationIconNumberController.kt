package com.zendator.galnoto.tools.control

import android.content.Context
import android.os.Build

import com.zendator.library.notification.badge.AbsBadgeNumber
import com.zendator.library.notification.badge.HuaweiBadgeImp
import com.zendator.library.notification.badge.MagicBadgeImp
import com.zendator.library.notification.badge.SamsungBadgeImp
import com.zendator.library.notification.badge.SonyBadgeImp
import com.zendator.library.notification.badge.VivoBadgeImp
import com.zendator.galnoto.GalnoToApplication

class NotificationIconNumberController(context: Context, launcherClassName: String) {
    private val badgeNumber: AbsBadgeNumber?

    init {
        // Branches are tried in order and the first match wins; with no match there is no badge
        // and showBadge does nothing.
        badgeNumber = if (GalnoToApplication.getInstance().d().c()) {
            HuaweiBadgeImp(context, launcherClassName)
        } else if (GalnoToApplication.getInstance().d().i()) {
            MagicBadgeImp(context, launcherClassName)
        } else if (GalnoToApplication.getInstance().d().o()) {
            SamsungBadgeImp(context, launcherClassName)
        } else if (GalnoToApplication.getInstance().d().q()) {
            // Sony gets a badge only up to SDK 29; above that it gets none.
            if (Build.VERSION.SDK_INT <= 29) SonyBadgeImp(context, launcherClassName) else null
        } else if (GalnoToApplication.getInstance().d().r()) {
            VivoBadgeImp(context, launcherClassName)
        } else {
            null
        }
    }

    fun showBadge(number: Int) {
        // Does nothing when no implementation was chosen.
        badgeNumber?.showBadge(number)
    }

}
