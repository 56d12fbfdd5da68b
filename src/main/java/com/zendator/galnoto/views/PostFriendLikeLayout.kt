/*
 * Shows one shared six-emoji popup; a tap dismisses it, plays a like animation in this layout and
 * reports emoji number 1 to 6 to listener. The animation is a chain: showLikeAnim grows the main
 * icon, then startIconFlight settles it and flies four small copies out, and the flight's end runs
 * hideLikeAnim, which fades everything and hides the layout. The companion holds the popup and
 * emojiListenerOwner, so the popup's taps go to whichever instance bound them last.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.library.Utils.DisplayUtils
import com.zendator.library.Utils.anim.AnimatorUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication

class PostFriendLikeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    @JvmField
    var listener: LikeSelectListener? = null
    /**
     * Set when the grow animation starts and cleared only at the end of hideLikeAnim, so taps
     * during the chain start no second animation.
     */
    private var animating = false

    interface LikeSelectListener {
        fun onLikeSelected(emoji: Int)
        fun onLikeCancelled(x: Int)
    }

    /**
     * Each branch dismisses the popup, animates likeAnimEmoji[n - 1] and reports n;
     * ivFriendLikeEmoji3 plays post_good_3 and reports 3. The listener is told even if
     * showLikeAnim skips because a chain is running.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.ivFriendLikeEmoji1 -> {
                popupWindow.dismiss()
                showLikeAnim(likeAnimEmoji[0])
                listener?.onLikeSelected(1)
            }
            R.id.ivFriendLikeEmoji2 -> {
                popupWindow.dismiss()
                showLikeAnim(likeAnimEmoji[1])
                listener?.onLikeSelected(2)
            }
            R.id.ivFriendLikeEmoji3 -> {
                popupWindow.dismiss()
                showLikeAnim(likeAnimEmoji[2])
                listener?.onLikeSelected(3)
            }
            R.id.ivFriendLikeEmoji4 -> {
                popupWindow.dismiss()
                showLikeAnim(likeAnimEmoji[3])
                listener?.onLikeSelected(4)
            }
            R.id.ivFriendLikeEmoji5 -> {
                popupWindow.dismiss()
                showLikeAnim(likeAnimEmoji[4])
                listener?.onLikeSelected(5)
            }
            R.id.ivFriendLikeEmoji6 -> {
                popupWindow.dismiss()
                showLikeAnim(likeAnimEmoji[5])
                listener?.onLikeSelected(6)
            }
        }
    }

    /**
     * Gives the main icon and the four small ones the chosen drawable, keeps the small ones
     * transparent until the flight, and grows the main icon from one sixth to four thirds size
     * while fading it in over 300 ms.
     */
    private fun showLikeAnim(emoji: Int) {
        if (animating) {
            return
        }
        visibility = View.VISIBLE
        findCachedView(R.id.ivLikeAnim)!!.visibility = View.VISIBLE
        (findCachedView(R.id.ivLikeAnim) as ImageView)!!.setImageResource(emoji)
        likeAnimIcons.forEach {
            it.setImageResource(emoji)
            it.alpha = 0.0f
            it.visibility = View.VISIBLE
        }
        (findCachedView(R.id.ivLikeAnim) as ImageView)!!.alpha = 0.0f
        (findCachedView(R.id.ivLikeAnim) as ImageView)!!.scaleX = 0.16666667f
        (findCachedView(R.id.ivLikeAnim) as ImageView)!!.scaleY = 0.16666667f
        (findCachedView(R.id.ivLikeAnim) as ImageView)!!.animate()!!.alpha(1.0f).scaleX(1.3333334f).scaleY(1.3333334f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                (findCachedView(R.id.ivLikeAnim) as ImageView)!!.visibility = View.VISIBLE
                animating = true
            }

            // startIconFlight installs its own listener on this view's animator, replacing this
            // one.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                startIconFlight(this@PostFriendLikeLayout)
            }
        })?.setDuration(300)?.start()
    }

    private val likeAnimEmoji by lazy {
        arrayOf(R.drawable.post_good_1, R.drawable.post_good_2, R.drawable.post_good_3, R.drawable.post_good_4, R.drawable.post_good_5, R.drawable.post_good_6)
    }
    /**
     * Lazy so the lookups run after init inflates the layout; the order must match the companion's
     * offset and rotation arrays, which are read by the same index.
     */
    private val likeAnimIcons by lazy {
        arrayOf(findCachedView(R.id.ivLikeAnim1) as ImageView, findCachedView(R.id.ivLikeAnim2) as ImageView, findCachedView(R.id.ivLikeAnim3) as ImageView, findCachedView(R.id.ivLikeAnim4) as ImageView)
    }

    /**
     * popupWindow is shared by every instance, so each layout replaces the click listeners when it
     * is created or attached, and only the most recent one receives emoji taps.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_post_freind_like, this)

        popupWindow!!.contentView.findViewById<ImageView>(R.id.ivFriendLikeEmoji1)!!.setOnClickListener(this)
        popupWindow!!.contentView.findViewById<ImageView>(R.id.ivFriendLikeEmoji2)!!.setOnClickListener(this)
        popupWindow!!.contentView.findViewById<ImageView>(R.id.ivFriendLikeEmoji3)!!.setOnClickListener(this)
        popupWindow!!.contentView.findViewById<ImageView>(R.id.ivFriendLikeEmoji4)!!.setOnClickListener(this)
        popupWindow!!.contentView.findViewById<ImageView>(R.id.ivFriendLikeEmoji5)!!.setOnClickListener(this)
        popupWindow!!.contentView.findViewById<ImageView>(R.id.ivFriendLikeEmoji6)!!.setOnClickListener(this)
        emojiListenerOwner = this
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow!!.animationStyle = R.style.postLikePopupAnimation
    }

    /**
     * Reclaims the shared emoji listeners, which a later-created or later-attached instance may
     * have taken.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setEmojiClickListener(this)
    }

    /**
     * Clears only if this instance is still the owner, so detaching an older layout does not
     * unbind a newer one.
     */
    override fun onDetachedFromWindow() {
        if (emojiListenerOwner === this) {
            setEmojiClickListener(null)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Null unbinds all six icons; a missing icon is skipped by ?. rather than throwing.
     */
    private fun setEmojiClickListener(target: PostFriendLikeLayout?) {
        arrayOf(R.id.ivFriendLikeEmoji1, R.id.ivFriendLikeEmoji2, R.id.ivFriendLikeEmoji3, R.id.ivFriendLikeEmoji4, R.id.ivFriendLikeEmoji5, R.id.ivFriendLikeEmoji6).forEach {
            popupWindow.contentView.findViewById<ImageView>(it)?.setOnClickListener(target)
        }
        emojiListenerOwner = target
    }

    private var viewCache : HashMap<Int,View>? = null
    /**
     * These read the dimension on each access and truncate it to whole pixels.
     */
    val friendLikeDialogHeight: Int
        get() = resources.getDimension(R.dimen.post_friend_like_dialog_height).toInt()

    val friendLikeDialogWidth: Int
        get() = resources.getDimension(R.dimen.post_friend_like_dialog_width).toInt()

    val topLineHeight: Int
        get() {
            return GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight +  resources.getDimension(R.dimen.title_bar_height).toInt()
        }

    companion object {

        /**
         * Pixels are computed once, when the companion loads. Index i belongs to small icon i:
         * (xOffsets[i], yOffsets[i]) sets its flight direction, and rotations[i] its final angle
         * in degrees.
         */
        private val xOffsets = arrayOf(DisplayUtils.dp2px(GalnoToApplication.getInstance(), -4f), DisplayUtils.dp2px(GalnoToApplication.getInstance(), -26f), DisplayUtils.dp2px(GalnoToApplication.getInstance(), 15.5f), DisplayUtils.dp2px(GalnoToApplication.getInstance(), 48f))
        private val yOffsets = arrayOf(DisplayUtils.dp2px(GalnoToApplication.getInstance(), -61f), DisplayUtils.dp2px(GalnoToApplication.getInstance(), -92f), DisplayUtils.dp2px(GalnoToApplication.getInstance(), -69.5f), DisplayUtils.dp2px(GalnoToApplication.getInstance(), -88f))
        private val rotations = arrayOf(-37, -32, 22, -36)

        /**
         * Inflated from the application context when the companion loads.
         */
        @JvmField
        var popupWindow: PopupWindow = PopupWindow(View.inflate(GalnoToApplication.getInstance(), R.layout.layout_friend_post_like_layout, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        @JvmField
        var location = IntArray(2)
        private var emojiListenerOwner: PostFriendLikeLayout? = null
        /**
         * The main icon settles to normal size in 100 ms, then scaleDownLikeAnim runs; meanwhile a
         * 1000 ms animator flies the small icons out and then calls hideLikeAnim.
         */
        private fun startIconFlight(layout : PostFriendLikeLayout) {
            (layout.findCachedView(R.id.ivLikeAnim) as ImageView)?.animate()!!.scaleX(1.0f).scaleY(1.0f).setDuration(100).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    scaleDownLikeAnim(layout)
                }
            })?.start()
            // The flight stops 10 dp short of each yOffset; hideLikeAnim covers the rest.
            val moveYAdd = DisplayUtils.dp2px(GalnoToApplication.getInstance(), 10f)
            val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
            animator?.addUpdateListener {
                val value = it!!.animatedValue as Float
                layout.likeAnimIcons.forEachIndexed{index, view ->
                    view.alpha = (value)
                    // X scales with Y so each icon moves along the line through its offset point;
                    // for index 0 at value 1, Y is -61 + 10 = -51 dp and X is -51 × -4 / -61 ≈
                    // -3.3 dp.
                    view.translationY = ((yOffsets[index] + moveYAdd) * value)
                    view.translationX = ((yOffsets[index] + moveYAdd) * value * xOffsets[index] / (((yOffsets[index]))))
                    view.rotation = ((rotations[index] * value).toFloat())
                }
            }
            AnimatorUtils.doOnEnd(animator) {
                hideLikeAnim(layout)
            }
            animator!!.setDuration(1000).start()
        }

        /**
         * setListener(null) drops startIconFlight's listener from this view's animator, so ending
         * this step does not call scaleDownLikeAnim again.
         */
        private fun scaleDownLikeAnim(layout : PostFriendLikeLayout) {
            (layout.findCachedView(R.id.ivLikeAnim) as ImageView)?.animate()!!.scaleX(1.5f).scaleY(1.5f).setListener(null).setDuration(200).start()
        }

        /**
         * The main icon shrinks back to one sixth and fades out in 300 ms while the small icons
         * fade and drift from yOffset + 10 dp to the full yOffset.
         */
        private fun hideLikeAnim(layout : PostFriendLikeLayout) {
            (layout.findCachedView(R.id.ivLikeAnim) as ImageView)?.animate()!!.scaleX(0.16666667f).scaleY(0.16666667f).alpha(0.0f).setListener(null).setDuration(300).start()
            val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
            animator.addUpdateListener {
                val value = it!!.animatedValue as Float
                val moveYAdd = DisplayUtils.dp2px(GalnoToApplication.getInstance(), 10f)
                layout.likeAnimIcons.forEachIndexed{ index, view ->
                    view.alpha = (1 - value)
                    // At value 0 this matches where the flight ended, so nothing jumps; icon 0
                    // goes from -51 dp to -61 dp.
                    view.translationY = (yOffsets[index] + ((1 - value) * moveYAdd))
                    view.translationX = (xOffsets[index] * (yOffsets[index] + ((1 - value) * moveYAdd)) / ((yOffsets[index])))
                }
            }
            // The only place animating is cleared, letting showLikeAnim run again.
            AnimatorUtils.doOnEnd(animator) {
                layout.visibility = View.GONE
                (layout.findCachedView(R.id.ivLikeAnim) as ImageView)!!.visibility = View.GONE
                layout.likeAnimIcons.forEach {
                    it.visibility = View.GONE
                }
                layout.animating = false
            }
            animator.setDuration(300).start()
        }


    }

    /**
     * A null lookup is stored but reads back as null, so a missing view is searched for again on
     * the next call.
     */
    fun findCachedView(id : Int) : View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!!.put(id,view)
        }

        return view
    }
}
