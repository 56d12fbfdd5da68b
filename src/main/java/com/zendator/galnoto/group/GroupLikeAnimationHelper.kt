/*
 * Plays two like animations built from Android view Animations: a short wobble on the like button
 * itself, and a transient effect window showing a like icon that removes itself when its animation
 * ends. Both are AnimationSets of alpha, translate, scale and rotate children. The children share
 * a linear interpolator and start at offsets in 125 ms steps, so the set composes whichever
 * children are active at each moment. The effect path inflates the layout into the
 * important-window container, adds it without animation and starts the effect on the icon; the
 * set's end listener then closes the window.
 */
package com.zendator.galnoto.group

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
import androidx.annotation.DrawableRes
import com.zendator.legacy.compat.window.LegacyWindowTags
import com.zendator.galnoto.base.mvp.IImportantWindowView
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.tools.ext.dpf
import databinding.LikeEffectBinding

/**
 * 群组喜欢动画的帮助类
 */
object GroupLikeAnimationHelper {
    /**
     * 创建喜欢按钮动画：透明度、位移、缩放与旋转的组合
     */
    private fun createLikeButtonAnimation(): AnimationSet {
        // Every child here starts from the identity, so the set's transform at any time is the
        // product of each child's progress. fillAfter on each child keeps a finished step applied
        // while later steps run.
        val alpha = AlphaAnimation(0f, 1f).apply {
            duration = 125
            fillAfter = true
        }
        //位移动画
        val moveAnimationTime = 1.5f.dpf()
        // The two translations cancel: the view moves down by moveAnimationTime during 0–125 ms,
        // then back up by the same amount during 125–250 ms, ending at zero offset.
        val translateFront = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, moveAnimationTime
        ).apply {
            duration = 125
            fillAfter = true
        }
        val translateRear = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -moveAnimationTime
        ).apply {
            duration = 125
            startOffset = 125
            fillAfter = true
        }

        //执行缩放动画
        val scaleFront = ScaleAnimation(
            1f, 1.2f,
            1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // Scale steps multiply around the view's centre. The view reaches 1.2 by 250 ms. Times
            // 0.84 gives 1.008 by 375 ms, times 1.04 gives about 1.048 by 500 ms, and times 0.96
            // ends near 1.006 at 625 ms.
            duration = 250
            fillAfter = true
        }
        val scaleReducing = ScaleAnimation(
            1f, 0.84f,
            1f, 0.84f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 250
            fillAfter = true
        }
        val shrinkFront = ScaleAnimation(
            1f, 1.04f,
            1f, 1.04f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 375
            fillAfter = true
        }
        val scaleRear = ScaleAnimation(
            1f, 0.96f,
            1f, 0.96f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
        ).apply {
            duration = 125
            startOffset = 500
            fillAfter = true
        }

        //执行旋转动画
        val rotateFrontAnim = RotateAnimation(
            0f, 3f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // Rotation steps add: +3° by 125 ms, then −13° to reach −10° by 250 ms, then +10° back
            // to 0° by 375 ms.
            duration = 125
            fillAfter = true
        }
        val rotateReversalAnim = RotateAnimation(
            0f, -13f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 125
            fillAfter = true
        }
        val rotateRestAnim = RotateAnimation(
            0f, 10f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 250
            fillAfter = true
        }

        //创建总动画集
        val translateSet = AnimationSet(true).apply {
            addAnimation(alpha)
            addAnimation(translateFront)
            addAnimation(translateRear)
            addAnimation(scaleFront)
            addAnimation(scaleReducing)
            addAnimation(shrinkFront)
            addAnimation(scaleRear)
            addAnimation(rotateFrontAnim)
            addAnimation(rotateReversalAnim)
            addAnimation(rotateRestAnim)
            // fillAfter on the set keeps the final frame after the 625 ms run: roughly scale
            // 1.006, with no rotation or offset.
            fillAfter = true
            // Because the set was created with shareInterpolator true, its children use this
            // linear interpolator.
            interpolator = LinearInterpolator()
        }
        return translateSet
    }

    /**
     * 创建特效动画
     * @param endEvent 动画结束回调
     */
    private fun createLikeEffectAnimation(endEvent: () -> Unit): AnimationSet {
        // The effect fades in during 0–125 ms and fades out during 750–875 ms. The icon is fully
        // visible between them, and the whole set lasts 875 ms.
        val alphaScheduled = AlphaAnimation(0f, 1f).apply {
            duration = 125
            fillAfter = true
        }
        val alphaDormant = AlphaAnimation(1f, 0f).apply {
            duration = 125
            startOffset = 750
            fillAfter = true
        }
        //位移动画
        val moveAnimationTime = 6f.dpf()
        val translateFront = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, moveAnimationTime
        ).apply {
            duration = 125
            fillAfter = true
        }
        val translateRear = TranslateAnimation(
            Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, moveAnimationTime, Animation.ABSOLUTE, 0f
        ).apply {
            duration = 125
            startOffset = 125
            fillAfter = true
        }

        //执行缩放动画
        val scaleFront = ScaleAnimation(
            1f, 1.2f,
            1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 250
            fillAfter = true
        }
        // Unlike the button animation, the scale and translate steps here are written as returns
        // (from 1.2 or 1.04 back to 1, from the offset back to 0) rather than as further relative
        // steps.
        val scaleReducing = ScaleAnimation(
            1.2f, 1f,
            1.2f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 250
            fillAfter = true
        }
        val shrinkFront = ScaleAnimation(
            1f, 1.04f,
            1f, 1.04f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 375
            fillAfter = true
        }
        val scaleRear = ScaleAnimation(
            1.04f, 1f,
            1.04f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
        ).apply {
            duration = 125
            startOffset = 500
            fillAfter = true
        }

        //执行旋转动画
        val rotateFrontAnim = RotateAnimation(
            0f, 5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // Rotation steps add as in the button animation but swing wider: +5°, then −17° to
            // reach −12°, then +12° back to 0°.
            duration = 125
            fillAfter = true
        }
        val rotateReversalAnim = RotateAnimation(
            0f, -17f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 125
            fillAfter = true
        }
        val rotateRestAnim = RotateAnimation(
            0f, 12f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 125
            startOffset = 250
            fillAfter = true
        }
        //创建最终动画集
        val scaleSet = AnimationSet(true).apply {
            addAnimation(alphaScheduled)
            addAnimation(alphaDormant)
            addAnimation(translateFront)
            addAnimation(translateRear)
            addAnimation(scaleFront)
            addAnimation(scaleReducing)
            addAnimation(shrinkFront)
            addAnimation(scaleRear)
            addAnimation(rotateFrontAnim)
            addAnimation(rotateReversalAnim)
            addAnimation(rotateRestAnim)
            fillAfter = true
            interpolator = LinearInterpolator()
            // Within this object, the end callback is the only place the effect window is closed,
            // so the caller's endEvent runs once the 875 ms set finishes.
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    endEvent()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
        return scaleSet
    }

    /**
     * 播放喜欢按钮动画
     * @param target View
     */
    fun playLikeButtonAnimation(target: View) {
        // A new AnimationSet is built on each call, so repeated taps restart the animation on
        // target from the beginning.
        target.startAnimation(createLikeButtonAnimation())
    }


    /**
     * 显示喜欢效果窗口
     * @param context Context 上下文
     * @param importantWindowView IImportantWindowView 重要窗口视图
     */
    fun showLikeEffect(
        context: Context,
        importantWindowView: IImportantWindowView,
        @DrawableRes likeIconRes: Int = 2131231465
    ) {
        // Inflating with the container as parent but attachToRoot false lets the layout params
        // resolve against it, while addImportantWindowWithoutAnim does the actual adding.
        val binding =
            LikeEffectBinding.inflate(
                LayoutInflater.from(context),
                importantWindowView.inflateImportantWindow(),
                false
            )
        binding.likeIcon.setImageResource(likeIconRes)
        // The animation is built before the window is added but started only afterwards, and on
        // likeIcon rather than on the root.
        val animation = this.createLikeEffectAnimation {
            importantWindowView.dismissImportantWindowWithoutAnim()
        }
        // The root is marked cancelable and given a transparent background through
        // LegacyWindowTags before it is handed to the window view.
        LegacyWindowTags.setCancelable(binding.root)
        LegacyWindowTags.setTransparentBackground(binding.root)
        importantWindowView.addImportantWindowWithoutAnim(binding.root)
        binding.likeIcon.startAnimation(animation)
    }

    /**
     * The same effect for activities, which hold their windows through ImportantWindowContract; the
     * window goes without animation, as above (hideAllImportantWindows, that contract's form of it).
     */
    fun showLikeEffect(
        context: Context,
        importantWindowView: ImportantWindowContract,
        @DrawableRes likeIconRes: Int = 2131231465
    ) {
        // Follows the same steps as the other overload, but the parent comes from
        // importantWindowContainer and the end callback calls hideAllImportantWindows instead of
        // dismissing a single window.
        val binding = LikeEffectBinding.inflate(LayoutInflater.from(context), importantWindowView.importantWindowContainer, false)
        binding.likeIcon.setImageResource(likeIconRes)
        LegacyWindowTags.setCancelable(binding.root)
        LegacyWindowTags.setTransparentBackground(binding.root)
        importantWindowView.addImportantWindowWithoutAnim(binding.root)
        binding.likeIcon.startAnimation(createLikeEffectAnimation { importantWindowView.hideAllImportantWindows() })
    }

}
