/*
 * Builds the common login request body from the host-registered app and device providers, so
 * NetworkHostServices.register must run before create. The signup argument is never read.
 */
package com.zendator.core.network

/**
 * 登录公参 Body 组装：authType/model/system/application/netType + 设备指纹。
 *
 * 设备/应用信息经 [NetworkHostServices] 由 Host 注入。
 */
object NetworkLoginBodyFactory {

    /**
     * 创建基础登录请求体。
     *
     * @param signup 注册流程标记（当前不影响请求体内容）
     */
    fun create(signup: Boolean = false): MutableMap<String, Any> {
        val app = NetworkHostServices.appInfoProvider
        val dev = NetworkHostServices.deviceInfoProvider

        // For example, brand Foo, model X1, systemVersion 13, channel store and version 2.1 give
        // model "Foo-X1", system "android 13" and application "store 2.1".
        return mutableMapOf<String, Any>(
            "authType" to 2,
            "model" to "${dev.brand}-${dev.model}",
            "system" to "android ${dev.systemVersion}",
            "application" to "${app.channelId} ${app.versionName}",
            "netType" to dev.netType
        ).apply {
            // 模拟器 flag：仅模拟器时添加
            if (dev.isEmulator) put("emulator", true)

            // 设备指纹字段：仅非空时添加
            if (dev.deviceId.isNotEmpty()) put("deviceId", dev.deviceId)
            // An empty string leaves its key out entirely instead of sending an empty value. In
            // the same way, a device that is not an emulator gets no emulator key at all.
            if (dev.netCode.isNotEmpty()) put("netCode", dev.netCode)
            if (dev.deviceLabel.isNotEmpty()) put("deviceLabel", dev.deviceLabel)
        }
    }
}
