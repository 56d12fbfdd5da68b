/*
 * Keeps the signed-in user's session: tokens, login and logout, a few user settings, the profile's
 * post covers and the timing of a guide. Each token lives in a private field that mirrors a
 * preference store from PreferenceStoreProvider; a getter fills its field from the store when the
 * field is empty, and the private save methods write both. login and updateTokens feed the save
 * methods, and logout empties them along with the account caches, stored flags and the media cache
 * folder. isLoggedIn ties the login state to a non-empty refresh token. recordTimestamp writes the
 * timestamp list that shouldShowGuide reads.
 */
package app.session

import app.pelnovel.preference.PelnoVelPreferenceStore
import app.format.TimeFormatter
import app.kit.SystemBarInsets
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.zendator.library.location.ShsLocation
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.beans.MarketingInfo
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostDeleteResponseBean
import com.zendator.galnoto.recommend.presenter.RecommendTodayCoordinator
import com.zendator.galnoto.user.beans.LoginFreeData
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache
import config.StringPair
import config.VersionConfig
import java.io.File

/**
 * 用户会话管理。
 */
class UserSession {

    /**
     * Values outside 0..2 are stored as 0, so 5 saves 0 and 2 saves 2.
     */
    fun setInputMode(inputMode: Int) {
        this.inputMode = inputMode
        if (inputMode < 0 || inputMode > 2) {
            this.inputMode = 0
        }
        store.putInt(AppStateStore.quietSuperLike, this.inputMode)
    }

    /**
     * Reads the store, not the field, so the value holds across restarts; 0 when nothing was
     * saved.
     */
    fun getInputMode(): Int {
        return store.getInt(AppStateStore.quietSuperLike, 0)
    }

    fun isInitialized(): Boolean = initialized
    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    /**
     * Both the cache flag and a stored refresh token are needed, so after logout saves an empty
     * refresh token this is false even if the flag stayed set.
     */
    fun isLoggedIn(): Boolean {
        val app = RuntimeRegistry.instance.appInfoCache
        return app.loggedIn && !getRefreshToken().isNullOrEmpty()
    }

    /**
     * The tokens are saved first, so both the fields and the store hold the new values when
     * onTokensUpdated runs.
     */
    fun updateTokens(accessToken: String, refreshToken: String, neteaseToken: String) {
        saveAccessToken(accessToken)
        saveRefreshToken(refreshToken)
        saveNimToken(neteaseToken)
        GalnoToApplication.instance.nimController.onTokensUpdated()
    }

    /**
     * The account id goes to both appInfoCache and the identity store before the tokens are saved.
     * Saved login-free data for this id is removed, as is any pending-logout flag.
     */
    fun login(accessId: String, accessToken: String, refreshToken: String, nimToken: String) {
        appState.setAccountId(accessId)
        AccountRuntimeServices.getAccountIdentityStore().setAccessId(accessId)
        saveAccessToken(accessToken)
        saveRefreshToken(refreshToken)
        saveNimToken(nimToken)
        removeFreeData(accessId)
        store.remove("unregister_pending_logout")
    }

    /**
     * The user sign is read before appInfoCache.clear(), because getUserSign reads it from that
     * cache and the preference store for that sign is cleared further down.
     */
    fun logout() {
        val app = RuntimeRegistry.instance
        val userSign = getUserSign().orEmpty()
        app.appInfoCache.clear()
        AccountRuntimeServices.getAccountIdentityStore().clear()
        saveAccessToken("")
        saveRefreshToken("")
        saveNimToken("")
        app.lazyAccountId.clear()
        store.remove("init_permission_showed")
        val keys = AppStateStore
        store.remove(keys.userVerifyWindow)
        store.remove(keys.reportSuccessWindowUsers)
        store.remove(keys.likeFirstDayNotificationPermissionTimes)
        store.remove(keys.suggestAllDayNotificationPermissionTimes)
        store.remove("test_update_switch")
        store.remove("test_update_version_code")
        store.remove(keys.userVerifyHasBeen)
        store.remove("confirm_party_agreement")
        store.remove("shown_free_super_tip")
        PelreVoResultCache.clear()
        val imManager = PelnoVelPreferenceStore(userSign)
        imManager.clearAll()
        sessionState.resetSession()
        RecommendTodayCoordinator.INSTANCE.release()
        AppSessionState.instance.resetPaging()
        // A failure while deleting the media cache folder is swallowed so the steps after it still
        // run.
        try {
            val path: String = GalnoToApplication.instance.mediaManager.cachePath
            FileUtils.instance.deleteDirectory(File(path))
        } catch (ignored: Exception) {
        }
        store.remove("unregister_pending_logout")
        GalnoToApplication.getGalnoToData().logout()
    }

    companion object {
        private val FILE_PROVIDER_AUTHORITY: String =
            GalnoToApplication.instance.packageName + ".fileprovider"
        /**
         * Store keys for the three tokens and the two switches.
         */
        private const val PREF_ACCESS_TOKEN = "access_token"
        private const val PREF_REFRESH_TOKEN = "refresh_token"
        private const val PREF_NIM_TOKEN = "nim_token"
        private const val PREF_ENABLE_VIBRATE = "enable_vibrate"
        private const val PREF_ALLOW_PUSH = "allow_push"
    }

    private val sessionState: SessionState = SessionState()

    /**
     * In-memory copy of the stored IM token, filled by getNimToken and saveNimToken.
     */
    private var nimToken: String? = null

    fun setLocation(location: ShsLocation?) {
        this.location = location
    }

    /**
     * With a latest post, it replaces the profile's latest post. Otherwise a non-empty cover goes
     * to the front and the list is cut to three, then the profile is saved: covers [a, b, c] plus
     * new d give [d, a, b].
     */
    fun onPostCreated(postsTabBean: PostCreateBean) {
        val profileBean = RuntimeRegistry.instance.lazyAccountId.myProfile
        if (postsTabBean.latestPost != null) {
            profileBean.user.latestPost = postsTabBean.latestPost
        } else {
            val newCover: String? = postsTabBean.postCover
            if (!newCover.isNullOrEmpty()) {
                val covers: MutableList<String> = profileBean.user.postCovers?.toMutableList() ?: ArrayList()
                covers.add(0, newCover)
                while (covers.size > 3) {
                    covers.removeAt(3)
                }
                profileBean.user.postCovers = covers
                RuntimeRegistry.instance.lazyAccountId.save()
            }
        }
    }

    /**
     * A null or empty cover list becomes a new empty list and any other list is copied. The
     * profile is saved in every case.
     */
    fun onPostDeleted(postDeleteResponse: PostDeleteResponseBean) {
        val app = RuntimeRegistry.instance
        val profileBean = app.lazyAccountId.myProfile
        if (postDeleteResponse.latestPost != null) {
            profileBean.user.latestPost = postDeleteResponse.latestPost
        } else {
            val remainingCovers = postDeleteResponse.postCovers
            if (remainingCovers.isNullOrEmpty()) {
                profileBean.user.postCovers = ArrayList()
            } else {
                profileBean.user.postCovers = ArrayList<String>(remainingCovers)
            }
        }
        app.lazyAccountId.save()
    }

    /** The app's own push switch from the notice settings; on until the user turns it off. */
    fun setAllowPush(allow: Boolean) {
        store.putBoolean(PREF_ALLOW_PUSH, allow)
    }

    fun isPushAllowed(): Boolean = store.getBoolean(PREF_ALLOW_PUSH, true)

    /**
     * Updates the cached value and the store together, so isVibrateEnabled needs no store read
     * afterwards.
     */
    fun setVibrateEnabled(enabled: Boolean) {
        this.didVibrateEnabled = enabled
        store.putBoolean(PREF_ENABLE_VIBRATE, enabled)
    }

    /**
     * The store is read only on the first call; true when nothing was saved.
     */
    fun isVibrateEnabled(): Boolean {
        if (didVibrateEnabled == null) {
            didVibrateEnabled = store.getBoolean(PREF_ENABLE_VIBRATE, true)
        }
        return didVibrateEnabled!!
    }

    fun getUserId(): String = RuntimeRegistry.instance.appInfoCache.getAccessIdOrEmpty()

    fun getUserAlias(): String? = RuntimeRegistry.instance.identityCache.getAppId()

    fun getUserSign(): String? = RuntimeRegistry.instance.appInfoCache.userSign

    /**
     * Null whenever isLoggedIn is false, even if a token is still stored.
     */
    fun getAccessToken(): String? {
        if (!isLoggedIn()) return null
        if (accessToken.isNullOrEmpty()) {
            accessToken = store.getStringValue(PREF_ACCESS_TOKEN)
        }
        return accessToken
    }

    /**
     * An empty token removes the key and empties the field. Any other token is written only when
     * it differs from the field.
     */
    private fun saveAccessToken(accessToken: String) {
        if (accessToken.isEmpty()) {
            store.remove(PREF_ACCESS_TOKEN)
            this.accessToken = accessToken
            return
        }
        if (accessToken != this.accessToken) {
            store.putString(PREF_ACCESS_TOKEN, accessToken)
            this.accessToken = accessToken
        }
    }

    fun getRefreshToken(): String? {
        if (refreshToken.isNullOrEmpty()) {
            refreshToken = store.getStringValue(PREF_REFRESH_TOKEN)
        }
        return this.refreshToken
    }

    fun getNimToken(): String? {
        if (nimToken.isNullOrEmpty()) {
            nimToken = store.getStringValue(PREF_NIM_TOKEN)
        }
        return this.nimToken
    }

    fun getAppChannel(): String? = GalnoToApplication.appComponents.getChannel()

    fun getDeviceId(): String? = RuntimeRegistry.instance.stableId

    fun getLocation(): ShsLocation? = location

    private fun saveRefreshToken(refreshToken: String) {
        if (refreshToken.isEmpty()) {
            store.remove(PREF_REFRESH_TOKEN)
            this.refreshToken = refreshToken
            return
        }
        if (refreshToken != this.refreshToken) {
            store.putString(PREF_REFRESH_TOKEN, refreshToken)
            this.refreshToken = refreshToken
        }
    }

    private fun saveNimToken(nimToken: String) {
        if (nimToken.isEmpty()) {
            if (!this.nimToken.isNullOrEmpty()) {
                store.remove(PREF_NIM_TOKEN)
                this.nimToken = nimToken
            }
            return
        }
        if (nimToken != this.nimToken) {
            store.putString(PREF_NIM_TOKEN, nimToken)
            this.nimToken = nimToken
        }
    }

    fun loadLoginFree() {
        loginFreeData.initAndLoad()
    }

    fun getLoginFree(countryCode: String, number: String): LoginFreeData.LoginFreeBean? =
        loginFreeData.getFreeForCode(countryCode, number)

    fun saveLoginFree(loginFreeBean: LoginFreeData.LoginFreeBean) {
        loginFreeData.putLoginFree(loginFreeBean)
    }

    fun removeFreeData(uid: String) {
        loginFreeData.removeFreeDataForUid(uid)
    }

    fun hasFreeData(): Boolean = loginFreeData.hasFreeAvailableData()

    val imManager: SystemBarInsets = SystemBarInsets()

    /** Whether the returning user's welcome-back page is due; the login sets it. */
    val welcomeBackState: WelcomeBackState = WelcomeBackState()

    fun getWelcomeStore(): WelcomeBackState = welcomeBackState

    /** The device's ids (Android id, open anonymous id) that the device report sends. */
    val deviceIds: MarketingInfo get() = GalnoToApplication.getGalnoToData().marketingInfo

    /**
     * Written by prefetch off the main thread and read by isOneKeyLoginReady, so the write must be
     * visible across threads.
     */
    @Volatile
    private var oneKeyLoginReady = false

    /** Run off the main thread by the login screen: whether carrier one-key login can run here. */
    fun prefetch() {
        oneKeyLoginReady = PhoneNumberAuthHelper.getInstance(GalnoToApplication.instance, null).checkEnvAvailable()
    }

    fun isOneKeyLoginReady(): Boolean = oneKeyLoginReady

    fun getStateHolder(): SessionState = sessionState

    fun getProfileCache(): StringPair = profileCache

    private val profileStore: VersionConfig = VersionConfig()
    private val profileCache: StringPair = StringPair()

    fun getProfileStore(): VersionConfig = profileStore

    /**
     * True only when checkDisplay is -2 and checkReason is non-null with state 2.
     */
    fun isCheckFailed(): Boolean {
        val profile = RuntimeRegistry.instance.lazyAccountId.myProfile
        return (profile.checkDisplay == -2 &&
                profile.checkReason != null &&
                profile.checkReason!!.state == 2)
    }


    /**
     * Fetched from the provider on each access, not held.
     */
    private val store get() = PreferenceStoreProvider.getStore()
    private val appState get() = RuntimeRegistry.instance.appInfoCache

    /**
     * Cached tokens, null until a getter or save method fills them.
     */
    private var accessToken: String? = null

    private var refreshToken: String? = null

    /**
     * Null until first read or set, which lets isVibrateEnabled tell an unread value from a saved
     * false.
     */
    private var didVibrateEnabled: Boolean? = null

    private var initialized: Boolean = false

    private var location: ShsLocation? = null

    private var inputMode: Int = 0

    private var loginFreeData: LoginFreeData = LoginFreeData()


    /**
     * The stored value is comma-separated timestamps in milliseconds, oldest first. When at least
     * two exist and the first is under seven whole days old, the guide is hidden: with a first
     * entry three days old, daysSince is 3 and the guide stays hidden.
     */
    fun shouldShowGuide(): Boolean {
        val keys = AppStateStore
        val hasRecentTwoCommentSuperVip = run {
            val savedTimes = store.getString(keys.superCommentVipBlackAccessibleTwoTime, "")
            if (savedTimes.isNullOrEmpty()) {
                false
            } else {
                val allTimes = savedTimes.split(",")
                // dropLastWhile drops the empty strings a trailing comma leaves, so "123," gives
                // just ["123"].
                val lastTwoTimes = allTimes.dropLastWhile { it.isEmpty() }.toTypedArray<String>()
                if (lastTwoTimes.size >= 2 && lastTwoTimes[0].isNotEmpty()) {
                    try {
                        val timestamp = lastTwoTimes[0].toLong()
                        val daysSince = (System.currentTimeMillis() - timestamp) / (1000 * 60 * 60 * 24)
                        daysSince < 7
                    } catch (ignored: Exception) {
                        false
                    }
                } else {
                    false
                }
            }
        }
        if (hasRecentTwoCommentSuperVip) return false

        // 超级喜欢次数少于 5 次，或今天已记录过时，不显示
        return !(store.getIntValue(keys.superUserCount) < 5 || store.getInt(keys.superUserToday, -1) == TimeFormatter.instance.dayOfYear())
    }


    /**
     * Keeps only the last stored timestamp and appends now, so the list never holds more than two.
     * "a,b" becomes "b,<now>", and an empty value becomes just "<now>".
     */
    fun recordTimestamp() {
        val keys = AppStateStore
        val currentTimes = store.getString(keys.superCommentVipBlackAccessibleTwoTime, "")
        val timesList = ArrayList<String>()
        if (currentTimes.isNullOrEmpty()) {
            timesList.add("" + System.currentTimeMillis())
        } else {
            val times = currentTimes.split(",")
            val existingTimes = times.dropLastWhile { it.isEmpty() }.toTypedArray<String>()
            if (existingTimes.size != 0) {
                timesList.add(existingTimes[existingTimes.size - 1])
            }
            timesList.add("" + System.currentTimeMillis())
        }
        if (!timesList.isEmpty()) {
            val updatedTimes = StringBuilder(timesList[0])
            if (timesList.size > 1) {
                updatedTimes.append(",")
                updatedTimes.append(timesList[1])
            }
            store.putString(keys.superCommentVipBlackAccessibleTwoTime, "" + updatedTimes)
        }
    }

}
