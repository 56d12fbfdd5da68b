/*
 * Builds the absolute paths of the app's cache files and folders on top of the base directories
 * that FileManager reports, and creates missing folders along the way. Most paths are per user: a
 * folder named by Md5Util.md5 of the current userUnique sits under the external or internal base,
 * and many files live in its "source" subfolder. Methods that return a file name create only its
 * parent folder. Methods that return a folder end it with a separator and create that folder
 * itself. The user hash is read on every call, so paths follow whichever user is current at the
 * moment of the call.
 */
package com.zendator.galnoto.tools.file

import app.crypto.HashUtil as Md5Util
import android.content.Context
import android.text.TextUtils
import com.zendator.framework.utils.DateUtils
import com.zendator.library.storage.file.FileManager
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import java.io.File

/**
 * 文件统一管理
 */
class GalnoToFileBrowser(context: Context) {

    /**
     * Every base directory used here comes from this object: the internal, external, available
     * app-file, image and video roots.
     */
    private val fileManager: FileManager

    init {
        // Built once per browser from the given context, so each browser carries its own
        // FileManager.
        fileManager = FileManager(context)
    }

    /**
     * 泛内部路径缓存
     */
    private fun getInternalFilePath(): String {
        return fileManager.internalFilePath
    }

    /**
     * 泛内部路径缓存-获取带有内部标识符的文件名
     */
    private fun buildInternalFile(indicate: String): String {
        // The name is appended straight onto internalFilePath with no separator between them, so
        // the file lands inside that folder only when the base string ends in one.
        val buffer = StringBuffer(getInternalFilePath())
        val internalFilePath = File(buffer.toString())
        // Only the base folder is created here; the returned string is a file path, and the file
        // itself is not made.
        if (!internalFilePath.exists() || !internalFilePath.isDirectory) {
            internalFilePath.mkdirs()
        }
        return buffer.append(indicate).toString()
    }
    /**
     * 泛外部路径缓存
     */
    fun getExternalFilePath(): String {
        // Public, unlike the internal base getter, and returned unchanged from FileManager.
        return fileManager.externalFilePath
    }
    /**
     * 当前用户相关的外部目录
     */
    private fun getUserExternalFilePath(): String {
        val buffer = StringBuffer(getExternalFilePath())
        // The folder name is a hash of userUnique, read from the application data on every call.
        // Two users on one device therefore get separate trees, and a change of user moves every
        // per-user path.
        buffer.append(  Md5Util.md5(GalnoToApplication.getGalnoToData().userUnique))
        buffer.append(File.separator)
        return buffer.toString()
    }

    private fun getUserExternalSourceFilePath(): String {
        // Example: with an external base "E/" and a user hash "H", this yields "E/H/source/", and
        // getFavoriteStickerFileName then returns "E/H/source/favorite_sticker".
        return "${getUserExternalFilePath()}${SOURCE_DIR}${File.separator}"
    }

    /**
     * Unlike buildInternalFile, this puts an explicit separator after the internal base before the
     * hash.
     */
    private fun getUserInternalFilePath(): String {
        // The hashed user folder under the internal file path, plus a separator.
        return "${getInternalFilePath()}${File.separator}${Md5Util.md5(GalnoToApplication.getGalnoToData().userUnique)}${File.separator}"
    }

    /**
     * Returns a file path in the user's source folder; the folder is created if absent, but the
     * file is not. The getters below with the same shape differ only in the constant they append.
     */
    fun getFavoriteStickerFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        // mkdirs reports failure only by returning false, which nothing here checks, so the path
        // is returned whether or not the folder exists afterwards.
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(FAVORITE_STICKER).toString()
    }

    /**
     * 用过的贴纸(Emoji)
     */
    fun getUsedEmojiStickerFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(USED_EMOJI_STICKER).toString()
    }

    /**
     * Unlike the file getters, this appends the name and a separator before the check, so the
     * named subfolder itself is created and returned.
     */
    fun getAppStoreComment(): String {
        val buffer = StringBuffer(getUserExternalFilePath())
        buffer.append(APP_STORE_COMMENT)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getIgnoreNotificationSessionFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(IGNORE_NOTIFICATION_SESSIONS).toString()
    }

    fun getMyQuestionFrequencyFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(QUESTION_FREQUENCY).toString()
    }

    fun getMyQuestionHistoryFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(QUESTION_HISTORY).toString()
    }

    fun getMatchHelloWordsFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(MATCH_HELLO_WORDS).toString()
    }

    fun getLastQuestionsFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(MY_LAST_QUESTIONS).toString()
    }

    fun getMyDefaultQaFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(DEFAULT_QA).toString()
    }

    fun getMsgCustomTalkFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(MSG_CUSTEOM_TALK).toString()
    }
    fun getMsgSortSystemTalkFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(MSG_SORT_SYSTEM_TALK).toString()
    }

    fun getLastSessionsFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(LAST_SESSIONS).toString()
    }

    fun getMessageGarriMexFileName(): String {
        // Kept in the shared internal folder rather than under the user hash, so the same file
        // serves every user on the device.
        return buildInternalFile(MESSAGE_AI_HELP)
    }

    fun getMessageGarriMex356FileName(): String {
        return buildInternalFile(MESSAGE_AI_HELP_356)
    }

    fun getAiSearchSnapshotFileName(): String {
        // The snapshot name already carries a .json extension; the other names in this source
        // folder are appended bare.
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(AI_SEARCH_SNAPSHOT).toString()
    }

    fun getFakeLocationFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(FAKE_LOCATION).toString()
    }

    fun getInviteFaceDetectFileName(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        val sourcePath = File(buffer.toString())
        if (!sourcePath.exists() || !sourcePath.isDirectory) {
            sourcePath.mkdirs()
        }
        return buffer.append(INVITE_FACE_DETECT).toString()
    }

    /**
     * Built on the shared external base rather than the user folder, so this folder is common to
     * all users.
     */
    fun getSignupCompleteInfo(): String  {
        val buffer = StringBuffer(getExternalFilePath())
        buffer.append(SIGNUP_COMPLETE_INFO)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getSessionBannerPath(): String {
        val buffer = StringBuffer(getUserExternalFilePath())
        buffer.append(SESSION_BANNER)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getUserMatchList(): String  {
        val buffer = StringBuffer(getUserExternalFilePath())
        buffer.append(MATCH_LIST)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getUserSoundPath(): String  {
        val buffer = StringBuffer(getUserExternalFilePath())
        buffer.append(USER_SOUND)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getUserGroupReportList(): String  {
        val buffer = StringBuffer(getUserExternalFilePath())
        buffer.append(GROUP_REPORT_LIST)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getUserGroupMessageSendUidList(): String  {
        val buffer = StringBuffer(getUserExternalFilePath())
        buffer.append(GROUP_SEND_MESSAGE_UID_LIST)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getLogFileName(): String {
        // Produces one log file name per calendar day, named by DateUtils.getYYYYMMDD of the
        // current time; the log folder is not created here.
        return "${getExternalFilePath()}${LOG}${File.separator}${DateUtils.getYYYYMMDD(System.currentTimeMillis())}.log"
    }

    fun getLogCacheFileName(): String {
        // A fixed name in the same log folder as getLogFileName, independent of the date.
        return "${getExternalFilePath()}${LOG}${File.separator}cache.log"
    }

    fun getLoginFreePath(): String {
        // The per-user internal folder is created first, and LOGIN_FREE is then appended as the
        // file name.
        val buff = StringBuffer(getUserInternalFilePath())
        val fLoginFreePath = File(buff.toString())
        if (!fLoginFreePath.exists() || !fLoginFreePath.isDirectory) {
            fLoginFreePath.mkdirs()
        }
        return buff.append(LOGIN_FREE).toString()
    }

    fun getCompleteProfilePath(): String {
        val buff = StringBuffer(getUserInternalFilePath())
        val fLoginFreePath = File(buff.toString())
        if (!fLoginFreePath.exists() || !fLoginFreePath.isDirectory) {
            fLoginFreePath.mkdirs()
        }
        buff.append(COMPLETE_PROFILE)
        return buff.toString()
    }

    fun getMyProfileFileName(): String {
        // Not per user and creates no folder: the name sits directly under the internal base after
        // an added separator.
        return "${getInternalFilePath()}${File.separator}${MY_PROFILE}"
    }

    fun getPelreVoQuestionsFileName(): String {
        val buff = StringBuffer(getUserInternalFilePath())
        val fPelreVoQuestions = File(buff.toString())
        if (!fPelreVoQuestions.exists() || !fPelreVoQuestions.isDirectory) {
            fPelreVoQuestions.mkdirs()
        }

        return buff.append(LOVE_TEST_QUESTIONS).toString()
    }

    fun getPhoneCountryListFileName(): String {
        // Uses the shared internal base, so the country list is one file for all users; it is
        // appended without a separator, as in buildInternalFile.
        val buff = StringBuffer(getInternalFilePath())
        val fPhoneCountryList = File(buff.toString())
        if (!fPhoneCountryList.exists() || !fPhoneCountryList.isDirectory) {
            fPhoneCountryList.mkdirs()
        }
        return buff.append(PHONE_COUNTRY_LIST).toString()
    }

    fun getMessageOpenNotification(): String {
        val buff = StringBuffer(getUserInternalFilePath())
        val fMessageOpenNotification = File(buff.toString())
        if (!fMessageOpenNotification.exists() || !fMessageOpenNotification.isDirectory) {
            fMessageOpenNotification.mkdirs()
        }

        return buff.append(MESSAGE_OPEN_NOTIFICATION).toString()
    }

    fun getRecommendControl(): String {
        // Creates and returns a per-user internal folder, unlike the neighbouring internal
        // getters, which return file names.
        val buffer = StringBuffer(getUserInternalFilePath())
        buffer.append(RECOMMEND_CONTROL)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    /**
     * 外部路径默认
     */
    fun getDefaultSourcePath(): String {
        // A shared external "source" folder, separate from the per-user source folder built by
        // getUserExternalSourceFilePath.
        val buffer = StringBuffer(getExternalFilePath())
        buffer.append(SOURCE_DIR)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getSourceFileName(sourceKey: String): String? {
        // Looks up a file in the default source folder by sourceKey followed by "_", so a key
        // "splash" is searched as "splash_". A null or empty answer, both of which
        // TextUtils.isEmpty accepts, gives null.
        val name = FileUtils.findFileContaining(getDefaultSourcePath(), "${sourceKey}_")
        return if (TextUtils.isEmpty(name)) {
            null
        } else {
            "${getDefaultSourcePath()}$name"
        }
    }

    fun getLocalMessagePath(): String {
        // Local messages get their own subfolder inside the per-user source folder, created and
        // returned with a trailing separator.
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        buffer.append(LOCAL_MESSAGE)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getCameraImageFilePath(): String {
        // Based on FileManager's available app path rather than the user folder, so camera images
        // are shared by all users.
        val buffer = StringBuffer(fileManager.availableAppFilePath)
        buffer.append(ICON_DIR)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    fun getSaveImageFilePath(): String {
        // Passed straight through from FileManager; no folder is created here.
        return fileManager.saveImageFilePath
    }

    fun getSaveVideoFilePath(): String {
        return fileManager.saveVideoFilePath
    }

    fun getUpdateApkFilePath(): String {
        // The update folder sits under the available app path and is created on demand; the
        // returned string ends in a separator so a file name can follow.
        val bufferDbPath = StringBuffer(fileManager.availableAppFilePath)
        bufferDbPath.append(UPDATE_DIR)
        bufferDbPath.append(File.separator)
        val updateDir = File(bufferDbPath.toString())
        if (!updateDir.exists() || !updateDir.isDirectory) {
            updateDir.mkdirs()
        }
        return bufferDbPath.toString()
    }

    /**
     * 聊天等级相关文件存储
     */
    fun getChatLevelPath(): String {
        val buffer = StringBuffer(getUserExternalSourceFilePath())
        // Chat level data gets a per-user source subfolder, returned with a trailing separator.
        buffer.append(CHAT_LEVEL)
        buffer.append(File.separator)
        val dir = File(buffer.toString())
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        return buffer.toString()
    }

    companion object {

        /**
         * The names below are folder or file names relative to the base path that each getter
         * picks; only AI_SEARCH_SNAPSHOT carries an extension.
         */
        private const val SIGNUP_COMPLETE_INFO = "signup_complete_info"

        private const val SESSION_BANNER = "session_banner"

        private const val MATCH_LIST = "match_list"

        private const val USER_SOUND = "user_sound"

        private const val GROUP_REPORT_LIST = "group_report_list"

        private const val GROUP_SEND_MESSAGE_UID_LIST = "group_send_message_uid_list"

        private const val COMPLETE_PROFILE = "complete_profile"
        private const val MY_PROFILE = "Profile"
        private const val LOVE_TEST_QUESTIONS = "love_test_questions"
        private const val PHONE_COUNTRY_LIST = "phone_country_list"
        private const val MESSAGE_OPEN_NOTIFICATION = "message_open_notification"
        private const val MESSAGE_HOBBY_MUSIC_USED = "message_hobby_music_used"
        private const val MESSAGE_HOBBY_MOVIE_USED = "message_hobby_movie_used"
        private const val MESSAGE_HOBBY_BOOK_USED = "message_hobby_book_used"
        private const val RECOMMEND_CONTROL = "recommend_control"
        private const val LOG = "log"
        private const val LOCAL_MESSAGE = "local_message"
        private const val ICON_DIR = "icon"
        private const val IMAGE = "image"
        /**
         * Used both by the shared default source folder and by the per-user source folder.
         */
        private const val SOURCE_DIR = "source"
        private const val UPDATE_DIR = "update"

        private const val CHAT_LEVEL = "chat_level"

        private const val AI_SEARCH_SNAPSHOT = "ai_search_snapshot.json"
        private const val FAKE_LOCATION = "fake_location"
        private const val INVITE_FACE_DETECT = "invite_face_detect"
        private const val APP_STORE_COMMENT = "app_store_comment"
        private const val FAVORITE_STICKER = "favorite_sticker"
        private const val USED_EMOJI_STICKER = "used_emoji_sticker"
        private const val MESSAGE_AI_HELP = "message_ai_help"
        private const val MESSAGE_AI_HELP_356 = "message_ai_help_356"
        private const val MY_LAST_QUESTIONS = "my_last_questions"
        private const val QUESTION_FREQUENCY = "question_frequency"
        // Hello聊天用语
        private const val MATCH_HELLO_WORDS = "match_hello_words"
        private const val QUESTION_HISTORY = "question_history"
        private const val MSG_CUSTEOM_TALK = "msg_custeom_talk"
        private const val MSG_SORT_SYSTEM_TALK = "msg_sort_system_talk"
        private const val DEFAULT_QA = "default_qa"
        private const val LAST_SESSIONS = "last_sessions"
        private const val TOPIC_INSPIRATION_SHOWED = "topic_inspiration_showed"
        private const val LOGIN_FREE = "login_free"

        private const val IGNORE_NOTIFICATION_SESSIONS = "ignore_notification_sessions"
    }
}
