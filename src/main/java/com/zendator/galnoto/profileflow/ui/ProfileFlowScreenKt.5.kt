package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle14
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import com.zendator.galnoto.user.edit.ui.ProfileWheel
import app.photos.state.ProfileFlowIntent
import app.content.texts.MaritalStatusOptions
import theme.adjustedFontSize

private val FieldHeight = 44.5.dp

private val TitleTextStyle =
    TextStyle(
        fontSize = 20.sp,
        fontFamily = FontFamily.Default,
    )

// Step change animation: the new step slides in while the old one slides out.
private fun AnimatedContentTransitionScope<ProfileFlowStep>.stepTransition(): ContentTransform =
    (slideInHorizontally(tween(320)) { it } togetherWith slideOutHorizontally(tween(320)) { -it })
        .using(SizeTransform(clip = false))

/**
 * The step itself is the content key, so every change of step runs the transition.
 */
private fun stepContentKey(step: ProfileFlowStep): Any = step

/**
 * Clicks are dropped while aimLoveEnabled is false, so the picker never opens then.
 */
private fun aimLoveAction(state: ProfileFlowUiState, onEvent: (ProfileFlowIntent) -> Unit) {
    if (state.aimLoveEnabled) {
        onEvent(ProfileFlowIntent.LoveAimPickerClick)
    }
}

@Composable
private fun HeightStep(state: ProfileFlowUiState, onEvent: (ProfileFlowIntent) -> Unit) {
    val step = ProfileFlowStep.HEIGHT
    StepHeader(step.titleRes, step.descRes)
    // With no height stored, both the label and the wheel start at 160cm (wheel index 20), but no
    // HeightChange is sent until the user scrolls.
    val height = state.height ?: 160
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp)
            .height(50.dp)
            .clip(CircleShape)
            .background(colorResource(color.c_F1F0FF))
            .border(0.5.dp, colorResource(color.color_c4bbff), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Shows the stored height as is, even when it falls outside 140 to 220.
        Text(
            text = "${height}cm",
            color = colorResource(color.main_new_purple),
            style = titleStyle14().copy(fontSize = adjustedFontSize(16.sp)),
        )
    }
    // Selectable heights in cm, from 140 to 220.
    val heights = remember { (140..220).toList() }
    val labels = heights.map { "${it}cm" }
    // Maps a height in cm to its wheel position, capped at the last entry. For example, 175 gives
    // index 35, and 230 is capped to 80, which is 220cm.
    val selectedIndex = (height - 140).coerceAtMost(heights.lastIndex)
    // The wheel reports a position, which is turned back into a height. A position outside the
    // list sends no event.
    ProfileWheel(
        labels,
        selectedIndex,
        { index -> heights.getOrNull(index)?.let { onEvent(ProfileFlowIntent.HeightChange(it)) } },
        Modifier.fillMaxWidth().padding(start = 20.dp, top = 58.dp, end = 20.dp),
        FieldHeight,
        5,
        textStyle = TitleTextStyle,
    )
}

@Composable
private fun RelationshipStep(state: ProfileFlowUiState, onEvent: (ProfileFlowIntent) -> Unit) {
    val step = ProfileFlowStep.RELATIONSHIP
    StepHeader(step.titleRes, step.descRes, onAction = { onRelationshipHeaderAction(onEvent) })
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 40.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Option values in display order; labels and descriptions are indexed by position.
        listOf(1, 4, 5, 2, 3).forEachIndexed { index, value ->
            val title = MaritalStatusOptions.labels[index]
            // Descriptions may be fewer than labels. A position without one shows no description.
            val description = MaritalStatusOptions.descriptions.getOrNull(index)
            // Compares the stored status value, not the display position. Position 1 stands for
            // value 4.
            val selected = state.relationship == value
            // Options are dimmed only when a different option is chosen. With nothing chosen, none
            // are dimmed.
            val dimmed = state.relationship != null && state.relationship != value
            OptionItem(
                title = title,
                selected = selected,
                onClick = { onRelationshipSelected(onEvent, value) },
                description = description,
                dimmed = dimmed,
                selectedBackground = drawable.user_use_item_select,
                unselectedBackground = drawable.user_use_item_un_select,
            )
        }
        ProfileFlowSwitchRow(
            stringResource(string.mine_home_relationship_open),
            state.relationshipOpen,
            { checked -> onRelationshipOpenChanged(onEvent, checked) },
            Modifier.padding(top = 0.dp),
        )
    }
}
