/*
 * Multi-select pickers for constellations and hometowns, shown as bottom sheets. Both public
 * pickers pass their grid to WeltaNexPickerSurface, which stacks a title, a non-scrolling content
 * area and the footer buttons inside StandardBottomViewWithCloseScreen. No selection state is kept
 * here: callers pass in the current selection and receive each tap through callbacks, so the grid
 * only changes after the caller updates the list it passes back in. Every option tile is drawn by
 * PickerOptionSurface and PickerOptionText, and the selected flag is the only input to their
 * styling.
 */
package weltanex.ui

import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewDefaults
import com.zendator.core.widget.sheet.BottomViewDualButtons
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.shared.data.constant.ProfileConst

/** 选择器网格区的高度。 */
private val gridHeight = BottomViewDefaults.contentMaxHeight
/**
 * Tile heights: a constellation tile holds a 24dp icon, a 6dp spacer and a line of text, while a
 * hometown tile holds only text.
 */
private val constellationOptionHeight = 113.dp
private val hometownOptionHeight = 44.dp

/** 星座在网格中的展示顺序(值为星座 id)。 */
private val constellationOrder = listOf(3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2)

/** 网格各位置对应的图标:(未选中, 选中),按 [constellationOrder] 的下标取。 */
private val constellationIcons = listOf(
    ComposeUiR.drawable.ic_constellation_1_0 to ComposeUiR.drawable.ic_constellation_1_1,
    ComposeUiR.drawable.ic_constellation_2_0 to ComposeUiR.drawable.ic_constellation_2_1,
    ComposeUiR.drawable.ic_constellation_3_0 to ComposeUiR.drawable.ic_constellation_3_1,
    ComposeUiR.drawable.ic_constellation_4_0 to ComposeUiR.drawable.ic_constellation_4_1,
    ComposeUiR.drawable.ic_constellation_5_0 to ComposeUiR.drawable.ic_constellation_5_1,
    ComposeUiR.drawable.ic_constellation_6_0 to ComposeUiR.drawable.ic_constellation_6_1,
    ComposeUiR.drawable.ic_constellation_7_0 to ComposeUiR.drawable.ic_constellation_7_1,
    ComposeUiR.drawable.ic_constellation_8_0 to ComposeUiR.drawable.ic_constellation_8_1,
    ComposeUiR.drawable.ic_constellation_9_0 to ComposeUiR.drawable.ic_constellation_9_1,
    ComposeUiR.drawable.ic_constellation_10_0 to ComposeUiR.drawable.ic_constellation_10_1,
    ComposeUiR.drawable.ic_constellation_11_0 to ComposeUiR.drawable.ic_constellation_11_1,
    ComposeUiR.drawable.ic_constellation_12_0 to ComposeUiR.drawable.ic_constellation_12_1
)

/**
 * Shows the twelve entries of constellationOrder in a fixed three-column grid of fixed height.
 * Tapping a tile reports its constellation id, not its grid position. The clear, confirm and close
 * actions are handed straight to the surface. The delete label is offered only while selectedIds
 * is non-empty.
 */
@Composable
fun WeltaNexConstellationPicker(
    selectedIds: List<Int>,
    modifier: Modifier = Modifier,
    onOptionClick: (Int) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    WeltaNexPickerSurface(
        title = stringResource(ComposeUiR.string.match_setting_condition_view_constellation),
        showDelete = selectedIds.isNotEmpty(),
        modifier = modifier,
        onClearClick = onClearClick,
        onConfirmClick = onConfirmClick,
        onCloseClick = onCloseClick
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .height(gridHeight),
            verticalArrangement = Arrangement.spacedBy(10.5.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The tile's position picks its icons and its value is the id used for name, selection
            // and key. For example, position 0 holds id 3 and takes the ic_constellation_1 pair.
            // Both lists must keep the same length or constellationIcons[index] goes out of range.
            // Ids must also stay unique, because lazy grids reject duplicate keys.
            itemsIndexed(constellationOrder, key = { _, constellation -> constellation }) { index, constellation ->
                val icons = constellationIcons[index]
                val name = ProfileConst.getConstellation(constellation)
                // Selection is tested by list membership, so an id listed twice in selectedIds
                // still counts once. A selected tile uses the second drawable of its pair.
                val iconRes = if (selectedIds.contains(constellation)) icons.second else icons.first
                val selected = selectedIds.contains(constellation)
                WeltaNexConstellationOption(
                    name = name,
                    iconRes = iconRes,
                    selected = selected,
                    onClick = { onOptionClick(constellation) }
                )
            }
        }
    }
}

/**
 * Shows caller-supplied option strings in a three-column grid with a faded bottom edge. Selection
 * is matched by string equality, and each string is also its item key, so duplicate options are
 * not allowed. Tapping reports the option text itself.
 */
@Composable
fun WeltaNexHometownPicker(
    options: List<String>,
    selectedValues: List<String>,
    modifier: Modifier = Modifier,
    onOptionClick: (String) -> Unit,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    WeltaNexPickerSurface(
        title = stringResource(ComposeUiR.string.match_setting_condition_view_hometown),
        showDelete = selectedValues.isNotEmpty(),
        modifier = modifier,
        onClearClick = onClearClick,
        onConfirmClick = onConfirmClick,
        onCloseClick = onCloseClick
    ) {
        // The Box fixes the height to gridHeight so the gradient can be aligned to the grid's
        // bottom edge on top of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(gridHeight)
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                // 底部留白,避免最后一行被下方的渐变遮住。
                contentPadding = PaddingValues(bottom = 48.dp),
                verticalArrangement = Arrangement.spacedBy(10.5.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                items(options, key = { option -> option }) { option ->
                    val selected = selectedValues.contains(option)
                    WeltaNexHometownOption(
                        name = option,
                        selected = selected,
                        onClick = { onOptionClick(option) }
                    )
                }
            }
            // 列表下边缘渐变到弹窗背景色。
            val backgroundColor = colorResource(R.color.dialog_bg)
            // Drawn after the grid so it lies above it. It is 57dp tall against 48dp of bottom
            // padding. When the grid is scrolled fully down, the fade still overlaps the last row
            // by 9dp, at its most transparent part.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(57.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(backgroundColor.copy(alpha = 0f), backgroundColor)
                        )
                    )
            )
        }
    }
}

/**
 * Lays out the children in a fixed order: title, then content, then footer. The content area is
 * built with scrollable = false, so any scrolling comes from the content itself, such as the lazy
 * grids above. The modifier is applied to the sheet and not to the content.
 */
@Composable
private fun WeltaNexPickerSurface(
    title: String,
    showDelete: Boolean,
    modifier: Modifier,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCloseClick: () -> Unit,
    content: @Composable () -> Unit
) {
    StandardBottomViewWithCloseScreen(modifier = modifier, onClose = onCloseClick) {
        Text(
            text = title,
            color = colorResource(R.color.text_title),
            style = titleStyle16Bold()
        )
        BottomViewContentArea(scrollable = false) {
            content()
        }
        WeltaNexPickerFooter(showDelete, onClearClick, onConfirmClick)
    }
}

/**
 * The 24dp icon sits above the name, separated by 6dp, and both are centred horizontally inside
 * the tile.
 */
@Composable
private fun WeltaNexConstellationOption(
    name: String,
    iconRes: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    PickerOptionSurface(
        selected = selected,
        modifier = Modifier.height(constellationOptionHeight),
        onClick = onClick
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            PickerOptionText(name, selected)
        }
    }
}

@Composable
private fun WeltaNexHometownOption(
    name: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    PickerOptionSurface(
        selected = selected,
        modifier = Modifier.height(hometownOptionHeight),
        onClick = onClick
    ) {
        PickerOptionText(name, selected)
    }
}

/**
 * Draws a selectable tile that fills the width of its grid cell. A selected tile uses c_F1F0FF
 * with a 2dp title_bar_right border. An unselected tile uses mainWhite with a 0.5dp color_f2f2f6
 * border. The background and the border share the same 22dp shape, so their corners line up. The
 * click handler comes last in the chain and covers the whole tile.
 */
@Composable
private fun PickerOptionSurface(
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val shape = RoundedCornerShape(22.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(if (selected) R.color.c_F1F0FF else R.color.mainWhite), shape)
            .border(
                if (selected) 2.dp else 0.5.dp,
                colorResource(if (selected) R.color.title_bar_right else R.color.color_f2f2f6),
                shape
            )
            .onClick(onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Label colour follows the selection: main_new_purple when selected and text_second_subtitle
 * otherwise.
 */
@Composable
private fun PickerOptionText(text: String, selected: Boolean) {
    Text(
        text = text,
        color = colorResource(if (selected) R.color.main_new_purple else R.color.text_second_subtitle),
        style = titleStyle14()
    )
}

/**
 * The first label is always resonate_planet_select_none. The second label is null whenever
 * showDelete is false. The callbacks reach BottomViewDualButtons in the order confirm, then clear,
 * matching the order of the two labels.
 */
@Composable
private fun WeltaNexPickerFooter(
    showDelete: Boolean,
    onClearClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    val text = stringResource(ComposeUiR.string.resonate_planet_select_none)
    val deleteText = if (showDelete) stringResource(ComposeUiR.string.match_preference_delete_setting) else null
    BottomViewDualButtons(text, deleteText, onConfirmClick, onClearClick)
}
