package com.zendator.galnoto.screen.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.core.widget.navigation.TitleBar
import com.zendator.galnoto.composeui.R as ComposeUiR
import com.zendator.galnoto.weltanex.model.WeltaNexIntent

// region Composables
@Composable
fun WeltaNexScreen(
    state: WeltaNexUiState,
    modifier: Modifier = Modifier,
    onIntent: (WeltaNexIntent) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(R.color.activityBgLight)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title bar sits outside the scrolling column, so it stays fixed while the form
        // scrolls; the inner column's weight(1f) gives it the remaining height.
        TitleBar(
            title = stringResource(ComposeUiR.string.setting_match_setting),
            secondTitleText = stringResource(ComposeUiR.string.complete_text),
            onReturn = { onIntent(WeltaNexIntent.BackClick) },
            onSecondTitleAction = { onIntent(WeltaNexIntent.TitleBarActionClick) },
        )
        // 偏好表单区域自身滚动。
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(
                    top = 15.dp,
                    bottom = if (state.showDirectionalSearch) 0.dp else 17.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The screen keeps no state of its own: visibility comes from the state flags, and
            // every user action is forwarded through onIntent.
            if (state.showBasePreferences) {
                WeltaNexBaseCard(
                    state = state,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onGenderSelected = { onIntent(WeltaNexIntent.GenderSelected(it)) },
                    onBaseAction = { onIntent(WeltaNexIntent.BasePreferenceActionClick) },
                    onAgeRangeChange = { from, to ->
                        onIntent(WeltaNexIntent.AgeRangeChange(from, to))
                    },
                    onLocationClick = { onIntent(WeltaNexIntent.LocationClick) },
                )
            }
            // This spacer and the tip are always shown, even when the base card is hidden, so the
            // tip may be the first item below the 15dp top padding.
            Spacer(modifier = Modifier.height(24.dp))
            WeltaNexRecommendationTip(modifier = Modifier.padding(horizontal = 15.dp))
            if (state.showVipPreferences) {
                // Each optional group adds its own leading 24dp spacer, so hidden groups leave no
                // gap behind.
                Spacer(modifier = Modifier.height(24.dp))
                // Slider movement and the end of the movement go out as separate intents,
                // HeightRangeChange and HeightRangeChangeFinished.
                VipPreferenceGroup(
                    state = state,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onHeightClick = { onIntent(WeltaNexIntent.HeightClick) },
                    onHeightRangeChange = { from, to ->
                        onIntent(WeltaNexIntent.HeightRangeChange(from, to))
                    },
                    onHeightRangeChangeFinished = {
                        onIntent(WeltaNexIntent.HeightRangeChangeFinished)
                    },
                    onConstellationClick = { onIntent(WeltaNexIntent.ConstellationClick) },
                    onVipAction = { onIntent(WeltaNexIntent.VipPreferenceActionClick) },
                    onVipToggled = { onIntent(WeltaNexIntent.VipPreferenceToggled(it)) },
                )
            }
            if (state.showBlackGoldPreferences) {
                Spacer(modifier = Modifier.height(24.dp))
                BlackGoldPreferenceGroup(
                    state = state,
                    modifier = Modifier.padding(horizontal = 15.dp),
                    onPurposeSelected = { onIntent(WeltaNexIntent.PurposeSelected(it)) },
                    onSchoolSelected = { onIntent(WeltaNexIntent.SchoolSelected(it)) },
                    onHighlightSelected = { onIntent(WeltaNexIntent.HighlightSelected(it)) },
                )
            }
            // The form column drops its 17dp bottom padding when this entry is shown, so the entry
            // ends flush with the bottom of the content.
            if (state.showDirectionalSearch) {
                // 存在任一偏好分组时，给定向搜索入口一小段间距。
                if (state.showBasePreferences || state.showVipPreferences || state.showBlackGoldPreferences) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // No horizontal padding is passed here, unlike the 15dp given to the cards above.
                WeltaNexDirectionalSearchEntry(
                    onClick = { onIntent(WeltaNexIntent.DirectionalSearchClick) },
                )
            }
        }
    }
}
// endregion
