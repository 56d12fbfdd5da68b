/*
 * Renders a bottom sheet for picking one city from a list. PelnoVelCitySelectorSheet wraps the
 * content in a closable standard bottom view, and the content shows a centered title above one
 * pill per city, wrapping across as many rows as needed. A pill is styled as selected when its
 * text equals selectedCity, and tapping it passes that city to onCitySelected. The sheet keeps no
 * state of its own, so the highlight moves only when the caller supplies a new selectedCity.
 */
package com.zendator.galnoto.lorroro.list.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle21Bold
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

@Composable
private fun PelnoVelCityOption(
    city: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Background and border share one shape so the outline follows the filled area, and a 22.dp
    // radius on a 44.dp tall box gives fully round ends.
    val shape = RoundedCornerShape(22.dp)

    // Short names still get a 102.dp wide pill and longer names widen it. Selection thickens the
    // border from 0.5.dp to 2.dp and swaps both colors. Padding comes after onClick, so the whole
    // pill, padding included, takes the tap.
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 102.dp)
            .height(44.dp)
            .background(
                color = colorResource(
                    if (selected) R.color.c_F1F0FF else R.color.dialog_white_bg,
                ),
                shape = shape,
            )
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(
                    if (selected) R.color.main_new_purple else R.color.dialog_bg_3,
                ),
                shape = shape,
            )
            .onClick(onClick)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Limited to one ellipsized line so a long name cannot overflow the fixed 44.dp height.
        Text(
            text = city,
            color = colorResource(
                if (selected) R.color.main_new_purple else R.color.text_second_subtitle,
            ),
            style = titleStyle13Bold(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
private fun ColumnScope.PelnoVelCitySelectorContent(
    cities: List<String>,
    selectedCity: String,
    onCitySelected: (String) -> Unit,
) {
    Text(
        text = stringResource(ComposeUiR.string.blind_box_party_city_selector_title),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.text_title),
        textAlign = TextAlign.Center,
        style = titleStyle21Bold(),
    )

    BottomViewContentArea {
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(9.5.dp),
            verticalArrangement = Arrangement.spacedBy(9.5.dp),
        ) {
            // Selection is an exact string match, so a selectedCity missing from cities highlights
            // no pill and duplicate names all highlight. An empty list shows only the title.
            cities.forEach { city ->
                val selected = city == selectedCity

                PelnoVelCityOption(
                    city = city,
                    selected = selected,
                    onClick = { onCitySelected(city) },
                )
            }
        }
    }
}

@Composable
fun PelnoVelCitySelectorSheet(
    cities: List<String>,
    selectedCity: String,
    onCitySelected: (String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onClose goes only to the wrapper, and picking a city calls onCitySelected alone without
    // invoking onClose.
    StandardBottomViewWithCloseScreen(
        modifier = modifier,
        onClose = onClose,
    ) {
        PelnoVelCitySelectorContent(
            cities = cities,
            selectedCity = selectedCity,
            onCitySelected = onCitySelected,
        )
    }
}
