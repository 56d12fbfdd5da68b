/*
 * Holds one bubble's action key and text; the icon and click bitmap are absent by default.
 */
package com.zendator.galnoto.screen.recommend

import androidx.annotation.DrawableRes

data class UserPreviewBubbleUiModel(
    val actionKey: String,
    val text: String,
    @DrawableRes val startDrawable: Int? = null,
    val showClickBitmap: Boolean = false,
)
