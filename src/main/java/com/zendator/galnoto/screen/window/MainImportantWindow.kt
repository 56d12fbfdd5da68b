/*
 * Renders three dialog bodies for a rating flow: an app store review prompt with two buttons, an
 * experience poll offering three FeedbackOption values plus a skip link, and a free-text feedback
 * form. Each screen only lays out its card and reports taps through its callbacks, so the caller
 * decides what to show next and when to close. The feedback form is the only one with its own
 * state: a text field value capped at 200 characters (emoji counted as one) and a derived flag
 * that gates the submit button. Each screen has a preview that passes empty callbacks.
 */
package com.zendator.galnoto.screen.window

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.getString
import com.zendator.core.ext.onClick
import com.zendator.core.ext.onClickWithScale
import app.theme.imeAvoidOffset
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle18
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.theme.titleStyle21Bold
import app.theme.windowBgStyle
import com.zendator.core.ui.R as UiR
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.input.CommonTextField
import com.zendator.core.widget.input.rememberTextFieldValue
import com.zendator.library.tools.extension.countCharactersWithEmoji
import com.zendator.library.tools.extension.lengthCharactersWithEmoji
import com.zendator.galnoto.composeui.R

/**
 * 评分弹窗内容 - appstore
 */
@Composable
fun AppStoreReviewScreen(
    onDismiss: () -> Unit,
    onSupport: () -> Unit,
) {
    // Padding comes before windowBgStyle, so the card background fills only the area inset 34.5dp
    // from each side, and the card grows to fit its content.
    Box(
        modifier = Modifier.padding(horizontal = 34.5.dp) .fillMaxWidth().wrapContentHeight().windowBgStyle(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 36.dp,bottom = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = getString(R.string.app_store_review_dialog_title),
                style = titleStyle21Bold()
            )

            Text(
                text = getString(R.string.app_store_review_dialog_desc),
                modifier = Modifier.padding(horizontal = 25.dp).padding(top = 8.dp),
                textAlign = TextAlign.Center,
                color = getColor(UiR.color.text_second_subtitle),
                style = titleStyle13()
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp).padding(top = 25.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Weight 1f splits the row evenly between the two buttons, and the 6dp end padding
                // here plus the 6dp start padding on the other button make a 12dp gap. Clip and
                // background come before the click handler, so the tap area is the rounded pill,
                // and the trailing 12dp padding sits inside it around the text.
                TextActionButton(
                    modifier = Modifier.weight(1f).padding(end = 6.dp).clip(RoundedCornerShape(22.dp)).background(colorResource(UiR.color.dialog_bg_2)).onClickWithScale { onDismiss() }.padding(vertical = 12.dp),
                    text = getString(R.string.ratings_submit_next),
                    textStyle = titleStyle14Bold(),
                    color = getColor(UiR.color.text_second_subtitle)
                )

                // Mirrors the dismiss button, but calls onSupport and uses the filled purple
                // style.
                TextActionButton(
                    modifier = Modifier.weight(1f).padding(start = 6.dp).clip(RoundedCornerShape(22.dp)).background(getColor(UiR.color.main_new_purple)).onClickWithScale { onSupport() }.padding(vertical = 12.dp),
                    text = getString(R.string.app_store_review_go_support),
                    textStyle = titleStyle14Bold(),
                    color = getColor(UiR.color.mainWhite)
                )

            }

        }
    }
}

/**
 * Preview only; both callbacks do nothing.
 */
@Preview(heightDp = 400, widthDp = 392)
@Composable
fun AppStoreReviewScreenPreview() {
    AppStoreReviewScreen(
        onDismiss = {},
        onSupport = {},
    )
}

/**
 * 评分弹窗内容 - 你在她说的体验如何
 */
@Composable
fun FeedbackExperienceScreen(
    onDismiss: () -> Unit,
    onOptionSelected: (FeedbackOption) -> Unit,
) {
    // Uses the same card shell as the review prompt, with a smaller bottom padding of 28dp.
    Box(
        modifier = Modifier.padding(horizontal = 34.5.dp) .fillMaxWidth().wrapContentHeight().windowBgStyle(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 36.dp,bottom = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = "你在她说的体验如何?",
                style = titleStyle16Bold()
            )

            Text(
                text = "你的反馈让我们做得更好",
                modifier = Modifier.padding(top = 8.dp),
                color = getColor(UiR.color.text_subsidiary),
                style = titleStyle13()
            )

            // Tapping an option only reports the choice through onOptionSelected; the screen never
            // dismisses itself. Border is applied after background, so the outline is drawn over
            // the fill. The 360dp corner radius is far larger than the button height, which gives
            // the pill fully rounded ends.
            TextActionButton(
                modifier = Modifier.width(220.dp).padding(top = 32.dp).clip(RoundedCornerShape(360.dp)).background(colorResource(UiR.color.dialog_white_bg)).border(1.dp,colorResource(UiR.color.main_new_purple),RoundedCornerShape(360.dp)).onClick { onOptionSelected(FeedbackOption.VerySatisfied) }.padding(vertical = 10.dp),
                text = "😀 非常满意",
                textStyle = titleStyle13Bold(),
                color = getColor(UiR.color.main_new_purple)
            )

            // Unlike the first option, this one is a Box holding a Text with a neutral border, so
            // it keeps the default text color and only the first option is highlighted.
            Box(
                modifier = Modifier.width(220.dp).padding(top = 18.dp).clip(RoundedCornerShape(360.dp)).background(colorResource(UiR.color.dialog_white_bg)).border(1.dp,colorResource(UiR.color.text_weak),RoundedCornerShape(360.dp)).onClick { onOptionSelected(FeedbackOption.SoSo) }.padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ){
                Text(
                    text = "😒 一般般",
                    style = titleStyle13Bold()
                )
            }

            // Same layout as the previous option; it reports FeedbackOption.Unsatisfied.
            Box(
                modifier = Modifier.width(220.dp).padding(top = 18.dp).clip(RoundedCornerShape(360.dp)).background(colorResource(UiR.color.dialog_white_bg)).border(1.dp,colorResource(UiR.color.text_weak),RoundedCornerShape(360.dp)).onClick { onOptionSelected(FeedbackOption.Unsatisfied) }.padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ){
                Text(
                    text = "😡 不满意",
                    style = titleStyle13Bold()
                )
            }

            // Both paddings come before onClick, so they lie outside the tappable region and only
            // the text's own bounds call onDismiss.
            Text(
                text = "下次再说",
                modifier = Modifier.padding(top = 24.dp).padding(vertical = 8.dp).wrapContentSize().onClick { onDismiss() },
                color = getColor(UiR.color.text_subsidiary),
                style = titleStyle13()
            )

        }
    }
}

@Preview(heightDp = 400, widthDp = 392)
@Composable
fun FeedbackExperienceScreenPreview() {
    FeedbackExperienceScreen(
        onDismiss = {},
        onOptionSelected = {},
    )
}

/**
 * 评分弹窗内容 - 意见反馈输入
 */
@Composable
fun FeedbackInputScreen(
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // Holds the whole TextFieldValue (text and selection) so the length cap below can also reset
    // the cursor.
    val feedbackFieldState = rememberTextFieldValue("")
    // True only when the text has a non-whitespace character: "   " gives false, " a " gives true.
    // derivedStateOf recomputes on each text change but notifies readers only when the result
    // flips.
    val canSubmit = remember { derivedStateOf { feedbackFieldState.value.text.trim().length > 0 } }
    // May be null when no software keyboard controller is available, so later calls use a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Full-size outer box gives the card room to be centered on screen and moved by imeAvoidOffset
    // when the keyboard opens.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // imeAvoidOffset comes before windowBgStyle, so the shift moves the whole card, background
        // included.
        Box(
            modifier = Modifier.padding(horizontal = 34.5.dp) .fillMaxWidth().wrapContentHeight().align(Alignment.Center).imeAvoidOffset().windowBgStyle(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Text(
                    text = getString(R.string.ratings_feedback_title),
                    style = titleStyle18Bold()
                )

                Text(
                    text = getString(R.string.ratings_feedback_desc),
                    modifier = Modifier.padding(top= 8.dp),
                    textAlign = TextAlign.Center,
                    style = titleStyle15()
                )

                Box(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp,top = 20.dp,end = 20.dp).clip(RoundedCornerShape(8.dp)).background(colorResource(UiR.color.dialog_bg_2)).padding(16.dp),
                    contentAlignment = Alignment.TopStart
                ){

                    // Input of up to 200 characters, emoji counted as one, is stored unchanged,
                    // selection included. Longer input, such as typing a 201st character or
                    // pasting 250, is cut to the first 200 and the cursor jumps to the end,
                    // dropping any selection the user had.
                    CommonTextField(
                        modifier = Modifier.fillMaxWidth().height(128.dp),
                        inputContent = feedbackFieldState.value,
                        textStyle = titleStyle15(),
                        hintContent = getString(R.string.ratings_feedback_hint),
                        hintColor = colorResource(UiR.color.text_subsidiary),
                        onValueChange = { value ->
                            var newValue = value
                            val maxChars = 200
                            if (value.text.countCharactersWithEmoji() > maxChars) {
                                // 截取前 maxChars 个字符（Emoji 按一个字符计）
                                val endIndex = value.text.lengthCharactersWithEmoji(maxChars)
                                // take returns the whole string when endIndex is at or beyond its
                                // length, so an index equal to the length is harmless.
                                val newText = value.text.take(endIndex)
                                // 光标移到末尾
                                newValue = TextFieldValue(
                                    text = newText,
                                    selection = TextRange(newText.length)
                                )
                            }
                            feedbackFieldState.value = newValue
                        }
                    )
                }

                // Separates the input area from the button row, which has no padding of its own so
                // its buttons reach the card edges.
                HorizontalDivider(modifier = Modifier.padding(top = 20.dp).height(1.dp), color = colorResource(UiR.color.text_second_subtitle_10))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // Hides the keyboard before onDismiss so it does not stay open after the
                    // dialog goes away.
                    TextActionButton(
                        modifier = Modifier.weight(1f).height(49.dp).onClickWithScale {
                            keyboardController?.hide()
                            onDismiss()
                                                                                      },
                        text = getString(R.string.ratings_submit_next),
                        textStyle = titleStyle18(),
                        color = getColor(UiR.color.text_second_subtitle)
                    )

                    // Gives both buttons the same 49dp height so the divider spans the full row.
                    VerticalDivider(modifier = Modifier.width(1.dp).height(49.dp), color = colorResource(UiR.color.text_second_subtitle_10))

                    // When canSubmit is false the button gets an empty Modifier, so it has no
                    // click handler at all rather than a disabled one; its weight and color also
                    // switch to the muted style. On submit the keyboard is hidden first and the
                    // trimmed text is passed, for example "  great app \n" becomes "great app".
                    TextActionButton(
                        modifier = Modifier.weight(1f).height(49.dp).then(if(canSubmit.value){
                            Modifier.onClickWithScale {
                                keyboardController?.hide()
                                onSubmit(feedbackFieldState.value.text.trim())
                            }
                        } else Modifier),
                        text = getString(R.string.submit_text),
                        textStyle = if(canSubmit.value) titleStyle18Bold() else titleStyle18(),
                        color = if(canSubmit.value) getColor(UiR.color.main_new_purple) else getColor(UiR.color.text_second_subtitle)
                    )

                }

            }
        }
    }
}

/**
 * Taller than the other previews to fit the input box and button row.
 */
@Preview(heightDp = 420, widthDp = 392)
@Composable
fun FeedbackInputScreenPreview() {
    FeedbackInputScreen(
        onDismiss = {},
        onSubmit = {},
    )
}
