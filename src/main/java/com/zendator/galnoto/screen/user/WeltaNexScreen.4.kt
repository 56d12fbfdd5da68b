package com.zendator.galnoto.screen.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R as appR
import com.zendator.galnoto.composeui.R

// Base card of the match preference screen: the gender chips, the age range and the
// location row.
@Composable
private fun WeltaNexBaseCard(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onGenderClick: (WeltaNexGender) -> Unit,
    onAgeClick: () -> Unit,
    onAgeRangeChange: (Int, Int) -> Unit,
    onLocationClick: () -> Unit
) {
    PreferenceCard(modifier = modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(36.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                PreferenceTitle(R.string.match_preference_gender_title, Modifier.padding(horizontal = 15.dp))
                // Each chip has weight 1f, so the three chips split the row width equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each chip is active only when state.gender equals its own value, so at most
                    // one is active. If the gender matches none of the three, all stay UNSELECTED.
                    PreferenceChip(
                        text = stringResource(R.string.male_text),
                        style = if (state.gender == WeltaNexGender.MALE) {
                            WeltaNexSelectionStyle.ACTIVE
                        } else {
                            WeltaNexSelectionStyle.UNSELECTED
                        },
                        modifier = Modifier.weight(1f),
                        onClick = { onGenderClick(WeltaNexGender.MALE) }
                    )
                    PreferenceChip(
                        text = stringResource(R.string.female_text),
                        style = if (state.gender == WeltaNexGender.FEMALE) {
                            WeltaNexSelectionStyle.ACTIVE
                        } else {
                            WeltaNexSelectionStyle.UNSELECTED
                        },
                        modifier = Modifier.weight(1f),
                        onClick = { onGenderClick(WeltaNexGender.FEMALE) }
                    )
                    PreferenceChip(
                        text = stringResource(R.string.match_setting_target_gender_like_double),
                        style = if (state.gender == WeltaNexGender.UNLIMITED) {
                            WeltaNexSelectionStyle.ACTIVE
                        } else {
                            WeltaNexSelectionStyle.UNSELECTED
                        },
                        modifier = Modifier.weight(1f),
                        onClick = { onGenderClick(WeltaNexGender.UNLIMITED) }
                    )
                }
            }

            // A null bound falls back to the matching end of 18..60, so an unset age reads as
            // unlimited. The range is passed through constrainWeltaNexRange with the same
            // 18..60 and minGap 3 given to the section below, so change them together.
            val ageRange = constrainWeltaNexRange(
                start = state.minAge ?: 18,
                end = state.maxAge ?: 60,
                valueRange = 18..60,
                minGap = 3
            )
            // Edits come back through onAgeRangeChange as (start, end). The state's minAge and
            // maxAge drive the next constrained range.
            RangePreferenceSection(
                titleRes = R.string.match_preference_age_title,
                value = if (ageRange.isFullRange(18..60)) {
                    stringResource(R.string.match_preference_age_unlimited)
                } else {
                    stringResource(R.string.match_preference_age_range, ageRange.start, ageRange.end)
                },
                range = ageRange,
                valueRange = 18..60,
                minGap = 3,
                editable = true,
                onValuePreviewClick = onAgeClick,
                onRangeChange = onAgeRangeChange
            )

            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                PreferenceTitle(
                    titleRes = R.string.match_preference_location_title,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    hintRes = R.string.match_preference_location_hint
                )
                PreferenceValueRow(
                    value = state.location.ifEmpty {
                        stringResource(R.string.match_setting_location_unknow)
                    },
                    valueColor = colorResource(id = appR.color.text_subtitle),
                    leadingIconRes = R.drawable.ic_match_preference_location,
                    trailingIconRes = R.drawable.ic_match_setting_arrow,
                    onClick = onLocationClick
                )
            }
        }
    }
}
