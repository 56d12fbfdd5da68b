/*
 * Compose bottom sheets for profile editing: a nickname editor capped at ten counted characters, a
 * read-only MBTI result card, a life-stage editor that splits 100 points, a lifestyle habit
 * picker, and a dialog that asks whether to skip verification, plus previews for several of them.
 * Each editing screen keeps its working values in remembered local state, seeded from its
 * parameters. Those values reach the caller only when the confirm callback is invoked. The
 * lifestyle picker passes its selections down to HabitSection, which renders one ChoiceChip per
 * option and reports taps back up through onValueChange.
 */
package com.zendator.galnoto.screen.bottomview

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import app.theme.bottomViewBgStyle
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.theme.titleStyle17Bold
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.CenterInsideButton
import com.zendator.core.widget.input.rememberTextFieldValue
import com.zendator.core.widget.mbti.SoulMBTIMultiBar
import com.zendator.core.widget.sheet.BottomViewWithCloseScreen
import com.zendator.framework.constant.LocalString
import com.zendator.library.tools.extension.countCharactersWithEmoji
import com.zendator.library.tools.extension.lengthCharactersWithEmoji
import com.zendator.galnoto.composeui.R.dimen
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string

/**
 * Nickname editor. The confirm callback receives the trimmed text. Closing through onClose reports
 * nothing. The sheet does not dismiss itself on confirm, so the caller decides when it goes away.
 */
@Composable
fun EditInfoNicknameBottomViewScreen(
    initialNickname: String,
    onClose: () -> Unit,
    onConfirm: (String) -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Holder for the field's TextFieldValue. Typing, the length cap, the clear icon and the
    // counter all read or replace its value, so it is the single source of truth for the text.
    val inputState = rememberTextFieldValue(initialNickname)
    // Keyed on Unit, so this runs once when the sheet first enters composition and not on
    // recomposition. The sheet therefore opens with no focused field and the keyboard hidden.
    LaunchedEffect(Unit) {
        focusManager.clearFocus()
        keyboardController?.hide()
    }

    // Counted with countCharactersWithEmoji, the same measure the cap in onValueChange uses, so
    // the counter label and the cap agree.
    val currentLength = inputState.value.text.countCharactersWithEmoji()
    // This is what confirm sends. Surrounding spaces are dropped, and an all-space entry arrives
    // as an empty string, because nothing here blocks confirming an empty name.
    val currentTrimmed = inputState.value.text.trim()

    // imePadding on the inner column lets the content move up when the keyboard opens.
    BottomViewWithCloseScreen(onClose = onClose) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 52.dp, bottom = 22.dp)
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(string.mine_home_edit_name_page_title),
                style = titleStyle21Bold(),
            )

            Text(
                text = stringResource(string.mine_home_edit_name_page_subtitle),
                modifier = Modifier.padding(top = 6.dp),
                style = titleStyle13(),
                color = colorResource(R.color.text_second_subtitle)
            )

            // The 315dp width matches the counter label below, so the right-aligned count lines up
            // with the field's right edge.
            Box(
                modifier = Modifier
                    .padding(top = 36.dp)
                    .width(315.dp)
                    .wrapContentHeight()
                    .background(
                        color = colorResource(R.color.dialog_bg_2),
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The end padding of 48dp keeps typed text from running under the clear icon,
                // which sits at CenterEnd in the same Box.
                BasicTextField(
                    value = inputState.value,
                    onValueChange = { newValue ->
                        val finalValue = if (newValue.text.countCharactersWithEmoji() > 10) {
                            // lengthCharactersWithEmoji(10) turns the ten-counted-character limit
                            // into a plain String index for take(). For example, an edit that
                            // brings the count to 12 keeps only the prefix holding the first 10
                            // counted characters.
                            val trimLength = newValue.text.lengthCharactersWithEmoji(10)
                            val newText = newValue.text.take(trimLength)
                            // A fresh TextFieldValue is built with the caret at the end. When the
                            // cap hits, any mid-text cursor position and any selection the edit
                            // carried are discarded.
                            TextFieldValue(text = newText, selection = TextRange(newText.length))
                        } else {
                            // Edits within the limit pass through untouched, so cursor position
                            // and selection are kept.
                            newValue
                        }
                        inputState.value = finalValue
                    },
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 15.dp, top = 15.dp, end = 48.dp, bottom = 15.dp)
                        .fillMaxWidth(),
                    enabled = true,
                    textStyle = titleStyle14(),
                    singleLine = true,
                    cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The placeholder shows only while the text is empty. inner() is drawn
                            // after it in the same Box, so the cursor appears over the
                            // placeholder.
                            if (inputState.value.text.isEmpty()) {
                                Text(
                                    text = stringResource(string.mine_home_edit_name_placeholder),
                                    style = titleStyle14(),
                                    color = colorResource(R.color.text_tertiary_two)
                                )
                            }
                            inner()
                        }
                    }
                )
                // The clear icon appears once there is text. Tapping it replaces the value with an
                // empty TextFieldValue, which in turn brings the placeholder back and sets the
                // counter to 0/10.
                if (inputState.value.text.isNotEmpty()) {
                    Image(
                        painter = painterResource(drawable.ic_search_keyword_clear),
                        contentDescription = stringResource(string.quest_answer_add_clear),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(16.dp)
                            .onClick { inputState.value = TextFieldValue("") }
                    )
                }
            }

            // Example: the preview's initial "ala" counts 3 and shows "3/10". Because of the cap,
            // the count shown here should not exceed 10 after an edit. A longer initialNickname is
            // not cut until the first edit, so it can show more.
            Text(
                text = "$currentLength/10",
                modifier = Modifier
                    .width(315.dp)
                    .padding(top = 12.dp),
                color = getColor(R.color.text_subsidiary),
                textAlign = TextAlign.End,
                style = titleStyle12()
            )

            Box(
                modifier = Modifier
                    .padding(top = 36.dp)
                    .width(306.dp)
                    .height(44.dp)
                    .background(
                        colorResource(R.color.main_new_purple),
                        RoundedCornerShape(360.dp)
                    )
                    .onClick {
                        // onConfirm runs before the keyboard is hidden and focus cleared. The
                        // callback therefore sees the trimmed value captured in this composition.
                        onConfirm(currentTrimmed)
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(string.enter_text),
                    style = titleStyle15Bold(),
                    color = colorResource(R.color.mainWhiteAlways)
                )
            }
        }
    }
}

/**
 * Read-only MBTI card with no close callback. It is dismissed through onConfirm, and optionally
 * offers a link to go take the test.
 */
@Composable
fun MbtiDetailBottomViewScreen(
    name: String,  // 昵称
    mbtiType: String,  // MBTI
    data: IntArray?,  // 数据
    onConfirm: () -> Unit,  // 确认
    showTestButton: Boolean = false,  // 是否显示去测试按钮
    onTestClick: (() -> Unit)? = null,  // 去测试按钮点击事件
) {
    // Blank names fall back to the literal "TA" after trimming. For example, "   " and "" both
    // display as "TA", while " Ann " displays as "Ann".
    val displayNickName = name.trim().ifEmpty { "TA" }
    Box(
        modifier = Modifier
            .bottomViewBgStyle()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 52.dp, bottom = 35.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 41.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The name Text uses weight(1f, fill = false) inside a fixed 174dp row. A long
                // name shrinks and ellipsizes while the suffix keeps its full width. A short name
                // takes only its own width, so the suffix follows it directly.
                Row(
                    modifier = Modifier.width(174.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.weight(1f, fill = false),
                        text = displayNickName,
                        style = titleStyle14Bold(),
                        color = colorResource(R.color.text_second_subtitle),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = "的MBTI",
                        style = titleStyle14Bold(),
                        color = colorResource(R.color.text_second_subtitle),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // SpaceBetween in the parent row pushes the type label to the far right, opposite
                // the name group.
                Text(
                    text = mbtiType,
                    style = titleStyle18Bold(),
                    color = colorResource(R.color.text_title),
                    maxLines = 1,
                )
            }

            // data is handed over unchanged, including null. How missing or out-of-range percents
            // are drawn is up to SoulMBTIMultiBar.
            SoulMBTIMultiBar(
                modifier = Modifier
                    .padding(start = 41.dp, top = 28.dp, end = 41.dp)
                    .fillMaxWidth(),
                percents = data
            )

            // The link is drawn only when showTestButton is true. onTestClick is invoked
            // null-safely, so showing the link with no callback gives a tap that does nothing.
            if (showTestButton) {
                Row(
                    modifier = Modifier
                        .padding(top = 35.dp)
                        .padding(vertical = 5.dp)
                        .onClick { onTestClick?.invoke() },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(string.go_fill_my_mbti),
                        style = titleStyle15Bold(),
                        color = colorResource(R.color.main_new_purple)
                    )
                    Image(
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .width(6.dp)
                            .height(10.dp),
                        painter = painterResource(drawable.ic_vip_privilege_item_arrow),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            colorResource(R.color.main_new_purple)
                        )
                    )
                }
            }
            // The larger top padding when the link is hidden stands in for the space the link row
            // would occupy. The confirm button sits lower rather than jumping up under the bars.
            Box(
                modifier = Modifier
                    .padding(top = if (showTestButton) 24.dp else 80.dp)
                    .width(306.dp)
                    .height(44.dp)
                    .background(
                        colorResource(R.color.main_new_purple),
                        RoundedCornerShape(22.dp)
                    )
                    .onClick { onConfirm() },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(string.i_know),
                    style = titleStyle15Bold(),
                    color = colorResource(R.color.mainWhiteAlways)
                )
            }
        }
    }
}

@Composable
fun SoulIdealEditBottomViewScreen(
    onClose: () -> Unit
) {
    BottomViewWithCloseScreen(
        onClose = onClose,
    ) {

    }
}

/**
 * 人生阶段编辑弹窗：将 100 分精力分配到各项目标，分配完成后才可确定。
 */
@Composable
fun SoulLifeStageEditBottomViewScreen(
    initialDistribution: IntArray?,
    onClose: () -> Unit,
    onConfirm: (IntArray) -> Unit
) {
    // Keyed on initialDistribution. IntArray keys compare by identity, so a new array from the
    // caller resets the state even if it holds the same numbers. A null input starts from four
    // zeros.
    var currentDistribution by remember(initialDistribution) {
        mutableStateOf(
            initialDistribution ?: intArrayOf(0, 0, 0, 0)
        )
    }
    // Not keyed and always starts false. The confirm button stays dimmed and inert, even when the
    // initial values already sum to 100, until PrivaTraAllocationLayout reports completion.
    var isCompleted by remember { mutableStateOf(false) }

    BottomViewWithCloseScreen(
        onClose = onClose,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 52.dp, bottom = 43.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // 标题
            Text(
                text = "在当前的人生阶段，你想完成下列哪些目标？\n假设你有100分的精力，你会如何分配？",
                modifier = Modifier
                    .padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                style = titleStyle16Bold()
            )

            Column(
                modifier = Modifier
                    .padding(start = 32.5.dp, top = 36.dp, end = 32.5.dp)
                    .fillMaxWidth()
                    .shadow(7.dp, 22.dp, colorResource(R.color.dialog_bg_3))
                    .background(colorResource(R.color.mainWhite), RoundedCornerShape(22.dp))
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Recomputed whenever currentDistribution is replaced by a report from the layout.
                // Example: the preview's 60, 10, 10 and 20 sum to 100 and leave 0. A null input
                // starts at 100.
                val remainingPoints = remember(currentDistribution) {
                    100 - currentDistribution.sum()
                }
                Row(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = stringResource(string.soul_test_distribution_title),
                        style = titleStyle14()
                    )
                    // The shown remainder is clamped to 0..100. A sum of 120 gives -20 and
                    // displays 0, and a negative sum would display at most 100.
                    Text(
                        text = remainingPoints.coerceIn(0, 100).toString(),
                        style = titleStyle16Bold()
                    )
                }
                // The layout is given the caller's original array, not currentDistribution. This
                // state only mirrors what the layout last reported through the callback, together
                // with its completion flag.
                PrivaTraAllocationLayout(
                    modifier = Modifier
                        .padding(top = 7.5.dp, bottom = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    dist = initialDistribution
                ) { updatedDistribution, updatedIsCompleted ->
                    currentDistribution = updatedDistribution
                    // Completion is decided entirely by the layout. remainingPoints is only
                    // displayed and never gates the confirm button.
                    isCompleted = updatedIsCompleted
                }
            }

            // While incomplete, the button is drawn at 40% opacity. Taps are still received but
            // ignored by the isCompleted check.
            Box(
                modifier = Modifier
                    .padding(top = 44.dp)
                    .width(306.dp)
                    .height(44.dp)
                    .alpha(
                        if (isCompleted) {
                            1f
                        } else {
                            0.4f
                        }
                    )
                    .background(
                        colorResource(R.color.main_new_purple),
                        RoundedCornerShape(360.dp)
                    )
                    .onClick {
                        if (isCompleted) {
                            // Sends the array most recently reported by the layout. Before any
                            // report, isCompleted is still false, so the initial or defaulted
                            // array is never sent from here.
                            onConfirm(currentDistribution)
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "确定",
                    style = titleStyle15Bold(),
                    color = colorResource(R.color.mainWhiteAlways)
                )
            }

        }
    }
}

/**
 * Habit picker for three optional choices, where null means nothing is selected in that group. The
 * chosen values stay local until confirm.
 */
@Composable
fun UserLifestyleScreen(
    cigaretteOption: Int?,  // 初始选中的吸烟选项
    alcoholOption: Int?,  // 初始选中的饮酒选项
    fitnessOption: Int?,  // 初始选中的健身选项
    onClose: () -> Unit,  // 关闭回调
    onConfirm: (
        Int?,  // 选中的吸烟选项
        Int?,  // 选中的饮酒选项
        Int?,  // 选中的健身选项
    ) -> Unit  // 确定回调
) {
    // Each selection is keyed on its own parameter. A changed initial value from the caller resets
    // only that group's working choice.
    var currentCigaretteOption by remember(cigaretteOption) { mutableStateOf(cigaretteOption) }
    var currentAlcoholOption by remember(alcoholOption) { mutableStateOf(alcoholOption) }
    var currentFitnessOption by remember(fitnessOption) { mutableStateOf(fitnessOption) }
    // Most spacing and sizes come from dimension resources. The chip width is fixed in code at
    // 151.5dp instead.
    val sheetTopPadding = dimensionResource(dimen.user_habit_sheet_top_padding)
    val titleToFirstGroupGap = dimensionResource(dimen.user_habit_title_to_first_group_gap)
    val groupBlockGap = dimensionResource(dimen.user_habit_group_block_gap)
    val sectionTitleToChipsGap = dimensionResource(dimen.user_habit_section_title_to_chips_gap)
    val sheetContentWidth = dimensionResource(dimen.user_habit_sheet_content_width)
    val chipWidth = 151.5.dp
    val chipHeight = dimensionResource(dimen.user_habit_chip_height)
    val chipRadius = dimensionResource(dimen.user_habit_chip_radius)
    val chipHorizontalGap = dimensionResource(dimen.user_habit_chip_horizontal_gap)
    val chipVerticalGap = dimensionResource(dimen.user_habit_chip_vertical_gap)
    val confirmButtonWidth = dimensionResource(dimen.user_habit_confirm_button_w)
    val confirmButtonHeight = dimensionResource(dimen.user_habit_confirm_button_h)
    val confirmButtonRadius = dimensionResource(dimen.user_habit_confirm_button_radius)
    val confirmButtonBottomPadding =
        dimensionResource(dimen.user_habit_confirm_button_bottom_padding)
    // Scroll state for the options area only. The bottom bar with the delete link and the confirm
    // button stays outside it.
    val sheetScrollState = rememberScrollState()

    // Each list holds Pair(value, label) entries. HabitSection stores the Int value in the
    // selection and shows the String label on the chip.
    val fitnessOptions = LocalString.Fitness.OPTIONS_260.toList()
    val alcoholOptions = LocalString.Alcohol.OPTIONS_260.toList()
    val cigaretteOptions = LocalString.Cigarette.OPTIONS_260.toList()

    // The outer Box reserves the top margin from resources. The sheet fills the remaining height,
    // aligned to the bottom.
    Box(
        modifier = Modifier
            .padding(top = dimensionResource(dimen.user_habit_sheet_margin_top))
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        BottomViewWithCloseScreen(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            onClose = onClose
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = sheetTopPadding, bottom = confirmButtonBottomPadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom
            ) {
                // weight(1f) gives this scrolling column whatever height is left after the bottom
                // bar. Long option lists scroll while the confirm row stays pinned at the bottom.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(sheetScrollState),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // 标题
                    Text(
                        text = "你的生活习惯",
                        style = titleStyle21Bold(),
                    )
                    Spacer(modifier = Modifier.height(titleToFirstGroupGap))
                    Column(
                        verticalArrangement = Arrangement.spacedBy(groupBlockGap),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // hasAnySelection is computed per group. A group dims its unselected chips
                        // only when that group itself has a choice, independent of the other two
                        // groups.
                        HabitSection(
                            title = "健身",
                            options = fitnessOptions,
                            selectedValue = currentFitnessOption,
                            hasAnySelection = currentFitnessOption != null,
                            titleToChipsGap = sectionTitleToChipsGap,
                            chipWidth = chipWidth,
                            chipHeight = chipHeight,
                            chipRadius = chipRadius,
                            chipHorizontalGap = chipHorizontalGap,
                            chipVerticalGap = chipVerticalGap,
                            onValueChange = { currentFitnessOption = it }
                        )
                        HabitSection(
                            title = "饮酒",
                            options = alcoholOptions,
                            selectedValue = currentAlcoholOption,
                            hasAnySelection = currentAlcoholOption != null,
                            titleToChipsGap = sectionTitleToChipsGap,
                            chipWidth = chipWidth,
                            chipHeight = chipHeight,
                            chipRadius = chipRadius,
                            chipHorizontalGap = chipHorizontalGap,
                            chipVerticalGap = chipVerticalGap,
                            onValueChange = { currentAlcoholOption = it }
                        )
                        HabitSection(
                            title = "吸烟",
                            options = cigaretteOptions,
                            selectedValue = currentCigaretteOption,
                            hasAnySelection = currentCigaretteOption != null,
                            titleToChipsGap = sectionTitleToChipsGap,
                            chipWidth = chipWidth,
                            chipHeight = chipHeight,
                            chipRadius = chipRadius,
                            chipHorizontalGap = chipHorizontalGap,
                            chipVerticalGap = chipVerticalGap,
                            onValueChange = { currentCigaretteOption = it }
                        )
                    }
                }

                Box(
                    modifier = Modifier.width(sheetContentWidth),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Remembered without keys because derivedStateOf tracks the three state reads
                    // itself. This Box recomposes only when the combined boolean flips, not on
                    // every selection change.
                    val hasAnySelection by remember {
                        derivedStateOf {
                            currentCigaretteOption != null || currentAlcoholOption != null || currentFitnessOption != null
                        }
                    }
                    // The delete link appears when any of the three groups has a choice. Tapping
                    // it clears all three locally and sends nothing. A later confirm then passes
                    // three nulls.
                    if (hasAnySelection) {
                        Text(
                            text = "删除设置",
                            modifier = Modifier
                                .padding(start = 18.dp)
                                .wrapContentSize()
                                .padding(vertical = 8.dp)
                                .onClick {
                                    currentCigaretteOption = null
                                    currentAlcoholOption = null
                                    currentFitnessOption = null
                                },
                            style = titleStyle13()
                        )
                    }
                    // 确定按钮
                    Box(
                        modifier = Modifier
                            .width(confirmButtonWidth)
                            .height(confirmButtonHeight)
                            .align(Alignment.CenterEnd)
                            .background(
                                colorResource(R.color.main_new_purple),
                                RoundedCornerShape(confirmButtonRadius)
                            )
                            .onClick {
                                // The arguments go in the order cigarette, alcohol, fitness. This
                                // matches the onConfirm parameter order, not the on-screen order,
                                // which is fitness, alcohol, cigarette.
                                onConfirm(
                                    currentCigaretteOption,
                                    currentAlcoholOption,
                                    currentFitnessOption
                                )
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "确定",
                            style = titleStyle15Bold(),
                            color = colorResource(id = R.color.mainWhiteAlways)
                        )
                    }
                }
            }
        }
    }
}


/**
 * One titled group of single-choice chips. FlowRow wraps chips onto further rows when the fixed
 * chip widths plus gaps exceed the available width.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun HabitSection(
    title: String,
    options: List<Pair<Int, String>>,
    selectedValue: Int?,
    hasAnySelection: Boolean,
    titleToChipsGap: Dp,
    chipWidth: Dp,
    chipHeight: Dp,
    chipRadius: Dp,
    chipHorizontalGap: Dp,
    chipVerticalGap: Dp,
    onValueChange: (Int?) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(titleToChipsGap),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            style = titleStyle17Bold(),
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(chipHorizontalGap),
            verticalArrangement = Arrangement.spacedBy(chipVerticalGap),
        ) {
            // A null selection matches no chip, so nothing is highlighted. Exactly one chip can
            // match, because values are compared against the single selectedValue.
            options.forEach { (value, text) ->
                val isSelected = selectedValue != null && selectedValue == value
                ChoiceChip(
                    text = text,
                    isSelected = isSelected,
                    alpha = hasAnySelection,
                    width = chipWidth,
                    height = chipHeight,
                    radius = chipRadius,
                ) {
                    // A tap toggles the chip. Tapping the selected chip reports null, and any
                    // other chip reports its own value. Example: with 2 selected, tapping chip 2
                    // gives null and tapping chip 3 gives 3.
                    onValueChange(
                        if (isSelected) {
                            null
                        } else {
                            value
                        }
                    )
                }
            }
        }
    }
}

/**
 * Chip with three looks. Selected chips get a purple text, fill and 2dp border. When the group has
 * no choice, chips use the title color at full opacity. When another chip in the group is chosen,
 * chips use the subtitle color at 0.7 opacity.
 */
@Composable
private fun ChoiceChip(
    text: String,
    isSelected: Boolean,
    alpha: Boolean,
    width: Dp,
    height: Dp,
    radius: Dp,
    onSelect: () -> Unit
) {
    // The alpha parameter carries whether the group has any selection, not an opacity value. The
    // opacity itself is derived as alphaRate below.
    val textColor = when {
        isSelected -> getColor(R.color.main_new_purple)
        !alpha -> getColor(R.color.text_title)
        else -> getColor(R.color.text_second_subtitle)
    }
    var alphaRate = 1.0f
    // Only chips that are unselected in a group with a choice are faded. A selected chip and every
    // chip in an empty group stay at 1.0.
    if (!isSelected && alpha) {
        alphaRate = 0.7f
    }
    // alpha comes after background and border in the modifier chain. By Compose modifier order,
    // the fade therefore applies to the label inside, not to the fill and border drawn outside it.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .background(
                colorResource(if (isSelected) R.color.c_F1F0FF else R.color.mainWhite),
                RoundedCornerShape(radius)
            )
            .border(
                color = if (isSelected) getColor(R.color.main_new_purple) else colorResource(R.color.dialog_bg_2),
                width = if (isSelected) 2.dp else 0.5.dp,
                shape = RoundedCornerShape(radius)
            )
            .alpha(alphaRate)
            .onClick {
                onSelect.invoke()
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = titleStyle14Bold(),
            color = textColor
        )
    }
}

@Preview(
    showBackground = true,
    heightDp = 400,
    widthDp = 392,
)
/**
 * Preview with initial text "ala", so the clear icon is visible and the counter reads 3/10.
 */
@Composable
fun PreviewEditInfoNicknameBottomViewWithText() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        EditInfoNicknameBottomViewScreen(
            initialNickname = "ala",
            onClose = { },
            onConfirm = { },
        )
    }
}

@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    heightDp = 820,
    widthDp = 392,
)
/**
 * Night-mode preview with four percents and the test link shown, which also exercises the shorter
 * 24dp gap above the confirm button.
 */
@Composable
private fun PreviewMbtiDetailBottomViewScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        val data = intArrayOf(
            60,
            40,
            70,
            100,
        )
        MbtiDetailBottomViewScreen(
            name = "形系星星月亮船",
            mbtiType = "INTP建造者",
            data = data,
            onConfirm = { },
            showTestButton = true,
            onTestClick = { }
        )
    }
}


@Preview(
    showBackground = true,
    widthDp = 392,
    heightDp = 800,
)
/**
 * The preview values sum to 100, so the remainder reads 0. The button starts dimmed under the
 * isCompleted rule described above.
 */
@Composable
private fun PreviewSoulLifeStageEditBottomViewScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        val data = intArrayOf(
            60,
            10,
            10,
            20,
        )
        SoulLifeStageEditBottomViewScreen(
            initialDistribution = data,
            onClose = { },
            onConfirm = { }
        )
    }
}

@Preview(
    showBackground = true,
    widthDp = 392,
    heightDp = 800,
)
/**
 * Preview with two groups set and fitness empty. The delete link is visible, and only the fitness
 * group shows undimmed chips.
 */
@Composable
private fun PreviewUserLifestyleScreenSmall() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.importantWindowBg)),
        contentAlignment = Alignment.TopStart
    ) {
        UserLifestyleScreen(
            cigaretteOption = 2,
            alcoholOption = 3,
            fitnessOption = null,
            onClose = { },
            onConfirm = { _, _, _ -> }
        )
    }
}

@Preview(
    name = "跳过拦截弹窗",
    showBackground = true
)
@Composable
private fun PreviewVerifyIntroductionFlowWithDialog() {
    SkipInterceptDialog(
        modifier = Modifier,
        onContinueVerify = {},
        onConfirmSkip = {}
    )
}

/**
 * Two-action prompt with no close callback. The filled button calls onContinueVerify and the text
 * link below calls onConfirmSkip. The caller's modifier is applied before the sheet background and
 * padding, so it affects the whole dialog.
 */
@Composable
fun SkipInterceptDialog(
    modifier: Modifier,
    onContinueVerify: () -> Unit,
    onConfirmSkip: () -> Unit,
) {
    Column(
        modifier = modifier
            .bottomViewBgStyle()
            .padding(start = 32.dp, top = 52.dp, end = 32.dp, bottom = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(string.verify_flow_skip_dialog_title),
            style = titleStyle21Bold()
        )
        Text(
            text = stringResource(string.verify_flow_skip_dialog_desc),
            modifier = Modifier.padding(top = 12.dp),
            textAlign = TextAlign.Center,
            style = titleStyle14(),
            color = getColor(R.color.text_subtitle)
        )
        // The vertical padding comes after the CircleShape background. The pill's height is
        // therefore the label height plus 24dp.
        CenterInsideButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp)
                .background(getColor(R.color.main_new_purple), CircleShape)
                .padding(vertical = 12.dp)
                .onClick { onContinueVerify.invoke() },
            text = stringResource(string.verify_flow_skip_dialog_confirm),
            textStyle = titleStyle15Bold(),
            color = colorResource(com.zendator.galnoto.composeui.R.color.mainWhiteAlways)
        )
        // The extra 5dp padding enlarges the area around the skip label, and the 17dp top padding
        // spaces it from the button above.
        Text(
            text = stringResource(string.verify_flow_skip_dialog_skip),
            modifier = Modifier
                .padding(top = 17.dp)
                .padding(5.dp)
                .onClick { onConfirmSkip.invoke() },
            style = titleStyle15Bold(),
            color = getColor(R.color.text_subtitle)
        )
    }
}
