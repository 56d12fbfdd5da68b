/*
 * Shows a bottom sheet about consecutive dislikes, with a centered title and description, further
 * content from ReminderSheetComposables, and a close button. The caller's onClose is passed both
 * to the StandardBottomViewWithCloseScreen container and to the primary button, so either path
 * runs the same callback.
 */
package recommend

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
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle20Bold
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.notification.dialog.BottomViewPrimaryButton

@Composable
fun ConsecutiveDislikeReminderBottomSheet(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only to this outer container; the inner elements build
    // their own modifiers from scratch.
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fillMaxWidth gives the title the whole column width, so TextAlign.Center also
            // centers text that wraps onto several lines.
            Text(
                text = stringResource(id = string.consecutive_dislike_reminder_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = color.text_title),
                style = titleStyle20Bold(),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(5.dp))

            // The Box reserves at least 20dp of height, so a short or empty description still
            // leaves that gap, and it centers the description inside the reserved space.
            Box(
                modifier = Modifier.heightIn(
                    min = 20.dp,
                ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = string.consecutive_dislike_reminder_description),
                    color = colorResource(id = color.text_title),
                    style = titleStyle13(),
                    textAlign = TextAlign.Center,
                )
            }
        }

        BottomViewContentArea {
            ReminderSheetComposables.INSTANCE.bottomSheetContent()
        }

        // The label and onClose are passed by position, so a tap on this button runs the same
        // callback as the container's close.
        BottomViewPrimaryButton(
            stringResource(id = string.consecutive_dislike_reminder_close),
            onClose,
        )
    }
}
