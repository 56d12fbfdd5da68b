/*
 * Shows a horizontally scrolling row of text tabs, one per page of a ViewPager, with a short
 * rounded indicator line under the selected tab that slides between tabs as pages scroll.
 * setupWithViewPager builds a TextView for each adapter page title, puts them in an inner
 * LinearLayout and registers an internal page listener. Page callbacks update currentPosition and
 * positionOffset, scroll the strip and trigger onDraw, which places the indicator. Tab clicks and
 * onPageSelected share previousPosition to move the selected text color from the old tab to the
 * new one. Page events are also forwarded to delegatePageListener.
 */
package com.zendator.library.views.pager

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zendator.library.R
import app.util.ScreenMetrics

class PagerSlidingTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    HorizontalScrollView(context, attrs, defStyle) {
    /**
     * Stays null until setupWithViewPager runs; without it, tab clicks only repaint the strip.
     */
    private var viewPager: ViewPager? = null
    private var tabCount = 0
    private var currentPosition = 0
    /**
     * The tab that last received the selected color, so the next selection can give it back the
     * unselected color.
     */
    private var previousPosition = 0
    /**
     * Fraction of the scroll from currentPosition toward the next page, taken from onPageScrolled
     * and used to slide the indicator.
     */
    private var positionOffset = 0f

    /**
     * These three values start in dp and are converted to pixels in init before any drawing.
     */
    private var indicatorHeight = 4
    private var indicatorWidth = 13
    private var bottomPadding = 4

    private val internalPageListener = TabPageChangeListener()
    /**
     * Width 0 with weight 1 splits the container width evenly among tabs; this one instance is
     * shared by every tab that has no layout params of its own.
     */
    private val tabLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

    private var unselectedTextColor = context.getColor(R.color.library_text_title)
    private var selectedTextColor = Color.parseColor("#5E48EE")
    private var indicatorColor = Color.parseColor("#5E48EE")

    private val indicatorRect = RectF()
    var delegatePageListener: ViewPager.OnPageChangeListener? = null
    /**
     * The tab index comes from the tag set in addTabs. With a pager attached, setting currentItem
     * makes the pager's callbacks move and redraw the indicator; without one, invalidate redraws
     * it directly.
     */
    private val tabClickListener = View.OnClickListener {
        val position = it.tag as Int
        tabs[previousPosition].setTextColor(unselectedTextColor)
        currentPosition = position
        tabs[position].setTextColor(selectedTextColor)
        if (viewPager != null) {
            viewPager?.currentItem = position
        } else {
            invalidate()
        }
        previousPosition = currentPosition
    }

    private val tabsContainer: LinearLayout
    private val tabs = mutableListOf<TextView>()
    private val indicatorPaint: Paint

    /**
     * Pixels kept between the left edge of the strip and the center of the tab scrolled to.
     */
    private var scrollOffset = 100
    private var scrollTarget = 0

    init {
        // Stretches the tab container to the strip's width so the weighted tabs fill it when they
        // are narrower than the screen.
        isFillViewport = true
        setWillNotDraw(false)
        indicatorHeight = ScreenMetrics.dpToPx(context, indicatorHeight.toFloat())
        bottomPadding = ScreenMetrics.dpToPx(context, bottomPadding.toFloat())
        indicatorWidth = ScreenMetrics.dpToPx(context, indicatorWidth.toFloat())
        // Attribute colors override the defaults, and the indicator always takes the selected text
        // color; the typed array is recycled once it has been read.
        context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip).also {
            unselectedTextColor =
                it.getColor(R.styleable.PagerSlidingTabStrip_tab_unSelectColor, unselectedTextColor)
            selectedTextColor =
                it.getColor(R.styleable.PagerSlidingTabStrip_tab_selectColor, selectedTextColor)
            indicatorColor = selectedTextColor
            it.recycle()
        }
        tabsContainer = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        addView(tabsContainer)

        indicatorPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    // Tab click callbacks are not supported; the listener is ignored.
    fun setOnTabClickListener(onTabClickListener: OnTabClickListener?) {
    }

    fun getOnTabClickListener(): OnTabClickListener? {
        return null
    }

    /**
     * tabCount is the array length, but null entries are skipped while keeping their index as the
     * tag, so later entries keep their page positions.
     */
    private fun addTabs(views: Array<TextView?>) {
        tabsContainer.removeAllViews()
        tabs.clear()
        tabCount = views.size
        for (i in 0 until tabCount) {
            val view = views.getOrNull(i) ?: continue
            view.setOnClickListener(tabClickListener)
            view.tag = i
            // A view that already has layout params keeps them instead of the shared equal-width
            // params.
            val lp = if (view.layoutParams == null) tabLayoutParams else view.layoutParams
            tabsContainer.addView(view, lp)
            tabs.add(view)
        }
        tabs[currentPosition].setTextColor(selectedTextColor)
        // Tab positions are unknown until layout, so the first scroll to the current tab waits for
        // a global layout pass; the listener removes itself so this happens once.
        this.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                currentPosition = if (viewPager != null) {
                    viewPager?.currentItem ?: 0
                } else {
                    0
                }
                scrollToTab(currentPosition, 0)
                getOnTabClickListener()
            }
        })
    }

    /**
     * Each page title becomes a centered, single-line, bold 15sp TextView in the unselected color.
     */
    private fun setTabsFromPagerAdapter(adapter: PagerAdapter) {
        val count = adapter.count
        if (count <= 0) return
        val views = arrayOfNulls<TextView>(count)
        for (i in 0 until count) {
            val tv = TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                textSize = 15.0f
                setLetterSpacing(0.06f)
                paint.isFakeBoldText = true
                setSingleLine(true)
                setTextColor(unselectedTextColor)
            }
            views[i] = tv
        }
        if (count == 0) {
            return
        }
        addTabs(views)
    }

    fun getTab(index: Int): TextView {
        return tabs[index]
    }

    /**
     * Returns the tab's bounds in window coordinates, or null when the index is out of range, the
     * tab has no size yet, or its left or top is not positive.
     */
    fun getTabRect(index: Int): RectF? {
        if (index < tabs.size) {
            val view = getTab(index)
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] > 0 && location[1] > 0 && view.width > 0 && view.height > 0) {
                return RectF(
                    location[0].toFloat(),
                    location[1].toFloat(),
                    (location[0] + view.width).toFloat(),
                    (location[1] + view.height).toFloat()
                )
            }
        }
        return null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabCount == 0) {
            return
        }

        val height = height

        // draw indicator line
        indicatorPaint.color = indicatorColor

        // default: line below current tab
        val currentTab = tabs[currentPosition]
        // Centers the indicator under the tab; e.g. left 200, width 300, indicatorWidth 39 gives
        // 200 + 150 - 19 = 331, and a right edge of 370.
        var lineLeft = (currentTab.left + currentTab.width / 2 - indicatorWidth / 2).toFloat()
        var lineRight = lineLeft + indicatorWidth
        // if there is an offset, start interpolating left and right coordinates between current
        // and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            val nextTab = tabs[currentPosition + 1]
            val nextTabLeft = (nextTab.left + nextTab.width / 2
                    - indicatorWidth / 2).toFloat()
            val nextTabRight = nextTabLeft + indicatorWidth
            lineLeft = positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft
            lineRight = positionOffset * nextTabRight + (1f - positionOffset) * lineRight
        }
        // Sets left, top, right and bottom; the line sits bottomPadding above the strip's bottom
        // edge, and a corner radius of half its height gives it round ends.
        indicatorRect[lineLeft, (height - bottomPadding - indicatorHeight).toFloat(), lineRight] =
            (height - bottomPadding).toFloat()
        canvas.drawRoundRect(
            indicatorRect,
            indicatorHeight / 2.toFloat(),
            indicatorHeight / 2.toFloat(),
            indicatorPaint
        )
    }

    /**
     * Only the selected position is restored, and the relayout redraws the strip with it.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentPosition = savedState.selectedPosition
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.selectedPosition = currentPosition
        return savedState
    }

    /**
     * positionOffset here is a pixel offset, not a fraction. For tab 0 with no offset the strip is
     * not scrolled. E.g. tab left 400, width 200, offset 0 and scrollOffset 100 gives scrollTo(400
     * + 100 + 0 - 100) = scrollTo(400).
     */
    fun scrollToTab(tabPosition: Int, positionOffset: Int) {
        val tabCount = tabCount
        if (tabCount == 0) {
            return
        }
        val newScrollX = tabs[tabPosition].left + tabs[tabPosition].measuredWidth / 2 + positionOffset
        if (tabPosition > 0 || positionOffset > 0) {
            scrollTarget = newScrollX - scrollOffset
            scrollTo(scrollTarget, 0)
        }
    }

    private inner class TabPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the pager settles, the strip snaps to the final page with no pixel offset.
                scrollToTab(viewPager!!.currentItem, 0)
            }
            if (delegatePageListener != null) {
                delegatePageListener?.onPageScrollStateChanged(state)
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPosition = position
            this@PagerSlidingTabStrip.positionOffset = positionOffset
            // The scroll moves by the fraction of the current tab's width, plus the same fraction
            // of half the width difference to the neighbor. E.g. width 200, next 300, offset 0.5
            // gives 100 + (50 * 0.5) = 125.
            var newScrollX = (tabs[position].measuredWidth * positionOffset).toInt()
            if (positionOffset > 0f) {
                if (position + 1 < tabsContainer.childCount) {
                    val difference = (tabs[position + 1].measuredWidth - tabs[position].measuredWidth) / 2
                    newScrollX += (difference * positionOffset).toInt()
                }
            } else if (positionOffset < 0f) {
                if (position - 1 >= 0) {
                    val difference = (tabs[position - 1].measuredWidth - tabs[position].measuredWidth) / 2
                    newScrollX += (difference * positionOffset).toInt()
                }
            }
            scrollToTab(position, newScrollX)
            invalidate()
            if (delegatePageListener != null) {
                delegatePageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }

        /**
         * The delegate is notified before the tab colors change.
         */
        override fun onPageSelected(position: Int) {
            if (delegatePageListener != null) {
                delegatePageListener?.onPageSelected(position)
            }
            // On page 0, tab 0 is colored selected and tab 1 unselected.
            if (position == 0) {
                getTab(0).setTextColor(selectedTextColor)
                getTab(1).setTextColor(unselectedTextColor)
            }
            if (position != viewPager!!.currentItem) {
                getTab(position).setTextColor(selectedTextColor)
            }
            // Gives the new tab the selected color and the previous one the unselected color, then
            // records the new tab as previous.
            if (position != previousPosition) {
                getTab(position).setTextColor(selectedTextColor)
                if (previousPosition != -1) {
                    getTab(previousPosition).setTextColor(unselectedTextColor)
                }
                previousPosition = position
            }
        }
    }

    /**
     * Sets the color of the indicator.
     */
    fun setIndicatorColor(indicatorColorValue: Int) {
        indicatorColor = indicatorColorValue
        invalidate()
    }

    /**
     * Sets the color of the indicator from a color resource.
     */
    fun setIndicatorColorResource(resId: Int) {
        indicatorColor = ContextCompat.getColor(context, resId)
        invalidate()
    }

    fun getIndicatorColor(): Int {
        return indicatorColor
    }

    fun getScrollOffset(): Int {
        return scrollOffset
    }

    fun setScrollOffset(scrollOffset: Int) {
        this.scrollOffset = scrollOffset
        invalidate()
    }

    /**
     * The pager is stored even when its adapter is missing or empty; in that case no tabs are
     * built and no listener is registered.
     */
    fun setupWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        val adapter = viewPager.adapter
        if (adapter == null || adapter.count <= 0) {
            return
        }

        setTabsFromPagerAdapter(adapter)
        // Removing before adding keeps the internal listener from being registered twice when this
        // method is called again.
        viewPager.removeOnPageChangeListener(internalPageListener)
        viewPager.addOnPageChangeListener(internalPageListener)
        currentPosition = viewPager.currentItem
        val tab: TextView = getTab(currentPosition)
        tab.setTextColor(selectedTextColor)
        scrollToTab(currentPosition, 0)
    }

    /**
     * Holds only the selected tab index on top of the parent view state; the fields are read in
     * the same order they are written.
     */
    class SavedState : BaseSavedState {
        var selectedPosition = 0

        constructor(superState: Parcelable?) : super(superState)

        private constructor(`in`: Parcel) : super(`in`) {
            selectedPosition = `in`.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(selectedPosition)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    interface OnTabClickListener

    companion object
}
