/*
 * Default methods that send page-state requests (loading, retry, failure, hide) to the
 * PageLoadingView supplied by an IPageLoadingView. Each method asks for the loading view and
 * forwards its arguments unchanged. If the IPageLoadingView or the view it returns is null, the
 * call does nothing.
 */
package com.zendator.library.views.loading

import android.view.View
import androidx.annotation.DrawableRes

//====================
//read page状况(共同)
//====================
interface IPageLoadingPresenter {
    //読み込み中
    fun showPageLoading(iView: IPageLoadingView?, @DrawableRes contentRes: Int? = null) {
        val loadingView = iView?.getPageLoadingView()
        loadingView?.showPageLoading(contentRes)
    }

    //読み取りエラー(再試行してください)
    fun showPageRetry(
        iView: IPageLoadingView?,
        textColor: Int? = null,
        bgColor: Int? = null,
        @DrawableRes btnBgRes: Int? = null,
        onRetryClick: (v: View) -> Unit
    ) {
        val loadingView = iView?.getPageLoadingView()
        // Null colors and a null background resource are passed through as they are, so the
        // PageLoadingView implementation chooses any defaults.
        loadingView?.showPageRetry(textColor, bgColor, btnBgRes, onRetryClick)
    }

    //読み取り失敗
    fun showPageFail(iView: IPageLoadingView?, desc: String? = null) {
        val loadingView = iView?.getPageLoadingView()
        loadingView?.showPageFail(desc)
    }

    fun hidePageLoading(iView: IPageLoadingView?) {
        val loadingView = iView?.getPageLoadingView()
        loadingView?.hidePageLoading()
    }
}
