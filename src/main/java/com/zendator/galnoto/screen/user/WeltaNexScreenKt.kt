package com.zendator.galnoto.screen.user

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12Bold
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeUiR

@Preview(name = "\u63a8\u8350\u504f\u597d-\u975eVIP", showBackground = true, widthDp = 375, heightDp = 1834)
@Composable
private fun PreviewWeltaNexNonVip() {
    InteractiveWeltaNexPreview(
        WeltaNexUiState(
            membership = WeltaNexMembership.NON_VIP,
            currentGender = WeltaNexGender.MALE,
            cityText = "\u5317\u4eac\u5e02\u00b7\u4e1c\u57ce\u533a",
        ),
    )
}

/**
 * A 320dp width with 1.5x font scale shows the tip's layout when space is tight.
 */
@Preview(name = "\u63a8\u8350\u8bf4\u660e-\u7a84\u5c4f\u5927\u5b57\u4f53", showBackground = true, widthDp = 320, fontScale = 1.5f)
@Composable
private fun PreviewWeltaNexRecommendationTip() {
    WeltaNexRecommendationTip(Modifier.padding(horizontal = 15.dp))
}

/**
 * uiMode packs a night field and a type field, so the type bit is set alongside night rather than
 * left at zero.
 */
@Preview(
    name = "\u63a8\u8350\u504f\u597d-VIP-\u6df1\u8272",
    showBackground = true,
    widthDp = 375,
    heightDp = 1834,
    uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun PreviewWeltaNexVip() {
    InteractiveWeltaNexPreview(activePreviewState(WeltaNexMembership.VIP))
}

/**
 * Stateless: the row reports !checked and the caller must pass the new value back as checked,
 * otherwise the switch never changes.
 */
@Composable
private fun PrivacyPreferenceSection(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        PreferenceTitle(ComposeUiR.string.match_preference_privacy_title, Modifier.padding(horizontal = 15.dp))
        // Tapping anywhere on the row toggles the switch when enabled
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(41.dp)
                .onClick(enabled) { onCheckedChange(!checked) }
                .background(colorResource(R.color.c_fcfcfe), RoundedCornerShape(22.dp))
                .border(0.5.dp, colorResource(R.color.color_eaeaf0), RoundedCornerShape(22.dp))
                .padding(start = 15.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text only the width left after the spacer and switch, so a long
            // description ellipsizes on one line instead of pushing the switch out of the row.
            Text(
                text = stringResource(ComposeUiR.string.match_preference_privacy_description),
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_subtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleStyle12Bold(),
            )
            Spacer(Modifier.width(8.dp))
            // The switch gets no click handler of its own; the row's onClick is its only toggle.
            PreferenceSwitch(checked)
        }
    }
}
