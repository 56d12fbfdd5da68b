package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.onClickAllowParentConsumedDown
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.lorroro.detail.model.PelnoVelCompanionMode
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.composeui.R as ComposeR
import app.theme.TitleStyles

/**
 * Shows the companion invite area: a waiting hint with its deadline, then a row holding the
 * secondary button and the invite button.
 */
@Composable
private fun PelnoVelCompanionInviteAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.5.dp, vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Waiting hint with deadline, only while the signed companion has not joined yet
        if (model.companionMode == PelnoVelCompanionMode.SIGNED_WAITING_JOIN) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The two spacers have equal weight and flank the title, so the title stays
                    // centred and the divider lines share the leftover width.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .height(0.5.dp)
                            .background(
                                color = colorResource(CoreR.color.color_c4bbff).copy(alpha = 0.6f),
                            ),
                    )
                    Text(
                        text = stringResource(ComposeR.string.blind_box_companion_waiting_title),
                        color = colorResource(CoreR.color.color_6f58e2),
                        style = TitleStyles.titleStyle13Bold(),
                    )
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                            .height(0.5.dp)
                            .background(
                                color = colorResource(CoreR.color.color_c4bbff).copy(alpha = 0.6f),
                            ),
                    )
                }
                Text(
                    text = stringResource(
                        ComposeR.string.blind_box_companion_waiting_deadline,
                        model.companionExpireAtText.orEmpty(),
                    ),
                    color = colorResource(CoreR.color.text_subtitle),
                    textAlign = TextAlign.Center,
                    style = TitleStyles.titleStyle12(),
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PelnoVelCompanionSecondaryButton(onIntent, Modifier.weight(1f))
            // Both buttons use weight 1f, so they split the row width equally after the 10.dp gap.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp)
                    .background(colorResource(CoreR.color.color_6f58e2), CircleShape)
                    .onClickAllowParentConsumedDown {
                        // The tap only emits an intent; any invite handling is left to the intent
                        // consumer.
                        inviteCompanion(onIntent)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(ComposeR.string.blind_box_companion_invite),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle13Bold(),
                )
            }
        }
    }
}

/**
 * Sends InviteCompanionClick and does nothing else.
 */
private fun inviteCompanion(onIntent: (PelnoVelDetailIntent) -> Unit) {
    onIntent(PelnoVelDetailIntent.InviteCompanionClick)
}

/**
 * Shows the signup section with an unlock tip as the trailing element, and lists tablemate items
 * in one row.
 */
@Composable
private fun PelnoVelLockedTablemateSection(list: List<Any>) {
    pelnoVelSection(
        title = stringResource(ComposeR.string.blind_box_party_detail_section_signup),
        trailing = { PelnoVelUnlockTip() },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The items are drawn at 34.dp inside a row inset 15.dp from the start.
                TablemateItems(list, 34.dp)
            }
        },
    )
}
