/*
 * Shows a super-like unlock screen: the content fades in, and pressing submit flies the arrow icon
 * onto a screen rectangle supplied by the caller while the other views fade out. When the flight
 * ends, the screen dispatches the unlock event on the event bus and finishes with no transition.
 * The unlocking flag is shared by the fade-in, the click handler and the flight, so submit is
 * ignored while any of these animations runs. The result is set to OK as soon as the view is
 * built, and back presses are ignored.
 */
package com.zendator.galnoto.recommend.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import databinding.RecommendSuperUnlockBinding
import app.event.bus.EventBus as EventDispatcher
import app.view3.alphaAnimator
import app.view3.onAnimatorEnd
import app.view3.visible
import app.gesture.fling.DebouncedClickListener

class RecommendSuperUnlockActivity :
    BaseActivityViewBinding<BaseMvpPresenter<*, *>, RecommendSuperUnlockBinding>() {

    /**
     * Screen-space target for the icon, read from the intent; if it is absent, submit simply
     * closes the page.
     */
    private var sourceRect: Rect? = null
    /**
     * True while the fade-in or the unlock flight runs; clicks are dropped while it is set.
     */
    private var unlocking = false

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
    override fun initState(savedInstanceState: Bundle?) = Unit

    override fun initData() {
        sourceRect = intent.getParcelableExtra("recommend_unlock_super_rect")
    }

    override fun initView() {
        setupWindow()
        if (RuntimeRegistry.runtime().account().isShe) {
            binding?.subtitleView.visible()
        }
        // Set before the 300 ms fade-in so an early tap cannot start the unlock; the fade's end
        // listener clears it.
        unlocking = true
        binding?.contentLayout?.alphaAnimator(300, 0f, 1f)?.onAnimatorEnd {
            unlocking = false
        }?.start()
        // The result is OK from the moment the view is built, whether or not submit is ever
        // pressed.
        setResult(Activity.RESULT_OK)
    }

    override fun initEvent() {
        binding?.superUnlockSubmit?.setOnTouchListener(ClickFeedbackTouchListener())
        // Clicks are debounced, and they are also skipped while unlocking is set.
        binding?.superUnlockSubmit?.setOnClickListener(DebouncedClickListener {
            if (!unlocking) playUnlockAnimation()
        })
    }

    /**
     * 将图标平移缩放到来源区域，同时淡出其余视图，结束后发送解锁事件并关闭页面。
     */
    private fun playUnlockAnimation() {
        val source = sourceRect
        val current = binding
        // With no target rect or no binding there is nothing to animate, so the page closes at
        // once.
        if (source == null || current == null) {
            finish()
            return
        }

        unlocking = true

        // The icon's on-screen bounds are measured so they can be compared with sourceRect, which
        // is used in the same screen coordinates.
        val iconLocation = IntArray(2)
        current.arrowIcon.getLocationOnScreen(iconLocation)
        val currentIconRect = Rect(
            iconLocation[0],
            iconLocation[1],
            iconLocation[0] + current.arrowIcon.width,
            iconLocation[1] + current.arrowIcon.height
        )
        // Translation moves the icon's centre onto the target's centre, and scaling matches the
        // target's size. For example, a target centred at (500, 300) and 40 px wide, with an icon
        // centred at (200, 800) and 80 px wide, gives translationX 300, translationY -500 and
        // scaleX 0.5.
        current.arrowIcon.animate()
            .translationX(source.centerX().toFloat() - currentIconRect.centerX())
            .translationY(source.centerY().toFloat() - currentIconRect.centerY())
            .scaleX(source.width().toFloat() / currentIconRect.width())
            .scaleY(source.height().toFloat() / currentIconRect.height())
            .setDuration(600L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    unlocking = false
                    // Inside the object expression, hashCode() resolves to this listener object,
                    // not to the activity.
                    EventDispatcher.dispatch("recommend_unlock_super", hashCode().toString())
                    finish()
                }
            }).start()

        // Only the icon's end listener finishes the page; these 500 ms fades end before its 600 ms
        // flight does.
        AnimatorSet().apply {
            playTogether(
                current.vBackground.alphaAnimator(500, 1f, 0f),
                current.superUnlockTopBg.alphaAnimator(500, 1f, 0f),
                current.superUnlockTipBg.alphaAnimator(500, 1f, 0f),
                current.superUnlockLike.alphaAnimator(500, 1f, 0f),
                current.superUnlockTitle.alphaAnimator(500, 1f, 0f),
                current.superUnlockSplitLine.alphaAnimator(500, 1f, 0f),
                current.superUnlockDesc1.alphaAnimator(500, 1f, 0f),
                current.superUnlockDesc2.alphaAnimator(500, 1f, 0f),
                current.superUnlockSubmit.alphaAnimator(500, 1f, 0f)
            )
            start()
        }
    }

    /**
     * Back presses are swallowed, so the page closes only through submit or a missing target.
     */
    override fun onBackPressed() = Unit

    /** 关闭本页时不播放转场动画。 */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun createBinding(): RecommendSuperUnlockBinding = RecommendSuperUnlockBinding.inflate(LayoutInflater.from(this))
}
