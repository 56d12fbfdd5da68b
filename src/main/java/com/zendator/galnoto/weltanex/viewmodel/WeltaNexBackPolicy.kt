/*
 * Maps the open overlay and the unsaved-changes flag to a back-press action; the first matching
 * case wins.
 */
package com.zendator.galnoto.weltanex.viewmodel

import com.zendator.galnoto.weltanex.model.WeltaNexOverlay

internal fun resolveWeltaNexBackAction(
    overlay: WeltaNexOverlay?,
    hasUnsavedChanges: Boolean,
): WeltaNexBackAction =
    when {
        // Checked before the general overlay case, so a back press never dismisses the
        // unsaved-changes prompt.
        overlay == WeltaNexOverlay.UnsavedChanges -> WeltaNexBackAction.KEEP_OVERLAY
        overlay != null -> WeltaNexBackAction.DISMISS_OVERLAY
        hasUnsavedChanges -> WeltaNexBackAction.PROMPT_UNSAVED
        else -> WeltaNexBackAction.FINISH
    }
