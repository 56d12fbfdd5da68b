/*
 * Central holder for the account, token, runtime-config and screen-controller services, which
 * install registers together, plus the shared id caches. The self-profile cache resolves the user
 * id from the account reader when one is registered, and many aliases return that same cache or
 * its profile. getStableId derives a hashed id that changes with login state, and
 * ScopedKeyDelegate uses it as a key prefix.
 */
package com.zendator.core.runtime

import app.crypto.HashUtil
import app.registry.Registration
import com.zendator.shared.data.user.MyProfileBean

object RuntimeRegistry {
    @JvmField
    val instance: RuntimeRegistry = this
    @JvmStatic
    fun getInstance(): RuntimeRegistry = this

    /**
     * lazyAccountId and getStableId check isRegistered before reading the account reader; the
     * plain getters below read their slots without checking.
     */
    private val accountReader = Registration<UserSession>("AccountReader")
    private val accountWriter = Registration<LogoutHandler>("AccountWriter")
    private val authTokenProvider = Registration<TokenProvider>("AuthTokenProvider")
    private val runtimeConfig = Registration<RuntimeConfig>("RuntimeStateReader")
    private val runtimeStateWriter = Registration<ScreenController>("RuntimeStateWriter")

    @get:JvmName("lazyAccountIdCache")
    val lazyAccountId = ProfileCache {
        if (accountReader.isRegistered()) {
            accountReader.get().getUserId()
        } else {
            ""
        }
    }

    @get:JvmName("appInfoCacheValue")
    val appInfoCache: AccessIdStore = AccessIdStore()
    @get:JvmName("identityCacheValue")
    val identityCache: IdentityCache = IdentityCache()

    fun getAppInfoCache(): AccessIdStore = appInfoCache
    fun getIdentityCache(): IdentityCache = identityCache
    fun getLazyAccountId(): ProfileCache = lazyAccountId

    // Callers reach the self-profile cache under these names as well.
    val accountId: ProfileCache get() = lazyAccountId
    val userFacade: ProfileCache get() = lazyAccountId
    val lazySession: ProfileCache get() = lazyAccountId
    val current: ProfileCache get() = lazyAccountId
    val services: ProfileCache @JvmName("servicesCache") get() = lazyAccountId
    val runtime: ProfileCache @JvmName("runtimeCache") get() = lazyAccountId
    val snapshot: ProfileCache get() = lazyAccountId
    fun lazyAccountId(): ProfileCache = lazyAccountId
    fun accountId(): ProfileCache = lazyAccountId
    fun account(): ProfileCache = lazyAccountId
    fun getAccount(): ProfileCache = lazyAccountId
    fun current(): ProfileCache = lazyAccountId
    fun get(): ProfileCache = lazyAccountId
    fun me(): ProfileCache = lazyAccountId
    fun runtime(): ProfileCache = lazyAccountId
    fun getRuntime(): ProfileCache = lazyAccountId
    fun currentRuntime(): ProfileCache = lazyAccountId
    fun services(): ProfileCache = lazyAccountId
    fun getServices(): ProfileCache = lazyAccountId
    fun accountManager(): ProfileCache = lazyAccountId
    fun accountInfoManager(): ProfileCache = lazyAccountId
    fun getAccountStore(): ProfileCache = lazyAccountId
    fun getAccountState(): ProfileCache = lazyAccountId
    fun getUserContext(): ProfileCache = lazyAccountId
    fun userRuntime(): ProfileCache = lazyAccountId
    fun userModule(): ProfileCache = lazyAccountId
    fun userSession(): ProfileCache = lazyAccountId
    fun currentAccountReader(): ProfileCache = lazyAccountId
    fun profileStore(): ProfileCache = lazyAccountId
    fun appState(): ProfileCache = lazyAccountId
    fun getSessionHub(): ProfileCache = lazyAccountId

    // ...and read the self-profile itself under these.
    val runtimeStateReader: MyProfileBean
        @JvmName("runtimeStateProfile") get() = lazyAccountId.getProfile()
    val myProfile: MyProfileBean get() = lazyAccountId.getProfile()
    val profile: MyProfileBean @JvmName("profileValue") get() = lazyAccountId.getProfile()
    fun getProfile(): MyProfileBean = lazyAccountId.getProfile()
    fun currentUser(): MyProfileBean = lazyAccountId.getProfile()
    fun getCurrentUser(): MyProfileBean = lazyAccountId.getProfile()
    fun currentAccount(): MyProfileBean = lazyAccountId.getProfile()
    fun getUserConfig(): MyProfileBean = lazyAccountId.getProfile()
    fun getAccountReader(): UserSession = accountReader.get()
    fun getRuntimeStateReader(): RuntimeConfig = runtimeConfig.get()

    fun getRuntimeStateWriter(): ScreenController = runtimeStateWriter.get()

    fun getAuthTokenProvider(): TokenProvider = authTokenProvider.get()

    // Logged-in users are keyed by their access id, everyone else by the local app id.
    fun getStableId(): String {
        // A logged-in user with access id A gets the md5 of A; after logout the result switches to
        // the md5 of the local app id, so keys built from it change too.
        val identity: String? = if (accountReader.isRegistered() && accountReader.get().isLoggedIn()) {
            appInfoCache.getAccessIdOrEmpty()
        } else {
            identityCache.getAppId()
        }
        return HashUtil.md5(identity)
    }

    /**
     * Recomputed on every read, not stored.
     */
    val stableId: String @JvmName("stableIdValue") get() = getStableId()

    fun getAccountWriter(): LogoutHandler = accountWriter.get()

    /**
     * Each service goes into its own slot, so the order of the five registrations does not matter.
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
        runtimeConfig.register(runtimeReader)
        runtimeStateWriter.register(runtimeWriter)
    }
}
