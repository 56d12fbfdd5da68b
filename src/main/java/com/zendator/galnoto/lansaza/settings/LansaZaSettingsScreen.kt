/*
 * Renders a settings screen from a LansaZaSettingsUiState and reports user actions to the caller
 * through onAction, without changing any state itself. The screen stacks a title bar whose click
 * runs the callback from rememberFinishMviHost, then two card rows that each hold a custom switch,
 * then a centered tip text. Each switch shows the matching Boolean from the state and, when
 * tapped, sends a fixed toggle intent. The displayed value therefore changes only after the caller
 * supplies a new state. The two private previews render the screen with both flags off in night
 * mode and with both flags on in the default mode.
 */
package com.zendator.galnoto.lansaza.settings

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle16Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsUiState
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * AI Bestie 設定の Compose 画面。
 */
@Composable
fun LansaZaSettingsScreen(
    state: LansaZaSettingsUiState,
    onAction: (MviIntent) -> Unit,
) {
    // Obtained once per composition and passed to the title bar as its click handler.
    val finishMviHost = rememberFinishMviHost()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(R.color.activityBgLight)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBar(
            title = stringResource(ComposeUiR.string.ai_bestie_settings_title),
            color = getColor(R.color.mainWhite),
            onClick = finishMviHost,
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The Boolean the switch passes is ignored and WakeToggle carries no value, so whoever
            // handles the intent decides the new value from its own state. Keying remember on
            // onAction keeps one lambda instance until onAction changes, so the row is not handed
            // a new callback on every recomposition.
            LansaZaSettingsSwitchRow(
                title = stringResource(ComposeUiR.string.ai_bestie_settings_wake_title),
                subtitle = stringResource(ComposeUiR.string.ai_bestie_settings_wake_subtitle),
                checked = state.wakeEnabled,
                onCheckedChange = remember(onAction) {
                    { _ -> onAction(LansaZaSettingsIntent.WakeToggle) }
                },
            )
            // Same pattern as the wake row, showing dataAuthEnabled and sending DataAuthToggle.
            LansaZaSettingsSwitchRow(
                title = stringResource(ComposeUiR.string.ai_bestie_settings_data_auth_title),
                subtitle = stringResource(ComposeUiR.string.ai_bestie_settings_data_auth_subtitle),
                checked = state.dataAuthEnabled,
                onCheckedChange = remember(onAction) {
                    { _ -> onAction(LansaZaSettingsIntent.DataAuthToggle) }
                },
            )
        }
        Text(
            text = stringResource(ComposeUiR.string.ai_bestie_settings_privacy_tip),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 23.dp),
            color = colorResource(id = R.color.text_second_subtitle),
            textAlign = TextAlign.Center,
            style = titleStyle11(),
        )
    }
}

/**
 * Card-style row with a 20dp rounded white background and a thin border, with the text column on
 * the left and the switch on the right, both vertically centered.
 */
@Composable
private fun LansaZaSettingsSwitchRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(R.color.mainWhite), RoundedCornerShape(20.dp))
            .border(0.5.dp, colorResource(id = ComposeUiR.color.dialog_bg_2), RoundedCornerShape(20.dp))
            .padding(horizontal = 22.dp, vertical = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text all the width left after the fixed 40dp switch. The 36dp end
        // padding keeps a long title or subtitle from running into the switch.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.text_title),
                style = titleStyle16Bold(),
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(id = R.color.text_subtitle),
                style = titleStyle10(),
            )
        }
        LansaZaSettingsSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
}

/**
 * Hand-drawn switch made of a pill-shaped track and a round thumb. It holds no state of its own
 * and shows only the checked value it is given.
 */
@Composable
private fun LansaZaSettingsSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Track color and thumb side both come from checked. For example, true gives the purple track
    // with the thumb at the end, and false gives the weak text color with the thumb at the start.
    val trackColor = colorResource(id = if (checked) R.color.main_new_purple else R.color.text_weak)
    // The click lambda is re-created when checked changes, so it always reports the inverse of the
    // shown value, e.g. checked=false sends true. onClick comes before padding, so the whole
    // 40x24dp track is tappable. The 2dp padding leaves a 36x20dp area, in which the 20dp thumb
    // fills the height and sits at the start or end.
    Box(
        modifier = Modifier
            .size(width = 40.dp, height = 24.dp)
            .background(trackColor, CircleShape)
            .onClick(remember(onCheckedChange, checked) { { onCheckedChange(!checked) } })
            .padding(2.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart,
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(
                    colorResource(id = R.color.mainWhiteAlways),
                    CircleShape,
                ),
        )
    }
}

/**
 * Both flags off, rendered in night mode at 375x812dp.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun PreviewLansaZaSettingsScreenOff() {
    LansaZaSettingsScreen(
        state = LansaZaSettingsUiState(
            wakeEnabled = false,
            dataAuthEnabled = false,
        ),
        onAction = {},
    )
}

/**
 * Both flags on, rendered in the default mode at the same size.
 */
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
)
@Composable
private fun PreviewLansaZaSettingsScreenOn() {
    LansaZaSettingsScreen(
        state = LansaZaSettingsUiState(
            wakeEnabled = true,
            dataAuthEnabled = true,
        ),
        onAction = {},
    )
}
