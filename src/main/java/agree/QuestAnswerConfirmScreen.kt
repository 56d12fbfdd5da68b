/*
 * Builds a confirmation dialog for quest answering, with a rounded 130dp avatar header, two
 * centered lines of text and a button area. Everything passes as slots into
 * ImportantViewWithCloseScreen. The isQuestGuide flag picks the mode: it swaps which text line
 * carries the accent-colored remaining-time string and which carries the pronoun-formatted title.
 * It also chooses between two buttons and one button. Callers get back only callbacks: onConfirm
 * for the main action, onClose for the close control, and onCancel for the quest-guide secondary
 * button.
 */
package agree

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen

import kd.AvatarImage


import app.dialog2.importantWindowAnnotatedString

/**
 * onCancel defaults to an empty lambda and is wired only in quest-guide mode, so answer mode never
 * calls it. The caller's modifier goes to the outer wrapper, not to the inner text column.
 */
@Composable
fun QuestAnswerConfirmScreen(
    avatarUrl: String?,
    @DrawableRes avatarPlaceholder: Int,
    pronoun: String,
    remainingTime: String,
    useAlertColor: Boolean,
    isQuestGuide: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    onCancel: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The color is resolved once per composition and shared by both modes, though each mode passes
    // it to only one of its two text lines.
    val accentColor = colorResource(
        if (useAlertColor) CoreR.color.color_ea593a else CoreR.color.main_new_purple
    )

    ImportantViewWithCloseScreen(
        onClose = onClose,
        textContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                // In quest-guide mode this top line gets the accent color and remainingTime, and
                // pronoun is unused here. In answer mode it is a plain string formatted with
                // pronoun.
                Text(
                    text = if (isQuestGuide) {
                        importantWindowAnnotatedString(
                            R.string.quest_answer_quest_guide_desc_purple,
                            accentColor,
                            remainingTime
                        )
                    } else {
                        AnnotatedString(stringResource(R.string.quest_answer_answer_guide_title, pronoun))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle16Bold()
                )
                // This mirrors the top line with the roles swapped. With isQuestGuide = false, the
                // top shows the pronoun title and this line gets the accent-colored remaining
                // time.
                Text(
                    text = if (isQuestGuide) {
                        AnnotatedString(stringResource(R.string.quest_answer_quest_guide_title, pronoun))
                    } else {
                        importantWindowAnnotatedString(
                            R.string.quest_answer_answer_guide_desc_purple,
                            accentColor,
                            remainingTime
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = titleStyle14()
                )
            }
        },
        buttonContent = {
            if (isQuestGuide) {
                // Tapping the secondary button calls onCancel, which does nothing unless the
                // caller passed a handler.
                ImportantViewDualButtons(
                    primaryText = stringResource(id = R.string.quest_answer_quest_guide_submit),
                    secondaryText = stringResource(id = R.string.quest_answer_quest_guide_cancel),
                    onPrimaryClick = onConfirm,
                    onSecondaryClick = onCancel
                )
            } else {
                // Answer mode offers only the confirm action; dismissal is left to the close
                // control wired to onClose.
                ImportantViewPrimaryButton(
                    text = stringResource(id = R.string.quest_answer_answer_guide_submit),
                    onClick = onConfirm
                )
            }
        },
        modifier = modifier,
        headerContent = {
            AvatarImage(
                Modifier
                    .size(130.dp)
                    .clip(RoundedCornerShape(16.dp)),
                avatarUrl,
                avatarPlaceholder
            )
        }
    )

}
