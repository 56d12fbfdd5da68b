/*
 * Prompts the user to fill in their MBTI, showing a fixed icon and title with a subtitle built
 * from the gender text the caller supplies.
 */
package user.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendator.core.widget.sheet.model.ImportantWindowConfirmConfig
import com.zendator.galnoto.composeui.R
import app.notification.dialog.ImportantWindowConfirmScreen

@Composable
fun UserMbtiGuideScreen(
    genderText: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val title = stringResource(R.string.user_imbti_not_input_title)
    val button = stringResource(R.string.user_mbti_guide_fill)
    // The genderText value is substituted as the format argument of the subtitle resource.
    val subtitle =
        stringResource(R.string.user_imbti_not_input_subtitle, genderText)
    // There is no secondaryButtonText, so the config's default value for it applies.
    val config = ImportantWindowConfirmConfig(
        resId = R.drawable.user_mbti_not_input,
        title = title,
        primaryButtonText = button,
        desc = subtitle,
    )
    // The fourth callback keeps its default; only the last one is given.
    ImportantWindowConfirmScreen(modifier, config, onConfirm, onClose = onClose)
}
