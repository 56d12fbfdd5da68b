/*
 * Shows a bottom sheet where the user picks a housing category on one wheel and, when the third
 * category is chosen, a region and one of its options on two more wheels. The three selections are
 * held as indices in saveable state, seeded from the initial values. Changing the region clamps
 * the option index, and the option wheel is rebuilt for each region. Confirming reports the
 * category index with the region name and option text, using empty strings where an index matches
 * no entry.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import app.theme.TitleStyles
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R

/**
 * Each regions entry pairs a region name with its option list; the category index passed to
 * onConfirm follows the label order unset, none, owned.
 */
@Composable
internal fun ProfileHouseBottomView(
    regions: List<Pair<String, List<String>>>,
    initialCategory: Int,
    initialRegion: String?,
    initialOption: String?,
    onClose: () -> Unit,
    onConfirm: (Int, String, String) -> Unit,
    onPrivacy: () -> Unit
) {
    var category by rememberSaveable { mutableIntStateOf(initialCategory) }
    var regionIndex by rememberSaveable {
        // indexOfFirst gives -1 when initialRegion is null or absent, so the first region is used
        // instead; for regions [A, B], "B" gives 1 and "C" gives 0.
        mutableIntStateOf(regions.indexOfFirst { it.first == initialRegion }.coerceAtLeast(0))
    }
    // Seeded from the region index already resolved above; a missing option gives -1, which
    // becomes 0, and an empty regions list also gives 0.
    var optionIndex by rememberSaveable {
        mutableIntStateOf(
            regions.getOrNull(regionIndex)?.second?.indexOf(initialOption)?.coerceAtLeast(0) ?: 0
        )
    }
    // Recomputed on every recomposition from the current regionIndex, and empty when regions is
    // empty.
    val currentOptions = regions.getOrNull(regionIndex)?.second.orEmpty()
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        ProfileSheetTitle(
            stringResource(R.string.profile_house_title),
            style = TitleStyles.titleStyle20Bold()
        )
        BottomViewContentArea(scrollable = false) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(245.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Highlight band behind the selected row of the wheels
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(49.dp)
                        .background(colorResource(CoreR.color.c_F1F0FF), RoundedCornerShape(24.dp))
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 49.dp row height matches the highlight band behind the wheels.
                    ProfileWheel(
                        listOf(
                            stringResource(R.string.profile_house_unset),
                            stringResource(R.string.profile_house_none),
                            stringResource(R.string.profile_house_owned)
                        ),
                        category,
                        { category = it },
                        Modifier.weight(1f),
                        49.dp,
                        5,
                        false,
                        textStyle = TitleStyles.titleStyle15Bold()
                    )
                    // The region and option wheels appear only for the third category and only
                    // when there is at least one region.
                    if (category == 2 && regions.isNotEmpty()) {
                        // When the region changes, the option index is clamped to the new region's
                        // last index; for example, 4 becomes 2 when the region has three options,
                        // and becomes 0 when it has none.
                        ProfileWheel(
                            regions.map { it.first },
                            regionIndex,
                            { regionIndex = it; optionIndex = optionIndex.coerceAtMost((regions[it].second.size - 1).coerceAtLeast(0)) },
                            Modifier.weight(1f),
                            49.dp,
                            5,
                            false,
                            textStyle = TitleStyles.titleStyle15Bold()
                        )
                        // Recreate the option wheel whenever the selected region changes
                        key(regionIndex) {
                            ProfileWheel(
                                currentOptions, optionIndex, { optionIndex = it }, Modifier.weight(1f),
                                49.dp, 5, false,
                                textStyle = TitleStyles.titleStyle15Bold()
                            )
                        }
                    } else {
                        // Takes the width of the two hidden wheels, so the category wheel keeps
                        // its one-third share.
                        Spacer(Modifier.weight(2f))
                    }
                }
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Shared text style for the privacy line, with wider letter spacing and a fixed 20.sp
            // line height.
            val highlightStyle = TitleStyles.titleStyle12().copy(
                letterSpacing = 0.12.sp,
                lineHeight = 20.sp
            )
            ProfilePrivacyText(onPrivacy = onPrivacy, style = highlightStyle)
            val confirmText = stringResource(R.string.enter_text)
            // The region name and option text are sent whatever the category. The button is
            // disabled only for the third category when the current region has no options.
            BottomViewPrimaryButton(
                text = confirmText,
                onClick = { onConfirm(category, regions.getOrNull(regionIndex)?.first.orEmpty(), currentOptions.getOrNull(optionIndex).orEmpty()) },
                enabled = category != 2 || currentOptions.isNotEmpty()
            )
        }
    }
}
