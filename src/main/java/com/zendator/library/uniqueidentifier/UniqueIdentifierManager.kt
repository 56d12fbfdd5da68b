/*
 * Keeps three identifiers, a unique id, a device label and a net code, that it gets from Main
 * callbacks, and mirrors each in the app's private SharedPreferences. init must come first: it
 * stores the context, then on TaskExecutor calls Main.init and fetchIdentifier. fetchIdentifier
 * asks for the query id and the net code separately, and asks for the device label only after a
 * non-null query id. Callbacks set the fields through posts to myHandler but write preferences
 * straight away, and they skip the write when DeviceUtils.isRoot() is true. Each getter returns
 * its field, else reads preferences on non-rooted devices, else returns "".
 */
package com.zendator.library.uniqueidentifier

import android.content.Context
import cn.shuzilm.core.Main
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.tools.DeviceUtils
import executor.TaskExecutor
import kotlin.jvm.JvmStatic

class UniqueIdentifierManager private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(): UniqueIdentifierManager = instance


        const val SHARE_PREFERENCES_UNIQUE_ID = "share_preferences_unique_id"
        const val SHARE_PREFERENCES_DEVICE_LABEL = "share_preferences_device_label"
        const val SHARE_PREFERENCES_NET_CODE = "share_preferences_net_code"

        private val instanceDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UniqueIdentifierManager() }

        @JvmStatic
        @get:JvmName("lazyInstance")
        val instance: UniqueIdentifierManager by instanceDelegate
    }

    private val myHandler = MyHandler(this)
    private var netCode: String? = null
    private var deviceLabel: String? = null
    private var uniqueId: String? = null

    /**
     * Set by init; while it is null the getters return "" and the callbacks skip saving.
     */
    private var context: Context? = null

    private class MyHandler(manager: UniqueIdentifierManager) : UiHandler<UniqueIdentifierManager>(manager)

    private val ShuZilmApiKey =
        "YOUR_SHUZILM_API_KEY"

    var oaid: String? = null

    /**
     * Hands the id from Main.getOpenAnmsID to the listener unchanged; the oaid field is not
     * written here.
     */
    fun getOaid(context: Context, listener: (String) -> Unit) {
        Main.getOpenAnmsID(context) {
            listener(it)
        }
    }

    private fun fetchIdentifier(dontLoadAppList: Boolean, listener: (() -> Unit)?) {
        Main.setConfig("cdlmt", "1")
        // "pkglist" is set only when dontLoadAppList is true; otherwise it is left as it was.
        if (dontLoadAppList) Main.setConfig("pkglist", "1")
        Main.getQueryID(context, "", "", 1) {
            // A null result skips the saving and also the listener, so callers may never be
            // notified.
            if (null != it) {
                // The field changes only when the post runs, so a getter called before that can
                // still read the saved value.
                myHandler.post {
                    uniqueId = it
                }
                // On rooted devices nothing is saved and no label is requested, but the field is
                // set and the listener still runs.
                if (!DeviceUtils.isRoot()) {
                    if (null != context) {
                        val preferences = context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
                        preferences?.edit()?.putString(SHARE_PREFERENCES_UNIQUE_ID, it)?.apply()
                        Main.getDeviceLabel(1) {
                            // Empty and "0" results are dropped, so the earlier saved label stays
                            // in place.
                            if (!it.isNullOrEmpty() && it != "0") {
                                myHandler.post {
                                    deviceLabel = it
                                }
                                preferences?.edit()?.putString(SHARE_PREFERENCES_DEVICE_LABEL, it)?.apply()
                            }
                        }
                    }
                }
                // Runs without waiting for the device label callback, so the label may still be
                // missing at this point.
                listener?.invoke()
            }
        }
        // Requested apart from the query id, so its result does not depend on that one.
        Main.getNetCode(context) {
            if (null != it) {
                myHandler.post {
                    netCode = it
                }
                if (!DeviceUtils.isRoot()) {
                    // Leaves only this lambda and skips saving when init has not set a context.
                    if (null == context) return@getNetCode
                    val preferences = context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
                    preferences?.edit()?.putString(SHARE_PREFERENCES_NET_CODE, it)?.apply()
                }
            }
        }
    }

    /**
     * A missing key stores "" in the field, so later calls skip preferences; on a rooted device
     * the field stays null and "" is returned each time.
     */
    fun getDeviceLabel(): String {
        if (deviceLabel == null) {
            if (!DeviceUtils.isRoot()) {
                if (null == context) return deviceLabel ?: ""
                deviceLabel =
                    context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
                        ?.getString(SHARE_PREFERENCES_DEVICE_LABEL, "")
            }
        }
        return deviceLabel ?: ""
    }

    /**
     * Same lookup as getDeviceLabel, applied to the unique id key.
     */
    fun getIdentifier(): String {
        if (uniqueId == null) {
            if (!DeviceUtils.isRoot()) {
                if (null == context) return uniqueId ?: ""
                uniqueId =
                    context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
                        ?.getString(SHARE_PREFERENCES_UNIQUE_ID, "")
            }
        }
        return uniqueId ?: ""
    }

    /**
     * Same lookup as getDeviceLabel, applied to the net code key.
     */
    fun getNetCode(): String {
        if (netCode == null) {
            if (!DeviceUtils.isRoot()) {
                if (null == context) return netCode ?: ""
                netCode =
                    context?.getSharedPreferences(context!!.packageName, Context.MODE_PRIVATE)
                        ?.getString(SHARE_PREFERENCES_NET_CODE, "")
            }
        }
        return netCode ?: ""
    }

    /**
     * Any Throwable from Main.init or fetchIdentifier is only logged, and then the listener is
     * never invoked.
     */
    fun init(context: Context, dontLoadAppList: Boolean, listener: (() -> Unit)?) {
        this.context = context
        TaskExecutor.getInstance().execute {
            try {
                Main.init(context, ShuZilmApiKey)
                fetchIdentifier(dontLoadAppList, listener)
            } catch (e:Throwable){
                Logger.e("third_shumeng","shumeng init : ", e)
            }
        }
    }
}
