package profile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantWindowConfirmScreen

/** 推荐页空状态引导弹窗；[showNotify] 决定确认按钮文案。 */
@Composable
fun RecommendEmptyGuideScreen(
    showNotify: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // No secondary button is passed here. The confirm text becomes the notify string only
    // when showNotify is true, otherwise "i_know".
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.recommend_empty_guide,
            title = stringResource(R.string.recommend_empty_guide_title),
            desc = stringResource(R.string.recommend_empty_guide_desc),
            primaryButtonText = stringResource(if (showNotify) R.string.recommend_empty_guide_notify else R.string.i_know),
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}
