/*
 * Callback contract for reacting when the network connection is gained or lost.
 */
package com.zendator.library.network

interface NetStateChangeObserver {
    /**
     * 网络连接
     */
    fun onConnected()

    /**
     * 网络断开
     */
    fun onDisconnect()
}
