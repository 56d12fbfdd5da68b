package com.zendator.core.runtime

import com.google.gson.Gson
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.ProfileBean
import executor.BackgroundExecutor
import app.log.AppLog
import app.preferences.PreferenceStoreProvider
import com.zendator.framework.utils.DateUtils
import java.io.File

/**
 * Self-profile in-memory + file cache, with a backup copy in preference storage
 * used when the file cannot be written or read.
 */
class ProfileCache(private val userIdProvider: () -> String) {

    /**
     * Volatile so readers outside the lock see a profile swapped by updateProfile, clearProfile or
     * a lazy load.
     */
    @Volatile
    private var profile: MyProfileBean = MyProfileBean()
    private var filePath: String? = null

    private val lock = Any()
    // 0 = never fetched, -1 = refresh already reported, otherwise time of the last update
    private var lastFetchTime: Long = 0L

    /**
     * Only a non-empty bean from the file replaces the current one. Backup storage is read only
     * when the result is still empty.
     */
    private fun loadProfile() {
        // Try to load from file first
        val path = filePath
        if (!path.isNullOrEmpty()) {
            try {
                val json = FileUtils.readText(path)
                if (json.isNotEmpty()) {
                    val profileBean: MyProfileBean? =
                        Gson().fromJson(json, MyProfileBean::class.java)
                    if (profileBean != null && !profileBean.isEmpty()) {
                        profile = profileBean
                    }
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("file_exception", "load profile file : ", e)
            }
        }

        // If file loading failed, try to recover from backup storage
        if (profile.isEmpty()) {
            val json: String = PreferenceStoreProvider.getStore().getString("profile_backup", "")
            if (json.isNotEmpty()) {
                profile = Gson().fromJson(json, MyProfileBean::class.java)
            }
        }
    }

    fun setFilePath(path: String) {
        this.filePath = path
    }

    /**
     * True when no profile was fetched yet, or the last update time lies between the last
     * fetch and now. In the latter case the fetch is marked as pending (-1), so it is
     * reported only once until the next update.
     */
    fun needsRefresh(): Boolean {
        var result: Boolean
        synchronized(lock) {
            val fetchTime = lastFetchTime
            result = true
            if (fetchTime != 0L) {
                if (fetchTime != -1L) {
                    val now = System.currentTimeMillis()
                    val updateTime = DateUtils.getTodayNoonTime()
                    // A fetch is stale once an update happened at or after it and not in the
                    // future. Example: fetch at 1000, update at 1500, now 2000 gives true and sets
                    // -1.
                    if (lastFetchTime <= updateTime && updateTime <= now) {
                        // Reports the refresh once. Later calls return false until updateProfile
                        // or invalidate resets the time.
                        lastFetchTime = -1L
                    } else {
                        result = false
                    }
                } else {
                    result = false
                }
            }
            Unit
        }
        return result
    }

    /**
     * Complete only when height is set and region and education are both non-empty.
     */
    val isBasicInfoComplete: Boolean
        get() {
            val user = getProfile().user
            if (user.height != null) {
                val region = user.region
                if (region != null && region.isNotEmpty()) {
                    val education = user.education
                    if (!education.isNullOrEmpty()) {
                        return true
                    }
                }
            }
            return false
        }

    val isPhotoEmpty: Boolean
        get() {
            val photo = getProfile().user.photo
            return photo == null || photo.isEmpty()
        }

    val isProfileIncomplete: Boolean
        get() = !getProfile().user.profileFilled

    fun needsMiniProfile(): Boolean {
        return getProfile().user.needMiniProfileCompletion
    }

    fun invalidate() {
        synchronized(lock) {
            lastFetchTime = 0L
            Unit
        }
    }

    fun updateProfile(profileBean: MyProfileBean, userId: String) {
        synchronized(lock) {
            // Resets the stale check, including the -1 already-reported state.
            lastFetchTime = System.currentTimeMillis()
            Unit
        }
        // The given userId always overwrites any uid in the bean.
        profileBean.user.uid = userId
        this.profile = profileBean
        // The screens that read AccountRuntimeServices.myProfileStore see the same profile.
        AccountRuntimeServices.myProfileStore.set(profileBean, userId)

        // Cache the invite's new VIP days
        val invite = profileBean.invite
        if (invite != null && invite.newDaysNum > 0) {
            PreferenceStoreProvider.getStore().putInt("get_vip_days", invite.newDaysNum)
        }

        // Save to file asynchronously
        saveProfile()
    }

    fun saveProfile() {
        // The profile and path are captured now, so later changes do not alter this write. An
        // empty profile is never written.
        val current = this.profile
        if (current.isEmpty()) {
            return
        }

        val json = Gson().toJson(current)
        if (json == null || json.isEmpty()) {
            return
        }

        val path = this.filePath

        BackgroundExecutor.getInstance().execute { writeProfileFile(path, json) }
    }

    val faceState: Int
        get() = getProfile().user.faceState

    fun clearProfile() {
        this.profile = MyProfileBean()
        AccountRuntimeServices.myProfileStore.clear()
        synchronized(lock) {
            lastFetchTime = 0L
            Unit
        }

        // Clear backup storage
        PreferenceStoreProvider.getStore().remove("profile_backup")

        // Also clear file if exists
        val path = filePath
        if (!path.isNullOrEmpty()) {
            // Deletion holds the same lock as lazy loading, so a load does not read the file while
            // it is being removed.
            synchronized(lock) {
                try {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    // ignore
                }
                Unit
            }
        }
    }

    /**
     * Get current profile. Returns empty MyProfileBean if not available.
     * The caller should check whether the returned object has valid data.
     *
     * @return Current profile or an empty MyProfileBean instance. Never returns null.
     */
    fun getProfile(): MyProfileBean {
        // Lazy load profile from file if not already loaded
        if (profile.isEmpty()) {
            // Double-checked under the lock so that concurrent callers load only once. Load
            // failures are logged and leave the empty profile in place.
            try {
                synchronized(lock) {
                    if (profile.isEmpty()) {
                        loadProfile()
                    }
                    Unit
                }
            } catch (e: Exception) {
                AppLog.errorWithThrowable("file_exception", "load profile : ", e)
            }
        }
        // Ensure uid is set if profile data exists
        if (!profile.isEmpty()) {
            val uid = profile.user.uid
            // Fills a missing uid from the provider. An empty provider value leaves it unset.
            if (uid.isNullOrEmpty()) {
                val currentUserId: String = userIdProvider.invoke()
                if (currentUserId.isNotEmpty()) {
                    profile.user.uid = currentUserId
                }
            }
        }
        return profile
    }

    // Callers read the profile under these names as well.
    val runtimeStateReader: MyProfileBean @JvmName("runtimeStateProfile") get() = getProfile()
    fun getRuntimeStateReader(): MyProfileBean = getProfile()
    fun runtimeStateReader(): MyProfileBean = getProfile()
    val myProfile: MyProfileBean @JvmName("myProfileValue") get() = getProfile()
    fun getMyProfile(): MyProfileBean = getProfile()
    fun myProfile(): MyProfileBean = getProfile()
    val account: MyProfileBean @JvmName("accountProfile") get() = getProfile()
    fun getAccount(): MyProfileBean = getProfile()
    fun account(): MyProfileBean = getProfile()
    val userInfo: MyProfileBean @JvmName("userInfoProfile") get() = getProfile()
    fun getUserInfo(): MyProfileBean = getProfile()
    fun userInfo(): MyProfileBean = getProfile()
    val accountInfo: MyProfileBean @JvmName("accountInfoProfile") get() = getProfile()
    fun getAccountInfo(): MyProfileBean = getProfile()
    val accountState: MyProfileBean @JvmName("accountStateProfile") get() = getProfile()
    fun accountState(): MyProfileBean = getProfile()
    val value: MyProfileBean get() = getProfile()
    val loginUser: MyProfileBean get() = getProfile()
    val runtimeState: MyProfileBean get() = getProfile()
    val userSession: MyProfileBean get() = getProfile()
    val runtimeStateWriter: MyProfileBean @JvmName("runtimeStateWriterProfile") get() = getProfile()
    fun getRuntimeStateWriter(): MyProfileBean = getProfile()
    fun profile(): MyProfileBean = getProfile()
    fun get(): MyProfileBean = getProfile()
    fun current(): MyProfileBean = getProfile()
    fun currentUser(): MyProfileBean = getProfile()
    fun currentProfile(): MyProfileBean = getProfile()
    fun getCurrentProfile(): MyProfileBean = getProfile()
    fun currentAccount(): MyProfileBean = getProfile()
    fun getCurrentAccount(): MyProfileBean = getProfile()
    fun getUserAccount(): MyProfileBean = getProfile()
    fun getState(): MyProfileBean = getProfile()
    fun infoReader(): MyProfileBean = getProfile()
    fun getAccountReader(): MyProfileBean = getProfile()
    fun getLoginData(): MyProfileBean = getProfile()
    fun currentSession(): MyProfileBean = getProfile()
    fun getSession(): MyProfileBean = getProfile()
    fun session(): MyProfileBean = getProfile()
    fun memberInfo(): MyProfileBean = getProfile()
    fun userState(): MyProfileBean = getProfile()
    fun getSelfProfile(): MyProfileBean = getProfile()
    fun userConfig(): MyProfileBean = getProfile()
    val user: ProfileBean @JvmName("userProfile") get() = getProfile().user
    fun getUser(): ProfileBean = getProfile().user
    fun save() = saveProfile()
    fun clear() = clearProfile()

    companion object {
        private fun writeProfileFile(path: String?, json: String) {
            try {
                if (!path.isNullOrEmpty()) {
                    // Runs on the background executor.
                    FileUtils.writeText(path, json)
                }
                // On success, remove from backup storage to avoid storage growth
                PreferenceStoreProvider.getStore().remove("profile_backup")
            } catch (e: Exception) {
                // Save to backup storage on file write failure
                PreferenceStoreProvider.getStore().putString("profile_backup", json)

                // Try to delete corrupted file
                if (!path.isNullOrEmpty()) {
                    FileUtils.deleteFile(path)
                }
            }
        }
    }
}
