/*
 * Builds the prompt shown when a like is tapped on the recommend page without a photo, choosing
 * image, title and subtitle by isFemale and feeding them to ImportantWindowConfirmScreen.
 */
package profile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantWindowConfirmScreen

/**
 * 推荐页无照片时点喜欢的提示弹窗，不设取消按钮文案。
 */
@Composable
fun RecommendNoPhotoLikeScreen(
    isFemale: Boolean,
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Title and subtitle are format strings that both take genderText as their argument; with
    // isFemale false, the male title and subtitle and the recommend like-photo image are used. No
    // secondary callback is passed, so only the primary button and close reach the caller.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = if (isFemale) R.drawable.visitor_window_like_top else R.drawable.recommend_window_like_photo_top,
            title = stringResource(
                if (isFemale) R.string.recommend_window_like_no_photo_female_title
                else R.string.recommend_window_like_no_photo_male_title,
                genderText,
            ),
            desc = stringResource(
                if (isFemale) R.string.recommend_window_like_no_photo_female_subtitle
                else R.string.recommend_window_like_no_photo_male_subtitle,
                genderText,
            ),
            primaryButtonText = stringResource(R.string.action_window_visitor_ok),
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}
