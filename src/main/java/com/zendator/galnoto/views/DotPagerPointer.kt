/*
 * Shows a row of page dots whose opacity follows a ViewPager's scrolling. setupWithViewPager
 * creates one dot per adapter page and routes pager callbacks into the GridItemListener methods.
 * Page scrolls go to onItemMoved, which cross-fades the current and next dot. Scroll-state changes
 * go to onItemRemoved, which clears the cached dot pair. The dot drawable and dimmed alpha come
 * from XML attributes.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.zendator.galnoto.R
import app.util.ScreenMetrics
import app.pager.GridItemListener

/**
 * 滑动页面点的标记
 */
open class DotPagerPointer: LinearLayout, GridItemListener{
    protected var positionView: View?  = null
    protected var nextView: View? = null
    protected val DP_6 = ScreenMetrics.dpToPx(context, 6f)
    protected val DP_4 = ScreenMetrics.dpToPx(context, 4f)
    /**
     * -1 means no dot pair is cached; onItemMoved rebinds whenever the reported position differs.
     */
    protected var startPosition = -1
    protected val vList = mutableListOf<View>()
    private  var dotResId = R.drawable.shape_dot
    private var dimAlpha = 0.2f
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL

        if (attrs != null) {
            val array: TypedArray? = context?.obtainStyledAttributes(attrs, R.styleable.DotPagerPointer)
            // Attribute index 1 is the dot drawable and index 0 is the dimmed alpha; a null
            // context falls back to the defaults.
            dotResId = array?.getResourceId(1, R.drawable.shape_dot) ?: R.drawable.shape_dot
            dimAlpha = array?.getFloat(0, 0.2f)?: 0.2f
            array?.recycle()
        }
    }

    /**
     * page count changed
     * Notice : the caller is responsible for providing the right count while
     * adding/swapping/removing items
     */
    override fun onItemSelected(count: Int) {
        // Appends count new dots after any existing ones, so callers pass only the number still
        // missing.
        repeat(count) { repeat ->
            val lp = LayoutParams(DP_6, DP_6)
            lp.rightMargin = DP_4
            lp.leftMargin = lp.rightMargin
            val imgView = View(context)
            imgView.setBackgroundResource(dotResId)
            imgView.alpha = dimAlpha
            addView(imgView, lp)
            vList.add(imgView)
        }
    }

    override fun onItemSwapped(from: Int, to: Int) {

    }

    /**
     * page scroll state changed
     */
    override fun onItemRemoved(position: Int) {
        // Receives a ViewPager scroll state here. 0 is idle and 1 is dragging, and either one
        // makes the next scroll callback rebind the pair; settling (2) keeps it.
        if (position == 0 || position == 1){
            startPosition = -1
            positionView  = null
            nextView = null
        }
    }

    /**
     * page scrolled
     */
    override fun onItemMoved(position: Int, nextPosition: Int, offset: Float) {
        if (startPosition != position) {
            startPosition = position
            // position must index an existing dot. A next position past the last dot leaves
            // nextView null, so only the current dot fades.
            positionView = vList[startPosition]
            nextView = if (nextPosition >= 0 && nextPosition < vList.size) vList[nextPosition] else  null
        }
        // This is a linear blend between dimAlpha and 1. For example, offset 0.25 with dimAlpha
        // 0.2 gives the current dot 0.8 and the next dot 0.4.
        positionView?.alpha = (1f - offset) * (1f - dimAlpha) + dimAlpha
        nextView?.alpha = offset * (1f - dimAlpha) + dimAlpha
        // 如果切换图片时位置和指示点对不上，强行将当前图片对应的指示点设为选中状态
        if (offset == 0f) {
            val n = vList.size
            for (i in 0 until n) {
                if (i != startPosition && vList[i].alpha != dimAlpha) {
                    vList[i].alpha = dimAlpha
                }
            }
        }
    }

    fun setupWithViewPager(pager: ViewPager) {
        // The adapter count is read here; dots are added when the adapter grows, never removed.
        if(pager.adapter == null) throw IllegalArgumentException("should set adapter first")
        val adapter = pager.adapter
        onItemSelected(adapter!!.count)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val count = pager.adapter?.count ?: 0
                // Tops up the dots before moving, so a newly added page has a dot to fade into.
                if (count > vList.size) onItemSelected(count - vList.size)
                onItemMoved(position, position + 1, positionOffset)
            }
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {onItemRemoved(state)}
        })
    }
}
