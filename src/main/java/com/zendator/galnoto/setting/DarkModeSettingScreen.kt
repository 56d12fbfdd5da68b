/*
 * Renders a dark-mode setting page from a DarkModeSettingUiState and reports taps as
 * DarkModeSettingIntent values through onAction, holding no selection state of its own.
 * DarkModeSettingScreen stacks a title bar over a scrollable column of three DarkModeOptionRow
 * entries followed by DarkModeBetaHint. A row is highlighted only while state.selected equals its
 * option, so the shown choice changes only after the caller passes in a new state. The back action
 * comes from rememberFinishMviHost rather than through onAction.
 */
package com.zendator.galnoto.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.theme.titleStyle15
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.composeui.R

/**
 * Centred two-line hint in which only the link text reacts to taps, calling the given onClick; the
 * other texts have no handler.
 */
@Composable
private fun DarkModeBetaHint(onClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.setting_dark_mode_beta_hint_line1),
            color = getColor(CoreR.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle12Bold(),
        )
        // The prefix and the link sit side by side in this Row, so together they read as one
        // centred second line.
        Row(
            modifier = Modifier.padding(top = 2.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.setting_dark_mode_beta_hint_line2_prefix),
                color = getColor(CoreR.color.text_second_subtitle),
                style = titleStyle12Bold(),
            )
            // The link's color and underline go into a copy of titleStyle12Bold instead of the
            // color parameter, so it differs from the neighbouring texts only in those two
            // properties.
            Text(
                text = stringResource(R.string.setting_dark_mode_beta_feedback_link),
                modifier = Modifier
                    .onClick(onClick),
                style = titleStyle12Bold().copy(
                    color = getColor(CoreR.color.main_new_purple),
                    textDecoration = TextDecoration.Underline
                ),
            )
        }
    }
}

/**
 * Stateless option card: selected switches the icon, the text color and the bold style together,
 * and every tap goes straight to onClick.
 */
@Composable
private fun DarkModeOptionRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // onClick comes before padding, so the padded area counts as part of the tap target and the
    // whole rounded card responds, not just the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = getColor(CoreR.color.c_F1F0FF),
                shape = RoundedCornerShape(16.dp),
            )
            .background(getColor(CoreR.color.mainWhite), RoundedCornerShape(16.dp))
            .onClick(onClick)
            .padding(horizontal = 22.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no content description, accessibility services read the option only from the text
        // beside the icon.
        Image(
            painter = painterResource(
                if (selected) R.drawable.user_use_item_select
                else R.drawable.user_use_item_un_select
            ),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = if (selected) getColor(CoreR.color.text_title) else getColor(CoreR.color.text_subtitle),
            style = if (selected) titleStyle15Bold() else titleStyle15(),
        )
    }
}

/**
 * Entry composable: maps each option row and the feedback link to an intent, while the title bar
 * closes the screen on its own.
 */
@Composable
fun DarkModeSettingScreen(
    state: DarkModeSettingUiState,
    onAction: (DarkModeSettingIntent) -> Unit,
) {
    // Back navigation goes through this host callback and never through onAction, so the caller
    // sees no intent for it.
    val finish = rememberFinishMviHost()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(CoreR.color.activityBgLight)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBar(
            title = stringResource(R.string.setting_dark_mode_title),
            color = getColor(CoreR.color.mainWhite),
            onClick = finish,
        )

        // weight(1f) gives this column the height left below the title bar, so only the options
        // scroll; the padding after verticalScroll belongs to the scrolled content.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp)
                .padding(top = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The three rows compare state.selected with three different options, so at most one
            // of them can be highlighted at a time.
            DarkModeOptionRow(
                text = stringResource(R.string.setting_dark_mode_follow_system),
                selected = state.selected == DarkModeOption.FOLLOW_SYSTEM,
                onClick = { onAction(DarkModeSettingIntent.Select(DarkModeOption.FOLLOW_SYSTEM)) },
            )
            Spacer(Modifier.height(10.dp))
            DarkModeOptionRow(
                text = stringResource(R.string.setting_dark_mode_light),
                selected = state.selected == DarkModeOption.LIGHT,
                onClick = { onAction(DarkModeSettingIntent.Select(DarkModeOption.LIGHT)) },
            )
            Spacer(Modifier.height(10.dp))
            DarkModeOptionRow(
                text = stringResource(R.string.setting_dark_mode_dark),
                selected = state.selected == DarkModeOption.DARK,
                onClick = { onAction(DarkModeSettingIntent.Select(DarkModeOption.DARK)) },
            )
            Spacer(Modifier.height(20.dp))
            // A tap on the feedback link only sends FeedbackClick; anything it leads to is up to
            // the caller.
            DarkModeBetaHint(
                onClick = { onAction(DarkModeSettingIntent.FeedbackClick) },
            )

            // Keeps the hint clear of the bottom edge once the column is scrolled to its end.
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Night-mode preview that loops onAction back into local state, so tapping a row in interactive
 * preview moves the highlight.
 */
@Preview(showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun DarkModeSettingScreenPreview() {
    // Starts on FOLLOW_SYSTEM; assigning selected recomposes the screen with a new
    // DarkModeSettingUiState.
    var selected by remember { mutableStateOf(DarkModeOption.FOLLOW_SYSTEM) }
    DarkModeSettingScreen(
        state = DarkModeSettingUiState(selected = selected),
        onAction = { action ->
            when (action) {
                is DarkModeSettingIntent.Select -> selected = action.option
                else -> Unit
            }
        },
    )
}
