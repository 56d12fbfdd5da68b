package com.zendator.galnoto.message.dalvivel.api

/**
 * Message Date Guide 域网络地址。
 */
object DalviVelAddress {
    /**
     * The single endpoint for all four date guide actions; the action is sent in the body, not in
     * the URL.
     */
    const val SET_DATE_GUIDE = "https://api.example/aos/v2/setdateguide"
}
