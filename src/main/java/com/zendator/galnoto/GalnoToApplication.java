/*
 * Application entry point that builds the app-wide singletons in onCreate: the instance,
 * AppBootstrap, UserSession, its state holder and GalnoToData. It exposes them through static
 * getters, which only work after onCreate has run. Most instance getters delegate to AppBootstrap
 * or to its session; the session-backed ones return null while no session exists. Login stores
 * credentials and then starts components; logout terminates components, logs the session out and
 * drops the A/B test snapshot. The restart methods clear the task stack and open the login or
 * launcher screen by action. The foreground and background hooks toggle audio suppression and the
 * session's initialized flag.
 */
package com.zendator.galnoto;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDex;

import app.kit.AppBootstrap;
import app.messaging.MessageHandler;
import app.notify2.MessageNotifier;
import app.notify2.PushNotificationHandler;
import app.notify2.ShallNotificationHandler;
import app.preferences.PreferenceStoreProvider;
import app.session.SessionState;
import app.session.UserSession;
import app.startup.AppConfigLoader;
import app.storage2.StoragePaths;

import com.zendator.core.runtime.AccountRuntimeServices;
import com.zendator.core.runtime.AppSessionState;
import com.zendator.core.runtime.RuntimeRegistry;
import com.zendator.galnoto.bootstrap.CoreModuleBootstrap;
import com.zendator.galnoto.im.netease.NimController;
import com.zendator.galnoto.kit.ABTestKit;
import com.zendator.galnoto.message.data.SessionSearchCache;
import com.zendator.galnoto.setting.DarkModeStorage;
import com.zendator.galnoto.tools.file.GalnoToFileBrowser;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.zendator.shared.data.user.MyProfileBean;

import database.QAAnswerSession;

import device.RomDetector;
import device.VibrateHelper;

import executor.BackgroundExecutor;

import messaging2.CustomNotificationDispatcher;
import messaging2.ImMessageDispatcher;
import messaging2.MessageReceiveDispatcher;
import messaging2.ReceiptDispatcher;
import messaging2.RevokeDispatcher;
import messaging2.SendMessageDispatcher;
import messaging2.AlvaVoNotifier;

import sticker.AccountRepository;

public class GalnoToApplication extends Application {

    /**
     * Set first in initComponents, so code run during the bootstrap steps that follow can already
     * reach the application through it.
     */
    public static GalnoToApplication instance;
    public static UserSession sessionManager;
    public static AppBootstrap appComponents;
    /** The session's state holder under the name that the Kotlin callers read; same as getUserSession(). */
    public static SessionState userSession;
    /**
     * Null until initComponents runs; getGalnoToData and getAppRunCache depend on it.
     */
    private static GalnoToData galnoToData;
    /**
     * Created when the class loads and kept across logins; onLogout only resets it.
     */
    private static final ABTestKit abTestKit = new ABTestKit();

    /**
     * Built lazily by the synchronized getFileBrowser.
     */
    private GalnoToFileBrowser userFileBrowser;
    /**
     * Lives as long as the application object, so search state survives leaving and reopening the
     * search screen.
     */
    private final SessionSearchCache searchCache = new SessionSearchCache();

    /**
     * Starts false, so the app counts as in the foreground until enterBackground is called.
     */
    private boolean inBackground = false;
    private boolean forceLogout = false;

    /**
     * Order matters here. sessionManager must exist before userSession is read from it. The
     * pending-logout check runs before isLoggedIn is tested, so that test sees the state after
     * that logout.
     */
    private void initComponents() {
        instance = this;
        appComponents = new AppBootstrap(this);
        CoreModuleBootstrap.initialize(this);
        sessionManager = new UserSession();
        userSession = sessionManager.getStateHolder();
        galnoToData = new GalnoToData();
        // 注销账号后仍有待处理的登出时，先登出
        if (PreferenceStoreProvider.getStore().getBoolean(
                "unregister_pending_logout", false)) {
            // Runs before the isLoggedIn check below, so the branch taken reflects this logout.
            sessionManager.logout();
        }
        appComponents.createFlags();
        DarkModeStorage.INSTANCE.applySavedNightMode();
        if (getSessionManager().isLoggedIn()) {
            // Resolves the account id on the background executor, so the main thread does not wait
            // for it during startup.
            BackgroundExecutor.getExecutor().execute(GalnoToApplication::initRuntime);
            appComponents.onSecretPolicyAccepted(this, true);
            appComponents.onAppCreate(this, true);
        } else {
            // In the logged-out path, neither onSecretPolicyAccepted nor onAppCreate is called;
            // both are left to the login flow, where saveLoginData calls onAppCreate.
            appComponents.onNoSecretPolicy();
            appComponents.onNoLogin();
        }
    }

    /**
     * Calling get() forces the lazy account id to resolve. The value is discarded; loading it is
     * the only purpose.
     */
    private static void initRuntime() {
        RuntimeRegistry.instance.getLazyAccountId().get();
    }

    /**
     * Asks sessionManager on every call, unlike the userSession field, which is captured once.
     * Throws NullPointerException if called before onCreate.
     */
    public static SessionState getUserSession() {
        return sessionManager.getStateHolder();
    }

    /**
     * 获取登录管理器
     */
    public static UserSession getSessionManager() {
        return sessionManager;
    }

    public static GalnoToApplication getInstance() {
        return instance;
    }

    public static AppBootstrap getAppComponents() {
        return appComponents;
    }

    public static GalnoToData getGalnoToData() {
        return galnoToData;
    }

    /**
     * Dereferences galnoToData, so calling it before onCreate throws NullPointerException.
     */
    public static AppRunCache getAppRunCache() {
        return galnoToData.getAppRunCache();
    }

    /**
     * Reads the current profile from the account runtime store on every call; nothing is cached
     * here.
     */
    public static MyProfileBean getMyProfile() {
        return AccountRuntimeServices.INSTANCE.getMyProfileStore().get();
    }

    /** The pronoun of the preferred gender, which the VIP show pages' texts name. */
    public String getVipContentArg() {
        return getMyProfile().getThirdPersonPronoun();
    }

    /** The signed-in profile's test groups; its snapshot is dropped on logout. */
    public static ABTestKit getAbTestKit() {
        return abTestKit;
    }


    /**
     * Rebuilds the poster through AppBootstrap; clearSession releases it again.
     */
    public void refreshCache() {
        AppBootstrap components = getAppComponents();
        components.initPoster();
    }

    /**
     * <p>是否在后台</p>
     */
    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * <p>是否已经开启强制退出</p>
     */
    public boolean isForceLogout() {
        return forceLogout;
    }

    /**
     * 是否为主进程
     */
    public boolean isMainProcess() {
        return NIMUtil.isMainProcessPure(this);
    }

    /**
     * The session is logged in before onAppCreate(this, false), so components started after login
     * see the new tokens. The false argument separates this from the cold start with a saved
     * login, which passes true.
     */
    public void saveLoginData(String accid, String token, String imToken, String imAudioToken) {
        sessionManager.login(accid, token, imToken, imAudioToken);
        appComponents.onAppCreate(this, false);
    }

    /**
     * 登出
     */
    public void onLogout() {
        // appComponents is a static field that is set only in initComponents, so it is
        // null-checked before termination. The session is logged out after the components stop.
        AppBootstrap components = getAppComponents();
        if (components != null) {
            components.onAppTerminate(this);
        }
        sessionManager.logout();
        abTestKit.reset();
    }

    /**
     * 重新登录到登录页面
     */
    public void restartToLogin(boolean handLogout, boolean reLogout) {
        // The action is restricted to this package, so only this app's login screen can receive
        // it. CLEAR_TASK together with NEW_TASK empties the back stack, leaving login as the only
        // activity.
        Intent intent = new Intent("com.zendator.galnoto.action.LOGIN");
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two flags are passed on unchanged, so the login screen can tell a manual logout from
        // a repeated one.
        intent.putExtra("re_logout", reLogout);
        intent.putExtra("hand_logout", handLogout);
        startActivity(intent);
    }

    public void clearSession() {
        AppBootstrap components = getAppComponents();
        components.releasePoster();
    }

    /**
     * 完全退出到应用入口
     */
    public void restartToLauncher() {
        // Resets both the session state holder and the core runtime's session before the launcher
        // opens, so the new task starts without the old session.
        getUserSession().resetSession();
        AppSessionState.instance.clearSession();
        Intent intent = new Intent("com.zendator.galnoto.action.LAUNCHER");
        intent.setPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * <p>是否开启强制退出</p>
     */
    public void setForceLogout(boolean isForce) {
        forceLogout = isForce;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes classes in the secondary dex files
        // loadable before onCreate runs initComponents.
        MultiDex.install(this);
    }

    /**
     * <p>进入后台</p>
     */
    public void enterBackground() {
        inBackground = true;
        // getAudioManager returns null when AppBootstrap has no session, so suppression is skipped
        // then; the flag and the initialized state are still updated.
        if (getAudioManager() != null) {
            getAudioManager().setSuppressed(true);
        }
        getSessionManager().setInitialized(true);
    }

    /**
     * <p>进入前台</p>
     */
    public void enterForeground() {
        inBackground = false;
        if (getAudioManager() != null) {
            getAudioManager().setSuppressed(false);
        }
        // Mirrors enterBackground: audio suppression is lifted and the session's initialized flag
        // is set back to false.
        getSessionManager().setInitialized(false);
    }

    public RomDetector getUserRepository() {
        return getAppComponents().getPermissions();
    }

    public AccountRepository getAccountRepository() {
        return getAppComponents().getAnalytics();
    }

    public QAAnswerSession getChatSession() {
        return getAppComponents().getHistoryDatabase();
    }

    public StoragePaths getMediaManager() {
        return getAppComponents().getAppEnv();
    }

    /** The session search's keyword, filters, paging and results, kept while the app runs. */
    public SessionSearchCache getSessionSearchCache() {
        return searchCache;
    }

    /** The per-user file names and folders; created on first use. */
    public synchronized GalnoToFileBrowser getFileBrowser() {
        // Synchronized lazy creation, so concurrent first calls share one browser instance.
        if (userFileBrowser == null) {
            userFileBrowser = new GalnoToFileBrowser(this);
        }
        return userFileBrowser;
    }

    public AppConfigLoader getPushManager() {
        return getAppComponents().getPoster();
    }

    public SQLiteDatabase getDatabase() {
        return getAppComponents().getWritableDatabase();
    }

    public NimController getNimController() {
        return getAppComponents().getNim();
    }

    public MessageHandler getConfigBean() {
        // This and the other session-backed getters below return null while AppBootstrap has no
        // session, so callers must check the result.
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getUploadQueue();
    }

    public ShallNotificationHandler getLocationManager() {
        return getAppComponents().getImManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initComponents runs after super.onCreate, so every static getter is ready once onCreate
        // returns.
        initComponents();
    }

    public ReceiptDispatcher getCallManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getNotifier();
    }

    public MessageReceiveDispatcher getLiveManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getEventDispatcher();
    }

    public CustomNotificationDispatcher getRouter() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getProfileSync();
    }

    public RevokeDispatcher getFeedManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getPresenceTracker();
    }

    public SendMessageDispatcher getTrackManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getMessageSync();
    }

    public MessageNotifier getAudioManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getChatService();
    }

    public PushNotificationHandler getVideoManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getContactService();
    }

    public ImMessageDispatcher getImageLoader() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getSessionState();
    }

    public AlvaVoNotifier getNotifyManager() {
        return getAppComponents().getSession() == null ? null : getAppComponents().getSession().getStickerStore();
    }

    public VibrateHelper getSettings() {
        return getAppComponents().getLocationHelper();
    }
}
