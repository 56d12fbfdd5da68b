/*
 * Draws a horizontally scrollable row of tabs, each a title followed by a count, and keeps it in
 * step with a ViewPager2. setTabs measures every tab once at base text sizes into titleBounds and
 * countBounds. The pager's scroll callback, taps and setCurrentTab all go through scrollToTab,
 * which turns a page position and fraction into selectedIndex, targetIndex, width extras and an
 * indicator centre, then scrolls the strip. onDraw lays the text out from those bounds, shifted by
 * the extras: in the default mode the current and next titles grow, fade and carry a rounded
 * indicator, while in fromChatPreview mode only their colours cross-fade. Drags and flings scroll
 * the strip through the clamping scrollTo and setScrollX overrides, and a tap selects a page.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.Scroller
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.zendator.galnoto.R
import com.zendator.galnoto.post.beans.PostsTabInfo
import com.zendator.galnoto.tools.ColorUtils
import app.util2.DensityUtils
import app.gesture.fling.FlingGestureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.util.RateLimiter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PostsTablePagerStrip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), CoroutineScope by MainScope() {

    /**
     * In the layout editor preview, fixed pixel values replace the density conversions for this
     * and the other sizes.
     */
    private val indicatorWidth: Float = if (!isInEditMode) DensityUtils.toPixelFloat(14) else 42F
    private val indicatorHeight: Float = if (!isInEditMode) DensityUtils.toPixelFloat(3) else 9F
    private var tabPadding: Int = if (!isInEditMode) DensityUtils.toPixelInt(10) else 30
    private var tabSpacing: Int = tabPadding
    private val titleCountGap: Int = if (!isInEditMode) DensityUtils.toPixelInt(2) else 6
    private val selectedTitleSize: Float = if (!isInEditMode) DensityUtils.toPixelFloat(17) else 51F
    private var titleSize: Float = if (!isInEditMode) DensityUtils.toPixelFloat(15) else 45F
    private val selectedCountSize: Float = if (!isInEditMode) DensityUtils.toPixelFloat(10) else 30F
    private var countSize: Float = if (!isInEditMode) DensityUtils.toPixelFloat(8) else 24F
    /**
     * Left and right x of each title and count at base sizes, in content coordinates without
     * paddingLeft, which is added when drawing and hit-testing; index i matches tabs[i].
     */
    private val titleBounds = mutableListOf<Pair<Float, Float>>()
    private val countBounds = mutableListOf<Pair<Float, Float>>()
    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val countPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tabs = mutableListOf<PostsTabInfo>()
    private val scroller: Scroller = Scroller(context)
    private val indicatorColor: Int = ContextCompat.getColor(context, R.color.mocha)
    private val indicatorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRadius: Float = if (!isInEditMode) DensityUtils.toPixelFloat(2) else 6F

    @ColorInt
    private var selectedColor: Int = if (!isInEditMode) ContextCompat.getColor(context, R.color.sky) else Color.WHITE

    @ColorInt
    private var unselectedColor: Int = if (!isInEditMode) ContextCompat.getColor(context, R.color.graySteel) else Color.BLACK

    /**
     * When set to true, switches to smaller preview text sizes and wider spacing and applies them
     * to the paints; setting false changes nothing. Bounds already built by setTabs are not
     * re-measured here, so only later setTabs calls lay tabs out with the new sizes.
     */
    var fromChatPreview: Boolean = false
        set(value) {
            field = value
            if (value) {
                titleSize = DensityUtils.toPixelDensity(14)
                countSize = DensityUtils.toPixelDensity(9)
                tabSpacing = DensityUtils.toPixelInt(16)
                tabPadding = tabSpacing
                // Puts the count baseline one count ascent below the top padding, so the count's
                // top lines up with the title's top instead of sharing its baseline; for example a
                // title ascent of 18 and a count ascent of 11 give an offset of -7.
                countBaselineOffset = -countPaint.fontMetricsInt.ascent - titleBaseline
                titlePaint.textSize = titleSize
                countPaint.textSize = countSize
            }
        }

    /**
     * Set together with tabs in setTabs; loops use it as the number of entries in tabs and in both
     * bounds lists.
     */
    private var tabCount = 0
    private var contentWidth = 0F
    /**
     * Horizontal centre of the indicator in content coordinates without paddingLeft, recomputed by
     * scrollToTab.
     */
    private var indicatorCenter = 0F
    /**
     * Fraction from 0 to 1 of the way from selectedIndex to targetIndex, as reported by the pager.
     */
    private var scrollOffset = 0F
    private var selectedIndex = 0
    /**
     * Equals selectedIndex when the offset is 0, otherwise the next index.
     */
    private var targetIndex = 0
    private var viewPager: ViewPager2? = null
    /**
     * How much wider the current and next titles are drawn than their measured base widths; tabs
     * to their right are shifted by these amounts. Only default mode updates them, and they start
     * at 0.
     */
    private var selectedTextExtra = 0F
    private var nextTextExtra = 0F
    /**
     * downX is where the current touch went down and is also the tap position; lastX is the
     * previous move's x, used for scroll deltas.
     */
    private var downX = 0F
    private var lastX = 0F
    private var dragging = false
    /**
     * Called with true once a touch moves far enough to start a drag, and with false when that
     * drag lifts or the gesture is cancelled.
     */
    var dragStateChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Zero unless preview mode is on; added to the title baseline to get the count baseline.
     */
    private var countBaselineOffset: Int = 0
    /**
     * Distance from the top padding to the title baseline, taken from the title ascent at the
     * selected title size.
     */
    private var titleBaseline: Int = 0
    private var gestureDetector: GestureDetector? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.PostsTablePagerStrip)
            // Goes through the setter, which at this point still sees titleBaseline as 0; the
            // offset is recomputed at the end of init once the baseline is known.
            fromChatPreview = a.getBoolean(R.styleable.PostsTablePagerStrip_fromChatPreview, false)
            selectedColor =
                a.getColor(R.styleable.PostsTablePagerStrip_selectedColor, selectedColor)
            unselectedColor =
                a.getColor(R.styleable.PostsTablePagerStrip_unselectedColor, unselectedColor)
            a.recycle()
        }
        // Repeats the preview sizes with layout-editor fallbacks, since the setter itself does not
        // check isInEditMode.
        if (fromChatPreview) {
            titleSize = if (!isInEditMode) DensityUtils.toPixelDensity(14) else 42F
            countSize = if (!isInEditMode) DensityUtils.toPixelDensity(9) else 27F
            tabPadding = if (!isInEditMode) DensityUtils.toPixelInt(16) else 48
            tabSpacing = tabPadding
        }
        indicatorPaint.color = indicatorColor
        // The baseline below is measured at the largest title size, so an enlarged selected title
        // still fits above it.
        titlePaint.textSize = selectedTitleSize
        titlePaint.color = Color.BLACK
        titlePaint.typeface = Typeface.DEFAULT_BOLD
        countPaint.textSize = countSize
        countPaint.color = Color.BLACK
        titleBaseline = -titlePaint.fontMetricsInt.ascent
        if (fromChatPreview) {
            countBaselineOffset = -countPaint.fontMetricsInt.ascent - titleBaseline
        }
        // Only the fling callback is used here; scrolling during a drag is handled in
        // onTouchEvent.
        gestureDetector =
            GestureDetector(context, FlingGestureListener(::onFling))
    }

    /**
     * Converts a view x to content coordinates with scrollX and tests each tab's span, from its
     * title left minus tabPadding to its count right plus tabSpacing, using base bounds that
     * ignore the drawn extras. Adjacent spans touch, and the lower index wins at the shared edge;
     * returns -1 when nothing matches. With tabPadding and tabSpacing 10, gap 2, title width 40
     * and count width 8, tab 0 spans 0 to 70 past paddingLeft and the next tab starts at 70.
     */
    private fun tabIndexAt(x: Float): Int {
        val xWithOffset = x + scrollX
        for (i in 0 until tabCount) {
            if (xWithOffset >= paddingLeft + titleBounds[i].first - tabPadding && xWithOffset <= paddingLeft + countBounds[i].second + tabSpacing) {
                return i
            }
        }
        return -1
    }

    private fun selectTabAt(x: Float) {
        // Returns early when RateLimiter.instance refuses the 200 ms acquire, so rapid repeated
        // taps are dropped.
        if (!RateLimiter.instance.tryAcquire(200L)) {return}
        val index = tabIndexAt(x)
        if (index >= 0) {
            // With no pager attached, currentItem falls back to -1, so no tab index equals it.
            val currentItem = viewPager?.currentItem ?: -1
            if (currentItem == index) return

            try {
                // A neighbouring page is reached with a smooth pager scroll, whose callbacks move
                // the strip; a farther page is set without animation and the strip is jumped to it
                // directly with scrollToTab.
                viewPager?.setCurrentItem(index, abs(currentItem - index) == 1)
                if (abs(currentItem - index) != 1) scrollToTab(index, 0F)
             } catch (e: Exception) {e.printStackTrace() }
        }
    }

    /**
     * The x velocity is negated because a finger moving right must reduce scrollX. The fling's x
     * is bounded to 0..contentWidth - width and y is pinned to 0; computeScroll then plays it
     * frame by frame.
     */
    private fun onFling(velocityX: Float, velocityY: Float) {
        scroller.fling(
            scrollX, 0,
            -velocityX.toInt(), velocityY.toInt(),
            0, max(0, contentWidth.toInt() - width), 0, 0
        )
    }

    /**
     * Records which tabs are involved, measures the width extras, moves the indicator and scrolls
     * so it stays in view, then requests a redraw.
     */
    private fun scrollToTab(position: Int, positionOffset: Float) {
        selectedIndex = position
        targetIndex = if (positionOffset == 0F) position else position + 1
        this.scrollOffset = positionOffset
        if (!fromChatPreview) {
            // Extra widths of the enlarged current and next titles compared to their measured bounds
            titlePaint.textSize =
                titleSize +
                        (1 - scrollOffset) * (selectedTitleSize - titleSize)
            countPaint.textSize =
                countSize +
                        (1 - scrollOffset) * (selectedCountSize - countSize)
            // Measured at the same size onDraw uses for the current title. For example, a base
            // width of 40 drawn 45 wide at selectedTitleSize gives an extra of 5 at offset 0,
            // falling to 0 at offset 1.
            selectedTextExtra =
                (titlePaint.measureText(tabs[selectedIndex].theme)
                        - (this.titleBounds[selectedIndex].second
                        - this.titleBounds[selectedIndex].first)
                        )
            titlePaint.textSize =
                titleSize +
                        scrollOffset * (selectedTitleSize - titleSize)
            countPaint.textSize =
                countSize +
                        scrollOffset * (selectedCountSize - countSize)
            // The next title uses the opposite ramp; at offset 0 it is measured at titleSize, like
            // setTabs, so nextTextExtra is 0.
            nextTextExtra =
                (titlePaint.measureText(tabs[targetIndex].theme)
                        - (this.titleBounds[targetIndex].second
                        - this.titleBounds[targetIndex].first)
                        )
        }
        // Middle of the current tab from title left to count right, widened by its own extra.
        indicatorCenter =
            (titleBounds[selectedIndex].first
                    + countBounds[selectedIndex].second
                    + selectedTextExtra
                    ) / 2
        // While the pager is between pages, the centre slides linearly toward the next tab's
        // centre, whose edges are shifted by the extras of the titles drawn before them. A current
        // tab at 10..60, a next tab at 80..120, both extras 2 and offset 0.5 give centres 36 and
        // 103 and an indicator at 69.5.
        if (positionOffset > 0 && selectedIndex + 1 < tabCount) {
            val nextTabCenter =
                (this.titleBounds[selectedIndex + 1].first
                        + selectedTextExtra
                        + countBounds[selectedIndex + +1].second
                        + selectedTextExtra
                        + nextTextExtra
                        ) / 2
            indicatorCenter += (nextTabCenter - indicatorCenter) * positionOffset
        }
        when {
            // Keeps the indicator centered unless it is within half a width of either end.
            indicatorCenter < width / 2F -> scrollX = 0
            // Near the right end scrollX becomes contentWidth - width; otherwise it is the centre
            // minus half the width, truncated, so width 100, contentWidth 300 and centre 69.5 give
            // 19. These assignments pass through the clamping setScrollX override.
            contentWidth - indicatorCenter < width / 2F -> scrollX = -(width - contentWidth).toInt()
            else -> scrollX = -(width / 2F - indicatorCenter).toInt()
        }
        invalidate()
    }

    /**
     * Applies each frame's fling position through the clamping scrollTo and keeps posting redraws
     * until the scroller finishes.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidate()
        }
    }

    /**
     * Jumps straight to a tab with offset 0; indices outside the measured tabs are ignored, so
     * nothing happens before setTabs.
     */
    fun setCurrentTab(index: Int) {
        if (titleBounds.size > index && index >= 0) {
            scrollToTab(index, 0f)
        }
    }

    /**
     * Lays every tab out end to end at base sizes: tabPadding before the title, titleCountGap
     * between title and count, and tabSpacing after the count. contentWidth ends as that sum plus
     * horizontal padding, and requestLayout lets onMeasure use it. With tabPadding and tabSpacing
     * 10, gap 2, title width 40 and count width 8, the first tab gets its title at 10..50, its
     * count at 52..60, and adds 70.
     */
    fun setTabs(tabs: List<PostsTabInfo>) {
        titleBounds.clear()
        countBounds.clear()
        tabCount = tabs.size
        this.tabs.clear()
        this.tabs.addAll(tabs)
        contentWidth = 0F
        for (tab in tabs) {
            // Reset on every pass because scrollToTab and onDraw leave the paints at interpolated
            // sizes.
            titlePaint.textSize = titleSize
            countPaint.textSize = countSize
            val titleWidth = titlePaint.measureText(tab.theme)
            val countWidth = countPaint.measureText(tab.count.toString())
            val left = contentWidth + tabPadding
            val right = left + titleWidth
            val countLeft = right + titleCountGap
            val countRight = countLeft + countWidth
            contentWidth += (tabPadding + titleWidth + titleCountGap + countWidth + tabSpacing)
            titleBounds.add(Pair(left, right))
            countBounds.add(Pair(countLeft, countRight))
        }
        contentWidth += paddingLeft + paddingRight
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setTabs supplies tabs.
        if (tabCount <= 0) {
            return
        }
        if (fromChatPreview) {
            for (x in 0 until tabCount) {
                val tab = tabs[x]
                when {
                    x == selectedIndex -> {
                        // The current tab blends selectedColor and unselectedColor by scrollOffset
                        // while the target uses 1 - scrollOffset, so the two tabs trade colours as
                        // the page scroll runs.
                        val color = ColorUtils.getColorChange(
                            selectedColor,
                            unselectedColor,
                            scrollOffset
                        )
                        titlePaint.color = color
                        countPaint.color = color
                        canvas?.drawText(
                            tab.theme,
                            paddingLeft + titleBounds[x].first,
                            paddingTop + titleBaseline.toFloat(),
                            titlePaint
                        )
                        // The count uses its own raised baseline from countBaselineOffset rather
                        // than the title's.
                        canvas?.drawText(
                            tab.count.toString(),
                            paddingLeft + countBounds[x].first,
                            paddingTop + titleBaseline + countBaselineOffset.toFloat(),
                            countPaint
                        )
                    }
                    x == targetIndex -> {
                        val color = ColorUtils.getColorChange(
                            selectedColor,
                            unselectedColor,
                            1 - scrollOffset
                        )
                        titlePaint.color = color
                        countPaint.color = color
                        canvas?.drawText(
                            tab.theme,
                            paddingLeft + titleBounds[x].first,
                            paddingTop + titleBaseline.toFloat(),
                            titlePaint
                        )
                        canvas?.drawText(
                            tab.count.toString(),
                            paddingLeft + countBounds[x].first,
                            paddingTop + titleBaseline + countBaselineOffset.toFloat(),
                            countPaint
                        )
                    }
                    else -> {
                        titlePaint.color = unselectedColor
                        countPaint.color = unselectedColor
                        when {
                            x > targetIndex -> {
                                canvas?.drawText(
                                    tab.theme,
                                    paddingLeft + titleBounds[x].first,
                                    paddingTop + titleBaseline.toFloat(),
                                    titlePaint
                                )
                                canvas?.drawText(
                                    tab.count.toString(),
                                    paddingLeft + countBounds[x].first + selectedTextExtra,
                                    paddingTop + titleBaseline + countBaselineOffset.toFloat(),
                                    countPaint
                                )
                            }
                            else -> {
                                canvas?.drawText(
                                    tab.theme,
                                    paddingLeft + titleBounds[x].first,
                                    paddingTop + titleBaseline.toFloat(),
                                    titlePaint
                                )
                                canvas?.drawText(
                                    tab.count.toString(),
                                    paddingLeft + countBounds[x].first,
                                    paddingTop + titleBaseline + countBaselineOffset.toFloat(),
                                    countPaint
                                )
                            }
                        }
                    }
                }
            }
        } else {
            for (x in 0 until tabCount) {
                val tab = tabs[x]
                when {
                    x == selectedIndex -> {
                        // Alpha falls from 255 at offset 0 to 102 at offset 1, matching the 102
                        // used for other tabs. The size ramp matches scrollToTab, so the drawn
                        // widths agree with the measured extras.
                        val alpha = (255 * ((1 - scrollOffset) * 0.6f + 0.4f)).toInt()
                        titlePaint.alpha = alpha
                        titlePaint.textSize =
                            titleSize +
                                    (1 - scrollOffset) * (selectedTitleSize - titleSize)
                        countPaint.alpha = alpha
                        countPaint.textSize =
                            countSize +
                                    (1 - scrollOffset) * (selectedCountSize - countSize)
                        canvas?.drawText(
                            tab.theme,
                            paddingLeft + titleBounds[x].first,
                            paddingTop + titleBaseline.toFloat(),
                            titlePaint
                        )
                        canvas?.drawText(
                            tab.count.toString(),
                            paddingLeft + countBounds[x].first + selectedTextExtra,
                            paddingTop + titleBaseline.toFloat(),
                            countPaint
                        )
                    }
                    x == targetIndex -> {
                        // The target runs both ramps the other way and is pushed right by the
                        // current tab's extra; its count is also pushed by its own extra.
                        val alpha = (255 * (scrollOffset * 0.6f + 0.4f)).toInt()
                        titlePaint.alpha = alpha
                        titlePaint.textSize =
                            titleSize + scrollOffset * (selectedTitleSize - titleSize)
                        countPaint.alpha = alpha
                        countPaint.textSize =
                            countSize + scrollOffset * (selectedCountSize - countSize)
                        canvas?.drawText(
                            tab.theme,
                            paddingLeft + titleBounds[x].first + selectedTextExtra,
                            paddingTop + titleBaseline.toFloat(),
                            titlePaint
                        )
                        canvas?.drawText(
                            tab.count.toString(),
                            paddingLeft + countBounds[x].first + selectedTextExtra + nextTextExtra,
                            paddingTop + titleBaseline.toFloat(),
                            countPaint
                        )
                    }
                    else -> {
                        titlePaint.alpha = 102
                        countPaint.alpha = 102
                        titlePaint.textSize = titleSize
                        countPaint.textSize = countSize
                        when {
                            // Tabs past the target move right by both extras so they clear the
                            // enlarged titles; tabs before the current one keep their measured
                            // positions.
                            x > targetIndex -> {
                                canvas?.drawText(
                                    tab.theme,
                                    paddingLeft + titleBounds[x].first + selectedTextExtra + nextTextExtra,
                                    paddingTop + titleBaseline.toFloat(),
                                    titlePaint
                                )
                                canvas?.drawText(
                                    tab.count.toString(),
                                    paddingLeft + countBounds[x].first + selectedTextExtra + nextTextExtra,
                                    paddingTop + titleBaseline.toFloat(),
                                    countPaint
                                )
                            }
                            else -> {
                                canvas?.drawText(
                                    tab.theme,
                                    paddingLeft + titleBounds[x].first,
                                    paddingTop + titleBaseline.toFloat(),
                                    titlePaint
                                )
                                canvas?.drawText(
                                    tab.count.toString(),
                                    paddingLeft + countBounds[x].first,
                                    paddingTop + titleBaseline.toFloat(),
                                    countPaint
                                )
                            }
                        }
                    }
                }

                // A rounded bar indicatorHeight tall resting on the bottom padding, centred on
                // indicatorCenter plus paddingLeft.
                canvas?.drawRoundRect(
                    paddingLeft + indicatorCenter - indicatorWidth / 2,
                    height - paddingBottom - indicatorHeight,
                    paddingLeft + indicatorCenter + indicatorWidth / 2,
                    height - paddingBottom.toFloat(),
                    indicatorRadius,
                    indicatorRadius,
                    indicatorPaint
                )
            }
        }
    }

    /**
     * Height fits the title at its largest ascent plus the indicator bar; preview mode also adds
     * the count line's height below its raised baseline. Width follows contentWidth. For each
     * dimension, AT_MOST takes the smaller of need and limit, EXACTLY takes the limit, and any
     * other mode takes the need.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        val widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)
        val heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)

        val countHeight = countPaint.fontMetricsInt.run { bottom - top }
        val minHeightMeasured = if (fromChatPreview) {
            paddingTop + titleBaseline + countBaselineOffset + countHeight + indicatorHeight + paddingBottom
        } else {
            paddingTop + titleBaseline + indicatorHeight + paddingBottom
        }

        height = when (heightSpecMode) {
            MeasureSpec.AT_MOST -> {
                min(minHeightMeasured.toInt(), height)
            }
            MeasureSpec.EXACTLY -> {
                height.toInt()
            }
            else -> {
                minHeightMeasured.toInt()
            }
        }
        width = when (widthSpecMode) {
            MeasureSpec.AT_MOST -> {
                min(contentWidth.toInt(), width)
            }
            MeasureSpec.EXACTLY -> {
                width.toInt()
            }
            else -> {
                contentWidth.toInt()
            }
        }
        setMeasuredDimension(width.toInt(), height)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event reaches the gesture detector first so flings are caught; returning true at
        // the end keeps the rest of the gesture in this view.
        gestureDetector?.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch stops any fling still running.
                if (!scroller.isFinished) scroller.abortAnimation()

                downX = event.x
                lastX = downX
                dragging = false
                // Asks the parent not to intercept, so the strip can own a horizontal drag.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag starts after more than 10 raw pixels of horizontal travel. If the finger
                // moves right while the strip is already at scrollX 0, the strip cannot scroll
                // further, so the parent is allowed to take the gesture.
                if (!dragging && abs(event.x - downX) > 10) {
                    if (event.x > downX && scrollX == 0) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }

                    dragging = true
                    dragStateChangeListener?.invoke(true)
                }

                if (dragging) {
                    if (event.x > lastX && scrollX == 0) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }

                    // Scrolls by the finger's movement since the last event; scrollBy goes through
                    // the clamping scrollTo.
                    scrollBy((lastX - event.x).toInt(), 0)
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    // A touch that never became a drag counts as a tap at its down position.
                    selectTabAt(downX)
                } else {
                    dragStateChangeListener?.invoke(false)
                }

                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                dragStateChangeListener?.invoke(false)
            }
        }

        return true
    }

    /**
     * Clamps every scroll to 0..contentWidth - width, pinning to 0 when the content fits; with
     * width 100 and contentWidth 300, a request for 250 becomes 200 and -5 becomes 0.
     */
    override fun scrollTo(x: Int, y: Int) {
        if (x < 0 || width >= contentWidth) {
            super.scrollTo(0, y)
        } else if ((contentWidth > width) && x > contentWidth - width) {
            super.scrollTo((contentWidth - width).toInt(), y)
        } else {
            super.scrollTo(x, y)
        }
    }

    /**
     * Applies the same clamp to direct scrollX assignments, such as those in scrollToTab.
     */
    override fun setScrollX(value: Int) {
        if (value < 0 || width >= contentWidth) {
            super.setScrollX(0)
        } else if ((contentWidth > width) && value > contentWidth - width) {
            super.setScrollX((contentWidth - width).toInt())
        } else {
            super.setScrollX(value)
        }
    }

    /**
     * Keeps the pager for taps and registers a callback that feeds every scroll step into
     * scrollToTab.
     */
    fun setUpWithViewPager(v: ViewPager2?) {
        viewPager = v
        v?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Scroll reports for positions without measured tabs, including any that arrive
                // before setTabs, are ignored.
                if (titleBounds.size > position) {
                    scrollToTab(position, positionOffset)
                }
            }
        })
    }
}
