package com.zendator.galnoto.screen.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle11
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R

// Black gold preference group: a benefit header followed by a card holding the purpose, school
// and highlight selections.
@Composable
private fun BlackGoldPreferenceGroup(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onPurposeClick: (WeltaNexPurpose) -> Unit,
    onSchoolClick: (WeltaNexSchool) -> Unit,
    onHighlightClick: (WeltaNexHighlight) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // highlighted = true marks this group's header, unlike headers built elsewhere with the
        // default.
        BenefitHeader(
            titleRes = R.string.match_preference_black_gold_title,
            membership = state.membership,
            highlighted = true,
        )

        PreferenceCard {
            // 36dp separates the three sections, while 14dp inside each one keeps a title close to
            // its choices.
            Column(
                verticalArrangement = Arrangement.spacedBy(36.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiChoiceSectionTitle(R.string.match_preference_purpose_title)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Every purpose entry gets weight(1f), so the chips share the row width
                        // equally; adding an entry narrows all of them.
                        WeltaNexPurpose.entries.forEach { purpose ->
                            PreferenceChip(
                                label = stringResource(purpose.labelRes()),
                                style = resolveWeltaNexSelectionStyle(
                                    membership = state.membership,
                                    included = purpose in state.purposes,
                                ),
                                modifier = Modifier.weight(1f),
                                onClick = { onPurposeClick(purpose) },
                            )
                        }
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiChoiceSectionTitle(R.string.match_preference_school_title)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.5.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The outer two school chips have fixed widths and only the middle one is
                        // weighted, so the overseas chip takes whatever width the row has left
                        // after 80dp, 86dp and the two 10.5dp gaps.
                        SchoolPreferenceChip(
                            school = WeltaNexSchool.PROJECT_985_211,
                            style = resolveWeltaNexSelectionStyle(
                                membership = state.membership,
                                included = WeltaNexSchool.PROJECT_985_211 in state.schools,
                            ),
                            modifier = Modifier.width(80.dp),
                            included = true,
                            onClick = onSchoolClick,
                        )
                        // The chip receives onSchoolClick directly, so it supplies the school
                        // value itself.
                        SchoolPreferenceChip(
                            school = WeltaNexSchool.OVERSEAS,
                            style = resolveWeltaNexSelectionStyle(
                                membership = state.membership,
                                included = WeltaNexSchool.OVERSEAS in state.schools,
                            ),
                            modifier = Modifier.weight(1f),
                            included = true,
                            onClick = onSchoolClick,
                        )
                        SchoolPreferenceChip(
                            school = WeltaNexSchool.ART_SPORTS,
                            style = resolveWeltaNexSelectionStyle(
                                membership = state.membership,
                                included = WeltaNexSchool.ART_SPORTS in state.schools,
                            ),
                            modifier = Modifier.width(86.dp),
                            included = true,
                            onClick = onSchoolClick,
                        )
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    MultiChoiceSectionTitle(R.string.match_preference_highlight_title)
                    // Highlights are laid out by the grid instead of a row here; it gets the whole
                    // selected set plus the membership so it can style each item the same way as
                    // the chips above.
                    WeltaNexHighlightGrid(
                        membership = state.membership,
                        highlights = state.highlights,
                        included = true,
                        onClick = onHighlightClick,
                    )
                    // The tip sits directly under the highlight grid, within the same 14dp-spaced
                    // column.
                    Text(
                        modifier = Modifier.padding(start = 15.dp),
                        text = stringResource(R.string.match_preference_verification_tip),
                        color = colorResource(id = color.text_second_subtitle),
                        style = titleStyle11(),
                    )
                }
            }
        }
    }
}
