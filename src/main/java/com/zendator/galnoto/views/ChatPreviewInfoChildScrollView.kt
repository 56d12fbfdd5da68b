/*
 * A NestedScrollView that declines every nested scroll offered by its descendants, so it never
 * scrolls in response to a nested scrolling child.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.NestedScrollView

class ChatPreviewInfoChildScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): NestedScrollView(context, attributeSet, defStyleAttr) {
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return false
    }
}
