/*
 * Acts as a vertical nested-scrolling parent that shrinks its first child before the inner
 * scrolling child moves. When a nested scroll starts and the first child's id matches the styled
 * resource id, the first child becomes topScrollView and the second becomes scrollView. On each
 * pre-scroll with positive dy, the top view's layout height is reduced by up to dy, and that
 * amount is reported as consumed.
 */
package com.zendator.galnoto.user.liked.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import com.zendator.galnoto.R
import app.log.AppLog as AppLogger

/**
 * 赞过我的页面嵌套滚动控件
 */
class LikedMeScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle),
    NestedScrollingParent2 {
    /**
     * Read from the first LikedMeScrollView styleable attribute. A value of null or 0 means the
     * top and scroll views are never bound.
     */
    private var styleResId: Int? = null
    var topScrollView: View? = null
    var scrollView: View? = null
    /**
     * When false, onStartNestedScroll rejects every nested scroll.
     */
    var nested = true
    var tipScrollViewHeight = 0

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                R.styleable.LikedMeScrollView
            )
            styleResId = typedArray.getResourceId(0, 0)
            typedArray.recycle()
        }
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        styleResId?.let {
            // Re-evaluated at the start of every nested scroll. getChildAt(1) gives null when
            // there is only one child.
            if (it != 0 && childCount > 0 && (getChildAt(0).id == it)) {
                topScrollView = getChildAt(0)
                scrollView = getChildAt(1)
                tipScrollViewHeight = topScrollView?.height ?: 0
            }
        }
        // The axes must equal exactly SCROLL_AXIS_VERTICAL, so a mask with both axes set is
        // rejected.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL && nested
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {

    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        AppLogger.debug("liked_me_nested", "pre scroll $dy")
        // 向上滚动时先收起顶部视图，并消耗对应的滚动距离
        if (topScrollView != null && dy > 0) {
            topScrollView?.let {
                val height = it.height
                if (height > 0) {
                    // For example, height 300 and dy 50 consume 50, while height 30 and dy 50
                    // consume 30. The subtraction is applied to layoutParams.height, not to the
                    // measured height.
                    val consumedY = if (dy < height) dy else height
                    it.layoutParams.height -= consumedY
                    it.requestLayout()
                    consumed[1] = consumedY
                }
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onStopNestedScroll(target: View, type: Int) {

    }
}
