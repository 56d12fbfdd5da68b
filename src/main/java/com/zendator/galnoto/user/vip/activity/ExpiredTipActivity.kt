/*
 * Shows a tip that the user's VIP membership has lapsed and offers a way to renew it. The screen
 * is styled for the black tier or the regular tier, chosen by the report's isBlack flag. start()
 * packs the report and the "vip" type into the Intent, and initData reads them back. initView
 * styles the views from the report, and initEvent wires the close and renew taps. While open, the
 * screen listens on the EventBus for "pay_success" to log a tier-specific analytics point and
 * close itself; on teardown it unregisters and announces its dismissal.
 */
package com.zendator.galnoto.user.vip.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ItemCardBinding
import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener
import app.gesture.fling.DebouncedClickListener
import app.util2.ResourceUtils

import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.user.vip.bean.VipExpiredReportBean

class ExpiredTipActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ItemCardBinding>(), EventListener{
    /**
     * Null when the extra is missing; the code paths for type "vip" dereference it with !!, so a
     * vip launch must carry a report.
     */
    private var expiredReport: VipExpiredReportBean? = null
    /**
     * Set in initData from the "key_type" extra; reading it before then throws, since it is
     * lateinit.
     */
    private lateinit var type: String
    private var likedCount = 0
    companion object{
        /**
         * Always sets the type to "vip", so every branch guarded by that check runs for screens
         * opened through this launcher.
         */
        fun start(context: Context, relationBean: VipExpiredReportBean) {
            val intent = Intent(context, ExpiredTipActivity::class.java)
            intent.putExtra("vip_expired_report", relationBean)
            intent.putExtra("key_type", "vip")
            context.startActivity(intent)
        }
    }
    /**
     * Returns null: the screen has no presenter and is driven by the Intent extras and the
     * EventBus.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        expiredReport = intent.getParcelableExtra("vip_expired_report")
        // The !! makes a launch without "key_type" fail here, at read time, rather than at a later
        // use of type.
        type = intent.getStringExtra("key_type")!!
        likedCount = intent.getIntExtra("liked_count", 0)
    }

    override fun initEvent() {
        // The title text acts as the close control and the subtitle text as the renew button.
        binding?.titleText?.setOnClickListener(DebouncedClickListener {
            finish()
        })

        binding?.subtitleText?.setOnClickListener(DebouncedClickListener {
            openPurchasePage()
        })

    }

    override fun onPreDestroy() {
        val eventBus = EventBus
        // Unregisters first so no pay_success arrives during teardown. Then, for the vip type, it
        // dispatches "on_window_dismiss" with this instance's hashCode as the id and a payload
        // naming this window, before the base teardown runs.
        eventBus.unregister(this@ExpiredTipActivity)
        if ("vip" == type) {
            val data = EventData(hashCode().toString())
            data.payload = "window_vip_expired_report"
            eventBus.dispatchWithData("on_window_dismiss", data)
        }
        super.onPreDestroy()
    }

    override fun eventReceive(action: String, data: EventData) {
        // The analytics point is logged only for type "vip", yet the screen finishes after any
        // successful payment.
        if ("pay_success" == action) {
            if ("vip" == type) {
                StatisticsReporter.getInstance()
                    .trackPointWithParam(
                        if (expiredReport!!.isBlack)
                            AnalyticsEvents.instance.paysuccessRenewpageSVIP
                        else
                            AnalyticsEvents.instance.paysuccessRenewpageVIP
                    )
            }
            finish()
        }
    }

    override fun initView() {
        setupWindow()
        bindTipView()
    }

    override fun createBinding(): ItemCardBinding {
        return ItemCardBinding.inflate(LayoutInflater.from(this))
    }

    override fun initState(instanceState: Bundle?) {
        // Relies on initData having already set type. The popup impression point is chosen by
        // isBlack and is skipped when the report is absent, unlike bindTipView, which dereferences
        // the report unconditionally.
        EventBus.register(arrayOf("pay_success"), this)
        if ("vip" == type && expiredReport != null) {
            StatisticsReporter.getInstance()
                .trackPointWithParam(
                    if (expiredReport!!.isBlack)
                        AnalyticsEvents.instance.popupRenewpageSVIP
                    else
                        AnalyticsEvents.instance.popupRenewpageVIP
                )
        }
    }

    private fun bindTipView() {
        if ("vip" == type) {
            // Black tier gets a dark icon, a gradient subtitle background and a pale text colour.
            if (expiredReport!!.isBlack) {
                binding?.iconView?.setImageResource(R.drawable.icon_bg_black_expired_tip)
                binding?.subtitleText?.setBackgroundResource(R.drawable.shape_angle180gradient_ff21dece_ff1c29e5)
                binding?.subtitleText?.setTextColor(ContextCompat.getColor(this, R.color.c_c6d1ff))
                binding?.detailText?.text = ResourceUtils.getStringRes(R.string.expired_tip_black_err)
                binding?.actionIcon?.setImageResource(R.drawable.btn_black_re_join_vip)
                // Report type 1 shows the match-rate headline built by AnnotationSpanBuilder. Any
                // other type shows a count-based line whose string depends on whether the current
                // user isShe; for example, a non-1 type with isShe false picks
                // expired_tip_not_has_male_black.
                if (expiredReport!!.type == 1) {
                    binding?.valueText?.text = AnnotationSpanBuilder
                        .getText(
                            this,
                            R.string.expired_tip_black_title,
                            expiredReport!!.vipMatchRate
                        )
                } else {
                    // The black tier uses PayUtils.getBlackVipItemCount(), while the regular tier below uses
                    // getVipItemCount().
                    binding?.valueText?.text =
                        ResourceUtils.formatSpannableRes(
                            if (RuntimeRegistry.instance.currentUser().isShe) R.string.expired_tip_not_has_mail_black
                            else R.string.expired_tip_not_has_male_black, PayUtils.getBlackVipItemCount()
                        )
                }
            } else {
                // Regular tier mirrors the black branch with white text and a rounded background.
                // Its non-type-1 texts go through AnnotationSpanBuilder rather than
                // formatSpannableRes.
                binding?.iconView?.setImageResource(R.drawable.icon_popup_renewpage_vip)
                binding?.detailText?.text = ResourceUtils.getStringRes(R.string.expired_tip_vip_err)
                binding?.actionIcon?.setImageResource(R.drawable.icon_popup_renewpage_vip_action)
                binding?.subtitleText?.setBackgroundResource(R.drawable.shape_radius18dp_0bd7)
                binding?.subtitleText?.setTextColor(Color.WHITE)
                if (expiredReport!!.type == 1) {
                    binding?.valueText?.setText(
                        AnnotationSpanBuilder
                            .getText(this,R.string.expired_tip_title,expiredReport!!.vipMatchRate)
                    )
                } else if (RuntimeRegistry.instance.currentUser().isShe) {
                    binding?.valueText?.setText(
                        AnnotationSpanBuilder.getText(this,
                            R.string.expired_tip_not_has_mail_white,PayUtils.getVipItemCount())
                    )
                } else {
                    binding?.valueText?.setText(
                        AnnotationSpanBuilder.getText(
                            this,R.string.expired_tip_not_has_male_white, PayUtils.getVipItemCount())
                    )
                }
            }
        }
    }

    private fun openPurchasePage() {
        // Nothing happens for types other than "vip". Each tier opens its own purchase flow,
        // tagged with a VipPurchaseSource pair that marks this popup as the origin.
        if ("vip" == type) {
            if (expiredReport!!.isBlack) {
                VipPurchaseActivity.launchBlackVipPay(
                    this, "", null,
                    VipPurchaseSource( "黑金vip续费引导弹窗", "查看喜欢你的人")

                )
            } else {
                VipPurchaseActivity.launchVipPurchase(
                    this, -1, "undefined",
                    VipPurchaseSource(
                        "vip续费引导弹窗",
                        "每天1次免费超喜欢"
                    )
                )
            }
        }
    }

}
