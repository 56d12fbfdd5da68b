/*
 * Builds three bottom sheets for profile verification: one for picking between two education
 * number options with an agreement checkbox, one for confirming the agreement and privacy terms,
 * and one for confirming a given school. Each sheet sits inside StandardBottomViewWithCloseScreen
 * and stacks a ProfileSheetTitle call, a BottomViewContentArea body and a BottomViewPrimaryButton.
 * User actions leave only through the callback parameters. Only the education number sheet keeps
 * state: a selected option index and an agreement flag, both held with rememberSaveable and handed
 * to onConfirm together when its start button is pressed.
 */
package com.zendator.galnoto.user.edit.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.theme.titleStyle15Bold
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.core.widget.sheet.BottomViewContentArea
import com.zendator.core.widget.sheet.BottomViewPrimaryButton
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R

/**
 * The start button does not check the agreement tick itself. It passes the option index and the
 * agreement flag to onConfirm, so the caller decides what happens when the terms were not ticked.
 * onHelp fires from the help row and onAgreement from the agreement link.
 */
@Composable
fun ProfileEducationNumberBottomView(
    onClose: () -> Unit,
    onConfirm: (Int, Boolean) -> Unit,
    onHelp: () -> Unit,
    onAgreement: () -> Unit,
) {
    // Index of the chosen option, 0 or 1, written by ProfileEducationNumberBottomViewContent. It
    // starts at 0, so the first option is preselected, and rememberSaveable keeps it across
    // activity recreation such as rotation.
    val selectedVersion = rememberSaveable { mutableIntStateOf(0) }
    // Starts unticked, so pressing start straight away reports onConfirm(0, false).
    val agreedToTerms = rememberSaveable { mutableStateOf(false) }

    StandardBottomViewWithCloseScreen(onClose = onClose) {
        ProfileSheetTitle(
            title = stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_title),
            style = titleStyle20Bold().copy(letterSpacing = 0.2.sp),
        )

        BottomViewContentArea {
            // The state holder itself is passed rather than its value, so the option rows can
            // write the selection back into it.
            ProfileEducationNumberBottomViewContent(selectedVersion = selectedVersion)
        }

        Column(verticalArrangement = Arrangement.spacedBy(25.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                BottomViewPrimaryButton(
                    text = stringResource(R.string.profile_verify_start),
                    onClick = { onConfirm(selectedVersion.intValue, agreedToTerms.value) }
                )

                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(
                            if (agreedToTerms.value) {
                                R.drawable.ic_profile_option_selected
                            } else {
                                R.drawable.ic_profile_agreement_unchecked
                            }
                        ),
                        contentDescription = stringResource(R.string.profile_verify_read_agree),
                        modifier = Modifier
                            .size(12.dp)
                            .semantics {
                                role = Role.Checkbox
                                toggleableState = ToggleableState(agreedToTerms.value)
                            }
                            .onClick { agreedToTerms.value = !agreedToTerms.value }
                    )
                    // The plain text and the agreement link are separate Texts, so only the link
                    // reacts to taps, calling onAgreement.
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Text(
                            text = stringResource(R.string.profile_verify_read_agree),
                            color = colorResource(CoreR.color.text_second_subtitle),
                            style = titleStyle12().copy(letterSpacing = 0.12.sp, lineHeight = 20.sp)
                        )
                        Text(
                            text = stringResource(R.string.profile_verify_agreement),
                            color = colorResource(CoreR.color.main_new_purple),
                            style = titleStyle12().copy(letterSpacing = 0.12.sp, lineHeight = 20.sp),
                            modifier = Modifier.onClick(onAgreement)
                        )
                    }
                }
            }
            // The whole row, icon included, is one tap target for onHelp, at least 23 dp tall.
            Row(
                modifier = Modifier
                    .heightIn(min = 23.dp)
                    .onClick(onHelp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No content description, because the text next to it carries the meaning.
                Image(
                    painter = painterResource(R.drawable.ic_profile_support),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
                Text(
                    text = stringResource(R.string.verify_education_type_prc_authoritative_login_bottom_view_help),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle14Bold()
                )
            }
        }
    }
}

/**
 * Two previews at phone size: the default light mode and a second one with UI_MODE_NIGHT_YES for
 * the dark theme.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Preview(name = "深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, widthDp = 375, heightDp = 812)
@Composable
private fun EducationNumberPreview() {
    BottomViewRootScreen(Modifier) {
        ProfileEducationNumberBottomView(onClose = {}, onConfirm = { _, _ -> }, onHelp = {}, onAgreement = {})
    }
}

/** The two education number options, bound to [selectedVersion] (0 or 1), over the number hint. */
@Composable
private fun ProfileEducationNumberBottomViewContent(selectedVersion: MutableIntState) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Each row's selected flag comes from comparing the shared index, so exactly one row shows
        // as selected. Tapping a row writes its index, and tapping the row that is already
        // selected writes the same value and changes nothing.
        ProfileEducationNumberOption(
            stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_1_title),
            stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_1_desc),
            selectedVersion.intValue == 0,
        ) { selectedVersion.intValue = 0 }
        ProfileEducationNumberOption(
            stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_2_title),
            stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_2_desc),
            selectedVersion.intValue == 1,
        ) { selectedVersion.intValue = 1 }
        // The hint spans the full width so that centered alignment applies across the sheet rather
        // than within the text's own width.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.profile_verify_number_hint),
            style = titleStyle12().copy(letterSpacing = 0.12.sp, lineHeight = 20.sp),
            color = colorResource(CoreR.color.text_second_subtitle),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * One selectable option row. The selected flag switches the background colour, the border width (2
 * dp against 0.5 dp), the border colour and the trailing icon; the row holds no state and reports
 * taps only through onClick.
 */
@Composable
internal fun ProfileEducationNumberOption(
    title: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // One shape is shared by background and border so their rounded corners line up.
    val shape = RoundedCornerShape(12.dp)

    // The click modifier comes before heightIn and padding, so the tappable area covers the padded
    // 76 dp minimum height and not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(if (selected) CoreR.color.c_F1F0FF else CoreR.color.dialog_bg_2), shape)
            .border(
                width = if (selected) 2.dp else 0.5.dp,
                color = colorResource(if (selected) CoreR.color.main_new_purple else CoreR.color.dialog_bg_3),
                shape = shape
            )
            .semantics {
                // Marked as a radio button with a selected state, so screen readers announce which
                // option is chosen even though the icon below has no description.
                role = Role.RadioButton
                this.selected = selected
            }
            .onClick(onClick)
            .heightIn(min = 76.dp)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all leftover width, which pushes the indicator icon to
        // the trailing edge; long descriptions wrap instead of overlapping it.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                style = titleStyle15Bold()
            )
            Text(
                text = description,
                color = colorResource(CoreR.color.text_second_subtitle),
                style = titleStyle11().copy(letterSpacing = 0.11.sp),
            )
        }
        // Decorative only; the selection is already conveyed by the row's semantics.
        Image(
            painter = painterResource(
                if (selected) {
                    R.drawable.ic_profile_option_selected
                } else {
                    R.drawable.ic_profile_option_unselected
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}

/**
 * A stateless sheet: a title, one sentence holding the agreement and privacy links, and a single
 * button that calls onConfirm. onClose goes to the sheet's close control.
 */
@Composable
fun ProfilePrivacyConfirmationBottomView(
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    onAgreement: () -> Unit,
    onPrivacy: () -> Unit,
) {
    StandardBottomViewWithCloseScreen(onClose = onClose) {
        ProfileSheetTitle(title = stringResource(R.string.privacy_confirm_dialog_title))

        // The two link callbacks are forwarded unchanged, so taps in the sentence go straight to
        // the caller.
        BottomViewContentArea { ProfilePrivacyConfirmationBottomViewContent(onAgreement = onAgreement, onPrivacy = onPrivacy) }

        BottomViewPrimaryButton(
            text = stringResource(R.string.certify_gesture_ready),
            onClick = onConfirm
        )
    }
}

@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Composable
private fun PrivacyPreview() {
    // A single light-mode preview; this sheet has no dark variant.
    BottomViewRootScreen(Modifier) { ProfilePrivacyConfirmationBottomView(onClose = {}, onConfirm = {}, onAgreement = {}, onPrivacy = {}) }
}

/** One sentence, wrapping between its pieces: the app's agreement and its privacy terms, each opening its own page. */
@Composable
private fun ProfilePrivacyConfirmationBottomViewContent(onAgreement: () -> Unit, onPrivacy: () -> Unit) {
    // FlowRow moves a piece to the next line when it no longer fits, so the sentence breaks
    // between pieces. Lines are centered and spaced 8 dp apart.
    FlowRow(horizontalArrangement = Arrangement.Center, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The app name comes first as plain text, followed by the agreement link.
        Text(stringResource(R.string.app_name), color = colorResource(CoreR.color.text_subtitle), style = titleStyle12())
        Text(
            stringResource(R.string.login_video_agreement),
            modifier = Modifier.onClick(onAgreement),
            color = colorResource(CoreR.color.main_new_purple),
            style = titleStyle12(),
        )
        // Plain connecting text placed between the two purple links.
        Text(stringResource(R.string.login_agreement_and_string), color = colorResource(CoreR.color.text_subtitle), style = titleStyle12())
        Text(
            stringResource(R.string.login_video_secret),
            modifier = Modifier.onClick(onPrivacy),
            color = colorResource(CoreR.color.main_new_purple),
            style = titleStyle12(),
        )
    }
}

/**
 * Shows the given school with an agree button that calls onConfirm and a lower row that calls
 * onOther. Unlike the other two sheets it passes no onClose, so the wrapper's default for that
 * parameter applies.
 */
@Composable
fun ProfileSchoolConfirmationBottomView(
    school: String,
    onConfirm: () -> Unit,
    onOther: () -> Unit,
) {
    StandardBottomViewWithCloseScreen {
        ProfileSheetTitle(title = stringResource(R.string.profile_verify_school_title), style = titleStyle20Bold())

        BottomViewContentArea {
            ProfileSchoolConfirmationBottomViewContent(school = school)
        }

        Column(verticalArrangement = Arrangement.spacedBy(25.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            BottomViewPrimaryButton(
                text = stringResource(R.string.agree_text),
                onClick = onConfirm
            )

            // The text and trailing arrow form one tappable row for onOther, with a 23 dp minimum
            // height.
            Row(
                modifier = Modifier
                    .heightIn(min = 23.dp)
                    .onClick(onOther),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.profile_verify_school_other),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle14Bold()
                )

                Image(
                    painter = painterResource(R.drawable.ic_profile_school_arrow),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp)
                )
            }
        }
    }
}

@Preview(showBackground = true, widthDp = 375, heightDp = 812)
@Preview(name = "深色", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, widthDp = 375, heightDp = 812)
@Composable
private fun SchoolPreview() {
    BottomViewRootScreen(Modifier) { ProfileSchoolConfirmationBottomView(school = "xxx", onConfirm = {}, onOther = {}) }
}

/** The school to confirm, on one line in a pill. */
@Composable
private fun ProfileSchoolConfirmationBottomViewContent(school: String) {
    // A 25 dp corner radius gives the box a pill outline at its 49 dp minimum height.
    val shape = RoundedCornerShape(25.dp)
    // widthIn(max = 306.dp) comes before fillMaxWidth, so the pill fills the available width but
    // stops at 306 dp; on a 375 dp wide screen it is capped at 306 dp.
    Box(
        modifier = Modifier
            .widthIn(max = 306.dp)
            .fillMaxWidth()
            .background(colorResource(CoreR.color.dialog_bg_2), shape)
            .border(0.5.dp, colorResource(CoreR.color.dialog_bg_3), shape)
            .heightIn(min = 49.dp)
            .padding(horizontal = 20.dp, vertical = 13.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Limited to one centered line, with an ellipsis at the end when a school name is too long
        // for the pill.
        Text(school, style = titleStyle15Bold(), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }
}
