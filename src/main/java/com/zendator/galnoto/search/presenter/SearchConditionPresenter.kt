/*
 * Runs the search-condition screen. loadData shows a loading page and asks the model for the saved
 * search preference. On success it stores that preference as model.condition and tells the view
 * the data is ready; on failure it shows a retry page and a toast. From construction until
 * detachView it listens for the "refresh_search_card_num" event and writes the event's integer
 * into the current condition's searchCardNum. checkAndSaveCondition compares the condition with
 * the last stored snapshot, clears the cached search user list in the application run cache if any
 * filter differs, and then stores a copy as the new snapshot.
 */
package com.zendator.galnoto.search.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.search.model.SearchConditionModel
import com.zendator.galnoto.search.view.ISearchConditionView

class SearchConditionPresenter(baseView: IBaseView,iView: ISearchConditionView) : BaseMvpPresenter<SearchConditionModel,ISearchConditionView>(
    baseView,iView,SearchConditionModel()),IPageLoadingPresenter, GalnoToEventReceiveListener {
    /**
     * 保存前记录之前的对比结果，如果之前的条件变了，则清除缓存的搜索数据
     */
    fun checkAndSaveCondition(){
        // Requires model.condition to be set, as after a successful loadData. On the first call
        // there is no snapshot, so nothing is compared or cleared and a snapshot is only recorded.
        if (model.lastCondition != null) {
            // Region, mbti and words are compared as sets, so order and duplicates don't count:
            // [a,b] against [b,a] is no change. searchCardNum is not compared, so a card-count
            // refresh never clears the cache.
            val change: Boolean = model.lastCondition!!.minAge != model.condition!!.minAge
                    || model.lastCondition!!.maxAge != model.condition!!.maxAge
                    || model.lastCondition!!.minHeight != model.condition!!.minHeight
                    || model.lastCondition!!.maxHeight != model.condition!!.maxHeight
                    || model.lastCondition!!.sameCity != model.condition!!.sameCity
                    || model.lastCondition!!.faceVerify != model.condition!!.faceVerify
                    || model.lastCondition!!.aim !=  model.condition!!.aim
                    || model.lastCondition!!.eduType !=  model.condition!!.eduType
                    || model.lastCondition!!.region?.toSet() !=  model.condition!!.region?.toSet()
                    || model.lastCondition!!.mbti?.toSet() !=  model.condition!!.mbti?.toSet()
                    || model.lastCondition!!.words?.toSet() !=  model.condition!!.words?.toSet()
            if (change) {
                GalnoToApplication.getAppRunCache().searchUser?.userList = null
            }
        }
        val region = model.condition?.region?.toMutableList()
        val mbti = model.condition?.mbti?.toMutableList()
        val words = model.condition?.words?.toMutableList()
        // Fresh list copies keep the snapshot from sharing list objects with the condition.
        // Otherwise in-place edits to those lists would alter the snapshot too, and the next
        // comparison would miss them.
        val bean = model.condition!!.copy(region = region,mbti = mbti,words = words)
        model.lastCondition = bean
    }

    init {
        //订阅刷新搜索资格次数
        OneToMoreEventServices.register(arrayOf("refresh_search_card_num"),this)
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        if (action == "refresh_search_card_num"){
            // The cast expects an Int entity. If the condition has not loaded yet, the event is
            // ignored.
            model.condition?.searchCardNum = data.entity as Int
        }
    }

    fun loadData(){
        showPageLoading(iView)
        model.loadCondition(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                hidePageLoading(iView)
                model.condition = t as SearchPreferenceBean?
                iView?.onDataReady()
            }

            override fun onFailure(code: Int, msg: String) {
                showPageRetry(iView,onRetryClick = {
                    loadData()
                })
                baseView?.showToast(msg)
            }
        })
    }
}
