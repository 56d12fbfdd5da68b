/*
 * Data for one bubble: the tap action, the label, and optional leading and trailing icon
 * resources.
 */
package com.zendator.galnoto.screen.user.edit

import androidx.annotation.DrawableRes

data class EditInfoBubbleUiModel(
    val action: String,
    val text: String,
    @DrawableRes val startDrawable: Int? = null,
    @DrawableRes val endDrawable: Int? = null
)
