/*
 * Shows a reminder in a standard closable bottom sheet: a centred title, a short description, a
 * content area and one primary button. The composable keeps no state of its own. Both the sheet's
 * close action and the button call the caller's onClose, so the caller decides when the sheet goes
 * away.
 */
package com.zendator.galnoto.screen.recommend

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R.string

/**
 * Stateless: showing or hiding the sheet is up to the caller, which should stop composing it once
 * onClose runs.
 */
@Composable
fun ConsecutiveDislikeReminderBottomSheet(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
    ) {
        // One colour resource serves both texts, so the title and description always switch
        // colours together between light and dark themes.
        val textColor = R.color.text_title
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(string.consecutive_dislike_reminder_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(textColor),
                textAlign = TextAlign.Center,
                style = titleStyle20Bold(),
            )
            Spacer(modifier = Modifier.height(5.dp))
            // The minimum height of 20dp keeps the description row from shrinking below that for a
            // one-line text, so the content area and button below stay in place.
            Box(
                modifier = Modifier.heightIn(min = 20.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(string.consecutive_dislike_reminder_description),
                    color = colorResource(textColor),
                    textAlign = TextAlign.Center,
                    style = titleStyle13(),
                )
            }
        }
        // The content area sits between the heading column and the button, and it takes nothing
        // from this function's parameters.
        BottomViewContentArea(content = ComposableSingletonsConsecutiveDislikeReminderBottomSheetKt.lambda_1)
        // This calls the same onClose as the sheet's close action, so both ways out behave alike.
        BottomViewPrimaryButton(
            text = stringResource(string.consecutive_dislike_reminder_close),
            onClick = onClose,
        )
    }
}

/**
 * Both previews render at 375dp wide, one in light mode and one in night mode, with a no-op
 * onClose.
 */
@Preview(name = "连续无感提醒-浅色", widthDp = 375)
@Preview(name = "连续无感提醒-深色", widthDp = 375, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ConsecutiveDislikeReminderBottomSheetPreview() {
    ConsecutiveDislikeReminderBottomSheet(
        onClose = {},
    )
}
