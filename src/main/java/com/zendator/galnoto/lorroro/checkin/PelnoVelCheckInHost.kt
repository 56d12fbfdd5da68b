/*
 * Screen callbacks that a check-in flow drives: loading, toasts, permission requests, app settings
 * and success.
 */
package com.zendator.galnoto.lorroro.checkin

import androidx.annotation.StringRes

import com.zendator.galnoto.base.permission.PermissionStrategy

interface PelnoVelCheckInHost {
    fun showLoading()
    fun dismissLoading()
    fun showToast(message: String)
    /**
     * Same toast, shown from a string resource ID.
     */
    fun showToast(@StringRes resId: Int)
    fun requestPermission(strategy: PermissionStrategy)
    fun openAppSettings()
    fun onCheckInSucceeded(target: PelnoVelCheckInTarget)
}
