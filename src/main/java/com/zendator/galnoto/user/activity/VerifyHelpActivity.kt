/*
 * Shows a verification help screen whose texts and button depend on the account's profile
 * completeness score. initState asks the presenter for new data. onResult, the StringIntCallback
 * entry point, formats a city and a number into the content text with both highlighted. initView
 * highlights the hint text and picks the subtitle button text from the score. Both methods tighten
 * margins and heights on screens whose height is under twice the width. Tapping the subtitle
 * routes into the profile flow according to ProfileFlowGuard and the score, then closes this
 * screen.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.TitleBarBinding
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.ProfileTextHelper as GalnotoTools
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import app.profileflow.ProfileFlowGuard
import app.launcher.EditInfoNavigator
import app.home.presenter.VerifyHelpPresenter
import purchase.StringIntCallback
import app.util2.toPixelInt
import app.util.ScreenMetrics
import app.view3.setVisible

class VerifyHelpActivity : BaseActivityViewBinding<VerifyHelpPresenter, TitleBarBinding>(), StringIntCallback {

    override fun initData() {
    }

    override fun initEvent() {
        // The touch listener only gives press feedback; the click itself is handled in onClick.
        this.binding?.subtitleText?.setOnTouchListener(ClickFeedbackTouchListener())
        this.setWrappedClickListeners(this.binding?.subtitleText)
    }

    override fun initState(savedInstanceState: Bundle?) {
        (this.getPresenter() as VerifyHelpPresenter).loadNewNum()
    }

    public override fun onResult(city: String, number: Int) {
        // The format string takes the city first and the number second.
        val sb = String.format(this.getStringById(R.string.verify_help_content), city, number)

        val sbClr = SpannableString(sb)
        // Highlight city and number

        val clr1 = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_theme))
        // The span offsets assume the formatted text puts the city at index 2 with exactly three
        // characters between city and number. Example: city "Lyon" and number 42 give spans 2..6
        // and 9..11.
        sbClr.setSpan(clr1, 2, 2 + city.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val clr2 = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_theme))
        sbClr.setSpan(clr2, 2 + city.length + 3, 2 + city.length + 3 + number.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        this.binding?.emptyText?.text = sbClr

        // Only for screens whose height/width ratio is below 2.0
        val rate = ScreenMetrics.getScreenHeight(this) / ScreenMetrics.getScreenWidth(this).toFloat()
        // Example: 1920x1080 gives 1.78 and compacts the layout, while 2400x1080 gives 2.22 and
        // keeps it.
        if (rate < 2.0f) {
            val layoutParams1 = this.binding?.subtitleText?.layoutParams
            if (layoutParams1 is ConstraintLayout.LayoutParams) {
                layoutParams1.topMargin = 23.toPixelInt()
            }

            val layoutParams2 = this.binding?.emptyText?.layoutParams
            if (layoutParams2 is ConstraintLayout.LayoutParams) {
                layoutParams2.topMargin = 12.toPixelInt()
            }
        }
    }

    override fun initView() {
        this.setupWindow()

        val sb = this.getStringById(R.string.verify_help_desc)
        val sbClr = SpannableString(sb)
        // Highlight the first two characters
        val clr = ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_theme))
        // Requires verify_help_desc to be at least two characters long, or setSpan throws.
        sbClr.setSpan(clr, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        this.binding?.hintText?.text = sbClr

        val score = GalnotoTools.profileScore(RuntimeRegistry.instance.lazyAccountId.getUser())
        // The title is shown only below 70. A score of 85 hides it, and the subtitle still asks
        // for verification because 85 is below 100.
        this.binding?.titleText.setVisible(score < 70)

        if (score >= 100) {
            this.binding?.subtitleText?.setText(R.string.user_callup_vip)
        }
        else {
            this.binding?.subtitleText?.setText(R.string.verify_to_get_done)
        }

        // Only for screens whose height/width ratio is below 2.0
        val rate = ScreenMetrics.getScreenHeight(this) / ScreenMetrics.getScreenWidth(this).toFloat()
        if (rate < 2.0f) {
            // The height is set on the existing params object; the margin below goes on the same
            // object when it is a ConstraintLayout one.
            this.binding?.iconRight?.layoutParams?.height = 101.toPixelInt()

            val layoutParams1 = this.binding?.iconRight?.layoutParams
            if (layoutParams1 is ConstraintLayout.LayoutParams) {
                layoutParams1.topMargin = 4.toPixelInt()
            }

            val layoutParams2 = this.binding?.iconLeft?.layoutParams
            if (layoutParams2 is ConstraintLayout.LayoutParams) {
                layoutParams2.height = 120.toPixelInt()
                layoutParams2.topMargin = 15.toPixelInt()
            }

            val layoutParams3 = this.binding?.hintText?.layoutParams
            if (layoutParams3 is ConstraintLayout.LayoutParams) {
                layoutParams3.topMargin = 15.toPixelInt()
            }
        }
    }

    public override fun onClick(view: View?) {
        // Matches by resource id rather than comparing against binding.subtitleText.
        if (view != null && view.id == R.id.headerSubtitleText) {
            val score = GalnotoTools.profileScore(RuntimeRegistry.instance.lazyAccountId.getUser())

            // Checks run in order and the first match wins. Skip-flow jumps to completion, and
            // resume opens FillInfoActivity. Otherwise a score under 100 opens profile editing,
            // and at 100 or more no screen is started.
            if (ProfileFlowGuard.instance.shouldSkipFlow()) {
                CompleteGate.jumpComplete(this)
            }
            else if (ProfileFlowGuard.instance.shouldResume()) {
                val intent = Intent(this, FillInfoActivity::class.java)
                this.startActivity(intent)
            }
            else if (score < 100) {
                EditInfoNavigator.openEditInfo(this)
            }

            // Finishes in every branch, including when nothing was launched.
            this.finish()
        }
        else {
            super.onClick(view)
        }
    }

    override fun createPresenter(): VerifyHelpPresenter {
        // The activity is passed twice; it also implements StringIntCallback, whose onResult fills
        // the content text.
        return VerifyHelpPresenter(this, this)
    }

    public override fun createBinding(): TitleBarBinding {
        return TitleBarBinding.inflate(this.layoutInflater)
    }
}
