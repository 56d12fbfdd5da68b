/*
 * Schedules the app's startup and login background work as groups of ConfigTask objects held in
 * ConfigQueue instances. Construction starts a profile fetch, a resource version check and an
 * upgrade cleanup at once. It also preloads two cleanup tasks into startOneDayQueue, and these
 * only start when startAppDay is called. The public start methods are entry points for app events
 * such as entering the main screen, login, location and token refresh. Tasks share state through
 * PreferenceServices, file browser paths and the profile store; for example, RefreshToken saves
 * source versions under "source_versions" and then calls refreshTokenProfile, whose SourceDownload
 * compares them with files on disk.
 */
package com.zendator.galnoto.tools.load

import android.annotation.SuppressLint
import android.os.Message
import android.text.TextUtils
import androidx.collection.ArrayMap
import androidx.core.app.NotificationManagerCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.common.preference.PreferenceStore
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.framework.file.GalnoToFile
import com.zendator.framework.file.GalnoToKotlinFile
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.library.storage.file.FileUtils
import com.zendator.library.task.ConfigQueue
import com.zendator.library.task.config.ConfigTask
import com.zendator.library.task.listener.LoadFinishListener
import com.zendator.library.video.livephoto.LivePhotoExtractor
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.RecentQaBean
import com.zendator.galnoto.agree.bean.SampleQuestAnswerBean
import com.zendator.galnoto.agree.utils.QuestionFrequencyCache
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.CheckUpdateApi
import com.zendator.galnoto.http.api.SetMatchSettingApi
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.http.api.login.RefreshTokenOnlyApi
import com.zendator.galnoto.http.api.qa.RecentQaApi
import com.zendator.galnoto.http.api.session.GetSessionBannerApi
import app.api.MyProfileApi
import com.zendator.galnoto.kit.ABTestKit
import com.zendator.galnoto.message.beans.SessionBannerBean
import com.zendator.galnoto.user.MyProfilePublisher
import com.zendator.galnoto.user.beans.CheckUpdateBean
import com.zendator.galnoto.user.beans.SourceConfigBean
import com.zendator.galnoto.user.beans.SourceVersion
import com.zendator.shared.data.user.MyProfileBean
import executor.TaskExecutor
import app.util.CollectionUtils
import java.io.IOException
import qaanswer.QaAnswerRepository

/**
 * Each queue field belongs to one entry point below; startOneDayQueue is also filled in init, so
 * its first start includes the two cleanup tasks.
 */
class LoadConfig {
    private val loginQueue: ConfigQueue = ConfigQueue()
    private val ownInfoLoginQueue: ConfigQueue = ConfigQueue()
    private val refreshTokenQueue: ConfigQueue = ConfigQueue()
    private val loginImQueue: ConfigQueue = ConfigQueue()
    private val enterQueue: ConfigQueue = ConfigQueue()
    private val startOneDayQueue: ConfigQueue = ConfigQueue()
    private val locationQueue: ConfigQueue = ConfigQueue()

    /**
     * These begin tasks start as soon as LoadConfig is constructed. SourceDownload(null) uses the
     * stored source versions.
     */
    init {
        // A local queue used only here and started immediately, unlike the field queues, which
        // wait for their entry points.
        val beginTasks = ConfigQueue()
        beginTasks.add(MyProfileTask())
        beginTasks.add(SourceDownload(null))
        beginTasks.add(VersionUpgradeOnce())
        beginTasks.start()

        // Added now but not started: these cleanups run together with RefreshToken and
        // SessionBanner when startAppDay starts the queue.
        startOneDayQueue.add(DeleteSp())
        startOneDayQueue.add(DeleteLiveMp4())
    }


    fun enterMain() {
        // Tasks are added only while the queue is empty, so calling enterMain again restarts the
        // same queue instead of stacking more CheckUpdateTask and RecentQaTask entries.
        if (enterQueue.isEmpty) {
            enterQueue.add(CheckUpdateTask())
            enterQueue.add(RecentQaTask())
        }
        enterQueue.start()
    }

    fun locationStart() {
        // Adds a new LocationUpload on every call, unlike enterMain and loginStart, which guard
        // with isEmpty.
        locationQueue.add(LocationUpload())
        locationQueue.start()
    }

    fun loginImStart() {
        loginImQueue.start()
    }

    fun loginStart(
        accessId: String,
        accessToken: String,
        loadFinishListener: LoadFinishListener?
    ) {
        // As in enterMain, the guard keeps one RequireProfile in the queue; on later calls the
        // accessId, accessToken and listener passed in are not used, since the queued task is
        // reused.
        if (loginQueue.isEmpty) {
            val task =
                RequireProfile(accessId, accessToken)
            // The listener is attached before queuing; RequireProfile ends through
            // setExecuteStatusFinish or setExecuteStatusError after at most three requests.
            task.loadFinishListener = loadFinishListener
            loginQueue.add(task)
        }
        loginQueue.start()
    }


    /**
     * Called with the server's source versions; the same work follows a token refresh, except that
     * refreshTokenProfile leaves out SessionBanner.
     */
    fun ownInfoLoginStart(sourceVersions: List<SourceVersion>?) {
        ownInfoLoginQueue.add(SourceDownload(sourceVersions))
        ownInfoLoginQueue.add(RecentQaTask())
        ownInfoLoginQueue.add(SessionBanner())
        ownInfoLoginQueue.start()
    }

    /**
     * Called from RefreshToken's success callback with the freshly parsed versions, after they
     * were saved under "source_versions".
     */
    fun refreshTokenProfile(sourceVersions: List<SourceVersion>?) {
        refreshTokenQueue.add(SourceDownload(sourceVersions))
        refreshTokenQueue.add(RecentQaTask())
        refreshTokenQueue.start()
    }

    /**
     * The first start runs DeleteSp and DeleteLiveMp4 from init as well as RefreshToken and
     * SessionBanner; each further call adds another RefreshToken and SessionBanner.
     */
    fun startAppDay(){
        startOneDayQueue.add(RefreshToken())
        startOneDayQueue.add(SessionBanner())
        startOneDayQueue.start()
    }


    /**
     * Removes preference flags for a help bubble, two per-user switch-answer clicks and the
     * profile comment guide bubble; the per-user keys are built as userUnique plus a suffix, so
     * they can only be removed while a user is logged in.
     */
    private class DeleteSp : ConfigTask() {
        override fun execute() {
            val store: PreferenceStore = PreferenceServices.getStore()
            store.remove("session_ai_help_bubble_showed")
            if (GalnoToApplication.getGalnoToData().isLogin()) {
                val userUnique = GalnoToApplication.getGalnoToData().userUnique
                store.remove(userUnique + "_SWITCH_ANSWER_FUNCTIONAL_CLICKED")
                store.remove(userUnique + "_SWITCH_ANSWER_FEATURE_CLICKED")
            }
            store.remove(LoginSettingKey.PROFILE_COMMENT_GUIDE_BUBBLE_SHOWN)
        }

        /**
         * Always true, so this cleanup is reported as required on every run.
         */
        override val isMust: Boolean
            get() = true
    }


    private class DeleteLiveMp4 : ConfigTask() {
        override fun execute() {
            val application: GalnoToApplication = GalnoToApplication.getInstance()
            LivePhotoExtractor.cleanupLivePhotoVideoCacheOnColdStart(application)
        }

        override val isMust: Boolean
            get() = true
    }

    /**
     * Refreshes the current user's profile at startup; isMust reports true only for a logged-in
     * user whose profile store answers true to checkUpdate().
     */
    private class MyProfileTask : ConfigTask() {
        override fun execute() {
            val listener: HttpListener<MyProfileBean> = object : HttpListener<MyProfileBean> {
                override fun requestSuccess(myProfileBean: MyProfileBean?) {
                    if (myProfileBean != null) {
                        MyProfilePublisher.set(myProfileBean)
                    }
                    // The edit_info event is posted even when the bean is null, so listeners are
                    // notified on every successful response; failures post nothing.
                    OneToMoreEventServices.postEmptyEvent(
                        "edit_info",
                        "LoadConfig"
                    )
                }

                override fun requestFailed(code: Int, msg: String) {
                }
            }
            // The current notification permission state is sent as the request's first argument.
            MyProfileApi(HTTP_TAG)
                .request(NotificationManagerCompat.from(GalnoToApplication.getInstance()).areNotificationsEnabled(), listener)
        }

        override val isMust: Boolean
            get() = GalnoToApplication.getGalnoToData() != null && GalnoToApplication.getGalnoToData().isLogin()
                    && AccountRuntimeServices.myProfileStore.checkUpdate()
    }

    private class RefreshToken : ConfigTask() {
        override val isMust: Boolean
            get() = true

        override fun execute() {
            //延迟后再刷新 token
            try {
                // Blocks the executing thread for 1500 ms; an interrupt during the wait ends the
                // task without sending any request.
                Thread.sleep(1500)
            } catch (e: InterruptedException) {
                return
            }
            val listener: HttpListener<String> = object : HttpListener<String> {
                override fun requestSuccess(info: String?) {
                    if (info == null) {
                        return
                    }
                    // The response is a JSON object whose sourceVersions field holds an array of
                    // SourceVersion.
                    val jsonObject = JSON.parseObject(info)
                    val sourceVersions = JSON.parseArray(
                        jsonObject.getString("sourceVersions"),
                        SourceVersion::class.java
                    )

                    // Saved before refreshTokenProfile so that any later SourceDownload(null)
                    // reads this same list from "source_versions".
                    PreferenceServices.getStore().put(
                        "source_versions",
                        JSON.toJSONString(sourceVersions)
                    )
                    // When the application has no loadConfig, the versions are only stored, and no
                    // download or QA refresh is queued.
                    if (GalnoToApplication.getInstance().loadConfig != null) {
                        GalnoToApplication.getInstance().loadConfig!!.refreshTokenProfile(sourceVersions)
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Code -2 leaves the session as it is; every other code falls through to the
                    // restart below.
                    if (code == -2) {
                        return
                    }
                    //刷新失败 强制退出登录
                    GalnoToApplication.getInstance().restartToLogin(false, true)
                }
            }
            val refreshTokenApi = RefreshTokenOnlyApi(HTTP_TAG, true)
            refreshTokenApi.requestPostJson(listener)
        }
    }

    /**
     * Downloads recent questions or answers and stores them by profile kind: isShe profiles get
     * questions written to files, while the others get question-answer pairs saved in
     * QaAnswerRepository. After each successful pass, the matching stored version is set to the
     * server qaVersion.
     */
    private class RecentQaTask : ConfigTask() {
        /**
         * Assigned only in the isMust getter, from the stored version for the profile kind; if
         * execute runs without isMust being read first, it stays 0 and any positive server
         * qaVersion counts as newer.
         */
        var qaLocalVersion = 0
        override fun execute() {
            val listener: HttpListener<RecentQaBean> = object : HttpListener<RecentQaBean> {
                override fun requestSuccess(info: RecentQaBean?) {
                    // QuestionFrequencyCache is initialised on every success for isShe profiles,
                    // even when the version check below finds nothing newer, which serves the
                    // femaleInit case in isMust.
                    if (AccountRuntimeServices.myProfileStore.get().isShe) {
                        QuestionFrequencyCache.init(info!!)
                    }
                    // Nothing is written unless the server version is above the local one: local 4
                    // and server 5 continues, while local 5 and server 5 stops here.
                    if (qaLocalVersion < info!!.qaVersion) {
                        try {
                            if (AccountRuntimeServices.myProfileStore.get().isShe) {
                                val fileName =
                                    GalnoToApplication.getInstance().fileBrowser.getLastQuestionsFileName()
                                var questionSuggestFileName: String? = FileUtils.getFolderFile(
                                    GalnoToApplication.getInstance().fileBrowser.getDefaultSourcePath(),
                                    "questionSuggest"
                                )
                                // A suggest file whose name contains questionSuggestV2 is not
                                // merged, because nulling the name skips the merge step below.
                                if (questionSuggestFileName.contains(
                                        "questionSuggestV2"
                                    )
                                ) {
                                    questionSuggestFileName = null
                                }
                                // Builds the history list: server questions first, then cached
                                // suggest questions not already present.
                                val list: MutableList<String?> =
                                    ArrayList<String?>()
                                if (!CollectionUtils.isEmpty(info.questions)) {
                                    // The keep flags and the last-questions file are only touched
                                    // when recentQuestions is non-empty, and only when questions
                                    // is non-empty as well.
                                    if (!CollectionUtils.isEmpty(info.recentQuestions)) {
                                        try {
                                            val lastQuestionsKey = GalnoToFile.readArray(
                                                GalnoToApplication.getInstance().fileBrowser.getLastQuestionsFileName(),
                                                String::class.java
                                            )
                                            //判断是否需要保留上次问题
                                            if (info.recentQuestions != lastQuestionsKey) {
                                                // A change in recent questions turns off both the
                                                // remember-last and keep flags.
                                                PreferenceServices.getStore()
                                                    .put(LoginSettingKey.MATCH_REMEMBER_LAST_QUESTION, false)
                                                PreferenceServices.getStore()
                                                    .put(LoginSettingKey.LAST_QUEST_KEEP_QUESTIONS, false)
                                            } else {
                                                // Equal lists set the keep flag only when exactly
                                                // one version behind, e.g. local 4 and server 5; a
                                                // bigger gap leaves the stored flag as it was.
                                                if (qaLocalVersion == (info.qaVersion - 1)) {
                                                    PreferenceServices.getStore()
                                                        .put(LoginSettingKey.LAST_QUEST_KEEP_QUESTIONS, true)
                                                }
                                            }
                                        } catch (e: IOException) {
                                            // A read failure leaves both flags unchanged, but the
                                            // new list is still written below.
                                            e.printStackTrace()
                                        }
                                        // Stored as JSON so the next run can read it back with
                                        // readArray for the comparison above.
                                        val questionsStr = JSON.toJSONString(info.recentQuestions)
                                        FileUtils.writeLock(
                                            fileName,
                                            questionsStr
                                        )
                                    }
                                    list.addAll(info.questions)
                                }

                                if (!TextUtils.isEmpty(questionSuggestFileName)) {
                                    val backList: MutableList<String?> =
                                        ArrayList<String?>()
                                    val cacheList: List<String?>? =
                                        GalnoToFile
                                            .readArray(
                                                (GalnoToApplication.getInstance().fileBrowserService
                                                    .defaultSourcePath
                                                        + questionSuggestFileName),
                                                String::class.java
                                            )
                                    if (cacheList != null && !cacheList.isEmpty()) {
                                        backList.addAll(cacheList)
                                    }
                                    // Example: questions [A, B] and cached [B, C] leave backList
                                    // as [C], giving [A, B, C].
                                    if (!list.isEmpty()) {
                                        // Iterates backwards so removeAt does not shift indices
                                        // still to be visited.
                                        for (i in backList.indices.reversed()) {
                                            if (list.contains(backList[i])) {
                                                backList.removeAt(i)
                                            }
                                        }
                                    }
                                    if (!backList.isEmpty()) {
                                        list.addAll(backList)
                                    }
                                }
                                // Written on every pass of this branch, including when the list is
                                // empty.
                                GalnoToFile
                                    .writeJson(
                                        GalnoToApplication.getInstance().fileBrowser.getMyQuestionHistoryFileName(),
                                        list
                                    )
                                // Recorded only after the files are written; an IOException or
                                // JSONException above skips it, so the next isMust still sees the
                                // old version.
                                PreferenceServices.getStore()
                                    .put(LoginSettingKey.FEMALE_QUESTION_VERSION, info.qaVersion)
                            } else {
                                if (!CollectionUtils.isEmpty(info.answers)) {
                                    val questAnswerBeans = ArrayList<SampleQuestAnswerBean>()
                                    var i = 0
                                    // Pairs questions and answers by index up to the shorter list;
                                    // three answers and two questions give two pairs.
                                    while (i < info.answers.size && i < info.questions.size) {
                                        val questionItem: String = info.questions[i]
                                        val answerItem: String = info.answers[i]
                                        questAnswerBeans.add(
                                            SampleQuestAnswerBean(
                                                questionItem, answerItem
                                            )
                                        )
                                        i++
                                    }
                                    if (!questAnswerBeans.isEmpty()) {
                                        // Saving runs on TaskExecutor, and userId is checked at
                                        // that point, so nothing is saved if it is empty then.
                                        TaskExecutor.get().execute {
                                            if (!TextUtils.isEmpty(
                                                    GalnoToApplication.getGalnoToData()
                                                        .userId
                                                )
                                            ) {
                                                QaAnswerRepository.get().save(
                                                    GalnoToApplication.getGalnoToData().userId,
                                                    questAnswerBeans
                                                )
                                            }
                                        }
                                    }
                                }
                                // Unlike the isShe branch, this version is stored even when
                                // answers is empty.
                                PreferenceServices.getStore()
                                    .put(LoginSettingKey.MALE_ANSWER_VERSION, info.qaVersion)
                            }
                        } catch (e: IOException) {
                            Logger.e("config_load", "load qa error! ", e)
                        } catch (e: JSONException) {
                            Logger.e("config_load", "load qa error! ", e)
                        }
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                }
            }

            val api = RecentQaApi(HTTP_TAG)
            api.requestPostJson(listener)
        }

        override val isMust: Boolean
            get() {
                // An empty profile returns false before qaLocalVersion is set, so the field keeps
                // its previous value.
                if (AccountRuntimeServices.myProfileStore.get().isEmpty) {
                    return false
                }
                qaLocalVersion = if (AccountRuntimeServices.myProfileStore
                        .get().isShe
                ) PreferenceServices.getStore()
                    .getInt(LoginSettingKey.FEMALE_QUESTION_VERSION) else PreferenceServices.getStore()
                    .getInt(LoginSettingKey.MALE_ANSWER_VERSION)
                if (GalnoToApplication.getGalnoToData() == null) {
                    return false
                }
                if (!GalnoToApplication.getGalnoToData().isLogin()) {
                    return false
                }
                // isShe profiles also run when QuestionFrequencyCache reports needInit, even with
                // no newer version.
                val femaleInit =
                    AccountRuntimeServices.myProfileStore.get().isShe && QuestionFrequencyCache.needInit()
                // Here the profile's qaVersion is compared, while the callback compares against
                // the qaVersion in the response.
                return qaLocalVersion < AccountRuntimeServices.myProfileStore
                    .get().qaVersion || femaleInit
            }
    }

    /**
     * Fetches the session banner for a logged-in user, keeps it in the app run cache and saves it
     * to the session banner file.
     */
    private class SessionBanner : ConfigTask() {
        override val isMust: Boolean
            get() = GalnoToApplication.getGalnoToData().isLogin()

        override fun execute() {
            val listener: HttpListener<SessionBannerBean> = object : HttpListener<SessionBannerBean> {
                override fun requestSuccess(info: SessionBannerBean?) {
                    if (info == null) {
                        return
                    }
                    // stayTime is an absolute expiry in milliseconds: staySeconds 30 gives now
                    // plus 30000, and 0 or below stores 0.
                    if (info.staySeconds > 0) {
                        info.stayTime = System.currentTimeMillis() + info.staySeconds * 1000
                    } else {
                        info.stayTime = 0
                    }
                    GalnoToApplication.getAppRunCache().sessionBannerBean = info
                    GalnoToKotlinFile.writeJson(
                        GalnoToApplication.getInstance().fileBrowser.getSessionBannerPath(),
                        info
                    )
                }

                override fun requestFailed(code: Int, msg: String) {
                }
            }
            val api = GetSessionBannerApi(HTTP_TAG)
            api.requestPostJson(listener)
        }
    }

    /**
     * Works out which resource names need downloading. The list passed in, or the stored source
     * versions when it is null or empty, is compared against disk.
     */
    private class SourceDownload(sourceVersionList: List<SourceVersion>?) : LoadTask() {
        /**
         * Names to request from the server, filled once in init; an empty list makes isMust false.
         */
        private val sourceKeyList: MutableList<String>
        override val isMust: Boolean
            get() = !sourceKeyList.isEmpty()

        //收集本地缺失或版本较旧的资源名
        init {
            var localSourceList: MutableList<SourceVersion>? = null
            if (sourceVersionList != null && !sourceVersionList.isEmpty()) {
                localSourceList = ArrayList(sourceVersionList)
            } else {
                val localSourceListStr: String? = PreferenceServices.getStore()
                    .getString("source_versions")
                if (localSourceListStr != null && !localSourceListStr.isEmpty()) {
                    try {
                        localSourceList = JSON.parseArray(
                            localSourceListStr,
                            SourceVersion::class.java
                        )
                    } catch (e: Exception) {
                        // A parse failure is logged and handled like having no stored list, which
                        // leaves sourceKeyList empty.
                        localSourceList = null
                        Logger.e(
                            "load_config_source_version",
                            "load source version data exception : ",
                            e
                        )
                    }
                }
            }
            sourceKeyList = ArrayList<String>()
            if (localSourceList != null && !localSourceList.isEmpty()) {
                val folderPath = GalnoToApplication.getInstance().fileBrowser.getDefaultSourcePath()
                for (item in localSourceList) {
                    try {
                        // Items with no name, or whose hasKey check fails, are skipped; an
                        // IllegalAccessException from these checks also skips the item.
                        if (item.name == null || item.name.isEmpty()) {
                            continue
                        }
                        if (!item.hasKey(item.name)) {
                            continue
                        }
                        // Local files are named name_version, so this prefix match finds the local
                        // copy of the resource.
                        val keyFileName = FileUtils.getFolderFile(folderPath,item.name + "_")
                        if (keyFileName.length > 0) {
                            try {
                                // Example: name emoji has 5 characters, so the index is 6, and
                                // emoji_3 yields version 3; a server version of 5 adds emoji,
                                // while 3 does not. A suffix that is not a number is ignored, and
                                // the name is not added.
                                val index: Int = item.name.length + 1
                                val localVersion = keyFileName.substring(index)
                                val localVersionId = localVersion.toInt()
                                if (item.version > localVersionId) {
                                    sourceKeyList.add(item.name)
                                }
                            } catch (e: Exception) {
                            }
                        } else {
                            // No local file means the resource was never downloaded, so it is
                            // always requested.
                            sourceKeyList.add(item.name)
                        }
                    } catch (e: IllegalAccessException) {
                    }
                }
            }
        }

        override fun execute() {
            object : BaseRefreshTokenApi<Any?>(HTTP_TAG) {
                private val url: String = "https://service.example/aos/v2/getsourcewithnames"

                override fun getBody(): MutableMap<String, Any> {
                    val body = super.getBody()
                    // Adds the missing or outdated names to the base body built by
                    // super.getBody().
                    body["names"] = sourceKeyList
                    return body
                }

                override fun getUrl(): String {
                    return url
                }

                override fun onThreadRequestSuccess(data: String) {
                    // The response carries a sourceArray of SourceConfigBean, each with a name,
                    // version and content.
                    val jsonObject: JSONObject = JSON.parseObject(data)
                    val sourceConfigs = JSON.parseArray(
                        jsonObject.getString("sourceArray"),
                        SourceConfigBean::class.java
                    )
                    if (sourceConfigs != null && !sourceConfigs.isEmpty()) {
                        val folderPath = GalnoToApplication.getInstance().fileBrowser.getDefaultSourcePath()
                        for (sourceConfig in sourceConfigs) {
                            val keyFileName = FileUtils.getFolderFile(folderPath,sourceConfig.name + "_")
                            if (!TextUtils.isEmpty(keyFileName)) {
                                if (("signalTopic" == sourceConfig.name)) {
                                }
                                // The old name_version file is deleted before writing, so one
                                // version per name stays on disk for the prefix match in init.
                                FileUtils.deleteFile(folderPath + keyFileName)
                            }
                            // Writing name_version keeps the format that init parses on the next
                            // run.
                            GalnoToFile.writeJson(
                                folderPath + sourceConfig.name + "_" + sourceConfig.version,
                                sourceConfig.content
                            )
                        }
                    }
                }
            }.also { api = it }.requestPostJson(null)
        }
    }

    /**
     * Forwards every message to UiHandler's own handleMessage without extra handling.
     */
    class MyHandler(loadConfig: LoadConfig) : UiHandler<LoadConfig>(loadConfig) {
        override fun handleMessage(msg: Message) {
            super<UiHandler>.handleMessage(msg)
        }
    }

    /**
     * Asks the server for an update and broadcasts the outcome as check_update_result, on success
     * and failure alike.
     */
    private class CheckUpdateTask : ConfigTask() {
        override fun execute() {
            val testVersion = PreferenceServices.getStore().getInt("test_update_version_code", 0)
            Logger.d("test_version", "test version %d", testVersion)
            // A stored test_update_version_code above 0 replaces the fixed 80100 sent with the
            // request.
            val currentVersion = if (testVersion > 0) testVersion else 80100
            val listener: HttpListener<CheckUpdateBean?> = object : HttpListener<CheckUpdateBean?> {
                override fun requestSuccess(info: CheckUpdateBean?) {
                    if (info != null) {
                        // The same test code is copied onto the result, and test_update_switch
                        // marks the result as coming from a test server.
                        if (testVersion > 0) {
                            info.testVersionCode = testVersion
                        }
                        if (PreferenceServices.getStore()
                                .getBoolean("test_update_switch", false)
                        ) {
                            info.isTestServer = true
                        }
                    }
                    val data = GalnoToEventData("LoadConfig")
                    // The entity is null when the response had no body, so subscribers can receive
                    // a null result.
                    data.entity = info
                    OneToMoreEventServices.postEvent(
                        "check_update_result", data
                    )
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Failure posts the same event with no data, so a listener gets one event per
                    // check either way.
                    OneToMoreEventServices.postEmptyEvent(
                        "check_update_result",
                        "LoadConfig"
                    )
                }
            }

            CheckUpdateApi().request(HTTP_TAG, currentVersion, listener)
        }

        override val isMust: Boolean
            get() = true
    }


    /**
     * Upgrade cleanup that runs when versionInfo.isUpdate is true.
     */
    private class VersionUpgradeOnce : ConfigTask() {
        override val isMust: Boolean
            get() = GalnoToApplication.getGalnoToData().versionInfo.isUpdate

        override fun execute() {
            val versionInfo = GalnoToApplication.getGalnoToData().versionInfo
            // Only logged-in isShe users upgrading from an oldVersion below 55600 are affected.
            if (GalnoToApplication.getGalnoToData().isLogin() && AccountRuntimeServices.myProfileStore
                    .get().isShe && versionInfo.oldVersion < 55600
            ) {
                val abTestKit: ABTestKit? = GalnoToApplication.getAbTestKit()
                // The guide keys are removed when no ABTestKit exists or its agree flag is false.
                if (abTestKit == null || !abTestKit.agree) {
                    PreferenceServices.getStore()
                        .remove(LoginSettingKey.SESSION_GUIDE_TO_QUEST_FEMALE)
                    PreferenceServices.getStore()
                        .remove(LoginSettingKey.SESSION_GUIDE_TO_REVIEW_FEMALE)
                    PreferenceServices.getStore()
                        .remove(LoginSettingKey.SESSION_QA_HELP_CLICKED)
                    PreferenceServices.getStore()
                        .remove(LoginSettingKey.SESSION_GUIDE_TO_EXPIRE)
                }
            }
        }
    }

    /**
     * Uploads the stored location to the match settings and copies it into the profile on success.
     */
    private class LocationUpload : ConfigTask() {
        override val isMust: Boolean
            get() {
                // Requires a logged-in user with a locationInfo, then a non-empty profile whose
                // posOption is not 1.
                if (GalnoToApplication.getGalnoToData() == null || !GalnoToApplication.getGalnoToData().isLogin()
                    || GalnoToApplication.getGalnoToData().locationInfo == null) {
                    return false
                }
                if (!AccountRuntimeServices.myProfileStore
                        .get().isEmpty
                ) {
                    val posOption = AccountRuntimeServices.myProfileStore
                        .get().settings.posOption
                    return posOption != 1
                }
                return false
            }

        override fun execute() {
            val matchSettingApi = SetMatchSettingApi(HTTP_TAG)
            // Filled as longitude then latitude, and the same list is written into the profile on
            // success.
            val location: MutableList<Double> = ArrayList<Double>()
            if (GalnoToApplication.getGalnoToData().locationInfo != null) {
                val address =
                    GalnoToApplication.getGalnoToData().locationInfo!!.address()
                location.add(GalnoToApplication.getGalnoToData().locationInfo!!.longitude)
                location.add(GalnoToApplication.getGalnoToData().locationInfo!!.latitude)
                matchSettingApi.requestRealLocation(
                    false,
                    address,
                    location,
                    object : HttpListener<String> {
                        override fun requestSuccess(info: String?) {
                            // The profile is changed only when posOption is 0; other allowed
                            // values upload without updating the stored position.
                            if (!AccountRuntimeServices.myProfileStore
                                    .get().isEmpty
                                && AccountRuntimeServices.myProfileStore
                                    .get().settings.posOption == 0
                            ) {
                                // The address is read again from locationInfo when the callback
                                // runs, while location holds the values captured before the
                                // request.
                                AccountRuntimeServices.myProfileStore.get().user.position =
                                    GalnoToApplication.getGalnoToData().locationInfo?.address()
                                AccountRuntimeServices.myProfileStore.get().user.location =
                                    location
                                AccountRuntimeServices.myProfileStore
                                    .submit()
                            }
                        }

                        override fun requestFailed(code: Int, msg: String) {
                        }
                    })
            }
        }
    }

    /**
     * Fetches the profile with the accessId and accessToken given at login; it is the only task
     * here that reports finish or error status.
     */
    internal class RequireProfile(accessId: String, accessToken: String) : ConfigTask() {
        private val accessId: String
        private val mAccessToken: String

        init {
            this.accessId = accessId
            this.mAccessToken = accessToken
        }

        override fun execute() {
            val api: MyProfileApi =
                object : MyProfileApi(HTTP_TAG) {
                    // Uses the login token given to this task rather than any default token.
                    override fun getAccessToken(): String {
                        return mAccessToken
                    }

                    @SuppressLint("MissingSuperCall")
                    override fun getBody(): MutableMap<String, Any> {
                        val condition = ArrayMap<String, Any>()
                        condition.put("accessTime", System.currentTimeMillis())
                        condition.put("accessId", accessId)
                        val manager = NotificationManagerCompat.from(GalnoToApplication.getInstance())
                        condition.put("allowAppNotice", manager.areNotificationsEnabled())
                        return condition
                    }
                }
            val listener: HttpListener<MyProfileBean> = object : HttpListener<MyProfileBean> {
                // Counts failures across retries, because the same listener object is passed again
                // each time.
                var failCount = 0
                override fun requestSuccess(info: MyProfileBean?) {
                    if (info != null) {
                        MyProfilePublisher.set(info)
                    }
                    setExecuteStatusFinish()
                }

                override fun requestFailed(code: Int, msg: String) {
                    // Failures one and two resend with this listener and the third reports an
                    // error, so at most three requests are made.
                    failCount++
                    if (failCount < 3) {
                        api.requestPostJson(this)
                    } else {
                        setExecuteStatusError(msg)
                    }
                }
            }
            api.requestPostJson(listener)
        }

        /**
         * Both credentials must be non-empty.
         */
        override val isMust: Boolean
            get() = accessId.length > 0 && mAccessToken.length > 0
    }

    companion object {
        /**
         * Tag passed to every API request created in this class.
         */
        const val HTTP_TAG: String = "LoadConfig_000000"
    }

}
