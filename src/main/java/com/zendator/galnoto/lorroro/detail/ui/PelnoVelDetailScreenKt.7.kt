package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ext.click
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailUiModel
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionArea
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionScene
import com.zendator.galnoto.composeui.R.string
import theme.buttonTextStyle
import theme.captionTextStyle
import theme.priceTextStyle
import theme.tagTextStyle

/**
 * Bottom bar of the detail screen: white, full width, padded above the navigation bar, with
 * content chosen by companion mode and, when there is none, by display status.
 */
@Composable
private fun PelnoVelDetailBottomAction(
    model: PelnoVelDetailUiModel,
    onIntent: (PelnoVelDetailIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(color.mainWhite))
            .navigationBarsPadding(),
    ) {
        // Branches follow the declaration order of PelnoVelCompanionMode.
        when (model.companionMode?.ordinal) {
            // No companion mode: an unsigned, available party shows the price and signup row;
            // every other status shows the signed extension area.
            null -> {
                if (model.displayStatus == PelnoVelDisplayStatus.UNSIGNED_AVAILABLE) {
                    val signupFull = model.detail.signupFull
                    val originPriceText = model.originPriceText
                    // maxWidth is measured inside the 27.5dp side padding. On a 360dp-wide bar it
                    // is 305dp, so 305 - 153 = 152, capped to 140; on 260dp it is 205dp, 205 - 153
                    // = 52, raised to 112.
                    BoxWithConstraints(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(79.dp)
                            .padding(horizontal = 27.5.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The signup button takes what is left beside the price column, within fixed bounds.
                        val buttonWidth = (maxWidth - 153.dp).coerceIn(112.dp, 140.dp)
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The weighted price column only gets what the fixed-width button and
                            // 8dp gap leave, so long texts here shrink or ellipsize instead of
                            // pushing the button.
                            Column(
                                modifier = Modifier.weight(1f),
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    // The price turns red only when an original price is present,
                                    // matching the discount tag beside it.
                                    Text(
                                        text = model.signupPriceText,
                                        color = colorResource(
                                            if (originPriceText != null) color.main_bubble_red else color.text_title
                                        ),
                                        maxLines = 1,
                                        style = priceTextStyle(),
                                    )
                                    // The discount tag and the struck-through original price
                                    // appear together, and only when originPriceText is non-null.
                                    if (originPriceText != null) {
                                        Box(
                                            modifier = Modifier
                                                .size(55.dp, 18.dp)
                                                .background(
                                                    colorResource(color.main_bubble_red),
                                                    RoundedCornerShape(9.dp),
                                                ),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Text(
                                                text = stringResource(string.blind_box_party_detail_limited_discount),
                                                color = colorResource(color.mainWhiteAlways),
                                                maxLines = 1,
                                                style = tagTextStyle(),
                                            )
                                        }
                                        Text(
                                            text = originPriceText,
                                            color = colorResource(color.text_second_subtitle),
                                            textDecoration = TextDecoration.LineThrough,
                                            maxLines = 1,
                                            style = captionTextStyle(),
                                        )
                                    }
                                }
                                // Kept to one ellipsized line so the 79dp bar height is never
                                // exceeded.
                                Text(
                                    text = stringResource(string.blind_box_party_detail_free_cancel),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(color.text_second_subtitle),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = captionTextStyle(),
                                )
                            }
                            // When signup is full the button is greyed and gets no click handler,
                            // so SignupClick cannot be sent.
                            Box(
                                modifier = Modifier
                                    .width(buttonWidth)
                                    .height(40.dp)
                                    .background(
                                        colorResource(if (signupFull) color.text_subsidiary else color.color_6f58e2),
                                        RoundedCornerShape(20.dp),
                                    )
                                    .then(
                                        if (signupFull) {
                                            // An empty Modifier adds nothing, so a full signup
                                            // leaves the button inert.
                                            Modifier
                                        } else {
                                            Modifier.click { onIntent(PelnoVelDetailIntent.SignupClick) }
                                        }
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = stringResource(
                                        if (signupFull) {
                                            string.blind_box_party_detail_signup_full
                                        } else {
                                            string.blind_box_party_detail_signup_now
                                        }
                                    ),
                                    color = colorResource(color.mainWhiteAlways),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = buttonTextStyle(),
                                )
                            }
                        }
                    }
                } else {
                    // Arguments are positional; their order has to match the parameter list of
                    // SignedLorroRoExtensionArea.
                    SignedLorroRoExtensionArea(
                        model.displayStatus,
                        model.countdownText,
                        Modifier.fillMaxWidth(),
                        model.statusText,
                        model.detail.refundPrice,
                        model.showIceBreakTopic,
                        model.showTableChatEntry,
                        model.showTableChatUnread,
                        SignedLorroRoExtensionScene.DETAIL,
                        { action -> onIntent(PelnoVelDetailIntent.ExtensionAction(action)) },
                    )
                }
            }
            // Matching on ordinals ties each branch to the position of a mode in the enum.
            // Reordering or inserting entries silently routes modes to another composable, and any
            // ordinal above 6 reaches the else branch and throws during composition.
            0 -> HostCompanionBottomAction(model, onIntent)
            // Ordinals 1 and 2 share one composable; the same pairing holds for 3-4 and 5-6.
            1, 2 -> RequestCompanionBottomAction(model, onIntent)
            3, 4 -> InviteCompanionBottomAction(model, onIntent)
            5, 6 -> SignupCompanionBottomAction(model, onIntent)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
