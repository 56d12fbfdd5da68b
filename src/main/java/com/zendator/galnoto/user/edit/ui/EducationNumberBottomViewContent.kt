/*
 * Renders a two-option picker bound to a shared MutableIntState, followed by a centered hint line.
 * Each option reads the state to decide whether it shows as selected and writes its own index into
 * the state when tapped, so whoever owns the state sees the choice and this content recomposes.
 * Only 0 and 1 are written here; any other value leaves both options unselected.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendator.core.theme.titleStyle12
import com.zendator.galnoto.composeui.R

/**
 * The state is owned by the caller; this class only reads and writes its intValue.
 */
internal class EducationNumberBottomViewContent(private val state: MutableIntState) :
    @Composable
    @kotlin.jvm.JvmSuppressWildcards
    ((Composer?, Int) -> Unit) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer?, `$changed`: Int) {
        // The body runs unless the low two bits of $changed equal 2 and the composer allows
        // skipping: $changed 6 gives 6 and 3 = 2, so skipping is checked, while 1 gives 1 and the
        // body always runs. The !! is reached only in that case, which is why composer is known
        // non-null in the else branch.
        if (`$changed` and 3 != 2 || !composer!!.skipping) {
            // Start and end are both guarded by isTraceInProgress, so an event is recorded only
            // while a trace is running; the label string just names it.
            if (isTraceInProgress()) {
                traceEventStart(
                    507515734,
                    `$changed`,
                    -1,
                    "com.zendator.galnoto.user.edit.ui.ProfileEducationNumberBottomView.<anonymous>.<anonymous> (ProfileAgreementBottomViews.kt:135)"
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // First option maps to index 0: it shows as selected while the state holds 0, and
                // its click sets 0.
                ProfileEducationNumberOption(
                    stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_1_title),
                    stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_1_desc),
                    state.intValue == 0,
                    { state.intValue = 0 },
                )
                ProfileEducationNumberOption(
                    stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_2_title),
                    stringResource(R.string.verify_education_type_prc_authoritative_number_bottom_view_type_2_desc),
                    state.intValue == 1,
                    { state.intValue = 1 },
                )
                // The hint spans the full width so that centered alignment applies across the
                // sheet; the base 12 style is copied with its letter spacing and line height
                // overridden.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.profile_verify_number_hint),
                    style = titleStyle12().copy(
                        letterSpacing = 0.12.sp,
                        lineHeight = 20.sp,
                    ),
                    color = colorResource(com.zendator.core.ui.R.color.text_second_subtitle),
                    textAlign = TextAlign.Center,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses this group's previous output when neither the inputs nor a forced
            // recomposition require rebuilding it.
            composer.skipToGroupEnd()
        }
    }
}
