package app.storage2

import android.content.Context
import android.text.TextUtils

import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication

import app.crypto.HashUtil
import app.format.TimeFormatter

import java.io.File

/**
 * Collection of file system paths used by the app
 */
class StoragePaths(context: Context) {
    /**
     * Fully qualified because the wrapped class shares this class's simple name. Every path here
     * is rebuilt on each access, and the segment names are on-disk locations: renaming one leaves
     * data written under the old name unread.
     */
    private val storage: app.storage.StoragePaths = app.storage.StoragePaths(context)

    /** The cache directory, which a logout empties. */
    val cachePath: String
        get() = storage.getCachePath()

    /**
     * Update Directory
     *
     * @return Cache storage directory / update /
     */
    val updateDir: String
        get() {
            // Rooted in the cache path and not keyed by user, so every account shares it.
            var temp = StringBuffer(storage.getCachePath())
            temp.append("update").append(File.separator)
            val dir = File(temp.toString())
            // Skipped when a directory is already there. If a plain file holds the path, mkdirs
            // fails, its result is ignored, and the path is returned anyway; the same holds for
            // every getter below.
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val completeProfileDir: String
        /**
         * Complete-profile data file of the current account
         *
         * @return [baseDir] / MD5 of user name / complete_profile
         */
        get() {
            // Only the per-user parent directory is created; the complete_profile file itself is
            // left to whoever writes it. File-path getters below follow this pattern, while
            // directory getters create the final directory and end with a separator.
            var temp = StringBuffer(userBaseDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("complete_profile")
            return temp.toString()
        }

    fun getDefaultQaPath(): String {
        // A function rather than a property, but like the file-path properties it creates only
        // userSourceDir.
        var temp = StringBuffer(userSourceDir)
        val dir = File(temp.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        temp = temp.append("default_qa")
        return temp.toString()
    }

    /**
     * Adds its own separator and creates nothing, so the Profile directory may not exist yet.
     */
    val profileDir: String
        /**
         * Profile directory
         *
         * @return [baseDir] / Profile
         */
        get() = baseDir + File.separator + "Profile"
    val questionFrequencyPath: String
        /**
         * Question frequency record file path
         *
         * @return [homeDir] / MD5 of user name / source / question_frequency
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("question_frequency")
            return temp.toString()
        }
    val questionHistoryPath: String
        /**
         * Question history record file path
         *
         * @return [homeDir] / MD5 of user name / source / question_history
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("question_history")
            return temp.toString()
        }
    val phoneCountryListPath: String
        /**
         * Country code list of mobile phone numbers
         *
         * @return [baseDir] / phone_country_list
         */
        get() {
            // Under baseDir with no user hash, so one country list serves every account.
            var temp = StringBuffer(baseDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("phone_country_list")
            return temp.toString()
        }
    val recommendControlDir: String
        /**
         * Recommend control directory
         *
         * @return [baseDir] / MD5 of user name / recommend_control /
         */
        get() {
            // Under the baseDir tree, unlike the homeDir-based user directories such as
            // sessionBannerDir.
            val temp = StringBuffer(userBaseDir)
            temp.append("recommend_control")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val firstStorageDir: String
        /**
         * First storage directory
         */
        get() = storage.getPicturesPath()
    val secondStorageDir: String
        /**
         * Second storage directory
         */
        get() = storage.getMoviesPath()
    val sessionBannerDir: String
        /**
         * Session banner directory
         *
         * @return [homeDir] / MD5 of user name / session_banner /
         */
        get() {
            val temp = StringBuffer(userDir)
            temp.append("session_banner")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val signupCompleteInfoDir: String
        /**
         * Storage directory of user registration information
         *
         * @return [homeDir] / signup_complete_info /
         */
        get() {
            // Directly under homeDir with no user hash, so this is shared by all accounts.
            val temp = StringBuffer(homeDir)
            temp.append("signup_complete_info")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }

    /**
     * Finds the file in [sourceDir] whose name contains the source key followed by an underscore.
     *
     * @param sourceKey Source name
     * @return Full path of the found file, or null if there is none
     */
    fun findSourceFile(sourceKey: String): String? {
        // The trailing underscore keeps key "a" from matching a name such as "ab_1", which
        // contains "a" but not "a_".
        val result = FileUtils.findFileContaining(sourceDir, sourceKey + "_")
        // isEmpty treats null and an empty result alike, returning null; otherwise the result is a
        // bare name joined onto sourceDir.
        return if (TextUtils.isEmpty(result)) null else sourceDir + result
    }

    val usedEmojiStickerPath: String
        /**
         * Recently used sticker or emoji sticker path
         *
         * @return [homeDir] / MD5 of user name / source / used_emoji_sticker
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("used_emoji_sticker")
            return temp.toString()
        }
    val groupSendMessageUidListDir: String
        /**
         * Storage directory of uid when sending a group message to users
         *
         * @return [homeDir] / MD5 of user name / group_send_message_uid_list /
         */
        get() {
            val temp = StringBuffer(userDir)
            temp.append("group_send_message_uid_list")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val groupReportListDir: String
        /**
         * Storage directory of the group report list
         *
         * @return [homeDir] / MD5 of user name / group_report_list /
         */
        get() {
            val temp = StringBuffer(userDir)
            temp.append("group_report_list")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val matchListDir: String
        /**
         * Storage directory of the match list
         *
         * @return [homeDir] / MD5 of user name / match_list /
         */
        get() {
            val temp = StringBuffer(userDir)
            temp.append("match_list")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val userSoundDir: String
        /**
         * User sound directory
         *
         * @return [homeDir] / MD5 of user name / user_sound /
         */
        get() {
            val temp = StringBuffer(userDir)
            temp.append("user_sound")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val aiSearchSnapshotPath: String
        /**
         * Snapshot of AI Search
         *
         * @return [userSourceDir]ai_search_snapshot.json
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("ai_search_snapshot.json")
            return temp.toString()
        }
    val appStoreCommentDir: String
        /**
         * The storage directory of the App Store grade
         *
         * @return [homeDir] / MD5 of user name / app_store_comment /
         */
        get() {
            val temp = StringBuffer(userDir)
            temp.append("app_store_comment")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val iconDir: String
        /**
         * Icon cache directory
         *
         * @return Cache storage directory / icon /
         */
        get() {
            val temp = StringBuffer(storage.getCachePath())
            temp.append("icon")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    val chatLevelDir: String
        /**
         * Chat level directory
         *
         * @return [homeDir] / MD5 of user name / source / chat_level /
         */
        get() {
            val temp = StringBuffer(userSourceDir)
            temp.append("chat_level")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    /**
     * Most children are appended straight after this value, so storage.filesPath is relied on to
     * end with a separator.
     */
    private val baseDir: String
        /**
         * Base storage directory
         */
        private get() = storage.getFilesPath()

    val sourceDir: String
        /**
         * Shared source directory
         *
         * @return [homeDir] / source /
         */
        get() {
            // Shared by all accounts; per-account sources go under userSourceDir instead.
            val temp = StringBuffer(homeDir)
            temp.append("source")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }

    /**
     * Home storage directory
     */
    val homeDir: String
        get() = storage.getExternalFilesPath()

    /**
     * Fake location data file path
     *
     * @return [homeDir] / MD5 of user name / source / fake_location
     */
    val fakeLocationPath: String
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("fake_location")
            return temp.toString()
        }
    val favoriteStickerPath: String
        /**
         * My sticker list
         *
         * @return [homeDir] / MD5 of user name / source / favorite_sticker
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("favorite_sticker")
            return temp.toString()
        }
    val ignoreNotificationSessionsPath: String
        /**
         * Conversation list of no push notifications
         *
         * @return [homeDir] / MD5 of user name / source / ignore_notification_sessions
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("ignore_notification_sessions")
            return temp.toString()
        }
    val inviteFaceDetectPath: String
        /**
         * Invite face detection data file path
         *
         * @return [homeDir] / MD5 of user name / source / invite_face_detect
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("invite_face_detect")
            return temp.toString()
        }
    val myLastQuestionsPath: String
        /**
         * The storage path of the latest user question list
         *
         * @return [homeDir] / MD5 of user name / source / my_last_questions
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("my_last_questions")
            return temp.toString()
        }
    val lastSessionsPath: String
        /**
         * The session selected recently
         *
         * @return [homeDir] / MD5 of user name / source / last_sessions
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("last_sessions")
            return temp.toString()
        }
    val localMessageDir: String
        /**
         * Local message storage directory
         *
         * @return [homeDir] / MD5 of user name / source / local_message /
         */
        get() {
            val temp = StringBuffer(userSourceDir)
            temp.append("local_message")
            temp.append(File.separator)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            return temp.toString()
        }
    /**
     * Nothing creates the log directory here; a writer must create it before opening the file.
     */
    val cacheLogPath: String
        /**
         * Cache log file
         */
        get() = (homeDir + "log") + File.separator + "cache.log"
    val logPath: String
        /**
         * Log file for the current date
         */
        get() {
            // Recomputed from the current time on every access, so a caller that keeps one value
            // keeps writing to the same file after the date changes.
            return homeDir + "log" + File.separator + TimeFormatter.formatDate(
                System.currentTimeMillis()
            ) + ".log"
        }
    val loginFreePath: String
        /**
         * Login-free data file path
         *
         * @return [baseDir] / MD5 of user name / login_free
         */
        get() {
            var temp = StringBuffer(userBaseDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("login_free")
            return temp.toString()
        }
    val pelreVoQuestionsPath: String
        /**
         * The storage path of the love test questions
         *
         * @return [baseDir] / MD5 of user name / love_test_questions
         */
        get() {
            var temp = StringBuffer(userBaseDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("love_test_questions")
            return temp.toString()
        }
    val matchHelloWordsPath: String
        /**
         * Session list of matching hello words
         *
         * @return [homeDir] / MD5 of user name / source / match_hello_words
         */
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("match_hello_words")
            return temp.toString()
        }

    /**
     * @return [homeDir] / MD5 of user name /
     */
    private val userDir: String
        /**
         * Keyed by the MD5 of the session's user name, read on every access, so signing in as
         * another account moves every per-user path. Segments are appended without a separator, so
         * homeDir must end with one.
         */
        private get() = homeDir + HashUtil.md5(
            GalnoToApplication.getSessionManager().getUserId()
        ) + File.separator

    /**
     * @return [userDir] / source /
     */
    private val userSourceDir: String
        /**
         * Only a path; getters that use it run mkdirs themselves.
         */
        private get() = userDir + "source" + File.separator
    private val userBaseDir: String
        /**
         * Same user hash as userDir but rooted at baseDir, so the two per-user trees sit in
         * different storage roots and a file is only found under the root it was written to.
         */
        private get() = baseDir + HashUtil.md5(GalnoToApplication.getSessionManager().getUserId()) + File.separator
    /**
     * Creates baseDir only, never a directory for name; the result is a file path straight under
     * baseDir, shared by all accounts. A null name is appended as the text "null".
     */
    private fun getOrCreateDir(name: String?): String {
        val temp = StringBuffer(baseDir)
        val dir = File(temp.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return temp.append(name).toString()
    }

    /**
     * Both AI help files sit directly in the shared baseDir, so they are the same for every
     * account on the device.
     */
    val garriMexMessage356Path: String
        get() = getOrCreateDir("message_ai_help_356")
    val garriMexMessagePath: String
        get() = getOrCreateDir("message_ai_help")

    val messageOpenNotificationPath: String
        get() {
            // Per-user under baseDir, so it is kept apart from the homeDir-based files of the same
            // account.
            var temp = StringBuffer(userBaseDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("message_open_notification")
            return temp.toString()
        }
    val msgCustomTalkPath: String
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("msg_custeom_talk")
            return temp.toString()
        }
    val msgSortSystemTalkPath: String
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("msg_sort_system_talk")
            return temp.toString()
        }
    /**
     * Saved group ids
     *
     * @return [homeDir] / MD5 of user name / source / saved_gids
     */
    val savedGidsCachePath: String
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("saved_gids")
            return temp.toString()
        }
    /**
     * Today's uids, with the day they belong to
     *
     * @return [homeDir] / MD5 of user name / source / daily_uids
     */
    val dailyUidsCachePath: String
        get() {
            var temp = StringBuffer(userSourceDir)
            val dir = File(temp.toString())
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdirs()
            }
            temp = temp.append("daily_uids")
            return temp.toString()
        }

    companion object
}
