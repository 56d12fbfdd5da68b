/*
 * Keeps a swipe pager of recommendation-related pages in step with the rest of the app and routes
 * each child page's callbacks to the main tab view. The model holds an ordered list of page names;
 * the pager adapter builds fragments from that list and uses each name's hash as the page's stable
 * ID, so changing the list and then notifying the adapter is how pages are added, swapped or
 * dropped. Event-bus messages, location results and HTTP callbacks all feed into these changes.
 * getOrCreatePagerAdapter must run before any method that touches pagerAdapter, and
 * restoreFragments should follow it so restored fragments get their presenter links back.
 */
package com.zendator.galnoto.main.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import app.event.EventData
import app.event.EventListener
import com.alibaba.fastjson.JSONException
import com.google.gson.Gson
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.bean.NoNotificationEventBean
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.data.bean.expose.ExposeBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.MainTabFragmentHost
import com.zendator.galnoto.main.model.MainTabRecommendModel
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.recommend.fragment.ExploreFragment
import com.zendator.galnoto.recommend.fragment.ExploreFragmentBase
import com.zendator.galnoto.recommend.fragment.RecommendEmptyFragment
import com.zendator.galnoto.recommend.fragment.RecommendFragment
import com.zendator.galnoto.user.beans.MatchSettingEventBean
import com.zendator.galnoto.user.beans.MatchSettingRecommendBean
import com.zendator.galnoto.user.beans.MyProfileBean
import weakhandler.WeakMainHandler as WeakHandler
import fd.ThreadPool
import fo.TheOneFragment
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lb.CacheStore
import mc.DistanceCalculator
import mc.LocationCallback
import me.ActivityView
import ob.TimeHelper
import ol.LocationRequest
import qh.RecommendCallback
import qh.RecommendNotifier
import rh.ExploreActions
import rh.RecommendActions
import com.zendator.core.runtime.AppStateStore.StateKeys as StatusKeys
import vh.MainTabView
import app.log.AppLog as AppLogger
import java.io.IOException
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Acts as the presenter for the recommend, empty, explore and "the one" pages. It is also their
 * callback target through the action interfaces, a main-thread coroutine scope and an event-bus
 * listener.
 */
class MainTabRecommendPresenter(
    baseView: ActivityView, iView: MainTabView,
) :
    BaseMvpPresenter<MainTabRecommendModel, MainTabView>(baseView, iView, MainTabRecommendModel()),
    RecommendActions, ExploreActions, CoroutineScope, EventListener {
    /**
     * Set when the notifier starts a refresh and cleared by the next onResume, which tells the
     * view to refresh. A refresh that begins while the screen is paused is therefore finished
     * after the user returns.
     */
    private var refreshPending = false
    /**
     * Becomes true once onExposeState has received a non-null result. applyExposeState only forces
     * the expose switch off while this is true.
     */
    private var exposeSwitchSet = false
    /**
     * Child fragment manager of the hosting fragment, saved when the adapter is first built.
     * restoreFragments reads it to find fragments the system recreated on its own.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Built lazily by getOrCreatePagerAdapter. Any earlier read of this lateinit property throws.
     */
    lateinit var pagerAdapter: FragmentStateAdapter
    /**
     * Main-thread scope used for the delayed page switches and discount timers. onDestroy cancels
     * it, so any pending delay is dropped with the presenter.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext
    /**
     * Receives the parsed result of reRecommend2 as message 1 and reposts it on the event bus.
     */
    private val handler = RecommendHandler(this)

    /**
     * Created on first access from the host activity, with a RecommendStateListener pointing back
     * here. onDestroy releases it.
     */
    val recommendHelper: RecommendNotifier by lazy { createRecommendHelper(iView, this) }

    init {
        // Each name registered here is handled in eventReceive. onDestroy unregisters every one of
        // them in a single call.
        GalnoToApplication.getInstance().eventBus()
            .register(
                arrayOf(
                    "edit_info", "verify_fail",
                    "match_setting",
                    "main_no_notification_window",
                    "setting_hide_change",
                    "post_add",
                    "recommend_unlock_super",
                    "after_init_permission",
                    "soul_test_update",
                    "like_place_update", "check_recover",
                    "face_status",
                    "setting_show_liked"
                ), this
            )
        // Registers for profile-completion events only when identity is unchecked or the profile
        // is incomplete. For other users the "user_info_completed" branch of eventReceive never
        // runs.
        if (!GalnoToApplication.loginFree().isIdentityChecked() || GalnoToApplication.loginFree()
                .isProfileIncomplete()) {
            GalnoToApplication.getInstance().eventBus()
                .register(arrayOf("user_info_completed"), this)
        }
        // Payment and VIP events are subscribed only when the user lacks the black privilege at
        // construction time. A later change of privilege does not change this subscription.
        if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            GalnoToApplication.getInstance().eventBus()
                .register(
                    arrayOf(
                        "pay_success",
                        "vip_state_changed"
                    ), this
                )
        }

        // 注册初始权限弹窗
        iView.userProfile()?.dialogs()?.queue()?.enqueue("window_init_permission")
    }

    /**
     * Casts the base view reference each time it is read, so a null view makes every mainView?.
     * call do nothing.
     */
    private val mainView: MainTabView? get() = iView as MainTabView?

    private val recommendModel: MainTabRecommendModel get() = model as MainTabRecommendModel

    /**
     * Passing true clears the cached expose data and hides the expose UI. Passing false hides only
     * the switch, and only after the server has reported a switch state. Example: on=false before
     * any onExposeState call does nothing.
     */
    private fun applyExposeState(on: Boolean) {
        if (on) {
            GalnoToApplication.getMyProfile().expose = null
            mainView?.hideExpose()
        } else if (exposeSwitchSet) {
            mainView?.setExposeVisible(false)
        }
    }

    /**
     * Compares the stored profile position with the device's current location and decides whether
     * to push a new location to the server. It only acts when the location option is 0.
     */
    private fun refreshLocationDistance() {
        AppLogger.debug(
            "location_update",
            "recommend create location exist : %b",
            (GalnoToApplication.loginFree().location() != null)
        )
        val location = GalnoToApplication.loginFree()?.location() ?: return
        // Builds the list in longitude, latitude order. The profile list is read by the same index
        // order below, and reRecommend2 stores this list as the profile location.
        val loc = mutableListOf<Double>().apply {
            add(location.longitude)
            add(location.latitude)
        }
        val posName = location.address()
        AppLogger.debug(
            "location_update", "recommend create option : %d, current : %f-%f",
            GalnoToApplication.getMyProfile()?.settings?.posOption ?: -1, loc[0], loc[1]
        )
        // For any location option other than 0 the server is not updated at all.
        if (GalnoToApplication.getMyProfile()?.settings?.posOption != 0) {
            return
        }

        val userLocation = GalnoToApplication.getMyProfile()?.user?.location
        // A stored location that is missing, not two values long, or has a zero coordinate counts
        // as empty, so the current location is sent without any distance check.
        if (userLocation == null || userLocation.size != 2 || GalnoToApplication.getMyProfile().user.location!![0] == 0.0 || GalnoToApplication.getMyProfile().user.location!![1] == 0.0) {
            AppLogger.info("location_update", "recommend create my profile empty ")
            reRecommend2(false, posName, loc)
            return
        }
        AppLogger.debug(
            "location_update", "recommend create my profile : %f-%f",
            GalnoToApplication.getMyProfile().user.location!![0],
            GalnoToApplication.getMyProfile().user.location!![1]
        )
        // Index 0 is compared with index 0 and index 1 with index 1, matching the order built
        // above.
        val distance = DistanceCalculator.calculate(GalnoToApplication.getMyProfile().user.location!![0], GalnoToApplication.getMyProfile().user.location!![1],
            loc[0], loc[1])
        AppLogger.debug(
            "location_update", "recommend create distance : %f",
            distance
        )

        // Distance thresholds only apply when theOneStatus is 0. For any other status the location
        // is always sent.
        if (GalnoToApplication.getMyProfile().theOneStatus == 0) {
            // Example: a distance of 2500 returns without a request, 12000 falls through to
            // reRecommend2, and 40000 shows the location-changed prompt if cached suggestions
            // exist.
            if (distance <= 3000.0) {
                return
            }
            // A large move while suggestions are still cached asks the user instead of replacing
            // the list silently. With no cached suggestions it falls through and re-requests.
            if (distance > 30000.0 && GalnoToApplication.recommendCache().getRecommend()?.suggestInfo?.isNotEmpty() == true) {
                mainView?.showLocationChanged(posName, loc)
                return
            }
        }
        reRecommend2(false, posName, loc)
    }

    /**
     * Wires a recommend page to this presenter, the notifier, the top bar and the mission data,
     * then records it in the model. This runs both for new pages and for pages restored by the
     * system.
     */
    private fun initRecommendFragment(fragment: RecommendFragment) {
        fragment.setPresenter(this)
        fragment.setUserProfile(mainView?.userProfile())
        fragment.setRecommendHelper(recommendHelper)
        fragment.setNotifier(recommendHelper)
        fragment.setStateListener(this)
        fragment.setTopBar(mainView?.topBar())
        fragment.setMissionData(mainView?.missionData())
        fragment.setMainHost(iView as MainTabFragmentHost?)
        recommendModel.setRecommendFragment(fragment)
    }

    /**
     * Like initRecommendFragment but with fewer links. Explore pages get only the presenter, the
     * profile and the host.
     */
    private fun initExploreFragment(fragment: ExploreFragmentBase) {
        fragment.setPresenter(this)
        fragment.setUserProfile(mainView?.userProfile())
        fragment.setMainHost(iView as MainTabFragmentHost?)
        recommendModel.setExploreFragment(fragment)
    }

    /**
     * Apart from linking the empty page, this also tells the view to show its empty-state UI.
     * Every creation or restoration of this page therefore triggers that UI.
     */
    private fun initRecommendEmptyFragment(fragment: RecommendEmptyFragment) {
        fragment.setUserProfile(mainView?.userProfile())
        fragment.setPresenter(this)
        fragment.setMainHost(iView as MainTabFragmentHost?)
        recommendModel.setRecommendEmptyFragment(fragment)
        mainView?.showRecommendEmpty()
    }

    /**
     * A "the one" page is only recorded in the model; it gets no presenter or view links here.
     */
    private fun initTheOneFragment(fragment: TheOneFragment) {
        recommendModel.setTheOneRecommendFragment(fragment)
    }

    private fun createRecommendHelper(mainTabView: MainTabView, presenter: MainTabRecommendPresenter): RecommendNotifier {
        return RecommendNotifier(mainTabView.getMainActivity() as MainTabMvpActivity, RecommendStateListener(presenter))
    }

    /**
     * Runs on a pool thread. It reads the stored session list, appends the new session, and writes
     * the whole list back under the session cache key.
     */
    private fun appendSessionToCache(notificationBean: NoNotificationEventBean) {
        val key = GalnoToApplication.getAppRunCache().sessionCache.sessionKey()
        try {
            val sessions: MutableList<String> = ArrayList<String>()
            // A missing or empty stored list starts a fresh list, so the first session saved
            // produces a one-element list.
            val existed = CacheStore.readList(key, String::class.java)
            if (existed != null && existed.isNotEmpty()) sessions.addAll(existed)
            // The caller only schedules this call after checking that session is not empty.
            sessions.add(notificationBean.session!!)
            CacheStore.save(key, sessions)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Refreshes recommendations after the profile reload. It does nothing unless theOneStatus is
     * 0.
     */
    private fun refreshAfterTimerExpired() {
        if (GalnoToApplication.getMyProfile().theOneStatus == 0) {
            val exploreFragment = recommendModel.getExploreFragment()
            exploreFragment?.clearSuggestions()
            mainView?.setLoadingState(false)
            GalnoToApplication.recommendCache().setPreview(null)
            // If the empty page is currently shown, it is swapped back to the recommend page.
            // Otherwise the existing recommend page reloads its data.
            if (recommendModel.getFragmentNameList().contains("RecommendEmptyFragment")) {
                AppLogger.info(
                    "action_refresh_timer",
                    "noon timer main show out of action"
                )
                GalnoToApplication.recommendCache().setRecoverSuggest(null)
                // Swap pattern used throughout this class: change the name list, then notify page
                // 0 so the adapter builds a fresh fragment for the new name, then drop the stale
                // reference.
                recommendModel.replaceWithRecommend()
                pagerAdapter.notifyItemChanged(0)
                recommendModel.setRecommendEmptyFragment(null)
            } else {
                AppLogger.info("action_refresh_timer", "zero time main show action")
                recommendModel.getRecommendFragment()?.reloadData()
            }
        }
    }

    /**
     * A null result hides the expose UI and marks the switch as unset. Otherwise the switch is
     * shown, and set on only when result is 2; for example, 1 shows it off.
     */
    override fun onExposeState(result: Int?) {
        if (result == null) {
            exposeSwitchSet = false
            mainView?.hideExpose()
        } else {
            exposeSwitchSet = true
            mainView?.setExposeVisible(result == 2)
        }
    }

    /**
     * Only marks the existing recommend page for auto refresh; it does nothing while another page
     * holds that slot.
     */
    fun reloadRecommend() {
        if (recommendModel.getFragmentNameList().contains("RecommendFragment")) {
            val fragment = recommendModel.getRecommendFragment()
            fragment?.setAutoRefresh(true)
        }
    }

    /**
     * A null name keeps the last stored tab name, then selects the view for that name. An unknown
     * name selects nothing.
     */
    fun switchRecommendTab(name: String?) {
        if (name != null) {
            recommendModel.recommendName = name
        }
        val fragmentName = recommendModel.recommendName
        // The explore case calls switchExplorePage with no argument, so it gets that method's
        // default for fromHeader.
        when (fragmentName) {
            "RecommendEmptyFragment" -> mainView?.setRecommendEmptyTabSelected(false)
            "RecommendFragment" -> mainView?.setRecommendTabSelected(false)
            "ExploreFragment" -> switchExplorePage()
        }
    }

    /**
     * Shows progress, then goes to the permanent page when theOneStatus is 2 and to the temporary
     * page for any other status.
     */
    fun showTheOneRecommendTab() {
        mainView?.showProgress()
        val nextFragment = if (GalnoToApplication.getMyProfile().theOneStatus == 2) "TheOnePermanentRecommendFragment" else "TheOneTemporaryRecommendFragment"
        // The pager's item IDs are page-name hashes, so this checks whether that page is already
        // in the adapter.
        val updated = pagerAdapter.containsItem(nextFragment.hashCode().toLong())
        if (updated) {
            mainView?.showFragment(nextFragment)
            recommendModel.getTheOneRecommendFragment()?.refresh()
        } else {
            // Rebuilds the name list from the model and notifies the adapter so the missing page
            // is added.
            recommendModel.updateFragmentNameList()
            pagerAdapter.notifyDataSetChanged()
            // The switch waits 300 ms so it runs after the pager has handled the data-set change.
            // If the scope is cancelled in the meantime, the switch never happens.
            launch(Dispatchers.Main) {
                delay(300L)
                mainView?.showFragment(nextFragment)
            }
        }
    }

    override fun onCountChanged(count: Int) {
        mainView?.onCountChanged(count)
    }

    /**
     * Unregisters from the bus and releases the notifier before cancelling coroutines. This stops
     * further events and delayed page switches from reaching a destroyed view.
     */
    override fun onDestroy() {
        GalnoToApplication.getInstance().eventBus()
            .unregister(this)
        recommendHelper.release()
        coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * Always records the recommend tab as current. It returns early if it is already shown;
     * otherwise it selects it, passing true only when leaving the explore page.
     */
    override fun resetToRecommendTab() {
        recommendModel.recommendName = "RecommendFragment"
        val currentTab = mainView?.getCurrentTab()
        if (currentTab == "RecommendFragment") {
            return
        }
        if (currentTab == "ExploreFragment") {
            mainView?.setRecommendTabSelected(true)
        } else {
            mainView?.setRecommendTabSelected(false)
        }
    }

    /**
     * Only RESULT_OK results are handled, and only request codes 1001 and 1040.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Needs a non-null intent with an action. The action and "user_id" extra go to the
        // recommend page, and only while it is the current tab.
        if (requestCode == 1001) {
            if (data == null || data.action == null) {
                return
            }
            val uid = data.getStringExtra("user_id")
            val currentTab = mainView?.userProfile()?.getCurrentTab()
            if (currentTab == "RecommendFragment") {
                val fragment = recommendModel.getRecommendFragment()
                fragment?.onProfileResult(data.action!!, uid)
                return
            }
            return
        } else if (1040 == requestCode) {
            val activity = mainView?.getMainActivity()
            if (activity != null) {
                activity.openVipPage()
                return
            }
            return
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        mainView?.setPageVisible(visible)
    }

    /**
     * Consumes the flag that RecommendStateListener.onStartRefresh set, so each started refresh
     * produces one view refresh on the next resume.
     */
    override fun onResume() {
        super.onResume()
        if (refreshPending) {
            refreshPending = false
            mainView?.onRefreshAfterResume()
        }
    }

    /**
     * Drops every page reference, resets the current name to the recommend page, rebuilds the name
     * list and reloads the whole pager. Pages are then recreated through createFragment.
     */
    fun clearFragments() {
        mainView?.setLoadingState(false)
        GalnoToApplication.recommendCache().setPreview(null)
        recommendModel.setRecommendFragment(null)
        recommendModel.setExploreFragment(null)
        recommendModel.setRecommendEmptyFragment(null)
        recommendModel.setTheOneRecommendFragment(null)
        recommendModel.recommendName = "RecommendFragment"
        recommendModel.updateFragmentNameList()
        pagerAdapter.notifyDataSetChanged()
    }

    override fun isTabVisible(): Boolean {
        return mainView?.isTabVisible() ?: false
    }

    /**
     * When the tab becomes visible while the explore page is current, the view is told false
     * rather than true. The top bar always gets the real visibility.
     */
    override fun onTabSelected(visible: Boolean) {
        if (visible && recommendModel.recommendName == "ExploreFragment") {
            mainView?.setTabSelected(false)
        } else {
            mainView?.setTabSelected(visible)
        }
        mainView?.topBar()?.onPageSelected(visible)
    }

    override fun currentSuggestInfo(): SuggestInfoBean? {
        val suggestInfo = recommendModel.getRecommendFragment()?.getSuggestInfo()
        return suggestInfo
    }

    override fun setLoadingState(loading: Boolean) {
        mainView?.setLoadingState(loading)
    }

    /**
     * Handles the bus events registered in init. Unknown events are ignored, and several branches
     * cast data.data directly, so their senders must post the matching type.
     */
    override fun eventReceive(event: String, data: EventData) {
        when (event) {
            "verify_fail" -> {
                onMissionCompleted("info")
                recommendModel.getRecommendFragment()?.onVerifyFailed()
            }

            "edit_info" -> {
                mainView?.showExposeOff()
                recommendModel.getRecommendEmptyFragment()?.refreshList()
                recommendModel.getRecommendFragment()?.onEditInfo(data)
            }

            "user_info_completed" -> {
                // Non-list data ends the handling. Elements that are not SuggestInfoBean are
                // skipped, so a mixed list keeps only the beans.
                val suggestList = data.data as? List<*> ?: return
                val list: MutableList<SuggestInfoBean> = ArrayList<SuggestInfoBean>()
                for (o in suggestList) {
                    if (o is SuggestInfoBean) {
                        list.add(o)
                    }
                }
                // If the empty page is showing, the new suggestions are appended to the cached
                // recommendation and the pager swaps back to the recommend page. Otherwise they
                // are appended to the live recommend page.
                if (recommendModel.getFragmentNameList().contains("RecommendEmptyFragment")) {
                    val bean = GalnoToApplication.recommendCache().getRecommend()
                    bean?.suggestInfo?.addAll(list)
                    mainView?.topBar()?.onListAdded(list.size)
                    recommendModel.replaceWithRecommend()
                    pagerAdapter.notifyItemChanged(0)
                    recommendModel.setRecommendEmptyFragment(null)
                } else {
                    recommendModel.getRecommendFragment()?.appendSuggestions(list)
                }
            }

            "setting_hide_change" -> {
                // Expects a Boolean. True also completes the "info" mission before the expose
                // state is applied.
                if (data.data == true) {
                    onMissionCompleted("info")
                }
                applyExposeState(data.data as Boolean)
            }

            "like_place_update" -> onMissionCompleted("likedPlace")
            "face_status" -> recommendModel.getRecommendFragment()?.onFaceStatusChanged()
            "match_setting" -> {
                // Data that is not a MatchSettingEventBean leaves the expose UI alone but still
                // refreshes the empty page's list.
                val bean = data.data as? MatchSettingEventBean
                if (bean != null) {
                    if (bean.showExpose) {
                        mainView?.setExposeVisible(false)
                    } else {
                        mainView?.hideExpose()
                    }
                }
                recommendModel.getRecommendEmptyFragment()?.refreshList()
            }

            "main_no_notification_window" -> {
                // Picks one of three notification styles. A title equal to the resource string
                // uses the avatar style, any other title uses the title style, and with no title
                // the content alone is shown. With neither, nothing is shown.
                val notificationBean = data.data as? NoNotificationEventBean ?: return
                // The time stamp and session steps below run whether or not a notification was
                // shown.
                if (notificationBean.title != null) {
                    if (GalnoToApplication.getInstance()
                            .getString(2131822301) == notificationBean.title
                    ) {
                        recommendHelper.showNotification(
                            0, notificationBean.avatar, notificationBean.title!!,
                            notificationBean.desc!!, notificationBean.statisticsValue
                        )
                    } else {
                        recommendHelper.showTitleNotification(
                            notificationBean.title!!, notificationBean.desc,
                            notificationBean.statisticsValue
                        )
                    }
                } else if (notificationBean.content != null) {
                    recommendHelper.showContentNotification(
                        notificationBean.content!!, notificationBean.statisticsValue
                    )
                }
                // Records the current time under the event's own storage key when one is given.
                val now = TimeHelper.now()
                if (!TextUtils.isEmpty(notificationBean.spKey)) {
                    GalnoToApplication.getInstance().localStore()
                        .putInt(notificationBean.spKey!!, now)
                }
                // The cache read and write are moved off the main thread.
                if (!TextUtils.isEmpty(notificationBean.session)) {
                    ThreadPool.get()
                        .execute { appendSessionToCache(notificationBean) }
                }
            }

            "pay_success" -> {
                (data.data as? Int)?.let { productType ->
                    if (productType == 2 || productType == 3 || productType == 12) {
                        // Only product types 2, 3 and 12 update explore and discount state, and
                        // only type 3 sets the explore super state to true. Example: type 12
                        // passes false. The super-unlock steps below run for every payment.
                        val fragment = recommendModel.getExploreFragment()
                        fragment?.setSuperState(productType == 3)
                        recommendModel.getRecommendEmptyFragment()?.refreshAfterPay()
                        GalnoToApplication.recommendCache().discountStats().reset()
                        mainView?.onSuperChanged()
                    }
                }
                GalnoToApplication.getMyProfile().showSuper = true
                recommendModel.getRecommendEmptyFragment()?.onSuperUnlocked()
                GalnoToApplication.getInstance().localStore().markShown(StatusKeys.superKey())
                recommendModel.getRecommendFragment()?.setSuperUnlocked(true)
            }

            "soul_test_update" -> onMissionCompleted("privaTra")
            "vip_state_changed" -> {
                // Acts only when the user now has the super privilege. The explore super state
                // follows the black privilege, while the discount stats reset in every case.
                if (GalnoToApplication.getMyProfile()?.inSuperPrivilege() == true) {
                    recommendModel.getExploreFragment()?.setSuperState(GalnoToApplication.getMyProfile()?.inBlackPrivilege() == true)
                    GalnoToApplication.getMyProfile().showSuper = true
                    recommendModel.getRecommendEmptyFragment()?.onSuperUnlocked()
                    mainView?.onSuperChanged()
                }
                GalnoToApplication.recommendCache().discountStats().reset()
            }

            "after_init_permission" -> {
                // Runs after the startup permission step. It starts a location request and
                // refreshes the notifier.
                refreshLocationDistance_Init()
                recommendHelper.refreshNotify()
            }

            "post_add" -> onMissionCompleted("post")
            "setting_show_liked" -> applyExposeState(data.data as Boolean)
            "check_recover" -> {
                // Clears the preview and the loading state only when the posted uid matches the
                // cached preview. The data must be a String.
                val suggest = GalnoToApplication.recommendCache().getPreview()
                if (suggest != null && suggest.previewUid == data.data as String) {
                    GalnoToApplication.recommendCache().setPreview(null)
                    mainView?.setLoadingState(false)
                }
            }

            "recommend_unlock_super" -> recommendModel.getRecommendFragment()?.setSuperUnlocked(false)
        }
    }

    /**
     * Asks for one location fix for this page. A received fix is kept as the app's location only
     * if none is stored yet, then refreshLocationDistance runs. When no location is available,
     * nothing happens.
     */
    fun refreshLocationDistance_Init() {
        LocationRequest(GalnoToApplication.getInstance(), pageName).request(
            object : LocationCallback {
                override fun onLocationReceived(location: ShsLocation) {
                    if (GalnoToApplication.loginFree() == null) {
                        return
                    }
                    // An existing stored location is not overwritten. In that case
                    // refreshLocationDistance still reads the stored one rather than the fix just
                    // received.
                    if (GalnoToApplication.loginFree().location() == null) {
                        GalnoToApplication.getGalnoToData().locationInfo = location
                    }
                    refreshLocationDistance()
                }

                override fun onLocationUnavailable() {}
            }
        )
    }

    /**
     * Always records the explore page as current. If the page already exists it switches to it,
     * unless it is already shown. If it is missing, it is added to the pager and the switch is
     * deferred.
     */
    override fun switchExplorePage(fromHeader: Boolean) {
        recommendModel.recommendName = "ExploreFragment"
        val currentTab = mainView?.getCurrentTab()
        // Page presence is tested by name hash, the same ID getItemId produces.
        val exploreExists = pagerAdapter.containsItem("ExploreFragment".hashCode().toLong())
        val source = "从精选引导页点击“去看看”进入精选页"
        // Returning here when explore is already current also skips the analytics event. Every
        // path that actually switches records one event, with a source label chosen by fromHeader.
        if (exploreExists) {
            if ("ExploreFragment" == currentTab) {
                return
            }
            EventTracker.instance()
                .trackEvent(
                    EventNames.pointEvent(),
                    Pair(
                        "user_type", getUserType()
                    ),
                    Pair("source", if (fromHeader) "从顶部精选tab进入精选页" else source)
                )
            if ("RecommendFragment" == currentTab || "RecommendEmptyFragment" == currentTab) {
                mainView?.setExploreSwitch(true)
            } else {
                mainView?.setExploreSwitch(false)
            }
        } else {
            // Adds the explore page to the name list before notifying, so the adapter creates it
            // through createFragment.
            recommendModel.updateFragmentListForExplore()
            EventTracker.instance()
                .trackEvent(
                    EventNames.pointEvent(),
                    Pair(
                        "user_type", getUserType()
                    ),
                    Pair("source", if (fromHeader) "从顶部精选tab进入精选页" else source)
                )
            pagerAdapter.notifyDataSetChanged()
            // Waits 300 ms so the new page exists before switching, and always passes true here.
            launch(Dispatchers.Main) {
                delay(300)
                mainView?.setExploreSwitch(true)
            }
        }
    }

    /**
     * The black privilege is checked first, so a user who has both privileges gets the black
     * label.
     */
    private fun getUserType(): String {
        return if (GalnoToApplication.getMyProfile().inBlackPrivilege()) "黑金VIP" else if (GalnoToApplication.getMyProfile().inSuperPrivilege()) "VIP" else "非VIP/黑金VIP"
    }

    override fun setOutMissions(outMissions: MutableList<String>?) {
        recommendModel.outMissions = outMissions
    }

    override fun onCountdown(countdownTime: Int) {
        mainView?.onCountdown(countdownTime)
    }

    /**
     * If the empty page is showing, it is swapped back to the recommend page. Otherwise only the
     * given user is removed from the current recommend list.
     */
    override fun onUserChanged(targetId: String) {
        if (recommendModel.getFragmentNameList().contains("RecommendEmptyFragment")) {
            recommendModel.replaceWithRecommend()
            pagerAdapter.notifyItemChanged(0)
            recommendModel.setRecommendEmptyFragment(null)
        } else {
            recommendModel.getRecommendFragment()?.removeUser(targetId)
        }
    }

    /**
     * Builds the adapter only once and keeps the hosting fragment's child manager. Later calls
     * return the same adapter even if a different fragment is passed.
     */
    fun getOrCreatePagerAdapter(fragment: BaseMvpFragment): FragmentStateAdapter {
        if (!this::pagerAdapter.isInitialized) {
            fragmentManager = fragment.childFragmentManager
            pagerAdapter = RecommendPagerAdapter(fragment, this)
        }
        return pagerAdapter
    }

    /**
     * A null result is ignored. expose == 1 shows only the count; any other value hides the switch
     * and shows the count with likes, using 0 when likeNum is null.
     */
    fun loadExposeNum() {
        recommendModel.getExposeNum(object : HttpCallback<ExposeBean?> {
            override fun onSuccess(result: ExposeBean?) {
                if (result != null) {
                    if (result.expose == 1) {
                        mainView?.showExposeCount(result.exposeNum)
                    } else {
                        mainView?.setExposeVisible(false)
                        mainView?.showExposeStats(result.exposeNum, result.likeNum ?: 0)
                    }
                }
            }

            override fun onFailure(code: Int, message: String) {
                activityView?.showErrorMessage(message)
            }
        })
    }

    /**
     * Returns -1 when the name is not in the current page list.
     */
    fun indexOfFragment(fragmentName: String): Int {
        return recommendModel.getFragmentNameList().indexOf(fragmentName)
    }

    override fun onPageChanged(position: Int) {
        mainView?.onPageChanged(position)
    }

    /**
     * Ignored if the empty page is already showing. The flags are stored before page 0 is
     * notified, because createFragment reads them when building the new empty page.
     */
    override fun onRecommendEnd(showMission: Boolean, recoverAfter: Boolean, recoverEnable: Boolean) {
        if (!recommendModel.getFragmentNameList().contains("RecommendEmptyFragment")) {
            GalnoToApplication.recommendCache().setRecommendRecover(recoverAfter)
            recommendModel.recommendBrowsing = showMission
            recommendModel.afterLast = recoverAfter
            recommendModel.replaceWithRecommendEmpty()
            mainView?.onRecommendFinished()
            if (recoverAfter) {
                mainView?.onLastPage()
            }
            // With the name list already switched, notifying page 0 replaces the recommend page
            // with a new empty page.
            pagerAdapter.notifyItemChanged(0)
            recommendModel.setRecommendFragment(null)
        }
    }

    /**
     * Schedules an empty-page refresh for when the discount ends. Example: an end time 60000 ms
     * ahead refreshes after 60 s, and an end time already past schedules nothing.
     */
    override fun onDiscountChanged(withSuperButton: Boolean) {
        mainView?.userProfile()?.onDiscount(withSuperButton)
        val delayMillis = GalnoToApplication.recommendCache().discountEnd() - System.currentTimeMillis()
        if (delayMillis > 0) {
            launch {
                delay(delayMillis)
                recommendModel.getRecommendEmptyFragment()?.refreshAfterPay()
            }
        }
    }

    override fun onRefreshDone() {
        mainView?.onRefreshDone()
    }

    /**
     * Sends the address and location to the server. If the location option is still 0 on success,
     * they are also saved in the profile. A non-empty response is parsed and passed through the
     * handler, and failures are ignored.
     */
    fun reRecommend2(refresh: Boolean, address: String, location: MutableList<Double>) {
        recommendModel.reRecommend(refresh, address, location,
            object : HttpCallback<String?> {
                override fun onSuccess(result: String?) {
                    if (GalnoToApplication.getMyProfile().settings.posOption == 0) {
                        GalnoToApplication.getMyProfile().user.position = address
                        GalnoToApplication.getMyProfile().user.location = location
                        GalnoToApplication.loginFree().saveProfile()
                    }
                    var bean: MatchSettingRecommendBean? = null
                    // A null or empty body produces no message.
                    if (result != null && result.isNotEmpty()) {
                        bean = Gson().fromJson<MatchSettingRecommendBean>(
                            result, MatchSettingRecommendBean::class.java
                        )
                    }
                    if (bean != null) {
                        // Marks the bean as unchanged when this was not a user refresh, as with
                        // both calls from refreshLocationDistance.
                        if (!refresh) {
                            bean.unchange = true
                        }
                        val message = handler.obtainMessage(1)
                        message.obj = bean
                        message.sendToTarget()
                    }
                }

                override fun onFailure(code: Int, message: String) {}
            })
    }

    /**
     * Saves the pager's fragment state under the key that restoreFragments reads back.
     */
    fun saveAdapterState(outState: Bundle) {
        outState.putParcelable("main_tab_recommend_pager_state", pagerAdapter.saveState())
    }

    /**
     * From the empty page it sets manual recovery and swaps back to the recommend page. Otherwise
     * it forwards a drag-end to the current recommend page.
     */
    fun refreshRecommendTab() {
        if (recommendModel.getFragmentNameList().contains("RecommendEmptyFragment")) {
            mainView?.setLoadingState(false)
            GalnoToApplication.recommendCache().setManualRecover(true)
            recommendModel.replaceWithRecommend()
            mainView?.onLastPage()
            pagerAdapter.notifyItemChanged(0)
            recommendModel.setRecommendEmptyFragment(null)
        } else {
            recommendModel.getRecommendFragment()?.onDragEnd()
        }
    }

    /**
     * Sends whether system notifications are enabled with the profile request. Both a successful
     * non-null result and a failure then run refreshAfterTimerExpired, while a null result does
     * nothing further.
     */
    fun loadProfile() {
        mainView?.userProfile()?.onLoadStart()
        mainView?.showProgress()
        val enabled = NotificationManagerCompat.from(GalnoToApplication.getInstance())
            .areNotificationsEnabled()
        recommendModel.getProfile(
            enabled,
            object : HttpCallback<MyProfileBean?> {
                override fun onSuccess(result: MyProfileBean?) {
                    if (result != null) {
                        GalnoToApplication.loginFree().saveMyProfile(result)
                        refreshAfterTimerExpired()
                    }
                }

                // On failure, today's super-like count in the cached profile is reset to 0 before
                // refreshing.
                override fun onFailure(code: Int, message: String) {
                    GalnoToApplication.getMyProfile().superLike?.today = 0
                    refreshAfterTimerExpired()
                }
            })
    }

    /**
     * Removes the mission from the pending list even when no empty page exists. Only the listed
     * names reach the empty page's handlers; any other name is just removed.
     */
    override fun onMissionCompleted(missionName: String) {
        val outMissions = recommendModel.outMissions
        outMissions?.remove(missionName)
        val fragment = recommendModel.getRecommendEmptyFragment()
        if (fragment != null) {
            when (missionName) {
                "browse" -> fragment.onBrowse()
                "likedPlace" -> fragment.onLikedPlace()
                "fly" -> fragment.onFly()
                "info" -> fragment.onInfo()
                "post" -> fragment.onPost()
                "privaTra" -> fragment.onPrivaTra()
            }
        }
    }

    /**
     * Call after getOrCreatePagerAdapter. It restores pager state, then re-links every fragment
     * the system recreated, since those do not pass through createFragment.
     */
    fun restoreFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val state = savedInstanceState.getParcelable<Parcelable>("main_tab_recommend_pager_state")
            if (state != null) {
                // Any restore error is swallowed, so the pager continues without the saved state.
                try {
                    pagerAdapter.restoreState(state)
                } catch (e: Exception) {
                    // 恢复失败时忽略保存的状态
                }
            }
        }
        // Without a manager, or with no existing fragments, there is nothing to re-link.
        val fragments = fragmentManager?.fragments
        if (fragments == null || fragments.isEmpty()) {
            return
        }
        // Matches each fragment by type. The ExploreFragment check means other ExploreFragmentBase
        // subclasses are not re-linked here.
        for (fragment1 in fragments) {
            if (fragment1 is RecommendFragment) {
                initRecommendFragment(fragment1)
            } else if (fragment1 is ExploreFragment) {
                initExploreFragment(fragment1)
            } else if (fragment1 is RecommendEmptyFragment) {
                initRecommendEmptyFragment(fragment1)
            } else if (fragment1 is TheOneFragment) {
                initTheOneFragment(fragment1)
            }
        }
    }

    /**
     * Builds pager pages from the model's name list. Both the page count and the item IDs come
     * from that list, so it must change before the adapter is notified.
     */
    private class RecommendPagerAdapter(fragment: BaseMvpFragment, private val presenter: MainTabRecommendPresenter) : FragmentStateAdapter(fragment) {
        override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)

            val fragName = presenter.recommendModel.getFragmentNameList().get(position)
            val view = presenter.mainView
            if ("RecommendFragment" == fragName || "ExploreFragment" == fragName) {
                view?.setPageBound(true)
            } else {
                view?.setPageBound(true)
            }
        }

        /**
         * The page count is read live from the model's list on each call.
         */
        override fun getItemCount(): Int {
            return presenter.recommendModel.getFragmentNameList().size
        }

        /**
         * Reads the empty page's arguments from the model and cache at creation time. Any name not
         * matched here, including "RecommendFragment", produces a recommend page.
         */
        override fun createFragment(position: Int): Fragment {
            val fragName = presenter.recommendModel.getFragmentNameList().get(position)
            when (fragName) {
                "RecommendEmptyFragment" -> {
                    val mission = presenter.recommendModel.outMissions
                    val browsing = presenter.recommendModel.recommendBrowsing
                    val afterLast = presenter.recommendModel.afterLast
                    val bean = GalnoToApplication.recommendCache().getRecommend()
                    val fragment = RecommendEmptyFragment.newInstance(
                        mission,
                        browsing,
                        afterLast,
                        bean != null && bean.recommendRecover
                    )
                    presenter.initRecommendEmptyFragment(fragment)
                    return fragment
                }

                "ExploreFragment" -> {
                    val fragment = ExploreFragment.newInstance()
                    presenter.initExploreFragment(fragment)
                    return fragment
                }

                "TheOnePermanentRecommendFragment", "TheOneTemporaryRecommendFragment" -> {
                    val fragment = TheOneFragment.newInstance()
                    presenter.initTheOneFragment(fragment)
                    return fragment
                }
            }
            val fragment = RecommendFragment.newInstance()
            presenter.initRecommendFragment(fragment)
            return fragment
        }

        /**
         * Names map to stable IDs through their hashes. Replacing the name at a position changes
         * its ID, and the adapter then drops the old fragment and creates a new one.
         */
        override fun getItemId(position: Int): Long {
            return presenter.recommendModel.getFragmentNameList().get(position).hashCode().toLong()
        }

        /**
         * Reports an ID as present when any current name hashes to it. The adapter uses this to
         * decide which fragments to keep.
         */
        override fun containsItem(itemId: Long): Boolean {
            val fragList = presenter.recommendModel.getFragmentNameList()
            for (name in fragList) {
                if (name.hashCode().toLong() == itemId) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Passes the notifier's loading and refresh callbacks on to the presenter and its current
     * recommend page.
     */
    class RecommendStateListener(private val presenter: MainTabRecommendPresenter) :
        RecommendCallback {

        override fun onLoadingChanged(loading: Boolean) {
            val fragment = presenter.recommendModel.getRecommendFragment()
            fragment?.setRefreshing(loading)
        }

        /**
         * Only sets the flag; the presenter's next onResume consumes it.
         */
        override fun onStartRefresh() {
            presenter.refreshPending = true
        }

        override fun onEndRefresh() {
            presenter.recommendModel.getRecommendFragment()?.finishRefresh()
        }
    }

    /**
     * Holds the presenter through the handler's reference and turns message 1 into a bus event.
     */
    private class RecommendHandler(presenter: MainTabRecommendPresenter) :
        WeakHandler<MainTabRecommendPresenter?>(presenter) {
        override fun handleMessage(msg: Message) {
            // Drops the message once the referenced presenter is gone.
            if (this.ref() == null) {
                return
            }

            // Reposts the parsed bean as "match_setting_recommend", tagged with this handler's
            // hash code as the event id.
            if (msg.what == 1 && msg.obj is MatchSettingRecommendBean) {
                val matchData = EventData(hashCode().toString())
                matchData.data = msg.obj as MatchSettingRecommendBean
                GalnoToApplication.getInstance().eventBus()
                    .post("match_setting_recommend", matchData)
            }
        }
    }
}
