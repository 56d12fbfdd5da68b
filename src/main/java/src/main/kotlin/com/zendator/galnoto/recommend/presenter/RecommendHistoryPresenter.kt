/*
 * Drives a two-tab history screen. A pager adapter builds the like and pass fragments, records
 * them in the model and gives each the same HistoryCallback, through which a tab reports metrics
 * and the presenter updates the other tab. Super-like counters live in the model, and
 * updateSuperInfo copies them into the session's cached bootstrap response. The "pay_success"
 * event registered in init triggers the same refresh as onEmpty, and cancelRequests unregisters
 * from the bus. After a restore, bindFragments must run to reconnect recreated fragments, because
 * restored fragments do not pass through getItem.
 */
package com.zendator.galnoto.recommend.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.today.view.ToggleView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.recommend.LikeTodayBean
import com.zendator.shared.data.pay.SuperLike
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.recommend.activity.RecommendHistoryActivity
import com.zendator.galnoto.recommend.beans.LikeRecentBean
import com.zendator.galnoto.recommend.fragment.LikeTodayFragment
import com.zendator.galnoto.recommend.fragment.PassTodayFragment
import com.zendator.galnoto.recommend.model.RecommendHistoryModel

class RecommendHistoryPresenter(
    baseView: PlayerView,
    iView: ToggleView,
    fragmentManager: FragmentManager
) : BaseMvpPresenter<RecommendHistoryModel, ToggleView>(baseView, iView, RecommendHistoryModel()),
    EventListener {
    val pagerAdapter: FragmentStatePagerAdapter
    private val historyCallback: HistoryCallback

    init {
        EventBus.register(arrayOf("pay_success"), this)
        // Assigned before the adapter, because the adapter hands this callback to every fragment
        // it creates.
        historyCallback = HistoryCallback(iView)
        pagerAdapter = RecommendPagerAdapter(fragmentManager)
    }

    // Exchanges the available super likes and refreshes the counters on success
    fun exchangeSuperLike() {
        var BaseView = mvpView
        if (BaseView != null) {
            // Released before the request starts; both callbacks call resume, so either outcome
            // undoes it.
            BaseView.release()
        }
        (model as RecommendHistoryModel).exchangeSuper(object : HttpCallback<LikeRecentBean?> {
            override fun onFailure(code: Int, msg: String) {
                var BaseView = mvpView
                if (BaseView != null) {
                    BaseView.resume()
                }
                var BaseView1 = mvpView
                if (BaseView1 != null) {
                    // On failure only the server message is shown; no counters change.
                    BaseView1.setTitle3(msg)
                }
            }

            override fun onSuccess(likeRecentBean: LikeRecentBean?) {
                val baseView = mvpView
                if (baseView != null) {
                    baseView.resume()
                }
                if (likeRecentBean == null) {
                    return
                }
                // The account's super-like count grows by the model's canSuper before
                // updateSuperInfo sets canSuper to 0, so this order matters. For example, canSuper
                // 3 and an existing number of 2 give 5.
                var account = RuntimeRegistry.getLazyAccountId().getProfile()
                if (account.getSuperLike() != null) {
                    var superLike = account.getSuperLike()!!
                    superLike.number = superLike.number + (model as RecommendHistoryModel).canSuper
                } else {
                    // The account has no SuperLike yet, so a new one holds just the exchanged
                    // amount.
                    var superLike2 = SuperLike()
                    superLike2.number = (model as RecommendHistoryModel).canSuper
                    account.superLike = superLike2
                }
                likeRecentBean.canSuper = 0
                var recommendBean = GalnoToApplication.getUserSession().recommendBean
                if (recommendBean != null) {
                    recommendBean.viewDisplay = false
                }
                GalnoToApplication.getUserSession().viewDisplayed = false
                // canSuper is stored as 0 and superNum becomes the sum, so a model value of 4 plus
                // a response value of 3 stores 7. viewMonth comes from the response.
                updateSuperInfo(
                    likeRecentBean.viewMonth,
                    0,
                    (model as RecommendHistoryModel).superNum + likeRecentBean.superNum
                )
                var RefreshInterface = iView as ToggleView?
                if (RefreshInterface != null) {
                    RefreshInterface.refreshCounts()
                }
                // Refreshes both tabs the same way a payment success does.
                historyCallback.onEmpty()
                var loginRequiredInterface = iView as ToggleView?
                if (loginRequiredInterface != null) {
                    loginRequiredInterface.showLoginPrompt()
                }
                // Tells other bus listeners that the super count changed, with "history" as the
                // source.
                EventBus.dispatch(
                    "super_count_change",
                    "history"
                )
            }
        })
    }

    /**
     * Read-only views of the model's counters, which updateSuperInfo keeps current.
     */
    val superNum2: Int
        get() = (model as RecommendHistoryModel).superNum

    val viewMonth2: Int
        get() = (model as RecommendHistoryModel).viewMonth

    val canSuper2: Int
        get() = (model as RecommendHistoryModel).canSuper

    // Reattaches the history callback to fragments the FragmentManager restored
    fun bindFragments(fragmentManager: FragmentManager) {
        var fragments = fragmentManager.getFragments()
        // With no fragments there is nothing to rebind.
        if (fragments.isEmpty()) {
            return
        }
        var i: Int = 0
        while (i < fragments.size) {
            var fragment = fragments.get(i)
            // Other fragment types in the manager are skipped. The model's reference is replaced
            // by the restored instance so that later callbacks reach the live fragment.
            if (fragment is LikeTodayFragment) {
                var likeTodayFragment = fragment as LikeTodayFragment
                likeTodayFragment.setHistoryListener(historyCallback)
                (model as RecommendHistoryModel).likeTodayFragment = likeTodayFragment
            } else if (fragment is PassTodayFragment) {
                var passTodayFragment = fragment as PassTodayFragment
                passTodayFragment.setHistoryParams(historyCallback)
                (model as RecommendHistoryModel).passTodayFragment = passTodayFragment
            }
            i += 1
        }
    }

    /**
     * The model is always updated. Copying into the session's bootstrap response stops silently at
     * the first null session, service or response.
     */
    fun updateSuperInfo(viewMonth: Int, canSuper: Int, superNum: Int) {
        (model as RecommendHistoryModel).viewMonth = viewMonth
        (model as RecommendHistoryModel).canSuper = canSuper
        (model as RecommendHistoryModel).superNum = superNum
        var session = GalnoToApplication.getUserSession()
        if (session == null) {
            return
        }
        var cache = session.sessionService
        if (cache == null) {
            return
        }
        var bootstrapResponse = cache.getResponse()
        if (bootstrapResponse == null) {
            return
        }
        bootstrapResponse.viewMonth = viewMonth
        bootstrapResponse.canSuper = canSuper
        bootstrapResponse.superNum = superNum
    }

    /**
     * One instance is shared by both tabs. Each method forwards to the other tab or to the view,
     * and skips a tab whose fragment the model has not recorded.
     */
    inner class HistoryCallback(private val iView: ToggleView) :
        RecommendHistoryActivity.RecommendHistoryListener {
        override fun onTabMetricsChanged(viewMonth: Int, canSuper: Int, superNum: Int) {
            updateSuperInfo(viewMonth, canSuper, superNum)
        }

        /**
         * Items loaded by one tab are removed from the pass tab's list.
         */
        override fun onItemsLoaded(tempInsertList: List<Any>) {
            var passTodayFragment = (model as RecommendHistoryModel).passTodayFragment
            if (passTodayFragment != null) {
                passTodayFragment.removeList(tempInsertList)
            }
        }

        /**
         * The likes tab rebuilds its adapter and the pass tab redraws only its first item.
         */
        override fun onEmpty() {
            var likeTodayFragment = (model as RecommendHistoryModel).likeTodayFragment
            if (likeTodayFragment != null) {
                likeTodayFragment.refreshAdapter()
            }
            var passTodayFragment = (model as RecommendHistoryModel).passTodayFragment
            if (passTodayFragment != null) {
                passTodayFragment.notifyFirstItemChanged()
            }
        }

        override fun onLikeToday(likeTodayBean: LikeTodayBean) {
            var likeTodayFragment = (model as RecommendHistoryModel).likeTodayFragment
            if (likeTodayFragment != null) {
                likeTodayFragment.onItemClicked(likeTodayBean)
            }
        }

        /**
         * Purchase actions go straight to the view given at construction, not through mvpView.
         */
        override fun showPurchaseDialog() {
            iView.showPurchaseDialog()
        }

        override fun onPurchaseClicked(clickState: Boolean) {
            iView.onPurchaseClicked(clickState)
        }
    }

    /**
     * Behavior 0 is the legacy FragmentStatePagerAdapter mode, where visibility is signalled
     * through setUserVisibleHint instead of lifecycle limits.
     */
    inner class RecommendPagerAdapter(manager: FragmentManager) :
        FragmentStatePagerAdapter(
            manager,
            0
        ) {
        /**
         * Must stay 2 to match getItem, getPageTitle and getFragmentAt, which handle only positions 0 and 1.
         */
        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(i: Int): CharSequence? {
            var application = GalnoToApplication.getInstance()
            // Position 0 gets the first title resource; any other position gets the second.
            var titleRes = if (i == 0) 2131820582 else 2131820583
            return application.getString(titleRes)
        }

        /**
         * Position 0 builds the likes tab and passes routeFrom as its "key_from" argument. Any
         * other position builds the pass tab. Each call replaces the model's fragment reference,
         * so the model tracks the newest instance.
         */
        override fun getItem(i: Int): Fragment {
            if (i == 0) {
                var likeTodayFragment = LikeTodayFragment()
                var bundle = Bundle()
                bundle.putString(
                    "key_from",
                    (model as RecommendHistoryModel).routeFrom
                )
                likeTodayFragment.setArguments(bundle)
                likeTodayFragment.setHistoryListener(historyCallback)
                (model as RecommendHistoryModel).likeTodayFragment = likeTodayFragment
                return likeTodayFragment
            }
            var passTodayFragment = PassTodayFragment.newInstance((model as RecommendHistoryModel).routeFrom)
            passTodayFragment.setHistoryParams(historyCallback)
            (model as RecommendHistoryModel).passTodayFragment = passTodayFragment
            return passTodayFragment
        }
    }

    override fun eventReceive(action: String, data: EventData) {
        // Other actions are ignored.
        if ("pay_success" == action) {
            historyCallback.onEmpty()
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Without this call the bus keeps delivering "pay_success" to this presenter.
        EventBus.unregister(this)
    }

    /**
     * Matches the adapter's positions. Returns null for any position other than 0 or 1, or when
     * that tab has not been created or bound yet.
     */
    fun getFragmentAt(i: Int): BaseMvpFragment<*>? {
        return if (i == 0) {
            (model as RecommendHistoryModel).likeTodayFragment
        } else if (i != 1) {
            null
        } else {
            (model as RecommendHistoryModel).passTodayFragment
        }
    }
}
