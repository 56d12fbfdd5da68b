package com.zendator.galnoto.lorroro.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.lorroro.model.response.PelnoVelCompanionUser
import com.zendator.galnoto.lorroro.model.response.PelnoVelPartnerAvatar
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import kd.AvatarImage
import app.pelnovel.status.PelnoVelDateFormatter
import textutil.abbreviated
import com.zendator.core.theme.titleStyle14

private val clearAvatarStackOverlap = 3.dp

fun ruleEntryList(): List<Any> = ruleEntries

@Composable
private fun PelnoVelClearAvatarStack(
    avatars: List<PelnoVelPartnerAvatar>,
    size: Dp
) {
    // spacedBy puts a 3dp gap between neighbouring avatars.
    Row(
        horizontalArrangement = Arrangement.spacedBy(clearAvatarStackOverlap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatars with an empty URL are skipped, so the row may hold fewer items than the list. An
        // empty list draws an empty row.
        avatars
            .filter { it.url.isNotEmpty() }
            .forEach { avatar ->
                PelnoVelDetailNetworkAvatar(avatar, size)
            }
    }
}

@Composable
private fun PelnoVelFeeSection(feeItems: List<String>) {
    pelnoVelSection(
        title = stringResource(string.blind_box_party_detail_section_fee)
    ) {
        // The background and border use the same 17dp shape so the outline follows the rounded
        // fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(color.activityBgLight), RoundedCornerShape(17.dp))
                .border(0.5.dp, colorResource(color.color_f2f2f6), RoundedCornerShape(17.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.spacedBy(17.dp)
        ) {
            feeItems.forEach { entry ->
                renderFeeItem(entry)
            }
        }
    }
}

@Composable
private fun PelnoVelFeeRow(feeText: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Image(
            painter = painterResource(drawable.blind_box_party_detail_include_icon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(colorResource(color.color_c4bbff))
        )
        Text(
            text = feeText,
            modifier = Modifier.weight(1f),
            color = colorResource(color.text_title),
            style = titleStyle14()
        )
    }
}

@Composable
private fun PelnoVelCompanionAvatars(
    currentCompanionPhoto: PelnoVelCompanionUser? = null,
    assignedUser: PelnoVelCompanionUser? = null,
    isShotStopReferee: Boolean = false
) {
    val avatarSize = 24.dp

    // Box is 42dp wide and each avatar is 24dp, so avatars pinned to the start and end overlap by
    // 6dp (24 + 24 - 42).
    Box(
        modifier = Modifier.size(42.dp, avatarSize)
    ) {
        PelnoVelCompanionAvatar(
            user = currentCompanionPhoto,
            modifier = Modifier.align(Alignment.CenterStart),
            borderResId = if (isShotStopReferee) color.main_new_purple else color.mainWhiteAlways,
        )

        // In referee mode the end slot shows an add-photo placeholder and assignedUser is ignored.
        // The start avatar's border turns purple to match.
        if (isShotStopReferee) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(avatarSize)
                    .background(colorResource(color.mainWhiteAlways), CircleShape)
                    .border(1.dp, colorResource(color.main_new_purple), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(drawable.ic_profile_photo_add),
                    contentDescription = null,
                    modifier = Modifier.size(9.dp),
                    colorFilter = ColorFilter.tint(
                        colorResource(color.text_second_subtitle)
                    )
                )
            }
        } else {
            PelnoVelCompanionAvatar(
                user = assignedUser,
                modifier = Modifier.align(Alignment.CenterEnd),
                borderResId = color.mainWhiteAlways,
            )
        }
    }
}

@Composable
private fun PelnoVelCompanionAvatar(
    user: PelnoVelCompanionUser? = null,
    modifier: Modifier = Modifier,
    borderResId: Int = color.main_new_purple
) {
    // The 1dp padding after the 1dp border keeps the clipped image inside the ring, leaving a 22dp
    // circle (24 - 2 × 1). A null user passes a null URL and gender 0.
    AvatarImage(
        modifier = modifier
            .size(24.dp)
            .border(1.dp, colorResource(borderResId), CircleShape)
            .padding(1.dp)
            .clip(CircleShape),
        avatarUrl = user?.avatar,
        gender = user?.gender ?: 0
    )
}

// First four characters joined with the formatted time, or the abbreviated text when the time formats to nothing.
private fun String.maskedSearchPhoneNumber(publicTimestamp: Long): String {
    // take(4) returns the whole string when it has fewer than four characters, so short input does
    // not throw.
    val firstFourDigits = take(4)
    val lastDigitFormattedDate = PelnoVelDateFormatter.formatDate(publicTimestamp)

    return if (lastDigitFormattedDate.isEmpty()) {
        abbreviated(4)
    } else {
        firstFourDigits + "-" + lastDigitFormattedDate
    }
}
