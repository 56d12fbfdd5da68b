/*
 * Connects the app's own implementations to the shared core and feature modules at startup, by
 * putting them into their static registries, holders and bridge centers. initialize does this
 * wiring, and initializeRuntime separately gives LifecycleRegistry an AppLifecycleObserver. Order
 * matters inside initialize where noted: RuntimeRegistry.install runs before its lazy account id
 * receives the profile path, and LifecycleRegistry.reset runs before the lifecycle facade is
 * registered. Several registrations put one object into more than one slot, so those slots share a
 * single instance and its state.
 */
package com.zendator.galnoto.bootstrap

import analytics.events.ChatBridgeHolder
import app.analytics.currentStatisticsParameters
import app.bridge2.BridgeHolder
import app.bridge2.HostBridgeRegistry
import app.friendsearch2.FriendSearchChecker
import app.friendsearch2.FriendSearchSessionLookup
import app.groupmessage.GroupMessageBridge
import app.groupmessage.GalnoToGroupMessageSender
import app.hostui.LegacyHostUiBridgeHolder
import app.im.ImManagerFacadeHolder
import app.liked.LikedMeFeaturesImpl
import app.notify.DelegatingSessionHandler
import app.preferences.PreferenceStoreProvider
import com.zendator.core.common.preference.PreferenceServices
import app.renrito.QaAnswerHandler
import app.result.BridgeRegistry
import com.zendator.galnoto.userpreviewdetail.slot.UserPreviewDetailSlotServices
import app.signup.SignUpBridgeImpl
import app.upload.FileUploader
import pelnovel.launcher.PelnoVelTableChatHolder
import pelnovel.launcher.PelnoVelTableChatOpener
import bridge.BridgeValueHolder
import bridge.ShallBridgeHolder
import com.zendator.core.common.navigation.HostActivityRouteServices
import com.zendator.core.network.NetworkProviders
import com.zendator.core.network.NetworkServices
import com.zendator.core.network.upload.DefaultUploadBackend
import com.zendator.core.network.upload.UploadControllerFactory
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.AppLifecycleServices
import com.zendator.core.runtime.FriendSearchRegistry
import com.zendator.core.runtime.LifecycleRegistry
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.core.runtime.StatisticsHub
import com.zendator.legacy.compat.host.LegacyHostUiServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.lorroro.PelnoVelBridgeImpl
import com.zendator.galnoto.lorroro.LorroRoBridgeCenter
import com.zendator.galnoto.base.notification.NotificationShallBridgeCenter
import com.zendator.galnoto.ixlavo.groupinfo.bridge.IxlaVoGroupInfoBridgeImpl
import com.zendator.galnoto.ixlavo.groupinfo.bridge.MessageIxlaVoGroupInfoBridgeCenter
import com.zendator.galnoto.message.ai.AiMessageBridge
import com.zendator.galnoto.message.ai.bridge.MessageAiBridgeCenter
import com.zendator.galnoto.message.ai.receive.DraraLixMsgHandleManager
import com.zendator.galnoto.message.telridex.AppTelriDexBridge
import com.zendator.galnoto.message.telridex.bridge.TelriDexBridgeCenter
import com.zendator.galnoto.profileflow.bridge.ProfileFlowBridgeCenter
import com.zendator.galnoto.screen.liked.LikedMeLegacyStore
import com.zendator.galnoto.search.ai.AppAiSearchLegacyBridge
import com.zendator.galnoto.search.ai.AppAiSearchLocalStoreBridge
import com.zendator.galnoto.search.ai.SearchBridgeImpl
import com.zendator.galnoto.search.ai.bridge.AiSearchBridgeProxy
import com.zendator.galnoto.search.ai.bridge.AiSearchLegacyBridgeCenter
import com.zendator.galnoto.search.ai.bridge.AiSearchLocalStoreBridgeCenter
import com.zendator.galnoto.signup.bridge.SignUpFlowBridgeCenter
import com.zendator.galnoto.user.preview.appUserPreviewDetailSlots
import com.zendator.galnoto.user.weltanex.AppWeltaNexBridge
import ixlavo.preview.UserProfileNavigator
import ixlavo.preview.UserProfileNavigatorHolder
import weltanex.WeltaNexFacade
import preview.bridge.DefaultPreviewBridge
import preview.bridge.PreviewBridgeHolder
import profileflow.impl.ProfileFlowBridge

object CoreModuleBootstrap {
    @JvmStatic
    fun initialize(application: GalnoToApplication) {
        val sessionBridge = AppSessionProvider()
        val softInputBridge = SoftInputBridge()
        // One AppSessionProvider fills the first three parameters and one SoftInputBridge fills
        // the last two.
        RuntimeRegistry.install(
            sessionBridge,
            sessionBridge,
            sessionBridge,
            softInputBridge,
            softInputBridge
        )
        // The account, window-state and host-UI services that the shared screens read.
        val accountFacade = AppAccountFacade()
        val runtimeStateFacade = AppRuntimeStateFacade()
        // accountFacade fills three slots and runtimeStateFacade fills two, so each group of slots
        // shares one object.
        AccountRuntimeServices.register(accountFacade, accountFacade, accountFacade, runtimeStateFacade, runtimeStateFacade)
        LegacyHostUiServices.register(AppLegacyHostUiBridge())
        // Runs after RuntimeRegistry.install, so the registry is set up before its lazy account id
        // is given the media manager's profile file path.
        RuntimeRegistry.getLazyAccountId().setFilePath(application.mediaManager.profileDir)
        // The profile store is bound to the same profile directory that the lazy account id was
        // given above.
        AccountRuntimeServices.myProfileStore.bindFilePath(application.mediaManager.profileDir)
        ImManagerFacadeHolder.imManagerFacade = ServiceProvider()
        LifecycleRegistry.reset()
        // The shared screens read the lifecycle through AppLifecycleServices; one facade over the
        // same tracker fills both of its slots.
        val lifecycleFacade = AppLifecycleFacade()
        AppLifecycleServices.register(lifecycleFacade, lifecycleFacade)
        // Passed as a function reference, not as its result, so the parameters are built each time
        // StatisticsHub invokes it.
        StatisticsHub.initWithCommonParams(application, ::currentStatisticsParameters)
        // Also passed as a function reference, so the slot list is produced whenever the service
        // calls it.
        UserPreviewDetailSlotServices.register(::appUserPreviewDetailSlots)
        PreviewBridgeHolder.setBridge(DefaultPreviewBridge())
        GroupMessageBridge.setBridge(GalnoToGroupMessageSender())
        ChatBridgeHolder.setBridge(QaAnswerHandler())
        TelriDexBridgeCenter.setBridge(AppTelriDexBridge())
        MessageAiBridgeCenter.setBridge(AiMessageBridge())
        DraraLixMsgHandleManager.registerSession(DelegatingSessionHandler())
        AiSearchBridgeProxy.setBridge(SearchBridgeImpl())
        AiSearchLocalStoreBridgeCenter.register(AppAiSearchLocalStoreBridge())
        AiSearchLegacyBridgeCenter.register(AppAiSearchLegacyBridge())
        UserProfileNavigatorHolder.setBridge(UserProfileNavigator())
        MessageIxlaVoGroupInfoBridgeCenter.setBridge(IxlaVoGroupInfoBridgeImpl())
        WeltaNexFacade.setBridge(AppWeltaNexBridge())
        SignUpFlowBridgeCenter.setBridge(SignUpBridgeImpl())
        ProfileFlowBridgeCenter.setBridge(ProfileFlowBridge())
        val likedMeBridge = LikedMeFeaturesImpl()
        // One LikedMeFeaturesImpl instance fills both of the store's slots.
        LikedMeLegacyStore.attach(likedMeBridge, likedMeBridge)
        // AppLifecycleObserver.onBackground later writes through this provider's store.
        PreferenceStoreProvider.initialize(application)
        // The core modules read the same preferences file through PreferenceServices.
        PreferenceServices.initialize(application)

        // The directory lambda calls the media manager each time it is invoked, so a changed
        // cache directory is picked up.
        NetworkServices.setUploadControllerFactory(
            UploadControllerFactory(
                application,
                { getUploadCacheDirectory(application) },
                DefaultUploadBackend("https://upload.server.example/", FileUploader())
            )
        )
        NetworkServices.setRequestCanceller(HttpLogBridge())
        // NetworkRefreshHandler is the TokenRefresher here. Its refreshToken suspends until a
        // refresh finishes, and its clearToken sends the app back to login.
        NetworkProviders.configure(
            AppVersionProvider(),
            NetworkConfigDefaults(),
            NetworkRefreshHandler(),
            ErrorDialogFilter()
        )
        // FriendSearchChecker and FriendSearchSessionLookup are passed as objects, not as new
        // instances.
        FriendSearchRegistry.setPolicy(FriendSearchChecker)
        FriendSearchRegistry.setResolver(FriendSearchSessionLookup)
        // ImportantWindowBridge sends show and dismiss requests for important windows to
        // PermissionNoticeViews.
        LegacyHostUiBridgeHolder.legacyHostUiBridge = ImportantWindowBridge()
        BridgeRegistry.setBridge(LocationRequester())
        BridgeValueHolder.setBridge(PosterActivityNameProvider())
        // ShallJsonBridge passes every JSON string it receives on to the application's
        // locationManager.
        ShallBridgeHolder.setBridge(ShallJsonBridge())
        NotificationShallBridgeCenter.register(AppNotificationShallBridge())
        // These three bridges are singleton objects, so every holder shares the same instance.
        LorroRoBridgeCenter.setBridge(PelnoVelBridgeImpl)
        PelnoVelTableChatHolder.setBridge(PelnoVelTableChatOpener)
        BridgeHolder.setBridge(HostBridgeRegistry)
        // The shared screens' host routes (help, liked-me, party, certify) open the app's screens.
        HostActivityRouteServices.register(AppHostActivityRouter)
    }

    /**
     * Reads cachePath at call time. The upload lambda calls it on each use, so it is never cached
     * here.
     */
    private fun getUploadCacheDirectory(application: GalnoToApplication): String {
        return application.mediaManager.cachePath
    }

    /**
     * Kept apart from initialize. Each call builds a new AppLifecycleObserver for
     * LifecycleRegistry.
     */
    fun initializeRuntime(application: GalnoToApplication) {
        LifecycleRegistry.init(application, AppLifecycleObserver())
    }
}
