/*
 * Drives the payment step of a pay-method selection screen, from order request to applying what
 * was bought. startPay resets the retry budget and, based on payMode, asks the model for an order
 * for either WeChat or Alipay, stores its order id, then hands the order to that SDK. Both paths
 * end in queryPayResult, which asks the server for the order's status. The WeChat path is
 * triggered by the "wechat_pay_result" bus event or by onDetach after a send, and the Alipay path
 * by message 3 posted to PayHandler from a background thread. handlePayResult then applies
 * benefits on "ok", re-polls on "pending" and restores the view otherwise.
 */
package pay.select

import android.content.Context
import android.os.Message
import android.text.TextUtils
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import executor.BackgroundExecutor
import app.format.TimeFormatter
import app.log.AppLog
import app.player.PlayerView
import app.purchase.PaySelectMethodView
import app.result2.RawMatchResult
import weakhandler.WeakMainHandler
import com.alipay.sdk.app.PayTask
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.AliPayOrderBean
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.framework.data.pay.WechatOrderBean
import com.zendator.shared.data.liked.ExposeBean
import com.zendator.shared.data.pay.SuperLike
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.pay.model.PayMethodSelectModel
import com.zendator.galnoto.pay.utils.PayUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import statistics.AiMatchStatistics

class PaySelectMethodPresenter(
    private val context: Context,
    baseView: PlayerView,
    iView: PaySelectMethodView
) : BaseMvpPresenter<PayMethodSelectModel, PaySelectMethodView>(
    baseView,
    iView,
    PayMethodSelectModel()
), EventListener {

    /**
     * Set only after sendReq succeeds. onDetach consumes it to queue a single delayed status
     * query, and clears it so a second detach does not queue another.
     */
    private var awaitingWechatResult = false
    /**
     * Counts "pending" answers for the current purchase and is reset to 1 by startPay. A pending
     * reply at 1 or 2 schedules a retry, and the one at 3 gives up, so at most two retries follow
     * the first query.
     */
    private var pollCount = 1

    /** 支付方式 0：微信、1：支付宝 */
    var payMode = 1

    /**
     * Runs on the main thread; handleMessage drops any message once get() returns null.
     */
    private val handler = PayHandler(this)
    /**
     * Keeps a single WeChat status request in flight. It is cleared when a query starts and
     * restored on failure and on every non-"ok" status; after an "ok" result it stays false.
     */
    private var canQueryWechat = true

    init {
        // Paired with the unregister in detachView; eventReceive answers this event with a WeChat
        // status query.
        EventBus.shared.register(arrayOf("wechat_pay_result"), this)
    }

    private fun doNothing() {
        // 空方法
    }

    /**
     * Picks the status endpoint from the current payMode and uses the order id stored when the
     * order arrived; a null id makes either query do nothing.
     */
    private fun queryPayResult() {
        if (payMode == 0) {
            queryWechatResult(orderId2)
        } else {
            queryAliPayResult(orderId2)
        }
    }

    /**
     * A null payContent does nothing. The view is hidden while the order request runs and resumed
     * on either response; failure code 1005 also invalidates the gift manager.
     */
    private fun startAliPay(payContent: String?, activity: BaseActivityWrapper<*>) {
        payContent?.let {
            mvpView?.setVisible(false)
            model.getAliPayOrder(it, object : HttpCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    handleAliPayOrder(o as AliPayOrderBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    if (model.isFeaturePayMode()) {
                        owner?.showFeaturePayFailed()
                    } else {
                        mvpView?.setTitle3(msg)
                    }
                    if (code == 1005) {
                        GalnoToApplication.userSession.giftManager.invalidate()
                    }
                }

                private fun handleAliPayOrder(bean: AliPayOrderBean?) {
                    mvpView?.resume()
                    if (bean != null) {
                        model.orderId = bean.orderId

                        // payV2 blocks until the SDK returns, so it runs on the background
                        // executor and its result is sent to the main thread. The payment only
                        // starts when activity.onResume2() returns false; otherwise nothing is
                        // posted and no status query follows.
                        BackgroundExecutor.getInstance().post {
                            if (!activity.onResume2()) {
                                val alipay = PayTask(activity)
                                val result = alipay.payV2(bean.orderInfo, true)
                                AppLog.debug("result:", result.toString())

                                // 3：支付宝SDK返回结果
                                val msg = Message.obtain()
                                // Matches the Alipay-result branch in PayHandler.handleMessage.
                                msg.what = 3
                                msg.obj = result
                                handler.sendMessage(msg)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Same shape as startAliPay, but the order goes to launchWechatPay. The order id is stored
     * before launching so the later status query has it.
     */
    private fun startWechatPay(payContent: String?) {
        payContent?.let {
            mvpView?.setVisible(false)
            model.getWechatOrder(it, object : HttpCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    handleWechatOrder(o as WechatOrderBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    if (model.isFeaturePayMode()) {
                        owner?.showFeaturePayFailed()
                    } else {
                        mvpView?.setTitle3(msg)
                    }
                    if (code == 1005) {
                        GalnoToApplication.userSession.giftManager.invalidate()
                    }
                }

                private fun handleWechatOrder(bean: WechatOrderBean?) {
                    model.orderId = bean!!.orderId
                    launchWechatPay(bean)
                    mvpView?.resume()
                }
            })
        }
    }

    /**
     * On "ok", payType2 15 first loads the expose location; ExposeLocationCallback applies the
     * result whether that load succeeds or fails. "closed" and "unpaid" show the same cancel text,
     * and any other status only restores the view. In these three cases a non-null useAliPay also
     * pauses the view.
     */
    private fun handlePayResult(bean: PayResultBean) {
        if (bean.status == "ok") {
            val result = PayResultApplier(this, bean)
            if (payType2 == 15) {
                model.getExposeLocation(ExposeLocationCallback(result, this))
            } else {
                result.invoke()
            }
        } else if (bean.status == "pending") {
            canQueryWechat = true
            if (pollCount < 3) {
                // Removing queued code-2 messages first keeps at most one delayed poll pending,
                // for example when onDetach has already queued one.
                handler.removeMessages(2)
                handler.sendEmptyMessageDelayed(2, 2_000)
            } else {
                mvpView?.resume()
                if (model.isFeaturePayMode()) {
                    owner?.showFeaturePayFailed()
                }
            }
            // Incremented after the check, so the comparison sees the count of earlier pending
            // replies.
            pollCount++
        } else if (bean.status == "closed") {
            mvpView?.resume()
            mvpView?.setTitle3("支付取消！")
            canQueryWechat = true
            if (model.useAliPay != null) {
                mvpView?.pause()
            }
        } else if (bean.status == "unpaid") {
            mvpView?.resume()
            mvpView?.setTitle3("支付取消！")
            canQueryWechat = true
            if (model.useAliPay != null) {
                mvpView?.pause()
            }
        } else {
            mvpView?.resume()
            canQueryWechat = true
            if (model.useAliPay != null) {
                mvpView?.pause()
            }
        }
    }

    /**
     * Once a WeChat request has been sent, the next detach queues a status query one second later.
     * canQueryWechat keeps it from overlapping a query started by the bus event.
     */
    override fun onDetach() {
        super.onDetach()
        if (awaitingWechatResult) {
            awaitingWechatResult = false
            handler.sendEmptyMessageDelayed(2, 1_000)
        }
    }

    /**
     * Acts only for payType2 2 while the discountTL deadline, compared with
     * System.currentTimeMillis(), is still ahead. The delay is the time remaining; a deadline
     * 5_000 ms away gives a 5_000 ms delay.
     */
    fun scheduleExpiryCheck() {
        if (payType2 == 2 &&
            System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
            handler.postDelayed({ doNothing() }, GalnoToApplication.getAppRunCache().discountTL - System.currentTimeMillis())
        }
    }

    /**
     * Hides the view while the request runs. On failure the view is resumed and the pay dialog
     * dismissed; a non-null body goes through handlePayResult.
     */
    fun queryAliPayResult(orderId: String?) {
        orderId?.let {
            mvpView?.setVisible(false)
            model.getAliPayResult(it, object : HttpCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    handleResult(o as PayResultBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    owner?.dismissPayDialog()
                }

                private fun handleResult(bean: PayResultBean?) {
                    bean?.let { handlePayResult(it) }
                }
            })
        }
    }

    /**
     * These read through to the model at call time, so orderId2 holds whatever order id the last
     * order response stored.
     */
    val exposePosition: String?
        get() = model.exposeBean?.position

    val orderId2: String?
        get() = model.orderId

    val payType2: Int
        get() = model.payType

    val total2: Float
        get() = model.total

    /**
     * payType2 3 counts black-VIP items and every other type counts the standard VIP items.
     */
    fun getPayChannel(): Int {
        return when (payType2) {
            3 -> PayUtils.getBlackVipItemCount()
            else -> PayUtils.getVipItemCount()
        }
    }

    /**
     * Returns the first resource only when preferGender is non-zero and is either 1 or the profile
     * is not isShe. For example, preferGender 2 with isShe true gives the second, and preferGender
     * 0 always gives the second.
     */
    fun getDialogThemeRes(): Int {
        val profile = RuntimeRegistry.instance.lazyAccountId.getProfile()
        val gender = profile.preference.preferGender
        return if (gender != 0 && (gender == 1 || !profile.isShe)) {
            2131821723
        } else {
            2131822227
        }
    }

    /**
     * Returns at once while another WeChat query is in flight. A null orderId leaves
     * canQueryWechat untouched, so later events can still query.
     */
    fun queryWechatResult(orderId: String?) {
        if (!canQueryWechat) return
        orderId?.let {
            canQueryWechat = false
            mvpView?.setVisible(false)
            model.getWechatResult(it, object : HttpCallback<Any?> {
                override fun onSuccess(o: Any?) {
                    handleResult(o as PayResultBean?)
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView?.resume()
                    owner?.dismissPayDialog()
                    canQueryWechat = true
                }

                private fun handleResult(bean: PayResultBean?) {
                    bean?.let { handlePayResult(it) }
                }
            })
        }
    }

    /**
     * Only the registered action starts a query; the event data is not read.
     */
    override fun eventReceive(action: String, galnoToEventData: EventData) {
        if (action == "wechat_pay_result") {
            queryWechatResult(model.orderId)
        }
    }

    /**
     * payMode is read at call time, so it must be set before this call. Resetting pollCount gives
     * each purchase its own retry budget.
     */
    fun startPay(activity: BaseActivityWrapper<*>) {
        pollCount = 1
        if (payMode == 0) {
            startWechatPay(model.payContent)
        } else {
            startAliPay(model.payContent, activity)
        }
    }

    /**
     * On success the event carries payType2 as payload, and for type 7 with a search card it also
     * carries the card count. On failure only the instance id is sent with "pay_cancel".
     */
    fun onPayFinished(success: Boolean, result: PayResultBean?) {
        if (success) {
            val event = EventData(instanceId)
            event.payload = payType2

            val searchResult = result?.searchCard
            if (payType2 == 7 && searchResult != null) {
                event.count = searchResult.number
            }
            EventBus.shared.dispatchWithData("pay_success", event)
        } else {
            EventBus.shared.dispatch("pay_cancel", instanceId)
        }
    }

    /**
     * The app is registered with the order's appId before sendReq, and every PayReq field is
     * copied from order.para. If sendReq returns false, awaitingWechatResult stays false, so
     * detaching queues no poll.
     */
    fun launchWechatPay(order: WechatOrderBean?) {
        val api = WXAPIFactory.createWXAPI(context, order!!.para.appId)
        api.registerApp(order.para.appId)

        val request = PayReq()
        request.appId = order.para.appId
        request.partnerId = order.para.partnerId
        request.prepayId = order.para.prepayId
        request.packageValue = order.para.packageValue
        request.nonceStr = order.para.nonceStr
        request.timeStamp = order.para.timeStamp
        request.sign = order.para.sign

        if (!api.sendReq(request)) {
            mvpView?.setTitle3("微信支付异常，建议更换支付方式")
        } else {
            awaitingWechatResult = true
        }
    }

    override fun detachView() {
        super.detachView()
        EventBus.shared.unregister(this)
    }

    /**
     * 内部类：处理支付结果
     */
    private class PayResultApplier(
        private val presenter: PaySelectMethodPresenter,
        private val result: PayResultBean
    ) : () -> Unit {
        /**
         * Applies per-type updates first, then copies every benefit present in the result into the
         * profile and saves it once. It then resumes the view, works out the remaining count for
         * this pay type and passes it to showPaySuccess.
         */
        override fun invoke() {
            val runtime = RuntimeRegistry.instance

            when (presenter.payType2) {
                2 -> {
                    GalnoToApplication.getAppRunCache().discountTL = 0
                    GalnoToApplication.getAppRunCache().discountValue = 0
                    GalnoToApplication.userSession.giftManager.clear()
                }
                3 -> {
                    GalnoToApplication.userSession.savePassToday(null)
                }
                17 -> {
                    AppSessionState.instance.aiSuggestCache.aiHelperNum = result.aiHelperNum
                }
                16 -> {
                    runtime.lazyAccountId.getProfile().chatTime = result.chatTime
                }
                21 -> {
                    val draralix = result.draralix
                    if (draralix != null) {
                        runtime.lazyAccountId.getProfile().draraLixNum = draralix.toInt()
                    }
                    AiMatchStatistics.trackPurchaseSuccess()
                }
            }

            if (result.giftCard != null) {
                GalnoToApplication.userSession.giftCardOrder = result.giftCard
            }
            
            // When either time is positive, both are overwritten together, so a missing one
            // becomes 0, and vipType is set to 1.
            if ((result.privilege?.vipTL ?: 0L) > 0L || (result.privilege?.blackVipTL ?: 0L) > 0L) {
                runtime.lazyAccountId.getProfile().privilege.vipTL = result.privilege?.vipTL ?: 0
                runtime.lazyAccountId.getProfile().privilege.blackVipTL = result.privilege?.blackVipTL ?: 0
                runtime.lazyAccountId.getProfile().privilege.vipType = 1
            }
            
            if (result.superLike != null) {
                // A holder is created first so number and today can be copied into a profile that
                // had none.
                if (runtime.lazyAccountId.getProfile().superLike == null) {
                    runtime.lazyAccountId.getProfile().superLike = SuperLike()
                }
                runtime.lazyAccountId.getProfile().superLike!!.number = result.superLike!!.number
                runtime.lazyAccountId.getProfile().superLike!!.today = result.superLike!!.today
            }
            
            if (result.recovermatch != null) {
                runtime.lazyAccountId.getProfile().recovermatch = result.recovermatch
            }
            
            // A single save covers every profile change made above.
            runtime.lazyAccountId.saveProfile()

            if (presenter.payType2 == 1 && result.superLike != null) {
                EventBus.shared.dispatch("super_count_change", presenter.instanceId)
            }

            presenter.mvpView?.resume()

            var remainingCount = 0
            when (presenter.payType2) {
                1 -> {
                    // Under super privilege the count is number + 1 - today; with number 5 and
                    // today 2 that gives 4. Otherwise it is number alone.
                    remainingCount = if (runtime.lazyAccountId.getProfile().inSuperPrivilege()) {
                        (result.superLike?.number ?: 0) + 1 - (result.superLike?.today ?: 0)
                    } else {
                        result.superLike?.number ?: 0
                    }
                }
                // Types 7, 3 and the default branch fall back to 30 when their source object is
                // absent.
                7 -> {
                    remainingCount = if (result.searchCard != null) {
                        result.searchCard!!.number
                    } else {
                        30
                    }
                }
                3 -> {
                    remainingCount = if (result.privilege != null) {
                        // Days left until the black-VIP expiry, as computed by daysUntil.
                        TimeFormatter.instance.daysUntil(result.privilege!!.blackVipTL)
                    } else {
                        30
                    }
                }
                // Sums helper and free uses from the session cache; aiHelperNum was already
                // updated from the result in the first when.
                17 -> {
                    remainingCount = (AppSessionState.instance.aiSuggestCache.aiHelperNum ?: 0) +
                        (AppSessionState.instance.aiSuggestCache.aiFreeNum ?: 0)
                }
                // A missing recovermatch counts as 1.
                19 -> {
                    remainingCount = result.recovermatch ?: 1
                }
                21 -> {
                    val draralix = result.draralix
                    if (draralix != null) {
                        // When draralix is null the count stays 0.
                        remainingCount = draralix.toInt()
                    }
                }
                else -> {
                    // Every other type, including 2, 15 and 16, reports days until the standard
                    // VIP expiry.
                    remainingCount = if (result.privilege != null) {
                        TimeFormatter.instance.daysUntil(result.privilege!!.vipTL)
                    } else {
                        30
                    }
                }
            }

            presenter.owner?.showPaySuccess(remainingCount, result)
        }
    }

    /**
     * 内部类：获取曝光位置后的回调
     */
    private class ExposeLocationCallback(
        private val applier: PayResultApplier,
        private val presenter: PaySelectMethodPresenter
    ) : HttpCallback<Any?> {
        /**
         * Stores the expose bean, possibly null, and then applies the result.
         */
        override fun onSuccess(o: Any?) {
            onExposeLoaded(o as ExposeBean?)
        }

        override fun onFailure(code: Int, msg: String) {
            // Failure still applies the result; exposeBean keeps its previous value.
            applier.invoke()
        }

        private fun onExposeLoaded(expose: ExposeBean?) {
            presenter.model.exposeBean = expose
            applier.invoke()
        }
    }

    /**
     * 处理订单检查、结果轮询及支付宝SDK返回的消息
     */
    private class PayHandler(presenter: PaySelectMethodPresenter) :
        WeakMainHandler<PaySelectMethodPresenter>(presenter) {
        /**
         * Dispatches three message codes: 2 queries status, 1 checks that an order id exists, and
         * 3 carries the Alipay SDK result.
         */
        override fun handleMessage(msg: Message) {
            // Messages that arrive after the presenter is gone are dropped.
            val presenter = get() ?: return

            when (msg.what) {
                // 查询支付结果
                2 -> {
                    presenter.queryPayResult()
                }
                // 检查订单号
                1 -> {
                    if (presenter.orderId2.isNullOrEmpty()) {
                        presenter.owner?.showOrderMissing()
                    }
                }
                // 支付宝SDK返回结果
                3 -> {
                    val resultData = msg.obj
                    // A non-map object, or a map with no String-to-String entries, triggers
                    // nothing. Both branches of the status check call queryPayResult, so the
                    // server reply decides the outcome.
                    if (resultData is Map<*, *>) {
                        val resultMap = extractStringMap(resultData)
                        if (resultMap.isNotEmpty()) {
                            val payResult = RawMatchResult(resultMap)
                            if (TextUtils.equals(payResult.resultStatus, "9000")) {
                                // 支付成功
                                presenter.queryPayResult()
                            } else {
                                // 支付失败
                                presenter.queryPayResult()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Keeps only entries whose key and value are both Strings; {"a":"b","c":1} becomes
         * {"a":"b"}.
         */
        private fun extractStringMap(map: Map<*, *>): Map<String, String> {
            val result = mutableMapOf<String, String>()
            map.forEach { (k, v) ->
                if (k is String && v is String) {
                    result[k] = v
                }
            }
            return result
        }
    }
}
