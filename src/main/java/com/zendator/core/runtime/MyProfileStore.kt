/*
 * Keeps the signed-in user's profile in memory, loading it lazily from a JSON file or a preference
 * backup and writing it back on a background executor. get() fills the cache under profileLock
 * when it is empty and patches a missing uid from userIdProvider. set() stores a new profile,
 * stamps profileTime and calls submit(), which serializes a snapshot to the file. checkUpdate()
 * uses profileTime to allow one refresh per day once noon has passed. Without bindFilePath(),
 * loading uses only the preference backup.
 */
package com.zendator.core.runtime

import com.google.gson.Gson
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.framework.utils.DateUtils
import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.SuperInvite
import executor.TaskExecutor
import java.io.File

class MyProfileStore(
    private val userIdProvider: () -> String,
) {

    /**
     * Null or empty means the profile file is skipped for both reads and writes.
     */
    private var profileFilePath: String? = null

    /**
     * Volatile so get() can test it without taking the lock; it is always replaced as a whole
     * object.
     */
    @Volatile
    private var myProfile = MyProfileBean()

    /**
     * 0 means a refresh is wanted, -1 means today's post-noon refresh was already granted,
     * otherwise it holds the millis of the last set().
     */
    private var profileTime: Long = 0L
    private val profileLock = Any()

    fun bindFilePath(path: String) {
        profileFilePath = path
    }

    fun get(): MyProfileBean {
        // Double-checked: a cheap unlocked test, then a recheck under the lock so callers waiting
        // on the lock skip loading once one has succeeded.
        if (myProfile.isEmpty()) {
            try {
                synchronized(profileLock) {
                    if (myProfile.isEmpty()) {
                        loadProfileFromDiskLocked()
                    }
                }
            } catch (throwable: Exception) {
                Logger.e(
                    "file_exception",
                    "load profile : ",
                    throwable,
                )
            }
        }

        if (!myProfile.isEmpty()) {
            val profileUid = myProfile.user.uid
            // A loaded profile may lack a uid; it is filled from the provider only when the
            // provider has one, and this write happens outside the lock.
            if (profileUid.isNullOrEmpty()) {
                val userId = userIdProvider.invoke()
                if (userId.isNotEmpty()) {
                    myProfile.user.uid = userId
                }
            }
        }
        return myProfile
    }

    /**
     * Example: set() at 09:00 stores that time; a call at 13:00 sees 09:00 <= noon <= 13:00,
     * returns true and stores -1, so later calls return false until resetUpdateTime() or set(). A
     * set() at 14:00 instead gives false until noon the next day.
     */
    fun checkUpdate(): Boolean {
        synchronized(profileLock) {
            // Never set or just reset, so a refresh is always wanted.
            if (profileTime == 0L) {
                return true
            }
            if (profileTime == -1L) {
                return false
            }
            val now = System.currentTimeMillis()
            val todayNoon = DateUtils.getTodayNoonTime()
            if (profileTime <= todayNoon && todayNoon <= now) {
                profileTime = -1L
                return true
            }
            return false
        }
    }

    fun needFillInfo(): Boolean {
        return !get().user.profileFilled
    }

    fun resetUpdateTime() {
        synchronized(profileLock) {
            profileTime = 0L
        }
    }

    fun faceState(): Int {
        return get().user.faceState
    }

    fun hasNoPhoto(): Boolean {
        val photo = get().user.photo
        return photo.isNullOrEmpty()
    }

    fun hasBasicInformation(): Boolean {
        val user = get().user
        return user.height != null
                && !user.region.isNullOrEmpty()
                && !user.education.isNullOrEmpty()
    }

    fun set(profile: MyProfileBean, userId: String) {
        synchronized(profileLock) {
            profileTime = System.currentTimeMillis()
            // The caller's userId overwrites any uid inside the profile before it is published.
            profile.user.uid = userId
            myProfile = profile
        }

        val invite: SuperInvite? = profile.invite
        // Only a positive new days count is stored; a missing invite or zero leaves the saved
        // value untouched.
        if (invite != null && invite.newDaysNum > 0) {
            PreferenceServices.getStore().put(GET_VIP_DAYS, invite.newDaysNum)
        }

        submit()
    }

    fun submit() {
        // The profile and path are captured now, so the background task writes this snapshot even
        // if set() or clear() runs meanwhile.
        val currentProfile = myProfile
        if (currentProfile.isEmpty()) {
            return
        }
        val jsonData = Gson().toJson(currentProfile)
        if (jsonData.isNullOrEmpty()) {
            return
        }

        val path = profileFilePath
        TaskExecutor.getInstance().execute {
            try {
                if (!path.isNullOrEmpty()) {
                    FileUtils.writeLock(path, jsonData)
                }
                // After a successful write the preference backup is redundant.
                PreferenceServices.getStore().remove(PROFILE_BACKUP)
            } catch (throwable: Exception) {
                // On a write failure the JSON is kept in preferences and the possibly partial file
                // is deleted, so the next load falls back to the backup.
                PreferenceServices.getStore().put(PROFILE_BACKUP, jsonData)
                if (!path.isNullOrEmpty()) {
                    FileUtils.deleteFile(path)
                }
            }
        }
    }

    fun clear() {
        // Memory, update stamp, backup and file are reset together, so a following get() finds
        // nothing to load unless new data is written.
        synchronized(profileLock) {
            myProfile = MyProfileBean()
            profileTime = 0L
            PreferenceServices.getStore().remove(PROFILE_BACKUP)

            val path = profileFilePath
            if (!path.isNullOrEmpty()) {
                try {
                    val file = File(path)
                    if (file.exists()) {
                        file.delete()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Must be called from a synchronized(profileLock) block.
     */
    private fun loadProfileFromDiskLocked() {
        // The file is tried first; the backup is read only if the file is missing, empty,
        // unreadable or decodes to an empty profile.
        val path = profileFilePath
        if (!path.isNullOrEmpty()) {
            try {
                val data = FileUtils.readLockShare(path)
                if (data.isNotEmpty()) {
                    val decoded = Gson().fromJson(data, MyProfileBean::class.java)
                    if (decoded != null && !decoded.isEmpty()) {
                        myProfile = decoded
                    }
                }
            } catch (throwable: Exception) {
                Logger.e(
                    "file_exception",
                    "load profile file : ",
                    throwable,
                )
            }
        }

        if (myProfile.isEmpty()) {
            val backup = PreferenceServices.getStore().getString(PROFILE_BACKUP)
            if (backup.isNotEmpty()) {
                // Unlike the file branch, this parse is not caught here; get() catches it.
                myProfile = Gson().fromJson(backup, MyProfileBean::class.java)
            }
        }
    }

    companion object {
        private const val PROFILE_BACKUP = "profile_backup"
        private const val GET_VIP_DAYS = "get_vip_days"
    }
}
