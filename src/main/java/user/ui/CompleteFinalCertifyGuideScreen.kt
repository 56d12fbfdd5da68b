/*
 * Shows the final certification guide dialog through ImportantWindowConfirmScreen, using the guide
 * icon, a title, a description and one button whose tap goes to onConfirm while dismissal goes to
 * onClose.
 */
package user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.notification.dialog.ImportantWindowConfirmScreen
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R

/**
 * 完成Final验证
 */
@Composable
fun CompleteFinalCertifyGuideScreen(
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title slot takes complete_final_guide_desc and the description slot takes
    // complete_final_guide_tip.
    val title = stringResource(R.string.complete_final_guide_desc)
    val buttonText = stringResource(R.string.need_certify_button)
    val content = stringResource(R.string.complete_final_guide_tip)
    // Only a primary button label is given; no secondary button text is passed.
    ImportantWindowConfirmScreen(
        modifier = modifier,
        config = ImportantWindowConfirmConfig(
            resId = R.drawable.icon_certify_guide,
            title = title,
            desc = content,
            primaryButtonText = buttonText,
        ),
        onPrimaryClick = onConfirm,
        onClose = onClose,
    )
}
