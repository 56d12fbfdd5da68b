/*
 * Runs a reaction picker and the animation that follows a pick. A tap on one of the six reaction
 * views looks up a (type, drawable) pair and fades the picker out. It then plays a chain: the
 * centre icon pops in, four copies fly outward, and everything shrinks and fades until the layout
 * is GONE. The animating flag is set when a fade or pop-in starts and cleared only when the layout
 * goes GONE, and onClick ignores taps while it is set. Taps on imageView12 or divider only fade
 * the picker and hide the layout.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageGridBinding3
import app.util.ScreenMetrics
import app.view3.onAnimatorEnd
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication

/**
 * A host sets onLikeSelectedListener to learn of picks; with none set, a pick still animates but
 * reports nothing.
 */
class PostLikeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * True from the start of a fade or pop-in until the layout goes GONE; while true, every click
     * is dropped.
     */
    private var animating = false
    /**
     * Called with the chosen pair's type and drawable id, right after the pop-in animation has
     * been started.
     */
    var onLikeSelectedListener: PopupPostLikeLayout.OnLikeSelectedListener? = null
    /**
     * Inflated and attached to this layout during construction, before init wires the click
     * listeners, since property initializers and init blocks run in declaration order.
     */
    private val binding: ImageGridBinding3 =
        ImageGridBinding3.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each index lines up with likeAnimIcons, yOffsets and rotations, so all four arrays need four
     * entries. The edit-mode values are the dp values times 3, for example -4dp gives -12 and
     * 15.5dp gives 46, so the layout preview never reaches GalnoToApplication.
     */
    private val xOffsets = (if (!isInEditMode) arrayOf(
        ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(),
            -4f
        ), ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(), -26f
        ), ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(), 15.5f
        ),
        ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(), 48f
        )
    ) else arrayOf(-12, -78, 46, 144))

    /**
     * Vertical distances in px, all negative, so each burst icon travels upward. Each must stay
     * non-zero because both frame functions divide by it.
     */
    private val yOffsets = (if (!isInEditMode) arrayOf(
        ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(),
            -61f
        ), ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(), -92f
        ), ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(), -69.5f
        ),
        ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(), -88f
        )
    ) else arrayOf(-183, -276, -208, -264))

    /**
     * Degrees each burst icon reaches at the end of the burst, scaled by the animated fraction
     * along the way.
     */
    private val rotations = arrayOf(-37, -32, 22, -36)

    // Pairs of (reaction type, icon drawable)
    private val iconPairs = if (!isInEditMode) arrayOf(
        Pair(1, R.drawable.icon_smile_1),
        Pair(7, R.drawable.icon_smile_2),
        Pair(8, R.drawable.icon_smile_3),
        Pair(9, R.drawable.icon_smile_4),
        Pair(10, R.drawable.icon_smile_5),
        Pair<Int, Int>(
            6,
            if (RuntimeRegistry.getLazyAccountId().getUserInfo().isShe)
                R.drawable.icon_like_active
            else
                R.drawable.icon_dislike_active
        )
    ) else arrayOf(
        Pair(1, R.drawable.icon_smile_1),
        Pair(7, R.drawable.icon_smile_2),
        Pair(8, R.drawable.icon_smile_3),
        Pair(9, R.drawable.icon_smile_4),
        Pair(10, R.drawable.icon_smile_5),
        Pair<Int, Int>(6, R.drawable.icon_like_active)
    )

    /**
     * Index i here matches iconPairs[i] in onClick; for example imageView7 is index 3 and maps to
     * iconPairs[3]. These are the picker views hidden when a fade ends.
     */
    private val likeIcons by lazy {
        arrayOf(
            binding.imageView8,
            binding.imageView11,
            binding.imageView10,
            binding.imageView7,
            binding.imageView6,
            binding.imageView9
        )
    }

    /**
     * imageView12 and divider act as dismiss targets; the other six pick a reaction.
     */
    init {
        binding.imageView12.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
        binding.imageView8.setOnClickListener(this)
        binding.imageView11.setOnClickListener(this)
        binding.imageView10.setOnClickListener(this)
        binding.imageView7.setOnClickListener(this)
        binding.imageView6.setOnClickListener(this)
        binding.imageView9.setOnClickListener(this)
    }

    /**
     * Four copies of the picked drawable that fly out in the burst; index i uses xOffsets[i],
     * yOffsets[i] and rotations[i].
     */
    private val likeAnimIcons by lazy {
        arrayOf(
            binding.imageView1,
            binding.imageView2,
            binding.imageView3,
            binding.imageView4
        )
    }

    /**
     * Fading with hide false keeps the layout visible and animating true, so the pop-in that
     * showReaction starts carries the chain on.
     */
    private fun selectReaction(type: Int, reaction: Int) {
        fadeOutIcons(false)
        showReaction(reaction)
        onLikeSelectedListener?.onLikeSelected(type, reaction)
    }

    /**
     * Fades only the divider, over 200ms; the picker icons switch to INVISIBLE when it ends. With
     * hide true the layout goes GONE and clicks are accepted again. With false, imageView12 is
     * hidden and animating stays true for the reaction chain.
     */
    private fun fadeOutIcons(hide: Boolean) {
        binding.divider.animate()
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    likeIcons.forEach {
                        it.visibility = INVISIBLE
                    }

                    if (hide) {
                        this@PostLikeLayout.visibility = GONE
                        animating = false
                    } else {
                        binding.imageView12.visibility = INVISIBLE
                    }
                }
            })
            .setDuration(200)
            .start()
    }

    /**
     * Grows imageView5 from 1/6 size and transparent to 4/3 size and opaque over 300ms, then
     * starts burst.
     */
    private fun popIn() {
        binding.imageView5.alpha = 0f
        binding.imageView5.scaleX = 1f / 6f
        binding.imageView5.scaleY = 1f / 6f
        binding.imageView5.animate()
            .alpha(1f)
            .scaleX(4f / 3f)
            .scaleY(4f / 3f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.imageView5.visibility = VISIBLE
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    burst()
                }
            })
            .setDuration(300)
            .start()
    }

    /**
     * Обработчик конца анимации
     *
     */
    private fun onBurstFinished() {
        collapseMainIcon()
    }

    /**
     * Maps the animated fraction f to alpha, position and rotation. Example for index 0 at f=1
     * with a distance of 10dp: translationY = 10 + (-61) = -51dp, and translationX = -51 * -4 /
     * -61, about -3.3dp. Scaling x by xOffset/yOffset keeps each icon on a straight line from the
     * centre.
     */
    private fun applyBurstFrame(distance: Int, animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float
        likeAnimIcons.forEachIndexed { index, imageView ->
            imageView.alpha = alpha
            val distanceY = alpha * (distance + yOffsets[index])
            imageView.translationY = distanceY
            imageView.translationX = distanceY * xOffsets[index] / yOffsets[index]
            imageView.rotation = alpha * rotations[index]
        }
    }

    /**
     * Picks up where applyBurstFrame stopped. At f=0, translationY is distance + yOffset, e.g.
     * -51dp for index 0, and at f=1 it is yOffset, -61dp, so the icons drift 10dp further out
     * while fading. Rotation keeps its burst value.
     */
    private fun applyCollapseFrame(animator: ValueAnimator) {
        val alpha = animator.animatedValue as Float

        val distance = ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(),
            10f
        )
        likeAnimIcons.forEachIndexed { index, imageView ->
            imageView.alpha = 1 - alpha
            val distanceY = ((1 - alpha) * distance) + yOffsets[index]
            imageView.translationY = distanceY
            imageView.translationX = distanceY * xOffsets[index] / yOffsets[index]
        }
    }

    /**
     * Runs two animations at once. imageView5 settles from 4/3 to 1 in 100ms, then bounceIcon
     * grows it to 1.5. Meanwhile a 1000ms fraction animator drives the four icons outward and then
     * hands off to onBurstFinished.
     */
    private fun burst() {
        binding.imageView5.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    bounceIcon()
                }
            })
            .setDuration(100)
            .start()

        // The burst stops each icon this far short of its yOffset, and the collapse animator
        // covers the remaining 10dp.
        val distance = ScreenMetrics.dpToPx(
            GalnoToApplication.getInstance(),
            10f
        )
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)

        valueAnimator.addUpdateListener { valueAnimator1 -> applyBurstFrame(distance, valueAnimator1) }
        valueAnimator.onAnimatorEnd { onBurstFinished() }
        valueAnimator.setDuration(1000).start()
    }

    /**
     * setListener(null) replaces any listener still on imageView5's animator, since a
     * ViewPropertyAnimator keeps its listener across animate() calls. The icon and the burst
     * copies then fade together over 300ms before onCollapseEnd hides everything.
     */
    private fun collapseMainIcon() {
        binding.imageView5.animate().scaleX(1f / 6f).scaleY(1f / 6f).alpha(0f)
            .setListener(null)
            .setDuration(300)
            .start()

        val anim = ValueAnimator.ofFloat(0f, 1f)

        anim.addUpdateListener { applyCollapseFrame(it) }

        anim.onAnimatorEnd { onCollapseEnd() }

        anim.setDuration(300).start()
    }

    /**
     * Besides a dismiss fade, this is the only place animating is cleared; afterwards the layout
     * stays GONE until showReaction runs again.
     */
    private fun onCollapseEnd() {
        visibility = GONE
        binding.imageView5.visibility = GONE

        likeAnimIcons.forEach {
            it.visibility = GONE
        }

        animating = false
    }

    /**
     * Clearing the listener stops burst's end handler from running again when this bounce ends and
     * calling bounceIcon over and over.
     */
    private fun bounceIcon() {
        binding.imageView5.animate().scaleX(1.5f).scaleY(1.5f).setListener(null).setDuration(200)
            .start()
    }

    /**
     * Shows the given reaction icon and plays the like animation.
     */
    fun showReaction(@DrawableRes reaction: Int) {
        // Makes the layout visible first, since a previous collapse or dismiss leaves it GONE;
        // nothing here checks animating.
        visibility = VISIBLE

        binding.imageView12.visibility = INVISIBLE

        binding.imageView5.setImageResource(reaction)

        // The copies start transparent at whatever translation the last run left; the first burst
        // frame, at f=0, puts them back at the centre.
        likeAnimIcons.forEach {
            it.setImageResource(reaction)
            it.alpha = 0f
            it.visibility = VISIBLE
        }

        popIn()
    }

    /**
     * Drops every tap while animating. A null view or an id not listed falls through the when and
     * does nothing.
     */
    override fun onClick(v: View?) {
        if (animating) {
            return
        }

        when (v?.id) {
            R.id.imageView12 -> fadeOutIcons(true)
            R.id.divider -> fadeOutIcons(true)
            R.id.imageView7 -> selectReaction(iconPairs[3].first, iconPairs[3].second)
            R.id.imageView6 -> selectReaction(iconPairs[4].first, iconPairs[4].second)
            R.id.imageView8 -> selectReaction(iconPairs[0].first, iconPairs[0].second)
            R.id.imageView10 -> selectReaction(iconPairs[2].first, iconPairs[2].second)
            R.id.imageView11 -> selectReaction(iconPairs[1].first, iconPairs[1].second)
            R.id.imageView9 -> selectReaction(iconPairs[5].first, iconPairs[5].second)
        }
    }

}
