/*
 * Base for screens shown when recommendations run out. It keeps its state in the fragment's
 * arguments Bundle and forwards purchase calls to a PurchaseSuperView delegate. newInstance always
 * builds a RecommendEmptyFragmentTest and packs missions, avatars, flags and normalized like-user
 * photos under "action_empty_" keys. Shown avatars are read from the arguments and written both
 * there and to the presenter. Refresh requests reach the RecommendView callback only when one has
 * been set. Subclasses supply the abstract display and refresh methods.
 */
package com.zendator.galnoto.recommend.fragment

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.main.fragment.InputFragment
import com.zendator.galnoto.recommend.model.RecommendEmptyFootprintsEntryResolver
import com.zendator.galnoto.recommend.presenter.RecommendEmptyPresenter
import com.zendator.galnoto.user.beans.SimpleUserInfo
import app.today.view.SimpleActionView
import purchase.PayDialogLauncher
import purchase.PurchaseSuperView
import main.view.RecommendView

abstract class RecommendEmptyBaseFragment<T : ViewBinding?> :
    InputFragment<RecommendEmptyPresenter, T>(), SimpleActionView, PayDialogLauncher {
    private val delegate = PurchaseSuperView()
    private var emptyCallback: RecommendView? = null
    override fun initListeners(bundle: Bundle?) {
        if (presenter != null) {
            // Asks the presenter to refresh shown avatars when listeners are set up; this is
            // skipped if no presenter exists yet.
            presenter!!.refreshShowedAvatars()
        }
    }

    fun setEmptyCallback(callback: RecommendView?) {
        emptyCallback = callback
    }

    /**
     * Does nothing with the avatars it receives.
     */
    fun onShowedAvatars(avatars: List<String?>) {}
    fun getShowedAvatars(): ArrayList<String>? {
        // Returns null when there are no arguments or the key was never stored.
        val arguments = arguments ?: return null
        return arguments.getStringArrayList("action_empty_showed_avatars")
    }

    fun updateShowedAvatars(avatars: List<String?>) {
        if (arguments == null) {
            // Creates an empty Bundle so the write below always has a target.
            setArguments(Bundle())
        }
        // The Bundle keeps null entries but the presenter gets only non-null ones: ["a", null,
        // "b"] stores three entries and sends ["a", "b"].
        arguments!!.putStringArrayList(
            "action_empty_showed_avatars",
            ArrayList(avatars)
        )
        if (presenter != null) {
            presenter!!.setShowedAvatars3(avatars.filterNotNull())
        }
    }

    abstract fun refreshList()
    abstract fun showPhotos(photos: List<String>?)
    abstract fun refreshContent()
    abstract fun showEmptyLayout()
    abstract fun showEmptyFootprints()
    abstract fun showEmptyState()
    open fun releaseDelegate() {
        delegate.detachPresenter()
    }

    fun getEmptyCallback(): RecommendView? {
        return emptyCallback
    }

    fun onRefreshRequested() {
        // With no callback set, the request is dropped.
        if (emptyCallback != null) {
            emptyCallback!!.refreshSuggest()
        }
    }

    abstract fun onRecommendRefresh()
    override fun launchPay(
        context: Context,
        simpleUserInfo: SimpleUserInfo?,
        payListGroupBean: PayListGroupBean,
        fragment: MvpView?,
        callback: (() -> Unit)?
    ) {
        delegate.launchPay(context, simpleUserInfo, payListGroupBean, fragment, callback)
    }

    companion object {
        fun newInstance(
            missions: List<String?>?,
            enterType: Boolean,
            afterLast: Boolean,
            recommendRecover: Boolean,
            likeUsers: List<String>?,
            showedAvatars: List<String?>?
        ): RecommendEmptyBaseFragment<*> {
            // The declared type is the abstract base, but the instance is always
            // RecommendEmptyFragmentTest.
            val fragment = RecommendEmptyFragmentTest()
            val bundle = Bundle()
            // Null avatars or missions leave their keys out, so getShowedAvatars then returns
            // null.
            if (showedAvatars != null) {
                bundle.putStringArrayList(
                    "action_empty_showed_avatars",
                    ArrayList(showedAvatars)
                )
            }
            if (missions != null) {
                val missionsList = ArrayList<String?>()
                missionsList.addAll(missions)
                bundle.putStringArrayList(
                    "action_empty_missions",
                    missionsList
                )
            }
            // Like-user photos are always stored, after normalization by
            // RecommendEmptyFootprintsEntryResolver.
            bundle.putStringArrayList(
                "action_empty_like_user_photos",
                ArrayList(
                    RecommendEmptyFootprintsEntryResolver.normalizeAvatars(likeUsers)
                )
            )
            // All three flags are stored on every call.
            bundle.putBoolean("action_empty_enter_type", enterType)
            bundle.putBoolean("action_empty_after_last", afterLast)
            bundle.putBoolean("action_empty_recommend_recover", recommendRecover)
            fragment.arguments = bundle
            return fragment
        }
    }
}
