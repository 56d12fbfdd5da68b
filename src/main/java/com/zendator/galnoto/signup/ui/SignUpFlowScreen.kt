/*
 * Draws a multi-step sign-up flow entirely from one SignUpFlowUiState and reports every tap and
 * edit upward as a SignUpFlowEvent through onAction. SignUpFlowScreen stacks a step indicator, an
 * animated page area keyed on the current step, and a footer. The footer is the location footer on
 * the location step and the shared next/skip footer everywhere else. Each step body is a private
 * composable that turns state values into option cards, text fields or photo grids. The name and
 * birthday fields keep a local TextFieldValue that mirrors the state string, so the cursor
 * position survives recomposition, and they resync whenever the state changes from outside. The
 * birthday fields also move focus forward on their own as each one fills.
 */
package com.zendator.galnoto.signup.ui

import com.zendator.core.ext.shadowWithColor
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ext.onClick
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.signup.model.SignUpFlowBirthdayField
import com.zendator.galnoto.signup.model.SignUpFlowLocation
import com.zendator.galnoto.signup.model.SignUpFlowPhoto
import com.zendator.galnoto.signup.model.SignUpFlowStep
import com.zendator.galnoto.signup.model.SignUpFlowUiState

import action.SignUpFlowEvent

import app.photo.MergedPhotoPage
import app.photo.PhotoGridItem
import app.photo.PhotoSampleTipBar
import app.photo.PhotoUploadGrid
import app.theme.TitleStyles
import app.view3.takeGraphemes

import kotlinx.coroutines.delay

/**
 * Root of the flow. It owns no flow data: every value comes from state and every user action goes
 * out through onAction, so the caller's reducer decides which step comes next and whether Next is
 * enabled.
 */
@Composable
internal fun SignUpFlowScreen(
    state: SignUpFlowUiState,
    onAction: (SignUpFlowEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Captured at this level so the Next click can drop focus and hide the keyboard before leaving
    // the birthday step.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The status bar, navigation bar and IME paddings keep the indicator and the footer clear of
    // system bars and of the soft keyboard, while the weighted page area in between shrinks to
    // fit.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(CoreR.color.activityBgLight))
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
    ) {
        // progressIndex and stepCount drive the indicator; the icon for the last slot comes from
        // the step now showing.
        SignUpFlowStepIndicator(
            currentStep = state.progressIndex,
            stepCount = state.stepCount,
            lastIconRes = state.step.iconRes,
            modifier = Modifier.padding(top = 50.dp)
        )

        // Each step value is its own content key, so changing state.step replaces the page. With a
        // fixed spec the new page always enters from the right edge (offset = full width) and the
        // old one leaves to the left (offset = -full width), both over 320 ms. clipToBounds keeps
        // the sliding pages inside the weighted area.
        AnimatedContent(
            targetState = state.step,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clipToBounds(),
            contentKey = { step -> step },
            transitionSpec = {
                (
                    slideInHorizontally(
                        animationSpec = tween(320),
                        initialOffsetX = { fullWidth -> fullWidth }
                    )
                ).togetherWith(
                    slideOutHorizontally(
                        animationSpec = tween(320),
                        targetOffsetX = { fullWidth -> -fullWidth }
                    )
                ).using(SizeTransform(clip = false))
            },
            label = "SignUpFlowPage"
        ) { step ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // With merged photo pages the photo step shows its own page instead of header and grid.
                if (step == SignUpFlowStep.PHOTO && state.mergePhoto374) {
                    // Same conversion PhotoStep does inline, via toPhotoItem.
                    val photos = state.photos.map { photo -> photo.toPhotoItem() }
                    MergedPhotoPage(
                        photos = photos,
                        onAddClick = { onAction(SignUpFlowEvent.PhotoAddClick) },
                        onPhotoClick = { },
                        onEditClick = { index -> onAction(SignUpFlowEvent.PhotoEditClick(index)) },
                        onMove = { from, to -> onAction(SignUpFlowEvent.PhotoMove(from, to)) },
                        onHelpClick = { onAction(SignUpFlowEvent.PhotoHelpClick) }
                    )
                } else {
                    val title = step.titleRes
                    val desc = step.descRes
                    // Only PHOTO_MORE gets a text title, chosen by how many photos exist; for
                    // every other step it is null and the header falls back to titleRes.
                    val hint = if (step == SignUpFlowStep.PHOTO_MORE) {
                        photoMoreTitle(state.photos.size)
                    } else {
                        null
                    }

                    SignUpFlowHeader(
                        titleRes = title,
                        subtitleRes = desc,
                        title = hint
                    )

                    // Picks the body for the step; each branch reads only the state fields it
                    // needs.
                    when (step) {
                        SignUpFlowStep.GENDER -> GenderStep(selected = state.gender, onAction = onAction)
                        SignUpFlowStep.PEER_GENDER -> PeerGenderStep(selected = state.peerGender, onAction = onAction)
                        SignUpFlowStep.PURPOSE -> PurposeStep(selected = state.aim, onAction = onAction)
                        SignUpFlowStep.BIRTHDAY -> BirthdayStep(
                            year = state.year,
                            month = state.month,
                            day = state.day,
                            invalid = state.birthdayFieldsInvalid,
                            errorRes = state.birthdayErrorRes,
                            onAction = onAction
                        )
                        SignUpFlowStep.NAME -> NameStep(
                            name = state.name,
                            randomNameVisible = state.randomNameVisible,
                            onAction = onAction
                        )
                        // PHOTO and PHOTO_MORE share the same photos list and differ only in the
                        // slot cap, 2 versus 6, which also changes the grid layout inside
                        // PhotoStep.
                        SignUpFlowStep.PHOTO -> PhotoStep(
                            photos = state.photos,
                            maxCount = 2,
                            onAction = onAction
                        )
                        SignUpFlowStep.PHOTO_MORE -> PhotoStep(
                            photos = state.photos,
                            maxCount = 6,
                            onAction = onAction
                        )
                        SignUpFlowStep.LOCATION -> LocationStep(locationText = state.location)
                    }
                }

                // Bottom gap so the last element of a scrolled page does not touch the footer.
                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        // On the location step its own footer replaces the Next button entirely, so
        // state.nextEnabled is not read there.
        if (state.step == SignUpFlowStep.LOCATION) {
            LocationFooter(
                location = state.location,
                isRequesting = state.locationRequesting,
                onAction = onAction
            )
        } else {
            // Example: on PHOTO with merged pages and 2 photos, skip is hidden; with merged pages
            // and 1 photo, it shows. Without merged pages, PHOTO always shows it. PHOTO_MORE shows
            // skip only while fewer than 2 photos exist. Every other step hides it.
            val showSkip = when (state.step) {
                SignUpFlowStep.PHOTO -> !state.mergePhoto374 || state.photos.size < 2
                SignUpFlowStep.PHOTO_MORE -> state.photos.size < 2
                else -> false
            }

            // On the birthday step, focus is cleared and the keyboard hidden before NextClick is
            // sent, so the keyboard opened for the date fields does not stay up over the next
            // page.
            SignUpFlowFooter(
                enabled = state.nextEnabled,
                onNext = {
                    if (state.step == SignUpFlowStep.BIRTHDAY) {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    }
                    onAction(SignUpFlowEvent.NextClick)
                },
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 43.dp),
                showSkip = showSkip,
                onSkip = { onAction(SignUpFlowEvent.PhotoSkipClick) }
            )
        }
    }
}

/**
 * Gender values are 1 for female and 0 for male. While selected is null no card is dimmed; once a
 * value is chosen, the other card is dimmed.
 */
@Composable
private fun GenderStep(selected: Int?, onAction: (SignUpFlowEvent) -> Unit) {
    val options = listOf(
        1 to R.string.female_text,
        0 to R.string.male_text
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        options.forEach { (gender, textRes) ->
            SignUpFlowOptionCard(
                text = stringResource(textRes),
                selected = selected == gender,
                dimmed = selected != null && selected != gender,
                onClick = { onAction(SignUpFlowEvent.GenderClick(gender)) }
            )
        }
    }
}

/**
 * Same selection and dimming rule as GenderStep, with a third value 2 for the all option.
 */
@Composable
private fun PeerGenderStep(selected: Int?, onAction: (SignUpFlowEvent) -> Unit) {
    val options = listOf(
        1 to R.string.female_text,
        0 to R.string.male_text,
        2 to R.string.signup_info_gender_all
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        options.forEach { (gender, textRes) ->
            SignUpFlowOptionCard(
                text = stringResource(textRes),
                selected = selected == gender,
                dimmed = selected != null && selected != gender,
                onClick = { onAction(SignUpFlowEvent.PeerGenderClick(gender)) }
            )
        }
    }
}

/**
 * Purpose values are the bits 1, 2 and 4. Example: selected = 5 (binary 101) checks the first and
 * third cards and leaves the second unchecked. A click sends only that card's bit; combining or
 * toggling it is up to the event handler. Unlike the gender steps, no card is dimmed.
 */
@Composable
private fun PurposeStep(selected: Int, onAction: (SignUpFlowEvent) -> Unit) {
    val options = listOf(
        1 to R.string.mine_home_edit_use_love,
        2 to R.string.mine_home_edit_use_friend_select,
        4 to R.string.mine_home_edit_use_work_select
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The aim is a bit set, so several purposes can be selected at once.
        options.forEach { (value, labelRes) ->
            SignUpFlowOptionCard(
                text = stringResource(labelRes),
                selected = (selected and value) != 0,
                onClick = { onAction(SignUpFlowEvent.PurposeClick(value)) },
                checkedIconRes = R.drawable.user_use_item_select,
                uncheckedIconRes = R.drawable.user_use_item_un_select
            )
        }
    }
}

/**
 * Three numeric fields for year, month and day, each with a unit label, plus an optional error
 * line. Focus moves year → month → day automatically or through the IME Next action.
 */
@Composable
private fun BirthdayStep(
    year: String,
    month: String,
    day: String,
    invalid: Boolean,
    errorRes: Int?,
    onAction: (SignUpFlowEvent) -> Unit
) {
    // Remembered so the same requesters survive recomposition; the LaunchedEffects below and the
    // keyboard actions all rely on these instances.
    val yearFocus = remember { FocusRequester() }
    val monthFocus = remember { FocusRequester() }
    val dayFocus = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so it runs once when the step first appears: after 300 ms it focuses the year
    // field and asks for the keyboard.
    LaunchedEffect(Unit) {
        delay(300)
        yearFocus.requestFocus()
        keyboardController?.show()
    }

    // Runs on every year change. Typing the fourth digit of "1995" moves focus to the month field;
    // a shorter year leaves focus where it is.
    LaunchedEffect(year) {
        if (year.length == 4) {
            monthFocus.requestFocus()
        }
    }

    // Example: "1" stays, because 10 to 12 are still possible. "3" jumps, since 3 > 1. "0" stays.
    // "02" and "12" jump because they are two long. A non-numeric value never jumps.
    LaunchedEffect(month) {
        // Jump to the day once the month can no longer grow (two digits, or a first digit above 1).
        val monthValue = month.toIntOrNull()
        if (monthValue != null && (month.length == 2 || monthValue > 1)) {
            dayFocus.requestFocus()
        }
    }

    // One flag tints all three fields red together; the error text below depends only on errorRes,
    // not on this flag.
    val fieldColor = if (invalid) {
        colorResource(CoreR.color.supplementary_red)
    } else {
        colorResource(CoreR.color.text_title)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 40.dp, top = 40.dp, end = 40.dp)
    ) {
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            // The year field is wider (73 dp) for four digits; month and day use 60 dp.
            BirthdayField(
                value = year,
                hint = "1990",
                widthDp = 73f,
                chooseField = SignUpFlowBirthdayField.YEAR,
                color = fieldColor,
                focusRequester = yearFocus,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { monthFocus.requestFocus() }
                ),
                onValueChange = { onAction(SignUpFlowEvent.BirthdayChange(SignUpFlowBirthdayField.YEAR, it)) }
            )
            BirthdayUnit("年")

            BirthdayField(
                value = month,
                hint = "01",
                widthDp = 60f,
                chooseField = SignUpFlowBirthdayField.MONTH,
                color = fieldColor,
                focusRequester = monthFocus,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = { dayFocus.requestFocus() }
                ),
                onValueChange = { onAction(SignUpFlowEvent.BirthdayChange(SignUpFlowBirthdayField.MONTH, it)) }
            )
            BirthdayUnit("月")

            // Last field in the chain: Done only hides the keyboard and moves focus nowhere.
            BirthdayField(
                value = day,
                hint = "01",
                widthDp = 60f,
                chooseField = SignUpFlowBirthdayField.DAY,
                color = fieldColor,
                focusRequester = dayFocus,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                ),
                onValueChange = { onAction(SignUpFlowEvent.BirthdayChange(SignUpFlowBirthdayField.DAY, it)) }
            )
            BirthdayUnit("日")
        }

        // Shown only when the state supplies a string resource.
        if (errorRes != null) {
            val errorText = stringResource(errorRes)
            Text(
                text = errorText,
                modifier = Modifier
                    .padding(top = 8.dp),
                color = colorResource(CoreR.color.supplementary_red),
                style = TitleStyles.titleStyle14()
            )
        }
    }
}

/**
 * Single-line name input with a trailing icon that either asks for a random name or clears the
 * text. The text length is capped by takeGraphemes(10) before it goes upward.
 */
@Composable
private fun NameStep(
    name: String,
    randomNameVisible: Boolean,
    onAction: (SignUpFlowEvent) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Local value keeps cursor and selection between recompositions; it starts with the cursor at
    // the end of the current name.
    var field by remember {
        mutableStateOf(TextFieldValue(name, androidx.compose.ui.text.TextRange(name.length)))
    }

    // Resyncs when name changes from outside, for example after a random name or the clear icon,
    // and puts the cursor at the end. If the text already matches, as after ordinary typing, the
    // local selection is left untouched.
    LaunchedEffect(name) {
        if (field.text != name) {
            field = TextFieldValue(name, androidx.compose.ui.text.TextRange(name.length))
        }
    }

    // Runs once on entry: focuses the field after 300 ms and asks for the keyboard.
    LaunchedEffect(Unit) {
        delay(300)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    val shape = RoundedCornerShape(25.dp)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, top = 40.dp)
            .shadowWithColor(6.dp, 25.dp, colorResource(CoreR.color.color_f2f2f6), 1.dp)
            .clip(shape)
            .background(colorResource(CoreR.color.mainWhite))
            .border(0.5.dp, colorResource(CoreR.color.dialog_bg_2), shape)
            .height(50.dp)
    ) {
        // On each edit the text goes through takeGraphemes(10). If that changes it, the field is
        // replaced by the shortened text with the cursor at its end. Otherwise the edit is kept
        // with its own selection. Either way the shortened text is what reaches onAction.
        BasicTextField(
            value = field,
            onValueChange = { newValue ->
                val limited = newValue.text.takeGraphemes(10)
                field = if (limited != newValue.text) {
                    TextFieldValue(limited, androidx.compose.ui.text.TextRange(limited.length))
                } else {
                    newValue
                }
                onAction(SignUpFlowEvent.NameChange(limited))
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 56.dp)
                .focusRequester(focusRequester),
            textStyle = TitleStyles.titleStyle16().copy(color = colorResource(CoreR.color.text_title)),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            singleLine = true,
            cursorBrush = androidx.compose.ui.graphics.SolidColor(colorResource(CoreR.color.main_new_purple)),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder follows the state name rather than the local field, so it
                    // disappears only after the state has taken the edit.
                    if (name.isEmpty()) {
                        Text(
                            text = stringResource(R.string.complete_basic_name_hint),
                            color = colorResource(CoreR.color.text_weak),
                            style = TitleStyles.titleStyle16()
                        )
                    }
                    innerTextField()
                }
            }
        )

        // Empty name with randomNameVisible shows the random-name icon; any text shows the clear
        // icon instead. The clear icon sends an empty NameChange, and the resync effect then
        // empties the local field.
        if (name.isEmpty() && randomNameVisible) {
            Image(
                painter = painterResource(R.drawable.icon_name_random),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 11.dp)
                    .size(31.dp)
                    .onClick { onAction(SignUpFlowEvent.NameRandomClick) }
            )
        } else if (name.isNotEmpty()) {
            Image(
                painter = painterResource(R.drawable.icon_input_clear),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .size(17.dp)
                    .onClick { onAction(SignUpFlowEvent.NameChange("")) }
            )
        }
    }
}

/**
 * Converts the numeric id to a string for the grid's item id; path and live pass through
 * unchanged.
 */
private fun SignUpFlowPhoto.toPhotoItem(): PhotoGridItem = PhotoGridItem(
    id = id.toString(),
    path = path,
    live = live
)

/**
 * Upload grid sized by maxCount, followed by a sample tip bar whose tap sends PhotoHelpClick. Add,
 * edit and move actions go upward by index.
 */
@Composable
private fun PhotoStep(
    photos: List<SignUpFlowPhoto>,
    maxCount: Int,
    onAction: (SignUpFlowEvent) -> Unit
) {
    val items = photos.map { photo ->
        PhotoGridItem(
            id = photo.id.toString(),
            path = photo.path,
            live = photo.live
        )
    }

    // A grid with more than 2 slots uses 3 columns, 24 dp top padding and dragging. A 2-slot grid
    // uses 2 columns and 16 dp top padding with no dragging.
    PhotoUploadGrid(
        photos = items,
        maxSlots = maxCount,
        addIconRes = R.drawable.edit_info_photo_add_blue,
        addIconSize = 12.dp,
        onAddClick = { onAction(SignUpFlowEvent.PhotoAddClick) },
        onPhotoClick = { },
        onEditClick = { index -> onAction(SignUpFlowEvent.PhotoEditClick(index)) },
        onMove = { from, to -> onAction(SignUpFlowEvent.PhotoMove(from, to)) },
        topPadding = if (maxCount > 2) 24.dp else 16.dp,
        columns = if (maxCount > 2) 3 else 2,
        dragEnabled = maxCount > 2
    )

    PhotoSampleTipBar(onClick = { onAction(SignUpFlowEvent.PhotoHelpClick) })
}

/**
 * One pill-shaped line: the formatted displayAddress in purple when a location exists, otherwise
 * the unknown-location text in a muted color. It stays on one line with an ellipsis.
 */
@Composable
private fun LocationStep(locationText: SignUpFlowLocation?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp)
            .height(49.dp)
            .clip(CircleShape)
            .background(colorResource(CoreR.color.c_F1F0FF))
            .border(0.5.dp, colorResource(CoreR.color.color_c4bbff), CircleShape)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // The elvis branch runs only when locationText is null, because the let lambda always
        // returns a string.
        val text = locationText?.let { stringResource(R.string.complete_basic_location_text, it.displayAddress) }
            ?: stringResource(R.string.signup_info_location_unknown)
        Text(
            text = text,
            color = if (locationText != null) {
                colorResource(CoreR.color.main_new_purple)
            } else {
                colorResource(CoreR.color.text_subsidiary)
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TitleStyles.titleStyle15()
        )
    }
}

/**
 * Once a location exists, only a Next footer is shown, always enabled. Until then it shows an
 * enable button and a skip link instead.
 */
@Composable
private fun LocationFooter(
    location: SignUpFlowLocation?,
    isRequesting: Boolean,
    onAction: (SignUpFlowEvent) -> Unit
) {
    if (location != null) {
        SignUpFlowFooter(
            enabled = true,
            onNext = { onAction(SignUpFlowEvent.NextClick) },
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
        )
    } else {
        // The enable button is rendered at 0.4 alpha while a request is running, and its click
        // handler is passed !isRequesting.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Dimmed and not clickable while a location request is running.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 34.dp)
                    .height(44.dp)
                    .alpha(if (isRequesting) 0.4f else 1.0f)
                    .clip(CircleShape)
                    .background(colorResource(CoreR.color.main_new_purple))
                    .onClick(!isRequesting) { onAction(SignUpFlowEvent.LocationEnableClick) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.signup_info_location_enable_btn),
                    color = colorResource(CoreR.color.mainWhiteAlways),
                    style = TitleStyles.titleStyle16Medium()
                )
            }
            // Fixed gap between the enable button and the skip link.
            Spacer(modifier = Modifier.height(18.dp))
            val skip = stringResource(R.string.signup_info_location_skip_btn)
            Text(
                text = skip,
                modifier = Modifier
                    .onClick { onAction(SignUpFlowEvent.LocationSkipClick) }
                    .padding(10.dp),
                color = colorResource(CoreR.color.text_second_subtitle),
                style = TitleStyles.titleStyle12()
            )
        }
    }
}

/**
 * One digit field of the birthday row. It uses the same local TextFieldValue pattern as the name
 * field, but its input passes through chooseField.sanitize instead of a length cap. The text is
 * right-aligned, so the digits sit against the unit label that follows.
 */
@Composable
private fun BirthdayField(
    value: String,
    hint: String,
    widthDp: Float,
    chooseField: SignUpFlowBirthdayField,
    color: Color,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onValueChange: (String) -> Unit,
    startPadding: Dp = 0.dp
) {
    // Starts with the cursor at the end of the incoming value.
    var field by remember {
        mutableStateOf(TextFieldValue(value, androidx.compose.ui.text.TextRange(value.length)))
    }

    // Resyncs only when the state value differs from the local text, for example after the reducer
    // rewrites or clears a field; matching values keep the user's selection.
    LaunchedEffect(value) {
        if (field.text != value) {
            field = TextFieldValue(text = value, selection = androidx.compose.ui.text.TextRange(value.length))
        }
    }

    // When sanitizing changes the raw input, the field is replaced by the sanitized text with the
    // cursor at its end. Otherwise the raw edit is kept. Only the sanitized string is sent upward.
    BasicTextField(
        value = field,
        onValueChange = { raw ->
            val sanitized = chooseField.sanitize(raw.text)
            field = if (sanitized != raw.text) {
                TextFieldValue(sanitized, androidx.compose.ui.text.TextRange(sanitized.length))
            } else {
                raw
            }
            onValueChange(sanitized)
        },
        modifier = Modifier
            .padding(start = startPadding)
            .width(widthDp.dp)
            .focusRequester(focusRequester),
        textStyle = TitleStyles.titleStyle28Bold().copy(color = color, textAlign = TextAlign.Right),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        cursorBrush = androidx.compose.ui.graphics.SolidColor(colorResource(CoreR.color.main_new_purple)),
        decorationBox = { innerTextField ->
            Box {
                // Unlike NameStep, the hint here follows the local field text, so it disappears as
                // soon as a character is typed.
                if (field.text.isEmpty()) {
                    Text(
                        text = hint,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(CoreR.color.text_weak_30),
                        style = TitleStyles.titleStyle28Bold().copy(textAlign = TextAlign.Right)
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * Small unit label after each birthday field. In the bottom-aligned Row it sits 6.5 dp above the
 * row bottom, with its size set through TitleStyles.nonScaledSp.
 */
@Composable
private fun BirthdayUnit(value: String) {
    Text(
        text = value,
        modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 6.5.dp),
        color = colorResource(CoreR.color.text_subsidiary),
        style = TitleStyles.titleStyle14().copy(fontSize = TitleStyles.nonScaledSp(14.sp))
    )
}

/**
 * Title for the PHOTO_MORE page by photo count. Example: 0 or 1 photo gives
 * signup_info_picture_title. 2 or 3 gives signup_info_picture_title2. 5 gives
 * signup_info_picture_title1 formatted with 5.
 */
@Composable
private fun photoMoreTitle(count: Int): String {
    return when {
        count < 2 -> stringResource(R.string.signup_info_picture_title)
        count <= 3 -> stringResource(R.string.signup_info_picture_title2)
        else -> stringResource(R.string.signup_info_picture_title1, count)
    }
}
