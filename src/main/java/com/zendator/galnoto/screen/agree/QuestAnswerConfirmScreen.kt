/*
 * Shows a confirmation sheet for asking or answering a question by filling the header, text and
 * button slots of ImportantViewWithCloseScreen. The avatar goes in the header, two centred lines
 * of text go in a scrolling column, and the buttons go at the bottom. The asking flag decides
 * which line carries the accented remaining time and whether one button or two appear. The colour
 * picked from purple is passed, along with remainingTime, into importantWindowAnnotatedString for
 * whichever line is accented.
 */
package com.zendator.galnoto.screen.agree

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.widget.image.AvatarImage
import com.zendator.core.widget.sheet.ImportantViewDualButtons
import com.zendator.core.widget.sheet.ImportantViewPrimaryButton
import com.zendator.core.widget.sheet.ImportantViewRootScreen
import com.zendator.core.widget.sheet.ImportantViewWithCloseScreen
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.window.importantWindowAnnotatedString

/**
 * 提问 / 回答确认 Bottom Sheet
 */
@Composable
fun QuestAnswerConfirmScreen(
    avatar: String?,
    gender: Int,
    pronoun: String,            // "她"/"他"
    remainingTime: String,
    purple: Boolean,            // true 时强调色为 color_ea593a
    asking: Boolean,            // true=提问 false=回答
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    onContinueAsking: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Resolved once and used by both text lines, so the accented remaining time has the same
    // colour in either mode: purple=true gives color_ea593a and false gives main_new_purple.
    val key = colorResource(if (purple) com.zendator.core.ui.R.color.color_ea593a else com.zendator.core.ui.R.color.main_new_purple)
    // onClose is handled only by the sheet's close control. When asking, the two buttons call
    // onContinueAsking (cancel) and onConfirm (submit). When answering, the single button calls
    // onConfirm, so onContinueAsking is never called in that mode.
    ImportantViewWithCloseScreen(
        onClose = onClose,
        headerContent = {
            AvatarImage(
                url = avatar,
                modifier = Modifier
                    .size(130.dp)
                    .clip(RoundedCornerShape(16.dp)),
                gender = gender
            )
        },
        textContent = {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This title line and the body line below swap their sources with asking. When
                // asking, the title is the accented description built from remainingTime and the
                // body is the guide title built from pronoun; when answering, it is the other way
                // round. For example, asking=true with "24:00:00" puts the accented time in the
                // title-styled line.
                Text(
                    text = if (asking) importantWindowAnnotatedString(
                        R.string.quest_answer_quest_guide_desc_purple, key, arrayOf(remainingTime)
                    )
                    else AnnotatedString(
                        stringResource(
                            R.string.quest_answer_answer_guide_title, pronoun
                        )
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold(),
                )
                // The 10.dp top padding keeps this line apart from the title, because the column
                // itself uses Arrangement.Top with no spacing.
                Text(
                    text = if (asking) AnnotatedString(
                        stringResource(
                            R.string.quest_answer_quest_guide_title, pronoun
                        )
                    )
                    else importantWindowAnnotatedString(R.string.quest_answer_answer_guide_desc_purple, key, arrayOf(remainingTime)),
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    textAlign = TextAlign.Center,
                    style = importantViewBodyStyle(),
                )
            }
        },
        buttonContent = {
            if (asking) ImportantViewDualButtons(
                stringResource(R.string.quest_answer_quest_guide_cancel),
                stringResource(R.string.quest_answer_quest_guide_submit), onContinueAsking, onConfirm
            )
            else ImportantViewPrimaryButton(stringResource(R.string.quest_answer_answer_guide_submit), onConfirm)
        },
        modifier = modifier,
    )
}

/**
 * Renders at 375×812 dp inside ImportantViewRootScreen with an empty avatar URL and gender 0. It
 * runs in night mode with purple=false and asking=true, so it shows the two-button layout with the
 * main_new_purple accent and "48:00:00".
 */
@Preview(name = "回答确认 · 深色", widthDp = 375, heightDp = 812, uiMode = UI_MODE_NIGHT_YES)
@Composable private fun AnswerConfirmPreview() = ImportantViewRootScreen(Modifier) { QuestAnswerConfirmScreen("", 0,"她", "48:00:00", false, true, {}, {}, {}) }

/**
 * Uses the same arguments in the default light mode, except purple=true, which gives the
 * color_ea593a accent, and "24:00:00".
 */
@Preview(name = "提问确认", widthDp = 375, heightDp = 812)
@Composable private fun QuestConfirmPreview() = ImportantViewRootScreen(Modifier) { QuestAnswerConfirmScreen("", 0,"她", "24:00:00", true, true, {}, {}, {}) }
