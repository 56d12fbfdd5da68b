/*
 * Shows a school name inside a rounded, bordered pill capped at 306dp wide, cutting long names to
 * a single line with an ellipsis. The name is fixed at construction, and the $changed skip check
 * decides whether to rebuild the pill or reuse its last output.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zendator.core.theme.titleStyle15Bold

internal class SchoolConfirmationBottomViewContent(private val school: String) :
    @Composable
    @kotlin.jvm.JvmSuppressWildcards
    ((Composer?, Int) -> Unit) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer?, `$changed`: Int) {
        if (`$changed` and 3 != 2 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    340070711,
                    `$changed`,
                    -1,
                    "com.zendator.galnoto.user.edit.ui.ProfileSchoolConfirmationBottomView.<anonymous>.<anonymous> (ProfileAgreementBottomViews.kt:83)"
                )
            }
            // fillMaxWidth after widthIn(max = 306.dp) makes the pill as wide as the parent up to
            // 306dp, so a 360dp parent gives 306dp and a 280dp parent gives 280dp. Background and
            // border come before heightIn and padding, so both paint the whole padded area. The
            // 49dp minimum keeps the pill its full size even for an empty or short name; 13dp of
            // padding above and below leaves 23dp for the text.
            Box(
                modifier = Modifier
                    .widthIn(max = 306.dp)
                    .fillMaxWidth()
                    .background(
                        color = colorResource(com.zendator.core.ui.R.color.dialog_bg_2),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .border(
                        width = 0.5.dp,
                        color = colorResource(com.zendator.core.ui.R.color.dialog_bg_3),
                        shape = RoundedCornerShape(25.dp)
                    )
                    .heightIn(min = 49.dp)
                    .padding(horizontal = 20.dp, vertical = 13.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Text width is at most 306dp minus 40dp of horizontal padding, which is 266dp; a
                // longer name is cut to one line ending in an ellipsis and centered in the box.
                Text(
                    text = school,
                    style = titleStyle15Bold(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
