/*
 * Shows the purchase window for a chat action and turns its events into ActionCallback calls.
 * showPurchaseDialog lazily creates a PurchaseMessageAiPresenter with this handler and the views
 * from its first call, and showPayWindow builds the window from a PayInfoBean list with a
 * PayWindowCallback. That callback tracks the point event only when an item is picked and starts
 * payment from an AppCompatActivity. It also keeps at most one PaySuccessListener on the event bus
 * and drops it on close. On pay_success the listener shows a toast, dismisses the window and
 * reports success.
 */
package com.zendator.galnoto.pay.view

import app.analytics.StatisticsReporter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.player.PlayerView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.statistics.PointEvent
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import pay.PayLauncher
import app.purchase.ChatAction
import app.purchase.ActionCallback
import app.purchase.PurchaseMessageAiPresenter

class PayWindowHandler : ChatAction {
    /**
     * 购买对话框呈现代理类
     */
    private var delegate: PurchaseMessageAiPresenter? = null

    override fun showPurchaseDialog(context: Context, tag: Int, baseView: PlayerView?, iView: MvpView?, pointEvent: PointEvent, listener: ActionCallback?) {
        // Only the first call creates the presenter, so it keeps the iView and baseView given
        // then, although each call still passes iView along.
        delegate.let {
            if(it == null) {
                // 首次使用时创建代理
                delegate = PurchaseMessageAiPresenter(this, iView, baseView)
            }
            delegate!!.showPurchaseDialog(context, tag, iView, pointEvent, listener)
        }
    }

    class PayWindowCallback(
        private val callback: ActionCallback?,
        private val mvpView: MvpView?,
        private val pointEvent: PointEvent,
        private val context: Context,
        private val playerView: PlayerView?
    ): PayWindowProvider.OnPayWindowListener {

        /**
         * Holding the listener lets the previous registration be removed before a new one is made
         * and on close, so at most one is registered.
         */
        private var paySuccessListener: PaySuccessListener? = null

        /**
         * Unregistering before notifying means a pay_success that arrives after close no longer
         * reaches the callback.
         */
        override fun onClose() {
            paySuccessListener?.let { EventBus.unregister(it) }
            paySuccessListener = null
            callback?.onClose()
            // 结束模态框处理
            mvpView?.dismissImportantWindow()
        }

        /**
         * Tracking runs on every selection, including repeated ones and those made from a context
         * that isn't an activity.
         */
        override fun onPayItemSelected(payInfoBean: PayInfoBean) {
            // 点击后，才开始上传打点记录
            StatisticsReporter.getInstance().trackPoint(pointEvent)
            // 启动支付
            if(context is AppCompatActivity) {
                // Payment starts only from an AppCompatActivity context, and the success listener
                // is registered only in that case.
                PayLauncher.startPaySelect(context, payInfoBean.content, 17, payInfoBean.totalFee)
                // 订阅支付成功事件
                paySuccessListener?.let { EventBus.unregister(it) }
                // The old listener was unregistered just above, so picking another item replaces
                // it and registrations don't stack.
                paySuccessListener = PaySuccessListener(playerView, mvpView, callback)
                EventBus.register(arrayOf("pay_success"), paySuccessListener!!)
            }
        }

        /**
         * 支付成功侦听器
         */
        class PaySuccessListener internal constructor(
            private val playerView: PlayerView?,
            private val mvpView: MvpView?,
            private val callback: ActionCallback?
        ): EventListener {
            /**
             * It unregisters itself first, so it acts at most once, and actions other than
             * pay_success are consumed without effect.
             */
            override fun eventReceive(action: String, galnoToEventData: EventData) {
                // 取消订阅
                EventBus.unregister(this)
                // 判断支付成功消息
                if("pay_success" == action) {
                    // 显示提示
                    playerView?.showToast(R.string.str_chat)
                    // 结束模态框处理
                    mvpView?.dismissImportantWindow()
                    // 回调成功
                    callback?.onPaySuccess()
                }
            }
        }
    }

    /**
     * Unlike showOtherPayWindow, this passes no close callback to showImportantWindow; with a null
     * iView nothing is shown.
     */
    override fun showPayWindow(context: Context, tag: Int, baseView: PlayerView?, iView: MvpView?, pointEvent: PointEvent, info: List<PayInfoBean>, listener: ActionCallback?) {
        // 创建对话框
        val window = PayWindowProvider().createPayWindow(context, tag, info, PayWindowCallback(listener, iView, pointEvent, context, baseView))
        // 显示对话框
        iView?.showImportantWindow(window)
    }
}
