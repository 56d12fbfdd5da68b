/*
 * Renders a share form from a ZalnoRenShareUiState: a top bar with back and submit buttons, a
 * target picker row, a text field capped at MAX_CONTENT_LENGTH, a photo grid and an example link.
 * The state is only read here, and each user action goes out as an MviIntent through onAction. The
 * one piece of local state is the text field's TextFieldValue. It reports edits with
 * ContentChanged and is reset from state.content by a LaunchedEffect whenever the two differ. Most
 * controls pass !isSubmitting to onClick or enabled, so they are tied to the submitting state.
 */
package com.zendator.galnoto.zalnoren.share.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareIntent
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenShareUiState
import kd.AvatarImage
import app.theme.TitleStyles
import app.view3.offsetOfGraphemes
import app.widget.CenterText

/** 正文最多允许输入的字数。 */
private const val MAX_CONTENT_LENGTH = 600

/**
 * 顶部栏：返回按钮和提交按钮。
 *
 * @param canSubmit 是否可以提交。
 * @param isNotSubmitting true 表示正常页面，false 表示提交中。
 * @param onAction 向协调层派发用户意图。
 */
@Composable
private fun ZalnoRenShareTopBar(
    canSubmit: Boolean,
    isNotSubmitting: Boolean,
    onAction: (MviIntent) -> Unit,
) {
    // region 公共控件 - 顶部栏 -----------------------------------------------------------
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(start = 14.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 48dp box around the 24dp icon is the touch area for back. isNotSubmitting is passed
        // to onClick, so this tap follows the submitting state and not canSubmit.
        Box(
            modifier = Modifier
                .size(48.dp)
                .onClick(isNotSubmitting) { onAction(ZalnoRenShareIntent.BackClick) },
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(ComposeR.drawable.love_story_share_back),
                contentDescription = stringResource(ComposeR.string.back_text),
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.text_title)),
            )
        }
        // The pill's colour and its onClick argument both depend only on canSubmit.
        // isNotSubmitting is not used for this button, so submit's clickability comes entirely
        // from how the state computes canSubmit.
        CenterText(
            Modifier
                .size(58.dp, 27.dp)
                .clip(RoundedCornerShape(13.5.dp))
                .background(colorResource(if (canSubmit) R.color.main_new_purple else R.color.text_weak))
                .onClick(canSubmit) { onAction(ZalnoRenShareIntent.SubmitClick) },
            stringResource(ComposeR.string.submit_text),
            TitleStyles.titleStyle16(),
            colorResource(R.color.mainWhiteAlways),
        )
    }
    // endregion 公共控件 - 顶部栏 --------------------------------------------------------
}

/**
 * 分享页主屏幕。
 *
 * @param state ViewModel 提供的当前完整页面状态。
 * @param onAction 将用户交互事件转发给协调层的入口。
 */
@Composable
fun ZalnoRenShareScreen(
    state: ZalnoRenShareUiState,
    onAction: (MviIntent) -> Unit,
) {
    // region 本地状态 - 键盘收起 ---------------------------------------------------------
    val focusManager = LocalFocusManager.current
    // The software keyboard controller can be null, so every use below goes through ?. and hiding
    // the keyboard is skipped when there is no controller.
    val keyboardController = LocalSoftwareKeyboardController.current
    // endregion 本地状态 - 键盘收起 ------------------------------------------------------

    // region 公共控件 - 页面结构 ---------------------------------------------------------
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.mainWhite))
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
    ) {
        // The top bar gets the inverse of isSubmitting, so its isNotSubmitting parameter is true
        // on a normal page.
        ZalnoRenShareTopBar(
            canSubmit = state.canSubmit,
            isNotSubmitting = !state.isSubmitting,
            onAction = onAction,
        )
        // weight(1f) gives the scrolling body whatever height is left below the 44dp bar. Because
        // the parent applies imePadding, the body shrinks when the keyboard opens, and
        // verticalScroll keeps the lower items reachable. The padding comes after verticalScroll,
        // so it is inside the scrolled content.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 15.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            ZalnoRenTargetRow(state = state, onAction = onAction)
            ZalnoRenContentInput(state = state, onAction = onAction)
            // Grid actions are wrapped so focus is cleared and the keyboard hidden before the
            // intent is forwarded. Taking a photo action therefore also ends text editing.
            ZalnoRenPhotoGrid(
                photos = state.photos,
                enabled = !state.isSubmitting,
                onAction = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                    onAction(it)
                },
            )

            // onClick comes before padding in the modifier chain, so the tap area covers the whole
            // clipped chip, padding included.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(colorResource(R.color.supplementary_yellow_10))
                    .onClick(!state.isSubmitting) {
                        // Focus is cleared and the keyboard hidden before ExampleClick is sent,
                        // the same order the photo grid wrapper uses.
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onAction(ZalnoRenShareIntent.ExampleClick)
                    }
                    .padding(horizontal = 10.dp, vertical = 1.5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(ComposeR.string.love_story_share_example),
                    color = colorResource(R.color.supplementary_yellow),
                    style = TitleStyles.labelStyle(),
                )
                Spacer(Modifier.width(5.dp))
                Image(
                    painter = painterResource(ComposeR.drawable.love_story_share_example_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(6.dp, 10.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.supplementary_yellow)),
                )
            }
        }
    }
    // endregion 公共控件 - 页面结构 ------------------------------------------------------
}

/**
 * 选择分享对象的一行：有对象时显示头像和名字，否则显示搜索提示。
 */
@Composable
private fun ZalnoRenTargetRow(
    state: ZalnoRenShareUiState,
    onAction: (MviIntent) -> Unit,
) {
    // The whole 40dp pill is one click target that sends TargetClick. It passes !isSubmitting like
    // the other controls.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(R.color.activityBgLight))
            .border(1.dp, colorResource(R.color.text_second_subtitle_10), RoundedCornerShape(20.dp))
            .onClick(!state.isSubmitting) { onAction(ZalnoRenShareIntent.TargetClick) }
            .padding(start = 15.dp, end = 17.5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Copying state.target into a local val lets the null check smart-cast it, so avatar and
        // gender can be read without ?. inside the if.
        val target = state.target
        if (target != null) {
            AvatarImage(
                Modifier
                    .size(25.dp)
                    .clip(RoundedCornerShape(12.dp)),
                target.avatar,
                target.gender,
            )
            Spacer(Modifier.width(8.dp))
        }
        // The text shows the target's name or the search hint, and its colour switches with it.
        // weight(1f) pushes the search icon to the end, and a long name is cut to one line with an
        // ellipsis.
        Text(
            text = state.target?.name ?: stringResource(ComposeR.string.love_story_share_search_target),
            modifier = Modifier.weight(1f),
            color = colorResource(if (state.target == null) R.color.text_subsidiary else R.color.text_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.bodyStyle(),
        )
        Spacer(Modifier.width(8.dp))
        Image(
            painter = painterResource(ComposeR.drawable.love_story_share_search),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.text_subtitle)),
        )
    }
}

/**
 * 正文输入区：输入框、字数统计和清空按钮。
 */
@Composable
private fun ZalnoRenContentInput(
    state: ZalnoRenShareUiState,
    onAction: (MviIntent) -> Unit,
) {
    // region 本地状态 - 输入框 -----------------------------------------------------------
    var inputValue by remember {
        // remember has no key, so this initial value is built only once, from state.content with
        // the cursor at the end. For example, "abc" gives selection TextRange(3). Later changes to
        // the state reach the field only through the LaunchedEffect below.
        mutableStateOf(TextFieldValue(state.content, TextRange(state.content.length)))
    }
    // The requester is attached to the BasicTextField so a tap on the surrounding box can focus
    // it.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // 外部内容变化（例如清空）时同步到输入框，光标放到末尾
    LaunchedEffect(state.content) {
        // The field is reset only when the texts differ. When state.content just echoes the user's
        // own ContentChanged, the cursor and IME composition stay where the user left them.
        // ClearContent, which turns content into "", makes them differ and resets the field to
        // empty with the cursor at 0.
        if (inputValue.text != state.content) {
            inputValue = TextFieldValue(state.content, TextRange(state.content.length))
        }
    }
    // endregion 本地状态 - 输入框 --------------------------------------------------------

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(141.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(R.color.activityBgLight))
            .border(0.5.dp, colorResource(R.color.dialog_bg_3), RoundedCornerShape(16.dp))
            .onClick(!state.isSubmitting) {
                // A tap anywhere in the 141dp box, not just on the text, focuses the field and
                // asks for the keyboard.
                focusRequester.requestFocus()
                keyboardController?.show()
            }
            .padding(16.dp),
    ) {
        // onValueChange cuts the text to the prefix ending at the offset offsetOfGraphemes returns
        // for the limit. It then stores the result locally and reports it upward only when the
        // text changed.
        BasicTextField(
            value = inputValue,
            onValueChange = { newValue ->
                var value = newValue
                // 超出字数时截断，并把选区和组合区限制在截断后的文本内
                val limited = value.text.take(value.text.offsetOfGraphemes(MAX_CONTENT_LENGTH))
                if (limited != value.text) {
                    // After truncation the old selection can point past the new end. For example,
                    // if offsetOfGraphemes gives 600 and a paste leaves the cursor at 615, the cursor is
                    // clamped to 600.
                    val selection = clampRange(value.selection, limited)
                    // The IME composition is clamped like the selection and dropped if it
                    // collapses. With a cut at 600, a composition of 598..610 becomes 598..600 and
                    // is kept. A composition of 605..612 becomes 600..600 and becomes null.
                    val composition = value.composition
                        ?.let { clampRange(it, limited) }
                        ?.takeUnless { it.collapsed }
                    // Text, selection and composition are replaced together so the stored value
                    // never holds ranges that point past its own text.
                    value = value.copy(text = limited, selection = selection, composition = composition)
                }
                inputValue = value
                if (limited != state.content) {
                    // Only changed text is sent. Moving the cursor in "hello" keeps limited equal
                    // to "hello", which equals state.content, so no intent is sent for moves or
                    // selection changes.
                    onAction(ZalnoRenShareIntent.ContentChanged(limited))
                }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .testTag("love_story_content")
                .focusRequester(focusRequester),
            enabled = !state.isSubmitting,
            textStyle = TitleStyles.bodyStyle(),
            cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder is decided from the local inputValue, not state.content. It
                    // sits in the same Box beneath innerTextField, so it shows as soon as the
                    // local text is empty.
                    if (inputValue.text.isEmpty()) {
                        Text(
                            text = stringResource(ComposeR.string.love_story_share_prompt),
                            color = colorResource(R.color.text_subsidiary),
                            style = TitleStyles.bodyStyle(),
                        )
                    }
                    innerTextField()
                }
            },
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The count comes from state.characterCount. It turns red only when that value equals
            // MAX_CONTENT_LENGTH exactly, so with a limit of 600 it is red at 600 and plain at
            // 599.
            Text(
                text = stringResource(ComposeR.string.love_story_share_count, state.characterCount),
                color = colorResource(
                    if (state.characterCount == MAX_CONTENT_LENGTH) R.color.main_bubble_red else R.color.text_subsidiary
                ),
                style = TitleStyles.captionStyle(),
            )
            // Whether the clear icon shows depends on state.content. Its ClearContent intent
            // reaches the field only after the state's content changes and the LaunchedEffect
            // copies it in.
            if (state.content.isNotEmpty()) {
                Spacer(Modifier.width(6.dp))
                // padding(0.5.dp) comes after size(17.dp) and onClick, so the icon is drawn at
                // 16dp while the tap area stays 17dp.
                Image(
                    painter = painterResource(ComposeR.drawable.love_story_share_clear),
                    contentDescription = stringResource(ComposeR.string.love_story_share_clear),
                    modifier = Modifier
                        .size(17.dp)
                        .onClick(!state.isSubmitting) { onAction(ZalnoRenShareIntent.ClearContent) }
                        .padding(0.5.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.text_weak)),
                )
            }
        }
    }
}

/** 把区间的起止位置限制在 [text] 的长度范围内。 */
private fun clampRange(range: TextRange, text: String): TextRange =
    TextRange(range.start.coerceIn(0, text.length), range.end.coerceIn(0, text.length))
