package com.zendator.galnoto.screen.user

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle13Bold
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string

private val RANGE_TOUCH_SIZE = 44.dp

private val RANGE_THUMB_SIZE = 12.dp

private val RANGE_HORIZONTAL_PADDING = 15.dp

private const val MIN_AGE = 18

/**
 * Unlike the other limits, this one is public, so code outside this file can read it. Changing it
 * affects those uses too.
 */
const val MAX_AGE = 60

private const val MIN_AGE_GAP = 3

private const val MIN_HEIGHT = 140

private const val MAX_HEIGHT = 220

private const val MIN_HEIGHT_GAP = 5

private const val HOMETOWN_VALUE_MAX_LENGTH = 14

private const val CONSTELLATION_VALUE_MAX_LENGTH = 15

/**
 * These when blocks list every enum value with no else branch. A new purpose, school or highlight
 * value will not compile until it is given a label here.
 */
@StringRes
private fun WeltaNexPurpose.labelRes(): Int = when (this) {
    WeltaNexPurpose.LOVE -> string.match_preference_purpose_love
    WeltaNexPurpose.MARRIAGE -> string.match_preference_purpose_marriage
    WeltaNexPurpose.FRIEND -> string.match_preference_purpose_friend
}

@StringRes
private fun WeltaNexSchool.labelRes(): Int = when (this) {
    WeltaNexSchool.PROJECT_985_211 -> string.match_preference_school_985
    WeltaNexSchool.OVERSEAS -> string.match_preference_school_overseas
    WeltaNexSchool.ART_SPORTS -> string.match_preference_school_art_sports
}

@StringRes
private fun WeltaNexHighlight.labelRes(): Int = when (this) {
    WeltaNexHighlight.FACE_VERIFIED -> string.match_preference_highlight_face_verified
    WeltaNexHighlight.EDUCATION_VERIFIED -> string.match_preference_highlight_education_verified
    WeltaNexHighlight.PROFILE_RICH -> string.match_preference_highlight_profile_rich
    WeltaNexHighlight.POPULAR -> string.match_preference_highlight_popular
    WeltaNexHighlight.FITNESS -> string.match_preference_highlight_fitness
}

/**
 * Title text followed by the membership badge on one row. The badge image comes from
 * membershipBadge with the same two inputs. blackGoldBenefit alone is enough for the 59 dp width,
 * whatever the membership tier.
 */
@Composable
private fun BenefitHeader(
    @StringRes titleRes: Int,
    membership: WeltaNexMembership,
    blackGoldBenefit: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 35.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(titleRes),
            color = colorResource(color.text_second_subtitle),
            style = titleStyle13Bold(),
        )
        // The black-gold badge is wider than the other membership badges.
        Image(
            painter = painterResource(membershipBadge(membership, blackGoldBenefit)),
            contentDescription = null,
            modifier = Modifier.size(
                width = if (blackGoldBenefit || membership == WeltaNexMembership.BLACK_GOLD_VIP) 59.dp else 42.dp,
                height = 15.dp,
            ),
        )
    }
}
