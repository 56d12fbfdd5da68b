/*
 * Forwards location, preference, privacy and purchase actions to a WeltaNexBridge that is
 * installed at runtime through setBridge. The bridge field is volatile, so a bridge set on one
 * thread is seen by calls made on other threads. While no bridge is set, actions do nothing and
 * lookups return empty or null. In that state getCurrentLocation and buildResultIntent fall back
 * to local defaults.
 */
package weltanex

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.weltanex.bridge.WeltaNexBridge
import com.zendator.galnoto.weltanex.model.WeltaNexLocation
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import com.zendator.galnoto.weltanex.model.WeltaNexResultPayload
import com.zendator.galnoto.weltanex.model.WeltaNexSavePayload

object WeltaNexFacade {

    @Volatile
    private var bridge: WeltaNexBridge? = null

    fun setBridge(bridge: WeltaNexBridge) {
        this.bridge = bridge
    }

    fun prepare() {
        bridge?.trackLocationOpened()
    }

    fun reset() {
        bridge?.trackPageOpened()
    }

    fun getPreferenceList() = bridge?.hometownOptions().orEmpty()

    fun getCurrentLocation(): WeltaNexLocation {
        // A non-null location from the bridge wins; otherwise the location is rebuilt from the
        // stored profile.
        bridge?.currentLocation()?.let { return it }
        val account = RuntimeRegistry.profileStore().myProfile()
        val location = account.user.location.orEmpty()
        // When posOption is 1 the residence fills both text fields; otherwise the user's position,
        // or an empty string, fills them. The last two fields take the first two entries of the
        // location list, each null when the list is shorter.
        return WeltaNexLocation(
            account.settings.posOption,
            if (account.settings.posOption == 1) account.settings.residence else account.user.position.orEmpty(),
            if (account.settings.posOption == 1) account.settings.residence else account.user.position.orEmpty(),
            location.getOrNull(0),
            location.getOrNull(1),
        )
    }

    fun createLocationIntent(context: Context, current: WeltaNexLocation): Intent? {
        return bridge?.buildLocationIntent(context, current)
    }

    fun parseResult(result: ActivityResult): WeltaNexLocation? {
        return bridge?.parseLocationResult(result)
    }

    fun savePreference(payload: WeltaNexSavePayload) {
        bridge?.onPreferenceSaved(payload)
    }

    fun setEnabled(enabled: Boolean) {
        bridge?.onPrivacyUpdated(enabled)
    }

    fun launchPurchase(
        activity: Activity,
        source: WeltaNexPurchaseSource,
        productId: String?,
    ) {
        bridge?.openPurchase(activity, source, productId)
    }

    fun openPreference(activity: Activity) {
        bridge?.openDirectionalSearch(activity)
    }

    fun buildResultIntent(payload: WeltaNexResultPayload): Intent {
        return bridge?.buildResultIntent(payload) ?: Intent()
    }
}
