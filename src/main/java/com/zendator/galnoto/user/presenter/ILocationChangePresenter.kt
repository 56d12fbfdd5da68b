/*
 * Declares the GPS-setting operations that a screen's presenter exposes: listen, stop listening,
 * open settings and query state.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context

import location.AiInputPanelHost

interface ILocationChangePresenter {

    fun listenLocationSetting(
        context: Context,
        gpsSettingListener: AiInputPanelHost.GpsSettingListener
    )

    fun closeListenLocationSetting(context: Context)

    fun openLocationSetting(context: Context)

    fun isLocationSettingOpen(): Boolean
}
