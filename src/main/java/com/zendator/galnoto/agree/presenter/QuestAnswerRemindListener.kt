/*
 * Handles the reply to a request that restarts a question-and-answer session. On success it marks
 * the presenter's shared session bean as reminded, resets its updateAt to the current time,
 * updates the view and broadcasts the session on the "qa_remind" event. It then may show a guide
 * window. A 401 reply takes the same local steps without the broadcast, 1004 and 1007 open their
 * own view states, and any other code shows the server's message.
 */
package com.zendator.galnoto.agree.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.http.HttpListener

internal class QuestAnswerRemindListener(private val presenter: QuestAnswerPresenter) : HttpListener<Int?> {
    override fun requestSuccess(seconds: Int?) {
        presenter.baseView?.dismissLoadingProgress()
        // Setting remind to 1 makes AgreeTimeUtil.calculateSessionStatus return 2 once the fresh
        // 48-hour window ends, so the session cannot be reminded again.
        presenter.model.agreeSessionBean!!.remind = 1
        presenter.model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
        presenter.iView?.remindSuccess()
        presenter.baseView?.showToast("已成功重启问答")
        presenter.iView?.refreshTimeoutNotificationTip(false)
        val galnoToEventData = GalnoToEventData(hashCode().toString() + "")
        galnoToEventData.entity = presenter.model.agreeSessionBean
        OneToMoreEventServices.postEvent("qa_remind", galnoToEventData)
        presenter.showGuideWindowIfNeed()
    }

    override fun requestFailed(errorCode: Int, error: String) {
        presenter.baseView?.dismissLoadingProgress()
        when (errorCode) {
            401 -> {
                presenter.baseView?.showToast("已经被重启过")
                presenter.model.agreeSessionBean!!.remind = 1
                presenter.model.agreeSessionBean!!.updateAt = System.currentTimeMillis()
                presenter.iView?.remindSuccess()
                presenter.iView?.refreshTimeoutNotificationTip(false)
                presenter.showGuideWindowIfNeed()
            }

            1004 -> presenter.iView?.showRemindVipPurchaseWindow(0)
            1007 -> presenter.iView?.alreadyExpireRemoved()
            else -> presenter.baseView?.showToast(error)
        }
    }
}
