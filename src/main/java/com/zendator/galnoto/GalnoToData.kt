/*
 * Keeps the signed-in session for the app: access, refresh and NIM tokens are cached in fields and
 * persisted to the preference store, alongside pass-throughs to the account, profile and device
 * identity stores. Token getters reload from the store whenever the cached copy is null or empty,
 * while setters write only on a change and remove the key when given an empty string. login and
 * refreshToken route all three tokens through those setters, and logout wipes identity, tokens,
 * many per-user preference keys, several caches and the local message directory. It also throttles
 * when a super comment prompt may show, and keeps the profile's latest post and post covers in
 * step with post creation and deletion.
 */
package com.zendator.galnoto

import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.utils.DateUtils
import com.zendator.library.location.ShsLocation
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.base.beans.MarketingInfo
import com.zendator.galnoto.base.beans.VersionInfo
import com.zendator.galnoto.lorroro.preference.cache.PelnoVelPreferenceCache
import com.zendator.galnoto.kit.DeviceInfo
import com.zendator.galnoto.post.beans.PostCreateBean
import com.zendator.galnoto.post.beans.PostDeleteResponseBean
import com.zendator.galnoto.recommend.presenter.RecommendTodayRequestCoordinator
import com.zendator.galnoto.user.beans.LoginFreeData
import com.zendator.galnoto.user.pelrevo.cache.PelreVoResultCache
import java.io.File

@Deprecated("")
class GalnoToData {
    var locationInfo: ShsLocation? = null
    val versionInfo = VersionInfo()
    val marketingInfo = MarketingInfo()
    val deviceInfo = DeviceInfo()
    val appRunCache = AppRunCache()

    /**
     * In-memory token copies; null means not yet read and empty means cleared, and either one
     * makes the matching getter read the store again.
     */
    private var accessToken: String? = null
    private var nimToken: String? = null
    private var refreshToken: String? = null

    /**
     * Null until the first isEnableVibrate call, which loads the stored value with a default of
     * true.
     */
    private var enableVibrate: Boolean? = null

    private var loginFreeData = LoginFreeData()

    /**
     * Only setQuietSuperLike uses this field; getQuietSuperLike reads the store directly.
     */
    private var quietSuperLike: Int = 0

    var isBanEnableVibrate: Boolean = false

    /**
     * An empty string removes the stored key; a non-empty value equal to the cached one writes
     * nothing, so repeating the same token costs no store write.
     */
    private fun setAccessToken(accessToken: String) {
        if (accessToken.isEmpty()) {
            PreferenceServices.getStore().remove("access_token")
            this.accessToken = accessToken
        } else if (accessToken != this.accessToken) {
            PreferenceServices.getStore().put("access_token", accessToken)
            this.accessToken = accessToken
        }
    }

    private fun setNimToken(nimToken: String) {
        if (nimToken.isEmpty()) {
            // Unlike the access and refresh setters, an empty value removes the stored key only
            // when a token is held in memory or in the store.
            if (!getNimToken().isNullOrEmpty()) {
                PreferenceServices.getStore().remove("nim_token")
                this.nimToken = nimToken
            }
        } else if (nimToken != this.nimToken) {
            PreferenceServices.getStore().put("nim_token", nimToken)
            this.nimToken = nimToken
        }
    }

    private fun setRefreshToken(refreshToken: String) {
        if (refreshToken.isEmpty()) {
            PreferenceServices.getStore().remove("refresh_token")
            this.refreshToken = refreshToken
        } else if (refreshToken != this.refreshToken) {
            PreferenceServices.getStore().put("refresh_token", refreshToken)
            this.refreshToken = refreshToken
        }
    }

    fun getAppId(): String {
        return AccountRuntimeServices.getDeviceIdentityStore().appId.orEmpty()
    }

    val channelId: String
        get() = GalnoToApplication.getAppComponents().getChannel()

    /**
     * Returns null whenever isLogin is false, even if a token is still stored, because logged-in
     * status also needs an access id and a refresh token.
     */
    fun getAccessToken(): String? {
        if (!isLogin()) return null
        if (accessToken.isNullOrEmpty()) {
            this.accessToken = PreferenceServices.getStore().getString("access_token")
        }
        return accessToken
    }

    val deviceId: String
        get() = AccountRuntimeServices.getDeviceIdentityStore().deviceId.orEmpty()

    fun getFreeForCode(countryCode: String, number: String): LoginFreeData.LoginFreeBean? {
        return loginFreeData.getFreeForCode(countryCode, number)
    }

    /**
     * Unlike getAccessToken, this does not check login state, so a stored NIM token is returned
     * even after the access id is gone.
     */
    fun getNimToken(): String? {
        if (nimToken.isNullOrEmpty()) {
            this.nimToken = PreferenceServices.getStore().getString("nim_token")
        }
        return nimToken
    }

    fun getQuietSuperLike(): Int {
        return PreferenceServices.getStore().getInt(LoginSettingKey.QUIET_SUPER_LIKE, 0)
    }

    fun getRefreshToken(): String? {
        if (refreshToken.isNullOrEmpty()) {
            this.refreshToken = PreferenceServices.getStore().getString("refresh_token")
        }
        return refreshToken
    }

    val userId: String
        get() = AccountRuntimeServices.getAccountIdentityStore().getUserId()

    val userUnique: String
        get() = AccountRuntimeServices.getUserUnique()

    fun hasBasicInformation(): Boolean {
        return AccountRuntimeServices.getMyProfileStore().hasBasicInformation()
    }

    fun hasFreeAvailableData(): Boolean {
        return loginFreeData.hasFreeAvailableData()
    }

    fun hasNoPhoto(): Boolean {
        return AccountRuntimeServices.getMyProfileStore().hasNoPhoto()
    }

    fun isDisabled(): Boolean {
        val cache = AccountRuntimeServices.getMyProfileStore().get()
        // Both conditions must hold; a profile with checkDisplay -2 but no checkReason counts as
        // not disabled.
        return cache.checkDisplay == -2 && cache.checkReason?.state == 2
    }

    fun isEnableVibrate(): Boolean {
        if (enableVibrate == null) {
            this.enableVibrate = PreferenceServices.getStore().getBoolean("enable_vibrate", true)
        }
        // The branch above assigns the field whenever it was null, so it is non-null here.
        return enableVibrate!!
    }

    fun isLogin(): Boolean {
        // Calls getRefreshToken, which may reload the refresh token from the store as a side
        // effect.
        return AccountRuntimeServices.getAccountIdentityStore().hasAccessId() && !getRefreshToken().isNullOrEmpty()
    }

    fun isShowSuperComment(): Boolean {
        val string = PreferenceServices.getStore().getString(LoginSettingKey.SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME, "")
        // A null store value is treated as empty, and trailing empty pieces are dropped, so "A,B,"
        // yields two entries.
        val text = Regex(",").split(string ?: "", 0).dropLastWhile { it.isEmpty() }
        val textList = text.toTypedArray()
        // hidden if the older of the two stored times is less than a week ago
        if (textList.size >= 2 && textList[0].isNotEmpty()) {
            try {
                val time = textList[0].toLong()
                // For example, with a stored "1000,5000" and now at 1000 plus three days, the
                // difference is under the limit and the prompt is hidden even though the newer
                // time is ignored.
                if (System.currentTimeMillis() - time < 604800000L) return false
            } catch (e: Exception) {
            }
        }

        // Shown only once the count is at least 5 and the stored day differs from today's day of
        // year; the default -1 never equals a real day, so a count of 5 with no stored day shows
        // it.
        if (PreferenceServices.getStore().getInt(LoginSettingKey.SUPER_USER_COUNT) >= 5) {
            if (PreferenceServices.getStore().getInt(LoginSettingKey.SUPER_USER_TODAY, -1)
                != DateUtils.getDayOfYear()) return true;
        }

        return false
    }

    fun isVisitor(): Boolean {
        // A user counts as a visitor when basic information is missing or there is no photo, even
        // if logged in.
        return !hasBasicInformation() || hasNoPhoto()
    }

    fun loadLoginFree() {
        loginFreeData.initAndLoad()
    }

    /**
     * The access id is set before the tokens, so isLogin and getAccessToken see a full session
     * once the refresh token is written.
     */
    fun login(accessId: String, accessToken: String, refreshToken: String, nimToken: String) {
        AccountRuntimeServices.getAccountIdentityStore().setAccessId(accessId)
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
        setNimToken(nimToken)
        removeFreeDataForUid(accessId)
        PreferenceServices.getStore().remove("unregister_pending_logout")
    }

    fun logout() {
        // Captured before the identity store is cleared, because the per-user cache below is keyed
        // by this id and userId would no longer return it afterwards.
        val previousUserId = userId
        AccountRuntimeServices.getAccountIdentityStore().clear()
        setAccessToken("")
        setRefreshToken("")
        setNimToken("")
        AccountRuntimeServices.getMyProfileStore().clear()
        PreferenceServices.getStore().remove("init_permission_showed")
        PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_WINDOW)
        PreferenceServices.getStore().remove(LoginSettingKey.REPORT_SUCCESS_WINDOW_USERS)
        PreferenceServices.getStore().remove(LoginSettingKey.LIKE_FIRST_DAY_NOTIFICATION_PERMISSION_TIMES)
        PreferenceServices.getStore().remove(LoginSettingKey.SUGGEST_ALL_DAY_NOTIFICATION_PERMISSION_TIMES)
        PreferenceServices.getStore().remove("test_update_switch")
        PreferenceServices.getStore().remove("test_update_version_code")
        PreferenceServices.getStore().remove("test_flash_guide_window_start_minute")
        PreferenceServices.getStore().remove("test_flash_guide_window_end_minute")
        PreferenceServices.getStore().remove(LoginSettingKey.USER_VERIFY_HAS_BEEN)
        PreferenceServices.getStore().remove("confirm_party_agreement")
        PreferenceServices.getStore().remove("shown_free_super_tip")
        PelreVoResultCache.clear()
        PelnoVelPreferenceCache(previousUserId).clear()
        appRunCache.clear()
        RecommendTodayRequestCoordinator.reset()
        RunCacheServices.logout()
        // A failure while deleting the message directory is swallowed, so the pending-logout flag
        // below is still removed.
        try {
            val localMessagePath = GalnoToApplication.getInstance().mediaManager.localMessageDir
            FileUtils.deleteDirectory(File(localMessagePath))
        } catch (e: Exception) {
        }

        PreferenceServices.getStore().remove("unregister_pending_logout")
    }

    fun needFillInfo(): Boolean {
        return AccountRuntimeServices.getMyProfileStore().needFillInfo()
    }

    fun putLoginFree(loginFreeBean: LoginFreeData.LoginFreeBean) {
        loginFreeData.putLoginFree(loginFreeBean)
    }

    /**
     * Keeps a rolling pair of the last stored time and now: an empty value becomes "now", and
     * "A,B" becomes "B,now", which is the pair isShowSuperComment reads.
     */
    fun putShowSuperCommendTime() {
        val string = PreferenceServices.getStore().getString(LoginSettingKey.SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME, "")
        val times = mutableListOf<String>()
        if (string.isNullOrEmpty()) {
            times.add(System.currentTimeMillis().toString())
        } else {
            val text = Regex(",").split(string, 0).dropLastWhile { it.isEmpty() }
            val textList = text.toTypedArray()
            if (textList.isNotEmpty()) {
                times.add(textList[textList.size - 1])
            }
            times.add(System.currentTimeMillis().toString())
        }
        if (times.isNotEmpty()) {
            val time = StringBuilder(times[0])
            if (times.size > 1) {
                time.append(",").append(times[1])
            }
            PreferenceServices.getStore().put(LoginSettingKey.SUPER_COMMENT_VIP_BLACK_ACCESSIBLE_TWO_TIME, time.toString())
        }
    }

    /**
     * The NIM controller is told only after all three tokens are stored, so it reads the new
     * values.
     */
    fun refreshToken(accessToken: String, refreshToken: String, neteaseToken: String) {
        setAccessToken(accessToken)
        setRefreshToken(refreshToken)
        setNimToken(neteaseToken)
        GalnoToApplication.getInstance().nimController.onTokensUpdated()
    }

    fun removeFreeDataForUid(uid: String) {
        loginFreeData.removeFreeDataForUid(uid)
    }

    fun setEnableVibrate(enableVibrate: Boolean) {
        this.enableVibrate = enableVibrate
        PreferenceServices.getStore().put("enable_vibrate", enableVibrate)
    }

    /**
     * Values outside 0 to 2 are stored as 0; for example, 5 or -1 both persist 0.
     */
    fun setQuietSuperLike(quiet: Int) {
        this.quietSuperLike = quiet
        if (quietSuperLike < 0 || quietSuperLike > 2) {
            quietSuperLike = 0
        }
        PreferenceServices.getStore().put(LoginSettingKey.QUIET_SUPER_LIKE, quietSuperLike)
    }

    fun addPostProfile(postsTabBean: PostCreateBean) {
        val myProfileCache = AccountRuntimeServices.getMyProfileStore().get()
        // A returned latest post replaces the cached one; otherwise the new cover is put first and
        // the list is cut to three, so [a, b, c] plus d becomes [d, a, b].
        if (postsTabBean.latestPost != null) {
            myProfileCache.user?.latestPost = postsTabBean.latestPost
            AccountRuntimeServices.getMyProfileStore().submit()
        } else {
            val postCover = postsTabBean.postCover
            // With no latest post and no cover, nothing is changed or submitted.
            if (postCover.isNullOrEmpty()) return
            val postCoverList = myProfileCache.user?.postCovers?.toMutableList() ?: mutableListOf()
            postCoverList.add(0, postCover)
            while (postCoverList.size > 3) {
                postCoverList.removeAt(3)
            }

            myProfileCache.user?.postCovers = postCoverList
            AccountRuntimeServices.getMyProfileStore().submit()
        }
    }

    /**
     * The covers from the delete response replace the cached list as a new mutable copy, and a
     * null or empty response leaves an empty list; the profile is submitted in every case.
     */
    fun deletePostProfile(postDeleteResponse: PostDeleteResponseBean) {
        val myProfileCache = AccountRuntimeServices.getMyProfileStore().get()
        if (postDeleteResponse.latestPost != null) {
            myProfileCache.user?.latestPost = postDeleteResponse.latestPost
        } else {
            val postCover = postDeleteResponse.postCovers
            if (postCover.isNullOrEmpty()) {
                myProfileCache.user?.postCovers = mutableListOf()
            } else {
                val postCoverList: MutableList<String> = mutableListOf()
                postCoverList.addAll(postCover)
                myProfileCache.user?.postCovers = postCoverList
            }
        }
        AccountRuntimeServices.getMyProfileStore().submit()
    }

    companion object {
        /**
         * Computed once when the class is first initialized, so the application instance must be
         * available before GalnoToData is first used.
         */
        val PROVIDER_FILE: String = GalnoToApplication.getInstance().packageName + ".fileprovider"
    }
}
