/*
 * Shows a prompt asking the user to fill in their MBTI. It is built from an
 * ImportantWindowConfirmConfig and rendered by ImportantWindowConfirmScreen. Only a primary button
 * is configured and no secondary click handler is passed, so the only ways out are confirm or
 * close.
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
 * 引导用户填写 MBTI 的弹窗，图标为 user_mbti_not_input，
 * 副标题里插入 [genderText]，确认按钮文案为 user_mbti_guide_fill。
 */
@Composable
fun UserMbtiGuideScreen(
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.user_mbti_not_input,
            title = stringResource(R.string.user_imbti_not_input_title),
            desc = stringResource(R.string.user_imbti_not_input_subtitle, genderText),
            primaryButtonText = stringResource(R.string.user_mbti_guide_fill),
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}

/**
 * These are light and night previews at 375 by 812 dp, using a fixed sample gender text.
 */
@Preview(name = "UserMbtiGuideScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun UserMbtiGuideScreenPreview() {
    ImportantViewRootScreen(Modifier, importantView = {
        UserMbtiGuideScreen(
            genderText = "她",
            onConfirm = {},
            onClose = {},
        )
    })
}
