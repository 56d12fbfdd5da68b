/*
 * Watches connectivity broadcasts, turns each one into a network type of WIFI, Cellular or none,
 * and tells registered observers and listeners only when that type differs from the last one seen.
 * registerReceiver must run before any broadcast arrives. The observer and listener lists and the
 * last type are singleton state, so every context this receiver is registered in feeds the same
 * change check and the same callbacks.
 */
package com.zendator.library.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * 网络变化
 */
object NetworkStatusChangeReceiver : BroadcastReceiver() {
    /**
     * Told which type the network changed to; unlike observers, this list is walked directly
     * rather than copied, so it must not change during a callback.
     */
    private val listeners = mutableListOf<INetworkTypeChangeListener>()
    /** Pages told of a connect or a disconnect; each takes itself off when it goes. */
    private val observers = mutableListOf<NetStateChangeObserver>()
    /**
     * Type from the previous broadcast, used to drop repeats such as two WIFI broadcasts in a row.
     */
    private var lastNetworkType: String = ""
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("****", "*********** NetworkStatusChangeReceiver onReceive *************")
        // A broadcast with no context is ignored and changes no state.
        context?.let {
            updateNetworkType(getNetworkType(it)) //回调 并检测网络类型
        }
    }

    /**
     * 获取网络类型
     */
    private fun getNetworkType(context: Context): String {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A connected network that is neither wifi nor mobile, such as ethernet, falls through to
        // none, the same as a missing or unconnected one.
        if (null != networkInfo && networkInfo.isConnected) {
            if (ConnectivityManager.TYPE_WIFI == networkInfo.type) { //主动查询 判断wifi
                return "WIFI"
            } else if (ConnectivityManager.TYPE_MOBILE == networkInfo.type) { //主动查询 判断蜂窝网络
                return "Cellular"
            }
        }
        return "none"
    }

    private fun updateNetworkType(type: String) {
        // Repeated types stop here, so neither observers nor listeners hear the same state twice.
        if (lastNetworkType == type) {
            return
        }
        lastNetworkType = type
        // Iterates a copy so an observer can unregister itself inside onDisconnect or onConnected
        // without breaking the loop; any type other than none counts as connected.
        observers.toList().forEach { if (type == "none") it.onDisconnect() else it.onConnected() }
        if (type == "Cellular") { //回调
            listeners.forEach { it.onCellular() }
        } else if (type == "WIFI") {
            listeners.forEach { it.onWifi() }
        } else {
            listeners.forEach { it.onNoneConnected() }
        }
    }

    fun registerListener(listener: INetworkTypeChangeListener) {
        listeners.add(listener)
    }

    fun unRegisterListener(listener: INetworkTypeChangeListener) {
        listeners.remove(listener)
    }

    fun registerObserver(observer: NetStateChangeObserver) {
        observers.add(observer)
    }

    fun unRegisterObserver(observer: NetStateChangeObserver) {
        observers.remove(observer)
    }

    /** Receives the connectivity broadcasts in [context] until [unRegisterReceiver]. */
    fun registerReceiver(context: Context) {
        // Not exported, so broadcasts from the system still arrive but other apps cannot send to
        // it.
        ContextCompat.registerReceiver(
            context, this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    /** Stops this receiver's broadcasts in [context]; a context it was not registered in is left as it is. */
    fun unRegisterReceiver(context: Context) {
        runCatching { context.unregisterReceiver(this) }
    }
}
