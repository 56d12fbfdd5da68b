package com.zendator.galnoto.profileflow.ui

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.profileflow.model.ProfileFlowMode
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import app.photos.state.ProfileFlowIntent
import kotlinx.coroutines.delay
import photogrid.CompletePhotoFooter
import photogrid.FillPhotoFooter
import photogrid.MergedPhotoGrid
import photogrid.ProfilePhotoGrid

private val ButtonSize = 40.dp

@Composable
private fun NameStep(name: String, onIntent: (ProfileFlowIntent) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    LaunchedEffect(Unit) {
        // Focus the field and open the keyboard shortly after the step is shown
        delay(300)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    val step = ProfileFlowStep.NAME
    profileFlowHeader(step.titleRes, step.descRes)
    profileFlowPillInput(
        value = name,
        onValueChange = { onIntent(ProfileFlowIntent.NameChange(it)) },
        placeholder = stringResource(R.string.complete_basic_name_hint),
        modifier = Modifier.padding(start = 20.dp, top = 40.dp, end = 20.dp),
        maxLength = 10,
        imeAction = ImeAction.Default,
        focusRequester = focusRequester,
        onNext = { keyboardController?.hide() },
    ) {
        // An empty name shows the random-name button. Otherwise a clear button sends an empty
        // NameChange, which brings the random button back.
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
private fun PhotoStep(state: ProfileFlowUiState, onIntent: (ProfileFlowIntent) -> Unit, isMore: Boolean) {
    // Reordering is offered only in FILL mode and only with two or more photos, since a single
    // photo has nothing to swap with.
    val sortable = state.mode == ProfileFlowMode.FILL && state.photos.size > 1

    // When mergePhoto374 is set, the merged grid replaces the header, the standard grid and both
    // footers; the early return keeps those from also being drawn.
    if (state.mergePhoto374) {
        MergedPhotoGrid(
            photos = state.photos.map { toPhotoGridItem(it) },
            onAddClick = { onIntent(ProfileFlowIntent.PhotoAddClick) },
            onPhotoClick = { index -> onIntent(ProfileFlowIntent.PhotoClick(index)) },
            onDeleteClick = { index -> onIntent(ProfileFlowIntent.PhotoDeleteClick(index)) },
            onMove = { from, to -> onIntent(ProfileFlowIntent.PhotoMove(from, to)) },
            onGuideClick = { onIntent(ProfileFlowIntent.PhotoGuideClick) },
            addIconRes = R.drawable.fill_info_photo_add_blue,
            cornerRadius = 22.dp,
            compact = false,
            spacing = 21.5.dp,
            sortable = sortable,
        )
        return
    }

    if (state.mode == ProfileFlowMode.FILL) {
        // True for zero or one photo, so the alternate title and subtitle show until a second
        // photo is added.
        val isFirstPhoto = state.photos.size < 2
        profileFlowHeader(
            if (isFirstPhoto) R.string.fill_info_photo_title_2 else R.string.fill_info_photo_title,
            if (isFirstPhoto) R.string.fill_info_photo_subtitle_2 else R.string.fill_info_photo_subtitle,
        )
    } else {
        // isMore selects which step supplies the title and description outside FILL mode.
        val step = if (isMore) ProfileFlowStep.PHOTO_MORE else ProfileFlowStep.PHOTO
        profileFlowHeader(step.titleRes, step.descRes)
    }

    // In COMPLETE mode the first photo page shows only two slots
    val compact = state.mode == ProfileFlowMode.COMPLETE && !isMore
    // take(2) keeps the leading photos, so the indices the grid reports for clicks, deletes and
    // moves still match positions in state.photos. Any further photos stay in state and are just
    // not shown here.
    val photos = if (compact) state.photos.take(2) else state.photos
    ProfilePhotoGrid(
        photos = photos.map { toPhotoGridItem(it) },
        maxCount = if (compact) 2 else state.maxPhotoCount,
        addIconRes = if (compact) R.drawable.edit_info_photo_add_blue else R.drawable.fill_info_photo_add_blue,
        cornerRadius = if (compact) 12.dp else 22.dp,
        onAddClick = { onIntent(ProfileFlowIntent.PhotoAddClick) },
        onPhotoClick = { index -> onIntent(ProfileFlowIntent.PhotoClick(index)) },
        onDeleteClick = { index -> onIntent(ProfileFlowIntent.PhotoDeleteClick(index)) },
        onMove = { from, to -> onIntent(ProfileFlowIntent.PhotoMove(from, to)) },
        spacing = if (compact) 16.dp else 21.5.dp,
        columns = if (compact) 2 else 3,
        showHint = !compact,
        sortable = sortable,
    )

    // The when covers every ProfileFlowMode, so adding a mode forces a choice here. FILL always
    // uses the fill footer, while COMPLETE uses it only on the "more" page.
    val showFillFooter = when (state.mode) {
        ProfileFlowMode.FILL -> true
        ProfileFlowMode.COMPLETE -> isMore
    }
    if (showFillFooter) {
        FillPhotoFooter({ onIntent(ProfileFlowIntent.PhotoTipsClick) })
    } else {
        CompletePhotoFooter({ onIntent(ProfileFlowIntent.PhotoTipsClick) })
    }
}
