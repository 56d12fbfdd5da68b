/*
 * Draws the aim, name and photo steps of a profile flow with Jetpack Compose. Each composable
 * reads values from ProfileFlowUiState, or from plain parameters, and reports every tap or edit as
 * a ProfileFlowIntent through the onIntent callback. Nothing here changes that state directly, so
 * the screen only updates once the state is rebuilt from outside. PhotoStep chooses among a merged
 * page, a header-plus-grid layout and two footers, using the mode, the isMore flag and the
 * mergePhoto374 flag.
 */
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import kotlinx.coroutines.delay
import app.photo.MergedPhotoPage
import app.photo.PhotoHelpTipBar
import app.photo.PhotoSampleTipBar
import app.photo.PhotoUploadGrid

private val FieldHeight = 44.5.dp

/**
 * The color is left Unspecified, so a color passed to Text, or the surrounding content color,
 * applies instead.
 */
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

/**
 * Stacks two pill-shaped options. Each option's selection comes only from the aim bit mask, so
 * several options can show as selected at once.
 */
@Composable
internal fun AimSimpleOptionRows(
aim: Int,
onIntent: (ProfileFlowIntent) -> Unit,
modifier: Modifier = Modifier,
) {
// Each option pairs an aim bit flag with its label; an option is selected when its bit is set in aim.
Column(modifier = modifier.fillMaxWidth()) {
// For example, aim = 6 selects both rows, aim = 2 selects only the first row, and aim = 0 selects
// neither.
listOf(
2 to string.mine_home_edit_use_friend_select,
4 to string.mine_home_edit_use_work_select
).forEachIndexed { index, (bit, labelRes) ->
if (index > 0) Spacer(modifier = Modifier.height(16.dp))
val selected = (aim and bit) != 0
// Tapping a row sends that option's bit value (2 or 4) as the AimClick payload, not its list
// index.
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
// The weight lets the label take the free width, which pushes the selection icon to the end of the
// row.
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
onIntent(ProfileFlowIntent.AimClick(bit))
}

private fun onStepIndexClick(onIntent: (ProfileFlowIntent) -> Unit, index: Int) {
onIntent(ProfileFlowIntent.PhotoEditClick(index))
}

private fun onSliderChange(onIntent: (ProfileFlowIntent) -> Unit, from: Int, to: Int) {
onIntent(ProfileFlowIntent.PhotoMove(from, to))
}

/**
 * When aimWithLoveType is set, the whole step is handed to CombinedAimStep. Otherwise the header
 * comes from the AIM step, and the raw aim value goes to AimOptionColumn.
 */
@Composable
internal fun AimStep(state: ProfileFlowUiState, onIntent: (ProfileFlowIntent) -> Unit) {
if (state.aimWithLoveType) {
CombinedAimStep(state, onIntent)
} else {
val step = ProfileFlowStep.AIM
ProfileFlowHeader(step.titleRes, step.descRes)
AimOptionColumn(state.aim, onIntent)
}
}
private fun onAimBackClick(onIntent: (ProfileFlowIntent) -> Unit) {
onIntent(ProfileFlowIntent.PhotoHelpClick)
}

/**
 * The whole row, including its padding, is one click target. The 360.dp corner radius rounds both
 * ends into a full pill.
 */
@Composable
internal fun AnswerHelpPill(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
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


@Composable
internal fun NameStep(name: String, onIntent: (ProfileFlowIntent) -> Unit) {
    // The FocusRequester is remembered so the same instance survives recomposition. The field and
    // the launched effect must share that one instance.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The effect is keyed on Unit, so it runs once each time the step enters composition and not
    // on every name change. If the step leaves composition within the delay, the coroutine is
    // cancelled and no focus is requested. When no keyboard controller is present, only the focus
    // request takes effect.
    LaunchedEffect(Unit) {
        // Focus the field and open the keyboard shortly after the step is shown
        delay(300)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    val step = ProfileFlowStep.NAME
    ProfileFlowHeader(step.titleRes, step.descRes)
    // The IME action only hides the keyboard and sends no intent, so finishing the name is left to
    // other controls.
    ProfileFlowPillInput(
        value = name,
        onValueChange = { onIntent(ProfileFlowIntent.NameChange(it)) },
        hint = stringResource(R.string.complete_basic_name_hint),
        modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
        maxLength = 10,
        imeAction = ImeAction.Default,
        focusRequester = focusRequester,
        onImeAction = { keyboardController?.hide() },
    ) {
        // The trailing icon depends on the name. With an empty name it offers a random name
        // through NameRandomClick. Otherwise it clears the name with NameChange(""), and once the
        // state holds the empty name, the random icon comes back.
        if (name.isEmpty()) {
            Image(
                painter = painterResource(R.drawable.icon_name_random),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(31.dp)
                    .onClick { onIntent(ProfileFlowIntent.NameRandomClick) },
            )
        } else {
            Image(
                painter = painterResource(R.drawable.icon_input_clear),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(17.dp)
                    .onClick { onIntent(ProfileFlowIntent.NameChange("")) },
            )
        }
    }
}

@Composable
internal fun PhotoStep(state: ProfileFlowUiState, onIntent: (ProfileFlowIntent) -> Unit, isMore: Boolean) {
    // Reordering needs FILL mode and at least two photos. For example, one photo in FILL gives
    // false, and three photos in COMPLETE also give false.
    val sortable = state.mode == ProfileFlowMode.FILL && state.photos.size > 1

    // The merged page returns early, so the header, grid and footer below are skipped. Here
    // sortable filters each move intent, while the grid below uses it as dragEnabled instead.
    if (state.mergePhoto374) {
        MergedPhotoPage(
            photos = state.photos.map { it.toPhotoUiModel() },
            onAddClick = { onIntent(ProfileFlowIntent.PhotoAddClick) },
            onPhotoClick = { index -> onIntent(ProfileFlowIntent.PhotoClick(index)) },
            onEditClick = { index -> onIntent(ProfileFlowIntent.PhotoEditClick(index)) },
            onMove = { from, to -> if (sortable) onIntent(ProfileFlowIntent.PhotoMove(from, to)) },
            onHelpClick = { onIntent(ProfileFlowIntent.PhotoHelpClick) },
            addIconRes = R.drawable.fill_info_photo_add_blue,
            gridSpacing = 21.5.dp,
        )
        return
    }

    if (state.mode == ProfileFlowMode.FILL) {
        // With zero or one photo, the _2 title and subtitle strings are used.
        val isFirstPhoto = state.photos.size < 2
        ProfileFlowHeader(
            if (isFirstPhoto) R.string.fill_info_photo_title_2 else R.string.fill_info_photo_title,
            if (isFirstPhoto) R.string.fill_info_photo_subtitle_2 else R.string.fill_info_photo_subtitle,
        )
    } else {
        val step = if (isMore) ProfileFlowStep.PHOTO_MORE else ProfileFlowStep.PHOTO
        ProfileFlowHeader(step.titleRes, step.descRes)
    }

    // In COMPLETE mode the first photo page shows only two slots
    val compact = state.mode == ProfileFlowMode.COMPLETE && !isMore
    // In compact mode the list is trimmed to match the two slots. For example, five photos show
    // only the first two, in 2 columns, with maxSlots = 2.
    val photos = if (compact) state.photos.take(2) else state.photos
    PhotoUploadGrid(
        photos = photos.map { it.toPhotoUiModel() },
        maxSlots = if (compact) 2 else state.maxPhotoCount,
        addIconRes = if (compact) R.drawable.edit_info_photo_add_blue else R.drawable.fill_info_photo_add_blue,
        addIconSize = 12.dp,
        onAddClick = { onIntent(ProfileFlowIntent.PhotoAddClick) },
        onPhotoClick = { index -> onIntent(ProfileFlowIntent.PhotoClick(index)) },
        onEditClick = { index -> onIntent(ProfileFlowIntent.PhotoEditClick(index)) },
        onMove = { from, to -> onIntent(ProfileFlowIntent.PhotoMove(from, to)) },
        topPadding = if (compact) 16.dp else 21.5.dp,
        columns = if (compact) 2 else 3,
        dragEnabled = sortable,
    )

    // The when is used as a value, so it must cover every mode. FILL always shows the help tip
    // bar. COMPLETE shows it only on the isMore page and shows the sample bar on the first page.
    // Both bars send PhotoHelpClick.
    val showFillFooter = when (state.mode) {
        ProfileFlowMode.FILL -> true
        ProfileFlowMode.COMPLETE -> isMore
    }
    if (showFillFooter) {
        PhotoHelpTipBar({ onIntent(ProfileFlowIntent.PhotoHelpClick) })
    } else {
        PhotoSampleTipBar({ onIntent(ProfileFlowIntent.PhotoHelpClick) })
    }
}
