/*
 * Three stateless-looking dialog cards: a three-choice satisfaction rating with a skip link, a
 * free-text feedback form with skip and submit buttons, and a review prompt with skip and support
 * buttons. Each composable only reports what the user tapped through its callback parameters and
 * never removes itself, so the caller has to react to onDismiss and the other callbacks.
 * FeedbackInputScreen is the only one holding state: a remembered text field value plus a derived
 * flag that gates its submit button. All three share the same inset card style built from padding,
 * fillMaxWidth and windowBgStyle.
 */
package app.dialog2

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.material3.Divider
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.TitleStyles
import app.theme.imeAvoidOffset
import app.theme.windowBgStyle
import app.view3.countGraphemes
import app.view3.offsetOfGraphemes
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.input.CommonTextField
import com.zendator.core.widget.input.rememberTextFieldValue
import com.zendator.core.ext.onClickWithScale
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.window.FeedbackOption

/**
 * Each of the three pills passes a fixed FeedbackOption (VerySatisfied, SoSo, Unsatisfied) to
 * onOptionSelected and the bottom text calls onDismiss. Nothing records a choice here, so a second
 * tap reports the same option again.
 */
@Composable
fun FeedbackExperienceScreen(
    onDismiss: () -> Unit,
    onOptionSelected: (FeedbackOption) -> Unit,
) {
    // The horizontal padding comes before windowBgStyle, so the card is inset 34.5 dp from each
    // side instead of painting edge to edge.
    Box(
        modifier = Modifier
            .padding(horizontal = 34.5.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .windowBgStyle(),
    ) {
        // The 36 dp top and 28 dp bottom padding sit inside the card background, giving the card
        // its inner margins.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp, bottom = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "你在她说的体验如何?",
                style = TitleStyles.titleStyle16Bold(),
            )
            Text(
                text = "你的反馈让我们做得更好",
                modifier = Modifier.padding(top = 8.dp),
                style = TitleStyles.titleStyle13(),
                color = getColor(color.text_subsidiary),
            )
            // The first choice is highlighted with a purple border and purple text while the other
            // two use a weak border and default text color. Order matters in this chain: the 32 dp
            // top padding comes before clip, so the gap stays outside the pill and outside the
            // click area. Clip comes before background so the fill is rounded. The click modifier
            // comes before the 10 dp vertical padding, so the whole padded pill reacts to taps. A
            // 360 dp radius is larger than half the height, so the corners become full
            // semicircles.
            TextActionButton(
                modifier = Modifier
                    .width(220.dp)
                    .padding(top = 32.dp)
                    .clip(RoundedCornerShape(360.dp))
                    .background(colorResource(color.dialog_white_bg))
                    .border(
                        width = 1.dp,
                        color = colorResource(color.main_new_purple),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .onClickWithScale { onOptionSelected(FeedbackOption.VerySatisfied) }
                    .padding(vertical = 10.dp),
                text = "😀 非常满意",
                textStyle = TitleStyles.titleStyle15(),
                color = getColor(color.main_new_purple),
            )
            // Same modifier chain as the highlighted button, but with an 18 dp gap above and a
            // text_weak border; the label is a plain Text centered by contentAlignment.
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .padding(top = 18.dp)
                    .clip(RoundedCornerShape(360.dp))
                    .background(colorResource(color.dialog_white_bg))
                    .border(
                        width = 1.dp,
                        color = colorResource(color.text_weak),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .onClickWithScale { onOptionSelected(FeedbackOption.SoSo) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "😒 一般般",
                    style = TitleStyles.titleStyle15(),
                )
            }
            Box(
                modifier = Modifier
                    .width(220.dp)
                    .padding(top = 18.dp)
                    .clip(RoundedCornerShape(360.dp))
                    .background(colorResource(color.dialog_white_bg))
                    .border(
                        width = 1.dp,
                        color = colorResource(color.text_weak),
                        shape = RoundedCornerShape(360.dp)
                    )
                    .onClickWithScale { onOptionSelected(FeedbackOption.Unsatisfied) }
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "😡 不满意",
                    style = TitleStyles.titleStyle15(),
                )
            }
            // Because both paddings are applied before onClickWithScale, the 24 dp gap and the 8
            // dp margins are not tappable; only the wrapped text itself triggers onDismiss.
            Text(
                text = "下次再说",
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(vertical = 8.dp)
                    .wrapContentSize()
                    .onClickWithScale { onDismiss() },
                color = getColor(color.text_subsidiary),
                style = TitleStyles.titleStyle13(),
            )
        }
    }
}

/**
 * The entered text lives in content and drives canSubmit. Submitting passes the trimmed text to
 * onSubmit, and skipping calls onDismiss; both first hide the software keyboard.
 */
@Composable
fun FeedbackInputScreen(
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    val content = rememberTextFieldValue("")
    // derivedStateOf makes readers recompose only when the boolean flips, not on every keystroke.
    // For example, typing "  " keeps it false, so whitespace-only input can never be submitted,
    // while typing "a" turns it true.
    val canSubmit = remember { derivedStateOf { content.value.text.trim().isNotEmpty() } }
    // The controller can be null when no keyboard controller is provided, which is why both
    // callers use ?.hide().
    val keyboard = LocalSoftwareKeyboardController.current
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The full-size outer Box gives this card room to be centered and then moved by
        // imeAvoidOffset while the keyboard is up.
        Box(
            modifier = Modifier
                .padding(horizontal = 34.5.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.Center)
                .imeAvoidOffset()
                .windowBgStyle(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(string.ratings_feedback_title),
                    style = TitleStyles.titleStyle18Bold(),
                )
                Text(
                    text = stringResource(string.ratings_feedback_desc),
                    modifier = Modifier.padding(top = 8.dp),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle12(),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorResource(color.dialog_bg_2))
                        .padding(16.dp)
                ) {
                    // Every edit from the field passes through onValueChange before it is stored,
                    // so the length cap below applies to typing and pasting alike.
                    CommonTextField(
                        inputContent = content.value,
                        onValueChange = {
                            var v = it
                            // Keep at most 200 graphemes, caret moved to the end
                            if (v.text.countGraphemes() > 200) {
                                // The limit is measured with countGraphemes rather than
                                // String.length, and the text is cut at the character offset that
                                // offsetOfGraphemes returns for 200. For example, a paste that
                                // brings the count to 205 keeps only the first 200.
                                val s = v.text.take(v.text.offsetOfGraphemes(200))
                                // The rebuilt value puts the caret at s.length and carries no
                                // selection or composition, so after trimming the caret jumps to
                                // the end even if the paste happened mid-text.
                                v = TextFieldValue(s, TextRange(s.length))
                            }
                            content.value = v
                        },
                        textStyle = TitleStyles.titleStyle12(),
                        hintContent = stringResource(string.ratings_feedback_hint),
                        hintColor = colorResource(color.text_subsidiary),
                        singleLine = false,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(128.dp),
                    )
                }
                // A 1 dp line separates the input area from the button row.
                Divider(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .height(1.dp),
                    color = colorResource(color.text_second_subtitle_10),
                )
                // Both buttons use weight(1f), so they split the remaining width equally on either
                // side of the 1 dp divider.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TextActionButton(
                        modifier = Modifier
                            .weight(1f)
                            .height(49.dp)
                            .onClick {
                                // The keyboard is hidden before the callback, so it does not stay
                                // open if the caller removes this card.
                                keyboard?.hide()
                                onDismiss()
                            },
                        text = stringResource(string.ratings_submit_next),
                        textStyle = TitleStyles.titleStyle12Bold(),
                        color = getColor(color.text_second_subtitle),
                    )
                    VerticalDivider(
                        modifier = Modifier
                            .width(1.dp)
                            .height(49.dp),
                        color = colorResource(color.text_second_subtitle_10),
                    )
                    // While canSubmit is false the chain adds a plain Modifier, so taps do
                    // nothing. The label also switches between an 18 sp bold purple style and a 12
                    // sp bold grey one as the flag flips.
                    TextActionButton(
                        modifier = Modifier
                            .weight(1f)
                            .height(49.dp)
                            .then(
                                if (canSubmit.value) {
                                    Modifier.onClick {
                                        keyboard?.hide()
                                        // The text is read and trimmed at click time, so onSubmit
                                        // always gets the latest input without leading or trailing
                                        // whitespace.
                                        onSubmit(content.value.text.trim())
                                    }
                                } else {
                                    Modifier
                                }
                            ),
                        text = stringResource(string.submit_text),
                        textStyle = if (canSubmit.value) {
                            TitleStyles.titleStyle18Bold()
                        } else {
                            TitleStyles.titleStyle12Bold()
                        },
                        color = getColor(if (canSubmit.value) {
                            color.main_new_purple
                        } else{
                            color.text_second_subtitle
                        }),
                    )
                }
            }
        }
    }
}

/**
 * Skip calls onDismiss and the purple button calls onSupport; nothing else happens here, so
 * opening a store page or closing the card is left to the caller.
 */
@Composable
fun AppStoreReviewScreen(
    onDismiss: () -> Unit,
    onSupport: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 34.5.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .windowBgStyle(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp, bottom = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(string.app_store_review_dialog_title),
                style = TitleStyles.titleStyle21Bold()
            )
            Text(
                text = stringResource(string.app_store_review_dialog_desc),
                color = getColor(color.text_second_subtitle),
                modifier = Modifier.padding(start = 25.dp, top = 8.dp, end = 25.dp),
                textAlign = TextAlign.Center,
                style = TitleStyles.titleStyle13()
            )
            // The 25 dp side padding on the row matches the description's side padding, so the
            // buttons line up with the text above.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 25.dp, start = 25.dp, end = 25.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 6 dp end padding is applied before clip, so it forms half of a 12 dp gap
                // between the two pills. That gap is neither filled nor clickable, while the 12 dp
                // vertical padding after onClick lies inside the tap area.
                TextActionButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 6.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(colorResource(color.dialog_bg_2))
                        .onClick { onDismiss() }
                        .padding(vertical = 12.dp),
                    text = stringResource(string.ratings_submit_next),
                    textStyle = TitleStyles.titleStyle14Bold(),
                    color = getColor(color.text_second_subtitle)
                )
                // This button mirrors the skip button with a 6 dp start padding, and it uses a
                // purple fill with white text to mark it as the primary action.
                TextActionButton(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 6.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(getColor(color.main_new_purple))
                        .onClick { onSupport() }
                        .padding(vertical = 12.dp),
                    text = stringResource(string.app_store_review_go_support),
                    textStyle = TitleStyles.titleStyle14Bold(),
                    color = getColor(color.mainWhite)
                )
            }
        }
    }
}
