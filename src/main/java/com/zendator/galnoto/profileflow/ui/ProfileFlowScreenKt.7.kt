package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle14
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import com.zendator.galnoto.user.edit.ui.ProfileWheelPicker
import app.photos.state.ProfileFlowIntent
import kotlinx.coroutines.delay

private val WheelItemHeight = 40.dp
private val WheelHorizontalPadding = 8.dp

@Composable
private fun HomeWheel(
    items: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // colorResource is composable, so the color is read here; the Canvas draw block cannot call
    // it.
    val lineColor = colorResource(color.text_title)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Highlight band behind the selected row
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = WheelHorizontalPadding)
                .height(WheelItemHeight)
                .background(colorResource(color.c_F1F0FF))
        )
        ProfileWheelPicker(
            items,
            selectedIndex,
            onSelected,
            Modifier.fillMaxWidth(),
            WheelItemHeight,
            5,
            false,
            titleStyle14(),
            1,
            TextOverflow.Ellipsis,
        )
        // Divider lines at the top and bottom edge of the selected row
        Canvas(modifier = Modifier.matchParentSize()) {
            // The lines sit half an item height above and below the vertical center, so they frame
            // the centered highlight band exactly. For example, a 200 px tall box with 40 dp = 80
            // px gives lines at y = 60 and y = 140.
            val centerY = size.height / 2f
            val halfItemHeight = WheelItemHeight.toPx() / 2f
            val strokeWidth = 1.dp.toPx()
            val topY = centerY - halfItemHeight
            drawLine(lineColor, Offset(0f, topY), Offset(size.width, topY), strokeWidth)
            val bottomY = centerY + halfItemHeight
            drawLine(lineColor, Offset(0f, bottomY), Offset(size.width, bottomY), strokeWidth)
        }
    }
}

private fun sendTextInput(onIntent: (ProfileFlowIntent) -> Unit, input: String) {
    onIntent(ProfileFlowIntent.SchoolInputChanged(input))
}

private fun hideKeyboard(controller: SoftwareKeyboardController?) {
    controller?.hide()
}

private fun schoolSuggestionItems(
    state: ProfileFlowUiState,
    controller: SoftwareKeyboardController?,
    onIntent: (ProfileFlowIntent) -> Unit,
    scope: LazyListScope,
) {
    val schoolSuggestions = state.schoolSuggestions
    scope.items(schoolSuggestions) { school ->
        BasicText(
            text = school,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The keyboard is hidden before the tapped suggestion is sent.
                    hideKeyboard(controller)
                    // A tapped suggestion is sent as a school input change, the same intent that
                    // typing produces.
                    sendTextInput(onIntent, school)
                },
        )
    }
}

@Composable
private fun LoveAimStep(
    loveAim: Int?,
    onIntent: (ProfileFlowIntent) -> Unit,
) {
    val step = ProfileFlowStep.LOVE_AIM
    profileFlowHeader(step.titleRes, step.descRes)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val options = listOf(
            string.mine_home_edit_use_love_aim_1,
            string.mine_home_edit_use_love_aim_2,
            string.mine_home_edit_use_love_aim_3,
        )
        options.forEachIndexed { index, textRes ->
            // Aim values are numbered from 1
            val value = index + 1
            val text = stringResource(textRes)
            // When loveAim is null, no card is selected and none is dimmed. Once a value is
            // picked, every other card is dimmed.
            val selected = loveAim != null && loveAim == value
            val dimmed = loveAim != null && loveAim != value
            profileFlowOptionCard(text, selected, { onLoveAimSelected(onIntent, value) }, dimmed = dimmed)
        }
    }
}

private fun onLoveAimSelected(onIntent: (ProfileFlowIntent) -> Unit, index: Int) {
    onIntent(ProfileFlowIntent.LoveAimPicked(index))
}

@Composable
private fun WorkStep(
    state: ProfileFlowUiState,
    onIntent: (ProfileFlowIntent) -> Unit,
) {
    val occupationFocus = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // With the key Unit this runs once when the step enters composition, not on every
    // recomposition. After a 300 ms wait it focuses the occupation field and raises the keyboard.
    LaunchedEffect(Unit) {
        delay(300L)
        occupationFocus.requestFocus()
        // There may be no keyboard controller, in which case only focus is requested.
        keyboardController?.show()
    }
    val step = ProfileFlowStep.WORK
    profileFlowHeader(step.titleRes, step.descRes)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A null occupation or employer is shown as an empty field. Only the occupation input gets
        // the focus requester.
        ProfileFlowLabeledInput(
            stringResource(string.complete_basic_occupation_prefix),
            state.occupation ?: "",
            stringResource(string.complete_basic_occupation_prefix_1),
            { onOccupationChanged(onIntent, it) },
            { clearOccupation(onIntent) },
            20,
            occupationFocus,
        )
        ProfileFlowLabeledInput(
            stringResource(string.complete_basic_company_prefix),
            state.employer ?: "",
            stringResource(string.profile_flow_company_hint),
            { onEmployerChanged(onIntent, it) },
            { clearEmployer(onIntent) },
            20,
        )
    }
}
