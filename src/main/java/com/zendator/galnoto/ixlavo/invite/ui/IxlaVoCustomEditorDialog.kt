/*
 * Shows a bottom-sheet editor for one line of text, limited to 15 graphemes, whose result goes
 * back to the caller through onConfirm. The field's text, cursor and composition live in one
 * TextFieldValue state, and every piece of derived UI reads it on each recomposition: the counter,
 * the hint, the clear icon and the confirm button's enabled look. The field gets focus and the
 * keyboard opens once, when the dialog enters composition. Confirming sends the trimmed text only
 * when it is non-empty, then hides the keyboard and clears focus; closing is left to the caller.
 */
package com.zendator.galnoto.ixlavo.invite.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.galnoto.composeui.R

import app.notification.dialog.BottomViewWithCloseScreen
import app.theme.TitleStyles
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes

import com.zendator.core.widget.button.TextActionButton

/**
 * The text parameter only seeds the field, because the remembered state has no keys, so a
 * different text passed on a later recomposition does not replace what the user typed.
 */
@Composable
fun IxlaVoCustomEditorDialog(
    text: String,
    modifier: Modifier,
    onClose: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val inputFocusRequester = remember { FocusRequester() }
    // The selection starts collapsed at text.length, which puts the cursor after the existing text
    // rather than at the start.
    var inputValue by remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }

    // Keyed on Unit, this runs once per entry into composition; when no keyboard controller is
    // available, only the focus request takes effect.
    LaunchedEffect(Unit) {
        inputFocusRequester.requestFocus()
        keyboardController?.show()
    }

    // The limit counts graphemes, not chars, so a character built from several UTF-16 units uses
    // one slot of the 15.
    val maxLength = 15
    val inputCount = inputValue.text.countGraphemes()
    // Because onValueChange never keeps more than maxLength graphemes, this turns red exactly when
    // the count reaches 15.
    val lengthColor = if (inputCount >= maxLength) {
        colorResource(com.zendator.core.ui.R.color.main_bubble_red)
    } else {
        colorResource(com.zendator.core.ui.R.color.text_subsidiary)
    }
    // Both the button's alpha and its click guard read this value, so input made only of spaces
    // leaves the button dimmed and inert.
    val trimmedText = inputValue.text.trim()

    BottomViewWithCloseScreen(
        modifier = modifier,
        bgColor = R.color.dialog_white_bg,
        onClose = onClose,
    ) {
        // imePadding lifts the column above the keyboard so the field and button stay visible
        // while typing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 52.dp, bottom = 22.dp)
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 36.dp)
                    .width(315.dp)
                    .wrapContentHeight()
                    .background(
                        colorResource(com.zendator.core.ui.R.color.dialog_bg_2),
                        RoundedCornerShape(8.dp),
                    ),
            ) {
                BasicTextField(
                    value = inputValue,
                    onValueChange = { newValue ->
                        // Cut the input down to the maximum length and move the cursor to its end.
                        inputValue = if (newValue.text.countGraphemes() > maxLength) {
                            // The offset from offsetOfGraphemes is used as a char count for take,
                            // so the kept prefix ends on a grapheme boundary; pasting 20 plain
                            // letters keeps the first 15 and puts the cursor at 15.
                            val truncateLength = newValue.text.offsetOfGraphemes(maxLength)
                            val truncatedText = newValue.text.take(truncateLength)
                            // Composition is dropped because the IME's composing range may point
                            // past the cut text.
                            TextFieldValue(
                                text = truncatedText,
                                selection = TextRange(truncatedText.length),
                                composition = null,
                            )
                        } else {
                            // Input within the limit is kept whole, including its selection and
                            // composing range.
                            newValue
                        }
                    },
                    modifier = Modifier
                        .focusRequester(inputFocusRequester)
                        .align(Alignment.CenterStart)
                        .padding(start = 15.dp, top = 15.dp, end = 48.dp, bottom = 15.dp)
                        .fillMaxWidth(),
                    enabled = true,
                    singleLine = true,
                    textStyle = TitleStyles.titleStyle14(),
                    cursorBrush = SolidColor(
                        colorResource(com.zendator.core.ui.R.color.main_new_purple),
                    ),
                    decorationBox = { innerTextField ->
                        if (inputValue.text.isEmpty()) {
                            // The hint is drawn only while the text is empty and sits under
                            // innerTextField in the same box, so it never overlaps typed text.
                            Text(
                                text = stringResource(R.string.ixlavo_invite_editor_hint),
                                color = colorResource(com.zendator.core.ui.R.color.text_subsidiary),
                                style = TitleStyles.titleStyle14(),
                            )
                        }
                        innerTextField()
                    },
                )

                // The field's 48dp end padding leaves room for this icon at CenterEnd, so text
                // does not run under it.
                if (inputValue.text.isNotEmpty()) {
                    Image(
                        painter = painterResource(R.drawable.ic_search_keyword_clear),
                        contentDescription = stringResource(R.string.quest_answer_add_clear),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(16.dp)
                            .onClick {
                                // Clearing resets to empty with the cursor at 0, so the counter
                                // shows 0/15 and the button dims on the next recomposition.
                                inputValue = TextFieldValue("", TextRange(0))
                            },
                    )
                }
            }

            // With the field capped, the counter ranges from 0/15 to 15/15.
            Text(
                text = "$inputCount/$maxLength",
                modifier = Modifier
                    .width(315.dp)
                    .padding(top = 12.dp),
                color = lengthColor,
                textAlign = TextAlign.End,
                style = TitleStyles.titleStyle12(),
            )

            // The 0.4 alpha only changes the look; the button can still be clicked, so the check
            // in its handler does the real gating.
            TextActionButton(
                modifier = Modifier
                    .padding(top = 36.dp)
                    .width(306.dp)
                    .height(44.dp)
                    .alpha(if (trimmedText.isNotEmpty()) 1f else 0.4f)
                    .background(
                        colorResource(com.zendator.core.ui.R.color.main_new_purple),
                        RoundedCornerShape(360.dp),
                    )
                    .onClick {
                        // This uses the trimmed value from the current composition, so the caller
                        // never receives leading or trailing spaces.
                        if (trimmedText.isNotEmpty()) {
                            onConfirm(trimmedText)
                            // The keyboard is hidden and focus cleared after onConfirm returns;
                            // this code does not dismiss the dialog itself.
                            keyboardController?.hide()
                            focusManager.clearFocus()
                        }
                    },
                text = stringResource(R.string.enter_text),
                textStyle = TitleStyles.titleStyle15Bold(),
                color = colorResource(com.zendator.core.ui.R.color.mainWhiteAlways),
            )
        }
    }
}
