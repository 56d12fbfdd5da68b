package com.zendator.galnoto.screen.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.weltanex.model.WeltaNexIntent

@Composable
private fun HighlightPreferenceItem(
    highlight: WeltaNexHighlight,
    style: WeltaNexSelectionStyle,
    modifier: Modifier,
    enabled: Boolean,
    function: (WeltaNexHighlight) -> Unit
) {
    // One shape is shared by background and border so their rounded corners line up.
    val shape = RoundedCornerShape(22.dp)
    Column(
        modifier = modifier
            .height(104.dp)
            .onClick(
                enable = enabled,
                onClick = {
                    function(highlight)
                })
            .background(
                color = colorResource(
                    when (style) {
                        // PREVIOUS has its own background but keeps the 2dp grey border, while
                        // UNSELECTED gets a 0.5dp grey one. Only ACTIVE is drawn in purple.
                        WeltaNexSelectionStyle.ACTIVE -> R.color.c_F1F0FF
                        WeltaNexSelectionStyle.PREVIOUS -> R.color.activityBgLight
                        WeltaNexSelectionStyle.UNSELECTED -> R.color.c_fcfcfe
                    }
                ),
                shape = shape
            )
            .then(
                Modifier.border(
                    width = if (style == WeltaNexSelectionStyle.UNSELECTED) 0.5.dp else 2.dp,
                    color = colorResource(
                        if (style == WeltaNexSelectionStyle.ACTIVE) R.color.main_new_purple else R.color.color_eaeaf0
                    ),
                    shape = shape
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only ACTIVE gets the active icon variant; PREVIOUS shows the same icon as UNSELECTED.
        Image(
            painter = painterResource(iconRes(highlight, style == WeltaNexSelectionStyle.ACTIVE)),
            contentDescription = null,
            modifier = Modifier.size(
                20.dp
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The label is held to one line with an ellipsis, so a long string cannot grow past the
        // fixed 104dp tile height.
        Text(
            text = stringResource(labelRes(highlight)),
            color = colorResource(if (style == WeltaNexSelectionStyle.ACTIVE) R.color.main_new_purple else R.color.text_subtitle),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle12Bold(),
        )
    }
}

// Keeps a local copy of the state so age and height range changes are reflected in the preview.
@Composable
private fun InteractiveWeltaNexPreview(state: WeltaNexUiState) {
    // Keyed on state, so a new state passed in throws away local edits and starts from it again.
    // Only age and height range intents update the copy; any other intent leaves it unchanged.
    var currentState by remember(state) { mutableStateOf(state) }
    WeltaNexScreen(
        state = currentState,
        function = { action ->
            currentState = when (action) {
                is WeltaNexIntent.AgeRangeChange -> currentState.copy(
                    minAge = action.minAge,
                    maxAge = action.maxAge
                )

                is WeltaNexIntent.HeightRangeChange -> currentState.copy(
                    minHeight = action.minHeight,
                    maxHeight = action.maxHeight
                )

                else -> currentState
            }
        }
    )
}
