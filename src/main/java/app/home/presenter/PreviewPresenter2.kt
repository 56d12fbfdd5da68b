/*
 * Keeps a PreviewInfoModel's profile in step with the account's current profile as event bus
 * actions arrive, and tells the attached ListView2 owner which state to show. bindIntent registers
 * four actions for the presenter's whole life. onPause4 registers five post, test and verification
 * actions and onResume2 removes them again, so those are handled only while paused. cancelRequests
 * unregisters the presenter from the bus. A ProviderStateMonitor built from the constructor
 * context is started, stopped and queried through thin wrappers that swallow its exceptions.
 */
package app.home.presenter

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.provider.factory.ProviderStateMonitor
import app.provider.factory.ProviderStateMonitor.ProviderStateListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.shared.data.user.ProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.model.PreviewInfoModel
import purchase.ListView2

class PreviewPresenter2(context: Context, baseView: PlayerView, iView: ListView2) :
    BaseMvpPresenter<PreviewInfoModel?, ListView2?>(baseView, iView, PreviewInfoModel()),
    EventListener {
    /**
     * Shared by requestProfile, clearCache and hasProfileData.
     */
    private val profileManager = ProviderStateMonitor(context)
    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        EventBus.shared.register(
            arrayOf(
                "edit_info",
                "edit_location",
                "love_test_update",
                "face_status"
            ), this
        )
    }

    /**
     * Removes only the five actions that onPause4 registers; the four from bindIntent stay
     * registered.
     */
    override fun onResume2() {
        super.onResume2()
        EventBus.shared.unregisterActions(
            arrayOf(
                "post_delete_item",
                "post_add",
                "soul_test_update",
                "edu_veri",
                "job_veri"
            ), this
        )
    }

    /**
     * Registers the same five actions that onResume2 removes, so the owner is refreshed for posts
     * and tests changed while the screen was in the background.
     */
    override fun onPause4() {
        super.onPause4()
        EventBus.shared.register(
            arrayOf(
                "post_delete_item",
                "post_add",
                "soul_test_update",
                "edu_veri",
                "job_veri"
            ), this
        )
    }

    /**
     * Any exception from stopMonitoring is dropped, so a failed stop is silent.
     */
    fun clearCache(context: Context?) {
        try {
            profileManager.stopMonitoring(context)
        } catch (exception: Exception) {
        }
    }

    /**
     * These getters dereference model with !!, so they throw if the base class has no model.
     */
    val myProfileBean2: MyProfileBean?
        get() = model!!.myProfileBean
    val previewFrom3: Int
        get() = model!!.previewFrom

    val userBean: ProfileBean?
        get() = myProfileBean2?.getUser()

    val isShowEdit: Boolean
        get() = model!!.showEdit

    /**
     * True only when previewFrom equals 7.
     */
    val isPreviewFromMatch: Boolean
        get() = model!!.previewFrom == 7

    /**
     * Returns the monitor's isGpsEnabled flag directly.
     */
    fun hasProfileData(): Boolean {
        return profileManager.isGpsEnabled
    }

    /**
     * The listener is handed to the monitor unchanged; exceptions from starting are dropped.
     */
    fun requestProfile(context: Context?, listener: ProviderStateListener?) {
        try {
            profileManager.startMonitoring(context, listener)
        } catch (exception: Exception) {
        }
    }

    /**
     * Falls back to the application's userId only when uid is null or empty, then reloads the
     * profile and shows list loading if a view is attached.
     */
    fun refreshProfile() {
        if (model!!.uid.isNullOrEmpty()) {
            model!!.uid = GalnoToApplication.getGalnoToData().userId
        }
        model!!.myProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
        if (owner != null) {
            owner!!.showListLoading()
        }
    }

    /**
     * actionDetail 20 and 21 each send updateInfoEnterPageAll with a different source label; any
     * other value sends nothing.
     */
    fun trackProfileTap() {
        val actionDetail = model!!.previewActionDetail
        if (actionDetail == 20) {
            StatisticsReporter.Companion.instance.trackPointWithParam(
                AnalyticsEvents.instance.updateInfoEnterPageAll,
                AnalyticsEvents.instance.sourceKey,
                "我的Tab-头像"
            )
        } else if (actionDetail == 21) {
            StatisticsReporter.Companion.instance.trackPointWithParam(
                AnalyticsEvents.instance.updateInfoEnterPageAll,
                AnalyticsEvents.instance.sourceKey,
                "我的Tab-查看/编辑资料"
            )
        }
    }

    /**
     * Most branches replace model.myProfileBean with the current profile and then call a different
     * owner method; each owner call is skipped when no view is attached.
     */
    override fun eventReceive(action: String, galnoToEventData: EventData) {
        when (action) {
            "face_status" -> {
                // Copies only faceState into the bean already held rather than replacing it;
                // throws if myProfileBean has not been loaded yet.
                val bean1: MyProfileBean? = model!!.myProfileBean
                bean1!!.user.faceState = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile().user.faceState
                if (owner != null) {
                    owner!!.showError()
                }
            }

            "edit_info" -> {
                // Ignores edit_info events sent by this presenter's own instanceId, so its own
                // edits do not trigger a reload.
                if (galnoToEventData.from == instanceId) {
                    return
                }
                model!!.myProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
                if (owner != null) {
                    owner!!.showListLoading()
                }
            }

            "post_delete_item", "post_add" -> {
                // Leaves the model untouched and passes postCovers and previewLatestPost from the
                // current profile straight to the owner.
                if (owner != null) {
                    val mBean: MyProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
                    owner!!.updateList(mBean.user.postCovers, mBean.user.previewLatestPost)
                }
            }

            "soul_test_update" -> {
                model!!.myProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
                if (owner != null) {
                    owner!!.onResume3()
                }
            }

            "edit_location" -> {
                model!!.myProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
                if (owner != null) {
                    owner!!.showListEmpty()
                }
            }

            "edu_veri", "job_veri" -> {
                model!!.myProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
                if (owner != null) {
                    owner!!.showListLoading()
                }
            }

            "love_test_update" -> {
                model!!.myProfileBean = RuntimeRegistry.instance.lazyAccountId.getCurrentProfile()
                if (owner != null) {
                    owner!!.hideListLoading()
                }
            }
        }
    }

    /**
     * Detaches from the bus after the base cancellation, so no further events reach this
     * presenter.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.shared.unregister(this)
    }
}
