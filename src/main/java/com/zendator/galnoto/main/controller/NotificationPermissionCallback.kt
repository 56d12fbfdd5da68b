/*
 * Listener passed with the notification permission request; its grant and denial callbacks have
 * empty bodies.
 */
package com.zendator.galnoto.main.controller

import permission.PermissionManager

class NotificationPermissionCallback : PermissionManager.PermissionListener {
    override fun onGranted(permissions: Array<String>, requestCode: Int) {
    }

    override fun onDenied(
        permissions: Array<String>,
        requestCode: Int,
        shouldShowRationale: Boolean
    ) {
    }
}
