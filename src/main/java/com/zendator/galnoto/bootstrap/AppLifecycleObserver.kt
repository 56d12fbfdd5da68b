package com.zendator.galnoto.bootstrap

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.content.ContextCompat
import app.log.AppLog
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppLifecycleListener
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseShallActivityWrapper
import com.zendator.galnoto.tools.ScreenshotWatcher

class AppLifecycleObserver : AppLifecycleListener {
    override fun onForeground() {
        AppLog.debug("life_cycle", "app foreground")
        GalnoToApplication.getInstance().enterForeground()
        EventBus.dispatch("app_foreground", "AppCycleLifeController")
        ScreenshotWatcher.start()
    }

    override fun onBackground() {
        AppLog.debug("life_cycle", "app background")
        EventBus.dispatch("app_background", "AppCycleLifeController")
        // Stores the background time in epoch milliseconds under "last_get_black_liked".
        PreferenceStoreProvider.getStore().putLong("last_get_black_liked", System.currentTimeMillis())
        ScreenshotWatcher.stop()
    }

    /**
     * Gives wrapper activities the location manager here and clears it in onActivityDestroyed.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? BaseShallActivityWrapper<*, *>)?.setPageController(GalnoToApplication.getInstance().locationManager)
        // Holds the fully qualified class name, matching the full names compared below.
        val simpleName = activity.javaClass.name
        // The gateway auth pages draw under the system bars on Android 15, so pad them by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
            && (simpleName == "com.mobile.auth.gatewayauth.LoginAuthActivity" || simpleName == "com.mobile.auth.gatewayauth.activity.AuthWebVeiwActivity")
        ) {
            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
                applyEdgeToEdgeInsets(view, insets)
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        (activity as? BaseShallActivityWrapper<*, *>)?.setPageController(null)
    }

    private fun applyEdgeToEdgeInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Painting the decor view white fills the padded strips behind the system bars.
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only top and bottom are padded. Side insets are left at zero.
        view.setPadding(0, systemBars.top, 0, systemBars.bottom)
        // Returns the insets unconsumed so child views still receive them.
        return insets
    }
}
