/*
 * Builds a RelativeLayout in code that stacks a title, a divider, an optional description and a
 * distribution bar. An empty-state icon with overlaid hint text shares the bar's slot. The init
 * block runs while description and distribution are still null, so the description starts hidden
 * and the bar starts with no data. bindData then stores the values and shows either the bar or the
 * empty state.
 */
package com.zendator.galnoto.user.privatra.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.util.ScreenMetrics

class SoulDistributionItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr)  {

    /**
     * Created at construction and added in init. The empty-state views start GONE.
     */
    private val barView = SoulDistributionBarView(context)
    private val emptyIcon = ImageView(context)
    private var emptyText = TextView(context)
    private lateinit var descriptionView: TextView
    /**
     * These hold the values from the last bindData call. init reads them while they are still
     * null.
     */
    private var description:String? = null
    private var distribution:IntArray? = null


    init {
        TextView(context).also { titleView ->
            titleView.id = View.generateViewId()
            titleView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            titleView.setTextSize(14f)
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_909599 ))
            titleView.text = GalnoToApplication.getInstance().getString(R.string.distribute)
            addView(titleView)

            View(context).also { view ->
                view.id = View.generateViewId()
                // The divider's width, height and top margin come from dimension resources, and it
                // is placed below the title.
                LayoutParams(GalnoToApplication.getInstance().resources.getDimension(R.dimen.w_101).toInt(), GalnoToApplication.getInstance().resources.getDimension(R.dimen.w_5).toInt()).also { layoutParams ->
                    layoutParams.topMargin = GalnoToApplication.getInstance().resources.getDimension(R.dimen.w_15).toInt()
                    layoutParams.addRule(BELOW, titleView.id)
                    view.layoutParams = layoutParams
                }
                view.setBackgroundResource(R.drawable.shape_split_divider)
                addView(view)

                descriptionView = TextView(context)
                descriptionView.id = View.generateViewId()
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { barLayoutParams ->
                    barLayoutParams.addRule(BELOW, view.id)
                    barLayoutParams.topMargin = ScreenMetrics.dpToPx(context, 24f)
                    descriptionView.layoutParams = barLayoutParams
                }
                descriptionView.text = description
                descriptionView.setTextColor(Color.parseColor("#8E9AE1"))
                descriptionView.textSize = 14f
                addView(descriptionView)
                // At construction description is null, so this always starts GONE.
                descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE

                barView.id = View.generateViewId()
                // The bar and the empty icon use the same rule and margin, so they fill one slot.
                // bindData keeps only one of them visible.
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { barLayoutParams ->
                    barLayoutParams.addRule(BELOW, descriptionView.id)
                    barLayoutParams.topMargin = ScreenMetrics.dpToPx(context, 28f)
                    barView.layoutParams = barLayoutParams
                }
                // The distribution is still null during init, so nothing is assigned here.
                distribution?.let {
                    barView.distribution = it
                }
                addView(barView)



                emptyIcon.id = View.generateViewId()
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).also { barLayoutParams ->
                    barLayoutParams.addRule(BELOW, descriptionView.id)
                    barLayoutParams.topMargin = ScreenMetrics.dpToPx(context, 28f)
                    emptyIcon.layoutParams = barLayoutParams
                }
                emptyIcon.setImageResource(R.drawable.ic_empty_distribution)
                emptyIcon.visibility = View.GONE
                addView(emptyIcon)


                emptyText = TextView(context)
                emptyText.id = View.generateViewId()
                // Aligning to the icon's bottom with a 36dp bottom margin places the hint over the
                // lower part of the icon, centred horizontally.
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { barLayoutParams ->
                    barLayoutParams.addRule(ALIGN_BOTTOM, emptyIcon.id)
                    barLayoutParams.addRule(CENTER_HORIZONTAL)
                    barLayoutParams.bottomMargin = ScreenMetrics.dpToPx(context, 36f)
                    emptyText.layoutParams = barLayoutParams
                }
                emptyText.setTextSize(13f)
                emptyText.setTextColor(Color.parseColor("#8E9AE1"))
                ContextCompat.getDrawable(context, R.drawable.ic_refresh_empty_distribution)?.let {
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // minimum size. The same drawable is placed on both the left and the right.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    emptyText.setCompoundDrawables(it, null, it, null)
                    emptyText.compoundDrawablePadding = ScreenMetrics.dpToPx(context, 8f)
                }
                emptyText.visibility = View.GONE
                addView(emptyText)
            }
        }
    }

    /**
     * Passing the array to the bar triggers its remeasure. A null distribution switches to the
     * empty state, with the hint chosen by emptyHint. Any non-null array shows the bar, even one
     * with fewer than four entries. In that case the bar draws nothing and, being wrap_content in
     * height, measures 0 tall.
     */
    fun bindData(description:String?,distribution:IntArray?,emptyHint:Boolean = false){
        this.description = description
        this.distribution = distribution
        barView.distribution = distribution
        descriptionView.text = description
        descriptionView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (distribution == null){
            barView.gone()
            emptyIcon.visible()
            emptyText.visible()
            emptyText.text = GalnoToApplication.getInstance().getString(if (emptyHint) R.string.empty_hint_distribution_self else R.string.empty_hint_distribution)
        }else{
            emptyIcon.gone()
            emptyText.gone()
            barView.visible()
        }
    }
}
