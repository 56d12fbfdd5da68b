/*
 * Hosts a Compose dialog in a FrameLayout that stays hidden until bind supplies a waiting-user
 * count and two callbacks. The count is Compose state, so setting it recomposes the content and
 * setting it to null removes the dialog. The callbacks are read from the fields at click time, so
 * a new bind replaces them. clear resets everything and hides the view.
 */
package com.zendator.galnoto.flash.guide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlin.jvm.JvmOverloads

/**
 * fileName: FlashGuideBannerView.kt
 * description: 承载 Compose 飞行引导弹窗的横幅视图
 */
class FlashGuideBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var waitingUserCount by mutableStateOf<Int?>(null)
    private var onDismiss: (() -> Unit)? = null
    private var onJoinFlight: (() -> Unit)? = null

    private val composeView = ComposeView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL,
        )
        // Disposes the composition when the view leaves the window, which releases its state
        // observers.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            waitingUserCount?.let { count ->
                FlashGuideDialog(
                    onlineUsers = count,
                    onDismiss = { onDismiss?.invoke() },
                    onJoinFlight = { onJoinFlight?.invoke() }
                )
            }
        }
    }

    init {
        // Children are not clipped, so the Compose content can draw outside this layout's bounds.
        clipChildren = false
        clipToPadding = false
        // Clickable, so touches on the banner are consumed and do not reach views behind it.
        isClickable = true
        addView(composeView)
        visibility = GONE
    }

    fun bind(waitingUserCount: Int, onDismiss: () -> Unit, onJoinFlight: () -> Unit) {
        this.waitingUserCount = waitingUserCount
        this.onDismiss = onDismiss
        this.onJoinFlight = onJoinFlight
        visibility = VISIBLE
        requestLayout()
    }

    fun clear() {
        waitingUserCount = null
        onDismiss = null
        onJoinFlight = null
        // Stops any running view animation and resets the Y offset, so the next bind starts from
        // rest.
        animate().cancel()
        translationY = 0f
        visibility = GONE
    }
}
