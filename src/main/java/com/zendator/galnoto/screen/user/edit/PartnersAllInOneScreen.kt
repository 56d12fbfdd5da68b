/*
 * Shows three capped text boxes for describing a future partner and keeps the list placed sensibly
 * as the soft keyboard opens and closes. The caller owns all three TextFieldValues and gets each
 * edit through its change callback. Each PartnersSection reports focus through onSectionFocused,
 * which sets activeSection. When the keyboard shows, the list scrolls to the active item after a
 * short delay. When it hides, pendingListRecover is set, and once the list stops scrolling
 * listEpoch is bumped so key(listEpoch) rebuilds the LazyColumn.
 */
package com.zendator.galnoto.screen.user.edit

import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle15
import com.zendator.core.ext.hideKeyboardOnPointerDown
import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.core.widget.input.CommonTextField
import kotlin.math.min
import kotlinx.coroutines.delay
import app.view3.countGraphemes
import app.view3.takeGraphemes
import com.zendator.core.theme.titleStyle17
import com.zendator.core.widget.navigation.TitleBar

@Composable
fun PartnersAllInOneScreen(

    targetGender: String,
    family: TextFieldValue,
    ideal: TextFieldValue,
    expectedLife: TextFieldValue,
    onFamilyChange: (TextFieldValue) -> Unit,
    onIdealChange: (TextFieldValue) -> Unit,
    onExpectedLifeChange: (TextFieldValue) -> Unit,
    onBack: () -> Unit,
    onDone: () -> Unit
) {
    // Remembered outside key(listEpoch), so a rebuilt LazyColumn reuses this same state object;
    // the scroll and recovery effects also read it.
    val listState: LazyListState = rememberLazyListState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusFamily = remember { FocusRequester() }
    val focusIdeal = remember { FocusRequester() }
    val focusExp = remember { FocusRequester() }
    // Read during composition, so the screen recomposes as the keyboard height changes; any
    // nonzero bottom inset counts as visible.
    val imeBottomPx = WindowInsets.ime.getBottom(LocalDensity.current)
    val imeVisible = imeBottomPx > 0

    // Stays null until the first field gains focus and is never reset to null here, so the
    // recovery check below only fails before any focus has happened.
    var activeSection by remember { mutableStateOf<PartnersEditSection?>(null) }

    // Used only as the key around the LazyColumn; each increment throws away that subtree's
    // composition and builds it again.
    var listEpoch by remember { mutableIntStateOf(0) }

    // Set when a keyboard hide is seen and cleared by the recovery effect once the rebuild is
    // triggered.
    var pendingListRecover by remember { mutableStateOf(false) }
    // Armed by each keyboard show, so only one recovery happens per show-then-hide cycle; a hide
    // without an earlier show does nothing.
    var allowRecoverOnNextHide by remember { mutableStateOf(false) }

    val onSectionFocused: (PartnersEditSection) -> Unit = { section -> activeSection = section }

    // 初始自动拉起键盘（如果三项都空）
    LaunchedEffect(Unit) {
        // These are the values at first composition, because the effect is keyed on Unit; if any
        // box already has text, nothing gets focus automatically.
        if (family.text.isEmpty() && ideal.text.isEmpty() && expectedLife.text.isEmpty()) {
            focusFamily.requestFocus()
            keyboardController?.show()
        }
    }

    // 键盘出现后：把当前段滚到更稳的锚点
    LaunchedEffect(imeVisible, activeSection) {
        if (imeVisible) {
            // If imeVisible or activeSection changes within this delay, the effect restarts and
            // the pending scroll is cancelled, so only the latest section is scrolled to.
            delay(200)
            when (activeSection) {
                // Indices 0, 1 and 2 match the order of the three items in the LazyColumn below;
                // reordering the items means updating this mapping.
                PartnersEditSection.Family -> listState.scrollToItem(0)
                PartnersEditSection.Ideal -> listState.scrollToItem(1)
                PartnersEditSection.ExpectedLife -> listState.scrollToItem(2)
                null -> Unit
            }
        }
    }

    // 检测“这一次键盘显示→隐藏”：仅在有 active 时标记 pending
    LaunchedEffect(imeVisible) {
        // The first run at composition usually sees false with the flag unset, so it does nothing.
        if (imeVisible) {
            allowRecoverOnNextHide = true
        } else if (allowRecoverOnNextHide && activeSection != null) {
            // 收起那一刻：只要有 active 就执行一次恢复
            allowRecoverOnNextHide = false
            pendingListRecover = true
        }
    }

    // 就绪条件：收起时 且 列表空闲时 —— 且有 pending 执行一次恢复（不清 activeSection）
    LaunchedEffect(pendingListRecover, imeVisible, listState.isScrollInProgress) {
        // isScrollInProgress is a key, so if the list is still moving when the keyboard hides,
        // this effect runs again once scrolling stops and then does the recovery.
        val _quiet = !listState.isScrollInProgress
        if (pendingListRecover && !imeVisible && _quiet) {
            // Both flags are cleared before the bump, so one hide causes exactly one rebuild until
            // the keyboard shows again.
            pendingListRecover = false
            allowRecoverOnNextHide = false
            listEpoch += 1 // 触发 LazyColumn 重建
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(getColor(CoreR.color.mainWhite))
            .hideKeyboardOnPointerDown(keyboardController, focusManager)
    ) {

        // The back and done actions are passed straight to the caller; this screen does not check
        // or save the text itself.
        TitleBar(
            title = "写给未来伴侣",
            rightText = "完成",
            onLeftClick = onBack,
            onRightClick = onDone
        )

        key(listEpoch) {
            LazyColumn(

                state = listState,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp)
            ) {
                item {
                    // hint is a lambda that is called each time PartnersSection composes; the
                    // second section's hint builds its text from targetGender.
                    PartnersSection(
                        title = "我的家庭情况",
                        hint = { "可以介绍父母职业、经济条件、家庭氛围等" },
                        modifier = Modifier.padding(top = 40.dp),
                        value = family,
                        requester = focusFamily,
                        section = PartnersEditSection.Family,
                        keyboard = keyboardController,
                        onSectionChange = onSectionFocused,
                        onValueChange = onFamilyChange
                    )
                }
                item {
                    PartnersSection(
                        title = "我理想的另一半",
                        hint = { "对${targetGender}的外形/性格、物质/精神上的期待" },
                        modifier = Modifier.padding(top = 40.dp),
                        value = ideal,
                        requester = focusIdeal,
                        section = PartnersEditSection.Ideal,
                        keyboard = keyboardController,
                        onSectionChange = onSectionFocused,
                        onValueChange = onIdealChange
                    )
                }
                item {
                    // The extra bottom padding leaves space below the last box so it can scroll
                    // clear of the screen edge.
                    PartnersSection(
                        title = "如果遇到对的人，我期待什么样的生活",
                        hint = { "在什么地方、以什么样的方式生活" },
                        modifier = Modifier.padding(top = 40.dp, bottom = 61.5.dp),
                        value = expectedLife,
                        requester = focusExp,
                        section = PartnersEditSection.ExpectedLife,
                        keyboard = keyboardController,
                        onSectionChange = onSectionFocused,
                        onValueChange = onExpectedLifeChange
                    )
                }

                item { Spacer(modifier = Modifier.height(0.dp)) }
            }
        }

    }
}

@Composable
private fun PartnersSection(
    title: String,
    hint: () -> String,
    modifier: Modifier,
    value: TextFieldValue,
    requester: FocusRequester,
    section: PartnersEditSection,
    keyboard: SoftwareKeyboardController?,
    onSectionChange: (PartnersEditSection) -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
    maxLength: Int = 300
) {
    // Local to each section and updated from onFocusChanged; it only controls whether the clear
    // button is shown.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Text(

            title,
            style = titleStyle17()
        )
        Spacer(Modifier.height(12.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(141.dp)
                .background(colorResource(CoreR.color.activityBgLight), RoundedCornerShape(8.dp))
                .border(0.5.dp, colorResource(CoreR.color.dialog_bg_2), RoundedCornerShape(8.dp))

        ) {
            // The outer padding followed by the extra bottom padding keeps typed text above the
            // counter row, which is aligned to the bottom of the same Box.
            CommonTextField(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize()
                    .padding(bottom = 16.dp)
                    .focusRequester(requester)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                        // Runs on every gain of focus, including focus moved by
                        // focusFamily.requestFocus, so activeSection always follows the field that
                        // was focused last.
                        if (isFocused) {
                            onSectionChange(section)
                            keyboard?.show()
                        }
                    },
                inputContent = value,
                hintContent = hint(),
                hintColor = getColor(CoreR.color.text_subsidiary),
                textStyle = titleStyle15(),
                // 超出 maxLength 个字符时截断，光标不越过截断后的末尾
                onValueChange = { newValue ->
                    val t = newValue.text
                    if (t.countGraphemes() <= maxLength) onValueChange(newValue)
                    else {
                        // Edits under the limit pass through unchanged. For example, pasting text
                        // that reaches 305 graphemes with maxLength 300 keeps only the first 300
                        // graphemes.
                        val cut = t.takeGraphemes(maxLength)
                        // The selection becomes a single caret at the smaller of the old selection
                        // end and the cut text's UTF-16 length. For example, an end of 320 with a
                        // cut length of 300 puts the caret at 300, so any selected range is
                        // dropped.
                        onValueChange(
                            newValue.copy(
                                text = cut,
                                selection = TextRange(min(newValue.selection.end, cut.length))
                            )
                        )
                    }
                }
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 18.dp)
                    .align(Alignment.BottomEnd)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.weight(1f))
                // Counts graphemes the same way the cap above does, so the counter and the limit
                // agree even for characters made of several UTF-16 units.
                Text(
                    "${value.text.countGraphemes()}/$maxLength",
                    color = getColor(CoreR.color.text_subsidiary),
                    style = titleStyle12()
                )
                // 聚焦且有内容时显示清空按钮
                if (isFocused && value.text.isNotEmpty()) {
                    Spacer(Modifier.width(6.dp))
                    Image(
                        painter = painterResource(ComposeR.drawable.icon_input_clear),
                        contentDescription = stringResource(ComposeR.string.quest_answer_add_clear),
                        modifier = Modifier
                            .size(18.dp)
                            .onClick { onValueChange(TextFieldValue("")) }
                    )
                }
            }
        }
    }
}
