/*
 * Drives a time-limited VIP discount screen. The deadline discountTL, a millisecond timestamp in
 * the app run cache, decides between running a countdown and timing out. onResume shows the
 * remaining time at once and starts the controller, which then calls onCountdown; onPause stops
 * it. The presenter registers for "pay_success" when it is constructed and drops every
 * registration in detachView. loadDiscount fetches the pay list and shows the price of the first
 * discount item.
 */
package com.zendator.galnoto.user.presenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.library.controller.CountdownController
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.tools.control.PresenterCountdownController
import com.zendator.galnoto.user.model.VipDiscountModel
import com.zendator.galnoto.user.view.IVipDiscountView

class VipDiscountPresenter(baseView: IBaseView, iView: IVipDiscountView) : BaseMvpPresenter<VipDiscountModel, IVipDiscountView>(baseView, iView, VipDiscountModel()), GalnoToEventReceiveListener, CountdownController.OnCountdownListener{
    private val countdownController = PresenterCountdownController(this)

    init {
        OneToMoreEventServices.register(arrayOf("pay_success"), this)
    }

    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        if ("pay_success" == action && data.entity is Int) {
            var payFrom = data.entity as Int

            // Only payment sources 2 and 3 lead to the privilege page; any other Int entity is
            // ignored.
            if(payFrom == 2 || payFrom == 3){
                iView?.jumpVipPrivilege()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        //处理倒计时
        if (System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL){
            // The remaining time is pushed right away, so the view does not wait for the first
            // tick.
            onCountdown(true)
            countdownController.start()
        }else{
            iView?.onTimeout()
        }
    }

    override fun onPause() {
        super.onPause()

        //处理倒计时
        countdownController.stop();
    }

    private fun timeout(){
        countdownController.stop();
        iView?.onTimeout()
    }

    fun loadDiscount(){
        PayUtils.loadPayList(httpTag, {
            //获取订单列表成功
            val services = GalnoToApplication.getAppRunCache().payListGroupCache.payListGroupBean?.services
            services?.let { temp->
                val discountList = temp.vipdiscount
                val vipList = temp.vip

                //判断对应的商品是否存在
                if (discountList.isNullOrEmpty() || vipList.isNullOrEmpty()){
                    return@let
                }

                val payInfoBean = temp.vipdiscount!![0]
                // A null renewal fee is shown as 0F.
                iView?.onLoadedPrice(payInfoBean.totalFee, payInfoBean.renewalFee?.toFloat() ?: 0F, GalnoToApplication.getAppRunCache().discountValue)
            }

        }, { errorCode, errorMsg ->
            //获取订单列表失败
            if (1004 == errorCode){
                baseView?.showToast("折扣过期了哦~")

            }else{
                baseView?.showToast(errorMsg)
            }
        })
    }

    //倒计时的回调方法
    override fun onCountdown(isResume: Boolean) {
        //判断是否已过期
        val lt = GalnoToApplication.getAppRunCache().discountTL - System.currentTimeMillis()
        // For example, with discountTL 5000 ms ahead of now, lt is 5000 and the view shows it.
        // Once lt reaches 0 or less, timeout stops the controller and tells the view.
        if (lt > 0L) {
            iView?.onCountDown(lt)

        } else{
            timeout()

        }
    }
}
