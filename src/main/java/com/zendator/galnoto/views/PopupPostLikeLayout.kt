/*
 * Shows a popup row of six reaction icons above an anchor view, and plays a burst animation inside
 * this layout when one is tapped. show() places the popup using the anchor's window location.
 * onClick() maps the tapped id, by position, to an iconPairs entry: it dismisses the popup, starts
 * the burst and tells the listener. The burst runs as a chain: playShowAnim, then playFloatAnim,
 * then hideLikeAnim. The shared animating flag is set when the chain starts and cleared when the
 * hide ends; while it is set, a new tap still reaches the listener but starts no new burst.
 */
package com.zendator.galnoto.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import app.view3.onAnimatorEnd
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageGridBinding2
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.tools.ext.dp
import app.util2.DensityUtils

class PopupPostLikeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding: ImageGridBinding2
    val popupWindow: PopupWindow
    /**
     * Four burst icons. Index i here matches index i of translateXFactors, translateYOffsets and
     * rotationAngles, so all four arrays must keep the same length. The array is lazy so it is
     * first read after init has assigned binding.
     */
    private val likeAnimIcons: Array<ImageView> by lazy {
        arrayOf<ImageView>(this.binding.thumbnail2, this.binding.thumbnail3, this.binding.thumbnail4, this.binding.thumbnail5)
    }
    private var animating: Boolean = false
    private var listener: OnLikeSelectedListener? = null
    /**
     * End X of each burst icon in pixels. It is used only as a ratio against translateYOffsets, so
     * each icon moves along a straight line from its origin towards (x, y).
     */
    private val translateXFactors: Array<Int> = arrayOf<Int>(DensityUtils.dpToPx(context, -4.0f), DensityUtils.dpToPx(context, -26.0f), DensityUtils.dpToPx(context, 15.5f), DensityUtils.dpToPx(context, 48.0f))
    private val translateYOffsets: Array<Int> = arrayOf<Int>(DensityUtils.dpToPx(context, -61.0f), DensityUtils.dpToPx(context, -92.0f), DensityUtils.dpToPx(context, -69.5f), DensityUtils.dpToPx(context, -88.0f))
    /**
     * Rotation in degrees that each burst icon reaches at the end of the float animation.
     */
    private val rotationAngles: Array<Int> = arrayOf<Int>(-37, -32, 22, -36)
    /**
     * Entry i belongs to thumbnail_(i+1) in the popup. first is the type passed to the listener
     * and second is the drawable shown. The last drawable depends on the current account flag,
     * which is not read in edit mode, so layout previews never query RuntimeRegistry.
     */
    private val iconPairs: Array<Pair<Int, Int>> = arrayOf(
            Pair(1, 0x7F080685),
            Pair(7, 0x7F08068D),
            Pair(8, 0x7F08068E),
            Pair(9, 0x7F08068F),
            Pair(10, 0x7F080686),
            Pair(6, if (!isInEditMode && !RuntimeRegistry.accountManager().currentUser().isShe) 0x7F08068C else 0x7F08068B)
    )

    /**
     * Reused buffer that getLocationInWindow fills in show(); index 0 is x and index 1 is y.
     */
    var windowLocation = IntArray(2)

    init {
        // The popup content is inflated without a parent and wrapped in a PopupWindow sized by its
        // content (-2 is WRAP_CONTENT).
        val contentView: View = View.inflate(context, R.layout.popup_window_like_xml, null)
        popupWindow = PopupWindow(contentView, -2, -2)
        // Inflates the burst views into this layout: thumbnail1 is the large centre icon and
        // thumbnail2 to thumbnail5 are the flying copies.
        binding = ImageGridBinding2.inflateInto(LayoutInflater.from(context), this)
        popupWindow.apply {
            val IMG_IDS = arrayOf(R.id.thumbnail_1,
                    R.id.thumbnail_2,
                    R.id.thumbnail_3,
                    R.id.thumbnail_4,
                    R.id.thumbnail_5,
                    R.id.thumbnail_6)
            // The position in IMG_IDS must match the position in iconPairs, because onClick uses
            // the same indices to report a type.
            for (i in IMG_IDS.indices) {
                this.contentView.findViewById<ImageView>(IMG_IDS[i])
                        .apply {
                            setOnClickListener(this@PopupPostLikeLayout)
                            setImageResource(iconPairs.get(i).second)
                        }
            }
            isOutsideTouchable = true
            isTouchable = true
            // Focusable together with outside-touchable lets a tap outside the popup dismiss it.
            isFocusable = true
            animationStyle = R.style.likeDialogAnim
        }
    }

    /**
     * Runs after the float's settle back to 1.0 and grows the centre icon to 1.5x over 200 ms.
     * setListener(null) removes the listener that playFloatAnim attached to the same
     * ViewPropertyAnimator; otherwise this animation's end would call scaleUp again.
     */
    private fun scaleUp() {
        binding.thumbnail1.animate()
                .scaleX(1.5f)
                .scaleY(1.5f)
                .setListener(null)
                .setDuration(200)
                .start()
    }

    private fun hideLikeAnim() {
        // Shrinks the centre icon back to 1/6 and fades it out over 300 ms, in parallel with the
        // burst icons below.
        this.binding.thumbnail1.animate().scaleX(0.16666667f).scaleY(0.16666667f).alpha(0.0f).setListener(null).setDuration(300).start()
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                run {
                    val offset = DensityUtils.dpToPx(GalnoToApplication.instance, 10.0f)
                    for (idx in likeAnimIcons.indices) {
                        val icon = likeAnimIcons[idx]
                        icon.alpha = 1 - value
                        val baseY = translateYOffsets.get(idx)
                        // Picks up where the float ended (baseY + offset) and drifts a further 10
                        // dp towards baseY as alpha falls to 0. For baseY = -61 dp the icon goes
                        // from -51 dp to -61 dp.
                        val translateY = ((1 - value) * offset + baseY)
                        icon.translationY = translateY
                        icon.translationX = translateY * translateXFactors.get(idx) / baseY
                    }
                }
            }
        }
        // Hides the whole layout and clears animating, so the next selection can start a burst
        // again.
        animator.onAnimatorEnd {
            visibility = View.GONE
            binding.thumbnail1.visibility = View.GONE
            likeAnimIcons.forEach { it.visibility = View.GONE }
            animating = false

        }
        animator.setDuration(300).start()


    }

    /**
     * Settles the centre icon from 4/3 to 1.0 over 100 ms and then calls scaleUp. At the same
     * time, over 1000 ms, the burst icons fade in, fly out and rotate, and the end of that
     * animation starts the hide.
     */
    private fun playFloatAnim() {
        this.binding.thumbnail1.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(100)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(anim: Animator) {
                        super.onAnimationEnd(anim)
                        scaleUp()
                    }
                })
                .start()

        val offset = DensityUtils.dpToPx(GalnoToApplication.instance, 10.0f)

        val animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            this.addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                for (idx in likeAnimIcons.indices) {
                    val icon = likeAnimIcons[idx]
                    icon.alpha = value
                    val baseY = translateYOffsets.get(idx)
                    // The icon reaches baseY + offset at value 1. For index 0 that is -61 dp + 10
                    // dp = -51 dp, and X = -51 × (-4) / (-61) ≈ -3.3 dp.
                    val translateY = (value * (baseY + offset))
                    icon.translationY = translateY
                    icon.translationX = translateY * translateXFactors.get(idx) / baseY
                    // Rotation grows linearly from 0 to the entry's angle.
                    icon.rotation = rotationAngles.get(idx) * value
                }
            }

        }
        animator.onAnimatorEnd {
            hideLikeAnim()
        }
        animator.setDuration(1000).start()
    }

    private fun playShowAnim() {
        // The centre icon starts invisible at 1/6 scale and grows eight times to 4/3 while fading
        // in over 300 ms.
        this.binding.thumbnail1.alpha = 0.0f
        this.binding.thumbnail1.scaleX = 0.16666667f
        this.binding.thumbnail1.scaleY = 0.16666667f
        this.binding.thumbnail1.animate()
                .alpha(1.0f)
                .scaleX(1.3333334f)
                .scaleY(1.3333334f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(anim: Animator) {
                        super.onAnimationStart(anim)
                        binding.thumbnail1.visibility = View.VISIBLE
                        // animating becomes true only once the animation actually starts;
                        // showLikeIcons checks it.
                        animating = true
                    }

                    override fun onAnimationEnd(anim: Animator) {
                        super.onAnimationEnd(anim)

                        // Continues the chain.
                        playFloatAnim()
                    }
                })
                .setDuration(300)
                .start()
    }

    private fun showLikeIcons(iconResId: Int) {
        // While a burst is running, the icons keep their previous drawable and no new animation
        // starts.
        if (animating) return

        this.visibility = VISIBLE
        binding.thumbnail1.visibility = View.VISIBLE
        binding.thumbnail1.setImageResource(iconResId)
        // Burst icons start fully transparent and only appear as playFloatAnim raises their alpha.
        likeAnimIcons.forEach {
            it.setImageResource(iconResId)
            it.alpha = 0f
            it.visibility = View.VISIBLE
        }

        playShowAnim()
    }

    private fun getFriendLikeDialogHeight(): Int {
        return resources.getDimension(R.dimen.like_dialog_height).toInt()
    }

    private fun getFriendLikeDialogWidth(): Int {
        return resources.getDimension(R.dimen.like_dialog_width).toInt()
    }

    private fun getTopLineHeight(): Int {
        return GalnoToApplication.getSessionManager().imManager.getStatusBarHeight() + resources.getDimension(R.dimen.top_line_bar_height2).toInt()
    }

    /**
     * Replaces the stored listener, closes a popup that is already open, then computes where to
     * show it again.
     */
    fun show(anchor: View, callback: OnLikeSelectedListener) {
        listener = callback

        if (this.popupWindow.isShowing) {
            this.popupWindow.dismiss()
        }
        anchor.getLocationInWindow(windowLocation)

        val contentView = this.popupWindow.contentView

        val bgView = contentView.findViewById<AngelRoundRectView>(R.id.group)
        // Puts the popup's top one dialog height above the anchor's top, plus 10 dp, so the popup
        // slightly overlaps the anchor.
        val yOffset = windowLocation[1] - getFriendLikeDialogHeight() + 10.dp()
        // Right-aligns the popup 34 dp from the screen edge. Example: screen 1080 px, 34 dp = 102
        // px, dialog 600 px gives xOffset 378.
        val xOffset = DensityUtils.getScreenWidth(GalnoToApplication.instance) - 34.dp() - getFriendLikeDialogWidth()
        // Passes the anchor's horizontal centre measured from the popup's left edge. An anchor at
        // x 900 that is 60 px wide gives 930 - 378 = 552.
        bgView.setAngelFixStart(windowLocation[0] + anchor.width / 2f - xOffset)

        // With NO_GRAVITY the offsets are absolute window coordinates from the top-left corner.
        this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset)
    }

    /**
     * Each branch dismisses the popup, bursts that entry's drawable and then notifies the
     * listener. Ids not in the list do nothing, and the listener is null until show() has run.
     */
    override fun onClick(v: View) {
        (v.id).apply {

            when (this) {
                R.id.thumbnail_1 -> {
                    this@PopupPostLikeLayout.popupWindow.dismiss()
                    showLikeIcons(iconPairs.get(0).second)
                    listener?.onLikeSelected(iconPairs.get(0).first, iconPairs.get(0).second)
                }
                R.id.thumbnail_2 -> {
                    this@PopupPostLikeLayout.popupWindow.dismiss()
                    showLikeIcons(iconPairs.get(1).second)
                    listener?.onLikeSelected(iconPairs.get(1).first, iconPairs.get(1).second)
                }
                R.id.thumbnail_3 -> {
                    this@PopupPostLikeLayout.popupWindow.dismiss()
                    showLikeIcons(iconPairs.get(2).second)
                    listener?.onLikeSelected(iconPairs.get(2).first, iconPairs.get(2).second)
                }
                R.id.thumbnail_4 -> {
                    this@PopupPostLikeLayout.popupWindow.dismiss()
                    showLikeIcons(iconPairs.get(3).second)
                    listener?.onLikeSelected(iconPairs.get(3).first, iconPairs.get(3).second)
                }
                R.id.thumbnail_5 -> {
                    this@PopupPostLikeLayout.popupWindow.dismiss()
                    showLikeIcons(iconPairs.get(4).second)
                    listener?.onLikeSelected(iconPairs.get(4).first, iconPairs.get(4).second)
                }
                R.id.thumbnail_6 -> {
                    this@PopupPostLikeLayout.popupWindow.dismiss()
                    showLikeIcons(iconPairs.get(5).second)
                    listener?.onLikeSelected(iconPairs.get(5).first, iconPairs.get(5).second)
                }
            }
        }
    }

    interface OnLikeSelectedListener {
        /**
         * likeType is iconPairs' first value and iconResId is its drawable.
         */
        fun onLikeSelected(likeType: Int, iconResId: Int)
    }

}
