/*
 * Shows a bottom sheet where the user picks a country or region calling code from a wrapping grid
 * of chips. The public dialog wraps the content in the standard bottom view with a close action.
 * The content shows a centred title and subtitle, then a vertically scrolling flow of chips, one
 * per item. The chip whose countryCode equals selectedCode is styled as selected. Tapping a chip
 * only reports its item through onItemClick; no selection is stored here, so the caller must pass
 * a new selectedCode to move the highlight.
 */
package com.zendator.galnoto.screen.dialog

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R.color
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R.dimen
import com.zendator.galnoto.composeui.R.string

/**
 * Stateless entry point: which chip is highlighted depends entirely on selectedCode, and closing
 * is left to the caller through onClose. A selectedCode that matches no item leaves every chip
 * unselected.
 */
@Composable
fun CountryRegionSelectDialog(
    items: List<CountryRegionItemUiModel>,
    selectedCode: String,
    onItemClick: (CountryRegionItemUiModel) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
    ) {
        // The content is a ColumnScope extension, so it can only be called inside a column-scoped
        // lambda like the one the bottom view provides here.
        CountryRegionSelectDialogContent(
            items = items,
            selectedCode = selectedCode,
            onItemClick = onItemClick,
        )
    }
}

/**
 * Lays out the header and then the chip list inside BottomViewContentArea. One scroll state drives
 * both the list's scrolling and whether the bottom fade is shown.
 */
@Composable
private fun ColumnScope.CountryRegionSelectDialogContent(
    items: List<CountryRegionItemUiModel>,
    selectedCode: String,
    onItemClick: (CountryRegionItemUiModel) -> Unit,
) {
    // The fade gradient reuses the sheet background colour, so the chips appear to dissolve into
    // the sheet rather than under a visible band.
    val dialogBgColor = colorResource(color.dialog_bg)
    val subtitleTopPadding = dimensionResource(dimen.country_region_select_subtitle_top_padding)
    val chipGap = dimensionResource(dimen.country_region_select_chip_gap)
    val bottomFadeHeight = dimensionResource(dimen.country_region_select_bottom_fade_height)
    // The same instance must feed verticalScroll and the canScrollForward check below; separate
    // states would leave the fade out of step with the list.
    val scrollState = rememberScrollState()

    // Header
    androidx.compose.foundation.layout.Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(string.login_country_region_select_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(color.text_title),
            textAlign = TextAlign.Center,
            style = titleStyle20Bold(),
        )
        Text(
            text = stringResource(string.login_country_region_select_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = subtitleTopPadding),
            color = colorResource(color.text_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle13(),
        )
    }

    // Country/region list
    BottomViewContentArea {
        // The Box stacks its children, and the fade is declared after the scrolling column, so it
        // draws on top of the chips at the bottom edge.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // FlowRow wraps chips onto new lines when the width runs out. chipGap is used both
                // between chips in a row and between rows.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(chipGap),
                    verticalArrangement = Arrangement.spacedBy(chipGap),
                ) {
                    // Chips follow the list order. If several items share selectedCode, all of
                    // them are marked selected. An empty list shows no chips and no fade, because
                    // nothing can scroll.
                    items.forEach { item ->
                        val selected = item.countryCode == selectedCode
                        // Keyed on onItemClick and item, so the same lambda instance is kept
                        // across recompositions until either key changes, and the chip gets a
                        // stable onClick.
                        val onItemClickState = remember(onItemClick, item) {
                            { onItemClick(item) }
                        }
                        CountryRegionSelectItemChip(
                            model = item,
                            selected = selected,
                            onClick = onItemClickState,
                        )
                    }
                }
            }

            // Fade at the bottom while more content can be scrolled
            if (scrollState.canScrollForward) {
                // Only composed while content remains below the viewport, so the fade disappears
                // once the list is scrolled to its end.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(bottomFadeHeight)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(dialogBgColor.copy(alpha = 0f), dialogBgColor)
                            )
                        )
                )
            }
        }
    }
}

/**
 * Draws one chip whose background, border and text colours all switch on selected. The chip's
 * width follows its label, within the horizontal padding.
 */
@Composable
private fun CountryRegionSelectItemChip(
    model: CountryRegionItemUiModel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val chipHeight = dimensionResource(dimen.country_region_select_chip_height)
    val chipRadius = dimensionResource(dimen.country_region_select_chip_radius)
    val chipHorizontalPadding = dimensionResource(dimen.country_region_select_chip_horizontal_padding)
    val borderSelected = dimensionResource(dimen.country_region_select_chip_border_selected)
    val chipShape = RoundedCornerShape(chipRadius)
    // onClick comes before padding in the chain, so the tappable area covers the whole chip,
    // including the padded space. Selected chips use the borderSelected width; unselected chips
    // use a fixed 0.5.dp border.
    Box(
        modifier = Modifier
            .height(chipHeight)
            .background(
                color = colorResource(if (selected) color.c_F1F0FF else color.mainWhite),
                shape = chipShape,
            )
            .border(
                width = if (selected) borderSelected else 0.5.dp,
                color = colorResource(if (selected) color.main_new_purple else color.dialog_bg_2),
                shape = chipShape,
            )
            .onClick(onClick = onClick)
            .padding(horizontal = chipHorizontalPadding),
        contentAlignment = Alignment.Center,
    ) {
        // The code is stored without a plus sign, which is added here: for countryCode "852" the
        // label is the item's name followed by " +852". Long labels are cut to one line with an
        // ellipsis.
        Text(
            text = "${model.name} +${model.countryCode}",
            color = colorResource(
                if (selected) {
                    // The text colour follows selection the same way the background and border
                    // above do.
                    color.color_6f58e2
                } else {
                    color.text_second_subtitle
                }
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle13Bold(),
        )
    }
}

@Composable
internal fun countryRegionSelectPreviewItems(): List<CountryRegionItemUiModel> {
    return listOf(
        CountryRegionItemUiModel(countryCode = "86", name = stringResource(string.login_country_region_mainland_china)),
        CountryRegionItemUiModel(countryCode = "852", name = stringResource(string.login_country_region_hong_kong)),
        CountryRegionItemUiModel(countryCode = "853", name = stringResource(string.login_country_region_macau)),
        CountryRegionItemUiModel(countryCode = "886", name = stringResource(string.login_country_region_taiwan)),
        CountryRegionItemUiModel(countryCode = "1", name = stringResource(string.login_country_region_usa_canada)),
        CountryRegionItemUiModel(countryCode = "65", name = stringResource(string.login_country_region_singapore)),
        CountryRegionItemUiModel(countryCode = "44", name = stringResource(string.login_country_region_uk)),
        CountryRegionItemUiModel(countryCode = "81", name = stringResource(string.login_country_region_japan)),
        CountryRegionItemUiModel(countryCode = "82", name = stringResource(string.login_country_region_korea)),
        CountryRegionItemUiModel(countryCode = "61", name = stringResource(string.login_country_region_australia)),
        CountryRegionItemUiModel(countryCode = "49", name = stringResource(string.login_country_region_germany)),
        CountryRegionItemUiModel(countryCode = "33", name = stringResource(string.login_country_region_france)),
        CountryRegionItemUiModel(countryCode = "31", name = stringResource(string.login_country_region_netherlands)),
        CountryRegionItemUiModel(countryCode = "32", name = stringResource(string.login_country_region_belgium)),
        CountryRegionItemUiModel(countryCode = "34", name = stringResource(string.login_country_region_spain)),
        CountryRegionItemUiModel(countryCode = "39", name = stringResource(string.login_country_region_italy)),
    )
}

/**
 * Light preview with "852" selected, which highlights the second sample chip.
 */
@Preview(name = "CountryRegionSelect - Hong Kong")
@Composable
private fun CountryRegionSelectDialogHongKongPreview() {
    val items = countryRegionSelectPreviewItems()
    CountryRegionSelectDialog(
        items = items,
        selectedCode = "852",
        onItemClick = {},
        onClose = {},
    )
}

@Preview(
    name = "CountryRegionSelect - Mainland",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * The same dialog in night mode with "86" selected, which highlights the first sample chip. It
 * passes the default Modifier explicitly.
 */
@Composable
private fun CountryRegionSelectDialogMainlandPreview() {
    val items = countryRegionSelectPreviewItems()
    CountryRegionSelectDialog(
        items = items,
        selectedCode = "86",
        onItemClick = {},
        onClose = {},
        modifier = Modifier,
    )
}
