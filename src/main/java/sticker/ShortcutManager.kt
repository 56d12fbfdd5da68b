/*
 * Picks at most one badge updater for the current device when constructed and forwards badge
 * counts to it. The device checks run in a fixed order (Huawei, Honor, Samsung, Sony, Vivo) and
 * the first match wins. A device matching none leaves manager null, so updateBadge does nothing.
 */
package sticker

import android.content.Context
import android.os.Build
import app.badge.BadgeUpdater
import app.badge.HonorBadgeUpdater
import app.badge.HuaweiBadgeUpdater
import app.badge.SamsungBadgeUpdater
import app.badge.SonyBadgeUpdater
import app.badge.VivoBadgeUpdater
import com.zendator.galnoto.GalnoToApplication

class ShortcutManager(context: Context, launcherClassName: String) {

    private var manager: BadgeUpdater? = null

    init {
        if (GalnoToApplication.instance.userRepository.isHuawei()) {
            manager = HuaweiBadgeUpdater(context, launcherClassName)
        } else if (GalnoToApplication.instance.userRepository.isHonor()) {
            manager = HonorBadgeUpdater(context, launcherClassName)
        } else if (GalnoToApplication.instance.userRepository.isSamsung()) {
            manager = SamsungBadgeUpdater(context, launcherClassName)
        } else if (GalnoToApplication.instance.userRepository.isSony()) {
            // A Sony device above Android 10 (API 29) also gets no updater, because the later
            // checks are skipped once isSony() is true.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                manager = SonyBadgeUpdater(context, launcherClassName)
            }
        } else if (GalnoToApplication.instance.userRepository.isVivo()) {
            manager = VivoBadgeUpdater(context, launcherClassName)
        }
    }

    fun updateBadge(number: Int) {
        manager?.updateBadge(number)
    }
}
