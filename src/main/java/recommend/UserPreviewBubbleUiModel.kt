/*
 * Immutable data for one bubble; clicks stay off unless showClickBitmap is set.
 */
package recommend

import androidx.annotation.DrawableRes

data class UserPreviewBubbleUiModel(
    val actionKey: String,
    val text: String,
    @DrawableRes val startDrawable: Int? = null,
    val showClickBitmap: Boolean = false,
)
