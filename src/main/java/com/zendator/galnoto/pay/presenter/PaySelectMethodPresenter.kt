/*
 * Runs a purchase through WeChat Pay or Alipay, confirms the outcome with the server, and applies
 * the purchased benefits to the cached profile. pay() picks the channel by type, asks the model
 * for a server order, records its orderId and hands the order to the matching SDK. WeChat outcomes
 * arrive through the "wechat_pay_result" event or through onResume after a successful sendReq.
 * Alipay outcomes come back from a worker thread as a handler message. Both routes end in a server
 * result query whose status handlePayResult turns into profile updates, delayed polling, a cancel
 * toast or finishing the activity; init registers for events, so detachView must run to
 * unregister.
 */
package com.zendator.galnoto.pay.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import androidx.annotation.StringRes
import com.alipay.sdk.app.PayTask
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.core.runtime.RunCacheServices
import com.zendator.framework.data.pay.AliPayOrderBean
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.framework.data.pay.WechatOrderBean
import com.zendator.framework.utils.DateUtils
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.library.shslog.Logger
import com.zendator.shared.data.pay.SuperLike
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import statistics.AiMatchStatistics
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.data.bean.expose.ExposeBean
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.pay.model.PayMethodSelectModel
import com.zendator.galnoto.pay.model.PayResult
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.IPaySelectMethodView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import executor.TaskExecutor

/**
 * The model holds the order state (orderId, payContent, payType, total), while the flags below are
 * shared by UI callbacks, handler messages and HTTP listeners.
 */
class PaySelectMethodPresenter(
  private val context: Context,
  baseView: IBaseView, iView: IPaySelectMethodView
) : BaseMvpPresenter<PayMethodSelectModel, IPaySelectMethodView>(baseView, iView, PayMethodSelectModel()), GalnoToEventReceiveListener {

  var type = 1 //0 微信，1支付宝

  /**
   * Counts result queries that came back "pending"; pay() resets it to 1, so with the check
   * against 3 a purchase gets at most two delayed retries: pending at 1 and 2 reschedules, pending
   * at 3 stops.
   */
  private var payTimes = 1
  /**
   * Handler messages reach the presenter through getWRef(), which may return null, so every branch
   * uses safe calls.
   */
  private var handler = MyHandler(this)
  /**
   * Set only when sendReq succeeded, and consumed once by onResume to schedule a single delayed
   * result query.
   */
  private var needFetchWeChatResult = false
  /**
   * Gate that keeps WeChat result queries from overlapping, for example when the event and the
   * onResume retry both fire. It is cleared when a query starts, restored on failure and on every
   * non-"ok" status, and left cleared after "ok".
   */
  private var canRequestWeChatOrderResult = true

  init {
    // Paired with the unregister in detachView; without it the event services keep a reference to
    // this presenter.
    OneToMoreEventServices.register(arrayOf("wechat_pay_result"), this)
  }

  private class MyHandler(paySelectMethodPresenter: PaySelectMethodPresenter) : UiHandler<PaySelectMethodPresenter>(paySelectMethodPresenter) {

    companion object {
      /**
       * Message codes for the handler below, shared with the sendMessage and
       * sendEmptyMessageDelayed calls in the presenter.
       */
      const val DISCOUNT_UN_AVAILABLE = 1
      const val WHAT_RETRY = 2
      const val WHAT_ALIPAY = 3
    }

    override fun handleMessage(msg: Message) {
      when (msg.what) {
        DISCOUNT_UN_AVAILABLE -> {
          // Tells the view the discount is gone only while no order has been created yet.
          if (getWRef()?.getOrderId().isNullOrEmpty()) {
            getWRef()?.getIView()?.discountUnAvailable()
          }
        }
        WHAT_RETRY -> {
          getWRef()?.retryGetResult()
        }
        WHAT_ALIPAY -> {
          // The Alipay result map arrives as an untyped obj, so only String-to-String entries are
          // copied. A non-map obj or an empty map leads to no server query at all.
          if (msg.obj is Map<*, *>) {
            val payResultMap = LinkedHashMap<String, String>()
            for ((key, value) in msg.obj as Map<*, *>) {
              if (key is String && value is String) {
                payResultMap[key] = value
              }
            }
            if (payResultMap.isNotEmpty()) {
              val payResult = PayResult(payResultMap)
              // Whatever resultStatus is, both branches fall through to retryGetResult, so the
              // server status decides the final outcome.
              val resultStatus = payResult.resultStatus
              //判断resultStatus 为9000则代表支付成功
              if (TextUtils.equals(resultStatus, "9000")) {
                //获取结果
                getWRef()?.retryGetResult()
              } else {
                //判断resultStatus 为非"9000"则代表可能支付失败
                getWRef()?.retryGetResult()
              }
            }
          }
        }
      }
    }
  }

  override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
    when (action) {
      //微信支付结果
      "wechat_pay_result" -> {
        // Uses the orderId stored when the WeChat order was created; a null id or a closed gate
        // makes this a no-op.
        getWechatResult(model.orderId)
      }
    }
  }

  override fun detachView() {
    super.detachView()
    OneToMoreEventServices.unregister(this)
  }

  /**
   * A null body sends no request and shows no loading indicator.
   */
  private fun getWechatOrder(body: String?) {
    body?.let {
      getBaseView()?.showLoadingProgress(false)
      model.getWechatOrder(it, object : HttpListener<WechatOrderBean> {
        override fun requestSuccess(t: WechatOrderBean?) {
          // A success callback with a null bean throws here. The id is stored before launching
          // WeChat so later result queries can use it.
          model.orderId = t!!.orderId
          wechatPay(t)
          getBaseView()?.dismissLoadingProgress()
        }

        override fun requestFailed(code: Int, msg: String) {
          getBaseView()?.dismissLoadingProgress()
          // In feature pay mode the view gets payFailed instead of a toast with the server
          // message.
          if (model.isFeaturePayMode()) {
            getIView()?.payFailed()
          } else {
            getBaseView()?.showToast(msg)
          }
          if (code == 1005) {
            //code 1005 时使本地商品列表缓存失效
            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupInvalidity()
          }
        }

      })
    }


  }

  fun wechatPay(wechatOrderBean: WechatOrderBean?) {
    // The API is created and registered with the server-supplied appId before sending, and every
    // PayReq field is copied from the same para block.
    val msgApi: IWXAPI = WXAPIFactory.createWXAPI(context, wechatOrderBean!!.para.appId)
    msgApi.registerApp(wechatOrderBean.para.appId)
    val request = PayReq()
    request.appId = wechatOrderBean.para.appId
    request.partnerId = wechatOrderBean.para.partnerId
    request.prepayId = wechatOrderBean.para.prepayId
    request.packageValue = wechatOrderBean.para.packageValue
    request.nonceStr = wechatOrderBean.para.nonceStr
    request.timeStamp = wechatOrderBean.para.timeStamp
    request.sign = wechatOrderBean.para.sign
    val sendReq = msgApi.sendReq(request)
    // false means the request was not handed to WeChat; only on true is the onResume result query
    // armed.
    if (!sendReq) {
      getBaseView()?.showToast("微信支付异常，建议更换支付方式")
    } else {
      needFetchWeChatResult = true
    }
  }

  fun getWechatResult(orderId: String?) {
    // Returns early while another query is in flight or after an "ok" result has left the gate
    // closed.
    if (!canRequestWeChatOrderResult) return
    orderId?.let {
      canRequestWeChatOrderResult = false
      getBaseView()?.showLoadingProgress(false)
      model.getWechatResult(it, object : HttpListener<PayResultBean> {
        override fun requestSuccess(t: PayResultBean?) {
          t?.let {
            handlePayResult(t)
          }
        }

        // Restoring the gate here lets a later event or retry query again.
        override fun requestFailed(code: Int, msg: String) {
          getBaseView()?.dismissLoadingProgress()
          getIView()?.showUnPayDialog()
          canRequestWeChatOrderResult = true
        }
      })
    }
  }


  override fun onResume() {
    super.onResume()
    if (needFetchWeChatResult) {
      needFetchWeChatResult = false
      // The 1 s delay routes through WHAT_RETRY, which picks WeChat or Alipay by type.
      handler.sendEmptyMessageDelayed(MyHandler.WHAT_RETRY, 1000)
    }
  }

  /**
   * Requests a signed Alipay order; a null body does nothing.
   */
  private fun getAliPaySign(body: String?, activity: BaseActivityWrapper<*>) {
    body?.let {
      getBaseView()?.showLoadingProgress(false)
      model.getAliPayOrder(it, object : HttpListener<AliPayOrderBean> {
        override fun requestSuccess(t: AliPayOrderBean?) {
          getBaseView()?.dismissLoadingProgress()
          if (t != null) {
            model.orderId = t.orderId
            // Runs the SDK call on TaskExecutor rather than the UI thread, and posts the result
            // map back through the handler so view calls happen on the handler's thread.
            TaskExecutor.getInstance().execute {
              // 构造 PayTask 对象
              if (!activity.isFinish) {
                // If the activity has already finished, no PayTask is created and no message is
                // sent, so no result query follows.
                val alipay = PayTask(activity)
                // 调用支付接口，获取支付结果
                val result: MutableMap<String, String> = alipay.payV2(t.orderInfo, true)
                Logger.d("result:", result.toString())
                val msg = Message.obtain()
                msg.what = MyHandler.WHAT_ALIPAY
                msg.obj = result
                handler.sendMessage(msg)
              }
            }

          }
        }

        override fun requestFailed(code: Int, msg: String) {
          getBaseView()?.dismissLoadingProgress()
          if (model.isFeaturePayMode()) {
            getIView()?.payFailed()
          } else {
            getBaseView()?.showToast(msg)
          }
          if (code == 1005) {
            //code 1005 时使本地商品列表缓存失效
            GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupInvalidity()
          }
        }

      })
    }
  }

  /**
   * Trace: preferGender 1 gives male and 0 gives female. Any other value gives female only when
   * isShe() is true, e.g. 2 with isShe() false gives male.
   */
  @StringRes
  fun getVipSuccessTargetGenderTextRes(): Int {
    val myProfileBean = AccountRuntimeServices.myProfileStore.get()
    val preferGender = myProfileBean.preference.preferGender
    return if (preferGender != 0 && (preferGender == 1 || !myProfileBean.isShe())) {
      R.string.gender_male
    } else {
      R.string.gender_female
    }
  }

  fun getVipSuccessPrivilegeCount(): Int {
    // Pay type 3 counts black-VIP items and every other type counts regular VIP items.
    return if (getPayType() == 3) {
      PayUtils.getBlackVipItemCount()
    } else {
      PayUtils.getVipItemCount()
    }
  }

  /**
   * Shared by WHAT_RETRY and the Alipay message; the WeChat branch is still subject to the request
   * gate.
   */
  private fun retryGetResult() {
    if (type == 0) {
      getWechatResult(getOrderId())
    } else {
      getAliPayResult(getOrderId())
    }
  }

  /**
   * Unlike the WeChat query, this one has no in-flight gate, so each call sends a request.
   */
  fun getAliPayResult(orderId: String?) {
    orderId?.let {
      getBaseView()?.showLoadingProgress(false)
      model.getAliPayResult(it, object : HttpListener<PayResultBean> {
        override fun requestSuccess(t: PayResultBean?) {
          t?.let {
            handlePayResult(t)
          }
        }

        override fun requestFailed(code: Int, msg: String) {
          getBaseView()?.dismissLoadingProgress()
          getIView()?.showUnPayDialog()
        }

      })
    }
  }

  /**
   * Dispatches on status: "ok", "pending", "closed", "unpaid", or anything else. During pending
   * retries the loading indicator stays up.
   */
  private fun handlePayResult(payResultBean: PayResultBean) {
    if (payResultBean.status == "ok") {
      // Local function so success handling can run at once or after the expose location fetch
      // completes.
      fun callPaySuccess() {
        when (getPayType()) {
          // Per-type cache updates: type 2 clears discount data, 3 drops the cached pass-today
          // response, 16, 17 and 21 copy counts from the result.
          2 -> {
            //清除折扣
            GalnoToApplication.getAppRunCache().discountTL = 0
            GalnoToApplication.getAppRunCache().discountValue = 0
            GalnoToApplication.getAppRunCache().payListGroupCache.clearUserData()
          }
          3 -> {
            GalnoToApplication.getAppRunCache().passTodayResponseBean = null
          }
          17 -> {
            RunCacheServices.aiSuggestCache.aiHelperNum = payResultBean.aiHelperNum
          }
          16 -> {
            AccountRuntimeServices.myProfileStore.get().chatTime = payResultBean.chatTime
          }
          21 -> {
            val draralix = payResultBean.draralix
            if (draralix != null) {
              AccountRuntimeServices.myProfileStore.get().draraLixNum = draralix
            }
            AiMatchStatistics.trackPurchaseSuccess()
          }
        }
        //更新用户特权（给用户数据赋值）
        if (payResultBean.giftCard != null) {
          //保存礼物卡订单
          GalnoToApplication.getInstance().setGiftCardOrderBean(payResultBean.giftCard)
        }
        // Privilege times are copied only when at least one is positive, a missing one becomes 0,
        // and vipType is set to 1.
        if ((payResultBean.privilege?.vipTL ?: 0L) > 0 || (payResultBean.privilege?.blackVipTL ?: 0L) > 0) {
          AccountRuntimeServices.myProfileStore.get().privilege.vipTL = payResultBean.privilege?.vipTL ?: 0L
          AccountRuntimeServices.myProfileStore.get().privilege.blackVipTL = payResultBean.privilege?.blackVipTL ?: 0L
          AccountRuntimeServices.myProfileStore.get().privilege.vipType = 1
        }
        if (payResultBean.superLike != null) {
          // Creates a SuperLike holder when the profile has none, so the non-null assertions below
          // hold.
          if (AccountRuntimeServices.myProfileStore.get().getSuperLike() == null) {
            AccountRuntimeServices.myProfileStore.get().superLike = SuperLike()
          }
          AccountRuntimeServices.myProfileStore.get().getSuperLike()!!.number = payResultBean.superLike!!.number
          AccountRuntimeServices.myProfileStore.get().getSuperLike()!!.today = payResultBean.superLike!!.today
        }
        if (payResultBean.recovermatch != null) {
          AccountRuntimeServices.myProfileStore.get().recovermatch = payResultBean.recovermatch
        }
        // Submitted once, after all profile edits above, so every change is stored together.
        AccountRuntimeServices.myProfileStore.submit()
        if (getPayType() == 1 && payResultBean.superLike != null) {
          //通知刷新超级喜欢数量
          OneToMoreEventServices.postEmptyEvent("super_count_change", getTag())
        }
        getBaseView()?.dismissLoadingProgress()
        // Defaults to 30. Pay type 1 in super privilege with number 5 and today 2 gives (5 + 1) -
        // 2 = 4, and outside it just 5. Types 3 and other unlisted types give the days until the
        // matching VIP time, keeping 30 if privilege is null.
        var successPrivilegeCount = 30
        when (getPayType()) {
          1 -> {
            if (AccountRuntimeServices.myProfileStore.get().inSuperPrivilege()) {
              successPrivilegeCount = ((payResultBean.superLike?.number ?: 0) + 1) - (payResultBean.superLike?.today ?: 0)
            } else {
              successPrivilegeCount = payResultBean.superLike?.number ?: 0
            }
          }
          19 -> successPrivilegeCount = payResultBean.recovermatch ?: 1
          7 -> successPrivilegeCount = payResultBean.searchCard?.number ?: 30
          17 -> successPrivilegeCount = (RunCacheServices.aiSuggestCache.aiHelperNum ?: 0) + (RunCacheServices.aiSuggestCache.aiFreeNum ?: 0)
          3 -> payResultBean.privilege?.let {
            successPrivilegeCount = DateUtils.durationDayTimeToNow(it.blackVipTL)
          }
          21 -> successPrivilegeCount = payResultBean.draralix ?: 0
          else -> {
            payResultBean.privilege?.let { successPrivilegeCount = DateUtils.durationDayTimeToNow(it.vipTL) }
          }
        }
        getIView()?.paySuccess(successPrivilegeCount, payResultBean)
      }
      // Type 15 needs the expose location first; success handling runs whether that fetch succeeds
      // or fails.
      if (getPayType() == 15) {
        //需要先获取点位信息
        model.getExposeLocation(object : HttpListener<ExposeBean> {
          override fun requestSuccess(t: ExposeBean?) {
            model.setExposeBean(t)
            callPaySuccess()
          }

          override fun requestFailed(code: Int, msg: String) {
            callPaySuccess()
          }
        })
      } else {
        callPaySuccess()
      }
    } else if (payResultBean.status == "pending") {
      // Reopened so the scheduled WeChat retry can pass the gate.
      canRequestWeChatOrderResult = true
      if (payTimes < 3) {
        // Clears any queued retry so pending answers never stack more than one delayed query.
        handler.removeMessages(MyHandler.WHAT_RETRY)
        handler.sendEmptyMessageDelayed(MyHandler.WHAT_RETRY, 2000)
      } else {
        //结果还是pending，支付失败
        getBaseView()?.dismissLoadingProgress()
        // Outside feature pay mode, only the loading indicator is dismissed.
        if (model.isFeaturePayMode()) {
          getIView()?.payFailed()
        }
      }
      payTimes++
    } else if (payResultBean.status == "closed") {
      getBaseView()?.dismissLoadingProgress()
      getBaseView()?.showToast("支付取消！")
      canRequestWeChatOrderResult = true
      // The activity is finished only when the model's useAliPay is non-null; the same check
      // follows "unpaid" and unknown statuses.
      if (model.useAliPay != null) {
        getBaseView()?.finishActivity()
      }
    } else if (payResultBean.status == "unpaid") {
      getBaseView()?.dismissLoadingProgress()
      getBaseView()?.showToast("支付取消！")
      canRequestWeChatOrderResult = true
      if (model.useAliPay != null) {
        getBaseView()?.finishActivity()
      }
    } else {
      // Unknown statuses show no toast but still reset the gate.
      getBaseView()?.dismissLoadingProgress()
      canRequestWeChatOrderResult = true
      if (model.useAliPay != null) {
        getBaseView()?.finishActivity()
      }
    }
  }

  fun getExposeLocation(): String? {
    return model.exposeBean?.position
  }

  fun getOrderId(): String? {
    return model.orderId
  }

  fun getPayContent(): String? {
    return model.payContent
  }

  fun getPayType(): Int {
    return model.payType
  }

  /**
   * Resetting payTimes gives each purchase a fresh retry budget. payContent is the request body,
   * so null content starts nothing.
   */
  fun pay(activity: BaseActivityWrapper<*>) {
    payTimes = 1
    if (type == 0) {
      getWechatOrder(model.payContent)
    } else {
      getAliPaySign(model.payContent, activity)
    }
  }

  fun getTotal(): Float {
    return model.total
  }

  /**
   * Success events carry the pay type as entity and, for type 7 with a search card, its number as
   * arg; failure posts an empty cancel event.
   */
  fun postResultEvent(succeed: Boolean, payResultBean: PayResultBean?) {
    if (succeed) {
      val eventData = GalnoToEventData(getTag())
      eventData.entity = getPayType()
      if (getPayType() == 7 && payResultBean?.searchCard != null) {
        eventData.arg = payResultBean.searchCard!!.number
      }
      OneToMoreEventServices.postEvent("pay_success", eventData)
    } else {
      OneToMoreEventServices.postEmptyEvent("pay_cancel", getTag())
    }
  }

  /**
   * Acts only for pay type 2 while now is before the cached discountTL. The delay is the remaining
   * time, e.g. a discountTL 10,000 ms ahead gives a 10,000 ms delay.
   */
  fun checkDiscountTL() {
    if (getPayType() == 2 && System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL) {
      //折扣期内，定时到折扣结束
      handler.postDelayed({
      }, GalnoToApplication.getAppRunCache().discountTL - System.currentTimeMillis())
    }
  }
}
