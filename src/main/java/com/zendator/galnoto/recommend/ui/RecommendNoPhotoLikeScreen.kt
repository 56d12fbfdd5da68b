/*
 * Shows the prompt for liking when the user has no photo, through the shared
 * ImportantWindowConfirmScreen. isFemale picks the top drawable and the title and subtitle string
 * resources. genderText is inserted as a format argument into whichever pair is chosen. The ok
 * label is the same in both cases. The previews show one female and one male variant.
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
 * 没有照片时点喜欢的提示弹窗，按 isFemale 区分标题、副标题与顶部图片。
 */
@Composable
fun RecommendNoPhotoLikeScreen(
    isFemale: Boolean,
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With isFemale true the icon is the visitor_window_like_top drawable; otherwise it is
    // recommend_window_like_photo_top.
    val iconResId = if (isFemale) R.drawable.visitor_window_like_top else R.drawable.recommend_window_like_photo_top
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            iconResId = iconResId,
            titleText = if (isFemale) {
                stringResource(R.string.recommend_window_like_no_photo_female_title, genderText)
            } else {
                stringResource(R.string.recommend_window_like_no_photo_male_title, genderText)
            },
            okText = stringResource(R.string.action_window_visitor_ok),
            subtitleText = if (isFemale) {
                stringResource(R.string.recommend_window_like_no_photo_female_subtitle, genderText)
            } else {
                stringResource(R.string.recommend_window_like_no_photo_male_subtitle, genderText)
            },
        ),
        onOkClick = onConfirm,
        onCloseClick = onClose,
    )
}

/**
 * This light and dark pair covers the isFemale = true branch.
 */
@Preview(name = "RecommendNoPhotoLikeScreen", widthDp = 375, heightDp = 812)
@Preview(name = "深色", widthDp = 375, heightDp = 812, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun RecommendNoPhotoLikeScreenPreview() {
    ImportantViewRootScreen(Modifier) {
        // The preview passes isFemale = true together with "他", which shows that genderText is
        // taken as given and is not derived from isFemale.
        RecommendNoPhotoLikeScreen(isFemale = true, genderText = "他", onConfirm = {}, onClose = {})
    }
}

@Preview(name = "无照片送喜欢 · 男生", widthDp = 375, heightDp = 812)
@Composable
private fun RecommendNoPhotoLikeMalePreview() {
    ImportantViewRootScreen(Modifier) {
        // This light-only preview covers the isFemale = false branch, using the male title and
        // subtitle with "她" as the argument.
        RecommendNoPhotoLikeScreen(isFemale = false, genderText = "她", onConfirm = {}, onClose = {})
    }
}
