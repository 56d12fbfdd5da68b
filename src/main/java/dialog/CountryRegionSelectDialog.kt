/*
 * Shows a bottom sheet where the user picks a country or region from a wrapping list of chips. The
 * public composable puts the content inside a standard bottom view with a close action. The
 * content draws a centered title and subtitle, then a vertically scrolling flow of chips, with a
 * fade over the bottom edge while more chips lie below. Selection is not stored here: the caller
 * passes the selected code and receives each click, so the highlight moves only when the caller
 * supplies a new code.
 */
package dialog

import com.zendator.core.ext.onClick
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.notification.dialog.BottomViewContentArea
import app.notification.dialog.StandardBottomViewWithCloseScreen
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.dimen
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle16Fixed
import com.zendator.core.theme.titleStyle20Bold

@Composable
fun CountryRegionSelectDialog(items: List<CountryRegionItemUiModel>, selectedCode: String, onItemClick: (CountryRegionItemUiModel) -> Unit, onClose: () -> Unit, modifier: Modifier = Modifier) {
    // Only the wrapper receives onClose; the content gets just the item callback, so chip clicks
    // never close the sheet by themselves.
    StandardBottomViewWithCloseScreen(modifier, onClose = onClose) {
        CountryRegionSelectDialogContent(items, selectedCode, onItemClick)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.CountryRegionSelectDialogContent(items: List<CountryRegionItemUiModel>, selectedCode: String, onItemClick: (CountryRegionItemUiModel) -> Unit) {
    val dialogBg = colorResource(color.dialog_bg)
    val subtitleTopPadding = dimensionResource(dimen.country_region_select_subtitle_top_padding)
    val chipGap = dimensionResource(dimen.country_region_select_chip_gap)
    val bottomFadeHeight = dimensionResource(dimen.country_region_select_bottom_fade_height)
    // The scroll state is created here, outside the scrolling Column, so the fade overlay below
    // can read canScrollForward from the same state.
    val scrollState = rememberScrollState()
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(string.login_country_region_select_title),modifier = Modifier.fillMaxWidth(),color = colorResource(color.text_title), textAlign = TextAlign.Center, style = titleStyle20Bold())
        Text(text = stringResource(string.login_country_region_select_subtitle),modifier = Modifier.fillMaxWidth().padding(top = subtitleTopPadding),color = colorResource(color.text_subtitle), textAlign = TextAlign.Center, style = titleStyle14())
    }
    // The area is told not to scroll because the inner Column scrolls on its own with scrollState.
    BottomViewContentArea(scrollable = false) {
        // The Box stacks its children, so the fade declared after the scrolling Column is drawn
        // over it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
                FlowRow(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(chipGap), // 水平间距
                    verticalArrangement = Arrangement.spacedBy(chipGap)    // 垂直间距
                ) {
                    // A chip is highlighted when its countryCode equals selectedCode exactly.
                    // Several items with the same code would all be highlighted, and with no match
                    // none is. An empty list draws no chips.
                    items.forEach{ countryRegion ->
                        val isSelected = countryRegion.countryCode == selectedCode
                        CountryRegionSelectItemChip(countryRegion, isSelected) {
                            onItemClick(countryRegion)
                        }
                    }
                }
            }
            // Fade hint at the bottom while more items can be scrolled into view
            if (scrollState.canScrollForward) {
                // The gradient runs from a transparent copy of the dialog background at the top to
                // the opaque color at the bottom, so the last visible chips fade out. It is
                // removed once the list reaches its end or when every chip already fits.
                Box(modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(bottomFadeHeight)
                    .background(Brush.verticalGradient(listOf(
                        dialogBg.copy(alpha = 0f),
                        dialogBg)
                    ))
                )
            }
        }
    }
}

@Composable
private fun CountryRegionSelectItemChip(model: CountryRegionItemUiModel, selected: Boolean, onClick: () -> Unit) {
    // One shape is shared by the background and the border, so both follow the same rounded
    // outline.
    val chipShape = RoundedCornerShape(dimensionResource(dimen.country_region_select_chip_radius))
    val containerColor = if (selected) {
        colorResource(color.c_F1F0FF)
    } else {
        colorResource(color.mainWhite)
    }
    val borderColor = if (selected) {
        colorResource(color.main_new_purple)
    } else {
        colorResource(color.dialog_bg_2)
    }
    // Unselected chips use a fixed 0.5.dp border, while the selected width comes from a resource.
    val chipBorderWidth = if (selected) {
        dimensionResource(dimen.country_region_select_chip_border_selected)
    } else {
        0.5.dp
    }
    // Background, border and click are applied before padding, so the colors and the tap target
    // cover the whole chip and the padding only insets the label.
    Box(modifier = Modifier.height(dimensionResource(dimen.country_region_select_chip_height))
        .background(color = containerColor, shape = chipShape)
        .border(width = chipBorderWidth, color = borderColor, shape = chipShape)
        .onClick(onClick)
        .padding(horizontal = dimensionResource(dimen.country_region_select_chip_horizontal_padding)),
        contentAlignment = Alignment.Center) {
        // The label joins the name and code, e.g. name "Japan" and code "81" give "Japan +81". It
        // stays on one line and is cut with an ellipsis if too wide.
        Text(text = model.name + " +" + model.countryCode,
             color =if (selected) {
            colorResource(color.color_6f58e2)
        } else {
            colorResource(color.text_second_subtitle)
        },overflow = TextOverflow.Ellipsis, maxLines = 1, style =titleStyle16Fixed() )
    }
}
