/*
 * Builds a bottom sheet where the user picks at most one option in each of three habit groups and
 * then confirms or clears the choices. UserLifestyleScreen keeps the three selections as local
 * Compose state seeded from its initial arguments and hands each one to a HabitSection, which
 * renders one ChoiceChip per option. Chip taps flow back up through onSelected to replace or clear
 * that group's state. The caller learns of changes only when the primary button calls onConfirm
 * with all three current values.
 */
package com.zendator.galnoto.bottomview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.BottomViewDualButtons
import app.notification.dialog.StandardBottomViewWithCloseScreen
import app.content.texts.DrinkingOptions
import app.content.texts.ExerciseOptions
import app.content.texts.SmokingOptions
import app.theme.TitleStyles

/**
 * Draws one selectable option in one of three looks, set by two flags: chosen, unchosen while a
 * sibling is chosen, or neutral because nothing in its group is chosen.
 */
@Composable
private fun ChoiceChip(
    text: String,
    selected: Boolean,
    groupHasSelection: Boolean,
    chipWidth: Dp,
    chipHeight: Dp,
    chipRadius: Dp,
    onClick: () -> Unit
) {
    // Example: in a group with a selection, the chosen chip gets purple text and its siblings get
    // the subtitle color; with no selection, every chip uses the title color.
    val textColor = when {
        selected -> getColor(R.color.main_new_purple)
        groupHasSelection -> getColor(R.color.text_second_subtitle)
        else -> getColor(R.color.text_title)
    }

    // Only unselected chips in a group that has a selection are faded to 0.7, so an empty group
    // shows every chip at full opacity.
    val alpha = if (!selected && groupHasSelection) 0.7f else 1f

    val backgroundColor = if (selected) {
        colorResource(R.color.c_F1F0FF)
    } else {
        colorResource(R.color.mainWhite)
    }

    val borderWidth = if (selected) 2.dp else 0.5.dp
    val borderColor = if (selected) {
        getColor(R.color.main_new_purple)
    } else {
        colorResource(R.color.dialog_bg_2)
    }

    // The alpha modifier comes after background and border, so the layer it creates dims only the
    // text drawn inside, while the fill and border keep full opacity.
    Box(
        modifier = Modifier
            .width(chipWidth)
            .height(chipHeight)
            .background(
                backgroundColor,
                RoundedCornerShape(chipRadius)
            )
            .border(
                borderWidth,
                borderColor,
                RoundedCornerShape(chipRadius)
            )
            .alpha(alpha)
            .onClick(onClick = onClick),
        contentAlignment = Alignment.Center
        ) {
        Text(
            text = text,
            color = textColor,
            style = TitleStyles.titleStyle14Bold().copy(lineHeight = 19.sp)
        )
    }
}

/**
 * Lays out a titled group of chips that wrap into rows and keeps one choice per group; the
 * selection itself lives in the caller, which gets each new value through onSelected.
 */
@Composable
private fun HabitSection(
    title: String,
    options: List<Pair<Int, String>>,
    selected: Int?,
    groupHasSelection: Boolean,
    titleToChipsGap: Dp,
    chipWidth: Dp,
    chipHeight: Dp,
    chipRadius: Dp,
    chipHorizontalGap: Dp,
    chipVerticalGap: Dp,
    onSelected: (Int?) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(titleToChipsGap),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = TitleStyles.titleStyle17Bold().copy(lineHeight = 23.sp),
        )

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(chipHorizontalGap),
            verticalArrangement = Arrangement.spacedBy(chipVerticalGap)
        ) {
            // Each pair is (id, label), and a chip counts as selected when its id equals selected,
            // so a null selection marks none. Example with options (1, A), (2, B) and selected =
            // 2: tapping A sends 1 and tapping B sends null.
            options.forEach { (id, text) ->
                val isSelected = selected == id
                ChoiceChip(
                    text = text,
                    selected = isSelected,
                    groupHasSelection = groupHasSelection,
                    chipWidth = chipWidth,
                    chipHeight = chipHeight,
                    chipRadius = chipRadius,
                    onClick = {
                        // Tapping the selected chip again clears the selection
                        onSelected(if (isSelected) null else id)
                    }
                )
            }
        }
    }
}

/**
 * Hands results back only through callbacks: onClose goes straight to the sheet's close control,
 * and onConfirm receives the three values, any of which may be null.
 */
@Composable
fun UserLifestyleScreen(
    initialSmoking: Int?,
    initialDrinking: Int?,
    initialFitness: Int?,
    onClose: () -> Unit,
    onConfirm: (smoking: Int?, drinking: Int?, fitness: Int?) -> Unit
) {
    // Keying remember on each initial value rebuilds that state holder, dropping local edits,
    // whenever the caller passes a different initial value; while the key stays the same,
    // recompositions keep the pending choice.
    var smoking by remember(initialSmoking) { mutableStateOf(initialSmoking) }
    var drinking by remember(initialDrinking) { mutableStateOf(initialDrinking) }
    var fitness by remember(initialFitness) { mutableStateOf(initialFitness) }

    val titleToChipsGap = dimensionResource(ComposeUiR.dimen.user_habit_section_title_to_chips_gap)

    // Chip width is a fixed value here, while the other chip measurements come from dimension
    // resources.
    val chipWidth = 151.5.dp
    val chipHeight = dimensionResource(ComposeUiR.dimen.user_habit_chip_height)
    val chipRadius = dimensionResource(ComposeUiR.dimen.user_habit_chip_radius)
    val chipHorizontalGap = dimensionResource(ComposeUiR.dimen.user_habit_chip_horizontal_gap)
    val chipVerticalGap = dimensionResource(ComposeUiR.dimen.user_habit_chip_vertical_gap)

    Box(
        modifier = Modifier
    ) {
        // The outer Box lets the sheet be aligned to the bottom center of the space this screen is
        // given.
        StandardBottomViewWithCloseScreen(
            modifier = Modifier.align(Alignment.BottomCenter),
            onClose = onClose
        ) {
            Text(
                text = "你的生活习惯",
                style = TitleStyles.titleStyle21Bold()
            )

            BottomViewContentArea {
                Column(
                    verticalArrangement = Arrangement.spacedBy(25.dp),
                    horizontalAlignment = Alignment.Start,
                ) {

                    HabitSection(
                        title = "健身",
                        options = ExerciseOptions.pairs.toList(),
                        selected = fitness,
                        groupHasSelection = fitness != null,
                        titleToChipsGap = titleToChipsGap,
                        chipWidth = chipWidth,
                        chipHeight = chipHeight,
                        chipRadius = chipRadius,
                        chipHorizontalGap = chipHorizontalGap,
                        chipVerticalGap = chipVerticalGap,
                        onSelected = { fitness = it }
                    )

                    HabitSection(
                        title = "饮酒",
                        options = DrinkingOptions.primaryPairs.toList(),
                        selected = drinking,
                        groupHasSelection = drinking != null,
                        titleToChipsGap = titleToChipsGap,
                        chipWidth = chipWidth,
                        chipHeight = chipHeight,
                        chipRadius = chipRadius,
                        chipHorizontalGap = chipHorizontalGap,
                        chipVerticalGap = chipVerticalGap,
                        onSelected = { drinking = it }
                    )

                    HabitSection(
                        title = "吸烟",
                        options = SmokingOptions.primaryPairs.toList(),
                        selected = smoking,
                        groupHasSelection = smoking != null,
                        titleToChipsGap = titleToChipsGap,
                        chipWidth = chipWidth,
                        chipHeight = chipHeight,
                        chipRadius = chipRadius,
                        chipHorizontalGap = chipHorizontalGap,
                        chipVerticalGap = chipVerticalGap,
                        onSelected = { smoking = it }
                    )
                }
            }
            // The keys match those of the three state holders, so when an initial value changes
            // this derived state is rebuilt and reads the new holders rather than the discarded
            // ones; derivedStateOf then changes hasAnySelected only when the true or false result
            // flips.
            val hasAnySelected by remember(initialSmoking, initialDrinking, initialFitness) {
                derivedStateOf { smoking != null || drinking != null || fitness != null }
            }

            // The secondary action clears all three selections locally without calling onConfirm,
            // so the caller sees the cleared values only if the user then confirms. Its label is
            // supplied only while at least one group has a choice, and null is passed otherwise.
            BottomViewDualButtons(
                onPrimaryClick = {
                    onConfirm(smoking, drinking, fitness)
                },
                primaryText = stringResource(ComposeUiR.string.enter_text),
                onSecondaryClick = {
                    smoking = null
                    drinking = null
                    fitness = null
                },
                secondaryText = if(hasAnySelected){ stringResource(ComposeUiR.string.match_preference_delete_setting) }else{ null }
            )

        }

    }
}
