/*
 * Shows a full-screen detail card for a recommended super message: the recipient's name, the
 * message text, and "- sender". Everything is read from Intent extras in initData. initView then
 * binds the views, sizes the card from sticker geometry when showType is 1, and calls
 * startAnimations. That method sets the gradient backgrounds and starts the looping alpha pulses
 * and the star chain. The two listener classes call back into the activity so the four stars fade
 * in and out in turn, and onPreDestroy stops all of it; tapping the root view closes the screen
 * with no transition.
 */
package com.zendator.galnoto.recommend.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiAppCompatTextView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import app.view3.gone
import app.view3.visible
import app.sticker.TagConfig

/**
 * Has no presenter: createPresenter returns null, so all state lives in the fields below and is
 * filled before initView reads it.
 */
class RecommendSuperMessageDetailActivity : BaseActivityWrapper<BaseMvpPresenter<*, *>>() {

    /**
     * Index into TagConfig's primary icons; only set when showType is 1, and only a value above 0
     * shows the sticker.
     */
    private var showSticker: Int? = null
    private lateinit var rootContent: ConstraintLayout //根布局
    private lateinit var tvMessageDetailTo: EmojiAppCompatTextView
    private lateinit var tvMessageDetailContent: EmojiAppCompatTextView
    private lateinit var tvMessageDetailFrom: EmojiAppCompatTextView
    private lateinit var vAnimatorBg: View //动画的背景
    private lateinit var vBlackBg: View //动画的背景
    private lateinit var vAnimator: View //内容背后动画图层
    private lateinit var ivInfoSticker: ImageView
    private lateinit var ivStickerMask: ImageView
    private lateinit var vStarOne: View
    private lateinit var vStarTwo: View
    private lateinit var vStarThree: View
    private lateinit var vStarFour: View
    private var showAnim = true
    private var content: String? = null
    private var from: String? = null
    private var showType = 0
    /**
     * Pixel width at index 0 and height at index 1, applied to the three background layers; needs
     * two or more entries to be used.
     */
    private val stickerSizes = ArrayList<Int>()
    /**
     * Only the entry at index 1 is read, as the card's top margin.
     */
    private val stickerLocations = ArrayList<Int>()
    /**
     * Kept so onPreDestroy can cancel these infinite animators.
     */
    private var contentAlphaAnimator: ObjectAnimator? = null
    private var maskAlphaAnimator: ObjectAnimator? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_super_message_detail
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            content = intent.getStringExtra("recommend_super_message_content")
            from = intent.getStringExtra("recommend_super_message_from")
            showType = intent.getIntExtra("recommend_super_message_show_type", 0)
            // Sticker geometry is read only for showType 1; a null or empty list leaves the field
            // list empty, which later skips the custom layout.
            if (showType == 1) {
                val sizes = intent.getIntegerArrayListExtra("recommend_super_message_show_size")
                if (sizes != null && sizes.isNotEmpty()) {
                    stickerSizes.addAll(sizes)
                }
                val locations = intent.getIntegerArrayListExtra("recommend_super_message_show_location")
                if (locations != null && locations.isNotEmpty()) {
                    stickerLocations.addAll(locations)
                }
                showSticker = intent.getIntExtra("recommend_super_message_show_sticker", 0)
            }
            // Defaults to true, so the pulses and stars run unless the sender turns them off.
            showAnim = intent.getBooleanExtra("recommend_match_showanim", true)
        }
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun initEvent() {
        setClickListeners(rootContent)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // Exactly API 26 leaves the orientation unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPreDestroy() {
        vAnimatorBg.clearAnimation()
        vStarOne.clearAnimation()
        vStarTwo.clearAnimation()
        vStarThree.clearAnimation()
        vStarFour.clearAnimation()
        // Nulling after cancel keeps a later pass from touching a stopped animator.
        contentAlphaAnimator?.cancel()
        contentAlphaAnimator = null
        maskAlphaAnimator?.cancel()
        maskAlphaAnimator = null
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both resources closes the screen with no exit animation.
        overridePendingTransition(0, 0)
    }

    /**
     * Must run after initData, since it reads showType, the sticker lists and the text fields
     * filled there.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        if (showType == 1) {
            initSystemBars()
        } else {
            hideLoading()
        }
        rootContent = findViewById(R.id.root_content)
        tvMessageDetailTo = findViewById(R.id.tv_message_detail_to)
        tvMessageDetailContent = findViewById(R.id.tv_message_detail_content)
        tvMessageDetailFrom = findViewById(R.id.tv_message_detail_from)
        vAnimatorBg = findViewById(R.id.v_animator_bg)
        vBlackBg = findViewById(R.id.v_black_bg)
        vAnimator = findViewById(R.id.v_animator)
        ivInfoSticker = findViewById(R.id.ivInfoSticker)
        ivStickerMask = findViewById(R.id.ivStickerMask)
        vStarOne = findViewById(R.id.v_star_one)
        vStarTwo = findViewById(R.id.v_star_two)
        vStarThree = findViewById(R.id.v_star_three)
        vStarFour = findViewById(R.id.v_star_four)

        // The "to" line is the current user's name from the runtime registry, not an Intent extra.
        tvMessageDetailTo.text = RuntimeRegistry.instance.runtimeStateReader.user.name
        tvMessageDetailContent.text = content
        // If the extra was absent, from is null and the Kotlin template renders it as "- null".
        tvMessageDetailFrom.text = "- $from"
        // Example: sizes [300, 200] and locations [40, 500] make all three layers 300×200 px and
        // place the card 500 px from the top.
        if (showType == 1 && stickerSizes.size >= 2 && stickerLocations.size >= 2) {
            vAnimatorBg.layoutParams.width = stickerSizes[0]
            vAnimatorBg.layoutParams.height = stickerSizes[1]
            (vAnimatorBg.layoutParams as? ConstraintLayout.LayoutParams)?.bottomToBottom = -1
            (vAnimatorBg.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = stickerLocations[1]
            vAnimator.layoutParams.width = stickerSizes[0]
            vAnimator.layoutParams.height = stickerSizes[1]
            vBlackBg.layoutParams.width = stickerSizes[0]
            vBlackBg.layoutParams.height = stickerSizes[1]
            // Both the sticker index and the feature flag must allow it; a missing flags object
            // counts as not hidden.
            if (showSticker != null && showSticker!! > 0) {
                val featureFlags = GalnoToApplication.getAppComponents().featureFlags
                if (featureFlags == null || !featureFlags.isStickerHidden) {
                    ivInfoSticker.visible()
                    ivStickerMask.visible()
                    ivInfoSticker.setImageResource(TagConfig.INSTANCE.primaryIcons[showSticker!!])
                    // Returns early so the hide calls below don't undo the visibility just set;
                    // both paths still start the animations.
                    startAnimations()
                    return
                }
            }
            // Reached when the sticker index is null or 0, or the flags hide stickers.
            ivInfoSticker.gone()
            ivStickerMask.gone()
        }
        startAnimations()
    }

    private fun startAnimations() {
        // Starts the star chain at the first star; the listeners then keep it going on their own.
        if (showAnim) {
            playShowAnim(vStarOne)
        }
        //背景色动画
        val colors1 = intArrayOf(Color.parseColor("#3737fc"), Color.parseColor("#33fbf9"))
        val gradientDrawable1 = GradientDrawable()
        gradientDrawable1.orientation = GradientDrawable.Orientation.TL_BR
        gradientDrawable1.colors = colors1
        gradientDrawable1.gradientType = GradientDrawable.RECTANGLE
        if (showType == 1) {
            // Eight values are x and y radii for the four corners, all the dp_6 dimension, giving
            // evenly rounded corners only for the sticker card.
            gradientDrawable1.cornerRadii = floatArrayOf(
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6))
        }
        vAnimatorBg.background = gradientDrawable1
        //底色渐变动画
        val colors3 = intArrayOf(Color.parseColor("#33fbf9"), Color.parseColor("#3737fc"))
        val gradientDrawable3 = GradientDrawable()
        gradientDrawable3.orientation = GradientDrawable.Orientation.TL_BR
        gradientDrawable3.colors = colors3
        gradientDrawable3.gradientType = GradientDrawable.RECTANGLE
        if (showType == 1) {
            gradientDrawable3.cornerRadii = floatArrayOf(
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6))
        }
        vAnimator.background = gradientDrawable3
        //黑色背景
        val gradientDrawable4 = GradientDrawable()
        // Solid black, rounded the same way as the other two layers so their edges match.
        gradientDrawable4.setColor(getColorById(R.color.colorBlack))
        if (showType == 1) {
            gradientDrawable4.cornerRadii = floatArrayOf(
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6),
                getDimension2(R.dimen.dp_6))
        }
        vBlackBg.background = gradientDrawable4

        if (showAnim) {
            // Three keyframes spread over 2000 ms: fully shown at 0.75, clear at 1000 ms, back to
            // 0.75 at 2000 ms, then again without end, letting the reversed gradient show through.
            val animator1 = ObjectAnimator.ofFloat(vAnimator, "alpha", 0.75f, 0f, 0.75f)
            animator1.duration = 2000
            animator1.repeatCount = ValueAnimator.INFINITE
            animator1.start()
            contentAlphaAnimator = animator1
            if (showType == 1) {
                // The sticker mask pulses in step, between 1.0 and 0.3, only in sticker mode.
                val animator2 = ObjectAnimator.ofFloat(ivStickerMask, "alpha", 1.0f, 0.3f, 1.0f)
                animator2.duration = 2000
                animator2.repeatCount = ValueAnimator.INFINITE
                animator2.start()
                maskAlphaAnimator = animator2
            }
        }
    }

    private fun playShowAnim(view: View) {
        // Grows from 0 to full size about the view's own centre while fading in, over 1000 ms.
        val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1000
        val alphaAnimation = AlphaAnimation(0f, 1.0f)
        alphaAnimation.duration = 1000
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 1000
        // When this ends, ShowStarListener starts playHideAnim on the same star.
        animationSet.setAnimationListener(ShowStarListener(view, this))
        view.startAnimation(animationSet)
    }

    private fun playHideAnim(view: View) {
        // Mirror of playShowAnim: shrinks to the centre and fades out over 1000 ms.
        val scaleAnimation = ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 1000
        val alphaAnimation = AlphaAnimation(1.0f, 0f)
        alphaAnimation.duration = 1000
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        animationSet.duration = 1000
        // When this ends, StarCycleListener starts the show animation on the next star.
        animationSet.setAnimationListener(StarCycleListener(view, this))
        view.startAnimation(animationSet)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only root_content is handled, so a tap anywhere on the card closes it.
        when (v?.id) {
            R.id.root_content -> {
                finish()
            }
        }
    }

    /** After a star has faded out, fades in the next one (one → two → three → four → one). */
    class StarCycleListener(private val view: View, private val activity: RecommendSuperMessageDetailActivity) : Animation.AnimationListener {
        /**
         * Set INVISIBLE at the start so the star stays hidden once the fade-out ends and the
         * animation no longer draws it.
         */
        override fun onAnimationStart(animation: Animation?) {
            view.visibility = View.INVISIBLE
        }

        /**
         * Compares by reference with the activity's star fields; a view that matches none of them
         * ends the chain. Each star takes 2000 ms, so a full loop takes 8000 ms.
         */
        override fun onAnimationEnd(animation: Animation?) {
            when (view) {
                activity.vStarOne -> {
                    activity.playShowAnim(activity.vStarTwo)
                }
                activity.vStarTwo -> {
                    activity.playShowAnim(activity.vStarThree)
                }
                activity.vStarThree -> {
                    activity.playShowAnim(activity.vStarFour)
                }
                activity.vStarFour -> {
                    activity.playShowAnim(activity.vStarOne)
                }
            }
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    /** After a star has faded in, fades it out again. */
    class ShowStarListener(private val view: View, private val activity: RecommendSuperMessageDetailActivity) : Animation.AnimationListener {

        /**
         * Made VISIBLE before the fade-in so the star can be drawn while it grows.
         */
        override fun onAnimationStart(animation: Animation?) {
            view.visibility = View.VISIBLE
        }

        /**
         * Always hands the same view to the hide step, closing the show-then-hide pair for one
         * star.
         */
        override fun onAnimationEnd(animation: Animation?) {
            activity.playHideAnim(view)
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

}
