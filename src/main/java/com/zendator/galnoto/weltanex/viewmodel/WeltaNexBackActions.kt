/*
 * Picks the back action in priority order, so an open overlay is handled before unsaved changes
 * are checked.
 */
package com.zendator.galnoto.weltanex.viewmodel

import com.zendator.galnoto.weltanex.model.WeltaNexOverlay

/**
 * 决定交友偏好页当前应采取的返回动作。
 *
 * @param overlay 当前叠加层
 * @param unsavedChanges 是否有未保存的改动
 * @return 返回动作
 */
fun resolveBackAction(
    overlay: WeltaNexOverlay?,
    unsavedChanges: Boolean,
): WeltaNexBackAction {
    return when {
        // The unsaved-changes prompt stays open on back instead of being dismissed.
        overlay == WeltaNexOverlay.UnsavedChanges -> WeltaNexBackAction.KEEP_OVERLAY
        overlay != null -> WeltaNexBackAction.DISMISS_OVERLAY
        unsavedChanges -> WeltaNexBackAction.PROMPT_UNSAVED
        else -> WeltaNexBackAction.FINISH
    }
}
