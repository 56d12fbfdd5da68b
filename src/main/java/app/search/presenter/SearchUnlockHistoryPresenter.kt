/*
 * Drives a paged list of unlock-history users. loadFirstPage shows a loading state and asks the
 * model for a result, then shows one of three things: a retry page, an empty page, or the first
 * batch, with load-more enabled when more remains. loadNextPage appends later batches. The loading
 * flag and the model's end marker let only one next-page request run at a time, and none after the
 * end. attachView hides the page-state overlay once a response arrives.
 */
package app.search.presenter

import android.view.View
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchResultBean
import com.zendator.galnoto.search.model.SearchUnlockHistoryModel
import app.view4.MvpView
import app.view4.PageStateContract
import app.player.PlayerView
import searchview.SearchUnlockHistoryView

class SearchUnlockHistoryPresenter(
    baseView: PlayerView,
    iView: SearchUnlockHistoryView
) : BaseMvpPresenter<SearchUnlockHistoryModel, SearchUnlockHistoryView>(
    baseView,
    iView,
    SearchUnlockHistoryModel()
), PageStateContract {

    /**
     * True while a next-page request is in flight; both callbacks reset it, so another scroll can
     * retry after a failed page.
     */
    private var loading: Boolean = false

    fun attachView(view: MvpView?) {
        hidePage(view)
    }

    fun loadFirstPage() {
        showPageLoading(mView)
        model.request(object : HttpCallback<Any?> {
            override fun onSuccess(o: Any?) {
                // A null result is handled like a failure: the retry page re-runs loadFirstPage
                // from the start.
                val resultBean = o as SearchResultBean?
                if (resultBean == null) {
                    showPageRetry(mView) {
                        loadFirstPage()
                    }
                    return
                }
                // Hides the loading overlay before either the empty state or the list is shown.
                attachView(mView)
                // 没有解锁的人了
                if (resultBean.unlockUsers.isEmpty()) {
                    mView.showEmpty()
                } else {
                    mView.showSearchResult(resultBean.hit, resultBean.unlockUsers)
                    // 获取到下一页后的操作
                    updateEndState(true, resultBean)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
                showPageRetry(mView) {
                    loadFirstPage()
                }
            }
        })
    }

    fun loadNextPage() {
        // 正在加载
        if (loading) {
            return
        }
        // 已经搜索到底了
        if (model.isEnd) {
            return
        }

        loading = true
        model.request(object : HttpCallback<Any?> {
            override fun onSuccess(o: Any?) {
                // The overlay is hidden even when the result turns out to be null.
                attachView(mView)
                loading = false
                val resultBean = o as SearchResultBean?
                if (resultBean == null) {
                    // A null page leaves the list and the load-more state unchanged; loading is
                    // already false, so the next scroll asks again.
                    return
                }
                mView.appendSearchResult(resultBean.unlockUsers)
                // 下一页加载完毕后的操作
                updateEndState(false, resultBean)
            }

            override fun onFailure(code: Int, msg: String) {
                baseView?.showToast(msg)
                loading = false
            }
        })
    }

    /**
     * 更新滑动到终点状态
     */
    private fun updateEndState(firstPage: Boolean, resultBean: SearchResultBean) {
        // Only the first page enables load-more and any page can disable it, so it stays on from
        // page one until a result marks the end. Example: page 1 with isEnd false enables it, page
        // 2 with isEnd false makes no call, page 3 with isEnd true disables it.
        if (resultBean.isEnd) {
            mView.setLoadMoreEnabled(false)
        } else {
            if (firstPage) {
                mView.setLoadMoreEnabled(true)
            }
        }
    }

    /**
     * These overrides forward their arguments unchanged to the inherited implementation.
     */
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

}
