/*
 * Presenter for a timed VIP discount offer whose deadline is discountTL in the app run cache.
 * onDetach starts a pausable countdown while the deadline lies ahead, and onAttach stops it. Each
 * tick reports the remaining milliseconds until time runs out, then the countdown stops and the
 * owner gets onTimeout. It also listens for "pay_success" and loads the discount price list.
 */
package app.home.presenter

import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.verify.CountdownController
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.user.model.VipDiscountModel
import purchase.TimedView
import sticker.PausableCountdownPresenter

class VipDiscountPresenter(baseView: PlayerView, iView: TimedView) : BaseMvpPresenter<VipDiscountModel, TimedView?>(
        baseView,
        iView, VipDiscountModel()), EventListener, CountdownController.CountdownListener {
    //倒计时
    private val countDownTimer: PausableCountdownPresenter = PausableCountdownPresenter(this)

    init {
        EventBus.register(arrayOf("pay_success"),
            this)
    }

    override fun onAttach() {
        super.onAttach()
        countDownTimer.stop()
    }

    /**
     * If the deadline has passed, no countdown starts and the view times out at once; otherwise
     * the first tick is pushed immediately so the view does not wait for the timer.
     */
    override fun onDetach() {
        super.onDetach()
        val now = System.currentTimeMillis()
        //显示折扣
        if (now < GalnoToApplication.getAppRunCache().discountTL) {
            onTick(true)
            countDownTimer.start()
        } else {
            owner?.onTimeout()
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.unregister(this)
    }

    override fun onTick(instantOfConstructing: Boolean) {
        // Remaining time is recomputed from the clock on every tick; with discountTL 5000 ms ahead
        // this sends onDelay(5000), and zero or less ends the countdown.
        val remainTime = GalnoToApplication.getAppRunCache().discountTL - System.currentTimeMillis()
        if (remainTime > 0) {
            owner?.onDelay(remainTime)
        } else {
            onCountdownEnd()
        }
    }

    private fun onCountdownEnd() {
        countDownTimer.stop()
        owner?.onTimeout()
    }

    override fun eventReceive(action: String, eventData: EventData) {
        // Only Int payloads of 2 or 3 end the animation; any other payload is ignored.
        if (action == "pay_success" && eventData.payload is Int) {
            if (eventData.payload == 2 || eventData.payload == 3) {
                owner?.onAnimationEnd()
            }
        }
    }

    //加载折扣
    fun loadVipDiscount() {
        PayUtils.loadPayList(httpTag,
            { _ ->
                val groupBean = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean
                val services = groupBean?.services
                //支付分组无数据
                if (services != null && !services.vipdiscount.isNullOrEmpty()
                        //无商品数据
                        && !services.vip.isNullOrEmpty()
                ) {
                    // The first vipdiscount entry drives the display; a null renewalFee is passed
                    // as 0.
                    val bean = services.vipdiscount!![0]
                    owner?.onAnimate(bean.totalFee,
                            bean.renewalFee?.toFloat() ?: 0f, GalnoToApplication.getAppRunCache().discountValue)
                }
            }, { code, msg ->
                if (1004 == code) {
                    // Error code 1004 shows a fixed discount-expired message instead of the server
                    // text.
                    mvpView?.setTitle3("折扣过期了哦~")
                } else {
                    mvpView?.setTitle3(msg)
                }
            })
    }
}
