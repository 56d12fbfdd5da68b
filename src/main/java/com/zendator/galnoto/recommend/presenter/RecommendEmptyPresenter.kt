/*
 * Drives the recommend empty-state screen: it keeps like count, preferred gender, liked-user
 * photos and shown avatars in a RecommendEmptyModel and pushes changes to a SimpleActionView.
 * Updates arrive three ways: EventBus events registered at construction, activity results from the
 * verification flows, and setters called from outside. Privilege and certification checks read the
 * account runtime state on every call instead of caching it, while the guide and search-entry
 * flags persist in the preference store. cancelRequests ends event delivery and also clears the
 * session's pending items.
 */
package com.zendator.galnoto.recommend.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.today.view.SimpleActionView
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsEntryResolver
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsEntryState
import com.zendator.galnoto.recommend.model.RecommendEmptyModel

class RecommendEmptyPresenter(baseView: PlayerView, iView: SimpleActionView) :
    BaseMvpPresenter<RecommendEmptyModel, SimpleActionView>(baseView, iView, RecommendEmptyModel()), EventListener {
    init {
        // The registration lasts for the presenter's whole life; cancelRequests is the only place
        // in this class that unregisters it.
        EventBus.register(arrayOf(
            "like_today_changed",
            "match_setting",
            "edu_veri",
            "use_search_page",
            "dismiss_recommend_match_guide_view",
            "super_count_change"
        ), this)
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
        // pendingItems lives on the session state, so clearing it affects every user of that list.
        GalnoToApplication.getUserSession().pendingItems.clear()
    }

    override fun eventReceive(code: String, data: EventData) {
        when (code) {
            "like_today_changed" -> {
                (model as RecommendEmptyModel?)!!.likeCount = GalnoToApplication.getAppRunCache().likeTodayCache.getLikeToday()
                // The model is updated first because likeCount2 reads the count back from the
                // model.
                val owner = owner as SimpleActionView?
                owner?.onCountChanged(likeCount2)
            }

            "match_setting" -> if (RuntimeRegistry.getLazyAccountId().getRuntimeStateReader()
                    .preference.preferGender != (model as RecommendEmptyModel?)!!.preferGender) {
                // The view refreshes only when the account's preferred gender differs from the one
                // held in the model, and the new value is then stored so a repeated event with the
                // same setting does nothing.
                val owner = owner as SimpleActionView?
                owner?.refreshAll()
                (model as RecommendEmptyModel?)!!.preferGender = RuntimeRegistry.getLazyAccountId()
                    .getRuntimeStateReader().preference.preferGender
            }

            "edu_veri" -> {
                val owner1 = owner as SimpleActionView?
                owner1?.onEduVeriDone()
            }

            "use_search_page" -> {
                val owner2 = owner as SimpleActionView?
                owner2?.hideSearchTip()
            }

            "dismiss_recommend_match_guide_view" -> {
            }

            "super_count_change" -> {
                val owner3 = owner as SimpleActionView?
                owner3?.refreshFootprints()
            }
            else -> {}
        }
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1071 -> {
                val owner = owner as SimpleActionView?
                owner?.openEducationVerify()
            }

            1072 -> {
                if (data == null) {
                    return
                }
                // Request 1072 needs an OK result and a true verify_go_company extra; a missing
                // intent or a missing extra does nothing.
                if (data.getBooleanExtra("verify_go_company", false)) {
                    val owner1 = owner as SimpleActionView?
                    owner1?.openCompanyVerify()
                }
            }
            else ->
                return
        }
    }

    fun getMissions2(): ArrayList<String>? {
        return (model as RecommendEmptyModel?)!!.missions
    }

    /**
     * True only for face-certified accounts whose guide-shown flag, written by markGuideShown, is
     * still false, so the guide can appear at most once per preference store.
     */
    fun shouldShowGuide(): Boolean {
        // 如果没有权限 或者 以前显示过 不再显示引导
        return hasVerifiedAccount() && !PreferenceStoreProvider.getStore().getBoolean(AppStateStore.guideShownKey(), false)
    }

    /**
     * Reads straight through to the model, so it returns whatever the like_today_changed handler
     * or setLikeCount2 stored last.
     */
    val likeCount2: Int
        get() {
            return (model as RecommendEmptyModel?)!!.likeCount
        }

    fun setLikeCount2(likeCount: Int) {
        (model as RecommendEmptyModel?)!!.likeCount = likeCount
    }

    fun getFootprintsState(hasSubscribed: Boolean): RecommendEmptyFootprintsEntryState {
        return buildFootprintsState((model as RecommendEmptyModel?)!!.likeUserPhotos, hasSubscribed)
    }

    /**
     * The entry's test counts as on only when the feature flags exist and hold group 349 for a
     * user who is not isShe. Either super or black privilege counts as privileged.
     */
    fun buildFootprintsState(likeUserPhotos: List<String>?, hasSubscribed: Boolean): RecommendEmptyFootprintsEntryState {
        val accountIdRuntimeStateReader = RuntimeRegistry.getLazyAccountId().getRuntimeStateReader()
        // A missing featureFlags component makes the restriction argument false instead of
        // failing.
        val featureFlags = GalnoToApplication.getAppComponents().featureFlags
        return RecommendEmptyFootprintsEntryResolver.createEntryState(
            featureFlags != null && featureFlags.isFeature349Restricted(),
            hasSubscribed,
            accountIdRuntimeStateReader.inSuperPrivilege() ||
                    accountIdRuntimeStateReader.inBlackPrivilege(),
            accountIdRuntimeStateReader.superLikeCount,
            accountIdRuntimeStateReader.thirdPersonPronoun,
            likeUserPhotos
        )
    }

    /**
     * Stores the photos in the model before asking the view to redraw the footprints entry, so the
     * redraw sees the new photos.
     */
    fun setLikeUserPhotos(likeUserPhotos: List<String>?) {
        (model as RecommendEmptyModel?)!!.updateLikeUserPhotos(likeUserPhotos)
        val owner = owner as SimpleActionView?
        owner?.refreshFootprints()
    }

    fun setShowedAvatars3(list: List<String>) {
        (model as RecommendEmptyModel?)!!.showedAvatars = list.toList()
        refreshShowedAvatars()
    }

    fun openPremiumEntry() {
        // Users without super privilege get neither the analytics event nor the premium page.
        if (!hasSuperPrivilege()) {
            return
        }
        StatisticsReporter.getInstance().trackPointWithParam(AnalyticsEvents.introExplorepageClick)
        val owner = owner as SimpleActionView?
        owner?.showPremiumPage()
    }

    fun hasVerifiedAccount(): Boolean {
        return RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().isFaceCertified()
    }

    fun hasSuperPrivilege(): Boolean {
        return RuntimeRegistry.getLazyAccountId().getRuntimeStateReader().inSuperPrivilege()
    }

    fun refreshShowedAvatars() {
        // Users without super privilege always get an empty avatar row even when avatars are
        // stored; super users get the stored list, or an empty one if none was set.
        if (!hasSuperPrivilege()) {
            val owner = owner as SimpleActionView?
            owner?.showAvatars(emptyList())
        } else {
            val owner = owner as SimpleActionView?
            owner?.showAvatars((model as RecommendEmptyModel?)!!.showedAvatars ?: listOf())
        }
    }

    /** Set once the search card is clicked; the guide then replaces the card's list for good. */
    fun isSearchEntryClicked(): Boolean {
        return PreferenceStoreProvider.getStore().getBoolean("recommend_empty_search_clicked", false)
    }

    /**
     * Uses the same key that isSearchEntryClicked reads; nothing in this class sets it back to
     * false.
     */
    fun markSearchEntryClicked() {
        PreferenceStoreProvider.getStore().putBoolean("recommend_empty_search_clicked", true)
    }

    fun markGuideShown() {
        PreferenceStoreProvider.getStore().putBoolean(AppStateStore.guideShownKey(), true)
    }
}
