/*
 * Read-only device and network fields the host supplies; NetworkLoginBodyFactory copies them into
 * login bodies.
 */
package com.zendator.core.network

/**
 * Host 注入的设备/网络信息。
 */
interface NetworkDeviceInfoProvider {
    val isEmulator: Boolean
    val systemVersion: String
    val model: String
    val brand: String
    val deviceId: String
    val deviceLabel: String
    val netType: String
    val netCode: String
}
