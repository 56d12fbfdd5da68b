/*
 * Shows a Compose card inside a FrameLayout that starts gone and is shown or cleared by calls.
 * show stores the two click callbacks and the model, then makes the view visible. The model lives
 * in Compose state, so setting it recomposes the card, and clearing it to null draws nothing. The
 * click lambdas read the callback fields at click time, so after hide, clicks do nothing.
 */
package com.zendator.galnoto.recommend.likedmeinduction

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zendator.galnoto.recommend.likedmeinduction.model.BrileVioAfterMatchCardModel
import com.zendator.galnoto.recommend.likedmeinduction.ui.BrileVioAfterMatchCard

class BrileVioAfterMatchCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Compose state behind model, so any write to it makes the setContent block recompose.
     */
    private val modelState = mutableStateOf<BrileVioAfterMatchCardModel?>(null)
    private var model by modelState
    private var viewAllClick: (() -> Unit)? = null
    private var laterClick: (() -> Unit)? = null
    private val composeView = ComposeView(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        // The composition is disposed when this view is detached from its window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            model?.let {
                BrileVioAfterMatchCard(
                    model = it,
                    onViewAllClick = { viewAllClick?.invoke() },
                    onLaterClick = { laterClick?.invoke() },
                )
            }
        }
    }

    init {
        clipChildren = false
        clipToPadding = false
        // Being clickable makes this view take touches on its area instead of passing them
        // through.
        isClickable = true
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        addView(composeView)
        visibility = View.GONE
    }

    fun show(
        model: BrileVioAfterMatchCardModel,
        onViewAllClick: () -> Unit,
        onLaterClick: () -> Unit,
    ): Boolean {
        // Without a parent or window attachment, show clears any earlier card and returns false
        // without showing anything.
        if (parent == null || !isAttachedToWindow) {
            hide()
            return false
        }
        viewAllClick = onViewAllClick
        laterClick = onLaterClick
        // Setting the model recomposes the card, and it is drawn only once visibility is VISIBLE
        // below.
        this.model = model
        visibility = View.VISIBLE
        requestLayout()
        return true
    }

    fun hide() {
        model = null
        viewAllClick = null
        laterClick = null
        visibility = View.GONE
    }

    fun hasModel(): Boolean = model != null

    /**
     * Returns false when no card is shown, since a null model id never equals a String.
     */
    fun matchesPresentationId(presentationId: String): Boolean = model?.presentationId == presentationId
}
