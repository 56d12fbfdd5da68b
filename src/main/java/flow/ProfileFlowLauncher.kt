package flow

import android.app.Activity
import android.content.Intent
import com.zendator.galnoto.profileflow.activity.ProfileFlowActivity
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import com.zendator.galnoto.profileflow.model.ProfileFlowLaunchData
import com.zendator.galnoto.profileflow.model.ProfileFlowMode

/**
 * Opens the profile flow in place of the older fill-info pages, with the extras that those pages
 * were started with.
 */
object ProfileFlowLauncher {
    /** True where the bridge reports the profile flow's test group. */
    fun isEnabled(): Boolean = ProfileFlowBridgeCenter.isReady()

    fun launch(activity: Activity, mode: ProfileFlowMode, intent: Intent) {
        val launchData = ProfileFlowLaunchData(
            mode = mode.ordinal,
            needVerifyAfterComplete = intent.getBooleanExtra("need_verify_after_complete", true),
            pointFrom = intent.getStringExtra("fill_info_form_point"),
            routeFrom = intent.getStringExtra("key_from")
        )
        activity.startActivity(ProfileFlowActivity.createIntent(activity, launchData))
    }
}
