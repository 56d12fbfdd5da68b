/*
 * Holds four host-supplied services in named ServiceSlot instances, filled together by one
 * register call and read through getters on each access. Only globalErrorHandler checks
 * isRegistered and falls back to a handler that always returns false. The other three getters call
 * get directly, so register should run before they are read.
 */
package com.zendator.core.network

import com.zendator.core.common.registry.ServiceSlot

/**
 * :core:network 对 Host 应用物理层的出站槽位，由 Host 经 [register] 注册。
 */
object NetworkHostServices {

    private val appInfoProviderSlot = ServiceSlot<NetworkAppInfoProvider>("NetworkAppInfoProvider")
    private val deviceInfoProviderSlot = ServiceSlot<NetworkDeviceInfoProvider>("NetworkDeviceInfoProvider")
    private val refreshHostSlot = ServiceSlot<NetworkRefreshHost>("NetworkRefreshHost")
    private val globalErrorHandlerSlot = ServiceSlot<NetworkGlobalErrorHandler>("NetworkGlobalErrorHandler")

    val appInfoProvider: NetworkAppInfoProvider get() = appInfoProviderSlot.get()
    val deviceInfoProvider: NetworkDeviceInfoProvider get() = deviceInfoProviderSlot.get()
    val refreshHost: NetworkRefreshHost get() = refreshHostSlot.get()

    /**
     * 全局业务错误处理。未注册时返回 no-op（永远 false）。
     */
    val globalErrorHandler: NetworkGlobalErrorHandler
        get() = if (globalErrorHandlerSlot.isRegistered()) globalErrorHandlerSlot.get() else NoOpGlobalErrorHandler

    /**
     * Takes all four services at once, so a host cannot register only some of them.
     */
    fun register(
        appInfoProvider: NetworkAppInfoProvider,
        deviceInfoProvider: NetworkDeviceInfoProvider,
        refreshHost: NetworkRefreshHost,
        globalErrorHandler: NetworkGlobalErrorHandler
    ) {
        appInfoProviderSlot.register(appInfoProvider)
        deviceInfoProviderSlot.register(deviceInfoProvider)
        refreshHostSlot.register(refreshHost)
        globalErrorHandlerSlot.register(globalErrorHandler)
    }

    /** 未注册全局错误处理时的默认实现：不消费。 */
    private object NoOpGlobalErrorHandler : NetworkGlobalErrorHandler {
        /**
         * Returning false passes every code on to the default handling.
         */
        override fun handleBusinessError(code: Int?): Boolean = false
    }
}
