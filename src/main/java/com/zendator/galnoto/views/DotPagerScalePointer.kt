/*
 * Draws a row of page-indicator dots inside a horizontal strip that shows at most seven at a time.
 * The selected page gets its own drawable, and the two dots at each edge of the window shrink
 * while more dots lie beyond that edge. The dots are built from a count passed to onItemSelected
 * or from a ViewPager adapter in setUpWithViewPager. Later selection changes arrive through
 * onItemSwapped or the pager's onPageSelected callback. Both handlers share pageCount,
 * currentPage, previousPage and scrollIndex: they swap drawables, then either shift the window one
 * dot with short scale animations or call jumpTo, which resets all dots and lets updateDots place
 * the window again. Both handlers index dotContainer children directly, so the dots must exist
 * before any change arrives.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.pager.GridItemListener
import app.util.ScreenMetrics
import app.view3.whenLaidOut

/**
 * Extends HorizontalScrollView so its single LinearLayout child can be wider than the view and
 * moved with scrollTo and smoothScrollBy. It implements GridItemListener to receive count and
 * selection events.
 */
class DotPagerScalePointer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr), GridItemListener {
    // Member variables
    private var pageCount: Int = 0
    /**
     * Index of the dot that holds the active drawable; each change handler reads it into
     * previousPage before overwriting it.
     */
    private var currentPage: Int = 0
    /**
     * Page selected before the latest change; inside a change handler it decides the direction and
     * the size of the move.
     */
    private var previousPage: Int = 0
    /**
     * Index of the first dot in the visible window, so the window spans dots scrollIndex to
     * scrollIndex + visibleDots - 1. The handlers keep the scroll offset equal to scrollIndex dot
     * steps, and it is set to 0 whenever pageCount <= visibleDots.
     */
    private var scrollIndex: Int = 0
    /**
     * Window size in dots; onMeasure also uses it to cap the width of the view.
     */
    private val visibleDots: Int = 7

    /**
     * Distance from a window edge that triggers a shift. Moving right shifts once the selected
     * slot (currentPage - scrollIndex) is at least visibleDots - edgeThreshold, that is 5; moving
     * left shifts when the slot drops below 2. updateDots uses a literal 2 for the same offset, so
     * changing this value does not move that one.
     */
    private val edgeThreshold: Int = 2

    private val activeColor = Color.parseColor("#FE7E5B")
    private val inactiveColor = Color.parseColor("#644BA0")
    /**
     * Every dot is laid out at largeDotSize, and the medium and small sizes come only from
     * scaleX/scaleY ratios of it. Layout widths therefore never change and one scroll step stays
     * dotSpacing + largeDotSize; with these dp values the ratios are about 5/7 and 3/7, subject to
     * pixel rounding.
     */
    private val largeDotSize = ScreenMetrics.dpToPx(context, 7f)
    private val mediumDotSize = ScreenMetrics.dpToPx(context, 5f)
    private val smallDotSize = ScreenMetrics.dpToPx(context, 3f)
    /**
     * Split as a half margin on each side of a dot; every scroll call treats a dot plus its
     * margins as dotSpacing + largeDotSize pixels.
     */
    private val dotSpacing = ScreenMetrics.dpToPx(context, 8f)
    /**
     * Sole child of the scroll view, holding one View per page in page order, so a child index
     * equals a page index throughout.
     */
    private val dotContainer: LinearLayout = LinearLayout(context)
    /**
     * A single instance used as the background of the selected dot; changing selection only
     * changes which dot references it.
     */
    private val activeDot: GradientDrawable = GradientDrawable()
    /**
     * A single instance shared as the background of all unselected dots.
     */
    private val inactiveDot: GradientDrawable = GradientDrawable()



    // Ctor
    init {
        dotContainer.orientation = LinearLayout.HORIZONTAL
        // A WRAP_CONTENT width lets the row grow past the view's own width, which onMeasure limits
        // to the window; the difference is the scrollable range.
        addView(dotContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // An OVAL drawable on a square View of largeDotSize gives a round dot.
        activeDot.shape = GradientDrawable.OVAL
        activeDot.setColor(activeColor)

        inactiveDot.shape = GradientDrawable.OVAL
        inactiveDot.setColor(inactiveColor)
    }


    // Scroll so that the current page is visible and scale the edge dots
    private fun updateDots(currentPage: Int, count: Int) {
        // Pages 0 to 2 leave the window at the start. From page 3 on, the window starts two dots
        // before the page, clamped so it never runs past the last dot: with count 12, page 6 gives
        // scrollIndex 4 (dots 4 to 10), and page 10 gives the smaller of 8 and 5, so 5 (dots 5 to
        // 11).
        if(currentPage > edgeThreshold) {
            scrollIndex = if (currentPage - 2 <= count - visibleDots) {
                currentPage - 2
            } else {
                (count - visibleDots)
            }
        } else {
            scrollIndex = 0
        }
        // scrollTo is absolute, so the target does not depend on the previous offset. One step
        // is the width of one dot plus its two half-spacing margins.
        scrollTo((dotSpacing + largeDotSize) * scrollIndex, 0)

        // Only edge dots are scaled here, and all other dots keep whatever scale they had, so
        // callers either reset scales first (jumpTo) or pass freshly built dots. In the count 12,
        // page 6 example, dot 4 becomes small and dot 5 medium.
        if(scrollIndex > 0) {
            // Left-most scaling (small -> medium -> large)
            dotContainer.getChildAt(scrollIndex).scaleX = (smallDotSize.toFloat() / largeDotSize)
            dotContainer.getChildAt(scrollIndex).scaleY = (smallDotSize.toFloat() / largeDotSize)

            dotContainer.getChildAt(scrollIndex+1).scaleX = (mediumDotSize.toFloat() / largeDotSize)
            dotContainer.getChildAt(scrollIndex+1).scaleY = (mediumDotSize.toFloat() / largeDotSize)
        }

        // The right edge shrinks only while dots stay hidden past the window. Page 6 of 12 gives 4
        // + 7 = 11 < 12, so dots 10 and 9 shrink; page 10 gives 5 + 7 = 12, so neither does.
        if( (scrollIndex + visibleDots) < pageCount) {
            // Right-most scaling (small -> medium -> large)
            dotContainer.getChildAt(scrollIndex+visibleDots-1).scaleX = (smallDotSize.toFloat() / largeDotSize)
            dotContainer.getChildAt(scrollIndex+visibleDots-1).scaleY = (smallDotSize.toFloat() / largeDotSize)

            dotContainer.getChildAt(scrollIndex+visibleDots-2).scaleX = (mediumDotSize.toFloat() / largeDotSize)
            dotContainer.getChildAt(scrollIndex+visibleDots-2).scaleY = (mediumDotSize.toFloat() / largeDotSize)
        }
    }

    // Rebuild the window around the page in one step, for moves of more than one dot.
    private fun jumpTo(page: Int) {
        // Cancelling first stops a running 100 ms scale animation from finishing after the reset
        // and overwriting the scales set here or by updateDots.
        for (i in 0 until pageCount) {
            dotContainer.getChildAt(i).animate().cancel()
            dotContainer.getChildAt(i).scaleX = 1f
            dotContainer.getChildAt(i).scaleY = 1f
        }
        // updateDots places the window from the page alone, so this works for any distance and
        // either direction.
        updateDots(page, pageCount)
    }


    /**
     * Rebuilds the dots for count pages and selects page 0. onItemSwapped indexes these children,
     * so it relies on this having run with a matching count.
     */
    override fun onItemSelected(count: Int) {
        // Assuming item count = page count
        pageCount = count
        // New dot Views start at scale 1, so no scale reset is needed before updateDots runs.
        dotContainer.removeAllViews()   // Refresh dots
        for (i in 0 until pageCount) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(largeDotSize, largeDotSize)
            params.leftMargin = dotSpacing / 2
            params.rightMargin = dotSpacing / 2
            dot.background = inactiveDot
            dotContainer.addView(dot, params)
        }

        // scrollIndex is not reset here; updateDots recomputes it once layout completes.
        currentPage = 0
        // Needs a count of at least 1, because with no dots getChildAt(0) returns null.
        dotContainer.getChildAt(0).background = activeDot

        // Wait for the layout to be ready before applying scaling and scrolling
        this@DotPagerScalePointer.whenLaidOut {
            // Deferred because a HorizontalScrollView limits scrollTo by its child's width, which
            // is zero until the dots are measured and laid out.
            updateDots(currentPage, pageCount)
        }
    }
    override fun onItemRemoved(position: Int) {
    }

    /**
     * fromPos is not read; the direction comes from comparing toPage with the page selected
     * before.
     */
    override fun onItemSwapped(fromPos: Int, toPos: Int) {
        // Pages are indexed from toPos - 1; a negative index wraps to the last page
        var toPage = toPos - 1
        // With 10 pages, toPos 0 gives page 9 and toPos 3 gives page 2.
        if(toPage < 0) toPage = pageCount-1

        // A swap onto the page already selected changes nothing, so previousPage is never set
        // equal to currentPage here.
        if(toPage != currentPage) {
            previousPage = currentPage
            currentPage = toPage

            // Transition to inactive -> active by changing drawables
            dotContainer.getChildAt(previousPage).background = inactiveDot
            // Only the two affected dots change drawables; every other dot already holds
            // inactiveDot.
            dotContainer.getChildAt(currentPage).background = activeDot

            // Dot scroller logic
            if(pageCount <= visibleDots) {
                // Do nothing, the dots get shown as a whole
                scrollIndex = 0
            } else {
                // animate scaled dot (from small to medium to large)
                // Left-most scroll
                if(toPage == 0 && previousPage == pageCount-1) {
                    // Reset the scroll back to zero
                    scrollIndex = 0
                    // Wrap from the last page to the first: an absolute scroll back to the start,
                    // leaving dots 0 to 6 visible and none hidden on the left.
                    scrollTo(0, 0)

                    // Reset dot scale to normal
                    for(i in 0 until pageCount) {
                        // Clears every scale, including the shrunk edge dots of the old window.
                        dotContainer.getChildAt(i).scaleX = (1f)
                        dotContainer.getChildAt(i).scaleY = (1f)
                    }

                    // Exception for the edge
                    dotContainer.getChildAt(visibleDots-1).scaleX = (smallDotSize.toFloat() / largeDotSize)
                    // pageCount > visibleDots in this branch, so dots remain hidden on the right
                    // and slots 6 and 5 take the small and medium sizes.
                    dotContainer.getChildAt(visibleDots-1).scaleY = (smallDotSize.toFloat() / largeDotSize)

                    dotContainer.getChildAt(visibleDots-2).scaleX = (mediumDotSize.toFloat() / largeDotSize)
                    dotContainer.getChildAt(visibleDots-2).scaleY = (mediumDotSize.toFloat() / largeDotSize)
                } else if(toPage == pageCount-1 && previousPage == 0) { //Right-most scroll
                    // Wrap from the first page to the last: the window becomes the final
                    // visibleDots dots; for example, 12 pages give scrollIndex 5 and dots 5 to 11.
                    scrollIndex = pageCount-visibleDots
                    // scrollBy is relative, so this reaches the final window only if the offset
                    // was 0 before the call.
                    scrollBy((dotSpacing + largeDotSize) * scrollIndex, 0)
                    for(i in 0 until pageCount) {
                        dotContainer.getChildAt(i).scaleX = (1f)
                        dotContainer.getChildAt(i).scaleY = (1f)
                    }
                    // Left-most scaling (small -> medium -> large)
                    if(scrollIndex > 0) {
                        // pageCount > visibleDots makes scrollIndex at least 1, so this check
                        // passes here. No right-edge scaling follows, because the window ends at
                        // the last dot.
                        dotContainer.getChildAt(scrollIndex).scaleX = (smallDotSize.toFloat() / largeDotSize)
                        dotContainer.getChildAt(scrollIndex).scaleY = (smallDotSize.toFloat() / largeDotSize)

                        dotContainer.getChildAt(scrollIndex+1).scaleX = (mediumDotSize.toFloat() / largeDotSize)
                        dotContainer.getChildAt(scrollIndex+1).scaleY = (mediumDotSize.toFloat() / largeDotSize)
                    }
                }
                else {
                    // A one-dot step shifts the window by one under the conditions below, a longer
                    // jump that lands in slot 5 or later rebuilds through jumpTo, and any other
                    // move leaves the window alone.
                    if (toPage > previousPage) {   // went to next page to the right
                        // triggers scroll BEFORE the edge is exceeded
                        if (currentPage - previousPage == 1
                            && (currentPage - scrollIndex) >= visibleDots - edgeThreshold
                            && (scrollIndex + visibleDots) < pageCount) {
                            // With 10 pages and scrollIndex 0, moving from page 4 to 5 puts the
                            // dot in slot 5, and 0 + 7 < 10, so scrollIndex becomes 1 and the
                            // window shows dots 1 to 7.
                            scrollIndex++
                            smoothScrollBy((dotSpacing + largeDotSize), 0)

                            // Left-most scaling (small -> medium -> large)
                            if(scrollIndex > 0) {
                                // Animate dot scaling
                                dotContainer.getChildAt(scrollIndex).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                // The new first two slots take the small and medium sizes; the dot
                                // that just scrolled out on the left is not rescaled.
                                dotContainer.getChildAt(scrollIndex + 1).animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()
                            }

                            // Right-most scaling (normal -> small -> medium)
                            if ((scrollIndex + visibleDots) < pageCount) {
                                // Animate dot scaling
                                dotContainer.getChildAt(scrollIndex + visibleDots - 1).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                // Each right-edge slot moves one size step: the old small
                                // right-most dot becomes medium here, and the old medium dot
                                // returns to full size just below. In the 10-page example, dots 7,
                                // 6 and 5 end small, medium and full.
                                dotContainer.getChildAt(scrollIndex + visibleDots - 2).animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 3).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            } else if ((scrollIndex + visibleDots) == pageCount) { // Reset the scale of the 3 right-most dots
                                // The outer check required scrollIndex + visibleDots < pageCount
                                // before the increment, so afterwards the window end is at most
                                // pageCount and one of these two branches runs. Here the window
                                // reaches the last dot, so its right edge returns to full size.
                                dotContainer.getChildAt(scrollIndex + visibleDots - 1).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 2).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 3).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            }
                        } else if (currentPage - previousPage > 1
                            && (currentPage - scrollIndex) >= visibleDots - edgeThreshold) {
                            // The rebuild puts the page two slots from the left again; a long jump
                            // that stays within slots 0 to 4 needs no shift at all.
                            jumpTo(currentPage)
                        }
                    } else  {    // went to next page to the left
                        // triggers scroll BEFORE the edge is exceeded
                        if((currentPage - scrollIndex) < edgeThreshold && scrollIndex > 0) {
                            // The shift happens when the selected dot sits in slot 0 or 1 with
                            // dots hidden on the left. For example, scrollIndex 3 and page 4 (slot
                            // 1) give scrollIndex 2.
                            scrollIndex--

                            smoothScrollBy(-(dotSpacing + largeDotSize), 0)

                            // Right-most scaling (normal -> small -> medium)
                            if((scrollIndex + visibleDots) < pageCount) {
                                // Animate dot scaling
                                dotContainer.getChildAt(scrollIndex + visibleDots - 1).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                // Mirror of the right shift: the old medium right dot becomes the
                                // small right-most one, and the full-size dot beside it becomes
                                // medium. The dot that scrolled out on the right keeps its scale.
                                dotContainer.getChildAt(scrollIndex + visibleDots - 2).animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()
                            }

                            // Left-most scaling (small -> medium -> large)
                            if(scrollIndex > 0) {
                                // The newly revealed left-most dot shrinks to small, the old
                                // left-most dot becomes medium, and the old medium dot returns to
                                // full size below.
                                dotContainer.getChildAt(scrollIndex).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex+1)
                                    .animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 2).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            } else if (scrollIndex == 0) { // Reset the scale of the 3 left-most dots
                                // At scrollIndex 0 nothing is hidden on the left, so the first
                                // three dots return to full size.
                                dotContainer.getChildAt(scrollIndex).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(10)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 1).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 2).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drag progress is ignored; the dots change only when onItemSwapped reports a swap.
     */
    override fun onItemMoved(fromPos: Int, toPos: Int, progress: Float) {

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass pass still measures the child row; only this view's own size is replaced
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Limit the width of the HorizontalScrollView to show only visibleDots
        val visibleWidth = Math.min(visibleDots, pageCount) * (dotSpacing + largeDotSize)
        // The width covers the smaller of visibleDots and pageCount dot steps, so 10 pages give 7
        // steps and 4 pages give 4. The height is one dot, and dots scale around their centre
        // within it.
        setMeasuredDimension(visibleWidth, largeDotSize)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // The handlers assume the offset equals scrollIndex dot steps, which a manual drag would
        // break.
        return false    // disable manual drag
    }

    /**
     * Repeats the rebuild of onItemSelected, sized from the pager's adapter and starting at the
     * pager's current item. It then follows selection through a page-change listener, adding a new
     * listener on each call.
     */
    fun setUpWithViewPager(pager: ViewPager) {
        // Assuming page count = adapter count
        pageCount = pager.adapter!!.count
        // The pager must already have an adapter; its count is read only here, so later adapter
        // changes do not rebuild the dots.
        dotContainer.removeAllViews()   // Refresh dots
        for (i in 0 until pageCount) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(largeDotSize, largeDotSize)
            params.leftMargin = dotSpacing / 2
            params.rightMargin = dotSpacing / 2
            dot.background = inactiveDot
            dotContainer.addView(dot, params)
        }

        // Starting from currentItem, the window can open already scrolled; for example, item 6 of
        // 12 starts at scrollIndex 4.
        currentPage = pager.currentItem
        dotContainer.getChildAt(currentPage).background = activeDot

        // Wait for the layout to be ready before applying scaling and scrolling
        this@DotPagerScalePointer.whenLaidOut {
            updateDots(currentPage, pageCount)
        }

        // Only onPageSelected reacts; scroll offsets and scroll-state changes are ignored.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Applies the same window rules as onItemSwapped, without the first-to-last and
            // last-to-first wrap cases.
            override fun onPageSelected(position: Int) {    // position = currentItem (curr as in the one that was selected)
                previousPage = currentPage
                currentPage = position

                // Transition to inactive -> active by changing drawables
                dotContainer.getChildAt(previousPage).background = inactiveDot
                dotContainer.getChildAt(currentPage).background = activeDot

                // Dot scroller logic
                if(pageCount <= visibleDots) {
                    // Do nothing, the dots get shown as a whole
                    scrollIndex = 0
                } else {
                    // animate scaled dot (from small to medium to large)
                    if (currentPage > previousPage) {   // went to next page to the right
                        // triggers scroll BEFORE the edge is exceeded
                        if (currentPage - previousPage > 1
                            && (currentPage - scrollIndex) >= visibleDots - edgeThreshold) {
                            // Tested first, so the shift branch below only sees single-dot moves:
                            // a long jump that stays in slots 0 to 4 fails the shift's slot test
                            // too.
                            jumpTo(currentPage)
                        } else if ((currentPage - scrollIndex) >= visibleDots - edgeThreshold
                            && (scrollIndex + visibleDots) < pageCount) {
                            // Shift the window one dot right once the selected dot reaches slot 5
                            // and hidden dots remain on the right. Multi-step jumps are handled
                            // above.
                            scrollIndex++
                            smoothScrollBy((dotSpacing + largeDotSize), 0)

                            // Left-most scaling (small -> medium -> large)
                            if(scrollIndex > 0) {
                                // Animate dot scaling
                                dotContainer.getChildAt(scrollIndex).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 1)
                                    .animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()
                            }

                            // Right-most scaling (normal -> small -> medium)
                            if ((scrollIndex + visibleDots) < pageCount) {
                                // Animate dot scaling
                                dotContainer.getChildAt(scrollIndex + visibleDots - 1).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                // As in the swap handler, the old small right-most dot becomes
                                // medium, and the old medium dot returns to full size below.
                                dotContainer.getChildAt(scrollIndex + visibleDots - 2).animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 3).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            } else if ((scrollIndex + visibleDots) == pageCount) { // Reset the scale of the 3 right-most dots
                                // The outer condition bounds the incremented window end at
                                // pageCount, so this branch and the one above cover every case;
                                // here the window ends at the last dot.
                                dotContainer.getChildAt(scrollIndex + visibleDots - 1).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 2).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 3).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            }
                        }
                    } else {    // went to next page to the left
                        // triggers scroll BEFORE the edge is exceeded
                        if((currentPage - scrollIndex) < edgeThreshold && scrollIndex > 0) {
                            // For example, with 12 pages and scrollIndex 5, moving from page 7 to
                            // 6 puts the dot in slot 1, so scrollIndex becomes 4 and dots 4 to 10
                            // are shown.
                            scrollIndex--

                            smoothScrollBy(-(dotSpacing + largeDotSize), 0)

                            // Right-most scaling (normal -> small -> medium)
                            if((scrollIndex + visibleDots) < pageCount) {
                                // Animate dot scaling
                                dotContainer.getChildAt(scrollIndex + visibleDots - 1).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + visibleDots - 2).animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()
                            }

                            // Left-most scaling (small -> medium -> large)
                            if(scrollIndex > 0) {
                                // While dots are still hidden on the left, the edge sizes move in
                                // by one slot, and dot scrollIndex + 2, the old medium one,
                                // returns to full size.
                                dotContainer.getChildAt(scrollIndex).animate()
                                    .scaleX((smallDotSize.toFloat() / largeDotSize))
                                    .scaleY((smallDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex+1)
                                    .animate()
                                    .scaleX((mediumDotSize.toFloat() / largeDotSize))
                                    .scaleY((mediumDotSize.toFloat() / largeDotSize))
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 2).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            } else if (scrollIndex == 0) { // Reset the scale of the 3 left-most dots
                                // The window is back at the start, so the left-edge shrink is
                                // cleared from the first three dots.
                                dotContainer.getChildAt(scrollIndex).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(10)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 1).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()

                                dotContainer.getChildAt(scrollIndex + 2).animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                            }
                        }
                    }
                }
            }
        })
    }

}
