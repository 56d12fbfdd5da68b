/*
 * Starts the cn.shuzilm SDK on a background thread and caches three strings it reports: a query
 * ID, a net code and a device label. init must run first, because it stores the context the
 * getters use to open SharedPreferences named after the package. SDK callbacks post each value
 * through the handler to the in-memory cache and, unless DeviceUtils.isRooted() is true, also save
 * it to preferences. Getters load from preferences on first read and return an empty string when
 * nothing is available.
 */
package app.device

import android.content.Context
import app.log.AppLog
import app.util.DeviceUtils
import cn.shuzilm.core.Main
import executor.BackgroundExecutor
import kotlin.LazyThreadSafetyMode
import weakhandler.WeakMainHandler

class ShumengManager private constructor() {

    companion object {
        @JvmStatic
        fun getInstance(): ShumengManager = instance

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShumengManager()
        }

        /**
         * Java sees this getter as lazyInstance(), and getInstance() returns the same object.
         */
        @get:JvmName("lazyInstance")
        val instance: ShumengManager
            get() = lazyInstance.value
    }

    /**
     * Set by init and read by the getters and SDK callbacks; while it is null, the getters find no
     * preferences and return an empty string.
     */
    private var context: Context? = null
    /**
     * A null cache means not loaded yet, so the getter tries preferences again on the next read.
     */
    private var uniqueIdCache: String? = null
    private var netCodeCache: String? = null
    private var deviceLabelCache: String? = null

    private val handler = ManagerHandler(this)
    private val publicKey = "YOUR_SHUMENG_PUBLIC_KEY"

    private class ManagerHandler(manager: ShumengManager)
        : WeakMainHandler<ShumengManager>(manager)

    val deviceLabel: String
        get() {
            // On a rooted device, or before init, the cache stays null and this check repeats on
            // every read. A missing key yields "", which is cached, so a later value arrives only
            // through setDeviceLabel.
            if (deviceLabelCache == null) {
                if (!DeviceUtils.isRooted()) {
                    val prefs = context?.getSharedPreferences(
                            context!!.packageName, Context.MODE_PRIVATE)
                    deviceLabelCache = prefs?.getString(
                            "share_preferences_device_label", "")
                }
            }
            return deviceLabelCache ?: ""
        }

    val uniqueId: String
        get() {
            // Same caching rule as deviceLabel; initSdk saves this key when the query ID arrives.
            if (uniqueIdCache == null) {
                if (!DeviceUtils.isRooted()) {
                    val prefs = context?.getSharedPreferences(
                            context!!.packageName, Context.MODE_PRIVATE)
                    uniqueIdCache = prefs?.getString(
                            "share_preferences_unique_id", "")
                }
            }
            return uniqueIdCache ?: ""
        }

    val netCode: String
        get() {
            // Same caching rule as deviceLabel; initSdk saves this key when the net code arrives.
            if (netCodeCache == null) {
                if (!DeviceUtils.isRooted()) {
                    val prefs = context?.getSharedPreferences(
                            context!!.packageName, Context.MODE_PRIVATE)
                    netCodeCache = prefs?.getString(
                            "share_preferences_net_code", "")
                }
            }
            return netCodeCache ?: ""
        }

    /**
     * The SDK result goes straight to listener through notifyOpenAnmsId, without passing through
     * the handler.
     */
    fun fetchOpenAnmsId(context: Context, listener: (String) -> Unit) {
        Main.getOpenAnmsID(context) { s ->
            notifyOpenAnmsId(listener, s)
        }
    }

    fun init(context: Context, useCellular: Boolean, callback: (() -> Unit)?) {
        this.context = context
        // Any Throwable from Main.init or initSdk is logged under third_shumeng instead of
        // reaching the executor.
        BackgroundExecutor.getInstance().execute {
            try {
                Main.init(context, publicKey)
                initSdk(useCellular, callback)
            } catch (ex: Throwable) {
                AppLog.errorWithThrowable("third_shumeng",
                        "shumeng init : ", ex)
            }
        }
    }

    private fun initSdk(useCellular: Boolean, callback: (() -> Unit)?) {
        Main.setConfig("cdlmt", "1")
        if (useCellular) {
            Main.setConfig("pkglist", "1")
        }

        // callback is invoked only after a non-null query ID; a null result skips caching, saving
        // and the callback.
        Main.getQueryID(context, "", "", 1) { s ->
            if (s != null) {
                handler.post { setUniqueId(s) }
                if (!DeviceUtils.isRooted()) {
                    if (context != null) {
                        val prefs = context?.getSharedPreferences(
                                context!!.packageName, Context.MODE_PRIVATE)
                        prefs?.edit()?.putString("share_preferences_unique_id", s)?.apply()
                        // The device label is requested only after a query ID has arrived, and it
                        // is kept only when it is non-empty and not "0".
                        Main.getDeviceLabel(1) { s1 ->
                            if (s1 != null && !s1.isEmpty() && s1 != "0") {
                                handler.post { setDeviceLabel(s1) }
                                prefs?.edit()?.putString(
                                        "share_preferences_device_label", s1)?.apply()
                            }
                        }
                    }
                }
                callback?.invoke()
            }
        }
        // The net code is requested right away, without waiting for the query ID callback.
        Main.getNetCode(context) { s ->
            if (s != null) {
                handler.post { setNetCode(s) }
                if (!DeviceUtils.isRooted()) {
                    val prefs = context?.getSharedPreferences(
                            context!!.packageName, Context.MODE_PRIVATE)
                    prefs?.edit()?.putString("share_preferences_net_code", s)?.apply()
                }
            }
        }
    }

    /**
     * The setters run through handler.post and replace whatever value the getters had loaded from
     * preferences.
     */
    private fun setNetCode(c: String) {
        this.netCodeCache = c
    }
    
    private fun setDeviceLabel(d: String) {
        this.deviceLabelCache = d
    }

    private fun setUniqueId(b: String) {
        this.uniqueIdCache = b
    }

    private fun notifyOpenAnmsId(listener: (String) -> Unit, s: String) {
        listener.invoke(s)
    }
}
