/*
 * Shows a timed VIP discount offer. initState logs the popup and asks VipDiscountPresenter to load
 * the discount, and the activity passes itself to that presenter. The TimedView callbacks then
 * fill in the prices, the countdown and the end of the offer. onAnimationEnd only sets a flag, and
 * the next onPreResume uses that flag to open VipPurchaseActivity and close this screen. Tapping
 * the buy text opens the purchase flow directly.
 */
package com.zendator.galnoto.user.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import app.binding.ProfileScreenBinding
import app.event.bus.EventBus
import app.event.EventData
import app.format.TimeFormatter
import app.home.presenter.VipDiscountPresenter
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import purchase.TimedView
import vip.purchase.VipPurchaseTracker
import java.text.DecimalFormat

class VipDiscountActivity : BaseActivityViewBinding<VipDiscountPresenter, ProfileScreenBinding>(), TimedView {


    private var purchasePending = false

    override fun onAnimate(discount: Float, highPrice: Float, lowPrice: Int) {
        // "#.00" always prints two decimals, so 15 becomes "15.00".
        val decimalFormat = DecimalFormat("#.00")
        binding?.let {
            // lowPrice is shown as the percentage when it is 1..100, or when discount is not below
            // highPrice (NaN included); lowPrice 80 shows "-20%". Otherwise the cut comes from the
            // prices: discount 15 and highPrice 30 give 100 - 50, shown as "-50.0%".
            if(lowPrice in 1..100 || !(discount < highPrice)){
                it.textEleventh.text = "-"+ (100 - lowPrice) +"%"
            }else{
                it.textEleventh.text = "-"+ (100f - discount/highPrice * 100f) +"%"
            }
            it.textFourteenth.text = "现价：${decimalFormat.format(discount)}元/月"
            it.textTwelfth.text = "原价：${decimalFormat.format(highPrice)}元/月"
        }
    }

    override fun onAnimationEnd() {
        // Only records the hand-off; onPreResume carries it out.
        purchasePending = true
    }

    override fun initData() {

    }

    override fun initEvent() {
        setWrappedClickListeners(binding?.textThirteenth)
        binding?.let {
            it.textThirteenth.setOnTouchListener(ClickFeedbackTouchListener())
        }


    }


    override fun onPreDestroy() {
        // The event id is this instance's hashCode, so each window's dismissal is distinct.
        val eventData = EventData(hashCode().toString())
        eventData.payload = "window_in_discount"
        EventBus.dispatchWithData("on_window_dismiss", eventData)
    }

    override fun onPreResume() {
        // The flag is cleared before launching, so the hand-off happens at most once; the zero
        // transitions swap screens without animation.
        if(purchasePending){
            purchasePending = false
            overridePendingTransition(0,0)
            VipPurchaseActivity.launchVip(this)
            finish()
        }
    }

    override fun initView() {
        setupWindow()
        binding?.let {
            it.textTwelfth.paint?.flags = (Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.text_thirteenth ->{
                VipPurchaseActivity.launchVipPurchase(this, -1, "from_vip_discount_pay",
                    VipPurchaseSource("VIP特惠落地页",
                        "每天1次免费超喜欢"))
            }

            else ->{
                super.onClick(v)
            }
        }
    }

    override fun onTimeout() {
        finish()
    }

    override fun createPresenter(): VipDiscountPresenter {
        return VipDiscountPresenter(this, this)
    }

    override fun createBinding(): ProfileScreenBinding {
        return ProfileScreenBinding.inflate(layoutInflater)
    }

    override fun onDelay(millis: Long) {
        binding?.let {
            // Shows the remaining purchase time, formatted from millis.
            it.textTenth.text = "剩余购买时间 ${TimeFormatter.formatClock(millis)}"
        }
    }

    override fun initState(savedInstanceState: Bundle?) {

        VipPurchaseTracker.reportPurchasePopup(pageTag, VipPurchaseSource(
            "VIP特惠落地页",
            "每天1次免费超喜欢"))
        // Reporting runs before this line, so the popup is logged even if presenter is null and !!
        // throws.
        presenter!!.loadVipDiscount()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, VipDiscountActivity::class.java)
            context.startActivity(intent)
        }
    }
}
