/*
 * Presents one party's detail page over a model that holds the detail. This presenter reads the
 * detail through properties, edits it in place, and either renders it or fetches it first.
 * Reporting goes to a handler built lazily over the same view and model.
 */
package com.zendator.galnoto.party.presenter

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.party.bean.PartyDetail
import com.zendator.galnoto.party.bean.PartyEdit
import jd.PartyDetailModel
import contract.PartyDetailView
import com.zendator.library.views.loading.IPageLoadingPresenter
import q9.ReportPresenter
import com.zendator.galnoto.base.mvp.IBaseView

/**
 * 派对详情页 Presenter。
 *
 * 持有 [jd.PartyDetailModel]，负责派对详情的加载、编辑结果同步与举报。
 */
class PartyDetailPresenter(baseView: IBaseView, iView: PartyDetailView) :
    BaseMvpPresenter<PartyDetailModel, PartyDetailView>(baseView, iView, PartyDetailModel()),
    ReportPresenter, IPageLoadingPresenter {

    /** 代理至 model 的当前派对 ID */
    val partyId: String?
        get() = model.partyId

    /** 代理至 model 的派对详情 */
    val partyDetail: PartyDetail?
        get() = model.detail

    /** 是否为当前派对的组织者（即当前登录用户创建了该派对） */
    fun isOrganizer(): Boolean {
        // The emptiness test is needed because, without it, a missing organizer uid would match
        // whenever the session user id is also null.
        return !partyDetail?.organizer?.uid.isNullOrEmpty() && partyDetail?.organizer?.uid == GalnoToApplication.getSessionManager().getUserId()
    }

    /**
     * 将编辑结果同步到当前缓存的派对详情。
     */
    fun updatePartyInfo(partyEdit: PartyEdit) {
        partyDetail?.organizer?.wechat = partyEdit.wechat
        partyDetail?.partyDescription = partyEdit.partyDescription
        // Gender and age limits are overwritten only when the edit carries a value, and an empty
        // age string counts as none; wechat and description are always copied as given.
        partyEdit.genderLimit?.let { partyDetail?.genderLimit = it }
        if (!partyEdit.ageLimit.isNullOrEmpty()) {
            partyDetail?.ageLimit = partyEdit.ageLimit
        }
    }

    /**
     * 将派对详情的状态置为 3。
     */
    fun markPartyEnded() {
        partyDetail?.state = 3
    }

    /**
     * 加载派对详情信息：未强制刷新且已有缓存时直接渲染，否则先加载数据后再请求视图渲染。
     */
    fun loadPartyDetailInfo(loadWhenNull: Boolean = false) {
        // With cached detail and loadWhenNull false, the view re-renders at once with no request,
        // as on a second call after a successful load.
        if (!loadWhenNull && model.detail != null) {
            mView?.updateView()
        } else {
            showPageLoading(mView)
            model.loadDetail(object : HttpCallback<PartyDetail?> {
                override fun onSuccess(detail: PartyDetail?) {
                    hidePageLoading(mView)
                    // The result is saved whether or not it is null, before the view is asked to
                    // render.
                    model.saveDetail(detail)
                    mView?.updateView()
                }

                override fun onFailure(code: Int, msg: String) {
                    showPageRetry(mView, bgColor = 0) { loadPartyDetailInfo() }
                }
            })
        }
    }

    /**
     * Created on the first getReportPresenter call and reused after that, sharing this presenter's
     * view and model.
     */
    private val reportPresenterProxy = lazy { PartyReportPresenter(baseView, iView, model) }

    override fun getReportPresenter(): ReportPresenter.ReportHandler {
        return reportPresenterProxy.value
    }

    override fun reportParty(
        type: String,
        uid: String?,
        content: String,
        images: List<String>?
    ) {
        super.reportParty(type, uid, content, images)
    }

}
