/*
 * Stacks a heading row over an MBTI bar chart in a ConstraintLayout. The hint text sits top-start
 * and the type title top-end, with a decorative strip under the hint and a SoulMBTIMultiBarView
 * below it at full width. Assigning mbti is how data enters. It writes the code and type name from
 * MbtiHelper into the title and forwards the same array to the bar view.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.ScreenMetrics
import app.view3.invisibleAll
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import lorrario.MbtiHelper

/**
 * MBTI mutil view
 */
class SoulMBTIMultiItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{
    /**
     * 对外赋值 mbti
     */
    var mbti: IntArray?=null
        set(b_array) {
            // A null array is stored but leaves the title text and the bar view unchanged.
            field=b_array
            if (null!=b_array){
                val mt_code=MbtiHelper.toMbtiCode(b_array)
                titleView.text=mt_code+ MbtiHelper.getTypeName(field!!)
                barView.mbti = field
            }
        }
    /**
     * Initialised after the mbti property. This works because mbti's null default goes straight to
     * the backing field and never runs the setter that reads these views.
     */
    private val titleView=TextView(context)
    private val barView=SoulMBTIMultiBarView(context)
    private val hintView=TextView(context)
    private val iconView=View(context)

    init {
        titleView.apply {
            id=View.generateViewId()
            // Title and hint both attach to the parent top at opposite sides, so they share the
            // first line.
            layoutParams= LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
                topToTop=LayoutParams.PARENT_ID
                endToEnd=LayoutParams.PARENT_ID
            }
            textSize=18f
            typeface= Typeface.DEFAULT_BOLD

            setTextColor(ContextCompat.getColor(getContext(),R.color.text_ebony_yellow))
            // mbti is still null while init runs, so this title text and the bar assignment
            // further down are skipped at construction.
            mbti?.let {
                val mb_c=MbtiHelper.toMbtiCode(it)
                text= mb_c+ MbtiHelper.getTypeName(it)
            }
            addView(this@apply)
        }
        hintView.apply {
            id=View.generateViewId()
            layoutParams= LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT).apply {
                topMargin=ScreenMetrics.dpToPx(context,6f)
                topToTop=LayoutParams.PARENT_ID
                startToStart=LayoutParams.PARENT_ID
            }
            textSize=14f
            setTextColor(ContextCompat.getColor(getContext(),R.color.text_ebony_yellow))
            text=GalnoToApplication.getInstance().getString(R.string.mr_my_mbti_title)
            addView(hintView)
        }
        iconView.apply {
            id=View.generateViewId()
            layoutParams=LayoutParams(
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.decorate_width).toInt(),
                GalnoToApplication.getInstance().resources.getDimension(R.dimen.decorate_height).toInt()
            ).apply {
                topMargin=GalnoToApplication.getInstance().resources.getDimension(R.dimen.decorate_margin_top).toInt()
                topToBottom=hintView.id
                startToStart=LayoutParams.PARENT_ID
            }
            setBackgroundResource(R.drawable.decorate)
            addView(this)
        }
        barView.apply {
            id=View.generateViewId()
            // Width 0 with start and end constraints makes the bar fill the parent's width. The
            // wrap-content height lets SoulMBTIMultiBarView compute its own height from its rows.
            layoutParams=LayoutParams(0,LayoutParams.WRAP_CONTENT).apply {
                topToBottom=iconView.id
                startToStart=LayoutParams.PARENT_ID
                endToEnd=LayoutParams.PARENT_ID
                topMargin= ScreenMetrics.dpToPx(context,29f)
            }
            this@SoulMBTIMultiItemLayout.mbti?.let {
                // Inside apply the innermost receiver wins, so this sets barView's mbti, not the
                // layout's.
                mbti=it
            }
            addView(this)
        }
    }

    /**
     *  仅保留 bar
     */
    fun arrangeViews(){
        // Only the hint and the strip are passed; the title and the bar are not touched.
        invisibleAll(hintView,iconView)
    }
}
