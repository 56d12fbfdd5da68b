/*
 * A CoordinatorLayout whose nested pre-scroll override forwards every call unchanged to the
 * superclass, so the children's behaviors still decide how much scrolling to consume.
 */
package com.zendator.galnoto.post.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class UserPostsAddCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        CoordinatorLayout(context, attrs, defStyle) {

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
    }
}
