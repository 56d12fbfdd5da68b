/*
 * Supplies the preview counts 1 through 6, one preview per value.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class PhotoSyncPhotoCountProvider : PreviewParameterProvider<Int> {
    override val values: Sequence<Int> = (1..6).asSequence()
}
