/*
 * Decides whether the female-only banner should show. It shows only when the server flag has been
 * set to true and the banner was either never closed or was closed at least seven days ago.
 * Closing stores the current time in preferences, and the store, key and clock all come from
 * constructor parameters.
 */
package com.zendator.galnoto.group.feed

import app.preferences.PrefsStore
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.base.mvp.BaseMvpModel
import java.util.concurrent.TimeUnit

class MainGroupModel(
    private val preferenceStore: PrefsStore = PreferenceStoreProvider.getStore(),
    private val closedAtKey: String = AppStateStore.pelnoVelBannerClosedAtKey(),
    private val currentTimeMillis: () -> Long = System::currentTimeMillis
) : BaseMvpModel() {
    /**
     * Starts false and lives only in memory, so the banner stays hidden until
     * updateFemaleOnlyPelnoVelBannerEligibility passes true.
     */
    private var serverAllowsFemaleOnlyPelnoVelBanner = false

    fun closeFemaleOnlyPelnoVelBanner() {
        preferenceStore.putLong(closedAtKey, currentTimeMillis())
    }

    fun shouldShowFemaleOnlyPelnoVelBanner(): Boolean {
        if (!serverAllowsFemaleOnlyPelnoVelBanner) {
            return false
        }

        val closedAt = preferenceStore.getLong(closedAtKey, 0L)
        // A stored 0 means never closed. For example, if the banner is closed at time T, it stays
        // hidden at T plus six days and shows again from T plus seven days.
        return closedAt == 0L || currentTimeMillis() - closedAt >= BANNER_CLOSE_COOLDOWN_MILLIS
    }

    fun updateFemaleOnlyPelnoVelBannerEligibility(serverAllowsFemaleOnlyPelnoVelBanner: Boolean) {
        this.serverAllowsFemaleOnlyPelnoVelBanner = serverAllowsFemaleOnlyPelnoVelBanner
    }

    private companion object {
        val BANNER_CLOSE_COOLDOWN_MILLIS = TimeUnit.DAYS.toMillis(7)
    }
}
