/*
 * Shows a bottom sheet that confirms a match was cancelled and asks the user to pick one
 * cancellation reason before submitting it. The public screen calls the private content with no
 * preselected reason. The content keeps the chosen reason in one remembered state. That state
 * controls the highlight and dimming of each reason item and whether the submit button is enabled.
 * Submitting passes the chosen reason string to the caller.
 */
package com.zendator.galnoto.bottomview

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.notification.dialog.BottomViewPrimaryButton
import app.view3.ellipsize
import app.format.GenderFormatter
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.theme.titleStyle14Bold

/**
 * Holds the selection as a plain string and compares it with each reason string, so a reason
 * counts as selected only when the text is equal.
 */
@Composable
private fun SessionCancelMatchBottomViewContent(
    targetName: String,
    gender: Int,
    onClose: () -> Unit,
    onSubmit: (String) -> Unit,
    selectedText: String?
) {
    // The remember has no keys, so selectedText only sets the first value; later changes to that
    // parameter do not replace a choice already made.
    val state = remember {
        mutableStateOf(selectedText)
    }

    var selectedRawText by state
    val targetNameEllipsis = targetName.ellipsize(7)

    // A null or empty string both count as no selection. This one flag disables the submit button
    // and dims every unselected item.
    val hasSelection = !selectedRawText.isNullOrEmpty()
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier.wrapContentHeight()) {
                // weight(1f, false) lets only the name part shrink and cut off with an ellipsis,
                // so the fixed suffix that follows stays fully visible on one line.
                Text(
                    text = "成功取消与$targetNameEllipsis",
                    modifier = Modifier.weight(1f, false),
                    style = titleStyle16Bold(),
                    color = colorResource(R.color.text_title),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = "的匹配",
                    modifier = Modifier,
                    style = titleStyle16Bold(),
                    color = colorResource(R.color.text_title),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Text(
                text = "能告诉我们你取消匹配的原因吗？\n我们将使用该信息为你推送更符合你心意的人。",
                modifier = Modifier
                    .padding(top = 5.dp)
                    .wrapContentHeight(),
                style = titleStyle14(),
                color = colorResource(R.color.text_second_subtitle),
                textAlign = TextAlign.Center
            )
        }
        BottomViewContentArea {
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The list is rebuilt from gender on each recomposition. Two of the reasons
                // include the pronoun that GenderFormatter returns for that value.
                gender.getCancelReasons().forEach { reason ->
                    val isSelected = selectedRawText == reason

                    // The lambda is remembered per reason, so each item keeps the same click
                    // callback across recompositions. Its writes go through the delegated state,
                    // which is why they still trigger recomposition.
                    val onClick = remember(reason) {
                        {
                            // Tapping the reason that is already selected changes nothing, so the
                            // user cannot clear a choice, only replace it with another.
                            if (selectedRawText != reason) {
                                selectedRawText = reason
                            }
                        }
                    }
                    // Once any reason is picked, the other items are shown dimmed.
                    SessionCancelReasonItem(reason, isSelected, hasSelection, onClick)
                }
            }
        }
        BottomViewPrimaryButton(
            text = stringResource(ComposeUiR.string.submit_text),
            onClick = remember(onSubmit) {
                {
                    // The selection is read when the button is clicked, not when the lambda is
                    // created, so the latest choice is submitted. A null selection skips the
                    // callback.
                    selectedRawText?.run {
                        onSubmit(this)
                    }
                }
            },
            enabled = hasSelection
        )
    }
}

@Composable
fun SessionCancelMatchBottomViewScreen(
    targetName: String,
    gender: Int,
    onClose: () -> Unit = {},
    onSubmit: (String) -> Unit = {}
) {
    // Every opening of the sheet through this entry point starts with nothing selected.
    SessionCancelMatchBottomViewContent(targetName, gender, onClose, onSubmit, null)
}

@Composable
private fun SessionCancelReasonItem(
    text: String,
    isSelected: Boolean,
    isDimmed: Boolean,
    onClick: () -> Unit
) {
    // There are three visual states. Selected uses purple text. Unselected uses subtitle text
    // while another item is chosen, or title text when nothing is chosen yet.
    val color = if (isSelected) R.color.main_new_purple.getColor()
                else if (isDimmed) R.color.text_second_subtitle.getColor()
                else R.color.text_title.getColor()

    // For example, with one of five reasons picked, the other four are drawn at 0.7 alpha and the
    // picked one at full opacity.
    val alpha = if (!isSelected && isDimmed) 0.7f else 1f
    val borderWidth = if (isSelected) 2.dp else 0.5.dp

    TextActionButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(49.dp)
            .alpha(alpha)
            .background(
                color = colorResource(if (isSelected) R.color.c_F1F0FF else R.color.mainWhite),
                shape = RoundedCornerShape(24.5.dp)
            )
            .border(borderWidth, if (isSelected) R.color.main_new_purple.getColor() else colorResource(R.color.dialog_bg_2), RoundedCornerShape(24.5.dp))
            .onClick(onClick),
        text = text,
        textStyle = titleStyle14Bold().copy(textAlign = TextAlign.Center),
        color = color
    )
}

/**
 * Returns the five reasons in display order for a gender value, ending with the catch-all option.
 */
private fun Int.getCancelReasons() = listOf(
    "我们聊不来",
    "交友意图不同",
    "${GenderFormatter.pronoun(this)}不回消息",
    "${GenderFormatter.pronoun(this)}让我感到不舒服",
    "其他"
)
