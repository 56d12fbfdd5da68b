/*
 * Shows a card that fades in and, on submit, shrinks the card into a screen rectangle taken from
 * the intent while its other views fade out. When the shrink ends, it dispatches an event bus
 * message and closes. The animating flag is true while either animation runs, and the submit
 * handler checks it to drop taps during that time. RESULT_OK is set as soon as the view is built,
 * and the back key is ignored.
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
import android.view.View
import app.event.bus.EventBus
import app.view3.alphaAnimator
import app.view3.onAnimatorEnd
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import databinding.RecommendSuperUnlockBinding
import app.util2.ResourceUtils

class RecommendSuperUnlockTestActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, RecommendSuperUnlockBinding>() {

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var animating = false
        set(value) {
            field = value
        }

    /**
     * Screen rectangle that the card shrinks into. When it is null, submitting closes the activity
     * at once without any animation.
     */
    private var targetRect: Rect? = null

    override fun initData() {
        targetRect = intent.getParcelableExtra<Rect>("recommend_unlock_super_rect")
    }

    override fun createBinding(): RecommendSuperUnlockBinding {
        return RecommendSuperUnlockBinding.inflate(LayoutInflater.from(this))
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Orientation is locked to portrait on every API level except 26 (O), where it is left
        // unspecified.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        binding?.superUnlockSubmit?.setOnTouchListener(ClickFeedbackTouchListener())
        binding?.superUnlockSubmit?.setOnClickListener {
            // Taps that arrive during the fade-in or the shrink are ignored.
            if (!this.animating) {
                runUnlockAnimation()
            }
        }
    }

    override fun initView() {
        setupWindow()

        binding?.superUnlockTitle?.setText(StringResolver.getText(this, R.string.ss_recommend_unlock_super_title))
        binding?.superUnlockDesc1?.setText(ResourceUtils.getString(R.string.ss_recommend_unlock_super_desc1, GalnoToApplication.getMyProfile().targetGenderText))
        binding?.superUnlockDesc2?.setText(ResourceUtils.getString(R.string.ss_recommend_unlock_super_desc2, GalnoToApplication.getMyProfile().targetGenderText))

        // The flag is cleared only by the fade-in's end callback, so the button stays blocked for
        // the 300 ms fade.
        animating = true
        binding?.contentLayout?.let {
            val alphaAni = it.alphaAnimator(300, 0f, 1f)
            if (alphaAni != null) {
                alphaAni.onAnimatorEnd { animating = false }.start()
            }
        }

        // The OK result is set before the user does anything, so it is already in place however
        // the activity later finishes.
        setResult(Activity.RESULT_OK)
    }

    // Shrinks the card into the target rect while fading out the other views
    private fun runUnlockAnimation() {
        // Without a target rectangle or a binding there is nothing to animate toward, so the
        // activity simply closes.
        if (targetRect == null || binding == null) {
            finish()
            return
        }

        animating = true

        val cardAlpha =
            binding!!.vBackground.alphaAnimator(500, 1f, 0f)
        val superImageAlpha =
            binding!!.superUnlockTopBg.alphaAnimator(500, 1f, 0f)
        val tipAlpha =
            binding!!.superUnlockTipBg.alphaAnimator(500, 1f, 0f)
        val likeAlpha =
            binding!!.superUnlockLike.alphaAnimator(500, 1f, 0f)
        val titleAlpha =
            binding!!.superUnlockTitle.alphaAnimator(500, 1f, 0f)
        val lineAlpha =
            binding!!.superUnlockSplitLine.alphaAnimator(500, 1f, 0f)
        val descAlpha1 =
            binding!!.superUnlockDesc1.alphaAnimator(500, 1f, 0f)
        val descAlpha2 =
            binding!!.superUnlockDesc2.alphaAnimator(500, 1f, 0f)
        val buttonAlpha =
            binding!!.superUnlockSubmit.alphaAnimator(500, 1f, 0f)

        // The card's on-screen top-left corner plus its size gives rectangle r, which uses the
        // same screen coordinates as targetRect.
        val coordinates = IntArray(2, { 0 })

        binding!!.card.getLocationOnScreen(coordinates)

        val r = Rect(
            coordinates[0],
            coordinates[1],
            coordinates[0] + binding!!.card.width,
            coordinates[1] + binding!!.card.height
        )

        // The translation moves the card's center onto the target's center, and the scale is the
        // ratio of the two sizes. For example, an 800x1000 card centered at (540,900) moving to a
        // 200x250 target centered at (100,150) shifts by (-440,-750) and scales by 0.25 on both
        // axes. Scaling happens around the view's default center pivot, so the shrunken card ends
        // up centered on the target.
        binding!!.card.animate()
            .translationX(targetRect!!.centerX() - r.centerX().toFloat())
            .translationY(targetRect!!.centerY() - r.centerY().toFloat())
            .scaleX(targetRect!!.width().toFloat() / r.width())
            .scaleY(targetRect!!.height().toFloat() / r.height())
            .setDuration(600)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)

                    // The shrink lasts 600 ms, longer than the 500 ms fades, so its end callback
                    // marks the end of the whole sequence.
                    animating = false

                    // The payload is the hashCode of this anonymous listener object, converted to
                    // a string.
                    EventBus.dispatch("recommend_unlock_super", hashCode().toString())

                    finish()
                }
            })
            .start()

        // All nine fades run in parallel with the card's own shrink animation.
        AnimatorSet().apply {
            playTogether(
                cardAlpha,
                superImageAlpha,
                tipAlpha,
                likeAlpha,
                titleAlpha,
                lineAlpha,
                descAlpha1,
                descAlpha2,
                buttonAlpha,
            )
        }.start()
    }

    /**
     * Leaving this empty means the back key does not close this screen.
     */
    override fun onBackPressed() {
    }

    override fun finish() {
        super.finish()

        // Passing 0 for both animations removes the window transition on every close, including
        // the close after the shrink.
        overridePendingTransition(0, 0)
    }
}
