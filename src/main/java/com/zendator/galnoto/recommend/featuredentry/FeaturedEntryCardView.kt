/*
 * Hosts a ComposeView that renders FeaturedEntryCard; the card stays hidden until show supplies
 * avatars and a click handler. Avatars live in Compose snapshot state, so assigning them
 * recomposes the card, while clear empties them, drops the handler and hides the view again.
 */
package com.zendator.galnoto.recommend.featuredentry

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.recommend.ui.FeaturedEntryCard

/**
 * 推荐流的功能入口卡片（View 层）。
 *
 * 内部用 ComposeView 复用 [FeaturedEntryCard]；avatars/onClick 由 [show] 注入。
 */
class FeaturedEntryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    // 头像列表保存在快照状态中，更新后触发卡片重组。
    private var avatars by mutableStateOf<List<String>>(emptyList())
    /**
     * Plain field, not state: the card's lambda reads it at tap time, so swapping or nulling it
     * needs no recomposition, and a tap after clear does nothing.
     */
    private var onClick: (() -> Unit)? = null

    init {
        visibility = View.GONE
        val composeView = ComposeView(context).apply {
            // The composition is released when this view leaves the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindow,
            )
            setContent {
                FeaturedEntryCard(
                    avatars = avatars,
                    onClick = { onClick?.invoke() },
                )
            }
        }
        addView(
            composeView,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
        )
    }

    fun show(avatars: List<String>, onClick: () -> Unit) {
        // Only the first three are kept, so five avatars show the first three.
        this.avatars = avatars.take(3)
        this.onClick = onClick
        // An empty list keeps the card hidden even though the handler is stored.
        visibility = if (avatars.isEmpty()) View.GONE else View.VISIBLE
    }

    fun clear() {
        avatars = emptyList()
        onClick = null
        visibility = View.GONE
    }
}
