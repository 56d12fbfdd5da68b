package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle12
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.r1_2
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.profileflow.model.ProfileFlowBirthdayField
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import app.photos.state.ProfileFlowIntent
import ui.navigation.TitleBarWithSlot

private fun onBackClicked(onAction: (ProfileFlowIntent) -> Unit) {
    onAction(ProfileFlowIntent.BackClick)
}

private fun onNextClicked(
    state: ProfileFlowUiState,
    focusManager: androidx.compose.ui.focus.FocusManager,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    onAction: (ProfileFlowIntent) -> Unit
) {
    // Only the birthday step clears focus and hides the keyboard, and it does so before NextClick
    // is sent, so the field is no longer focused when the step changes.
    if (state.step == ProfileFlowStep.BIRTHDAY) {
        focusManager.clearFocus()
        keyboard?.hide()
    }
    onAction(ProfileFlowIntent.NextClick)
}

/**
 * The text is forwarded unchanged, and the DAY tag tells the reducer which birthday part it
 * belongs to.
 */
private fun birthdayDayChanged(onAction: (ProfileFlowIntent) -> Unit, text: String) {
    onAction(ProfileFlowIntent.BirthdayChange(ProfileFlowBirthdayField.DAY, text))
}

@Composable
private fun CombinedAimStep(state: ProfileFlowUiState, onAction: (ProfileFlowIntent) -> Unit) {
    profileFlowHeader(
        title = ProfileFlowStep.AIM.titleRes,
        subtitle = if (state.gender == 1) {
            string.mine_home_edit_use_subtitle
        } else {
            string.mine_home_edit_use_subtitle_277
        }
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp)
    ) {
        // Bit 0 of aim marks the love option as chosen, so aim = 5 (binary 101) gives true and aim
        // = 4 (binary 100) gives false. Whether the card can be tapped is controlled separately by
        // state.aimLoveEnabled.
        AimLoveCard(
            aimLoveEnabled = (state.aim and 1) != 0,
            loveType = state.loveType,
            enabled = state.aimLoveEnabled,
            onLoveClick = { onLoveTypeSelected(state, onAction) },
            onAimClick = { aimLoveAction(state, onAction) }
        )
        // The hint appears only while the love option is disabled, explaining why the card does
        // not respond.
        if (!state.aimLoveEnabled) {
            Text(
                text = stringResource(string.mine_home_edit_use_love_no_select),
                modifier = Modifier.padding(start = 15.dp, top = 8.dp, end = 15.dp),
                color = colorResource(color.text_second_subtitle),
                style = titleStyle12()
            )
        }
        AimSimpleOptionRows(aim = state.aim, onAction = onAction, modifier = Modifier.padding(top = 16.dp))
    }
}

private fun onSkipClicked(onAction: (ProfileFlowIntent) -> Unit) {
    onAction(ProfileFlowIntent.SkipClick)
}

/**
 * Does nothing while the love option is disabled. A loveType in 1..3 selects aim 1 directly, while
 * null or any other value opens the love-aim picker instead.
 */
private fun onLoveTypeSelected(state: ProfileFlowUiState, onAction: (ProfileFlowIntent) -> Unit) {
    if (!state.aimLoveEnabled) {
        return
    }
    val loveType = state.loveType
    if (loveType != null && loveType in 1..3) {
        onAction(ProfileFlowIntent.AimClick(1))
    } else {
        onAction(ProfileFlowIntent.LoveAimPickerClick)
    }
}

private val FieldHeight = 44.5.dp

private val TitleTextStyle = TextStyle(
    fontSize = 20.sp,
    fontFamily = androidx.compose.ui.text.font.FontFamily.Default
)

private val ButtonSize = 40.dp

@Composable
fun ProfileFlowScreen(
    state: ProfileFlowUiState,
    onAction: (ProfileFlowIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = WindowInsetsPadding_androidKt.a(
            WindowInsetsPadding_androidKt.b(
                modifier
                    .fillMaxSize()
                    .background(colorResource(color.activityBgLight))
            )
        )
    ) {
        TitleBarWithSlot(
            title = "",
            backgroundColor = r1_2.b.d(),
            onClick = { onBackClicked(onAction) }
        )
        // activeIndex indexes into the icon list built from state.steps, so it must stay within
        // that list's bounds.
        profileFlowStepIndicator(
            activeIndex = state.stepIndex,
            icons = state.steps.map { step -> step.iconRes },
            modifier = Modifier.padding(top = 19.5.dp)
        )
        // contentKey decides when a page transition runs. Steps that map to the same key swap
        // without animating and share the remembered scroll state below.
        AnimatedContent(
            targetState = state.step,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clipToBounds(),
            transitionSpec = { profileFlowPageTransition(this) },
            label = "ProfileFlowPage",
            contentKey = { step -> profileFlowPageKey(step) }
        ) { visibleStep ->
            val scrollState = rememberScrollState()
            // The page scrolls, except on the school step while suggestions are shown.
            val scrollable = !(visibleStep == ProfileFlowStep.SCHOOL && state.schoolSuggestions.isNotEmpty())
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (scrollable) Modifier.verticalScroll(scrollState) else Modifier)
            ) {
                when (visibleStep) {
                    ProfileFlowStep.HOME -> HomeStepRoute(state, onAction)
                    ProfileFlowStep.WORK -> WorkStepRoute(state, onAction)
                    ProfileFlowStep.SCHOOL -> SchoolStepRoute(state, onAction)
                    ProfileFlowStep.HEIGHT -> HeightStepRoute(state, onAction)
                    ProfileFlowStep.LOVE_AIM -> LoveAimStepRoute(state.loveType, onAction)
                    ProfileFlowStep.RELATIONSHIP -> RelationshipStepRoute(state, onAction)
                    ProfileFlowStep.DAILY -> OptionsStepRoute(ProfileFlowStep.DAILY, state.daily, state.gender, true, onAction)
                    ProfileFlowStep.WISH -> OptionsStepRoute(ProfileFlowStep.WISH, state.wish, state.gender, false, onAction)
                    ProfileFlowStep.PHOTO -> PhotoStepRoute(state, onAction, false)
                    ProfileFlowStep.PHOTO_MORE -> PhotoStepRoute(state, onAction, true)
                    ProfileFlowStep.AIM -> AimStepRoute(state, onAction)
                    ProfileFlowStep.NAME -> NameStepRoute(state.name, onAction)
                    ProfileFlowStep.BIRTHDAY -> BirthdayStepRoute(
                        state.birthdayYear,
                        state.birthdayMonth,
                        state.birthdayDay,
                        state.birthdayFieldsInvalid,
                        state.birthdayErrorRes,
                        onAction
                    )
                }
                // Keeps the last item on each page from sitting flush against the footer when
                // scrolled to the end.
                Spacer(Modifier.height(24.dp))
            }
        }
        profileFlowFooter(
            nextEnabled = state.nextEnabled,
            nextTextRes = state.nextTextRes,
            onNextClick = { onNextClicked(state, focusManager, keyboardController, onAction) },
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 43.dp),
            skipVisible = state.skipVisible,
            onSkipClick = { onSkipClicked(onAction) }
        )
    }
}
