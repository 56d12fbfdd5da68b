/*
 * Supplies three sample parameter sets for Compose previews. The first has only the last of four
 * lessons passed with status 0, and the other two have all four passed with statuses 1 and 2.
 */
package com.zendator.galnoto.screen.frozen

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class SexualLessonProvider : PreviewParameterProvider<SexualLessonPreviewParameters> {
    override val values: Sequence<SexualLessonPreviewParameters>
        get() {
            // A new sequence is built on each read, and every callback is a no-op.
            return sequenceOf(
                SexualLessonPreviewParameters(listOf(false, false, false,true), 0, {}, {},{}),
                SexualLessonPreviewParameters(listOf(true, true, true,true), 1, {}, {},{}),
                SexualLessonPreviewParameters(listOf(true, true, true,true), 2, {}, {},{})
            )
        }
}
