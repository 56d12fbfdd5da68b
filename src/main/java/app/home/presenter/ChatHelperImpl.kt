package app.home.presenter

import android.content.Context
import app.provider.factory.ProviderStateMonitor

class ChatHelperImpl(context: Context) : ChatHelper {
    private val helper: ProviderStateMonitor

    init {
        helper = ProviderStateMonitor(context)
    }

    override fun requestLocationService(context: Context) {
        // Opens the location settings; isLocationServiceEnabled only reports whether GPS is on.
        helper.openLocationSettings(context)
    }

    override fun isLocationServiceEnabled(): Boolean = helper.isGpsEnabled
}
