/*
 * Shows two bottom sheets for editing a profile field: a list chooser with an optional
 * public-profile switch, and a wheel picker with privacy text. Each sheet keeps a draft value that
 * starts from the caller's value. The sheet edits only that draft, and the caller sees it only
 * when the confirm button calls onConfirm. Closing calls onClose and reports nothing. Previews
 * render both sheets inside BottomViewRootScreen, including an empty, required list.
 */
package com.zendator.galnoto.user.edit.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle13
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewDualButtons
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R as ComposeUiR

/**
 * The selection is a single option value or null. The confirm callback receives that value and the
 * switch state. The required, allowDeselect and allowEmptyConfirmation flags decide whether the
 * user can clear the choice and whether confirming with nothing chosen is allowed.
 */
@Composable
fun ProfileChoiceBottomView(
    title: String,
    options: List<ProfileChoiceOption>,
    selected: Int?,
    onClose: () -> Unit,
    onConfirm: (Int?, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    required: Boolean = false,
    showClear: Boolean = true,
    allowDeselect: Boolean = !required,
    publicProfile: Boolean? = null,
    onHelp: (() -> Unit)? = null,
    allowEmptyConfirmation: Boolean = false
) {
    // Keyed on selected, so a new value from the caller resets the draft. Values of 0 or below
    // count as no choice, so selected = 0 starts with no option highlighted.
    var selectedValue by rememberSaveable(selected) {
        mutableStateOf(selected?.takeIf { it > 0 })
    }
    // When publicProfile is null the switch is not drawn, but the draft still defaults to true, so
    // onConfirm then always receives true as its second argument.
    var isPublic by rememberSaveable(publicProfile) {
        mutableStateOf(publicProfile ?: true)
    }

    StandardBottomViewWithCloseScreen(
        onClose = onClose,
        modifier = modifier
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ProfileSheetTitle(
                title = title,
                subtitle = subtitle,
                style = titleStyle20Bold()
            )

            // The help link appears only when a handler is supplied.
            if (onHelp != null) {
                Text(
                    text = stringResource(ComposeUiR.string.profile_relationship_help),
                    modifier = Modifier.onClick(onHelp),
                    color = colorResource(R.color.main_new_purple),
                    style = titleStyle13()
                )
            }
        }

        BottomViewContentArea {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Tapping the chosen option again clears it only when allowDeselect is true.
                // Otherwise the tap sets the same value and the choice stays. While one value is
                // chosen, every other option is passed disabled = true; with nothing chosen, none
                // are.
                options.forEach { option ->
                    ProfileSheetOption(
                        text = option.label,
                        isSelected = selectedValue == option.value,
                        onClick = {
                            selectedValue = if (selectedValue == option.value && allowDeselect) {
                                null
                            } else {
                                option.value
                            }
                        },
                        secondaryInfo = option.description,
                        disabled = selectedValue != null && selectedValue != option.value
                    )
                }

                // The switch row is drawn only when the caller passes a non-null publicProfile.
                // The whole row is the tap target and flips isPublic.
                if (publicProfile != null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(49.dp)
                            .background(
                                colorResource(R.color.c_F1F0FF).copy(alpha = 0.5f),
                                CircleShape
                            )
                            .border(
                                0.5.dp,
                                colorResource(R.color.color_c4bbff).copy(alpha = 0.5f),
                                CircleShape
                            )
                            .semantics {
                                // Exposes the row to accessibility services as a switch whose
                                // on/off state follows isPublic, because the drawn boxes alone
                                // carry no semantics.
                                role = Role.Switch
                                toggleableState = ToggleableState(isPublic)
                            }
                            .onClick { isPublic = !isPublic }
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(ComposeUiR.string.profile_public_label),
                            modifier = Modifier.weight(1f),
                            color = colorResource(R.color.text_title),
                            style = titleStyle15Bold()
                        )

                        // The track is 40×24 dp with 1 dp padding, leaving 38×22 dp. The 22 dp
                        // thumb fills the height, and switching the alignment between start and
                        // end moves it 16 dp.
                        Box(
                            modifier = Modifier
                                .size(40.dp, 24.dp)
                                .background(
                                    color = colorResource(
                                        if (isPublic) R.color.main_new_purple else R.color.dialog_bg_3
                                    ),
                                    shape = CircleShape
                                )
                                .padding(1.dp),
                            contentAlignment =
                                if (isPublic) Alignment.CenterEnd else Alignment.CenterStart
                        ) {
                            // Thumb of the switch. Its position comes only from the parent's
                            // contentAlignment.
                            Box(
                                modifier = Modifier
                                    .size(22.dp)
                                    .background(
                                        colorResource(R.color.mainWhiteAlways),
                                        CircleShape
                                    )
                            )
                        }
                    }
                }
            }
        }

        // In required mode there is no clear button. Confirm is enabled when something is chosen
        // or allowEmptyConfirmation is set. Alpha drops to 0.4 only when empty confirmation is
        // allowed and nothing is chosen, so that button stays enabled but looks dimmed.
        if (required) {
            BottomViewPrimaryButton(
                text = stringResource(ComposeUiR.string.enter_text),
                onClick = { onConfirm(selectedValue, isPublic) },
                modifier = Modifier.alpha(
                    if (allowEmptyConfirmation && selectedValue == null) 0.4f else 1f
                ),
                enabled = selectedValue != null || allowEmptyConfirmation
            )
        } else {
            // The secondary text is null unless showClear is true and a value is chosen. Clearing
            // only resets the draft to null; the caller learns of it only if the user then
            // confirms.
            BottomViewDualButtons(
                primaryText = stringResource(ComposeUiR.string.enter_text),
                secondaryText = if (showClear && selectedValue != null) {
                    stringResource(ComposeUiR.string.match_preference_delete_setting)
                } else {
                    null
                },
                onPrimaryClick = { onConfirm(selectedValue, isPublic) },
                onSecondaryClick = { selectedValue = null }
            )
        }
    }
}

/**
 * Wheel variant: the draft int starts from selected, follows the wheel's onSelected, and reaches
 * onConfirm unchanged. Unlike the list sheet, it has no clear or deselect path and never reports
 * null.
 */
@Composable
fun ProfileWheelBottomView(
    title: String,
    options: List<String>,
    selected: Int,
    onClose: () -> Unit,
    onConfirm: (Int) -> Unit,
    onPrivacy: () -> Unit
) {
    // Keyed on selected, so the wheel returns to the caller's value whenever that parameter
    // changes.
    var selectedValue by rememberSaveable(selected) { mutableIntStateOf(selected) }
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        ProfileSheetTitle(title = title)
        BottomViewContentArea(scrollable = false) {
            ProfileWheel(
                options = options,
                selected = selectedValue,
                onSelected = { selectedValue = it },
                modifier = Modifier.fillMaxWidth()
            )
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The privacy text sits above the confirm button and forwards taps to onPrivacy.
            ProfilePrivacyText(onPrivacy = onPrivacy)
            BottomViewPrimaryButton(
                text = stringResource(ComposeUiR.string.enter_text),
                onClick = { onConfirm(selectedValue) }
            )
        }
    }
}

/**
 * Renders the same 375×812 dp preview twice, once in light mode and once with UI_MODE_NIGHT_YES,
 * to check colours in both themes.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Preview(
    showBackground = true,
    widthDp = 375,
    heightDp = 812,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    name = "深色"
)
@Composable
private fun ProfileChoicePreview() {
    BottomViewRootScreen(Modifier) {
        // selected = 1 highlights the first option and marks the other six disabled. publicProfile
        // = true shows the switch in its on position.
        ProfileChoiceBottomView(
            title = "选择身高",
            options = listOf(
                ProfileChoiceOption(1, "155 cm 以下"),
                ProfileChoiceOption(2, "155 - 160 cm"),
                ProfileChoiceOption(3, "160 - 165 cm"),
                ProfileChoiceOption(4, "165 - 170 cm"),
                ProfileChoiceOption(5, "170 - 175 cm"),
                ProfileChoiceOption(6, "175 - 180 cm"),
                ProfileChoiceOption(7, "180 cm 以上")
            ),
            selected = 1,
            publicProfile = true,
            onClose = {},
            onConfirm = { _, _ -> }
        )
    }
}

@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun ProfileWheelPreview() {
    BottomViewRootScreen(Modifier) {
        // selected = 2 is passed straight to the wheel as its starting value.
        ProfileWheelBottomView(
            title = "年龄",
            options = listOf("23", "24", "25", "26", "27", "28"),
            selected = 2,
            onClose = {},
            onConfirm = {},
            onPrivacy = {}
        )
    }
}

@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun LoveChoiceEmptyPreview() {
    BottomViewRootScreen(Modifier) {
        // No options, with required and allowEmptyConfirmation both set. Only the single confirm
        // button shows, enabled but at 0.4 alpha, and it would report (null, true).
        ProfileChoiceBottomView(
            title = "Love Lifestyle",
            options = emptyList(),
            selected = null,
            onClose = {},
            required = true,
            allowEmptyConfirmation = true,
            onConfirm = { _, _ -> }
        )
    }
}
