/*
 * Handles permission results for the profile fragment. On grant it rebinds profile info only if
 * the presenter reports isHelperReady. On denial it opens the app settings page when
 * LocationPermissionHelper says a rationale should be shown.
 */
package app.profile2

import permission.PermissionManager
import com.zendator.galnoto.tools.LocationPermissionHelper

class PermissionResultListener(private val fragment: OtherProfileFragment) : PermissionManager.PermissionListener {
    override fun onGranted(permissions: Array<out String>, requestCode: Int) {
        // Throws if the presenter is null.
        if (fragment.presenter!!.isHelperReady) {
            fragment.bindProfileInfo()
        }
    }

    override fun onDenied(permissions: Array<out String>, requestCode: Int, neverAskAgain: Boolean) {
        if (LocationPermissionHelper.shouldShowRationale(fragment.activity)) {
            PermissionManager.getInstance().openAppDetailsSettings(fragment.activity)
        }
    }
}
