package com.zendator.galnoto.main.presenter

import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.main.listener.DiscoverControlListener
import com.zendator.galnoto.main.model.MainTabDiscoverModel
import com.zendator.galnoto.main.view.IMainTabDiscoverView
import app.kit.FeatureFlags
import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.preferences.PreferenceStoreProvider
import app.reddot.RedDotTracker
import app.cache.PelnoVelUnreadTracker

/**
 * Registers an action-repo listener and two event-bus topics on construction. cancelRequests
 * removes both, so it must run before the presenter is dropped.
 */
class MainTabDiscoverPresenter(baseView: IBaseView, iView: IMainTabDiscoverView) :
    BaseMvpPresenter<MainTabDiscoverModel, IMainTabDiscoverView>(baseView, iView, MainTabDiscoverModel()),
    DiscoverControlListener,CoroutineScope by MainScope(),EventListener{

    private val pelnoVelDiscountCache =
        RedDotTracker()

    private val otherStateListener = object : PelnoVelUnreadTracker.Listener {
        override fun onChanged() {
            refreshPelnoVelRedDot()
        }
    }

    init {
        AppSessionState.instance.actionRepo.addListener(otherStateListener)
        EventBus.shared.register(arrayOf("match_setting","blind_box_discount_activity_changed"), this)
    }

    // The Flash page hands these up through the presenter to the discover tab.
    override fun showOrHideDiscoverActionBar(hide: Boolean) {
        iView.showOrHideDiscoverActionBar(hide)
    }

    override fun fadeDiscoverTitleBar(alpha: Float, duration: Long) {
        iView.fadeDiscoverTitleBar(alpha, duration)
    }

    override fun refreshFlashRecord(show: Boolean) {
        iView.refreshFlashRecord(show)
    }

    fun getCurrentTheOneDiscoverName(): String {
        val discoverName = model.getCurrentTheOneDiscoverName()
        return discoverName
    }
    fun getDiscoverName(): String {
        return model.discoverName
    }
    /** The page the tab opens on: Flash, or a The One page while the account is in The One. */
    val fragmentFirst: String
        get() = model.getDefaultDiscoverPage()
    fun getDisplayOrderIndex(fragmentName: String): Int = model.getDisplayOrderIndex(fragmentName)
    fun shouldRemovePelnoVelFragment(): Boolean {
        return model.shouldRemovePelnoVelFragment()
    }
    fun onTheOneStatusChanged() {
        model.alignTabsConfig()
    }
    fun onDestroyView() {
        AppSessionState.instance.actionRepo.removeListener(otherStateListener)
    }
    fun canShowFragment(fragmentName: String): Boolean {
        val canShowFragment: Boolean = model.canShowFragment(fragmentName)
        return canShowFragment
    }
    fun refreshPelnoVelEntry() {
        iView.onDiscoverTabsSyncRequested(model.syncTabsConfigAndCheckChanged())
    }
    /**
     * False when featureFlags is null, when theOneStatus is not 0, or when the tracker declines
     * this activity id.
     */
    fun shouldShowPelnoVelDiscountBubble(): Boolean {
        val bean = myProfile
        // The profile is read once into bean so both checks see the same profile.
        return featureFlags?.isPelnoVelEntryShown() == true && bean.theOneStatus == 0 && pelnoVelDiscountCache.shouldShowPelnoVel(
            bean.pelnoVelDiscountActivityId
        )
    }
    fun shouldSwitchToDefault(): Boolean {
        return model.shouldSwitchToDefault(model.discoverName)
    }
    /** The page shown changed: the flash guide hears it through the host. */
    fun setCurrentFragment(fragmentName: String) {
        model.discoverName = fragmentName
        iView.getFragmentListener()?.onFlashGuideHostStateChanged()
    }
    /**
     * Marks the activity id as clicked under the same conditions shouldShowPelnoVelDiscountBubble
     * uses. The bubble is refreshed either way.
     */
    fun onPelnoVelVisited() {
        val bean = myProfile
        if (featureFlags?.isPelnoVelEntryShown() == true && bean.theOneStatus == 0) {
            pelnoVelDiscountCache.markPelnoVelClicked(bean.pelnoVelDiscountActivityId)
        }
        iView.refreshPelnoVelDiscountBubble()
    }
    override fun eventReceive(event: String, data: EventData) {
        // Events equal to this presenter's instanceId are ignored.
        if (event != instanceId) {
            if(event == "match_setting"){
                iView.onDiscoverTabsSyncRequested(model.syncTabsConfigAndCheckChanged())
            }else if(event == "blind_box_discount_activity_changed"){
                // A discount-activity change resyncs the tabs like match_setting, then also
                // refreshes the discount bubble.
                iView.onDiscoverTabsSyncRequested(model.syncTabsConfigAndCheckChanged())
                iView.refreshPelnoVelDiscountBubble()
            }
        }
    }
    fun onPelnoVelTabClicked() {
        // The flag must be written before refreshPelnoVelRedDot, which reads it back to decide the
        // red dot.
        PreferenceStoreProvider.store.putBoolean(
            AppStateStore.matchSettingShownKey(),
            true
        )
        refreshPelnoVelRedDot()
        iView.refreshPelnoVelDiscountBubble()
    }
    /**
     * A null featureFlags always yields false, whatever the flag or the unread count.
     */
    fun refreshPelnoVelRedDot() {
        // Selected while the entry is shown and either the match setting was never seen or there is unread activity
        val selected = featureFlags?.isPelnoVelEntryShown() == true && (!PreferenceStoreProvider.store.getBoolean(
            AppStateStore.matchSettingShownKey(),
            false
        ) || AppSessionState.instance.actionRepo.hasUnread())
        iView.refreshPelnoVelRedDot(selected)
    }
    /**
     * Both unregistrations are needed. Otherwise the action repo and the event bus keep calling
     * into this presenter after its requests are cancelled.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        onDestroyView()
        EventBus.shared.unregister(this)
    }
    /**
     * Re-read from the registry on every access, so callers always see the current profile.
     */
    private val myProfile: MyProfileBean
        get() = RuntimeRegistry.instance.lazyAccountId.myProfile

    private val featureFlags: FeatureFlags?
        get() = GalnoToApplication.appComponents.featureFlags
}
