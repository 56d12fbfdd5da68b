/*
 * Builds, in code, a card that shows either an MBTI result or a placeholder asking for one. The
 * constructor first adds the multi-item result layout. It then adds the placeholder views: title,
 * subtitle, divider, star image and hint, placed with RelativeLayout rules that point at each
 * other's generated ids. updateMbti switches between the two states. A null array hides the result
 * layout and shows the placeholder group, and a non-null array hands the array to the result
 * layout and hides the placeholder group.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication

import app.util.ScreenMetrics
import app.view3.visible

class SoulMBTIPreviewPagerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Read only once, when the hint text is picked during construction. It is false then, so the
     * hint starts as result_msg4, and later hint text comes from updateMbti's status argument.
     */
    private var resultReady = false

    private lateinit var multiItemLayout: SoulMBTIMultiItemLayout
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    private lateinit var dividerView: View
    private lateinit var iconView: ImageView
    private lateinit var hintView: TextView

    /**
     * Set only by updateMbti when it gets a non-null array; a null call leaves the stored value as
     * it was.
     */
    private var mbti: IntArray? = null

    init {
        multiItemLayout = SoulMBTIMultiItemLayout(context, null, 0).apply {
            id = generateViewId()
            val currentMbti = this@SoulMBTIPreviewPagerLayout.mbti
            if (currentMbti != null && currentMbti.size >= 4) mbti = currentMbti

            val alp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The 25dp bottom margin keeps space under the result layout inside this parent.
            alp.bottomMargin = ScreenMetrics.dpToPx(context, 25f)
            layoutParams = alp
            this@SoulMBTIPreviewPagerLayout.addView(this)
            // mbti is still null while the constructor runs, so the result layout starts hidden
            // and first appears through updateMbti.
            if (this@SoulMBTIPreviewPagerLayout.mbti == null) {
                visibility = GONE
            }
        }

        titleView = TextView(context).apply {
            id = generateViewId()
            var alp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Pinned to the parent's right edge; with no vertical rule it sits at the top.
            alp.addRule(ALIGN_PARENT_RIGHT)
            layoutParams = alp

            textSize = 18f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(ContextCompat.getColor(context, R.color.mine_color_204))
            text = GalnoToApplication.getInstance().getString(R.string.result_msg1)
            // TextView has no addView, so inside apply this call resolves to the enclosing
            // RelativeLayout's addView with the TextView as child. The same happens for every view
            // added below.
            addView(this)
        }
        subtitleView = TextView(context).apply {
            id = generateViewId()
            // The subtitle has no BELOW rule, so it sits at the top-left, and the divider is
            // anchored under it by its id.
            val alp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            alp.topMargin = ScreenMetrics.dpToPx(context, 6f)
            layoutParams = alp
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, R.color.mine_color_204))
            text = GalnoToApplication.getInstance().getString(R.string.result_msg2)
            addView(this)
        }

        dividerView = View(context).apply {
            id = generateViewId()
            // getDimension returns pixels as a float, and toInt truncates them, so for example
            // 1.5px becomes 1. The same three dimension resources size the divider in
            // SoulTextItemLayout.
            var alp = LayoutParams(GalnoToApplication.getInstance().resources.getDimension(R.dimen.assess_second_divider_width).toInt(), GalnoToApplication.getInstance().resources.getDimension(R.dimen.assess_second_divider_height).toInt())
            alp.topMargin = GalnoToApplication.getInstance().resources.getDimension(R.dimen.assess_second_divider_top_margin).toInt()
            alp.addRule(BELOW, subtitleView.id)
            layoutParams = alp
            setBackgroundResource(R.drawable.user_mine_bg_4)
            addView(this)
        }

        iconView = ImageView(context).apply {
            id = generateViewId()
            val alp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            alp.addRule(BELOW, dividerView.id)
            alp.topMargin = ScreenMetrics.dpToPx(context, 28f)
            layoutParams = alp

            // With a full-width MATCH_PARENT and WRAP_CONTENT height, adjustViewBounds lets the
            // image height follow its aspect ratio.
            adjustViewBounds = true
            setImageResource(R.drawable.user_mine_mbti_stars)
            addView(this)
        }

        hintView = TextView(context).apply {
            id = generateViewId()
            var alp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // ALIGN_BOTTOM on the star image plus a 16dp bottom margin lays the hint over the
            // lower part of the image, centred horizontally.
            alp.addRule(ALIGN_BOTTOM, iconView.id)
            alp.addRule(CENTER_HORIZONTAL)
            alp.bottomMargin = ScreenMetrics.dpToPx(context, 16f)
            layoutParams = alp

            textSize = 13f
            setTextColor(Color.parseColor("#8E9AE1"))
            text = GalnoToApplication.getInstance().getString(if (resultReady) R.string.result_msg5 else R.string.result_msg4)

            val drawable = ContextCompat.getDrawable(context, R.drawable.user_mine_bg_9)
            if (drawable != null) {
                // setCompoundDrawables uses whatever bounds the drawable already has, so they are
                // set to its minimum size first; a drawable without bounds would draw at zero
                // size. One instance serves both the left and right side.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                setCompoundDrawables(drawable, null, drawable, null)
                compoundDrawablePadding = ScreenMetrics.dpToPx(context, 8f)
            }

            addView(this)
        }
    }

    fun resetLayout() {
        // Only forwards to the result layout's arrangeViews; the placeholder views are not
        // touched.
        if (multiItemLayout != null) {
            multiItemLayout!!.arrangeViews()
        }
    }

    /** Hides the placeholder's title, for pages that show their own heading above this one. */
    fun hideTitle() {
        titleView.visibility = GONE
    }

    // Shows the MBTI result when one is given, otherwise the placeholder views.
    fun updateMbti(mbti: IntArray?, status: Boolean) {
        if (mbti == null) {
            multiItemLayout.visibility = GONE

            // Making the title VISIBLE here undoes an earlier hideTitle, so hideTitle must be
            // called again after each updateMbti(null, ...) if the title should stay hidden.
            titleView.visibility = VISIBLE
            subtitleView.visibility = VISIBLE
            dividerView.visibility = VISIBLE
            iconView.visibility = VISIBLE
            // status picks the hint text: true gives result_msg5 and false gives result_msg4.
            hintView.text = GalnoToApplication.getInstance().getString(if (status) R.string.result_msg5 else R.string.result_msg4)
            hintView.visibility = VISIBLE
        } else {
            // This line stores the caller's array reference without copying it.
            this.mbti = mbti
            if (multiItemLayout != null) multiItemLayout.mbti = mbti
            if (multiItemLayout != null) multiItemLayout.visible()

            // All five placeholder views go GONE, leaving the result layout as the only child this
            // branch does not hide.
            titleView.visibility = GONE
            subtitleView.visibility = GONE
            dividerView.visibility = GONE
            iconView.visibility = GONE
            hintView.visibility = GONE
        }
    }
}
