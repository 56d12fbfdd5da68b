/*
 * Shows the weekly like report, keeping it cached in the user session so it is downloaded at most
 * until one non-null result arrives. A cached report is shown straight away; otherwise the view
 * goes empty while the model loads the report with the current timezone offset in hours.
 */
package app.home.presenter

import app.format.TimeFormatter
import app.player.PlayerView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.LikeWeekReportBean
import com.zendator.galnoto.user.model.LikeWeekReportModel
import purchase.LikeWeekReportView

class LikeWeekReportPresenter(baseView: PlayerView, iView: LikeWeekReportView) : BaseMvpPresenter<LikeWeekReportModel, LikeWeekReportView?>(baseView,
                iView, LikeWeekReportModel()) {

    /**
     * 周报告信息
     */
    val weekReport: LikeWeekReportBean?
        get() = GalnoToApplication.getUserSession().likeWeekReport

    /**
     * 刷新周报告
     */
    fun refreshWeekReport() {
        if (GalnoToApplication.getUserSession().likeWeekReport != null) {
            owner?.showReport(
                GalnoToApplication.getUserSession().likeWeekReport!!)
        } else {
            owner?.showEmpty()
            // The loading controller shows its empty state until the request returns.
            owner?.loadingController?.showEmpty()
            (model as LikeWeekReportModel).loadWeekReport(
                TimeFormatter.timezoneOffsetHours(),
                object : HttpCallback<LikeWeekReportBean?> {
                    override fun onSuccess(weekReportBean: LikeWeekReportBean?) {
                        owner?.loadingController?.hide()
                        if (weekReportBean != null) {
                            // Only a non-null result is cached, so a null response leaves the
                            // cache empty and the next refresh asks the server again.
                            GalnoToApplication.getUserSession().likeWeekReport = weekReportBean
                            owner?.showReport(
                                GalnoToApplication.getUserSession().likeWeekReport!!)
                        } else {
                            owner?.loadingController?.showEmpty()
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                        // Retry calls refreshWeekReport again, which repeats the cache check
                        // before another request.
                        owner?.loadingController?.showRetryOnly { this@LikeWeekReportPresenter.refreshWeekReport() }
                    }
                })
        }
    }
}
