/*
 * Hosts a ComposeView that draws SuperLikeMessageDisplay inside a classic FrameLayout. Callers
 * drive it only through showMessage and hide, which write Compose state holders so the content
 * recomposes without rebuilding the view. Content appears only while both message and title are
 * non-blank, and view visibility follows the same rule. Taps inside the composable are forwarded
 * to this view's performClick, so click listeners set on the host view receive them. The
 * composition is disposed when the view detaches from its window.
 */
package com.zendator.galnoto.screen.superlike

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isVisible

class SuperLikeMessageDisplayView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * State holders read inside setContent, so each write through the private properties below
     * triggers recomposition.
     */
    private val messageState = mutableStateOf("")
    private val titleState = mutableStateOf("")
    /**
     * Width limit in pixels, where zero means no caller-supplied limit.
     */
    private val maxDisplayWidthState = mutableIntStateOf(0)
    private val composeView: ComposeView

    init {
        composeView = ComposeView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent {
                // Both strings must be non-blank; with message "Hi" and title "" nothing is
                // composed at all.
                if (message.isNotBlank() && title.isNotBlank()) {
                    val density = LocalDensity.current
                    // A non-positive width falls back to the default, and the result never exceeds it.
                    val maxWidth = maxDisplayWidthPx
                        .takeIf { it > 0 }
                        ?.let { with(density) { it.toDp() } }
                        ?: superLikeMessageDisplayWidth
                    SuperLikeMessageDisplay(
                        message = message,
                        title = title,
                        width = maxWidth.coerceAtMost(superLikeMessageDisplayWidth),
                        onClick = remember(this@SuperLikeMessageDisplayView) { { this@SuperLikeMessageDisplayView.performClick() } }
                    )
                }
            }
        }

        // Turned off so content drawing past this layout's bounds is not cut off.
        clipChildren = false
        clipToPadding = false
        addView(composeView)
    }

    private var maxDisplayWidthPx: Int
        get() = maxDisplayWidthState.intValue
        set(value) {
            maxDisplayWidthState.intValue = value
        }

    private var message: String
        get() = messageState.value
        set(value) {
            messageState.value = value
        }

    private var title: String
        get() = titleState.value
        set(value) {
            titleState.value = value
        }

    fun showMessage(message: String, title: String, maxDisplayWidthPx: Int) {
        this.message = message
        this.title = title
        this.maxDisplayWidthPx = maxDisplayWidthPx
        // Matches the composition guard, so the view is never visible with empty content.
        isVisible = message.isNotBlank() && title.isNotBlank()
        // The wrap-content size can change with new text or width.
        requestLayout()
    }

    /**
     * Clearing both strings also removes the composed content on the next recomposition.
     */
    fun hide() {
        message = ""
        title = ""
        maxDisplayWidthPx = 0
        isVisible = false
    }
}
