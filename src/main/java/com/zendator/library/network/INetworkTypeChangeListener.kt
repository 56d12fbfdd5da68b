package com.zendator.library.network

/** Told when the active network changes to mobile data, to Wi-Fi, or to none. */
interface INetworkTypeChangeListener {
    fun onCellular()

    fun onWifi()

    fun onNoneConnected()
}
