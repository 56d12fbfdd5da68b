package app.home.presenter

import android.content.Context
import app.provider.factory.ProviderStateMonitor

class ChatHelperImpl(context: Context) : ChatHelper {
    private val helper: ProviderStateMonitor

    init {
        helper = ProviderStateMonitor(context)
    }

    override fun bindContext(context: Context) {
        // Binding opens location settings; isReady only reports whether GPS is enabled.
        helper.openLocationSettings(context)
    }

    override val isReady: Boolean
        get() = helper.isGpsEnabled
}
