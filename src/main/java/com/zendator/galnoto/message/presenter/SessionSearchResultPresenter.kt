/*
 * Runs a session search screen with paging and a shared cache. A filter-input adapter and a
 * load-more decorator around the result adapter both read their data from the model, and taps on a
 * result row open a message screen. search(true) starts a search. It first tries to reuse the
 * application-wide sessionSearchCache when the keyword and filter array match; otherwise it calls
 * model.search. search(false) asks for the next page only while the decorator allows more. Each
 * successful request appends rows to the model list, copies the paging state into the cache and
 * notifies the decorator.
 */
package com.zendator.galnoto.message.presenter

import android.content.Intent
import com.zendator.library.views.listener.OnRecyclerItemClickListener
import com.zendator.library.views.loadmore.VerticalLoadMoreDecorator
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.message.adapter.SessionFilterInputAdapter
import com.zendator.galnoto.message.adapter.SessionSearchAdapter
import com.zendator.galnoto.message.beans.SessionSearchBean
import com.zendator.galnoto.message.beans.SessionSearchListBean
import com.zendator.galnoto.message.model.SessionSearchResultModel
import com.zendator.galnoto.message.view.ISessionSearchResultView
import com.zendator.galnoto.tools.MessageUtils
import com.zendator.galnoto.tools.ext.getString
import java.util.Arrays

class SessionSearchResultPresenter(baseView: IBaseView, iView: ISessionSearchResultView) :
    BaseMvpPresenter<SessionSearchResultModel, ISessionSearchResultView>(
        baseView, iView, SessionSearchResultModel()
    ) {

    /**
     * The adapter reads model.sessionFilterInputList each time it asks for data, so it always
     * shows the model's current list rather than a copy.
     */
    val sessionFilterInputAdapter: SessionFilterInputAdapter =
        SessionFilterInputAdapter(object : IAdapterArrayData<String> {
            override fun getData(): List<String?> = model.sessionFilterInputList
        })

    /**
     * The decorator's loading, loadSuccess and loadMoreFail calls below set the state that
     * canLoadMore checks in search(false).
     */
    val sessionSearchDecorator: VerticalLoadMoreDecorator<SessionSearchAdapter> =
        VerticalLoadMoreDecorator<SessionSearchAdapter>(
            SessionSearchAdapter(model, object : OnRecyclerItemClickListener {
                override fun onItemClick(position: Int) {
                    // The click position is shifted down by one before indexing, so adapter
                    // position 1 maps to index 0 of model.sessionSearchList.
                    val sessionSearchBean: SessionSearchBean =
                        model.sessionSearchList[position - 1]
                    // Rows without a sid do nothing. A row marked cancelled shows a toast.
                    // Otherwise the view opens the message screen only when
                    // MessageUtils.checkSessionCanceled returns false.
                    if (!sessionSearchBean.sid.isNullOrEmpty()) {
                        if (sessionSearchBean.cancelled == true) {
                            baseView.showToast(getString(R.string.cancel_session_fail_toast))
                        } else if (!MessageUtils.checkSessionCanceled(sessionSearchBean.sid, true)) {
                            iView.jumpMessage(
                                sessionSearchBean.uid,
                                sessionSearchBean.name,
                                sessionSearchBean.avatar,
                                sessionSearchBean.gender
                            )
                        }
                    }
                }
            })
        )

    /**
     * These getters read straight from the model; the presenter keeps no copy of the search state.
     */
    val filterArray: IntArray?
        get() = model.filterArray

    val keyword: String?
        get() = model.keyword

    val searchId: String?
        get() = model.searchId

    val timeLine: Long?
        get() = model.timeLine

    val uidList: List<String>?
        get() = model.uidList

    override fun bindIntent(intent: Intent) {
        super.bindIntent(intent)
        // This runs after super.bindIntent so the adapter copies the keyword and flag already read
        // into the model.
        sessionSearchDecorator.adapter.keyword = model.keyword
        sessionSearchDecorator.adapter.fromZalnoRen = model.fromZalnoRen
    }

    /**
     * Pass true for a new search, which uses the full-page loading view and may reuse the cache.
     * Pass false to fetch the next page through the decorator.
     */
    fun search(init: Boolean) {
        val keyword: String? = model.keyword
        val filterArray: IntArray? = model.filterArray
        // With a null or empty keyword and a null or empty filter array, the view is told the
        // result is empty and no request is made.
        if (keyword.isNullOrEmpty() && (filterArray == null || filterArray.size == 0)) {
            iView?.searchEmpty()
            return
        }
        // Reuse the cached results when the same search is opened again
        if (init && (keyword.orEmpty() == GalnoToApplication.getInstance().sessionSearchCache.keyword.orEmpty()
            && Arrays.equals(filterArray, GalnoToApplication.getInstance().sessionSearchCache.filterArray))
        ) {
            model.sessionSearchList.addAll(GalnoToApplication.getInstance().sessionSearchCache.sessionSearchList)
            if (!model.sessionSearchList.isEmpty()) {
                model.searchId = GalnoToApplication.getInstance().sessionSearchCache.searchId
                model.timeLine = GalnoToApplication.getInstance().sessionSearchCache.timeLine
                model.uidList = GalnoToApplication.getInstance().sessionSearchCache.uidList
                // More pages are assumed unless the cache's isEnd is exactly true, so a null isEnd
                // still allows loading more.
                sessionSearchDecorator.loadSuccess(GalnoToApplication.getInstance().sessionSearchCache.isEnd != true)
                sessionSearchDecorator.notifyDataSetChanged()
                iView?.searchSuccess(init)
                return
            } else {
                iView?.searchEmpty()
                return
            }
        }
        // A next-page call returns quietly when the decorator reports that nothing more can be
        // loaded.
        if (!init) {
            if (!sessionSearchDecorator.canLoadMore()) {
                return
            }
        }
        if (init) {
            iView?.getPageLoadingView()?.showPageLoading()
        } else {
            sessionSearchDecorator.loading()
        }
        model.search(object : HttpListener<SessionSearchListBean> {
            override fun requestSuccess(sessionSearchListBean: SessionSearchListBean?) {
                if (init) {
                    iView?.getPageLoadingView()?.hidePageLoading()
                }
                // The cache is overwritten after every successful request, page loads included, so
                // it always holds the latest paging state.
                GalnoToApplication.getInstance().sessionSearchCache.keyword = model.keyword
                GalnoToApplication.getInstance().sessionSearchCache.filterArray = model.filterArray
                GalnoToApplication.getInstance().sessionSearchCache
                    .searchId = sessionSearchListBean?.searchId
                GalnoToApplication.getInstance().sessionSearchCache
                    .timeLine = sessionSearchListBean?.timeLine
                GalnoToApplication.getInstance().sessionSearchCache
                    .uidList = sessionSearchListBean?.uidList?.toMutableList()
                GalnoToApplication.getInstance().sessionSearchCache
                    .uidList = sessionSearchListBean?.uidList?.toMutableList()
                GalnoToApplication.getInstance().sessionSearchCache
                    .isEnd = sessionSearchListBean?.isEnd
                // The count is taken before appending so the inserted range can be computed. For
                // example, a count of 20 before and 30 after gives notifyItemRangeInserted(20,
                // 10), while a count of 0 before triggers a full refresh instead.
                val itemCount: Int = sessionSearchDecorator.getItemCount()
                if (!sessionSearchListBean?.userList.isNullOrEmpty())
                    model.sessionSearchList.addAll(sessionSearchListBean!!.userList)
                // The cache list is cleared and refilled with the whole model list, so it builds
                // up across pages.
                GalnoToApplication.getInstance().sessionSearchCache.sessionSearchList.clear()
                GalnoToApplication.getInstance().sessionSearchCache.sessionSearchList
                    .addAll(model.sessionSearchList)
                // The model's searchId, timeLine and uidList change only when the list is
                // non-empty. An empty next page after earlier results still takes the success path
                // and updates the end state.
                if (!model.sessionSearchList.isEmpty()) {
                    model.searchId = sessionSearchListBean?.searchId
                    model.timeLine = sessionSearchListBean?.timeLine
                    model.uidList = sessionSearchListBean?.uidList

                    //设置是否还有更多数据
                    sessionSearchDecorator.loadSuccess(sessionSearchListBean?.isEnd != true)
                    if (itemCount == 0) {
                        sessionSearchDecorator.notifyDataSetChanged()
                    } else {
                        sessionSearchDecorator.notifyItemRangeInserted(
                            itemCount,
                            sessionSearchDecorator.getItemCount() - itemCount
                        )
                    }
                    iView?.searchSuccess(init)
                } else {
                    iView?.searchEmpty()
                }
            }

            // On a first search, code 1004 shows a fixed toast and finishes the activity, and any
            // other code shows a retry that calls search again. On a next-page failure only a
            // toast is shown, followed by loadMoreFail on the decorator.
            override fun requestFailed(code: Int, msg: String) {
                if (init) {
                    if (code == 1004) {
                        baseView?.showToast("特权已过期")
                        baseView?.finishActivity()
                    } else {
                        baseView?.showToast(msg)
                        iView?.getPageLoadingView()?.showPageRetry { search(init) }
                    }
                } else {
                    if (code == 1004) {
                        baseView?.showToast("特权已过期")
                    } else {
                        baseView?.showToast(msg)
                    }
                    sessionSearchDecorator.loadMoreFail()
                }
            }
        })
    }
}
