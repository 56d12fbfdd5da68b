/*
 * Shows a subscription prompt whose confirm button stays disabled and dimmed until a five-second
 * countdown ends, then hands the user's choice back to the caller as an activity result. initView
 * styles the title spans, formats the price from the launching intent with up to two decimals
 * (12.50 shows as 12.5), and disables the button. initState starts the countdown, after which
 * CountdownHandler and refreshCountdown call each other once per second. The four wired views
 * either cancel, open a contact-service screen, or finish with RESULT_OK and a boolean
 * "pay_ios_subscribe_pay" extra telling which option was picked.
 */
package com.zendator.galnoto.pay.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import app.binding.DetailHeaderBinding
import app.util2.ResourceUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import weakhandler.WeakMainHandler
import java.text.DecimalFormat

class BlackVipIosSubscribeActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, DetailHeaderBinding>() {

    /**
     * Holds the activity through WeakMainHandler, so a message posted here reaches the activity
     * only while get() still returns it.
     */
    private val countdownHandler: CountdownHandler = CountdownHandler(this)
    private var price: Float = 0F
    /**
     * Seconds left before the confirm button unlocks; the handler decrements it and
     * refreshCountdown reads it.
     */
    private var countdownSeconds: Int = 5

    class CountdownHandler(activity: BlackVipIosSubscribeActivity) : WeakMainHandler<BlackVipIosSubscribeActivity>(activity) {
        /**
         * Each delayed message decrements the counter and redraws; when get() returns null both
         * steps are skipped and no further message is posted, which ends the loop.
         */
        override fun handleMessage(msg: Message) {
            get()?.let { --it.countdownSeconds }
            get()?.refreshCountdown()
        }
    }

    /**
     * While seconds remain it shows the label with the count and posts the next tick one second
     * later. Starting from 5 it shows 5s, 4s, 3s, 2s and 1s; on the fifth tick the counter reaches
     * 0, so the plain label appears, the button is re-enabled at full opacity, and no further
     * message is sent.
     */
    private fun refreshCountdown() {
        if (countdownSeconds > 0) {
            binding?.likeCountText?.text = "${ResourceUtils.getString(R.string.ios_subscribe_text_5)}（${countdownSeconds}s）"
            countdownHandler.sendEmptyMessageDelayed(0, 1000)
        } else {
            binding?.likeCountText?.text = ResourceUtils.getString(R.string.ios_subscribe_text_5)
            binding?.likeCountText?.isEnabled = true
            binding?.likeCountText?.alpha = 1f
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData() {
        // The price travels under the "pay_total" key. It is 0 when the extra is absent.
        price = intent.getFloatExtra("pay_total", 0f)
    }

    override fun initEvent() {
        setWrappedClickListeners(
            binding?.likeCountText,
            binding?.replyText,
            binding?.contentText,
            binding?.avatarImage
        )
    }

    override fun initView() {
        initSystemBars()
        //let's set title
        val title = ResourceUtils.getString(R.string.ios_subscribe_text_1)
        val highlight = ResourceUtils.getString(R.string.ios_subscribe_text_3)
        val clickMore = ResourceUtils.getString(R.string.ios_subscribe_text_4)
        val builder = SpannableStringBuilder(title)
        // The red colour and bold spans both run from the first occurrence of the highlight text
        // to the end of the title, and the underline runs from the click-more text to the end, so
        // the styles combine wherever these ranges overlap.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#F8584B")),
            title.indexOf(highlight),
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            title.indexOf(highlight),
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            UnderlineSpan(),
            title.indexOf(clickMore),
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.nameText?.text = builder

        //let's set price
        binding?.timeText?.text = AnnotationSpanBuilder.getText(
            this,
            R.string.ios_subscribe_text_2,
            DecimalFormat("#.##").format(price)
        )

        //count down when 5s
        binding?.likeCountText?.isEnabled = false
        // Dims the disabled button to 40% opacity; refreshCountdown restores 1f and re-enables it
        // when the counter hits zero.
        binding?.likeCountText?.alpha = 0.4f
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v) {
                binding?.avatarImage -> {
                    // Cancelling returns an empty Intent, so the caller gets no
                    // pay_ios_subscribe_pay extra on this path.
                    setResult(Activity.RESULT_CANCELED, Intent())
                    finish()
                }
                // Opens the contact-service screen and keeps this activity open; the 2 and the
                // button label are passed through as given.
                binding?.replyText -> WechatManager.openContactService(
                    this,
                    this,
                    2,
                    ResourceUtils.getString(R.string.ios_subscribe_button_2)
                )
                // Clickable only once the countdown has re-enabled it; reports true under
                // pay_ios_subscribe_pay.
                binding?.likeCountText -> {
                    setResult(Activity.RESULT_OK, Intent().also {
                        it.putExtra("pay_ios_subscribe_pay", true)
                    })
                    finish()
                }
                // This path also returns RESULT_OK, but with false, so the caller must read the
                // extra rather than the result code to tell the two choices apart.
                binding?.contentText -> {
                    setResult(Activity.RESULT_OK, Intent().also {
                        it.putExtra("pay_ios_subscribe_pay", false)
                    })
                    finish()
                }
                else -> super.onClick(v)
            }
        }
    }

    override fun createBinding(): DetailHeaderBinding {
        return DetailHeaderBinding.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Starts the countdown loop; this first call displays 5s and schedules the first tick.
        refreshCountdown()
    }
}
