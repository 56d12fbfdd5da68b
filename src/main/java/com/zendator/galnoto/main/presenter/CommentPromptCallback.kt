/*
 * Receives the result of the store comment prompt request that RecommendPresenter.recordMatchAsync
 * starts. Only when the result is true does it set one of four match experience user properties
 * and then call onPageLoaded on the view. The failure path does nothing.
 */
package com.zendator.galnoto.main.presenter

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import com.zendator.galnoto.data.bean.cache.MatchFileBean
import com.zendator.galnoto.http.HttpCallback

internal class CommentPromptCallback(
    private val dialogShown: Boolean,
    private val commentFiles: List<MatchFileBean>?,
    private val refreshForMatchSuccess: Boolean,
    private val presenter: RecommendPresenter
) : HttpCallback<Boolean> {
    override fun onSuccess(data: Boolean) {
        handleResult(data)
    }

    fun handleResult(sessionOk: Boolean) {
        if (sessionOk) {
            // dialogShown is checked before refreshForMatchSuccess. A null or empty commentFiles
            // selects the other of the two dialogShown values.
            if (dialogShown) {
                if (commentFiles != null && !commentFiles.isEmpty())
                    StatisticsReporter.instance.setUserProperty(AnalyticsEvents.instance.getMatchExperience().key, "当日匹配体验较好（数量）")
                else
                    StatisticsReporter.instance.setUserProperty(AnalyticsEvents.instance.getMatchExperience().key, "首次匹配")
            } else if (refreshForMatchSuccess) {
                StatisticsReporter.instance.setUserProperty(AnalyticsEvents.instance.getMatchExperience().key, "收到超喜欢并匹配成功")
            } else {
                StatisticsReporter.instance.setUserProperty(AnalyticsEvents.instance.getMatchExperience().key, "当日匹配体验较好（质量）")
            }
            presenter.iview?.onPageLoaded()
        }
    }

    override fun onFailure(code: Int, msg: String) {
    }
}
