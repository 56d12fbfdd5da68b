/*
 * Supplies one composable lambda that shows ProfilePhotoGuideBottomView in a top-start Box, given
 * a fixed two-line prompt, a null second argument, six example drawables and two empty callbacks.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendator.galnoto.composeui.R

internal object ComposableSingletonsProfilePhotoGuideBottomView {
    val lambda1: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The three ok drawables come first in ascending order, followed by the three fail
            // drawables in descending order; the view receives them in exactly this order.
            val resList = listOf(
                R.drawable.bottom_photo_example_ok_1_male,
                R.drawable.bottom_photo_example_ok_2_male,
                R.drawable.bottom_photo_example_ok_3_male,
                R.drawable.bottom_photo_example_fail_3_male,
                R.drawable.bottom_photo_example_fail_2_male,
                R.drawable.bottom_photo_example_fail_1_male,
            )

            // Only the Box takes the caller's modifier; the embedded newline splits the prompt
            // across two lines.
            ProfilePhotoGuideBottomView(
                "上传本人正面照片\n不让你喜欢的人错过你",
                null,
                resList,
                {},
                {}
            )
        }
    }
}
