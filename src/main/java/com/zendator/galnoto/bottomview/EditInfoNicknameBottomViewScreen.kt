/*
 * A bottom sheet for editing a nickname. It seeds a text field with initialNickname, limits input
 * to 10 units as measured by countGraphemes, shows a live counter, and passes the trimmed text to
 * onConfirm when the primary button is pressed. The onValueChange handler, the clear icon, the
 * hint and the counter all read or write the single nicknameField state, so each recomposition
 * recomputes count and trimmedNickname from it. Focus is cleared and the keyboard hidden when the
 * sheet first appears, and again after confirming. onClose goes straight to the sheet container.
 */
package com.zendator.galnoto.bottomview

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.BottomViewPrimaryButton
import app.notification.dialog.StandardBottomViewWithCloseScreen
import com.zendator.core.widget.input.rememberTextFieldValue
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import com.zendator.core.theme.titleStyle12Fixed
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle21Bold

/**
 * Callers supply only the starting text and two callbacks. The edit state stays inside the sheet
 * and leaves it only through onConfirm.
 */
@Composable
fun EditInfoNicknameBottomViewScreen(
    initialNickname: String,
    onClose: () -> Unit,
    onConfirm: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Holds both the text and the selection, starting from initialNickname. Every edit path
    // assigns a whole new TextFieldValue here.
    var nicknameField by rememberTextFieldValue(initialNickname)

    // Keyed on Unit, so it runs once when the sheet enters composition, not on every
    // recomposition. The sheet therefore opens without the keyboard raised.
    LaunchedEffect(Unit) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }

    // The limit is enforced through countGraphemes and offsetOfGraphemes, so it is measured in
    // their units rather than in String.length.
    val maxLength = 10
    val count = nicknameField.text.countGraphemes()
    // Trimming affects only the value handed to onConfirm. The counter and the length limit both
    // work on the untrimmed text, so surrounding spaces use up the limit.
    val trimmedNickname = nicknameField.text.trim()

    StandardBottomViewWithCloseScreen(
        onClose = onClose,
        modifier = Modifier.imePadding()
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(ComposeUiR.string.mine_home_edit_name_page_title),
                style = titleStyle21Bold()
            )

            Text(
                text = stringResource(ComposeUiR.string.mine_home_edit_name_page_subtitle),
                color = colorResource(R.color.text_second_subtitle),
                style = titleStyle13(),
                modifier = Modifier.padding(top = 5.dp)
            )
        }

        BottomViewContentArea {
            Column {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = colorResource(R.color.dialog_bg_2),
                            shape = RoundedCornerShape(8.dp)
                        )
                ) {
                    BasicTextField(
                        value = nicknameField,
                        onValueChange = { newValue ->
                            // Input longer than maxLength is cut back to maxLength
                            val nextValue =
                                if (newValue.text.countGraphemes() <= maxLength) {
                                    newValue
                                } else {
                                    // Example: pasting text that pushes the field to 12 units
                                    // gives cutIndex as the string offset after the 10th unit, and
                                    // take keeps exactly that prefix. The cursor moves to the end,
                                    // and the composition is dropped so that no composing range
                                    // can point past the shortened text. Edits within the limit
                                    // keep newValue whole, including its selection and
                                    // composition.
                                    val cutIndex = newValue.text.offsetOfGraphemes(maxLength)
                                    val cutText = newValue.text.take(cutIndex)
                                    TextFieldValue(
                                        text = cutText,
                                        selection = TextRange(cutText.length),
                                        composition = null
                                    )
                                }
                            nicknameField = nextValue
                        },
                        enabled = true,
                        singleLine = true,
                        textStyle = titleStyle14(),
                        cursorBrush = SolidColor(
                            colorResource(R.color.main_new_purple)
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 15.dp, top = 15.dp, bottom = 15.dp, end = 48.dp)
                            .fillMaxWidth(),
                        decorationBox = { innerTextField ->
                            if (nicknameField.text.isEmpty()) {
                                // The hint is drawn only while the field is empty. It is placed
                                // before innerTextField, so the cursor renders over it.
                                Text(
                                    text = stringResource(ComposeUiR.string.complete_basic_name_hint),
                                    color = colorResource(R.color.text_subsidiary),
                                    style = titleStyle14()
                                )
                            }
                            innerTextField()
                        }
                    )

                    // The clear icon appears only when there is text. Tapping it empties the field
                    // with the cursor at 0, which hides the icon and brings back the hint on the
                    // next recomposition.
                    if (nicknameField.text.isNotEmpty()) {
                        Image(
                            painter = painterResource(ComposeUiR.drawable.ic_search_keyword_clear),
                            contentDescription = stringResource(ComposeUiR.string.quest_answer_add_clear),
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .padding(16.dp)
                                .onClick {
                                    nicknameField = TextFieldValue("", TextRange(0))
                                }
                        )
                    }
                }

                // Shows the untrimmed count against the limit, for example 7/10. Because of the
                // cap in onValueChange, it never goes above 10/10.
                Text(
                    text = "$count/$maxLength",
                    color = getColor(R.color.text_subsidiary),
                    textAlign = TextAlign.End,
                    style = titleStyle12Fixed(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                )
            }
        }

        // onConfirm receives trimmedNickname as computed in the latest recomposition, so a field
        // holding only spaces confirms as an empty string. The keyboard is hidden and focus
        // cleared only after the callback returns.
        BottomViewPrimaryButton(stringResource(ComposeUiR.string.enter_text), {
            onConfirm(trimmedNickname)
            keyboardController?.hide()
            focusManager.clearFocus()
        })
    }
}
