/*
 * Draws a settings screen with two switch cards and a centred privacy note. Everything it shows
 * comes from the LansaZaSettingsUiState passed in, and every tap is forwarded through onAction.
 * The screen holds no state of its own, so a switch only moves when the caller supplies a new
 * state. The public screen builds each card with the private row composable, and each row draws
 * its own custom switch.
 */
package lansaza.settings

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsUiState
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.base.mvi.rememberFinishMviHost
import com.zendator.galnoto.composeui.R as viewR
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent.DataAuthToggle
import com.zendator.galnoto.lansaza.settings.model.LansaZaSettingsIntent.WakeToggle
import app.theme.TitleStyles
import ui.navigation.TitleBarWithSlot

@Composable
fun LansaZaSettingsScreen(
    state: LansaZaSettingsUiState,
    onAction: (MviIntent) -> Unit
) {
    // The returned handler becomes the title bar's onClick, so the back arrow is wired through the
    // MVI host rather than through onAction.
    val onBack = rememberFinishMviHost()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getColor(color.activityBgLight))
    ) {
        TitleBarWithSlot(
            title = stringResource(string.ai_bestie_settings_title),
            backgroundColor = getColor(color.mainWhite),
            onClick = onBack
        )

        // This inner column owns the 15dp side padding and the 12dp gap between cards, so the two
        // rows line up with each other but not with the title bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(top = 15.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The male flag swaps both the title and the subtitle resource for this row. The
            // Boolean handed to onCheckedChange is dropped, and only the valueless WakeToggle
            // intent is sent, so the new value is decided wherever that intent is handled.
            LansaZaSettingsSwitchRow(
                title = stringResource(
                    if (state.male) string.ai_agent_male_settings_wake_title
                    else string.ai_bestie_settings_wake_title
                ),
                subtitle = stringResource(
                    if (state.male) string.ai_agent_male_settings_wake_subtitle
                    else string.ai_bestie_settings_wake_subtitle
                ),
                checked = state.wakeEnabled,
                onCheckedChange = { onAction(WakeToggle) }
            )
            // Only the subtitle depends on the male flag here, and the title resource is shared.
            // Like the wake row, it sends DataAuthToggle and ignores the new value.
            LansaZaSettingsSwitchRow(
                title = stringResource(string.ai_bestie_settings_data_auth_title),
                subtitle = stringResource(
                    if (state.male) string.ai_agent_male_settings_data_auth_subtitle
                    else string.ai_bestie_settings_data_auth_subtitle
                ),
                checked = state.dataAuthEnabled,
                onCheckedChange = { onAction(DataAuthToggle) }
            )
        }
        // This Text sits outside the padded column, so it repeats the 15dp side padding and adds
        // 23dp above and below the cards.
        Text(
            text = stringResource(string.ai_bestie_settings_privacy_tip),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 23.dp),
            color = colorResource(color.text_second_subtitle),
            style = TitleStyles.titleStyle11(),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun LansaZaSettingsSwitchRow(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The background comes before the border and the padding, so the fill and the 0.5dp outline
    // share the same 20dp rounded shape, and the 22dp/20dp insets apply inside both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(getColor(color.mainWhite), RoundedCornerShape(20.dp))
            .border(
                width = 0.5.dp,
                color = colorResource(viewR.color.dialog_bg_2),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(start = 22.dp, top = 20.dp, end = 22.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives the text all the width left after the switch, and the 36dp end padding
        // makes long subtitles wrap before they reach it.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 36.dp)
        ) {
            Text(
                text = title,
                color = colorResource(color.text_title),
                style = TitleStyles.titleStyle16Bold()
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(color.text_subtitle),
                style = TitleStyles.titleStyle10()
            )
        }
        LansaZaSettingsSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}

@Composable
private fun LansaZaSettingsSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The click modifier is placed before the padding, so the whole 40x24 track is tappable, and
    // it reports !checked, so tapping while off sends true. The 2dp padding leaves 20dp of height,
    // exactly the knob size. Switching the alignment between start and end moves the knob
    // 40-4-20=16dp.
    Box(
        modifier = Modifier
            .size(width = 40.dp, height = 24.dp)
            .background(
                color = colorResource(if (checked) color.main_new_purple else color.text_weak),
                shape = CircleShape
            )
            .onClick { onCheckedChange(!checked) }
            .padding(2.dp),
        contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(colorResource(color.mainWhiteAlways), CircleShape)
        )
    }
}
