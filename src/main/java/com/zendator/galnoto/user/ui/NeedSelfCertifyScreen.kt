/*
 * Shows a self-certification prompt dialog. One Boolean picks the title, tip, confirm text and
 * icon, and everything else is passed to the shared ImportantWindowConfirmScreen through an
 * ImportantWindowConfirmConfig. The caller only ever sees confirm or dismiss. Two preview
 * functions wrap the dialog in ImportantViewRootScreen, one for each value of missingPhoto.
 */
package com.zendator.galnoto.user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 引导当前用户完成自认证的弹窗。
 *
 * @param missingPhoto true 表示缺照片，使用上传照片的文案和 `icon_certify_fail` 图标；
 *                     否则使用认证文案和 `icon_certify_guide` 图标
 * @param onConfirm 点确认按钮的回调
 * @param onClose 关闭按钮 / 点取消按钮的回调，两者都直接关闭
 */
@Composable
fun NeedSelfCertifyScreen(
    missingPhoto: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Title, confirm text and tip are each chosen separately from the same flag. Adding a new
    // variant means changing all three selections and the icon together.
    val title = stringResource(
        if (missingPhoto) R.string.need_certify_photo_desc else R.string.need_certify_desc
    )
    val confirmText = stringResource(
        if (missingPhoto) R.string.need_certify_photo_button else R.string.need_certify_button
    )
    val tip = stringResource(
        if (missingPhoto) R.string.need_certify_photo_tip_177 else R.string.need_certify_tip
    )
    val iconRes = if (missingPhoto) R.drawable.icon_certify_fail else R.drawable.icon_certify_guide
    // The tip goes into desc, not title. The secondary button text is fixed and does not depend on
    // missingPhoto.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = iconRes,
            title = title,
            desc = tip,
            primaryButtonText = confirmText,
            secondaryButtonText = stringResource(R.string.certify_not_now)
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
        onSecondaryClick = onClose
    )
}

/**
 * These are two previews of the default variant, in light and night mode, at 375 by 812 dp.
 */
@Preview(name = "NeedSelfCertifyScreen", widthDp = 375, heightDp = 812)
@Preview(
    name = "深色", widthDp = 375, heightDp = 812,
    uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun NeedSelfCertifyScreenPreview() {
    // The dialog is placed inside ImportantViewRootScreen through importantView, and the callbacks
    // do nothing.
    ImportantViewRootScreen(Modifier, importantView = {
        NeedSelfCertifyScreen(
            missingPhoto = false,
            onConfirm = {},
            onClose = {}
        )
    })
}

/**
 * The missing-photo variant has only a light-mode preview.
 */
@Preview(name = "查看认证 · 缺照片", widthDp = 375, heightDp = 812)
@Composable
private fun NeedSelfCertifyMissingPhotoPreview() {
    ImportantViewRootScreen(Modifier, importantView = {
        NeedSelfCertifyScreen(
            missingPhoto = true,
            onConfirm = {},
            onClose = {}
        )
    })
}
