/*
 * Shows the guide dialog for an empty recommendation list through the shared
 * ImportantWindowConfirmScreen. Its icon, title and subtitle are fixed, and only the ok label
 * depends on showNotify. The ok button calls onConfirm and close calls onClose. Two previews cover
 * both values of showNotify.
 */
package com.zendator.galnoto.recommend.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 推荐列表空状态引导弹窗。
 * @param showNotify true 时确认按钮使用 recommend_empty_guide_notify 文案；false 时使用 i_know 文案。
 */
@Composable
fun RecommendEmptyGuideScreen(
    showNotify: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the ok and close handlers are wired here, and the config sets no denyText, unlike the
    // hidden-mode dialog.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            iconResId = R.drawable.recommend_empty_guide,
            titleText = stringResource(R.string.recommend_empty_guide_title),
            subtitleText = stringResource(R.string.recommend_empty_guide_desc),
            okText = if (showNotify) {
                stringResource(R.string.recommend_empty_guide_notify)
            } else {
                stringResource(R.string.i_know)
            },
        ),
        onOkClick = onConfirm,
        onCloseClick = onClose,
    )
}

/**
 * This light and dark pair previews the showNotify = false case with the i_know label.
 */
@Preview(name = "RecommendEmptyGuideScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RecommendEmptyGuideScreenPreview() {
    ImportantViewRootScreen(Modifier) {
        RecommendEmptyGuideScreen(showNotify = false, onConfirm = {}, onClose = {})
    }
}

/**
 * This is a light-only preview of the showNotify = true case with the notify label.
 */
@Preview(name = "推荐已看完 · 通知已开启", widthDp = 375, heightDp = 812)
@Composable
private fun RecommendEmptyNotificationEnabledPreview() {
    ImportantViewRootScreen(Modifier) {
        RecommendEmptyGuideScreen(showNotify = true, onConfirm = {}, onClose = {})
    }
}
