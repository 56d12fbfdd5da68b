package com.zendator.galnoto.profileflow.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.composeui.R.string
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState

import app.photos.state.ProfileFlowIntent
import app.theme.TitleStyles

private val FieldHeight = 44.5.dp

private val TitleTextStyle = TextStyle(
    color = Color.Unspecified,
    fontSize = 20.sp,
    fontFamily = androidx.compose.ui.text.font.FontFamily.Default
)

private val ButtonSize = 40.dp

private val SmallSpacing = 8.dp
private fun onAimNextClick(onIntent: (ProfileFlowIntent) -> Unit) {
onIntent(ProfileFlowIntent.PhotoHelpClick)
}

private fun onAimOptionClick(
onIntent: (ProfileFlowIntent) -> Unit,
index: Int,
) {
onIntent(ProfileFlowIntent.AimClick(index))
}

private fun onNextClick(onIntent: (ProfileFlowIntent) -> Unit) {
onIntent(ProfileFlowIntent.PhotoAddClick)
}

@Composable
private fun AimSimpleOptionRows(
aim: Int,
onIntent: (ProfileFlowIntent) -> Unit,
modifier: Modifier = Modifier,
) {
// Each option pairs an aim bit flag with its label; an option is selected when its bit is set in aim.
Column(modifier = modifier.fillMaxWidth()) {
// Bits 2 and 4 don't overlap, so both can be set at once: aim = 6 marks both rows selected, aim =
// 2 only the first.
listOf(
2 to string.mine_home_edit_use_friend_select,
4 to string.mine_home_edit_use_work_select
).forEachIndexed { index, (bit, labelRes) ->
if (index > 0) Spacer(modifier = Modifier.height(16.dp))
val selected = (aim and bit) != 0
Row(
modifier = Modifier
.fillMaxWidth()
.heightIn(min = 49.dp)
.clip(RoundedCornerShape(24.5.dp))
.background(colorResource(color.mainWhite))
.border(0.5.dp, colorResource(color.color_f2f2f6), RoundedCornerShape(24.5.dp))
.onClick { onSimpleOptionClick(onIntent, bit) }
.padding(horizontal = 20.dp),
verticalAlignment = Alignment.CenterVertically
) {
Text(
text = stringResource(labelRes),
style = TitleStyles.titleStyle15Bold(),
color = colorResource(color.text_title),
modifier = Modifier.weight(1f)
)
Image(
painter = painterResource(if (selected) drawable.user_use_item_select else drawable.user_use_item_un_select),
contentDescription = null,
modifier = Modifier.size(18.dp)
)
}
}
}
}
private fun onAimItemSelect(onIntent: (ProfileFlowIntent) -> Unit, index: Int) {
onIntent(ProfileFlowIntent.PhotoClick(index))
}

private fun onSimpleOptionClick(onIntent: (ProfileFlowIntent) -> Unit, bit: Int) {
// Sends the flag value (2 or 4) as the AimClick payload, unlike onAimOptionClick, which forwards a
// position index.
onIntent(ProfileFlowIntent.AimClick(bit))
}

private fun onStepIndexClick(onIntent: (ProfileFlowIntent) -> Unit, index: Int) {
onIntent(ProfileFlowIntent.PhotoEditClick(index))
}

private fun onSliderChange(onIntent: (ProfileFlowIntent) -> Unit, from: Int, to: Int) {
onIntent(ProfileFlowIntent.PhotoMove(from, to))
}

@Composable
private fun AimStep(state: ProfileFlowUiState, onIntent: (ProfileFlowIntent) -> Unit) {
// When aimWithLoveType is set, the combined step replaces the AIM header and option column
// entirely.
if (state.aimWithLoveType) {
combinedAimStep(state, onIntent)
} else {
val step = ProfileFlowStep.AIM
profileFlowHeader(step.titleRes, step.descRes)
AimOptionColumn(state.aim, onIntent)
}
}
private fun onAimBackClick(onIntent: (ProfileFlowIntent) -> Unit) {
onIntent(ProfileFlowIntent.PhotoHelpClick)
}

@Composable
private fun AnswerHelpPill(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
Row(
modifier = modifier
.clip(RoundedCornerShape(360.dp))
.background(Color(0x0EF1AD38))
.onClick(onClick)
.padding(horizontal = 21.dp, vertical = 7.5.dp),
verticalAlignment = Alignment.CenterVertically
) {
Image(
painter = painterResource(drawable.icon_complete_help),
contentDescription = null,
modifier = Modifier.size(12.dp)
)
Text(
text = text,
modifier = Modifier.padding(horizontal = 4.dp),
style = TextStyle(color = colorResource(color.supplementary_yellow), fontSize = 12.sp)
)
Image(
painter = painterResource(drawable.complete_arrow_right),
contentDescription = null,
modifier = Modifier.size(11.dp)
)
}
}
