/*
 * Shows a closable bottom sheet for picking AI search conditions, with a hometown grid or an MBTI
 * grid depending on which overlay variant is passed. The public entry point wraps the content in
 * the standard sheet and sends both back presses and the close control to onCloseClick. Each
 * variant reads its options from string-array resources and highlights an option when it appears
 * in the overlay's selected list. Taps go out through onOptionClick and no selection state is kept
 * here, so highlights change only when the caller supplies a new overlay. Both variants end with a
 * shared footer built from SelectorFooter.
 */
package com.zendator.galnoto.search.ai.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.model.AiSearchOverlay
import com.zendator.core.widget.sheet.BottomViewDefaults
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import components.bottomViewDualButtons
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.widget.button.TextActionButton

/**
 * The hometown grid's box takes the sheet's content max height, so the grid scrolls inside that
 * fixed box instead of growing the sheet.
 */
private val gridGap = BottomViewDefaults.contentMaxHeight
private val optionHeight = 44.dp
/**
 * MBTI option cells and row labels share this height, and both columns use 15.dp vertical spacing,
 * which keeps each row label level with its row of options.
 */
private val optionCellHeight = 64.dp

/**
 * The row-label column has this width, and the column-label row is indented by the same amount so
 * column labels sit above the option grid rather than above the row labels.
 */
private val rowLabelWidth = 44.5.dp

@Composable
fun AiSearchConditionSelectorSheet(
    modifier: Modifier,
    overlay: AiSearchOverlay,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // A system back press closes the sheet through the same callback as the close control.
    BackHandler(onBack = onCloseClick)

    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onCloseClick
    ) {
        when (overlay) {
            // The ClearSearchHistory variant puts no content inside the sheet container.
            AiSearchOverlay.ClearSearchHistory -> Unit
            is AiSearchOverlay.Hometown -> AiSearchHometownSelectorContent(
                selected = overlay.selected,
                onOptionClick = onOptionClick,
                onClearClick = onClearClick,
                onConfirmClick = onConfirmClick
            )

            is AiSearchOverlay.Mbti -> AiSearchMbtiSelectorContent(
                selected = overlay.selected,
                onOptionClick = onOptionClick,
                onClearClick = onClearClick,
                onConfirmClick = onConfirmClick
            )
        }
    }
}

@Composable
private fun ColumnScope.AiSearchMbtiSelectorContent(
    selected: List<String>,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // Options are laid out four per row in array order, so 16 entries give four rows of four.
    val options = stringArrayResource(R.array.ai_search_mbti_options).toList()
    // Column labels get equal weight shares, so they line up with the option columns when there
    // are four labels for four options per row.
    val columnGroups = stringArrayResource(R.array.ai_search_mbti_column_groups).toList()
    // Each row label is drawn at optionCellHeight, so the nth label sits beside the nth chunk of
    // four options.
    val rowGroups = stringArrayResource(R.array.ai_search_mbti_row_groups).toList()

    SelectorTitle(stringResource(R.string.match_setting_condition_view_mbti))
    BottomViewContentArea {
        Column {
            Row(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.width(rowLabelWidth))
                MbtiColumnLabels(columnGroups)
            }
            Spacer(modifier = Modifier.height(13.dp))
            Row(modifier = Modifier.fillMaxWidth()) {
                MbtiRowLabels(rowGroups)
                MbtiOptionGrid(
                    options = options,
                    selected = selected,
                    onOptionClick = onOptionClick
                )
            }
        }
    }
    SelectorFooter(
        hasSelection = selected.isNotEmpty(),
        onClearClick = onClearClick,
        onConfirmClick = onConfirmClick
    )
}

@Composable
private fun ColumnScope.AiSearchHometownSelectorContent(
    selected: List<String>,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    val options = stringArrayResource(R.array.ai_search_hometown_options).toList()

    SelectorTitle(stringResource(R.string.match_setting_condition_view_hometown))
    BottomViewContentArea(hasFooter = false) {
        // The fixed-height box gives the bottom-aligned fade overlay a known edge to sit on over
        // the grid.
        Box(modifier = Modifier.fillMaxWidth().height(gridGap)) {
            // The 48.dp bottom padding lets the last row scroll up past most of the 57.dp fade so
            // it can still be read and tapped.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(10.5.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Option strings serve as item keys, so a duplicate entry in the hometown array
                // would make the lazy grid reject the repeated key.
                items(
                    items = options,
                    key = { it }
                ) { option ->
                    HometownOption(
                        text = option,
                        selected = option in selected,
                        onClick = { onOptionClick(option) }
                    )
                }
            }
            // Fades the bottom of the grid into the sheet background
            val dialogBackground = colorResource(color.dialog_bg)
            // Declared after the grid so it is drawn on top; the gradient runs from a transparent
            // copy of the dialog background to the opaque colour.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(57.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                dialogBackground.copy(alpha = 0f),
                                dialogBackground
                            )
                        )
                    )
            )
        }
    }
    SelectorFooter(
        hasSelection = selected.isNotEmpty(),
        onClearClick = onClearClick,
        onConfirmClick = onConfirmClick
    )
}

@Composable
private fun SelectorTitle(title: String) {
    Text(
        text = title,
        color = colorResource(color.text_title),
        style = titleStyle21Bold()
    )
}

@Composable
private fun SelectorFooter(
    hasSelection: Boolean,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    // The confirm label is the same in both states; only the clear label depends on whether
    // anything is selected.
    val confirmText = stringResource(R.string.resonate_planet_select_none)
    // When the selected list is empty, null is passed as the clear label.
    val clearText = if (hasSelection) stringResource(R.string.ai_search_condition_delete_setting) else null
    bottomViewDualButtons(
        confirmText = confirmText,
        clearText = clearText,
        onConfirmClick = onConfirmClick,
        onClearClick = onClearClick
    )
}

@Composable
private fun HometownOption(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Selected hometown options get a light purple fill, a 2.dp border and purple text; unselected
    // ones get white with a 0.5.dp border.
    val shape = CircleShape
    TextActionButton(
        modifier = Modifier
            .fillMaxWidth()
            .height(optionHeight)
            .background(
                color = colorResource(if (selected) color.c_F1F0FF else color.mainWhite),
                shape = shape
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(if (selected) color.title_bar_right else color.color_f2f2f6),
                shape = shape
            )
            .onClick(onClick = onClick),
        text = text,
        textStyle = titleStyle13Bold(),
        color = colorResource(if (selected) color.main_new_purple else color.text_second_subtitle)
    )
}

@Composable
private fun MbtiColumnLabels(labels: List<String>) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The 5.dp lead, 10.dp gaps and 5.dp tail match the 5.dp horizontal padding on each side
        // of every option cell, so each label centres over its column.
        Spacer(modifier = Modifier.width(5.dp))
        labels.forEachIndexed { index, label ->
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center
            ) {
                MbtiGroupLabel(label)
            }
            // No 10.dp gap follows the last label; only 5.dp is added, mirroring the option cell's
            // right padding.
            Spacer(
                modifier = Modifier.width(
                    if (index == labels.lastIndex) 5.dp else 10.dp
                )
            )
        }
    }
}

@Composable
private fun MbtiRowLabels(labels: List<String>) {
    Column(
        modifier = Modifier.width(rowLabelWidth),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // One label box per row, sized like an option cell, so labels track the option rows only
        // while the counts match.
        labels.forEach { label ->
            Box(
                modifier = Modifier.fillMaxWidth().height(optionCellHeight),
                contentAlignment = Alignment.Center
            ) {
                MbtiGroupLabel(label)
            }
        }
    }
}

@Composable
private fun MbtiOptionGrid(
    options: List<String>,
    selected: List<String>,
    onOptionClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // A final chunk with fewer than four options still fills the row width because every cell
        // has weight 1; with 14 options the last row holds two half-width cells.
        options.chunked(4).forEach { rowOptions ->
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                rowOptions.forEach { option ->
                    // Options are matched and reported by their first four characters
                    val value = option.take(4)
                    // Selection is checked against the truncated value, so the caller's selected
                    // list must hold those four-character values rather than full option labels;
                    // options shorter than four characters are used whole.
                    MbtiOption(
                        modifier = Modifier.weight(1f).padding(horizontal = 5.dp),
                        option = option,
                        selected = value in selected,
                        onClick = { onOptionClick(value) }
                    )
                }
            }
        }
    }
}

@Composable
private fun MbtiGroupLabel(text: String) {
    // Used for both the column and row group headings in the weak text colour.
    Text(
        text = text,
        color = colorResource(color.text_weak),
        textAlign = TextAlign.Center,
        style = titleStyle12()
    )
}

/**
 * Rounded 14.dp rectangle cell whose unselected border uses the same colour as its selected fill,
 * while the selected state switches to a 2.dp border in the title-bar colour and purple text.
 */
@Composable
private fun MbtiOption(
    modifier: Modifier,
    option: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(14.dp)
    TextActionButton(
        modifier = modifier
            .height(optionCellHeight)
            .background(
                color = colorResource(if (selected) color.color_eaeaf0 else color.mainWhite),
                shape = shape
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(if (selected) color.title_bar_right else color.color_eaeaf0),
                shape = shape
            )
            .onClick(onClick = onClick),
        text = option,
        textStyle = titleStyle13Bold().copy(textAlign = TextAlign.Center),
        color = colorResource(if (selected) color.main_new_purple else color.text_second_subtitle)
    )
}
