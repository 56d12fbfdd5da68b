/*
 * Drives the list of unlocked users. load shows a loading page and requests the first page from
 * the model. It then shows an empty view, fills the list with the hit count and users, or shows a
 * retry page. loadMore appends further pages and is guarded by an in-flight flag and the model's
 * end marker, so at most one request runs and none runs after the last page. handleFooter decides
 * whether the load-more footer stays active.
 */
package com.zendator.galnoto.search.presenter

import com.zendator.library.views.loading.IPageLoadingPresenter
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.search.bean.SearchResultBean
import com.zendator.galnoto.search.model.SearchUnlockHistoryModel
import com.zendator.galnoto.search.view.ISearchUserView

//已解锁用户列表
class SearchUnlockHistoryPresenter(
    baseView: IBaseView,
    iView: ISearchUserView
) : BaseMvpPresenter<SearchUnlockHistoryModel,ISearchUserView>(
    baseView,iView,SearchUnlockHistoryModel()),
    IPageLoadingPresenter{

    private fun handleFooter(isInitMode:Boolean , searchResultBean: SearchResultBean){
        // A last page turns the footer off on both first and later loads. A non-last first page
        // turns it on, and a non-last later page leaves it as it was.
        if (searchResultBean.isEnd){
            iView?.refreshLoadMore(false)
        }else if (isInitMode){
            //如果初始化，并且不是最后一页，则展示加载中
            iView?.refreshLoadMore(true)
        }
    }

    fun load(){
        showPageLoading(iView)
        model.request(object : HttpListener<SearchResultBean>{

            override fun requestSuccess(t: SearchResultBean?) {
                if (t == null){
                    showPageRetry(iView,onRetryClick = {
                        load()
                    })
                }else{
                    hidePageLoading(iView)
                    if (t.unlockUsers.isEmpty()){
                        iView?.onDataEmpty()
                    }else{
                        iView?.onDataSet(t.hit,t.unlockUsers)
                        handleFooter(true,t)
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                showPageRetry(iView,onRetryClick = {
                    load()
                })
            }
        })
    }

    /**
     * True while a loadMore request is pending and cleared in either callback, so repeated scroll
     * triggers are dropped.
     */
    private var loadingMore = false
    fun loadMore(){
        if (loadingMore){
            return
        }
        if (model.isEnd){
            return
        }
        loadingMore = true
        model.request(object : HttpListener<SearchResultBean>{
            override fun requestSuccess(t: SearchResultBean?) {
                hidePageLoading(iView)
                loadingMore = false
                if (t != null) {
                    iView?.onDataInsert(t.unlockUsers)
                    handleFooter(false,t)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
                loadingMore = false
            }
        })
    }
}
