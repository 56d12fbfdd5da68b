/*
 * Wraps a Compose chip row in a FrameLayout so View-based screens can host it. The row stays
 * hidden until show() supplies the labels and the settings click handler.
 */
package com.zendator.galnoto.search.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.zendator.galnoto.screen.search.FilterChipsRow

class SearchFilterContainerView:FrameLayout {
    constructor(context: Context):this(context,null,0)
    constructor(context: Context,attrs: AttributeSet?):this(context,attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var filterItems = mutableStateListOf<String>()
    private var clickCallback:(() -> Unit)?=null
    private val composeView:ComposeView = ComposeView(context)
    /**
     * This is Compose state, so flipping it in show() recomposes the content. Nothing is drawn
     * before the first show call.
     */
    private var isVisible by mutableStateOf(false)
    init {
        composeView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        composeView.setContent {
            if (isVisible) {
                FilterChipsRow(filterItems,onSettingsClick = {clickCallback?.invoke()})
            }
        }
        addView(composeView)
    }

    /**
     * Replaces the labels rather than appending and keeps only the latest callback. requestLayout
     * lets the host resize once the row appears.
     */
    fun show(data:List<String>, click:() -> Unit) {
        filterItems.clear()
        filterItems.addAll(data)
        clickCallback = click
        isVisible = true
        requestLayout()
    }
}
