/*
 * Builds the multi-step profile flow in Jetpack Compose: a back bar, a step indicator, an animated
 * page for the current step, and a footer with next and skip buttons. Each step reads fields of
 * ProfileFlowUiState and reports user choices by sending ProfileFlowIntent values through one
 * callback, so the data changes outside these composables and comes back as a new state. Text
 * inputs keep a local TextFieldValue for cursor and selection and resync it whenever the state
 * value changes from outside. The height and home-region wheels convert between wheel indexes and
 * state values; before a region is chosen, a placeholder row shifts the province indexes by one.
 */
package com.zendator.galnoto.profileflow.ui

import com.zendator.core.ext.onClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.profileflow.model.ProfileFlowPhoto
import com.zendator.galnoto.profileflow.model.ProfileFlowUiState
import app.photo.PhotoGridItem
import app.theme.TitleStyles
import livephoto.LivePhotoCache
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zendator.galnoto.profileflow.model.ProfileFlowBirthdayField
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import app.photos.state.ProfileFlowIntent
import kotlinx.coroutines.delay
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalFocusManager
import com.zendator.core.ui.R.color
import com.zendator.galnoto.composeui.R.string
import ui.navigation.TitleBarWithSlot
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import com.zendator.galnoto.composeui.R.drawable
import com.zendator.galnoto.user.edit.ui.ProfileWheel
import app.content.texts.MaritalStatusOptions
import com.zendator.core.theme.fixedSp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import com.zendator.galnoto.profileflow.model.ProfileFlowCity
import app.view3.countGraphemes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.draw.alpha
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle13
import app.view3.takeGraphemes
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14

/**
 * Single-line centred digit field used three times by the birthday step. It keeps its own
 * TextFieldValue so cursor and selection survive recomposition, and it passes only the plain text
 * to onValueChange. An edit that would make the text longer than maxLength UTF-16 chars is dropped
 * whole, so neither the local state nor the caller sees it.
 */
@Composable
private fun ProfileBirthdayField(
    value: String,
    placeholder: String,
    height: Float,
    maxLength: Int,
    textColor: Color,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    onValueChange: (String) -> Unit
) {
    // remember has no key, so this state is created once per field instance; later changes to
    // value reach it only through the LaunchedEffect below.
    val textState: MutableState<TextFieldValue> = remember {
        mutableStateOf(TextFieldValue(text = value, selection = TextRange(value.length)))
    }

    // Keep the field text in sync when the value changes from outside
    LaunchedEffect(value) {
        // The comparison keeps the user's own typing from being reset. The caller echoes typed
        // text back as value, that text already matches, and the cursor stays where the user left
        // it.
        if (textState.getTextFieldValue().text != value) {
            textState.setTextFieldValue(TextFieldValue(text = value, selection = TextRange(value.length)))
        }
    }

    val textFieldValue = textState.getTextFieldValue()

    val fieldModifier = Modifier
        .height(height.dp)
        .focusRequester(focusRequester)

    val baseTextStyle = TitleStyles.titleStyle28BoldFixed()
    val textStyle = baseTextStyle.copy(color = textColor, textAlign = TextAlign.Center)

    val cursorColor = colorResource(R.color.main_new_purple)

    // Focus is driven from outside through focusRequester, which lets the birthday step move the
    // cursor from year to month to day.
    BasicTextField(
        value = textFieldValue,
        onValueChange = { newValue ->
            if (newValue.text.length <= maxLength) {
                // The local state is updated before the callback, so the field shows the new text
                // even before the caller's state comes back.
                textState.setTextFieldValue(newValue)
                onValueChange(newValue.text)
            }
        },
        singleLine = true,
        cursorBrush = SolidColor(cursorColor),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        modifier = fieldModifier,
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.CenterStart
            ) {
                // The placeholder is drawn in the same box as innerTextField, under the cursor. It
                // disappears on the first character and returns when the field is emptied.
                if (textState.getTextFieldValue().text.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = colorResource(R.color.text_weak_30),
                        style = TitleStyles.titleStyle28BoldFixed().copy(textAlign = TextAlign.Center),
                        modifier = Modifier.fillMaxWidth()
                    )
                }
                innerTextField()
            }
        }
    )
}

/**
 * Row height passed to the height wheel in HeightStep.
 */
private val FieldHeight = 44.5.dp

private val DefaultSize = 40.dp

/**
 * Shared page for the daily and wish steps. It renders one AnswerItem per entry in answers, and
 * the daily flag picks both the hint texts and which intent each row sends.
 */
@Composable
private fun OptionsStep(
    step: ProfileFlowStep,
    answers: List<String>,
    gender: Int,
    daily: Boolean,
    onIntent: (ProfileFlowIntent) -> Unit,
) {
    ProfileFlowHeader(step.titleRes, step.descRes)
    // Only gender value 1 takes the male hints; any other value, including unknown ones, takes the
    // female hints.
    val male = gender == 1
    // Hints repeat by position. With three hints, answer index 4 uses hint index 1 (4 % 3),
    // because the code reads hints[index % hints.size].
    val hints = when {
        daily && male -> listOf(string.fill_info_daily_male_hint1, string.fill_info_daily_male_hint2, string.fill_info_daily_male_hint3)
        daily -> listOf(string.fill_info_daily_female_hint1, string.fill_info_daily_female_hint2, string.fill_info_daily_female_hint3)
        male -> listOf(string.fill_info_wish_male_hint1, string.fill_info_wish_male_hint2, string.fill_info_wish_male_hint3)
        else -> listOf(string.fill_info_wish_female_hint1, string.fill_info_wish_female_hint2, string.fill_info_wish_female_hint3)
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 24.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The help pill sends AnswerHelpClick carrying the daily flag, so the receiver can tell
        // which step asked for help.
        AnswerHelpPill(
            stringResource(string.complete_basic_routine_help_enter),
            { onIntent(ProfileFlowIntent.AnswerHelpClick(daily)) },
            Modifier.align(Alignment.CenterHorizontally),
        )
        // Tapping a row sends AnswerEditClick with its index; editing itself happens outside this
        // screen. Each row shows at most 3 lines.
        answers.forEachIndexed { index, answer ->
            AnswerItem(
                answer,
                stringResource(hints[index % hints.size]),
                3,
                { onIntent(ProfileFlowIntent.AnswerEditClick(daily, index)) },
                {
                    // Deleting does not remove the row. It sends an empty string for that index,
                    // and the row then shows its hint again.
                    onIntent(
                        if (daily) ProfileFlowIntent.DailyChange(index, "")
                        else ProfileFlowIntent.WishChange(index, "")
                    )
                },
            )
        }
    }
}

/**
 * Read-only answer row. It shows the answer text or, while the answer is empty, the hint in a
 * weaker colour, and it adds a clear button only when there is an answer.
 */
@Composable
private fun AnswerItem(answer: String, hint: String, maxLines: Int, onFocus: () -> Unit, onDeleteClick: () -> Unit) {
    val shape = RoundedCornerShape(24.5.dp)

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(colorResource(R.color.mainWhite))
                .border(0.5.dp, colorResource(R.color.color_f2f2f6), shape)
                .onClick(onFocus)
                .padding(start = 20.dp, top = 15.5.dp, end = 20.dp, bottom = 15.5.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Shows the hint while no answer has been entered
            val displayText = if (answer.isEmpty()) hint else answer
            Text(
                text = displayText,
                color = colorResource(if (answer.isEmpty()) R.color.text_weak else R.color.text_title),
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = TextStyle(fontSize = 13.sp)
            )
        }
        // The clear icon is moved 10dp right and 10dp up so it sits over the card's top-right
        // corner. Its 10dp padding makes the tap area 36dp around a 16dp icon.
        if (answer.isNotEmpty()) {
            Image(
                painter = painterResource(ComposeR.drawable.input_text_clear),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(10.dp, (-10).dp)
                    .onClick(onDeleteClick)
                    .padding(10.dp)
                    .size(16.dp)
            )
        }
    }
}

/**
 * Reads the held TextFieldValue; paired with setTextFieldValue for the birthday field's local
 * state.
 */
private fun MutableState<TextFieldValue>.getTextFieldValue(): TextFieldValue {
    return value
}

/**
 * Maps a love aim value to its label: 1 and 2 have their own texts, and null or any other value
 * falls through to the third text.
 */
private fun getLoveAimTextRes(value: Int?): Int {
    return when (value) {
        1 -> ComposeR.string.mine_home_edit_use_love_aim_1
        2 -> ComposeR.string.mine_home_edit_use_love_aim_2
        else -> ComposeR.string.mine_home_edit_use_love_aim_3
    }
}

/**
 * Writes a new TextFieldValue into the holder; the state write triggers recomposition of readers.
 */
private fun MutableState<TextFieldValue>.setTextFieldValue(textFieldValue: TextFieldValue) {
    value = textFieldValue
}

/**
 * Converts a flow photo into a grid item. The id becomes a string and the display path is used
 * as-is. The item counts as live when liveUrl is non-empty, or when fileUrl is empty and localFile
 * is set and LivePhotoCache reports that file as live. Short-circuiting means the cache is asked
 * only in that second case.
 */
internal fun ProfileFlowPhoto.toPhotoUiModel(): PhotoGridItem {
    return PhotoGridItem(
        id = id.toString(),
        path = displayPath,
        live = liveUrl?.isNotEmpty() == true || (fileUrl.isEmpty() && localFile.isNotEmpty() && LivePhotoCache.isLivePhoto(localFile)),
    )
}


/**
 * 20sp style for the labels of the height wheel.
 */
private val TitleTextStyle = TextStyle(
    fontSize = 20.sp,
    fontFamily = FontFamily.Default,
)

private val ButtonSize = 40.dp

/**
 * Rounded input row with a fixed title, a thin divider, a text field and a clear icon. Like
 * ProfileBirthdayField, it holds a local TextFieldValue, rejects edits longer than maxLength
 * chars, and resyncs when value changes from outside.
 */
@Composable
private fun ProfileFlowLabeledInput(
    title: String,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onClear: () -> Unit,
    maxLength: Int,
    focusRequester: FocusRequester? = null,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Delegated state, so the reads and writes below go straight to the TextFieldValue. The
    // initial cursor is placed after the last character.
    var textFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length),
            )
        )
    }

    // Keeps the field in step when the value is changed from outside.
    LaunchedEffect(value) {
        // When onClear makes the caller send an empty value, this effect empties the local text
        // too, because "" differs from what the field holds.
        if (textFieldValue.text != value) {
            textFieldValue = TextFieldValue(value, selection = TextRange(value.length))
        }
    }

    val contentShape = RoundedCornerShape(25.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(contentShape)
            .background(colorResource(R.color.mainWhite))
            .border(1.dp, colorResource(R.color.color_f2f2f6), contentShape)
            .padding(start = 20.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = colorResource(R.color.text_title),
            style = TitleStyles.labelStyle(),
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .width(0.5.dp)
                .height(18.dp)
                .background(colorResource(R.color.color_eaeaf0)),
        )
        Box(
            modifier = Modifier.weight(1f),
        ) {
            // The focus requester is attached only when one is given; WorkStep passes one for the
            // occupation field and none for the employer field.
            val modifier = Modifier.fillMaxWidth()
                .let { base ->
                    val requester = focusRequester
                    if (requester != null) {
                        base.focusRequester(requester)
                    } else {
                        base
                    }
                }
            // The Done action only hides the keyboard and leaves focus where it is.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { updatedValue ->
                    if (updatedValue.text.length <= maxLength) {
                        textFieldValue = updatedValue
                        onValueChange(updatedValue.text)
                    }
                },
                modifier = modifier,
                textStyle = TitleStyles.inputStyle().copy(color = colorResource(R.color.text_title)),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboardController?.hide()
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(colorResource(R.color.main_new_purple)),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        if (textFieldValue.text.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = colorResource(R.color.text_weak),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TitleStyles.inputStyle(),
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
        // Visibility follows the incoming value, not the local text, so the icon appears once the
        // caller has accepted the text.
        if (value.length > 0) {
            Image(
                painter = painterResource(ComposeR.drawable.icon_input_clear),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .size(17.dp)
                    .onClick(onClear),
            )
        }
    }
}


// Birthday step: year, month and day inputs that move focus forward as they fill up,
// plus an error line under them.
@Composable
private fun BirthdayStep(
    year: String,
    month: String,
    day: String,
    hasError: Boolean,
    errorRes: Int?,
    onIntent: (ProfileFlowIntent) -> Unit
) {
  // Each requester is remembered once per step instance. The effects below use them to move focus
  // between the three fields.
  val yearFocus = remember { FocusRequester() }
  val monthFocus = remember { FocusRequester() }
  val dayFocus = remember { FocusRequester() }
  val keyboardController = LocalSoftwareKeyboardController.current

  // Focus the year field and raise the keyboard shortly after the step appears.
  LaunchedEffect(Unit) {
    delay(300L)
    yearFocus.requestFocus()
    keyboardController?.show()
  }

  // Auto-advance happens only when the year reaches exactly 4 characters, which is also the year
  // field's limit.
  LaunchedEffect(year) {
    if (year.length == 4) {
      monthFocus.requestFocus()
    }
  }

  // Examples for the rule below: "1" or "0" waits for a second digit, "3" moves on at once, "12"
  // moves on because it has two characters, and a non-number never moves.
  LaunchedEffect(month) {
    val monthValue = month.toIntOrNull()
    // A month starting with 2..9 cannot take a second digit, so move on right away.
    if (monthValue != null && (month.length == 2 || monthValue > 1)) {
      dayFocus.requestFocus()
    }
  }

  val step = ProfileFlowStep.BIRTHDAY
  ProfileFlowHeader(step.titleRes, step.descRes)

  // One colour for all three fields, so an invalid date turns the whole row red, not a single
  // field.
  val textColor = if (hasError) {
    colorResource(R.color.supplementary_red)
  } else {
    colorResource(R.color.text_title)
  }

  Column(
      modifier = Modifier
          .fillMaxWidth()
          .padding(start = 40.dp, top = 40.dp, end = 40.dp)
  ) {
    Row(verticalAlignment = Alignment.Bottom) {
      // Arguments in order: state text, placeholder, field height in dp, max length, colour,
      // focus, keyboard, IME actions and the change callback that tags the text with its field.
      ProfileBirthdayField(
          year,
          "1990",
          73f,
          4,
          textColor,
          yearFocus,
          KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
          KeyboardActions(onNext = { monthFocus.requestFocus() }),
          { onIntent(ProfileFlowIntent.BirthdayChange(ProfileFlowBirthdayField.YEAR, it)) }
      )
      ProfileBirthdayUnit("年")

      ProfileBirthdayField(
          month,
          "01",
          60f,
          2,
          textColor,
          monthFocus,
          KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
          KeyboardActions(onNext = { dayFocus.requestFocus() }),
          { onIntent(ProfileFlowIntent.BirthdayChange(ProfileFlowBirthdayField.MONTH, it)) }
      )
      ProfileBirthdayUnit("月")

      ProfileBirthdayField(
          day,
          "01",
          60f,
          2,
          textColor,
          dayFocus,
          KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
          KeyboardActions(onDone = { keyboardController?.hide() }),
          { onIntent(ProfileFlowIntent.BirthdayChange(ProfileFlowBirthdayField.DAY, it)) }
      )
      ProfileBirthdayUnit("日")
    }

    // When the state gives no errorRes, the generic invalid-birthday text is shown.
    if (hasError) {
      Text(
          text = stringResource(errorRes ?: ComposeR.string.signup_info_birthday_invalid),
          modifier = Modifier.padding(top = 8.dp),
          color = colorResource(R.color.supplementary_red),
          style = titleStyle13()
      )
    }
  }
}

/**
 * Unit label after each birthday field; the bottom padding lowers its baseline toward the large
 * digits in the bottom-aligned row.
 */
@Composable
private fun ProfileBirthdayUnit(unit: String) {
    Text(
        text = unit,
        color = colorResource(R.color.text_title),
        style = titleStyle15Bold(),
        modifier = Modifier.padding(start = 4.dp, end = 8.dp, bottom = 8.dp)
    )
}

/**
 * Hides the soft keyboard when a controller is present; a null controller makes this a no-op.
 */
private fun hideKeyboard(keyboardController: SoftwareKeyboardController?) {
  keyboardController?.hide()
}

/**
 * Cuts input to maxLength graphemes, not chars, so combined characters such as emoji count once.
 * For example, with maxLength 2 and three graphemes typed, only the first two are kept. The result
 * is stored in the state holder and reported.
 */
private fun limitInputTextField(
    maxLength: Int,
    onValueChange: (String) -> Unit,
    textFieldValue: MutableState<TextFieldValue>,
    input: TextFieldValue
) {
  // A cut text gets a new TextFieldValue with the cursor at its end, while an uncut input is kept
  // whole with its own selection and composition.
  val limited = input.text.takeGraphemes(maxLength)
  // When the text was cut, put the cursor at its end.
  textFieldValue.value = if (limited != input.text) {
    TextFieldValue(limited, TextRange(limited.length))
  } else {
    input
  }
  // The caller always gets the limited text, even when nothing was cut.
  onValueChange(limited)
}

/**
 * Sends BackClick; the title bar's back button calls this.
 */
private fun onBackClicked(onAction: (ProfileFlowIntent) -> Unit) {
    onAction(ProfileFlowIntent.BackClick)
}

/**
 * Handles the footer's next button. On the birthday step it first clears focus and hides the
 * keyboard, then sends NextClick for every step.
 */
private fun onNextClicked(
    state: ProfileFlowUiState,
    focusManager: androidx.compose.ui.focus.FocusManager,
    keyboard: androidx.compose.ui.platform.SoftwareKeyboardController?,
    onAction: (ProfileFlowIntent) -> Unit
) {
    // Clearing focus here also stops the birthday fields from reacting further while the step
    // changes.
    if (state.step == ProfileFlowStep.BIRTHDAY) {
        focusManager.clearFocus()
        keyboard?.hide()
    }
    onAction(ProfileFlowIntent.NextClick)
}

/**
 * Sends a birthday change for the day field with the given text.
 */
private fun birthdayDayChanged(onAction: (ProfileFlowIntent) -> Unit, text: String) {
    onAction(ProfileFlowIntent.BirthdayChange(ProfileFlowBirthdayField.DAY, text))
}

/**
 * Aim page that combines a love card with the other aim rows. The love aim bit is bit 1 of
 * state.aim, and its sub-choice is state.loveType.
 */
@Composable
fun CombinedAimStep(state: ProfileFlowUiState, onAction: (ProfileFlowIntent) -> Unit) {
    // The subtitle text depends on gender, with 1 taking the first text and every other value the
    // second.
    ProfileFlowHeader(
        titleRes = ProfileFlowStep.AIM.titleRes,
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
        // Tapping the card body goes through onLoveTypeSelected, and tapping its inner pill goes
        // through aimLoveAction; both do nothing while aimLoveEnabled is false.
        AimLoveCard(
            checked = (state.aim and 1) != 0,
            loveAim = state.loveType,
            selected = state.aimLoveEnabled,
            onClick = { onLoveTypeSelected(state, onAction) },
            onAimClick = { aimLoveAction(state, onAction) }
        )
        if (!state.aimLoveEnabled) {
            Text(
                text = stringResource(string.mine_home_edit_use_love_no_select),
                modifier = Modifier.padding(start = 15.dp, top = 8.dp, end = 15.dp),
                color = colorResource(color.text_second_subtitle),
                style = titleStyle12()
            )
        }
        // The remaining aim options are drawn by AimSimpleOptionRows from the same aim value.
        AimSimpleOptionRows(aim = state.aim, onIntent = onAction, modifier = Modifier.padding(top = 16.dp))
    }
}

/**
 * Sends SkipClick; the footer's skip button calls this.
 */
private fun onSkipClicked(onAction: (ProfileFlowIntent) -> Unit) {
    onAction(ProfileFlowIntent.SkipClick)
}

/**
 * Body tap on the love card. It is ignored while love is not enabled. With a known love type in
 * 1..3 it toggles aim bit 1; otherwise it opens the love aim picker so a type is chosen first.
 */
private fun onLoveTypeSelected(state: ProfileFlowUiState, onAction: (ProfileFlowIntent) -> Unit) {
    if (!state.aimLoveEnabled) {
        return
    }
    val loveType = state.loveType
    // For example, loveType 2 sends AimClick(1), while null or 0 sends LoveAimPickerClick.
    if (loveType != null && loveType in 1..3) {
        onAction(ProfileFlowIntent.AimClick(1))
    } else {
        onAction(ProfileFlowIntent.LoveAimPickerClick)
    }
}

/**
 * Whole-screen entry point. It lays out a vertical column and routes every step's actions to
 * onAction.
 */
@Composable
fun ProfileFlowScreen(
    state: ProfileFlowUiState,
    onAction: (ProfileFlowIntent) -> Unit,
    modifier: Modifier = Modifier
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // imePadding shrinks the column while the keyboard is open, so the footer stays above the
    // keyboard.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(color.activityBgLight))
            .navigationBarsPadding()
            .imePadding()
    ) {
        TitleBarWithSlot(
            title = "",
            backgroundColor = Color.Transparent,
            onClick = { onBackClicked(onAction) }
        )
        ProfileFlowStepIndicator(
            currentStep = state.stepIndex,
            icons = state.steps.map { step -> step.iconRes },
            modifier = Modifier.padding(top = 19.5.dp)
        )
        // Content is keyed by the step value, so a change of step runs the slide transition while
        // changes within a step only recompose.
        AnimatedContent(
            targetState = state.step,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .clipToBounds(),
            transitionSpec = { stepTransition() },
            label = "ProfileFlowPage",
            contentKey = { step -> stepContentKey(step) }
        ) { visibleStep ->
            val scrollState = rememberScrollState()
            // The page scrolls, except on the school step while suggestions are shown.
            val scrollable = !(visibleStep == ProfileFlowStep.SCHOOL && state.schoolSuggestions.isNotEmpty())
            // The scroll state is remembered inside the content lambda, so each step page starts
            // with its own scroll position.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(if (scrollable) Modifier.verticalScroll(scrollState) else Modifier)
            ) {
                // The when covers every ProfileFlowStep value listed here; daily and wish share
                // OptionsStep, and the two photo steps share PhotoStep with a flag.
                when (visibleStep) {
                    ProfileFlowStep.HOME -> HomeStep(state, onAction)
                    ProfileFlowStep.WORK -> WorkStep(state, onAction)
                    ProfileFlowStep.SCHOOL -> SchoolStep(state, onAction)
                    ProfileFlowStep.HEIGHT -> HeightStep(state, onAction)
                    ProfileFlowStep.LOVE_AIM -> LoveAimStep(state.loveType, onAction)
                    ProfileFlowStep.RELATIONSHIP -> RelationshipStep(state, onAction)
                    ProfileFlowStep.DAILY -> OptionsStep(ProfileFlowStep.DAILY, state.daily, state.gender, true, onAction)
                    ProfileFlowStep.WISH -> OptionsStep(ProfileFlowStep.WISH, state.wish, state.gender, false, onAction)
                    ProfileFlowStep.PHOTO -> PhotoStep(state, onAction, false)
                    ProfileFlowStep.PHOTO_MORE -> PhotoStep(state, onAction, true)
                    ProfileFlowStep.AIM -> AimStep(state, onAction)
                    ProfileFlowStep.NAME -> NameStep(state.name, onAction)
                    ProfileFlowStep.BIRTHDAY -> BirthdayStep(
                        state.birthdayYear,
                        state.birthdayMonth,
                        state.birthdayDay,
                        state.birthdayFieldsInvalid,
                        state.birthdayErrorRes,
                        onAction
                    )
                }
                // Leaves 24dp of space under every page, after the page's own content.
                Spacer(Modifier.height(24.dp))
            }
        }
        // The footer takes its enabled state, label and skip visibility from state, so these rules
        // live outside the screen.
        ProfileFlowFooter(
            enabled = state.nextEnabled,
            nextLabelRes = state.nextTextRes,
            onNext = { onNextClicked(state, focusManager, keyboardController, onAction) },
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 43.dp),
            showSkip = state.skipVisible,
            onSkip = { onSkipClicked(onAction) }
        )
    }
}

// Step change animation: the new step slides in while the old one slides out.
private fun AnimatedContentTransitionScope<ProfileFlowStep>.stepTransition(): ContentTransform =
    (slideInHorizontally(tween(320)) { it } togetherWith slideOutHorizontally(tween(320)) { -it })
        .using(SizeTransform(clip = false))

/**
 * The step value itself is the content key, so two equal steps count as the same page.
 */
private fun stepContentKey(step: ProfileFlowStep): Any = step

/**
 * Pill tap inside the love card; it opens the love aim picker only while love is enabled.
 */
private fun aimLoveAction(state: ProfileFlowUiState, onEvent: (ProfileFlowIntent) -> Unit) {
    if (state.aimLoveEnabled) {
        onEvent(ProfileFlowIntent.LoveAimPickerClick)
    }
}

/**
 * Height picker page. A pill shows the current height and a wheel selects from 140 to 220 cm.
 */
@Composable
private fun HeightStep(state: ProfileFlowUiState, onEvent: (ProfileFlowIntent) -> Unit) {
    val step = ProfileFlowStep.HEIGHT
    ProfileFlowHeader(step.titleRes, step.descRes)
    // When no height is set, 160 is shown and the wheel opens on it without sending any intent.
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
        Text(
            text = "${height}cm",
            color = colorResource(color.main_new_purple),
            style = titleStyle14().copy(fontSize = fixedSp(16.sp)),
        )
    }
    // Selectable heights in cm, from 140 to 220.
    val heights = remember { (140..220).toList() }
    val labels = heights.map { "${it}cm" }
    // The index is the offset from 140, so 175 gives 35. Values above 220 are capped at the last
    // index, 80.
    val selectedIndex = (height - 140).coerceAtMost(heights.lastIndex)
    // The wheel reports an index, which is mapped back to centimetres before HeightChange is sent;
    // an index outside the list sends nothing.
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

/**
 * Relationship status page. It shows one option card per status value and a switch for whether the
 * status is open.
 */
@Composable
private fun RelationshipStep(state: ProfileFlowUiState, onEvent: (ProfileFlowIntent) -> Unit) {
    val step = ProfileFlowStep.RELATIONSHIP
    ProfileFlowHeader(step.titleRes, step.descRes, onHelp = { onEvent(ProfileFlowIntent.RelationshipHelpClick) })
    Column(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 40.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Option values in display order; labels and descriptions are indexed by position.
        listOf(1, 4, 5, 2, 3).forEachIndexed { index, value ->
            val title = MaritalStatusOptions.sortedLabels[index]
            val description = MaritalStatusOptions.suffixes.getOrNull(index)
            // While nothing is chosen, no card is dimmed; once a value is chosen, every other card
            // is dimmed but stays tappable.
            val selected = state.relationship == value
            val dimmed = state.relationship != null && state.relationship != value
            ProfileFlowOptionCard(
                text = title,
                selected = selected,
                onClick = { onEvent(ProfileFlowIntent.RelationshipClick(value)) },
                hint = description,
                disabled = dimmed,
                selectedIcon = drawable.user_use_item_select,
                unselectedIcon = drawable.user_use_item_un_select,
            )
        }
        // The switch sends its new checked value straight as RelationshipOpenChange.
        ProfileFlowSwitchRow(
            stringResource(string.mine_home_relationship_open),
            state.relationshipOpen,
            { checked -> onEvent(ProfileFlowIntent.RelationshipOpenChange(checked)) },
            Modifier.padding(top = 0.dp),
        )
    }
}

/**
 * Home region page. A pill shows the chosen "province city" and two wheels pick the province and
 * the city.
 */
@Composable
private fun HomeStep(
    state: ProfileFlowUiState,
    onEvent: (ProfileFlowIntent) -> Unit,
) {
    val step = ProfileFlowStep.HOME
    ProfileFlowHeader(titleRes = step.titleRes, subtitle = step.descRes)
    val cities = state.cities
    // Without city data only the header is drawn, and the pill and wheels are skipped.
    if (cities.isEmpty()) return

    // 编辑回填：region 恰好两项时按已选省市定位滚轮
    val region = state.region
    val regionPicked = region != null && region.size == 2

    // 位置文案头：省市都非空时显示「省 市」，否则显示提示文案
    val locationText = region
        ?.takeIf { it.size == 2 && it[0].isNotEmpty() && it[1].isNotEmpty() }
        ?.let { "${it[0]} ${it[1]}" }

    // Caps the province index at the last city entry, so a stale index cannot read past the list.
    val effectiveProvinceIndex = state.provinceIndex.coerceAtMost(cities.lastIndex)
    // Before a region is picked, the province wheel gets a placeholder first row, which shifts
    // every real province down by one index; selectCityItem undoes this shift.
    val provinceNames = if (regionPicked) {
        cities.map { it.name }
    } else {
        listOf("省") + cities.map { it.name }
    }
    val cityNames = if (regionPicked) {
        cities[effectiveProvinceIndex].cities
    } else {
        listOf("市")
    }
    // indexOf returns -1 when the stored city is not in the province's list, and coerceAtLeast
    // turns that into row 0.
    val effectiveCityIndex = if (regionPicked) {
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
        Text(text = displayLocation, color = colorResource(if (locationText != null) R.color.main_new_purple else R.color.text_subsidiary), style = titleStyle12())
    }
    Row(modifier = Modifier.fillMaxWidth().padding(start = 39.5.dp, top = 48.dp, end = 39.5.dp)) {
        // Without a picked region, the wheel starts on the placeholder row 0.
        val selectedProvinceIndex = if (regionPicked) effectiveProvinceIndex else 0
        val onProvinceSelected: (Int) -> Unit = { i ->
            selectCityItem(regionPicked, cities, onEvent, region, i)
        }
        // Both wheels take equal width, with a 12dp gap between them.
        HomeWheel(items = provinceNames, selectedIndex = selectedProvinceIndex, onSelected = onProvinceSelected, modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(12.dp))
        // The city wheel's handler needs the province list and the current region to build a full
        // RegionChange.
        val onRegionSelected : (Int) -> Unit = { i ->
            selectRegionItem(regionPicked, cityNames, onEvent, cities, region, i)
        }
        HomeWheel(items = cityNames,selectedIndex = effectiveCityIndex, onSelected = onRegionSelected, modifier = Modifier.weight(1f),)
    }
}

/**
 * School name page. It has a search-style input with a grapheme counter and a short list of
 * suggestions under it.
 */
@Composable
private fun SchoolStep(
    state: ProfileFlowUiState,
    evt: (ProfileFlowIntent) -> Unit,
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
    ProfileFlowHeader(titleRes = step.titleRes, subtitle = step.descRes)
    // Input is capped at 40 by the pill input, and the counter counts graphemes, so "12/40" means
    // twelve user-visible characters.
    ProfileFlowPillInput(state.school.orEmpty(), { input ->
        sendTextInput(evt, input)
    }, stringResource(string.complete_basic_education_input), modifier = Modifier.padding(top = 40.dp, start = 20.dp, end = 20.dp), maxLength = 40, leadingIcon = drawable.complete_info_search, imeAction = ImeAction.Done, focusRequester = inputFocus, onImeAction = { -> hideKeyboard(context) }, trailingContent = {
        Text(
            text = "${state.school.orEmpty().countGraphemes()}/40",
            color = colorResource(R.color.text_weak),
            style = titleStyle12()
        ) })
    // Suggestions show only when there are some and the typed text is not blank. ProfileFlowScreen
    // turns off page scrolling whenever the list is non-empty, so this fixed 110dp list is the one
    // that scrolls.
    if (state.schoolSuggestions.isNotEmpty() && !state.school.isNullOrBlank()) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp).height(110.dp), contentPadding = PaddingValues(bottom = 1.dp)) {
            // Picking a suggestion sends it as the new school text and hides the keyboard.
            itemsIndexed(state.schoolSuggestions) { _, item ->
                Box(modifier = Modifier.fillMaxWidth().height(40.dp).clickable(onClick = {
                    sendTextInput(evt, item)
                    hideKeyboard(context)
                })) {
                    Text(
                        text = item,
                        color = colorResource(R.color.text_title),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = titleStyle14(),
                        modifier = Modifier.align(Alignment.CenterStart)
                    )
                    Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(R.color.text_weak)).align(Alignment.BottomCenter))
                }
            }
        }
    }
}

/**
 * Sends NextClick.
 */
private fun emitNextEvent(onEvent: (ProfileFlowIntent) -> Unit) {
    onEvent(ProfileFlowIntent.NextClick)
}

/**
 * Province wheel handler. It turns a wheel index into a RegionChange that pairs the province with
 * its first city, or with "" when the province has no cities.
 */
private fun selectCityItem(
    isProvinceMode: Boolean,
    provinces: List<ProfileFlowCity>,
    evt: (ProfileFlowIntent) -> Unit,
    existingRegion: List<String>?,
    index: Int
) {
    // Without a picked region, index 0 is the placeholder and sends nothing; index 3, for example,
    // maps to province 2.
    if (!isProvinceMode) {
        // 未回填时第 0 项是占位「省」
        if (index > 0) {
            val province = provinces.getOrNull(index - 1)
            if (province != null) {
                evt(ProfileFlowIntent.RegionChange(province.name, province.cities.firstOrNull().orEmpty())
                )
            }
        }
    } else {
        // With a picked region there is no placeholder, so the index maps to the province
        // directly. existingRegion holds two entries in this mode, because HomeStep sets the mode
        // only then.
        val province = provinces.getOrNull(index)
        if (province != null) {
            // Choosing the province that is already stored sends nothing, so the stored city is
            // kept when the wheel settles on its current row.
            val isExistingProvince = province.name == existingRegion!![0]
            if (!isExistingProvince) {
                evt(ProfileFlowIntent.RegionChange(province.name, province.cities.firstOrNull().orEmpty())
                )
            }
        }
    }
}

/**
 * Sends RelationshipClick with the given value.
 */
private fun emitIndexSelected(onEvent: (ProfileFlowIntent) -> Unit, index: Int) {
    onEvent(ProfileFlowIntent.RelationshipClick(index))
}

/**
 * City wheel handler. It turns a wheel index into a RegionChange for the current province and the
 * chosen city.
 */
private fun selectRegionItem(
    isProvinceMode: Boolean,
    cityNames: List<String>,
    evt: (ProfileFlowIntent) -> Unit,
    provinces: List<ProfileFlowCity>,
    existingRegion: List<String>?,
    index: Int
) {
    // Before a region is picked, the city list holds only its placeholder, so index 0 is the only
    // row and nothing is sent.
    if (!isProvinceMode) {
        if (index > 0) {
            val city = cityNames.getOrNull(index)
            if (city != null) {
                evt(ProfileFlowIntent.RegionChange(provinces[0].name, city)
                )
            }
        }
    } else {
        // After a region is picked, the stored province is kept, and the intent is sent only when
        // the city differs from the stored one.
        val city = cityNames.getOrNull(index)
        if (city != null) {
            val isExistingCity = city == existingRegion!![1]
            if (!isExistingCity) {
                evt(ProfileFlowIntent.RegionChange(existingRegion[0], city)
                )
            }
        }
    }
}

/**
 * Sends RelationshipOpenChange with the given flag.
 */
private fun emitFlagChanged(evt: (ProfileFlowIntent) -> Unit, flag: Boolean) {
    evt(ProfileFlowIntent.RelationshipOpenChange(flag))
}

/**
 * Row height shared by the highlight band, the wheel rows and the divider offsets in HomeWheel.
 */
private val WheelItemHeight = 40.dp
private val WheelHorizontalPadding = 8.dp

/**
 * Region wheel with decoration. A tinted band sits behind the centre row, ProfileWheel draws on
 * top, and two lines are drawn over both.
 */
@Composable
private fun HomeWheel(
    items: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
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
        // The positional arguments pass the row height, so the wheel's centre row lines up with
        // the band and lines drawn around the box's centre.
        ProfileWheel(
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
            // The lines sit half a row above and below the vertical centre. With a box height h,
            // they fall at h/2 - 20dp and h/2 + 20dp for the 40dp row.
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

/**
 * Sends SchoolChange with the given text; the input and the suggestion taps call this.
 */
private fun sendTextInput(onIntent: (ProfileFlowIntent) -> Unit, input: String) {
    onIntent(ProfileFlowIntent.SchoolChange(input))
}

/**
 * Adds one clickable text per school suggestion to the given lazy list scope. A tap hides the
 * keyboard and then sends that suggestion as the school text.
 */
private fun schoolSuggestionItems(
    state: ProfileFlowUiState,
    controller: SoftwareKeyboardController?,
    onIntent: (ProfileFlowIntent) -> Unit,
    scope: LazyListScope,
) {
    val schoolSuggestions = state.schoolSuggestions
    // The items are added with the default key, so list identity follows position.
    scope.items(schoolSuggestions) { school ->
        BasicText(
            text = school,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    hideKeyboard(controller)
                    sendTextInput(onIntent, school)
                },
        )
    }
}

/**
 * Love aim page with three option cards, valued 1 to 3.
 */
@Composable
private fun LoveAimStep(
    loveAim: Int?,
    onIntent: (ProfileFlowIntent) -> Unit,
) {
    val step = ProfileFlowStep.LOVE_AIM
    ProfileFlowHeader(step.titleRes, step.descRes)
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
            // Selected and dimmed follow the same rule as the relationship cards: with no aim
            // chosen, all cards are plain.
            val selected = loveAim != null && loveAim == value
            val dimmed = loveAim != null && loveAim != value
            ProfileFlowOptionCard(text, selected, { onLoveAimSelected(onIntent, value) }, disabled = dimmed)
        }
    }
}

/**
 * Sends LoveAimPicked with the 1-based aim value.
 */
private fun onLoveAimSelected(onIntent: (ProfileFlowIntent) -> Unit, index: Int) {
    onIntent(ProfileFlowIntent.LoveAimPicked(index))
}

/**
 * Work page with an occupation input and an employer input, each capped at 20 chars.
 */
@Composable
private fun WorkStep(
    state: ProfileFlowUiState,
    onIntent: (ProfileFlowIntent) -> Unit,
) {
    val occupationFocus = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // After a 300ms wait, focuses the occupation field and raises the keyboard once when the page
    // is composed.
    LaunchedEffect(Unit) {
        delay(300L)
        occupationFocus.requestFocus()
        keyboardController?.show()
    }
    val step = ProfileFlowStep.WORK
    ProfileFlowHeader(step.titleRes, step.descRes)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 40.dp, end = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Clearing sends an empty OccupationChange; the field's own text then empties through its
        // resync effect.
        ProfileFlowLabeledInput(
            stringResource(string.complete_basic_occupation_prefix),
            state.occupation ?: "",
            stringResource(string.complete_basic_occupation_prefix_1),
            { onIntent(ProfileFlowIntent.OccupationChange(it)) },
            { onIntent(ProfileFlowIntent.OccupationChange("")) },
            20,
            occupationFocus,
        )
        // The employer field gets no focus requester and is focused only by a tap.
        ProfileFlowLabeledInput(
            stringResource(string.complete_basic_company_prefix),
            state.employer ?: "",
            stringResource(string.profile_flow_company_hint),
            { onIntent(ProfileFlowIntent.EmployerChange(it)) },
            { onIntent(ProfileFlowIntent.EmployerChange("")) },
            20,
        )
    }
}

/**
 * Sends PhotoClick with the given value.
 */
private fun emitAimSelect(onEvent: (ProfileFlowIntent) -> Unit, aim: Int) {
    onEvent.invoke(ProfileFlowIntent.PhotoClick(aim))
}

/**
 * Sends PhotoEditClick with the given value.
 */
private fun emitAimRemove(onEvent: (ProfileFlowIntent) -> Unit, aim: Int) {
    onEvent.invoke(ProfileFlowIntent.PhotoEditClick(aim))
}

/**
 * Sends PhotoMove with the two given values in order.
 */
private fun emitAimPairSelect(onEvent: (ProfileFlowIntent) -> Unit, primary: Int, secondary: Int) {
    onEvent.invoke(ProfileFlowIntent.PhotoMove(primary, secondary))
}

/**
 * Sends PhotoHelpClick.
 */
private fun emitCloseRequest(onEvent: (ProfileFlowIntent) -> Unit) {
    onEvent.invoke(ProfileFlowIntent.PhotoHelpClick)
}

/**
 * Column of three aim option cards, each tied to one bit of selectedAims. For example, 5 (1 + 4)
 * shows the first and third cards as selected, and a tap sends that card's bit as AimClick.
 */
@Composable
fun AimOptionColumn(selectedAims: Int, onEvent: (ProfileFlowIntent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 40.dp,
                end = 20.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each option is a bit flag within selectedAims
        listOf(
            1 to ComposeR.string.mine_home_edit_use_love,
            2 to ComposeR.string.mine_home_edit_use_friend_select,
            4 to ComposeR.string.mine_home_edit_use_work_select
        ).forEach { (aimMask, titleRes) ->
            ProfileFlowOptionCard(
                text = stringResource(titleRes),
                selected = selectedAims and aimMask != 0,
                onClick = { onEvent(ProfileFlowIntent.AimClick(aimMask)) },
                selectedIcon = ComposeR.drawable.user_use_item_select,
                unselectedIcon = ComposeR.drawable.user_use_item_un_select
            )
        }
    }
}

/**
 * Love aim card. A header row with a check icon sits above a pill that shows the chosen love aim.
 * The card body and the pill each take their own click handler.
 */
@Composable
private fun AimLoveCard(
    checked: Boolean,
    loveAim: Int?,
    selected: Boolean,
    onClick: () -> Unit,
    onAimClick: () -> Unit
) {
    // An unselected card is drawn at 70% opacity but still takes clicks.
    val alpha = if (selected) 1f else 0.7f
    val shape = RoundedCornerShape(24.5.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha)
            .clip(shape)
            .background(colorResource(R.color.mainWhite))
            .border(
                width = 0.5.dp,
                color = colorResource(R.color.color_f2f2f6),
                shape = shape
            )
            .onClick(onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    top = 14.dp,
                    end = 15.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ComposeR.string.mine_home_edit_use_love),
                color = colorResource(if (selected) R.color.text_title else R.color.text_second_subtitle),
                style = titleStyle15Bold(),
                modifier = Modifier.weight(1f)
            )
            // The check icon shows only on a selected card, and its image follows checked. An
            // unselected card shows an 18dp spacer so the title keeps the same width.
            if (selected) {
                Image(
                    painter = painterResource(
                        if (checked) {
                            ComposeR.drawable.user_use_item_select
                        } else {
                            ComposeR.drawable.user_use_item_un_select
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
            } else {
                Spacer(modifier = Modifier.size(18.dp))
            }
        }

        // The chosen love aim is shown only when the card is selected and the aim is known
        val effectiveAim = selected && loveAim != null && loveAim in 1..3
        // The pill's background, border and click handler come before its inner padding, so the
        // whole padded pill is tappable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 5.5.dp,
                    top = 9.5.dp,
                    end = 5.5.dp,
                    bottom = 5.5.dp
                )
                .clip(CircleShape)
                .background(colorResource(R.color.activityBgLight))
                .border(
                    width = 1.dp,
                    color = colorResource(R.color.color_f2f2f6),
                    shape = CircleShape
                )
                .onClick(onAimClick)
                .padding(
                    start = 15.dp,
                    top = 9.5.dp,
                    end = 15.dp,
                    bottom = 9.5.dp
                )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // getLoveAimTextRes is reached only for a loveAim in 1..3. Any other value, or an unselected
                // card, shows the placeholder prompt.
                Text(
                    text = if (effectiveAim) stringResource(getLoveAimTextRes(loveAim)) else stringResource(ComposeR.string.mine_home_edit_use_love_aim),
                    color = colorResource(if (effectiveAim) R.color.text_title else R.color.text_subsidiary),
                    style = titleStyle14().copy(fontSize = fixedSp(13.sp))
                )
                Image(
                    painter = painterResource(
                        if (effectiveAim) ComposeR.drawable.user_use_item_love_icon_select else ComposeR.drawable.user_use_item_love_icon_un_select
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(8.dp)
                )
            }
        }
    }
}
