/*
 * Keeps the network layer's app-info, device-info, token-refresh and global error-handler
 * dependencies in named registrations, filled by one configure call and read back through getters.
 */
package com.zendator.core.network

import app.registry.Registration

/**
 * 网络层依赖配置
 */
object NetworkProviders {
    private val appInfoProvider = Registration<VersionProvider>("NetworkAppInfoProvider")
    private val deviceInfoProvider = Registration<NetworkMarker>("NetworkDeviceInfoProvider")
    private val refreshHost = Registration<TokenRefresher>("NetworkRefreshHost")
    private val globalErrorHandler = Registration<IntegerFilter>("NetworkGlobalErrorHandler")

    fun getAppInfoProvider(): VersionProvider = appInfoProvider.get()
    /**
     * Only this getter checks registration first, falling back to a handler that accepts no code,
     * so callers can ask for it before configure runs.
     */
    fun getGlobalErrorHandler(): IntegerFilter =
        if (globalErrorHandler.isRegistered()) globalErrorHandler.get() else NoOpGlobalErrorHandler
    fun getRefreshHost(): TokenRefresher = refreshHost.get()

    fun configure(
        appInfoProvider: VersionProvider,
        deviceInfoProvider: NetworkMarker,
        refreshHost: TokenRefresher,
        globalErrorHandler: IntegerFilter,
    ) {
        this.appInfoProvider.register(appInfoProvider)
        this.deviceInfoProvider.register(deviceInfoProvider)
        this.refreshHost.register(refreshHost)
        this.globalErrorHandler.register(globalErrorHandler)
    }

    /**
     * Returning false for every code, including null, leaves error handling to each request.
     */
    private object NoOpGlobalErrorHandler : IntegerFilter {
        override fun accept(code: Int?): Boolean = false
    }
}
