/*
 * Runs the user-search results screen: it loads the first page, pages further results, unlocks
 * single users by spending search cards, and keeps the card count in step with payment events. The
 * run cache's searchUser entry is shared state: load fills it after a fetch, loadMore appends to
 * it, and unlocks, payment events and detachView write the card count into it, so a later load can
 * restore the screen without a request. The presenter registers for "pay_success" when built and
 * unregisters only in detachView. loadingMore and model.isEnd gate loadMore.
 */
package com.zendator.galnoto.search.presenter

import android.view.View
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.library.views.loading.IPageLoadingView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.search.bean.SearchResultBean
import com.zendator.galnoto.search.bean.SearchUnlockBean
import com.zendator.galnoto.search.bean.SearchUserBean
import com.zendator.galnoto.search.bean.SearchUserCacheData
import com.zendator.galnoto.search.model.SearchUserModel
import com.zendator.galnoto.search.view.ISearchUserView
import com.zendator.galnoto.tools.ext.getString

class SearchUserPresenter(baseView: IBaseView, iView: ISearchUserView) :
        BaseMvpPresenter<SearchUserModel, ISearchUserView>(baseView, iView, SearchUserModel()), IPageLoadingPresenter,
        GalnoToEventReceiveListener {

    /**
     * Stops overlapping loadMore requests; it is set before the request and cleared in both
     * callbacks.
     */
    private var loadingMore = false

    init {
        // Registration runs when the presenter is built; the matching unregister is in detachView.
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    fun load() {
        showPageLoading(iView)
        val cache = GalnoToApplication.getAppRunCache().searchUser
        // A cached entry with no user list counts as no cache, so the request path runs.
        if (cache == null || cache.userList == null) {
            model.search(object : HttpListener<SearchResultBean> {
                override fun requestSuccess(t: SearchResultBean?) {
                    if (t == null) {
                        // A null success body is treated as a failure; the retry reruns the whole
                        // load, including the cache check.
                        showPageRetry(iView) {
                            load()
                        }
                        return
                    }
                    t.run {
                        hidePageLoading(iView)
                        // The cache gets its own list instance, so loadMore's appends to the
                        // cached list do not go into the list handed to onDataSet.
                        val cacheList = ArrayList<SearchUserBean>()
                        cacheList.addAll(userList)
                        GalnoToApplication.getAppRunCache().searchUser =
                                SearchUserCacheData(
                                        cacheList, hit, model.searchCardNum, hasViewedAll, isEnd,
                                        model.page, hitTags?.toMutableList()
                                )
                        iView?.onDataSet(hit, userList)
                        // In initial mode, load-more is switched on only when the result is not at
                        // its end.
                        handleFooter(true, this)
                        if (hasViewedAll == true) {
                            iView?.showViewedAll()
                        }
                        hitTags?.run {
                            if (isNotEmpty()) {
                                iView?.setFilter(hitTags)
                            }
                        }
                    }
                }

                override fun requestFailed(code: Int, msg: String) {
                    hidePageLoading(iView)
                    failReason(code, msg)
                    iView?.onDataEmpty()
                }
            })
        } else {
            // Restore the previous search result from the cache
            cache.run {
                // A null cached isEnd leaves model.isEnd unchanged.
                isEnd?.let { model.isEnd = it }
                model.searchCardNum = searchCardNum
                model.page = page
                // The check above guarantees userList is non-null on this branch.
                iView?.onDataSet(hit, userList!!)
                hidePageLoading(iView)
                if (this.hasViewedAll == true) {
                    iView?.showViewedAll()
                }
                hitTags?.run {
                    if (isNotEmpty()) {
                        iView?.setFilter(hitTags!!)
                    }
                }
            }
        }
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        when (action) {
            "pay_success" -> {
                // Entity 7: search cards were bought
                if (data.entity == 7) {
                    // The event's arg replaces the count outright; it is not added to the old
                    // value.
                    model.searchCardNum = data.arg
                    iView?.refreshSearchCardNum()
                    GalnoToApplication.getAppRunCache().searchCardNum = model.searchCardNum
                    // Both the app-wide count and the cached search entry are updated, so a screen
                    // restored from cache shows the new count.
                    GalnoToApplication.getAppRunCache().searchUser?.searchCardNum = model.searchCardNum
                }
            }
        }
    }

    private fun failReason(code: Int, msg: String) {
        baseView?.also {
            // Codes 1002 and 1004 show local messages; any other code shows the server's msg as
            // given.
            it.showToast(when (code) {
                1002 -> {
                    getString(R.string.msg_search_card_not_enough)
                }
                1004 -> {
                    getString(R.string.msg_fail_search_condition)
                }
                else -> {
                    msg
                }
            })
        }
    }

    override fun detachView() {
        super.detachView()
        val cache = GalnoToApplication.getAppRunCache().searchUser
        cache?.run {
            // Writes the model's count back so a later restore from cache starts with the current
            // number of cards.
            cache.searchCardNum = model.searchCardNum
        }
        OneToMoreEventServices.unregister(this)
    }

    fun unlockUser(user: SearchUserBean) {
        // The checks run in this order: blocked, already unlocked (preview with no charge), no
        // cards (purchase window), and only then the request.
        if (user.isBlock) {
            baseView?.showToast(R.string.msg_search_user_block)
            return
        }
        if (user.unlock) {
            iView?.previewUser(user)
            return
        }
        if (model.searchCardNum <= 0) {
            iView?.showPurchaseSearchUserWindow("搜索结果页点击「解锁他/她」")
            return
        }
        model.unlock(user.uid, user.city, object : HttpListener<SearchUnlockBean> {
            override fun requestSuccess(t: SearchUnlockBean?) {
                t ?: return
                // A returned user means the unlock did not go through; the item is refreshed with
                // that user, and no card is taken off locally.
                if (t.user != null) {
                    iView?.unlockFailAndRefreshItem(t.user)
                } else {
                    // A count sent by the server wins; without one the local count drops by one,
                    // for example 3 becomes 2.
                    t.searchCardNum?.run {
                        model.searchCardNum = this
                    } ?: model.searchCardNum--
                    GalnoToApplication.getAppRunCache().searchCardNum = model.searchCardNum
                    GalnoToApplication.getAppRunCache().searchUser?.searchCardNum = model.searchCardNum
                    // Marking the bean unlocked makes a second tap preview the user straight away,
                    // with no request.
                    user.unlock = true
                    iView?.refreshSearchCardNum()
                    iView?.previewUser(user)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // Code 1007 marks the user blocked, so later taps stop at the first check in
                // unlockUser without a request.
                if (code == 1007) {
                    user.isBlock = true
                    baseView?.showToast(R.string.msg_search_user_block)
                } else {
                    baseView?.showToast(msg)
                }
            }
        })
    }

    /**
     * These overrides only pass their arguments to the base implementation.
     */
    override fun hidePageLoading(view: IPageLoadingView?) {
        super.hidePageLoading(view)
    }

    override fun showPageLoading(view: IPageLoadingView?, messageRes: Int?) {
        super.showPageLoading(view, messageRes)
    }

    override fun showPageRetry(view: IPageLoadingView?, icon: Int?, title: Int?, sub: Int?, onRetryListener: (View) -> Unit) {
        super.showPageRetry(view, icon, title, sub, onRetryListener)
    }

    override fun showPageFail(view: IPageLoadingView?, message: String?) {
        super.showPageFail(view, message)
    }

    /**
     * Only two of the four cases act: an initial page that is not at its end enables load-more,
     * and a later page at its end disables it; the other two leave the footer as it is.
     */
    private fun handleFooter(isInitMode: Boolean, searchResultBean: SearchResultBean) {
        if (searchResultBean.isEnd) {
            if (!isInitMode) iView?.refreshLoadMore(false)
        } else {
            if (isInitMode) iView?.refreshLoadMore(true)
        }
    }

    fun loadMore() {
        if (loadingMore) return
        if (model.isEnd) return
        loadingMore = true
        model.search(object : HttpListener<SearchResultBean> {
            override fun requestSuccess(t: SearchResultBean?) {
                loadingMore = false
                hidePageLoading(iView)
                t?.run {
                    // The new page is appended to the cached list and the cached flags are
                    // overwritten, but only when a cache entry already exists.
                    GalnoToApplication.getAppRunCache().searchUser?.run {
                        userList?.addAll(t.userList)
                        isEnd = t.isEnd
                        hit = t.hit
                        hasViewedAll = t.hasViewedAll
                        hitTags = t.hitTags?.toMutableList()
                        page = model.page
                    }
                    // onDataInsert receives only this page's users, not the whole list.
                    iView?.onDataInsert(userList)
                    handleFooter(false, this)
                    if (hasViewedAll == true) {
                        iView?.showViewedAll()
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                failReason(code, msg)
                loadingMore = false
                // Code 1004 is taken as the end of results: the model is marked ended and the
                // footer is turned off, so later loadMore calls return early.
                if (code == 1004) {
                    model.isEnd = true
                    iView?.refreshLoadMore(false)
                }
            }
        })
    }
}
