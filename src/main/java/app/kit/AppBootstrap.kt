/*
 * Wires up app startup and per-user setup. The constructor starts logging and, in the main process
 * only, the core runtime, helper objects and a background database open. Callers then drive the
 * rest through onAppCreate, onSecretPolicyAccepted, onNoSecretPolicy and onAppTerminate, which set
 * up push SDKs, crash reporting, statistics and the nim controller. The two databases open lazily,
 * at most once, under lock and dbReady, either from the background preload or from the first
 * accessor call. Most accessors return nullable fields that stay null in other processes or until
 * their setup call (createFlags, initPoster, onAppCreate) has run.
 */
package app.kit

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import app.database.MessageDatabaseHelper
import app.di.AppComponents
import app.image.ImageLoaders
import app.image6.ImageLoader
import app.launch.LaunchTasks
import app.log.AppLog
import app.notify2.ShallNotificationHandler
import app.preferences.PreferenceStoreProvider
import app.session.RouteRegistry
import app.session.RouteWarmer
import app.startup.AppConfigLoader
import app.storage2.StoragePaths
import channel.PurchaseRenewActiveView
import com.baidu.location.LocationClient
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.huawei.hms.support.common.ActivityMgr
import com.zendator.core.runtime.StatisticsHub
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.bootstrap.CoreModuleBootstrap
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.im.netease.NimController
import com.zendator.galnoto.tools.ToolsHolder
import com.tencent.bugly.library.Bugly
import com.tencent.bugly.library.BuglyBuilder
import database.QAAnswerDaoMaster
import database.QAAnswerDaoMaster.UpgradeHelper
import database.QAAnswerSession
import device.RomDetector
import device.VibrateHelper
import executor.TaskExecutor
import sticker.TeamProfileRepository

/**
 * Outside the main process, historyDatabase, dbHelper, writableDatabase, analytics, imManager and
 * locationHelper all stay null, because the init block and initDatabase both skip their work
 * there.
 */
class AppBootstrap(applicationContext: Context) {
    // ── 各模块实例
    private var historyDatabase: QAAnswerSession? = null
    private var dbHelper: MessageDatabaseHelper? = null     // SQLiteOpenHelper
    private var writableDatabase: SQLiteDatabase? = null    // writable SQLIteDatabase
    private var session: AppComponents? = null
    private var poster: AppConfigLoader? = null
    private var flags: FeatureFlags? = null            // Feature gating flags
    private var secretPolicyInitialized = false     // Privacy policy compliance flag
    private var analytics: TeamProfileRepository? = null
    private var imManager: ShallNotificationHandler? = null
    private val appEnv  = StoragePaths(applicationContext)
    val permissions = RomDetector()       // ROM detector
    private var toolsHelper: ToolsHolder? = null
    private var locationHelper: VibrateHelper? = null
    /**
     * Read outside the lock as a fast path in initDatabase, so it must stay volatile for other
     * threads to see the write made inside the lock.
     */
    @Volatile
    private var dbReady = false
    private val lock = Any()

    init {
        AppLog.debug("start_call", "kit init call")
        // Runs before the process check, so every process gets logging; the rest of this block is
        // main-process only.
        AppLog.init(applicationContext, appEnv.logPath, 102400, appEnv.cacheLogPath, false)
        if (GalnoToApplication.getInstance().isMainProcess) {
            CoreModuleBootstrap.initializeRuntime(GalnoToApplication.getInstance())
            analytics = TeamProfileRepository()
            imManager = ShallNotificationHandler()
            locationHelper = VibrateHelper(applicationContext)
            // Queued on TaskExecutor and returns at once; an accessor called before the preload
            // finishes waits on lock instead of opening a second copy.
            preloadDatabase(applicationContext)
            HttpRequestManager.getInstance().setUserAgent()
            ImageLoaders.setDefault(ImageLoader)
            LaunchTasks.start()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so nim is built
     * after the init block; that block must not use nim.
     */
    private val nim = NimController(applicationContext)

    /**
     * Setup for a logged-in user; [isLoggedIn] tells whether it is called from application create.
     */
    fun onAppCreate(applicationContext: Application, isLoggedIn: Boolean) {
        // isLoggedIn true means push SDKs and the nim controller with observers are set up here;
        // false means only nim.login2 runs. The Bugly user id is updated only for a non-empty user
        // id.
        AppLog.debug("start_call", "kit logged constructor call from application create $isLoggedIn")

        val application = GalnoToApplication.getInstance()
        if (application.isMainProcess) {
            session = AppComponents(applicationContext)
            if (!GalnoToApplication.getSessionManager().getUserId().isNullOrEmpty()) {
                Bugly.updateUserId(GalnoToApplication.getInstance().getApplicationContext(), GalnoToApplication.getSessionManager().getUserId())
            }
            // onSecretPolicyAccepted skips initPushSdks when fromAppCreate is true, leaving push
            // setup to this branch.
            if (isLoggedIn) {
                initPushSdks()
            }
        }
        if (isLoggedIn) {
            // nim.init runs in every process, but observers and the push token request are
            // main-process only.
            nim.init()
            if (application.isMainProcess) {
                nim.initObservers()
                nim.registerObservers()
                initNimSession(applicationContext)
            }
        } else {
            nim.login2()
        }
    }

    /**
     * Releases the per-user state.
     */
    fun onAppTerminate(applicationContext: Context) {
        // The session is shut down and then dropped, so getSession returns null until the next
        // onAppCreate; flags keeps its object but loses its cached config.
        session?.shutdown()
        session = null
        nim.logout2()
        flags?.reset()
    }

    // Secret-privacy-policy-related (recurring user)
    fun onSecretPolicyAccepted(applicationContext: GalnoToApplication, fromAppCreate: Boolean) {
        // Setup here needs privacy consent, so it is reached only after acceptance, while
        // onNoSecretPolicy covers the other case.
        AppLog.debug("start_call", "kit secret policy constructor call from application create $fromAppCreate")

        // Makes the body run at most once per instance; nothing resets this flag, not even
        // onAppTerminate.
        if (!secretPolicyInitialized) {
            secretPolicyInitialized = true
            if (GalnoToApplication.getInstance().isMainProcess) {
                // After the first non-null lookup, the channel is cached in preferences, so the
                // getChannel call inside initBugly reads the stored value.
                val channel = getChannel()
                initBugly(applicationContext)
                AppLog.infoFormat("chanel_meituan_value", "umeng chanel %s", channel)
                StatisticsHub.initTalkingData(applicationContext, "YOUR_APP_KEY", channel)
                // Example: with fromAppCreate true, only crash reporting, statistics, location
                // consent and route setup run; push and nim are left to onAppCreate.
                if (!fromAppCreate) {
                    initPushSdks()
                }
                LocationClient.setAgreePrivacy(true) //设置地图定位库是否同意隐私政策
                RouteWarmer.INSTANCE.warmUp()
                RouteRegistry.INSTANCE.registerAll()
            }
            if (!fromAppCreate) {
                nim.init()
                if (GalnoToApplication.getInstance().isMainProcess) {
                    nim.initObservers()
                    nim.registerObservers()
                    initNimSession(applicationContext)
                }
            }
        }
    }

    private fun initPushSdks() {
        // ActivityMgr is initialized on non-Honor devices and on Honor devices that report EMUI;
        // the Honor and Heytap clients are initialized on every device.
        if (!permissions.isHonor() || permissions.isHonorEmui) {
            ActivityMgr.INST.init(GalnoToApplication.getInstance())
        }
        HonorPushClient.getInstance().init(GalnoToApplication.getInstance(), true)
        HeytapPushManager.init(GalnoToApplication.getInstance(), true)
    }

    // Application-level initialization
    private fun initNimSession(application: Application) {
        nim.requestPushToken()
    }

    // Opens the database in the background; failures are only logged
    private fun preloadDatabase(context: Context) {
        // Exceptions from initDatabase are caught and logged here, so a failed preload leaves
        // dbReady false and the next accessor call retries.
        TaskExecutor.getInstance().execute {
            try {
                initDatabase(context, "preload")
            } catch (t: Throwable) {
                AppLog.errorWithThrowable("start_call", "kit db init preload failed : \n", t)
            }
        }
    }

    /**
     * Checks dbReady twice: once without the lock for the fast path, and again inside it because
     * another thread may have finished while this one waited.
     */
    private fun initDatabase(context: Context, source: String) {
        if (!GalnoToApplication.getInstance().isMainProcess) {
            return
        }
        if (dbReady) {
            return
        }
        synchronized(lock) {
            if (dbReady) {
                return
            }
            val startAt = SystemClock.elapsedRealtime()
            val mainThread = Looper.myLooper() == Looper.getMainLooper()
            try {
                // Opens two stores: a DAO session over "galnoto-db" through UpgradeHelper, and the
                // writable database of MessageDatabaseHelper. Opening either one can create or
                // upgrade its file.
                val helper = UpgradeHelper(context, "galnoto-db", null)
                val database = helper.wrapper
                val databaseDaoSession = QAAnswerDaoMaster(database).newSession()
                val databaseHelper = MessageDatabaseHelper(context)
                val writable = databaseHelper.writableDatabase
                this.historyDatabase = databaseDaoSession
                this.dbHelper = databaseHelper
                this.writableDatabase = writable
                // Set after the three fields are assigned; with the volatile write, a thread that
                // sees true also sees them, and setting it earlier could hand callers nulls.
                this.dbReady = true
                val costMs: Long = SystemClock.elapsedRealtime() - startAt
                AppLog.debugFormat(
                    "start_call",
                    "kit db init source:%s cost:%dms mainThread:%s",
                    source, costMs, mainThread
                )
            } catch (t: Throwable) {
                AppLog.errorWithThrowable(
                    "start_call",
                    "kit db init failed source:" + source + " cost:" + (SystemClock.elapsedRealtime() - startAt) + "ms mainThread:" + mainThread + "\n",
                    t
                )
                // Rethrown after logging, so on-demand callers of the accessors get the failure,
                // while the preload swallows it.
                throw t
            }
        }
    }

    /**
     * Opens the database on the calling thread if the preload has not finished; it returns null in
     * other processes and can throw if opening fails.
     */
    fun getHistoryDatabase(): QAAnswerSession? {
        val application = GalnoToApplication.getInstance()
        initDatabase(application.applicationContext, "demand")
        return historyDatabase
    }

    /**
     * Null until initPoster runs; releasePoster does not clear it.
     */
    fun getPoster(): AppConfigLoader? {
        return poster
    }

    fun getWritableDatabase(): SQLiteDatabase? {
        val application = GalnoToApplication.getInstance()
        initDatabase(application.applicationContext, "demand")
        return writableDatabase
    }

    // Facade accessors
    val featureFlags: FeatureFlags?
        get() = flags

    fun getAnalytics(): TeamProfileRepository? {
        return analytics
    }

    fun getImManager(): ShallNotificationHandler? {
        return imManager
    }

    fun getAppEnv(): StoragePaths {
        return appEnv
    }

    fun getSession(): AppComponents? {
        return session
    }

    fun getLocationHelper(): VibrateHelper? {
        return locationHelper
    }

    fun getNim(): NimController {
        return nim
    }

    // Bugly crash report SDK setup
    private fun initBugly(context: Context) {
        // Called only from onSecretPolicyAccepted. The report carries the device id, the user id
        // only when it is non-empty, the model and the channel; it enables all-thread stacks for
        // crashes and ANRs, crash protection, and the fd_leak and native_memory monitors.
        val builder = BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY")
        builder.uniqueId = GalnoToApplication.getSessionManager().getDeviceId() // 设置上报时唯一标识
        if (!GalnoToApplication.getSessionManager().getUserId().isNullOrEmpty()) {
            builder.userId = GalnoToApplication.getSessionManager().getUserId() // 设置上报时用户 ID
        }
        builder.deviceModel = Build.MODEL // 设置上报时机型信息
        builder.appVersion = "8.2.1" // 设置软件启动时获取的版本号
        builder.buildNumber = "80201"
        builder.appVersionType = "Release"
        builder.appChannel = getChannel() // 设置软件渠道
        builder.enableAllThreadStackCrash = true
        builder.enableAllThreadStackAnr = true
        builder.enableCrashProtect = true
        builder.debugMode = false
        builder.addMonitor("fd_leak") //fd泄漏
        builder.addMonitor("native_memory")
        Bugly.init(context, builder)
    }

    // Install channel, cached in preferences after the first lookup
    fun getChannel(): String {
        // An empty stored value counts as missing. Example: stored "" and lookup "x" stores "x"
        // and returns it; a null lookup returns "" and stores nothing, so the next call looks up
        // again.
        val prefs = PreferenceStoreProvider.getStore()
        var channel: String? = prefs.getString("install_channel", "")
        if (channel.isNullOrEmpty()) {
            channel = PurchaseRenewActiveView.getChannel(GalnoToApplication.getInstance(), "home")
            if (channel == null) {
                return ""
            }
            prefs.putString("install_channel", channel)
        }
        return channel
    }

    /** Initialize feature flag container. */
    fun createFlags() {
        // Replaces any earlier instance, dropping its cached config and AB ids.
        flags = FeatureFlags()
    }

    /** Creates the tools holder and the AppConfigLoader. */
    fun initPoster() {
        AppLog.debug("start_call", "kit poster constructor ")
        // hasPoster follows toolsHelper only, so after releasePoster it reports false while
        // getPoster still returns the loader.
        toolsHelper = ToolsHolder()
        poster = AppConfigLoader()
    }

    /** Releases the tools holder. */
    fun releasePoster() {
        toolsHelper = null
    }

    /** True while the tools holder created by [initPoster] is set. */
    fun hasPoster(): Boolean {
        return toolsHelper != null
    }

    /** Called when no user is logged in. */
    fun onNoLogin() {
        AppLog.debug("start_call", "kit no login call")
    }

    /** Called while the privacy policy is not accepted. */
    fun onNoSecretPolicy() {
        AppLog.debug("start_call", "kit no secret policy call")
        // Configures nim without init or login, since consent has not been given.
        nim.config()
    }

    companion object
}
