package com.zendator.core.runtime

import app.crypto.HashUtil
import app.registry.Registration

object RuntimeRegistry {
    private val accountReader = Registration<UserSession>("AccountReader")
    private val accountWriter = Registration<LogoutHandler>("AccountWriter")
    private val authTokenProvider = Registration<TokenProvider>("AuthTokenProvider")
    private val runtimeStateReader = Registration<RuntimeConfig>("RuntimeStateReader")
    private val runtimeStateWriter = Registration<ScreenController>("RuntimeStateWriter")

    /**
     * The block yields an empty string instead of failing when no account reader is registered
     * yet.
     */
    private val lazyAccountId = ProfileCache {
        if (accountReader.isRegistered()) {
            accountReader.get().getUserId()
        } else {
            ""
        }
    }

    private val appInfoCache: AccessIdStore = AccessIdStore()
    private val identityCache: IdentityCache = IdentityCache()

    fun getAppInfoCache(): AccessIdStore = appInfoCache
    fun getIdentityCache(): IdentityCache = identityCache
    fun getLazyAccountId(): ProfileCache = lazyAccountId
    /**
     * These getters read their slots directly; only the account id block and getStableId check
     * isRegistered first.
     */
    fun getAccountReader(): UserSession = accountReader.get()
    fun getRuntimeStateReader(): RuntimeConfig = runtimeStateReader.get()

    fun getRuntimeStateWriter(): ScreenController = runtimeStateWriter.get()

    fun getAuthTokenProvider(): TokenProvider = authTokenProvider.get()

    // Logged-in users are keyed by their access id, everyone else by the local app id.
    fun getStableId(): String {
        val identity: String? = if (accountReader.isRegistered() && accountReader.get().isLoggedIn()) {
            appInfoCache.getAccessIdOrEmpty()
        } else {
            identityCache.getAppId()
        }
        // Both id sources are hashed with MD5 here, so callers only ever see the digest, never the
        // raw id.
        return HashUtil.md5(identity)
    }

    fun getAccountWriter(): LogoutHandler = accountWriter.get()

    /**
     * Fills all five slots in one call, and each getter above reads the slot matching its
     * argument.
     */
    fun install(
        reader: UserSession,
        writer: LogoutHandler,
        tokenProvider: TokenProvider,
        runtimeReader: RuntimeConfig,
        runtimeWriter: ScreenController
    ) {
        accountReader.register(reader)
        accountWriter.register(writer)
        authTokenProvider.register(tokenProvider)
        runtimeStateReader.register(runtimeReader)
        runtimeStateWriter.register(runtimeWriter)
    }
}
