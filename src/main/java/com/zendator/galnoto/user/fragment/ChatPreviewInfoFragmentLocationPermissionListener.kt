/*
 * Handles the result of a location permission request: a grant shows the fragment's location only
 * if the presenter reports the location setting open, and a denial may open the system application
 * page.
 */
package com.zendator.galnoto.user.fragment

import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.tools.LocationPermissionUtils

internal class ChatPreviewInfoFragmentLocationPermissionListener(
    private val fragment: ChatPreviewInfoFragment,
) : PermissionManager.OnPermissionListener {
    override fun onGranted(permissions: Array<String>, requestCode: Int) {
        val presenter = fragment.presenter!!
        if (presenter.isLocationSettingOpen()) {
            fragment.showLocation()
        }
    }

    override fun onDenied(permissions: Array<String>, requestCode: Int, hand: Boolean) {
        // The settings page opens only when this utility reports the request is now blocked.
        if (LocationPermissionUtils.prohibitAfterRequestDenied(fragment.requireActivity())) {
            PermissionManager.getInstance().jumpSystemApplicationPage(fragment.activity)
        }
    }
}
