/*
 * Full-screen summary shown when an expose run ends, launched through the companion start with two
 * integer extras. initData reads those extras and picks one of two title layouts; when data is
 * positive it also builds a subtitle whose '>' character is replaced by an arrow image and which
 * can be tapped. The action button closes the screen, and the subtitle opens the liked-me screen
 * and then closes. On teardown an "on_window_dismiss" event tagged "window_expose_end" is
 * broadcast so listeners learn this window is gone.
 */
package com.zendator.galnoto.expose.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import androidx.core.content.ContextCompat
import app.binding.ButtonTextItemBinding
import app.event.bus.EventBus
import listener.ViewClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import com.zendator.galnoto.tools.CenteredImageSpan
import app.event.EventData
import app.liked.LikedMeRouter
import app.util2.ResourceUtils
import app.view3.visible

class ExposeEndActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ButtonTextItemBinding>() {

    companion object {
        /**
         * Both values travel as Intent extras under the same keys that initData reads back.
         */
        fun start(context: Context, maxCount: Int, data: Int) {
            val intent = Intent(context, ExposeEndActivity::class.java)
            intent.putExtra("key_max_count", maxCount)
            intent.putExtra("key_data", data)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun createBinding(): ButtonTextItemBinding {
        return ButtonTextItemBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Missing extras default to 0, so a launch without "key_data" takes the else branch.
        val data = intent.getIntExtra("key_data", 0)
        val maxCount = intent.getIntExtra("key_max_count", 0)
        // A positive count gets the two-number title plus the subtitle; zero or negative gets the
        // shorter title with maxCount alone, and the subtitle stays in whatever state the layout
        // gives it.
        if (data > 0) {
            viewBinding?.titleText?.text =
                ResourceUtils.formatSpannableRes(R.string.expose_end_title, maxCount, data)
            // Accounts for which inBlackPrivilege() is true get the subtitle variant without liked
            // wording; both variants receive targetGenderText as their argument.
            val subtitle = AnnotationSpanBuilder
                .getText(
                    this@ExposeEndActivity,
                    if (RuntimeRegistry.lazyAccountId.current().inBlackPrivilege())
                        R.string.expose_end_subtitle_no_liked
                    else
                        R.string.expose_end_subtitle,
                    RuntimeRegistry.lazyAccountId.current().targetGenderText
                ).apply {
                    // The `!!` assumes the drawable resource exists. Bounds are set to its minimum
                    // size so the span can measure it.
                    ContextCompat.getDrawable(this@ExposeEndActivity, R.drawable.icon_arrow_end)!!.also {
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                        // Only the first '>' in the resolved text is replaced, covering exactly
                        // one character. The text must contain '>', because indexOf would
                        // otherwise return -1.
                        setSpan(
                            CenteredImageSpan(it),
                            indexOf(">"),
                            indexOf(">") + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            viewBinding?.subtitleText?.text = subtitle
            viewBinding?.subtitleText?.visible()
        } else {
            viewBinding?.titleText?.text =
                ResourceUtils.formatSpannableRes(R.string.expose_end_title_less, maxCount)
        }
    }

    override fun initView() {
        setupWindow()
    }

    override fun initEvent() {
        viewBinding?.actionButton?.setOnClickListener {
            finish()
        }
        // The tap opens the liked-me screen first and then finishes this one, so the user lands
        // there instead of back here.
        viewBinding?.subtitleText?.setOnClickListener(ViewClickListener {
            LikedMeRouter.Launcher.startLikedMeActivity(this@ExposeEndActivity)
            finish()
        })
    }

    override fun onPreDestroy() {
        // The payload tells subscribers which window closed, and the activity's hashCode serves as
        // the event's identifying string.
        EventBus.shared.dispatchWithData(
            "on_window_dismiss",
            EventData(hashCode().toString()).apply { payload = "window_expose_end" }
        )
    }
}
