/*
 * Moves one designated bottom child up and down by changing its bottomMargin, keeping it between
 * zero and the height of the tallest visible child in a set of always-shown children. XML
 * attributes name the bottom child by resource id and the always-shown children as comma-separated
 * id names, and onFinishInflate finds both among the direct children. onMeasure records the
 * tallest visible always-shown height and, when it changes, posts a reset of the margin to that
 * height. During vertical nested scrolls, scrolling down shrinks the margin and consumes the
 * distance, and upward distance the child could not use grows the margin back up to the recorded
 * height.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import com.zendator.galnoto.R
import app.log.AppLog

/*
嵌套滚动时，按常显子控件的最大高度调整底部控件的bottomMargin
 */
class ListBottomAlwaysShowFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), NestedScrollingParent2 {
    /**
     * Stays null if the attributes are missing or incomplete, and then every scroll handler does
     * nothing.
     */
    private var bottomView: View? = null
    /**
     * Upper bound for the bottom child's bottomMargin, updated in onMeasure.
     */
    private var maxBottomHeight: Int = 0
    private val bottomViews: ArrayList<View> = ArrayList()
    private val alwaysShowIds: ArrayList<Int> = ArrayList()
    private var bottomViewId: Int? = null

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ListBottomAlwaysShowFrameLayout)

            val resId = typedArray.getResourceId(R.styleable.ListBottomAlwaysShowFrameLayout_bottom_view_res_id, 0)
            val idKeys = typedArray.getString(R.styleable.ListBottomAlwaysShowFrameLayout_always_show_ids)

            val idArray:  ArrayList<Int> = ArrayList()
            // Each name is passed to getIdentifier exactly as split, and names that resolve to 0
            // are dropped.
            if (!idKeys.isNullOrEmpty()) {
                val items = idKeys.split(",")
                if (!items.isNullOrEmpty()) {
                    items.forEach {
                        val itemResId = resources.getIdentifier(it, "id", context.packageName)
                        if (itemResId != 0) {
                            idArray.add(itemResId)
                        }
                    }
                }
            }
            typedArray.recycle()

            // The layout is configured only when both the bottom id and at least one always-show
            // id resolve; otherwise neither is kept.
            if (resId != 0 && idArray.isNotEmpty()) {
                bottomViewId = resId
                alwaysShowIds.addAll(idArray)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
         //nothing
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only a purely vertical scroll is accepted; an axes value that combines horizontal and
        // vertical is refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        //nothing
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // dy，往上滑大于0， 往下滑小于0
        if (dy < 0) {
            bottomView?.let {
                val layoutParams = it.layoutParams as LayoutParams
                // Example: a margin of 50 and dy of -20 leave 30 and report -20 as consumed, so
                // the scrolling child does not move that far. A dy of -70 clamps the margin to 0
                // and reports nothing consumed, so the child gets the whole distance.
                if (layoutParams.bottomMargin > 0) {
                    if (layoutParams.bottomMargin + dy >= 0) {
                        layoutParams.bottomMargin = layoutParams.bottomMargin + dy
                        consumed[1] = dy
                    } else {
                        layoutParams.bottomMargin = 0
                        consumed[1] = 0
                    }
                    it.requestLayout()
                }
            }
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        // dyUnconsumed，往上滑大于0， 往下滑小于0
        if (dyUnconsumed > 0) {
            bottomView?.let {
                val layoutParams = it.layoutParams as LayoutParams
                // Only the distance the child could not scroll grows the margin, capped at
                // maxBottomHeight. For example, margin 50, cap 80 and 40 unconsumed give 80. No
                // consumption is reported back from here.
                if (layoutParams.bottomMargin < maxBottomHeight) {
                    if (layoutParams.bottomMargin + dyUnconsumed > maxBottomHeight) {
                        layoutParams.bottomMargin = maxBottomHeight
                    } else {
                        layoutParams.bottomMargin = layoutParams.bottomMargin + dyUnconsumed
                    }
                    it.requestLayout()
                }
            }
        }
    }

    /**
     * Older overload without the type parameter, with the same logic as the typed version above,
     * so both must change together.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        // dyUnconsumed，往上滑大于0， 往下滑小于0
        if (dyUnconsumed > 0) {
            bottomView?.let {
                val layoutParams = it.layoutParams as LayoutParams
                if (layoutParams.bottomMargin < maxBottomHeight) {
                    if (layoutParams.bottomMargin + dyUnconsumed > maxBottomHeight) {
                        layoutParams.bottomMargin = maxBottomHeight
                    } else {
                        layoutParams.bottomMargin = layoutParams.bottomMargin + dyUnconsumed
                    }
                    it.requestLayout()
                }
            }
        }
    }

    /**
     * Older overload that mirrors the typed onNestedPreScroll.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // dy，往上滑大于0， 往下滑小于0
        if (dy < 0) {
            bottomView?.let {
                val layoutParams = it.layoutParams as FrameLayout.LayoutParams
                if (layoutParams.bottomMargin > 0) {
                    if (layoutParams.bottomMargin + dy >= 0) {
                        layoutParams.bottomMargin = layoutParams.bottomMargin + dy
                        consumed[1] = dy
                    } else {
                        layoutParams.bottomMargin = 0
                        consumed[1] = 0
                    }
                    it.requestLayout()
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if(childCount > 0) {
            // A child that matches the bottom id is not also added to the always-show list, even
            // if its id is listed there.
            for (i in 0..childCount) {
                getChildAt(i)?.let {
                    if (bottomViewId != null && it.id == bottomViewId) {
                        bottomView = it
                    }
                    else if (alwaysShowIds.contains(it.id)) {
                        bottomViews.add(it)
                    }
                }
            }
        }
    }

    /**
     * Reads layout.maxBottomHeight when it runs, not when it is posted, so the latest measured
     * value is applied.
     */
    private fun applyBottomMargin(view: View, layout: ListBottomAlwaysShowFrameLayout) {
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = layout.maxBottomHeight
        view.requestLayout()

        AppLog.debug("logcat_debug", "bottom view bottomMargin : ${layout.maxBottomHeight}")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured first so that their measuredHeight values are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if(!bottomViews.isNullOrEmpty()) {
            if (childCount > 0) {
                var maxHeight = 0
                bottomViews.forEach {
                    AppLog.debug("logcat_debug", "bottom view height : ${it.measuredHeight} visibility:${it.visibility}")
                    // GONE children are skipped; INVISIBLE ones still count.
                    if (maxHeight < it.measuredHeight && it.visibility != View.GONE) {
                        maxHeight = it.measuredHeight
                    }
                }
                // Posting only on a change stops repeated measures from posting again. The margin
                // is applied after a 100 ms delay rather than during measure, and it replaces any
                // margin that scrolling had set.
                if (maxBottomHeight != maxHeight) {
                    maxBottomHeight = maxHeight
                    AppLog.debug("logcat_debug", "bottom view max height : ${maxHeight}")
                    bottomView?.let {
                       postDelayed({ applyBottomMargin(it, this) }, 100)
                    }
                }
            }
            else {
                // With no children the bound drops to 0, but the bottom child's current margin is
                // not changed here.
                AppLog.debug("logcat_debug", "child count is 0")
                maxBottomHeight = 0
            }
        }
    }
}
