package com.zendator.galnoto.main.presenter

import app.player.PlayerView
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.main.model.MainTabDiscoverModel
import config.StorConfig
import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.preferences.PreferenceStoreProvider
import app.reddot.RedDotTracker
import main.view.ToggleCallback
import app.cache.PelnoVelUnreadTracker
import home.view.PreviewView2

/**
 * Registers an action-repo listener and two event-bus topics on construction. cancelRequests
 * removes both, so it must run before the presenter is dropped.
 */
class MainDiscoverPresenter(baseView: PlayerView, iView: PreviewView2) :
    BaseMvpPresenter<MainTabDiscoverModel, PreviewView2>(baseView, iView, MainTabDiscoverModel()),
    ToggleCallback,CoroutineScope by MainScope(),EventListener{

    private val pelnoVelDiscountCache =
        RedDotTracker()

    private val otherStateListener = object : PelnoVelUnreadTracker.Listener {
        override fun onChanged() {
            refreshPromptState()
        }
    }

    init {
        AppSessionState.instance.actionRepo.addListener(otherStateListener)
        EventBus.shared.register(arrayOf("match_setting","blind_box_discount_activity_changed"), this)
    }

    override fun setHidden(isVisible: Boolean) {
        mvpView?.setEnabled(isVisible)
    }

    override fun setEnabledState(isEnabled: Boolean) {
        mvpView?.setVisible4(isEnabled)
    }

    val currentTheOneDiscoverName2: String
        get() {
            val discoverName = model.currentTheOneDiscoverName
            return discoverName
        }
    fun getDiscoverName2(): String {
        return model.discoverName
    }
    fun getDefaultDiscoverPage2(): String {
        val defaultDiscoverPage = model.defaultDiscoverPage
        return defaultDiscoverPage
    }
    fun shouldRemovePelnoVel(): Boolean {
        return model.shouldRemovePelnoVelFragment()
    }
    fun alignTabs() {
        model.alignTabsConfig()
    }
    fun unregisterConfigListener() {
        AppSessionState.instance.actionRepo.removeListener(otherStateListener)
    }
    fun canShowFragment2(fragmentName: String): Boolean {
        val canShowFragment: Boolean = model.canShowFragment(fragmentName)
        return canShowFragment
    }
    fun syncTabsConfig() {
        mvpView?.setRefreshing(model.syncTabsConfigAndCheckChanged())
    }
    /**
     * False when featureFlags is null, when theOneStatus is not 0, or when the tracker declines
     * this activity id.
     */
    fun isPelnoVelDiscountPending(): Boolean {
        val bean = myProfile
        // The profile is read once into bean so both checks see the same profile.
        return featureFlags?.isPelnoVelEntryShown == true && bean.theOneStatus == 0 && pelnoVelDiscountCache.shouldShowPelnoVel(
            bean.pelnoVelDiscountActivityId
        )
    }
    fun shouldSwitchToDefault2(): Boolean {
        return model.shouldSwitchToDefault(model.discoverName)
    }
    fun setDiscoverName2(fragmentName: String) {
        model.discoverName = fragmentName
        mvpView.let {
            it?.arguments2?.showRedirectDialog()
        }
    }
    /**
     * Marks the activity id as clicked under the same conditions isPelnoVelDiscountPending uses.
     * The empty state is shown either way.
     */
    fun refreshPelnoVelView() {
        val bean = myProfile
        if (featureFlags?.isPelnoVelEntryShown == true && bean.theOneStatus == 0) {
            pelnoVelDiscountCache.markPelnoVelClicked(bean.pelnoVelDiscountActivityId)
        }
        mvpView?.showEmptyState()
    }
    override fun eventReceive(event: String, data: EventData) {
        // Events equal to this presenter's instanceId are ignored.
        if (event != instanceId) {
            if(event == "match_setting"){
                mvpView?.setRefreshing(model.syncTabsConfigAndCheckChanged())
            }else if(event == "blind_box_discount_activity_changed"){
                // A discount-activity change resyncs the tabs like match_setting, then also shows
                // the empty state.
                mvpView?.setRefreshing(model.syncTabsConfigAndCheckChanged())
                mvpView?.showEmptyState()
            }
        }
    }
    fun markMatchSettingShown() {
        // The flag must be written before refreshPromptState, which reads it back to decide the
        // selected state.
        PreferenceStoreProvider.store.putBoolean(
            AppStateStore.matchSettingShownKey(),
            true
        )
        refreshPromptState()
        mvpView?.showEmptyState()
    }
    /**
     * A null featureFlags always yields false, whatever the flag or the unread count.
     */
    fun refreshPromptState() {
        // Selected while the entry is shown and either the match setting was never seen or there is unread activity
        val selected = featureFlags?.isPelnoVelEntryShown == true && (!PreferenceStoreProvider.store.getBoolean(
            AppStateStore.matchSettingShownKey(),
            false
        ) || AppSessionState.instance.actionRepo.hasUnread())
        mvpView?.setSelected(selected)
    }
    /**
     * Both unregistrations are needed. Otherwise the action repo and the event bus keep calling
     * into this presenter after its requests are cancelled.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        unregisterConfigListener()
        EventBus.shared.unregister(this)
    }
    /**
     * Re-read from the registry on every access, so callers always see the current profile.
     */
    private val myProfile: MyProfileBean
        get() = RuntimeRegistry.instance.lazyAccountId.myProfile

    private val featureFlags: StorConfig?
        get() = GalnoToApplication.appComponents.featureFlags
}
