/*
 * Shows the rematch purchase popup and routes its actions to a PurchaseListener. showPayList
 * lazily creates a PurchaseRenewActivePresenter, giving it this handler as its ChatDismissAction
 * together with the PlayerView from the first call. showOtherPayWindow builds the window with a
 * PayListCallback: on close or pay-more it dismisses the important window, and on item selection
 * it may launch payment and subscribes a one-shot pay_success listener. PayListCloseCallback maps
 * either dialog button to listener.onClose.
 */
package com.zendator.galnoto.pay.view

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.player.PlayerView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.galnoto.base.mvp.MvpView
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import pay.PayLauncher
import app.purchase.ChatDismissAction
import app.purchase.PurchaseListener
import app.purchase.PurchaseRenewActivePresenter

class PayListHandler : ChatDismissAction {
    /**
     * 重购对话框呈现代理类
     */
    private var delegate: PurchaseRenewActivePresenter? = null

    /**
     * Confirm and cancel end the same way, so the listener can't tell which button closed the
     * dialog.
     */
    class PayListCloseCallback(private val listener: PurchaseListener): MvpView.DialogActionCallback {
        override fun onConfirm() {
            // 回调对话框关闭
            listener.onClose()
        }

        override fun onCancel() {
            // 回调对话框关闭
            listener.onClose()
        }
    }

    class PayListCallback(
        private val mvpView: MvpView?,
        private val context: Context,
        private val listener: PurchaseListener
    ): PayWindowProvider.OnPayWindowOtherListener {
        override fun onClose() {
            // 结束模态框处理
            mvpView?.dismissImportantWindow()
        }

        /**
         * Registration runs on every selection, whatever the context type; each registered
         * listener removes itself on the first event it receives.
         */
        override fun onPayItemSelected(payInfoBean: PayInfoBean) {
            // 启动支付
            if(context is AppCompatActivity) {
                // Payment is launched only for an AppCompatActivity context; the literal 19 is
                // passed unchanged to PayLauncher.
                PayLauncher.startPaySelect(context, payInfoBean.content, 19, payInfoBean.totalFee)
            }
            // 订阅支付成功事件
            EventBus.register(arrayOf("pay_success"), PayListSuccessListener(mvpView, listener))
        }

        override fun onPayMore() {
            // 结束模态框处理
            mvpView?.dismissImportantWindow()
            // 通知监听者
            listener.onPayMore()
        }

        class PayListSuccessListener(
            private val mvpView: MvpView?,
            private val listener: PurchaseListener
        ) : EventListener {
            /**
             * Unregistering first means the listener acts at most once, and any action other than
             * pay_success is consumed without effect.
             */
            override fun eventReceive(action: String, galnoToEventData: EventData) {
                // 取消订阅
                EventBus.unregister(this)
                // 判断支付成功消息
                if("pay_success" == action) {
                    // 结束模态框处理
                    mvpView?.dismissImportantWindow()
                    // 通知监听者并打点
                    listener.onPaySuccess()
                    StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.paysuccessPurchasePopupRematch)
                }
            }
        }
    }

    /**
     * The impression is tracked before the window is built; with a null iView the window is
     * created but never shown.
     */
    override fun showOtherPayWindow(context: Context, baseView: PlayerView?, iView: MvpView?, info: PayListGroupBean, listener: PurchaseListener) {
        // 输出打点记录
        StatisticsReporter.getInstance().trackPoint(AnalyticsEvents.instance.purchasePopupRematch)
        // 创建对话框
        val window = PayWindowProvider().createOtherPayView(context, info, PayListCallback(iView, context, listener))
        // 显示对话框
        iView?.showImportantWindow(window, PayListCloseCallback(listener))
    }

    fun showPayList(context: Context, baseView: PlayerView, iView: MvpView, listener: PurchaseListener) {
        // The presenter is created on the first call only, so later calls keep the PlayerView
        // passed the first time.
        delegate.let {
            if(it == null) {
                // 首次使用时创建代理
                delegate = PurchaseRenewActivePresenter(this, baseView)
            }
            delegate!!.showPurchaseRenewDialog(context, iView, listener)
        }
    }
}
