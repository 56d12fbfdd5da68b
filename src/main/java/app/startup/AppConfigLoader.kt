/*
 * Loads and refreshes startup configuration by grouping background tasks into separate
 * ConfigTaskQueue instances, each filled and flushed by one public entry point. The constructor
 * builds a throwaway queue with a notification status report, a source config fetch based on
 * stored versions, and a legacy key cleanup, and flushes it at once. It also puts two tasks into
 * the cleanup queue ahead of whatever cleanup() adds. Each task is a private ConfigTask subclass:
 * its isReady getter states the preconditions (login, account data, stored versions), and its
 * execute edits preferences or sends a request. The request callbacks write results to
 * preferences, cache files, the account or the event bus. The "source_versions" preference links
 * two tasks: SourceVersionTask stores it, and SourceConfigTask reads it when it is given no
 * version list.
 */
package app.startup

import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.app.NotificationManagerCompat
import app.account.RefreshLoginRequest
import app.agree.api.RecentQaRequest
import app.kit.FeatureFlags
import app.api.AppVersionCheckApi
import app.api.UpdatePreferenceApi
import app.config.ConfigTaskQueue
import app.event.EventData
import app.event.bus.EventBus
import app.launcher.PelnoVelProfileUpdater
import app.log.AppLog
import app.matchmaking2.SessionBannerApi
import app.preferences.PrefsStore
import app.preferences.PreferenceStoreProvider
import app.user.request.MyProfileRequest
import agree.quest.RecentQaCache
import async.task.ConfigTask
import callback.LoginCallback
import chat.storage.GsonCacheStore
import chat.storage.JsonCacheStore
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.RecentQaBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.api.base.RetryableRequest
import com.zendator.galnoto.message.beans.SessionBannerBean
import com.zendator.galnoto.user.beans.CheckUpdateBean
import com.zendator.galnoto.user.beans.SourceConfigBean
import com.zendator.galnoto.user.beans.SourceVersion
import com.zendator.shared.data.user.MyProfileBean
import config.VersionConfig
import app.util.CollectionUtils
import executor.BackgroundExecutor
import java.io.IOException
import livephoto.LivePhotoCache
import qaanswer.QaAnswerRepository

/**
 * Holds one queue per entry point so tasks from one call stay apart from the others. The startup
 * and access queues are filled only while empty. The location, source, source update and cleanup
 * queues gain new tasks on every call.
 */
class AppConfigLoader {
    private val locationQueue: ConfigTaskQueue
    private val accessQueue: ConfigTaskQueue
    private val resetQueue: ConfigTaskQueue
    private val sourceQueue: ConfigTaskQueue
    private val sourceUpdateQueue: ConfigTaskQueue
    private val startupQueue: ConfigTaskQueue
    private val cleanupQueue: ConfigTaskQueue

    init {
        // This queue is local, so its three tasks are enqueued and flushed once during
        // construction and no reference to it is kept. Passing null to SourceConfigTask makes it
        // fall back to the stored "source_versions" list.
        val initQueue = ConfigTaskQueue()
        initQueue.enqueue(NotificationStatusTask())
        initQueue.enqueue(SourceConfigTask(null))
        initQueue.enqueue(CleanupTask())
        initQueue.flush()
        accessQueue = ConfigTaskQueue()
        sourceQueue = ConfigTaskQueue()
        sourceUpdateQueue = ConfigTaskQueue()
        resetQueue = ConfigTaskQueue()
        startupQueue = ConfigTaskQueue()
        cleanupQueue = ConfigTaskQueue()
        // These two tasks sit in cleanupQueue from construction, ahead of the SourceVersionTask
        // and SessionBannerTask that each cleanup() call appends.
        cleanupQueue.enqueue(ClearSessionCacheTask())
        cleanupQueue.enqueue(InitAppTask())
        locationQueue = ConfigTaskQueue()
    }

    fun startup() {
        // The empty check keeps repeated startup() calls from adding another update check and QA
        // task while earlier ones are still queued; the flush runs either way.
        if (startupQueue.isEmpty) {
            startupQueue.enqueue(TestUpdateTask())
            startupQueue.enqueue(QaConfigTask())
        }
        startupQueue.flush()
    }

    fun reportLocation() {
        // Unlike startup(), there is no empty check here, so every call appends a new
        // LocationReportTask before flushing.
        locationQueue.enqueue(LocationReportTask())
        locationQueue.flush()
    }

    fun reset() {
        resetQueue.flush()
    }

    fun reportAccess(accessId: String, accessToken: String, callback: LoginCallback?) {
        // The empty guard means a second call while a task is queued ignores the new id, token and
        // callback and only flushes. The listener receives the result when AccessReportCallback
        // calls finish() or fail().
        if (accessQueue.isEmpty) {
            val task: ConfigTask = AccessReportTask(accessId, accessToken)
            task.setListener(callback)
            accessQueue.enqueue(task)
        }
        accessQueue.flush()
    }

    fun loadSourceVersions(versions: MutableList<SourceVersion>?) {
        // A null or empty list makes SourceConfigTask read the stored "source_versions" preference
        // instead. Each call queues three new tasks: source files, QA config and the session
        // banner.
        sourceQueue.enqueue(SourceConfigTask(versions))
        sourceQueue.enqueue(QaConfigTask())
        sourceQueue.enqueue(SessionBannerTask())
        sourceQueue.flush()
    }

    fun updateSources(versions: MutableList<SourceVersion>?) {
        // This is the same as loadSourceVersions() but without the session banner task.
        sourceUpdateQueue.enqueue(SourceConfigTask(versions))
        sourceUpdateQueue.enqueue(QaConfigTask())
        sourceUpdateQueue.flush()
    }

    fun cleanup() {
        // SourceVersionTask waits 1.5 seconds before refreshing the login. Its response rewrites
        // the stored source version list that later SourceConfigTask instances read.
        cleanupQueue.enqueue(SourceVersionTask())
        cleanupQueue.enqueue(SessionBannerTask())
        cleanupQueue.flush()
    }

    /**
     * Asks the server for an app update and tags the answer with the local test settings before
     * broadcasting it. It is always ready.
     */
    private class TestUpdateTask : ConfigTask() {
        override fun execute() {
            val versionCode: Int = PreferenceStoreProvider.getStore().getInt("test_update_version_code", 0)
            AppLog.debugFormat("test_version", "test version %d", versionCode)
            // A stored test version code replaces the fixed version sent for the update check
            val checkVersion: Int = if (versionCode > 0) versionCode else 80201
            AppVersionCheckApi().send("LoadConfig_000000", checkVersion, TestUpdateCallback(versionCode))
        }

        override val isReady: Boolean
            get() = true

        private class TestUpdateCallback(private val versionCode: Int) : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                // On error the event carries only the "LoadConfig" tag and no bean, so listeners
                // of "check_update_result" hear back on failure too.
                EventBus.dispatch("check_update_result", "LoadConfig")
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as CheckUpdateBean?)
            }

            /**
             * The event is sent even when the bean is null, in which case the payload is null. The
             * test server flag is applied only when the "test_update_switch" preference is true.
             */
            fun handleResult(bean: CheckUpdateBean?) {
                if (bean != null) {
                    if (versionCode > 0) {
                        bean.setTestVersionCode(versionCode)
                    }
                    if (PreferenceStoreProvider.getStore().getBoolean("test_update_switch", false)) bean.setTestServer(true)
                }
                val event = EventData("LoadConfig")
                event.payload = bean
                EventBus.dispatchWithData("check_update_result", event)
            }
        }
    }

    /**
     * Prunes old live photo cache entries, passing the application instance; it has no
     * preconditions.
     */
    private class InitAppTask : ConfigTask() {
        override fun execute() {
            LivePhotoCache.Companion.pruneOldCache(GalnoToApplication.getInstance())
        }

        override val isReady: Boolean
            get() = true
    }

    /**
     * Clears one-time UI flags from preferences so their guides and bubbles can show again. The
     * two answer switch keys are per user, prefixed with the user id, and are removed only while a
     * user is logged in.
     */
    private class ClearSessionCacheTask : ConfigTask() {
        override fun execute() {
            val store: PrefsStore = PreferenceStoreProvider.getStore()
            store.remove("session_ai_help_bubble_showed")
            if (GalnoToApplication.getSessionManager().isLoggedIn()) {
                val uid: String? = GalnoToApplication.getSessionManager().getUserId()
                store.remove(uid + "_SWITCH_ANSWER_FUNCTIONAL_CLICKED")
                store.remove(uid + "_SWITCH_ANSWER_FEATURE_CLICKED")
            }
            // The AppStateStore object is used as its StateKeys type here, and the four key names
            // are read from it.
            val stateKeys: AppStateStore.StateKeys = AppStateStore
            store.remove(stateKeys.profileCommentGuideBubbleShown)
            store.remove(stateKeys.flashGuideLastShownAt)
            store.remove(stateKeys.flashGuideActiveCloseCount)
            store.remove("test_flash_guide_window_start_minute")
            store.remove("test_flash_guide_window_end_minute")
        }

        override val isReady: Boolean
            get() = true
    }

    /**
     * Sends the session's stored location to the server and, on success, copies it into the saved
     * account.
     */
    private class LocationReportTask : ConfigTask() {
        override fun execute() {
            val api: UpdatePreferenceApi = UpdatePreferenceApi("LoadConfig_000000")
            val location: MutableList<Double> = ArrayList<Double>()
            if (GalnoToApplication.getSessionManager().getLocation() != null) {
                // The session location is read again for each field. The list is ordered longitude
                // first, then latitude, and the same list object goes to the callback.
                val position: String = GalnoToApplication.getSessionManager().getLocation()!!.address()
                location.add(GalnoToApplication.getSessionManager().getLocation()!!.longitude)
                location.add(GalnoToApplication.getSessionManager().getLocation()!!.latitude)
                api.updateLocationDisabled(false, position, location, LocationCallback(location))
            }
        }

        /**
         * Ready only when logged in, a location exists, the account is loaded, and the account's
         * posOption is anything except 1.
         */
        override val isReady: Boolean
            get() = GalnoToApplication.getSessionManager() != null && GalnoToApplication.getSessionManager().isLoggedIn() && GalnoToApplication.getSessionManager().getLocation() != null && !RuntimeRegistry.lazyAccountId.getAccount().isEmpty && RuntimeRegistry.lazyAccountId.getAccount().settings.posOption != 1

        private class LocationCallback(private val list: MutableList<Double>) : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as String?)
            }

            fun handleResult(res: String?) {
                val runtimeServices: RuntimeRegistry = RuntimeRegistry
                // The account is written only when posOption is exactly 0. For example, posOption
                // 2 passes isReady and sends the request, but the reply does not update the
                // account. The address is re-read from the session at reply time, while the
                // coordinates are the ones that were sent.
                if (runtimeServices.lazyAccountId.getAccount().isEmpty || runtimeServices.lazyAccountId.getAccount().settings.posOption != 0) return
                runtimeServices.lazyAccountId.getAccount().user.position = GalnoToApplication.getSessionManager().getLocation()?.address()
                runtimeServices.lazyAccountId.getAccount().user.location = list
                runtimeServices.lazyAccountId.save()
            }
        }
    }

    /**
     * Reports whether notifications are currently enabled through a profile request. The returned
     * profile is then applied locally.
     */
    private class NotificationStatusTask : ConfigTask() {
        override fun execute() {
            val callback: ProfileUpdateCallback = ProfileUpdateCallback()
            val request: MyProfileRequest = MyProfileRequest("LoadConfig_000000")
            val enabled: Boolean = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
            request.requestWithNotice(enabled, callback)
        }

        /**
         * Runs only for a logged-in session whose account reports needsRefresh().
         */
        override val isReady: Boolean
            get() = GalnoToApplication.getSessionManager() != null && GalnoToApplication.getSessionManager().isLoggedIn() && RuntimeRegistry.lazyAccountId.needsRefresh()

        private class ProfileUpdateCallback : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as MyProfileBean?)
            }

            // On success, "edit_info" is dispatched even when the profile is null. Errors are
            // dropped without an event.
            fun handleResult(profile: MyProfileBean?) {
                if (profile != null) {
                    PelnoVelProfileUpdater.updateProfile(profile)
                }
                EventBus.dispatch("edit_info", "LoadConfig")
            }
        }
    }

    /**
     * Downloads the latest QA data. For isShe accounts it merges server and cached questions into
     * the question history file; for other accounts it saves question and answer pairs. It then
     * records the QA version so the same data is not fetched again.
     */
    private class QaConfigTask : ConfigTask() {
        /**
         * Set by the isReady getter and read by the callback, so its value is only meaningful
         * after isReady has been evaluated; until then it is 0.
         */
        private var storedVersion = 0

        override fun execute() {
            val request: RecentQaRequest = RecentQaRequest("LoadConfig_000000")
            request.start(object : HttpCallback<Any?> {
                override fun onError(code: Int, msg: String) {
                }

                override fun onSuccess(data: Any?) {
                    handleResult(data as RecentQaBean?)
                }

                fun handleResult(bean: RecentQaBean?) {
                    val runtimeServices: RuntimeRegistry = RuntimeRegistry
                    if (bean == null) return
                    // The recent QA cache is filled before the version check, so an isShe account
                    // with an empty cache gets it refilled even when the stored version is already
                    // current.
                    if (runtimeServices.lazyAccountId.getAccount().isShe) {
                        RecentQaCache.initFromBean(bean!!)
                    }
                    val result: RecentQaBean = bean!!
                    // This stops when the server version is not newer. For example, stored 5 and
                    // server 5 returns here, while stored 4 and server 5 continues.
                    if (storedVersion >= result.qaVersion) return
                    try {
                        if (runtimeServices.lazyAccountId.getAccount().isShe) {
                            val path: String = GalnoToApplication.getInstance().mediaManager.myLastQuestionsPath
                            var oldName: String? = FileUtils.findFileContaining(GalnoToApplication.getInstance().mediaManager.sourceDir, "questionSuggest")
                            // A match containing "questionSuggestV2" is discarded, so only another
                            // questionSuggest file is merged below.
                            if (oldName != null && oldName.contains("questionSuggestV2")) {
                                oldName = null
                            }
                            val sessionQuestions: MutableList<String?> = ArrayList<String?>()
                            if (!CollectionUtils.isEmpty(result.questions)) {
                                if (!CollectionUtils.isEmpty(result.recentQuestions)) {
                                    try {
                                        val oldList: MutableList<String?>? = JsonCacheStore.readList(GalnoToApplication.getInstance().mediaManager.myLastQuestionsPath, String::class.java)
                                        // The server's recent questions are compared with the
                                        // saved list. A changed list clears both remember flags.
                                        // An unchanged list after a one-step version bump sets the
                                        // keep flag: stored 4 and server 5 sets it, while stored 3
                                        // and server 5 leaves both flags as they were.
                                        if (result.recentQuestions != oldList) {
                                            PreferenceStoreProvider.getStore().putBoolean(AppStateStore.matchRememberLastQuestion, false)
                                            PreferenceStoreProvider.getStore().putBoolean(AppStateStore.lastQuestKeepQuestions, false)
                                        } else if (storedVersion == result.qaVersion - 1) {
                                            PreferenceStoreProvider.getStore().putBoolean(AppStateStore.lastQuestKeepQuestions, true)
                                        }
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                    // The recent questions file is rewritten even if reading the
                                    // old list threw. This branch runs only when the server also
                                    // sent questions.
                                    FileUtils.writeText(path, JSON.toJSONString(result.recentQuestions))
                                }
                                sessionQuestions.addAll(result.questions)
                            }
                            // oldName is null when no file matched or the V2 file was discarded,
                            // and TextUtils.isEmpty treats null as empty, so the merge is skipped.
                            if (!TextUtils.isEmpty(oldName)) {
                                val oldQuestions: MutableList<String?> = ArrayList<String?>()
                                val cachedList: MutableList<String?>? = JsonCacheStore.readList(GalnoToApplication.getInstance().mediaManager.sourceDir + oldName, String::class.java)
                                if (cachedList != null && !cachedList.isEmpty()) {
                                    oldQuestions.addAll(cachedList)
                                }
                                // Drop cached questions that the server list already contains
                                if (!sessionQuestions.isEmpty()) {
                                    // Walking from the end lets removeAt(i) run without shifting
                                    // the indices still to be checked. For example, cached [a, b,
                                    // c] with server [b] leaves [a, c], which is appended after
                                    // the server questions.
                                    var i: Int = oldQuestions.size - 1
                                    while (i >= 0) {
                                        if (sessionQuestions.contains(oldQuestions.get(i))) {
                                            oldQuestions.removeAt(i)
                                        }
                                        i--
                                    }
                                }
                                if (!oldQuestions.isEmpty()) {
                                    sessionQuestions.addAll(oldQuestions)
                                }
                            }
                            JsonCacheStore.writeAsync(GalnoToApplication.getInstance().mediaManager.questionHistoryPath, sessionQuestions)
                            // The version is stored only after the history write is queued. If an
                            // IOException or JSONException is thrown earlier, the version stays
                            // old and the task qualifies again later.
                            PreferenceStoreProvider.getStore().putInt(AppStateStore.femaleQuestionVersion, result.qaVersion)
                        } else {
                            if (!CollectionUtils.isEmpty(result.answers)) {
                                val answers: MutableList<SampleQuestAnswerBean?> = ArrayList<SampleQuestAnswerBean?>()
                                var i: Int = 0
                                // Pairs are built by index up to the shorter list. For example, 5
                                // answers and 3 questions give 3 pairs.
                                while (i < result.answers.size && i < result.questions.size) {
                                    val question: String = result.questions.get(i)
                                    val answer: String = result.answers.get(i)
                                    answers.add(SampleQuestAnswerBean(question, answer))
                                    i++
                                }
                                if (!answers.isEmpty()) {
                                    // The answers are saved on the background executor, while the
                                    // version below is stored right away, before that save
                                    // finishes.
                                    BackgroundExecutor.getInstance().execute(Runnable { saveQaAnswers(answers) })
                                }
                            }
                            PreferenceStoreProvider.getStore().putInt(AppStateStore.maleAnswerVersion, result.qaVersion)
                        }
                    } catch (e: IOException) {
                        AppLog.errorWithThrowable("config_load", "load qa error! ", e)
                    } catch (e: JSONException) {
                        AppLog.errorWithThrowable("config_load", "load qa error! ", e)
                    }
                }

                private fun saveQaAnswers(answers: MutableList<SampleQuestAnswerBean?>) {
                    val uid: CharSequence? = GalnoToApplication.getSessionManager().getUserId()
                    // Saving is skipped when the session has no user id. The id is read again for
                    // the repository call.
                    if (uid == null || uid.length == 0) return
                    QaAnswerRepository.getInstance().saveAnswers(GalnoToApplication.getSessionManager().getUserId(), answers)
                }
            })
        }

        override val isReady: Boolean
            get() {
                val runtimeServices: RuntimeRegistry = RuntimeRegistry
                // An empty account returns false before storedVersion is read, so storedVersion
                // keeps its previous value.
                if (runtimeServices.lazyAccountId.getAccount().isEmpty) return false
                storedVersion = if (runtimeServices.lazyAccountId.getAccount().isShe) PreferenceStoreProvider.getStore().getIntValue(AppStateStore.femaleQuestionVersion) else PreferenceStoreProvider.getStore().getIntValue(AppStateStore.maleAnswerVersion)
                if (GalnoToApplication.getSessionManager() == null) return false
                if (!GalnoToApplication.getSessionManager().isLoggedIn()) return false
                val hasRecentQuestions: Boolean = !runtimeServices.lazyAccountId.getAccount().isShe || !RecentQaCache.isEmpty()
                // Ready when the stored version for the account's role is below the account's
                // qaVersion. An isShe account is also ready when the recent QA cache is empty,
                // even with a current version. For example, stored 3 and account 4 is ready.
                return storedVersion < runtimeServices.lazyAccountId.getAccount().qaVersion || !hasRecentQuestions
            }
    }

    /**
     * Waits, then refreshes the login and stores the returned source version list for later source
     * config fetches.
     */
    private class SourceVersionTask : ConfigTask() {
        override fun execute() {
            try {
                // The sleep blocks whatever thread runs execute(). If it is interrupted, the task
                // returns without sending the refresh request.
                Thread.sleep(1500)
            } catch (e: InterruptedException) {
                return
            }
            val request: RefreshLoginRequest = RefreshLoginRequest("LoadConfig_000000", true)
            request.start(SourceVersionCallback())
        }

        override val isReady: Boolean
            get() = true

        private class SourceVersionCallback : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
                // Every error code except -2 sends the user back to login through restartToLogin.
                if (code != -2) {
                    GalnoToApplication.getInstance().restartToLogin(false, true)
                }
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as String?)
            }

            fun handleResult(res: String?) {
                if (res == null) return
                // The "sourceVersions" array is saved as JSON under "source_versions", the key
                // SourceConfigTask reads when constructed without a list. The parsed list is also
                // passed to the push manager when one exists.
                val json: JSONObject = JSON.parseObject(res)
                val sourceArray: String = json.getString("sourceVersions")
                val versions: MutableList<SourceVersion> = JSON.parseArray(sourceArray, SourceVersion::class.java)
                PreferenceStoreProvider.getStore().putString("source_versions", JSON.toJSONString(versions))
                if (GalnoToApplication.getInstance().pushManager != null) {
                    GalnoToApplication.getInstance().pushManager!!.updateSources(versions)
                }
            }
        }
    }

    /**
     * Sends a profile request authenticated with the given access token instead of the default
     * one. The token and id come from reportAccess().
     */
    private class AccessReportTask(private val accessId: String, private val accessToken: String) : ConfigTask() {
        override fun execute() {
            val request: MyProfileRequest = object : MyProfileRequest("LoadConfig_000000") {
                override fun getAccessToken(): String? {
                    return this@AccessReportTask.accessToken
                }

                // The parameters are built inside getParams(): the current time in milliseconds,
                // the access id, and the current notification permission state.
                override fun getParams(): MutableMap<String?, Any?>? {
                    val map: ArrayMap<String?, Any?> = ArrayMap<String?, Any?>()
                    map.put("accessTime", System.currentTimeMillis())
                    map.put("accessId", accessId)
                    val enabled: Boolean = NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled()
                    map.put("allowAppNotice", enabled)
                    return map
                }
            }
            request.start(AccessReportCallback(request, this))
        }

        override val isReady: Boolean
            get() = accessId.length > 0 && accessToken.length > 0

        private class AccessReportCallback(private val request: MyProfileRequest, private val task: AccessReportTask) : HttpCallback<Any?> {
            private var attempts = 0

            // Resends the request up to three attempts before failing the task
            override fun onError(code: Int, msg: String) {
                // attempts counts errors. The first and second errors resend the same request with
                // this callback; the third calls task.fail(msg). At most three requests are sent.
                attempts++
                if (attempts < 3) {
                    request.start(this)
                } else {
                    task.fail(msg)
                }
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as MyProfileBean?)
            }

            /**
             * The profile is applied only when present. The task is finished either way, which
             * reports success to the listener set in reportAccess().
             */
            fun handleResult(profile: MyProfileBean?) {
                if (profile != null) {
                    PelnoVelProfileUpdater.updateProfile(profile)
                }
                task.finish()
            }
        }
    }

    /**
     * Fetches the session banner for a logged-in user, stores it on the user session, and writes
     * it to the banner cache directory.
     */
    private class SessionBannerTask : ConfigTask() {
        override fun execute() {
            SessionBannerApi("LoadConfig_000000").start(SessionBannerCallback())
        }

        override val isReady: Boolean
            get() = GalnoToApplication.getSessionManager().isLoggedIn()

        private class SessionBannerCallback : HttpCallback<Any?> {
            override fun onError(code: Int, msg: String) {
            }

            override fun onSuccess(data: Any?) {
                handleResult(data as SessionBannerBean?)
            }

            fun handleResult(bean: SessionBannerBean?) {
                if (bean == null) return
                // staySeconds becomes an absolute expiry in milliseconds. For example, 30 seconds
                // at time T gives T + 30000. Zero or a negative value stores 0.
                if (bean.staySeconds > 0) {
                    val now: Long = System.currentTimeMillis()
                    bean.stayTime = now + bean.staySeconds * 1000
                } else {
                    bean.stayTime = 0
                }
                GalnoToApplication.getUserSession().sessionBanner = bean
                GsonCacheStore.writeAsync(GalnoToApplication.getAppComponents().getAppEnv().sessionBannerDir, bean)
            }
        }
    }

    companion object

    /**
     * Works out at construction time which named source files are missing or stale, then fetches
     * only those and rewrites the cached files as name_version.
     */
    private class SourceConfigTask(versions: MutableList<SourceVersion>?) : ConfigTask() {
        private val sourceNames: ArrayList<String?>
        private var pendingRequest: RetryableRequest? = null

        init {
            val versionList: MutableList<SourceVersion> = ArrayList<SourceVersion>()
            // A passed, non-empty list wins. Otherwise the stored JSON list is parsed, and a parse
            // failure is logged and leaves the list empty, so nothing is fetched.
            if (versions != null && !versions.isEmpty()) {
                versionList.addAll(versions)
            } else {
                val sourceHistory: String? = PreferenceStoreProvider.getStore().getStringValue("source_versions")
                if (sourceHistory != null && sourceHistory.length != 0) {
                    try {
                        val sources: MutableList<SourceVersion>? = JSON.parseArray(sourceHistory, SourceVersion::class.java)
                        if (sources != null && !sources.isEmpty()) {
                            versionList.addAll(sources)
                        }
                    } catch (e: Exception) {
                        AppLog.errorWithThrowable("load_config_source_version", "load source version data exception : ", e)
                    }
                }
            }
            sourceNames = ArrayList<String?>()
            // Collect the sources whose cached file is missing or older than the known version
            if (!versionList.isEmpty()) {
                val cacheDir: String = GalnoToApplication.getInstance().mediaManager.sourceDir
                for (version: SourceVersion in versionList) {
                    try {
                        // Only entries with a non-empty name that hasKey accepts are considered.
                        // An IllegalAccessException from hasKey skips that entry.
                        if (version.name != null && !version.name.isEmpty() && version.hasKey(version.name!!)) {
                            val oldVersion: String = FileUtils.findFileContaining(cacheDir, version.name + "_")
                            if (oldVersion.length > 0) {
                                try {
                                    // The cached version is the text after "name_". For example,
                                    // name "topics" with file "topics_12" gives 12: server version
                                    // 13 adds "topics", and 12 does not. A non-numeric suffix
                                    // throws, is caught, and the name is not added.
                                    val versionText: String = oldVersion.substring(version.name!!.length + 1)
                                    val oldNumVersion: Int = versionText.toInt()
                                    if (version.version > oldNumVersion) {
                                        sourceNames.add(version.name)
                                    }
                                } catch (e: Exception) {
                                }
                            } else {
                                sourceNames.add(version.name)
                            }
                        }
                    } catch (e: IllegalAccessException) {
                    }
                }
            }
        }

        override fun execute() {
            // The base parameters are extended with the stale names. Results are handled only in
            // parseResponse, which is why start() gets a null callback.
            val request: RetryableRequest = object : RetryableRequest("LoadConfig_000000") {
                override fun getParams(): MutableMap<String?, Any?>? {
                    val params: MutableMap<String?, Any?>? = super.getParams()
                    params!!.put("names", sourceNames)
                    return params
                }

                override fun getUrl(): String {
                    return "https://service.example/aos/v2/getsourcewithnames"
                }

                override fun parseResponse(data: String) {
                    val json: JSONObject = JSON.parseObject(data)
                    val sourceArray: String = json.getString("sourceArray")
                    val sources: MutableList<SourceConfigBean>? = JSON.parseArray(sourceArray, SourceConfigBean::class.java)
                    if (sources == null || sources.isEmpty()) return
                    val cacheDir: String = GalnoToApplication.getInstance().mediaManager.sourceDir
                    for (item: SourceConfigBean in sources) {
                        val oldVersion: String = FileUtils.findFileContaining(cacheDir, item.name + "_")
                        if (!TextUtils.isEmpty(oldVersion)) {
                            if ("signalTopic" == item.name) {
                            }
                            // The old cached file for a name is deleted before the new one is
                            // written. For example, "topics_12" is removed and "topics_13" is
                            // written, matching the name_version pattern that the constructor
                            // parses.
                            FileUtils.deleteFile(cacheDir + oldVersion)
                        }
                        JsonCacheStore.writeAsync(cacheDir + item.name + "_" + item.version, item.getContent())
                    }
                }
            }
            pendingRequest = request
            request.start(null)
        }

        override val isReady: Boolean
            get() = !sourceNames.isEmpty()
    }

    /**
     * Once the profile store reports an upgrade, removes four session guide keys for logged-in
     * isShe accounts whose stored version is below 55600. This happens only when the feature flags
     * object is missing or reports feature 224 disabled.
     */
    private class CleanupTask : ConfigTask() {
        override fun execute() {
            val sessionState: VersionConfig = GalnoToApplication.getSessionManager().getProfileStore()
            if (GalnoToApplication.getSessionManager().isLoggedIn() && RuntimeRegistry.lazyAccountId.getAccount().isShe && sessionState.storedVersion < 55600) {
                val featureFlags: FeatureFlags? = GalnoToApplication.getAppComponents().featureFlags
                if (featureFlags == null || !featureFlags.isFeature224Enabled()) {
                    PreferenceStoreProvider.getStore().remove(AppStateStore.sessionGuideToQuestFemale)
                    PreferenceStoreProvider.getStore().remove(AppStateStore.sessionGuideToReviewFemale)
                    PreferenceStoreProvider.getStore().remove(AppStateStore.sessionQaHelpClicked)
                    PreferenceStoreProvider.getStore().remove(AppStateStore.sessionGuideToExpire)
                }
            }
        }

        override val isReady: Boolean
            get() = GalnoToApplication.getSessionManager().getProfileStore().isUpgraded()
    }
}
