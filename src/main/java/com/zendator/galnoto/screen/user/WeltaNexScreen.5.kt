package com.zendator.galnoto.screen.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11Bold
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.theme.titleStyle17Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

@Composable
private fun WeltaNexDirectionalSearchEntry(
    onClick: () -> Unit,
) {
    // The "end" colour comes first, so it is painted at the top of the vertical gradient and
    // "start" at the bottom.
    val searchBrush = Brush.verticalGradient(
        colors = listOf(
            colorResource(CoreR.color.match_setting_search_gradient_end),
            colorResource(CoreR.color.match_setting_search_gradient_start),
        ),
    )
    val searchButtonBrush = Brush.verticalGradient(
        colors = listOf(
            colorResource(CoreR.color.match_setting_search_button_gradient_end),
            colorResource(CoreR.color.match_setting_search_button_gradient_start),
        ),
    )

    // The click sits outside the padding, so the whole row, padding included, reacts to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(searchBrush)
            .onClick(onClick)
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1 gives the text column whatever width the fixed 110dp image leaves, so long copy
        // shrinks the column rather than pushing the image off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.match_preference_search_title),
                color = colorResource(CoreR.color.mainWhiteAlways),
                style = titleStyle17Bold(),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.match_preference_search_description),
                color = colorResource(CoreR.color.match_setting_search_description),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12(),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .background(
                        brush = searchButtonBrush,
                        shape = RoundedCornerShape(360.dp),
                    )
                    .padding(
                        horizontal = 34.dp,
                        vertical = 4.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.match_preference_search_action),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    style = titleStyle11Bold(),
                )
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_match_setting_search_tip),
            contentDescription = null,
            modifier = Modifier.size(110.dp),
        )
    }
}

/**
 * Lays out every highlight as a selectable tile, styled by membership and whether it is in the
 * selected set.
 */
@Composable
private fun WeltaNexHighlightGrid(
    membership: WeltaNexMembership,
    selected: Set<WeltaNexHighlight>,
    enabled: Boolean,
    onHighlightClick: (WeltaNexHighlight) -> Unit,
) {
    // Placement follows enum declaration order, so reordering WeltaNexHighlight moves tiles
    // between rows.
    val highlights = WeltaNexHighlight.entries
    // First three highlights on the top row, the rest below; a trailing spacer keeps the column widths equal.
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            highlights.take(3).forEach { highlight ->
                HighlightPreferenceItem(
                    highlight = highlight,
                    style = resolveWeltaNexSelectionStyle(
                        membership = membership,
                        included = highlight in selected,
                    ),
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    onHighlightClick = onHighlightClick,
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            highlights.drop(3).forEach { highlight ->
                HighlightPreferenceItem(
                    highlight = highlight,
                    style = resolveWeltaNexSelectionStyle(
                        membership = membership,
                        included = highlight in selected,
                    ),
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    onHighlightClick = onHighlightClick,
                )
            }
            // Tiles and spacer all weigh 1, so bottom tiles match the top-row width only when
            // drop(3) yields two items.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * A tile showing a "not"/"must" label over the highlight title, coloured by style; taps are
 * ignored when enabled is false.
 */
@Composable
private fun HighlightPreferenceItem(
    highlight: WeltaNexHighlight,
    style: WeltaNexSelectionStyle,
    modifier: Modifier,
    enabled: Boolean,
    onHighlightClick: (WeltaNexHighlight) -> Unit,
) {
    // The when is exhaustive over the enum, so a new style value will not compile until it gets a
    // colour here.
    val containerColor = when (style) {
        WeltaNexSelectionStyle.EXCLUDED -> colorResource(CoreR.color.text_title3)
        WeltaNexSelectionStyle.RECOMMENDED -> colorResource(CoreR.color.bg_tertiary)
        WeltaNexSelectionStyle.REQUIRED -> colorResource(CoreR.color.bg_ternary_light)
    }
    Column(
        modifier = modifier
            .background(
                color = containerColor,
                shape = RoundedCornerShape(12.dp),
            )
            .onClick(enabled) { onHighlightClick(highlight) }
            .padding(
                horizontal = 6.dp,
                vertical = 24.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // RECOMMENDED and REQUIRED share the "must" label and yellow colour; only the background
        // tells them apart.
        Text(
            text = if (style == WeltaNexSelectionStyle.EXCLUDED) {
                stringResource(R.string.match_preference_not)
            } else {
                stringResource(R.string.match_preference_must)
            },
            color = colorResource(
                if (style == WeltaNexSelectionStyle.EXCLUDED) {
                    CoreR.color.labelGrey
                } else {
                    CoreR.color.btnYellow
                },
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = titleStyle11Bold(),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // A highlight with no string resource falls back to its titleText.
        Text(
            text = highlight.titleRes()?.let { stringResource(it) } ?: highlight.titleText,
            color = colorResource(
                if (style == WeltaNexSelectionStyle.EXCLUDED) {
                    CoreR.color.labelGrey
                } else {
                    CoreR.color.mainWhiteAlways
                },
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = titleStyle13Bold(),
        )
    }
}
