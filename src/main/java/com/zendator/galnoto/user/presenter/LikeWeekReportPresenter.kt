/*
 * Loads the weekly like report for a view and keeps one copy of it in the app's run cache. A
 * cached bean is delivered at once, and otherwise a request is made while a page-loading view is
 * shown. The request's success or failure switches that view to content, a fail page or a retry
 * page.
 */
package com.zendator.galnoto.user.presenter

import android.view.View
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.beans.LikeWeekReportBean
import com.zendator.galnoto.user.model.LikeWeekReportModel
import com.zendator.galnoto.user.view.ILikeWeekReportView

class LikeWeekReportPresenter : BaseMvpPresenter<LikeWeekReportModel, ILikeWeekReportView> {

    constructor(baseView: IBaseView, iView: ILikeWeekReportView) : super(baseView, iView, LikeWeekReportModel())

    /**
     * 获取心动周报数据
     * */
    fun loadWeekReport() {
        // Once a report is cached, no request is made again, so later calls always reuse that
        // copy.
        if (GalnoToApplication.getAppRunCache().likeWeekReportBean != null) {
            this.iView?.getLikeWeekReportSuccess(GalnoToApplication.getAppRunCache().likeWeekReportBean!!)
        } else {
            this.iView?.loading()
            (this.iView as? ILikeWeekReportView)?.getPageLoadingView()?.showPageLoading()
            // The device's hour zone offset is sent with the request.
            this.model.loadWeekReport(DateUtils.getHourZoneOffset(), object : HttpListener<LikeWeekReportBean?> {

                override fun requestSuccess(t: LikeWeekReportBean?) {
                    (this@LikeWeekReportPresenter.iView as? ILikeWeekReportView)?.getPageLoadingView()?.hidePageLoading()
                    // A successful reply with no body is shown as a failed page and is not cached,
                    // so the next call requests again.
                    if (t == null) {
                        (this@LikeWeekReportPresenter.iView as? ILikeWeekReportView)?.getPageLoadingView()?.showPageFail()
                    } else {
                        GalnoToApplication.getAppRunCache().likeWeekReportBean = t
                        // The bean is stored before delivery, so the view and
                        // getLikeWeekReportBean see the same object.
                        this@LikeWeekReportPresenter.iView?.getLikeWeekReportSuccess(GalnoToApplication.getAppRunCache().likeWeekReportBean!!)
                    }

                }

                // The retry action calls loadWeekReport again, which checks the cache first and
                // then repeats the request.
                override fun requestFailed(code: Int, msg: String) {
                    (this@LikeWeekReportPresenter.iView as? ILikeWeekReportView)?.getPageLoadingView()?.showPageRetry { _: View ->
                        loadWeekReport()
                    }
                }

            })
        }
    }

    fun getLikeWeekReportBean(): LikeWeekReportBean? {
        return GalnoToApplication.getAppRunCache().likeWeekReportBean
    }

}
