/*
 * Loads a paged list of parties for the view. The first-page load drives the full-page loading and
 * retry states, and a load-more path fetches later pages. Both paths call the model's loadParties
 * and share one cursor kept here: the timeline, page keys and end flag from the last non-null
 * response.
 */
package com.zendator.galnoto.party.presenter

import android.graphics.Color
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.bean.PartyHomeBean
import jd.MyPartyModel
import contract.MyPartyView
import com.zendator.galnoto.base.mvp.IBaseView

class MyPartyPresenter(baseView: IBaseView, iView: MyPartyView) :
    BaseMvpPresenter<MyPartyModel, MyPartyView>(baseView, iView, MyPartyModel()),
    IPageLoadingPresenter {

    /**
     * Blocks overlapping load-more requests; the first-page load neither checks nor sets it.
     */
    private var loading = false
    /**
     * Starts true, so load-more does nothing until a response reports more pages.
     */
    private var end = true
    private var timeline: Long? = null
    private var pageKeys: List<String>? = null

    fun loadPartyData() {
        // The loading page shows for the first-page request and hides only on a non-null result.
        // A null result or a failure shows a refresh prompt that reruns this whole load.
        showPageLoading(mView)
        model.loadParties(null, null, object : HttpCallback<PartyHomeBean?> {
            override fun onSuccess(bean: PartyHomeBean?) {
                if (bean == null) {
                    showPageRetry(mView, bgColor = Color.parseColor("#F3F0FF")) { loadPartyData() }
                } else {
                    hidePageLoading(mView)
                    timeline = bean.timeline
                    pageKeys = bean.pagekeys
                    end = bean.isEnd
                    showParties(bean)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                showPageRetry(mView, bgColor = Color.parseColor("#F3F0FF")) { loadPartyData() }
            }
        })
    }

    private fun showParties(bean: PartyHomeBean) {
        // A null or empty list shows the empty state instead of the list.
        if (bean.parties.isNullOrEmpty()) {
            mView?.showEmptyState()
        } else {
            mView?.onPartiesLoaded(bean.parties, bean.isEnd)
        }
    }

    fun loadMoreParties() {
        if (loading || end) return
        loading = true
        // Sends back the saved timeline and page keys; a null result clears the flag but keeps the
        // cursor, so the next call asks for the same page.
        model.loadParties(timeline, pageKeys, object : HttpCallback<PartyHomeBean?> {
            override fun onSuccess(bean: PartyHomeBean?) {
                loading = false
                if (bean != null) {
                    timeline = bean.timeline
                    pageKeys = bean.pagekeys
                    end = bean.isEnd
                    mView?.showPartyList(bean.parties, bean.isEnd)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                // Failure only toasts the message and leaves the cursor and end flag as they were.
                getBaseView()?.showToast(msg)
                loading = false
            }
        })
    }
}
