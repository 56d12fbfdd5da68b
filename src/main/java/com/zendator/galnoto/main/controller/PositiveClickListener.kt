/*
 * Handles the positive button of the location guide popup: it closes the popup, then asks the
 * executor to request permission with the same callback.
 */
package com.zendator.galnoto.main.controller

import android.view.View
import click.OnPositiveClickListener
import com.zendator.galnoto.main.MainTabMvpActivity

class PositiveClickListener(
    private val activity: MainTabMvpActivity,
    private val executor: LocationPermissionExecutor,
    private val callback: LocationCallback
) : OnPositiveClickListener {
    override fun onPositiveClick(view: View?) {
        activity.dismissPopup()
        executor.requestLocationPermission(callback, activity)
    }
}
