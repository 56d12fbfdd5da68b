package com.zendator.galnoto.profileflow.ui

import com.zendator.core.theme.titleStyle13
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.zendator.core.ui.R
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.profileflow.model.ProfileFlowBirthdayField
import com.zendator.galnoto.profileflow.model.ProfileFlowStep
import app.photos.state.ProfileFlowIntent
import kotlinx.coroutines.delay
import app.view3.takeGraphemes

private val ButtonSize = 40.dp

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
  // remember keeps the same requesters across recompositions, so the effects and keyboard actions
  // reach the same fields.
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

  // The effect reruns on every change to year, but focus moves only at exactly four chars.
  // Deleting back below four never pulls focus back.
  LaunchedEffect(year) {
    if (year.length == 4) {
      monthFocus.requestFocus()
    }
  }

  LaunchedEffect(month) {
    // toIntOrNull gives null for an empty month, so focus stays. A lone "0" or "1" also waits,
    // since "1" may still become "10" to "12".
    val monthValue = month.toIntOrNull()
    // A month starting with 2..9 cannot take a second digit, so move on right away.
    if (monthValue != null && (month.length == 2 || monthValue > 1)) {
      dayFocus.requestFocus()
    }
  }

  val step = ProfileFlowStep.BIRTHDAY
  ProfileFlowHeader(step.titleRes, step.descRes)

  // One color for all three fields, so an error turns the whole date red.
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
      ProfileBirthdayField(
          year,
          "1990",
          73.dp,
          4,
          textColor,
          yearFocus,
          KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
          KeyboardActions(onNext = { monthFocus.requestFocus() }),
          { onIntent(ProfileFlowIntent.UpdateBirthday(ProfileFlowBirthdayField.YEAR, it)) }
      )
      ProfileBirthdayUnit("年")

      ProfileBirthdayField(
          month,
          "01",
          60.dp,
          2,
          textColor,
          monthFocus,
          KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
          KeyboardActions(onNext = { dayFocus.requestFocus() }),
          { onIntent(ProfileFlowIntent.UpdateBirthday(ProfileFlowBirthdayField.MONTH, it)) }
      )
      ProfileBirthdayUnit("月")

      ProfileBirthdayField(
          day,
          "01",
          60.dp,
          2,
          textColor,
          dayFocus,
          KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
          KeyboardActions(onDone = { keyboardController?.hide() }),
          { onIntent(ProfileFlowIntent.UpdateBirthday(ProfileFlowBirthdayField.DAY, it)) }
      )
      ProfileBirthdayUnit("日")
    }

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

private fun hideKeyboard(keyboardController: SoftwareKeyboardController?) {
  keyboardController?.hide()
}

/**
 * Keeps at most maxLength chars, writes the result into the field state, then reports it.
 */
private fun limitInputTextField(
    maxLength: Int,
    onValueChange: (String) -> Unit,
    textFieldValue: MutableState<TextFieldValue>,
    input: TextFieldValue
) {
  // The cut comes from takeGraphemes, but TextRange counts UTF-16 chars, so limited.length puts
  // the cursor after the last kept char. With maxLength 4, "19901" becomes "1990" with the cursor
  // at 4.
  val limited = input.text.takeGraphemes(maxLength)
  // When the text was cut, put the cursor at its end.
  textFieldValue.value = if (limited != input.text) {
    TextFieldValue(limited, TextRange(limited.length))
  } else {
    input
  }
  // The caller always gets the limited text, even when the field state keeps the original input.
  onValueChange(limited)
}
