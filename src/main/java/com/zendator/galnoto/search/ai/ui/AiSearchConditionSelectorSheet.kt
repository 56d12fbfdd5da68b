/*
 * Renders a bottom sheet where the user picks hometown or MBTI values for an AI search, choosing
 * the body from the overlay variant. The entry composable wraps the body in a closable bottom view
 * and routes system back to the close callback. Each body draws a title, its option layout and a
 * shared footer. No selection state is held here: the caller passes the selected list in through
 * the overlay and receives option, clear and confirm events, so any toggling has to be applied
 * upstream and sent back in as a new overlay.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.button.TextActionButton
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewDefaults
import com.zendator.core.widget.sheet.BottomViewDualButtons
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.search.ai.model.AiSearchOverlay

/**
 * The hometown grid sits in a box of this fixed height, so the grid scrolls inside that frame
 * instead of growing the sheet with the option count.
 */
private val HometownGridHeight = BottomViewDefaults.contentMaxHeight
/**
 * Shared by the row-label column and the spacer before the column labels, so the column labels
 * start where the option grid starts.
 */
private val MbtiLabelColumnWidth = 44.5.dp
/**
 * Used by both the row labels and the option buttons, and both stack with 15dp spacing, so each
 * row label stays vertically centred on its row of options.
 */
private val MbtiItemHeight = 64.dp
private val HometownItemHeight = 44.dp

@Composable
fun AiSearchConditionSelectorSheet(
    modifier: Modifier,
    overlay: AiSearchOverlay,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // While the sheet is composed, system back is handled the same way as the close action rather
    // than reaching the screen underneath.
    BackHandler(onBack = onCloseClick)
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onCloseClick,
    ) {
        when (overlay) {
            // For this overlay the sheet shows only the closable frame, with no title, options or
            // footer.
            AiSearchOverlay.ClearSearchHistory -> Unit
            is AiSearchOverlay.Hometown -> AiSearchHometownSelectorContent(
                selected = overlay.selected,
                onOptionClick = onOptionClick,
                onClearClick = onClearClick,
                onConfirmClick = onConfirmClick,
            )
            is AiSearchOverlay.Mbti -> AiSearchMbtiSelectorContent(
                selected = overlay.selected,
                onOptionClick = onOptionClick,
                onClearClick = onClearClick,
                onConfirmClick = onConfirmClick,
            )
        }
    }
}

@Composable
private fun ColumnScope.AiSearchHometownSelectorContent(
    selected: List<String>,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Highlighting uses exact string membership, so a selected value only shows as selected if it
    // equals an entry of this array.
    val options = stringArrayResource(ComposeUiR.array.ai_search_hometown_options).toList()
    SelectorTitle(stringResource(ComposeUiR.string.match_setting_condition_view_hometown))
    // Scrolling is turned off here because the lazy grid scrolls by itself inside the fixed-height
    // box.
    BottomViewContentArea(scrollable = false) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(HometownGridHeight),
        ) {
            // Three equal columns; the 48dp bottom padding lets the last row scroll up clear of
            // the fade strip drawn over the grid's bottom edge.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(10.5.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Items are keyed by their label text, and lazy layouts reject duplicate keys, so
                // the hometown labels must be unique.
                items(options, key = { it }) { option ->
                    HometownOption(
                        label = option,
                        selected = option in selected,
                        onClick = { onOptionClick(option) },
                    )
                }
            }
            // Declared after the grid, so it draws on top of it, fading from transparent to the
            // dialog background over the bottom 57dp.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(57.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                colorResource(R.color.dialog_bg).copy(alpha = 0f),
                                colorResource(R.color.dialog_bg),
                            ),
                        ),
                    ),
            )
        }
    }
    // When nothing is selected, the footer passes no label for the clear button.
    SelectorFooter(selected.isNotEmpty(), onClearClick, onConfirmClick)
}

@Composable
private fun ColumnScope.AiSearchMbtiSelectorContent(
    selected: List<String>,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // The three arrays are used in parallel: options are laid out four per row. The labels line up
    // only when there are four column groups and one row group per row of options, for example 16
    // options with 4 row groups.
    val options = stringArrayResource(ComposeUiR.array.ai_search_mbti_options).toList()
    val columnGroups = stringArrayResource(ComposeUiR.array.ai_search_mbti_column_groups).toList()
    val rowGroups = stringArrayResource(ComposeUiR.array.ai_search_mbti_row_groups).toList()
    SelectorTitle(stringResource(ComposeUiR.string.match_setting_condition_view_mbti))
    BottomViewContentArea {
        Column {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                // This spacer has the same width as the row-label column, which shifts the column
                // labels right to sit over the option grid.
                Spacer(Modifier.width(MbtiLabelColumnWidth))
                MbtiColumnLabels(columnGroups)
            }
            Spacer(Modifier.height(13.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                MbtiRowLabels(rowGroups)
                MbtiOptionGrid(options, selected, onOptionClick)
            }
        }
    }
    SelectorFooter(selected.isNotEmpty(), onClearClick, onConfirmClick)
}

/**
 * The preview selections only appear highlighted if these exact strings are in the hometown
 * options array.
 */
@Composable
@Preview
private fun PreviewAiSearchHometownSelectorSheet() {
    AiSearchConditionSelectorSheet(
        modifier = Modifier,
        overlay = AiSearchOverlay.Hometown(selected = listOf("北京", "广东")),
        onOptionClick = {},
        onClearClick = {},
        onConfirmClick = {},
        onCloseClick = {},
    )
}

@Composable
@Preview
private fun PreviewAiSearchMbtiSelectorSheet() {
    // These selections are four-character keys, the same form the MBTI grid emits on click.
    AiSearchConditionSelectorSheet(
        modifier = Modifier,
        overlay = AiSearchOverlay.Mbti(selected = listOf("INFJ", "ENFP")),
        onOptionClick = {},
        onClearClick = {},
        onConfirmClick = {},
        onCloseClick = {},
    )
}

@Composable
private fun SelectorTitle(title: String) {
    Text(
        text = title,
        color = colorResource(R.color.text_title),
        style = titleStyle21Bold(),
    )
}

@Composable
private fun HometownOption(label: String, selected: Boolean, onClick: () -> Unit) {
    // On a full-width 44dp button, a circle shape gives a pill outline; the same shape is used for
    // fill and border so they match.
    val shape = CircleShape
    TextActionButton(
        text = label,
        textStyle = titleStyle13Bold(),
        color = colorResource(if (selected) R.color.main_new_purple else R.color.text_second_subtitle),
        modifier = Modifier
            .fillMaxWidth()
            .height(HometownItemHeight)
            .background(
                color = colorResource(if (selected) R.color.c_F1F0FF else R.color.mainWhite),
                shape = shape,
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(if (selected) R.color.title_bar_right else R.color.color_f2f2f6),
                shape = shape,
            )
            .onClick(onClick),
    )
}

@Composable
private fun SelectorFooter(hasSelection: Boolean, onClearClick: () -> Unit, onConfirmClick: () -> Unit) {
    // The second label is null when nothing is selected. Labels and callbacks are passed by
    // position, with confirm listed before clear in both.
    BottomViewDualButtons(
        stringResource(ComposeUiR.string.resonate_planet_select_none),
        if (hasSelection) stringResource(ComposeUiR.string.ai_search_condition_delete_setting) else null,
        onConfirmClick,
        onClearClick,
    )
}

/**
 * The 5dp outer spacers and 10dp inner gaps match the option buttons' 5dp side padding. With four
 * groups the row is 5+L+10+L+10+L+10+L+5, and the option row is 5+O+5 repeated four times, so each
 * label centres over its column.
 */
@Composable
private fun MbtiColumnLabels(labels: List<String>) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Spacer(Modifier.width(5.dp))
        labels.forEachIndexed { index, label ->
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                MbtiGroupLabel(label)
            }
            Spacer(Modifier.width(if (index == labels.lastIndex) 5.dp else 10.dp))
        }
    }
}

@Composable
private fun MbtiRowLabels(labels: List<String>) {
    // The 64dp height and 15dp spacing are the same as in the option grid, so the nth label lines
    // up with the nth row of options.
    Column(
        modifier = Modifier.width(MbtiLabelColumnWidth),
        verticalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        labels.forEach { label ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(MbtiItemHeight),
                contentAlignment = Alignment.Center,
            ) {
                MbtiGroupLabel(label)
            }
        }
    }
}

@Composable
private fun MbtiOptionGrid(options: List<String>, selected: List<String>, onOptionClick: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(15.dp)) {
        // For example, 16 options give 4 rows of 4. If the count is not a multiple of four, the
        // last row is shorter, and its buttons grow wider because the weight is split among fewer
        // items.
        options.chunked(4).forEach { rowOptions ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                rowOptions.forEach { label ->
                    // Selection is keyed by the first four characters of the option label.
                    val compactLabel = label.take(4)
                    // The check and the click both use the compact key, so the caller's selected
                    // list holds values such as INFJ, not the full label. A label shorter than
                    // four characters is used whole.
                    val isSelected = compactLabel in selected
                    MbtiOption(
                        label = label,
                        selected = isSelected,
                        onClick = { onOptionClick(compactLabel) },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 5.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun MbtiGroupLabel(label: String) {
    // Used by both the column and row headers, so they share the same weak colour and centred
    // 12-size style.
    Text(
        text = label,
        color = colorResource(R.color.text_weak),
        textAlign = TextAlign.Center,
        style = titleStyle12(),
    )
}

@Composable
private fun MbtiOption(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A selected option is shown by purple text, a darker fill and a 2dp border. An unselected one
    // has a white fill and a 0.5dp border in the same colour that the selected state uses for its
    // fill.
    val shape = RoundedCornerShape(14.dp)
    TextActionButton(
        text = label,
        textStyle = titleStyle13Bold().copy(textAlign = TextAlign.Center),
        color = colorResource(if (selected) R.color.main_new_purple else R.color.text_second_subtitle),
        modifier = modifier
            .height(MbtiItemHeight)
            .background(
                color = colorResource(if (selected) R.color.color_eaeaf0 else R.color.mainWhite),
                shape = shape,
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(if (selected) R.color.title_bar_right else R.color.color_eaeaf0),
                shape = shape,
            )
            .onClick(onClick),
    )
}
