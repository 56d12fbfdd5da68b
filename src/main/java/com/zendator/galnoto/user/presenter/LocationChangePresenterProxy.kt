/*
 * Implements ILocationChangePresenter by passing each call to an AiInputPanelHost built from the
 * context given at construction. Exceptions from starting or stopping the listener are caught,
 * while opening settings and querying the state let exceptions reach the caller.
 */
package com.zendator.galnoto.user.presenter

import android.content.Context

import location.AiInputPanelHost

class LocationChangePresenterProxy constructor(context: Context) : ILocationChangePresenter {

    private val locationProvider: AiInputPanelHost

    init {
        locationProvider = AiInputPanelHost(context)
    }

    override fun listenLocationSetting(context: Context, gpsSettingListener: AiInputPanelHost.GpsSettingListener) {
        // A failure to register is caught and ignored, so the caller gets no sign that no listener
        // was set.
        try {
            this.locationProvider.listenGpsSetting(context, gpsSettingListener)
        } catch (e: Exception) {

        }
    }

    override fun closeListenLocationSetting(context: Context) {
        try {
            locationProvider.stopListenGpsSetting(context)
        } catch (e: Exception) {

        }

    }

    override fun openLocationSetting(context: Context) {
        this.locationProvider.openGpsSetting(context)
    }

    override fun isLocationSettingOpen(): Boolean {
        return this.locationProvider.isGpsSettingOpen()
    }
}
