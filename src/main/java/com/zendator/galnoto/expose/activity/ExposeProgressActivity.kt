/*
 * Waiting screen for an expose run that shows the user's avatar inside looping animations.
 * initView loads the avatar, starts an endless rotation on topDivider, starts a scale-and-fade
 * pulse on middleDivider, and starts the same pulse on bottomDivider one second later so the two
 * rings alternate. Every pulse AnimatorSet is kept in pulseAnimators, and onPreDestroy cancels all
 * of them before the base teardown. The action button only finishes the activity.
 */
package com.zendator.galnoto.expose.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.binding.ButtonCardBinding
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import app.util2.ImageLoader
import app.util2.ResourceUtils

class ExposeProgressActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ButtonCardBinding>() {

    companion object {
        fun start(context: Context, data: Int) {
            val intent = Intent(context, ExposeProgressActivity::class.java).apply {
                putExtra("key_data", data)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Holds every running pulse so teardown can stop them. The list grows by one for each
     * startPulse call.
     */
    private val pulseAnimators = mutableListOf<AnimatorSet>()

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun createBinding(): ButtonCardBinding {
        return ButtonCardBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // A missing "key_data" extra formats the text with 0.
        viewBinding?.subtitle?.text =
            ResourceUtils.formatSpannableRes(R.string.expose_end_title_less, intent.getIntExtra("key_data", 0))
    }

    override fun initView() {
        setupWindow()
        ImageLoader.loadProfileImage(
            viewBinding?.avatar,
            this@ExposeProgressActivity,
            RuntimeRegistry.lazyAccountId.current().user.previewAvatar,
            RuntimeRegistry.lazyAccountId.current().user.gender,
            0
        )

        // Rotates from 0 to 359 degrees around the view's centre (0.5, 0.5 of its own size).
        // Stopping one degree short of 360 avoids a repeated frame when the loop restarts.
        val animation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        viewBinding?.topDivider?.animation = animation
        animation.duration = 2000
        animation.repeatCount = Animation.INFINITE
        viewBinding?.topDivider?.startAnimation(animation)

        startPulse(viewBinding?.middleDivider)
        // The 1000 ms delay is half the 2000 ms pulse duration, so the bottom ring is mid-cycle
        // when the middle one restarts.
        viewBinding?.bottomDivider?.postDelayed({
            startPulseWhenAttached()
        }, 1000)
    }

    private fun startPulseWhenAttached() {
        // The delayed runnable can fire after the screen has gone. The attachment check skips the
        // pulse then, so no animator starts on a detached view.
        if (viewBinding?.bottomDivider?.isAttachedToWindow == true) {
            startPulse(viewBinding?.bottomDivider)
        }
    }

    /**
     * Each cycle grows the view from 48% to full size while fading it from opaque to invisible. A
     * null view gives animators with no target.
     */
    private fun startPulse(view: View?) {
        val animatorSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.48f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.48f, 1f)
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        // Repeat is set on each child animator, because AnimatorSet has no repeat count of its
        // own.
        scaleXAnimator.repeatCount = ValueAnimator.INFINITE
        scaleYAnimator.repeatCount = ValueAnimator.INFINITE
        alphaAnimator.repeatCount = ValueAnimator.INFINITE
        animatorSet.duration = 2000
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
        pulseAnimators.add(animatorSet)
        animatorSet.start()
    }

    override fun initEvent() {
        viewBinding?.action?.setOnClickListener {
            finish()
        }
    }

    override fun onPreDestroy() {
        // Infinite animators keep running until cancelled, so they are stopped and dropped before
        // super.onPreDestroy.
        pulseAnimators.forEach { it.cancel() }
        pulseAnimators.clear()
        super.onPreDestroy()
    }
}
