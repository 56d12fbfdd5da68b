/*
 * Plays two short view-animation sequences for an important-window popup, built from Android
 * AnimationSets. show inflates an image item without attaching it, hands its root to the contract
 * to display, then runs a sequence that pops in, wobbles, holds and fades out, and finally asks
 * the contract to hide all important windows. playAnimation applies the shorter pop-in sequence to
 * any view and has no end callback. In both sets the children are staggered with startOffset in
 * 125 ms steps. Because an AnimationSet multiplies its children's transforms, each scale compounds
 * onto the earlier ones rather than replacing them.
 */
package app.chat.launch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import app.binding.ImageItemBinding
import app.util2.DensityUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import window.tags.WindowTags

object ImportantWindowAnimator {

    /**
     * Runs for 625 ms, which is the last offset of 500 plus 125. Every child starts at an identity
     * value, so by the end the scales multiply to 1.2 × 0.84 × 1.04 × 0.96 ≈ 1.006. The rotations
     * sum to 3 − 13 + 10 = 0 degrees, and the two 1.5 dp shifts cancel, so the view settles almost
     * exactly at its rest size and angle.
     */
    private fun buildPopInAnimation(): AnimationSet {
        val alpha = AlphaAnimation(0f, 1f).apply {
            duration = 125L
            fillAfter = true
        }
        val upTranslate = TranslateAnimation(0f, 0f, 0f, DensityUtils.toPixelFloat(1.5f)).apply {
            duration = 125L
            fillAfter = true
        }
        val downTranslate = TranslateAnimation(0f, 0f, 0f, -DensityUtils.toPixelFloat(1.5f)).apply {
            duration = 125L
            startOffset = 125L
            fillAfter = true
        }
        // The pivot is half the view's own width and height, so the scale and rotation children
        // all grow and turn around the view's center.
        val scaleIn = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 250L
            fillAfter = true
        }
        val scale84 = ScaleAnimation(1f, 0.84f, 1f, 0.84f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 250L
            fillAfter = true
        }
        val scale104 = ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 375L
            fillAfter = true
        }
        val scale96 = ScaleAnimation(1f, 0.96f, 1f, 0.96f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 500L
            fillAfter = true
        }
        val rotate3 = RotateAnimation(0f, 3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            fillAfter = true
        }
        val rotateN13 = RotateAnimation(0f, -13f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 125L
            fillAfter = true
        }
        val rotate10 = RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 250L
            fillAfter = true
        }
        // Passing true makes every child use the set's interpolator, so the LinearInterpolator
        // below overrides each child's own. fillAfter on the set and the children keeps the last
        // frame instead of snapping back.
        return AnimationSet(true).apply {
            addAnimation(alpha)
            addAnimation(upTranslate)
            addAnimation(downTranslate)
            addAnimation(scaleIn)
            addAnimation(scale84)
            addAnimation(scale104)
            addAnimation(scale96)
            addAnimation(rotate3)
            addAnimation(rotateN13)
            addAnimation(rotate10)
            fillAfter = true
            interpolator = LinearInterpolator()
        }
    }

    /** 动画结束时回调 [onEnd]。 */
    private fun buildDismissAnimation(onEnd: () -> Unit): AnimationSet {
        val alphaIn = AlphaAnimation(0f, 1f).apply {
            duration = 125L
            fillAfter = true
        }
        val alphaOut = AlphaAnimation(1f, 0f).apply {
            duration = 125L
            fillAfter = true
            startOffset = 750L
        }
        val upTranslate = TranslateAnimation(0f, 0f, 0f, DensityUtils.toPixelFloat(6f)).apply {
            duration = 125L
            fillAfter = true
        }
        val downTranslate = TranslateAnimation(0f, 0f, DensityUtils.toPixelFloat(6f), 0f).apply {
            duration = 125L
            startOffset = 125L
            fillAfter = true
        }
        val scaleIn = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 250L
            fillAfter = true
        }
        val scaleN20 = ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 250L
            fillAfter = true
        }
        val scale104 = ScaleAnimation(1f, 1.04f, 1f, 1.04f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 375L
            fillAfter = true
        }
        val scale100 = ScaleAnimation(1.04f, 1f, 1.04f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 500L
            fillAfter = true
        }
        val rotate5 = RotateAnimation(0f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            fillAfter = true
        }
        val rotateN17 = RotateAnimation(0f, -17f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 125L
            fillAfter = true
        }
        val rotate12 = RotateAnimation(0f, 12f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 125L
            startOffset = 250L
            fillAfter = true
        }
        return AnimationSet(true).apply {
            addAnimation(alphaIn)
            addAnimation(alphaOut)
            addAnimation(upTranslate)
            addAnimation(downTranslate)
            addAnimation(scaleIn)
            addAnimation(scaleN20)
            addAnimation(scale104)
            addAnimation(scale100)
            addAnimation(rotate5)
            addAnimation(rotateN17)
            addAnimation(rotate12)
            fillAfter = true
            interpolator = LinearInterpolator()
            // The listener forwards only the end event. That end is what triggers hiding the
            // windows in show.
            setAnimationListener(AnimationEndCallback(onEnd))
        }
    }

    /**
     * No listener is attached, so nothing runs when it finishes. Because of fillAfter, the view
     * keeps the final frame.
     */
    fun playAnimation(target: View) {
        val animationSet = buildPopInAnimation()
        target.startAnimation(animationSet)
    }

    /**
     * imageResId defaults to R.drawable.insta_important. The animation is built before the view is
     * shown but started only after showImportantWindow, so the sequence begins once the root is in
     * the container. When the sequence ends it hides all important windows, not just this one.
     */
    fun show(context: Context, importantWindowView: ImportantWindowContract, imageResId: Int = R.drawable.insta_important) {
        // attachToParent is false, so the container only supplies layout params. The root is added
        // when showImportantWindow receives it.
        val binding = ImageItemBinding.inflate(LayoutInflater.from(context), importantWindowView.importantWindowContainer, false)
        binding.imageView.setImageResource(imageResId)
        val animationSet = buildDismissAnimation {
            importantWindowView.hideAllImportantWindows()
        }
        WindowTags.setNotCancelable(binding.root)
        WindowTags.resetBackgroundColor(binding.root)
        importantWindowView.showImportantWindow(binding.root)
        // The animation runs on the inner image view, not on the root passed to the window.
        binding.imageView.startAnimation(animationSet)
    }

    /**
     * Adapts a plain lambda to Animation.AnimationListener. Start and repeat events are ignored.
     */
    private class AnimationEndCallback(
        private val onEnd: () -> Unit,
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit

        override fun onAnimationEnd(animation: Animation) {
            onEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animation) = Unit
    }
}
