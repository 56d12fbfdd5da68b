/*
 * Sends a regard message through the model and turns the result into PayView actions: a 400 code
 * shows a send-limit tip, 1004 shows a pay-required tip and a loading view, a true success hides
 * the pay dialog, and any other success reloads the pay list. Reloaded pay lists are sorted by
 * value, and the lowest-value regard item is passed to the view. The presenter also listens on the
 * shared EventBus, where subscribeEvents adds "send_regard_success" and an update reload adds
 * "pay_success".
 */
package regard.presenter

import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.regard.model.RegardSendModel
import regard.PayView

class SendRegardPresenter(baseView: PlayerView, iView: PayView) : BaseMvpPresenter<RegardSendModel, PayView>(baseView, iView, RegardSendModel()), EventListener {

    private class RegardValueComparator : Comparator<PayInfoBean> {
        override fun compare(lhs: PayInfoBean, rhs: PayInfoBean): Int {
            return compareValues(lhs.value, rhs.value);
        }
    }


    /**
     * With mUpdate true, this registers for "pay_success" and calls showPayFailed before
     * showPayResult; without it, only showPayResult runs.
     */
    private class PayResultCallback(private val mUpdate: Boolean, private val mPresenter: SendRegardPresenter) : (Int) -> Unit {
        override fun invoke(ret: Int) {
            val info = GalnoToApplication.getUserSession().giftManager.payListGroup
            if (info != null) {
                // The list is sorted ascending, so firstOrNull picks the smallest value; an empty
                // list gives null and no view call is made.
                val regard = mPresenter.buildRegardList(info).firstOrNull()
                if (mUpdate) {
                    EventBus.shared.register(arrayOf("pay_success"), mPresenter)
                    if (regard != null) (mPresenter.owner as PayView?)?.showPayFailed(regard)
                }
                if (regard != null) (mPresenter.owner as PayView?)?.showPayResult(regard)
            }
        }
    }

    // Implementation of the EventListener interface
    override fun eventReceive(eventName: String, data: EventData) {
        when (eventName) {
            "pay_success" -> {
                // The subscription lasts for one event, and only another requestPayInfo(true)
                // registers it again.
                EventBus.shared.unregisterActions(arrayOf("pay_success"), this)
                (owner as PayView?)?.hidePayDialog()
            }
            "send_regard_success" -> {
                // The dialog is hidden only when the payload matches the current regard user's
                // uid; with no user, the payload is compared with null.
                if (data.payload == getRegardUser()?.uid) {
                    (owner as PayView?)?.hidePayDialog()
                }
            }
        }
    }

    private fun buildRegardList(bean: PayListGroupBean): List<PayInfoBean> {
        // Null services or a null regard list falls through to an empty list.
        val regardList = bean.services?.regard?.sortedWith(RegardValueComparator())
        return regardList?.toMutableList() ?: ArrayList()
    }

    fun requestPayInfo(update: Boolean) {
        val tag = httpTag
        val callback = PayResultCallback(update, this)
        PayUtils.loadPayList(tag, callback, errorCallback = { _, msg -> mvpView?.setTitle3(msg) })
    }

    fun getRegardUser(): RegardUserItemBean? = (model as RegardSendModel).regardUserItemBean

    fun sendRegard(content: String) {
        // Each failure and success path below calls resume to pair with this release.
        mvpView?.release()
        (model as RegardSendModel).send(content, object : HttpCallback<Boolean?> {
            override fun onFailure(code: Int, msg: String) {
                mvpView?.resume()
                when (code) {
                    400 -> {
                        mvpView?.setProgress4(R.string.pay_tip_regard_send_limit)
                    }
                    1004 -> {
                        //弹出支付界面
                        mvpView?.setProgress4(R.string.pay_tip_pay_required)
                        (owner as PayView?)?.showPayLoading()
                    }
                    else -> {
                        mvpView?.setTitle3(msg)
                    }
                }
            }

            override fun onSuccess(data: Boolean?) {
                mvpView?.resume()
                if (data == true) {
                    //发送成功
                    (owner as PayView?)?.hidePayDialog()
                } else {
                    //未知状态，需要检查支付状况
                    requestPayInfo(true)
                }
            }
        })
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // This unregisters the presenter from the shared bus after the base class cancels its
        // requests.
        EventBus.shared.unregister(this)
    }

    fun subscribeEvents() {
        EventBus.shared.register(arrayOf("send_regard_success"), this)
    }
}
