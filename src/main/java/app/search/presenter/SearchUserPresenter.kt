/*
 * Runs the user search screen. The first page comes from a session-level cache when one exists,
 * and otherwise from the model's search; each fetched page is mirrored into that cache. Later
 * pages append to both the view and the cache, guarded by the loading flag and the model's end
 * marker. A click on a user does one of four things: reports a block, shows an unlocked user, asks
 * to buy search cards, or spends a card through UnlockCallback. The card count is kept in the
 * model, the app run cache and the session cache. Payment events from the event bus update that
 * count, and cancelRequests saves it and leaves the bus.
 */
package app.search.presenter

import android.view.View
import app.event.bus.EventBus
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchResultBean
import com.zendator.galnoto.search.bean.SearchUnlockBean
import com.zendator.galnoto.search.bean.SearchUserBean
import com.zendator.galnoto.search.bean.SearchUserCacheData
import com.zendator.galnoto.search.model.SearchUserModel
import app.event.EventData
import app.event.EventListener
import app.view4.MvpView
import app.view4.PageStateContract
import app.player.PlayerView
import searchview.SearchUnlockHistoryView
import app.util2.ResourceUtils

class SearchUserPresenter(
    baseView: PlayerView,
    iView: SearchUnlockHistoryView
) : BaseMvpPresenter<SearchUserModel, SearchUnlockHistoryView>(baseView, iView, SearchUserModel()),
    PageStateContract, EventListener {

    private var loading: Boolean = false

    init {
        // Registration happens on construction; the only unregister is in cancelRequests.
        EventBus.register(arrayOf("pay_success"), this)
    }

    /**
     * A nested class rather than an inner one, so it reaches the presenter through the passed
     * reference; it keeps the clicked user so the result is written onto that same object.
     */
    class UnlockCallback(
        private val user: SearchUserBean,
        private val presenter: SearchUserPresenter
    ) : HttpCallback<Any?> {
        override fun onSuccess(data: Any?) {
            handleUnlockResult(data as SearchUnlockBean?)
        }

        fun handleUnlockResult(unlockBean: SearchUnlockBean?) {
            if (unlockBean == null) {
                return
            }
            val model = presenter.model
            // A response without a user means a card was spent. The count from the response is
            // used when present; otherwise the local count drops by one, e.g. 3 becomes 2. The new
            // count is then copied to the run cache and the session cache, so a later cached first
            // page restores it.
            if (unlockBean.user == null) {
                if (unlockBean.searchCardNum != null) {
                    model.searchCardNum = unlockBean.searchCardNum!!
                } else {
                    model.searchCardNum -= 1
                }
                GalnoToApplication.getAppRunCache().searchCardNum = model.searchCardNum
                val data = GalnoToApplication.getUserSession().searchUserCache
                if (data != null) {
                    data.searchCardNum = model.searchCardNum
                }
                // The cached list holds the same bean objects the view shows, so this flag also
                // survives in the cache, and a later click shows the user without spending a card.
                user.unlock = true
                presenter.mView.refreshSearchCardNum()
                presenter.mView.showUnlockedUser(user)
            } else {
                // When the response carries a user, that user is shown and the card count is left
                // as it was.
                presenter.mView.showUnlockResult(unlockBean.user!!)
            }
        }

        override fun onFailure(code: Int, msg: String) {
            // Code 1007 marks the user as blocked, so later clicks show the block toast without
            // another request.
            if (code == 1007) {
                user.isBlock = true
                presenter.baseView?.showToastRes(R.string.block_search_toast)
            } else {
                presenter.baseView?.showToast(msg)
            }
        }
    }

    fun attachView(baseView: MvpView?) {
        hidePage(baseView)
    }

    fun loadFirstPage() {
        showPageLoading(mView)

        val session = GalnoToApplication.getUserSession()
        val cacheData = session.searchUserCache
        // The cache is used only when it exists and has a list; otherwise a network search runs.
        if (cacheData == null || cacheData.userList == null) {
            model.search(object : HttpCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    val resultBean = data as SearchResultBean?
                    if (resultBean == null) {
                        showPageRetry(mView) { loadFirstPage() }
                        return
                    }
                    attachView(mView)

                    // Copied into a new mutable list so that loadNextPage can append later pages
                    // to the cached list.
                    val userList: MutableList<SearchUserBean> = ArrayList()
                    userList.addAll(resultBean.userList)
                    // The cache stores model.searchCardNum and model.page as they stand after this
                    // request, so a cached reload resumes paging from here.
                    GalnoToApplication.getUserSession().searchUserCache =
                        SearchUserCacheData(userList, resultBean.hit,
                            model.searchCardNum, resultBean.hasViewedAll,
                            resultBean.isEnd, model.page, resultBean.hitTags?.toMutableList())

                    mView.showSearchResult(resultBean.hit, resultBean.userList)

                    // 获取到下一页后的操作
                    updateEndState(true, resultBean)
                    if (resultBean.hasViewedAll == true) {
                        mView.showViewedAll()
                    }

                    if (!resultBean.hitTags.isNullOrEmpty()) {
                        mView.showHitTags(resultBean.hitTags!!)
                    }
                }

                // A failed first page shows an error toast and the empty state, not a retry page.
                override fun onFailure(code: Int, msg: String) {
                    attachView(mView)
                    showError(code, msg)
                    mView.showEmpty()
                }
            })
        } else {
            // cache
            val end = cacheData.isEnd
            // Model state is restored from the cache before any next page is asked for; isEnd is
            // overwritten only when the cached value is non-null.
            if (end != null) {
                model.isEnd = end
            }
            model.searchCardNum = cacheData.searchCardNum
            model.page = cacheData.page

            // 把缓存的第一页数据回填显示
            mView.showSearchResult(cacheData.hit, cacheData.userList!!)
            attachView(mView)

            if (cacheData.hasViewedAll == true) {
                mView.showViewedAll()
            }

            if (!cacheData.hitTags.isNullOrEmpty()) {
                mView.showHitTags(cacheData.hitTags!!)
            }
        }
    }

    private fun showError(code: Int, msg: String) {
        var errorText = msg
        // Codes 1002 and 1004 show local strings; any other code shows the server message as it
        // is.
        when (code) {
            1002 -> errorText = ResourceUtils.getStringRes(R.string.search_offline)
            1004 -> errorText = ResourceUtils.getStringRes(R.string.search_no_more_matched_result)
        }
        baseView?.showToast(errorText)
    }

    fun loadNextPage() {
        if (loading) {
            return
        }
        if (model.isEnd) {
            return
        }

        loading = true
        model.search(object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) {
                loading = false
                attachView(mView)
                val resultBean = data as SearchResultBean?
                if (resultBean == null) {
                    return
                }
                // The cache is updated together with the view so that a cached reload matches the
                // screen; with no cache, only the view changes.
                val userSessionData: SearchUserCacheData? =
                    GalnoToApplication.getUserSession().searchUserCache
                userSessionData?.apply {
                    userList?.addAll(resultBean.userList)
                    isEnd = resultBean.isEnd
                    hit = resultBean.hit
                    hasViewedAll = resultBean.hasViewedAll
                    hitTags = resultBean.hitTags?.toMutableList()
                    page = model.page
                }

                mView.appendSearchResult(resultBean.userList)

                // 下一页加载完毕后的操作
                updateEndState(false, resultBean)
                if (resultBean.hasViewedAll == true) {
                    mView.showViewedAll()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                showError(code, msg)
                loading = false
                // Code 1004 ends paging: loadNextPage returns early from now on and load-more is
                // turned off.
                if (code == 1004) {
                    model.isEnd = true
                    mView.setLoadMoreEnabled(false)
                }
            }
        })
    }

    /**
     * 更新滑动到终点状态
     */
    private fun updateEndState(firstPage: Boolean, resultBean: SearchResultBean) {
        // A first page already marked as the end makes no call here; only later pages disable
        // load-more. Example: first page isEnd true makes no call, second page isEnd true disables
        // it.
        if (resultBean.isEnd) {
            if (!firstPage) {
                mView.setLoadMoreEnabled(false)
            }
        } else {
            if (firstPage) {
                mView.setLoadMoreEnabled(true)
            }
        }
    }

    /**
     * The checks run in this order: block first, then already unlocked, then card count. A count
     * of zero or less opens the purchase view with a fixed source text; otherwise the model sends
     * an unlock request.
     */
    fun onUserClick(user: SearchUserBean) {
        if (user.isBlock) {
            baseView?.showToastRes(R.string.block_search_toast)
        } else {
            if (user.unlock) {
                mView.showUnlockedUser(user)
            } else {
                if (model.searchCardNum <= 0) {
                    mView.showBuySearchCard("搜索结果页点击「解锁他/她」")
                } else {
                    model.unlock(user.uid, user.city, UnlockCallback(user, this))
                }
            }
        }
    }

    /**
     * Only "pay_success" events with payload 7 are handled. data.count replaces the card count
     * rather than adding to it, and the new count is copied to the caches as after an unlock.
     */
    override fun eventReceive(action: String, data: EventData) {
        if ("pay_success" != action) {
            return
        }
        if (data.payload == 7) {
            model.searchCardNum = data.count
            mView.refreshSearchCardNum()

            GalnoToApplication.getAppRunCache().searchCardNum = model.searchCardNum
            val session = GalnoToApplication.getUserSession()
            val userSessionData: SearchUserCacheData? = session.searchUserCache
            userSessionData?.apply {
                searchCardNum = model.searchCardNum
            }
        }
    }

    override fun showPageRetry(
        baseView: MvpView?,
        type: Int?,
        progressTimes: Int?,
        radius: Int?,
        cancelable: (View) -> Unit
    ) {
        super.showPageRetry(baseView, type, progressTimes, radius, cancelable)
    }

    override fun showPageFail(baseView: MvpView?, message: String?) {
        super.showPageFail(baseView, message)
    }

    override fun showPageLoading(baseView: MvpView?, request: Int?) {
        super.showPageLoading(baseView, request)
    }

    /**
     * After the base cancellation, the current card count is saved into the session cache and the
     * presenter leaves the event bus, so payment events no longer reach it.
     */
    override fun cancelRequests() {
        super.cancelRequests()
        val session = GalnoToApplication.getUserSession()
        val userSessionData: SearchUserCacheData? = session.searchUserCache
        userSessionData?.apply {
            searchCardNum = model.searchCardNum
        }

        EventBus.unregister(this)
    }
}
