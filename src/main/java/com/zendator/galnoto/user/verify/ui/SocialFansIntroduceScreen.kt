/*
 * Renders a verification intro screen for one social platform, with a scrollable title and
 * description above a single confirm button. The platform string is passed as a format argument
 * into the title and description resources. The caller's onConfirm goes to the button and onClose
 * to the wrapper's close action. A private preview shows it in light and dark modes.
 */
package com.zendator.galnoto.user.verify.ui

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.window.importantWindowAnnotatedString

@Composable
fun SocialFansIntroduceScreen(
    platform: String,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only this outer wrapper gets the caller's modifier; the inner column and texts build fresh
    // Modifiers, so caller sizing or padding does not reach them.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // The platform fills the placeholder in the title resource (for example,
                // "Instagram" in the preview), and the title is centred across the full width.
                Text(
                    text = stringResource(R.string.social_fans_introduce_title, platform),
                    modifier = Modifier.fillMaxWidth(),
                    style = titleStyle20Bold(),
                    textAlign = TextAlign.Center
                )
                // The description goes through importantWindowAnnotatedString with a color
                // resource and the platform as a format argument, giving styled text rather than a
                // plain string; the 10dp top padding separates it from the title.
                Text(
                    text = importantWindowAnnotatedString(
                        stringRes = R.string.social_fans_introduce_desc,
                        color = colorResource(color.color_ea593a),
                        formatArgs = arrayOf(platform)
                    ),
                    modifier = Modifier.padding(top = 10.dp),
                    style = importantViewBodyStyle()
                )
            }
        },
        buttonContent = {
            ImportantViewPrimaryButton(
                text = stringResource(R.string.social_fans_introduce_confirm),
                onClick = onConfirm
            )
        },
        modifier = modifier
    )
}

/**
 * Both previews use a 375x812 dp frame; the second forces night mode to check the dark theme.
 */
@Preview(name = "社交认证", widthDp = 375, heightDp = 812)
@Preview(name = "社交认证 · 深色", widthDp = 375, heightDp = 812, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SocialFansIntroducePreview() {
    ImportantViewRootScreen(Modifier) {
        // The callbacks are empty here, so taps in the preview do nothing.
        SocialFansIntroduceScreen(
            platform = "Instagram",
            onConfirm = {},
            onClose = {}
        )
    }
}
