package location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * The system location switch: whether it is on, opening its settings page, and listening for it
 * to be turned on or off.
 */
class AiInputPanelHost(context: Context) {

    /** Told each time the system location switch changes, with its new state. */
    interface GpsSettingListener {
        fun gpsSettingChange(enable: Boolean)
    }

    private val locationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val appContext: Context = context.applicationContext

    private var receiver: BroadcastReceiver? = null

    fun isGpsSettingOpen(): Boolean = locationManager?.let {
        it.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            it.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    } ?: false

    fun openGpsSetting(context: Context?) {
        if (context == null) return
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Replaces any listener registered before; [stopListenGpsSetting] removes it. */
    fun listenGpsSetting(context: Context?, listener: GpsSettingListener?) {
        stopListenGpsSetting(context)
        if (context == null || listener == null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                listener.gpsSettingChange(isGpsSettingOpen())
            }
        }.also {
            ContextCompat.registerReceiver(
                context.applicationContext, it, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
    }

    fun stopListenGpsSetting(context: Context?) {
        receiver?.let { (context?.applicationContext ?: appContext).unregisterReceiver(it) }
        receiver = null
    }
}
