/*
 * Loads the party home feed and pages further parties by date, storing results in the app-wide
 * party cache. loadPartyData fetches a first page, for a given date or a server-chosen default,
 * with a page loader and a retry view. loadPartyByDate pages onward from the cached entry's
 * cursor. Both hand results to the view.
 */
package com.zendator.galnoto.party.presenter

import android.graphics.Color
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.bean.PartyHomeBean
import jd.PartyHomeModel
import contract.PartyHomeView
import q9.ReportPresenter
import com.zendator.galnoto.base.mvp.IBaseView

class PartyHomePresenter(baseView: IBaseView, iView: PartyHomeView) :
    BaseMvpPresenter<PartyHomeModel, PartyHomeView>(baseView, iView, PartyHomeModel()),
    IPageLoadingPresenter, ReportPresenter {
    /**
     * Cleared after the first onSuccess call, even one with a null bean, so the my-party badge can
     * only appear on that first response.
     */
    private var firstLoad = true
    private val reportPresenterProxy by lazy { ReportProxyImpl(baseView, iView, model) }

    fun loadPartyData(date: String? = null) {
        // Only a date that is still missing from a valid cache is requested; otherwise the default data is loaded
        var targetDate: String? = null
        val cache = GalnoToApplication.getAppRunCache().partyCache
        if (cache.isEmpty()) {
            cache.clear()
        } else if (date != null) {
            cache[date]?.let {
                showParties(it)
                return
            }
            // An uncached date is fetched without the full-page loader, unlike a default load.
            targetDate = date
        } else {
            cache.clear()
        }
        // 没有缓存,进度视图
        if (targetDate == null) showPageLoading(mView)
        model.requestParty(targetDate, null, null, object : HttpCallback<PartyHomeBean?> {
            override fun onError(code: Int, msg: String) {
                // Code 1007 hides the loader and sets the view's loading state to true, with no
                // retry view.
                if (code == 1007) {
                    hidePageLoading(mView)
                    mView?.setLoadingState(true)
                } else {
                    // Retry repeats the same target, so a default load stays a default load.
                    showPageRetry(mView, bgColor = Color.parseColor("#F3F0FF")) { loadPartyData(targetDate) }
                }
            }

            override fun onSuccess(bean: PartyHomeBean?) {
                bean?.let { bean ->
                    hidePageLoading(mView)
                    if (targetDate == null) mView?.setDate(bean.localDate)
                    bean.region?.let { mView?.setPosition(it) }
                    if (firstLoad && bean.notify) {
                        mView?.showMyPartyBadge()
                    }
                    showParties(bean)
                    // A default load is keyed by the returned localDate, the same value passed to
                    // setDate.
                    GalnoToApplication.getAppRunCache().partyCache[targetDate ?: bean.localDate] = bean
                } ?: showPageRetry(mView, bgColor = Color.parseColor("#F3F0FF")) { loadPartyData(targetDate) }
                firstLoad = false
            }
        })
    }

    /**
     * Blocks overlapping page requests in loadPartyByDate; reset on both success and error.
     */
    private var loading = false

    fun loadPartyByDate(date: String) {
        if (loading) return
        val cache = GalnoToApplication.getAppRunCache().partyCache
        if (cache.isEmpty()) {
            loadPartyData()
        } else {
            cache[date]?.let { bean ->
                if (bean.isEnd) return
                loading = true
                // The cached entry's timeline and pagekeys serve as the cursor for the next page.
                model.requestParty(date, bean.timeline, bean.pagekeys, object : HttpCallback<PartyHomeBean?> {
                    override fun onError(code: Int, msg: String) {
                        getBaseView()?.showToast(msg)
                        loading = false
                    }

                    override fun onSuccess(bean: PartyHomeBean?) {
                        loading = false
                        bean?.run {
                            mView?.showPartyList(parties, isEnd)
                            GalnoToApplication.getAppRunCache().partyCache.append(date, this)
                        }
                    }
                })
            } ?: loadPartyData(date)
        }
    }

    /**
     * A null or empty party list sets the view's loading state to false instead of showing items.
     */
    private fun showParties(bean: PartyHomeBean) {
        if (bean.parties.isNullOrEmpty()) {
            mView?.setLoadingState(false)
        } else {
            mView?.showItems(bean.parties, bean.isEnd)
        }
    }

    override fun getReportPresenter(): ReportPresenter.Proxy {
        return reportPresenterProxy
    }
}
