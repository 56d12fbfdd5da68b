package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle12
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction as r_2
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.profileflow.model.ProfileFlowCity
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import event.ProfileFlowEvent
import kotlinx.coroutines.delay
import strings.countGraphemes

private val FieldHeight = 44.5.dp

private val ButtonSize = 40.dp
@Composable
private fun HomeStep(
    state: ProfileFlowUiState,
    onEvent: (ProfileFlowEvent) -> Unit,
) {
    val p = ProfileFlowStep.HOME
    StepTitle(titleRes = p.titleRes, descRes = p.descRes)
    val cities = state.cities
    // With no city data only the title is shown, which also keeps cities[...] below from indexing
    // an empty list.
    if (cities.isEmpty()) return

    // 编辑回填：region 恰好两项时按已选省市定位滚轮
    val region = state.region
    // Only an exact two-item region counts as picked; null, empty or one-item regions fall back to
    // placeholder mode.
    val regionPicked = region != null && region.size == 2

    // 位置文案头：省市都非空时显示「省 市」，否则显示提示文案
    val locationText = region
        ?.takeIf { it.size == 2 && it[0].isNotEmpty() && it[1].isNotEmpty() }
        ?.let { "${it[0]} ${it[1]}" }

    // Clamps a stale provinceIndex into range, e.g. 40 with 34 provinces becomes 33. lastIndex is
    // never -1 here because empty cities returned above.
    val effectiveProvinceIndex = state.provinceIndex.coerceAtMost(cities.lastIndex)
    val provinceNames = if (regionPicked) {
        cities.map { it.name }
    } else {
        // Without a picked region, index 0 is a "省" placeholder, so wheel index i maps to cities[i
        // - 1]; selectCityItem subtracts 1 to match.
        listOf("省") + cities.map { it.name }
    }
    val cityNames = if (regionPicked) {
        cities[effectiveProvinceIndex].cities
    } else {
        listOf("市")
    }
    val effectiveCityIndex = if (regionPicked) {
        // indexOf gives -1 when the saved city is not in this province's list; coercing selects
        // the first city instead of an invalid index.
        cityNames.indexOf(region!![1]).coerceAtLeast(0)
    } else {
        0
    }
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp)
            .height(50.dp)
            .clip(CircleShape)
            .background(colorResource(R.color.c_F1F0FF))
            .border(0.5.dp, colorResource(R.color.color_c4bbff), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        val displayLocation = locationText ?: stringResource(string.signup_info_home_hint)
        // Purple only for a complete "省 市" text; the hint uses the subsidiary color.
        Text(text = displayLocation, color = colorResource(if (locationText != null) R.color.main_new_purple else R.color.text_subsidiary), style = titleStyle12())
    }
    Row(modifier = Modifier.fillMaxWidth().padding(start = 39.5.dp, top = 48.dp, end = 39.5.dp)) {
        // In placeholder mode the wheel starts on "省".
        val selectedProvinceIndex = if (regionPicked) effectiveProvinceIndex else 0
        val onProvinceSelected: (Int) -> Unit = { i ->
            selectCityItem(regionPicked, cities, onEvent, region, i)
        }
        homeWheel(options = provinceNames, selectedIndex = selectedProvinceIndex, onSelected = onProvinceSelected, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(12.dp))
        val onRegionSelected : (Int) -> Unit = { i ->
            selectRegionItem(regionPicked, cityNames, onEvent, cities, region, i)
        }
        homeWheel(options = cityNames,selectedIndex = effectiveCityIndex, onSelected = onRegionSelected, modifier = Modifier.weight(1f),)
    }
}

@Composable
private fun SchoolStep(
    state: ProfileFlowUiState,
    evt: (ProfileFlowEvent) -> Unit,
) {
    val inputFocus = remember { FocusRequester() }
    val context = LocalSoftwareKeyboardController.current
    // 进入页面稍候再聚焦输入框并弹出键盘
    LaunchedEffect(Unit) {
        delay(300)
        inputFocus.requestFocus()
        context?.show()
    }
    val step = ProfileFlowStep.SCHOOL
    StepTitle(titleRes = step.titleRes, descRes = step.descRes)
    // The counter counts graphemes, so an emoji made of several code points counts as 1 toward
    // /40.
    GenderGridBtnSearchInput(state.school.orEmpty(), { input ->
        onNameChanged(evt, input)
    }, stringResource(string.complete_basic_education_input), modifier = Modifier.padding(top = 40.dp, start = 20.dp, end = 20.dp), maxLength = 40, searchGifRes = drawable.complete_info_search, imeAction = r_2.Done, focusRequester = inputFocus, keyboardAction = { -> hideKeyboard(context) }, trailingAction = {
        Text(
            text = "${countGraphemes(state.school.orEmpty())}/40",
            color = colorResource(R.color.text_weak),
            style = titleStyle12()
        ) })
    // Suggestions show only while the input has non-blank text, so clearing the field hides the
    // list even if suggestions remain in state.
    if (state.schoolSuggestions.isNotEmpty() && !state.school.isNullOrBlank()) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp).height(110.dp), contentPadding = PaddingValues(bottom = 1.dp)) {
            // Tapping a suggestion writes its name into the input through the same event as
            // typing, then hides the keyboard.
            itemsIndexed(state.schoolSuggestions) { _, item ->
                Box(modifier = Modifier.fillMaxWidth().height(40.dp).clickable(onClick = {
                    onNameChanged(evt, item.name)
                    hideKeyboard(context)
                })) {
                    Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(R.color.text_weak)).align(Alignment.BottomCenter))
                }
            }
        }
    }
}

private fun emitNextEvent(onEvent: (ProfileFlowEvent) -> Unit) {
    onEvent(ProfileFlowEvent.EmotionalNeedsNextEvent)
}

private fun selectCityItem(
    isProvinceMode: Boolean,
    provinces: List<ProfileFlowCity>,
    evt: (ProfileFlowEvent) -> Unit,
    existingRegion: List<String>?,
    index: Int
) {
    if (!isProvinceMode) {
        // 未回填时第 0 项是占位「省」
        if (index > 0) {
            val province = provinces.getOrNull(index - 1)
            if (province != null) {
                // A province with no cities yields an empty city name.
                evt(ProfileFlowEvent.RegionChanged(province.name, province.cities.firstOrNull().orEmpty())
                )
            }
        }
    } else {
        val province = provinces.getOrNull(index)
        if (province != null) {
            // Relies on province mode only being set when region has exactly two items.
            // Re-selecting the current province emits nothing, so the saved city is not reset to
            // the province's first city.
            val isExistingProvince = province.name == existingRegion!![0]
            if (!isExistingProvince) {
                evt(ProfileFlowEvent.RegionChanged(province.name, province.cities.firstOrNull().orEmpty())
                )
            }
        }
    }
}

private fun emitIndexSelected(onEvent: (ProfileFlowEvent) -> Unit, index: Int) {
    onEvent(ProfileFlowEvent.IndexSelected(index))
}

private fun selectRegionItem(
    isProvinceMode: Boolean,
    cityNames: List<String>,
    evt: (ProfileFlowEvent) -> Unit,
    provinces: List<ProfileFlowCity>,
    existingRegion: List<String>?,
    index: Int
) {
    if (!isProvinceMode) {
        if (index > 0) {
            val city = cityNames.getOrNull(index)
            if (city != null) {
                evt(ProfileFlowEvent.RegionChanged(provinces[0].name, city)
                )
            }
        }
    } else {
        val city = cityNames.getOrNull(index)
        if (city != null) {
            // Same rule for the city wheel: an event is sent only when the city actually differs
            // from the saved one.
            val isExistingCity = city == existingRegion!![1]
            if (!isExistingCity) {
                evt(ProfileFlowEvent.RegionChanged(existingRegion[0], city)
                )
            }
        }
    }
}

private fun emitFlagChanged(evt: (ProfileFlowEvent) -> Unit, flag: Boolean) {
    evt(ProfileFlowEvent.FlagChanged(flag))
}
