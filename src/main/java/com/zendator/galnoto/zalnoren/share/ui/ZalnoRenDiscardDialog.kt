package com.zendator.galnoto.zalnoren.share.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.galnoto.composeui.R
import dialog.OkCancelDialog

/**
 * 发动态草稿放弃确认弹窗。
 */
@Composable
fun discardDialog(
    modifier: Modifier = Modifier,
    onDiscard: () -> Unit,
    onContinue: () -> Unit,
) {
    // onOkClick keeps editing and onCancelClick discards the draft. Swapping them would throw away
    // the draft when the user chose to continue.
    OkCancelDialog(
        stringResource(R.string.love_story_share_discard_title),
        stringResource(R.string.love_story_share_continue),
        stringResource(R.string.love_story_share_discard),
        modifier = modifier,
        onOkClick = onContinue,
        onCancelClick = onDiscard,
    )
}
