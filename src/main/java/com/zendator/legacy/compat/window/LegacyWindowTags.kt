/*
 * Marks a window's view by storing values under view tag ids, and each setter does nothing when
 * the view is null. The stored types differ by tag: Boolean for no-click and cancelable, String
 * for the name, and a color Int for the background.
 */
package com.zendator.legacy.compat.window

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.zendator.core.ui.R as CoreUiR
import com.zendator.legacy.compat.R

internal object LegacyWindowTags {

    fun setNoClick(view: View?) {
        view?.setTag(R.id.tag_window_no_click, true)
    }

    fun setCancelable(view: View?) {
        view?.setTag(R.id.tag_window_cancelable, false)
    }

    fun setName(view: View?, name: String) {
        view?.setTag(R.id.tag_window_name, name)
    }

    fun setTransparentBackground(view: View?) {
        view?.setTag(R.id.tag_window_background_color, Color.TRANSPARENT)
    }

    fun setBlack90Background(view: View?) {
        // The black90 color is resolved through ContextCompat against the view's own context, and
        // nothing is stored if that context is null.
        view?.let { container ->
            container.context?.let { context ->
                container.setTag(
                    R.id.tag_window_background_color,
                    ContextCompat.getColor(context, CoreUiR.color.black90)
                )
            }
        }
    }
}
