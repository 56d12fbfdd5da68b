/*
 * Lays out the privacy confirmation line as a centered, wrapping row whose pieces come from
 * PrivacyConfirmationRowContent, which receives both click callbacks unchanged. It uses the same
 * skip check on $changed as the other contents to decide whether to rebuild the row or reuse its
 * last output.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp

internal class PrivacyConfirmationBottomViewContent(private val onAgreement: () -> Unit, private val onPrivacy: () -> Unit) :
    @Composable
    @kotlin.jvm.JvmSuppressWildcards
    ((Composer?, Int) -> Unit) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(composer: Composer?, `$changed`: Int) {
        // Same rule as elsewhere: the body runs unless ($changed and 3) equals 2 and the composer
        // is skipping.
        if (`$changed` and 3 != 2 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1724963488,
                    `$changed`,
                    -1,
                    "com.zendator.galnoto.user.edit.ui.ProfilePrivacyConfirmationBottomView.<anonymous>.<anonymous> (ProfileAgreementBottomViews.kt:42)"
                )
            }
            // Children keep their emission order and wrap onto a new line when the width runs out;
            // each line is centered and wrapped lines sit 8dp apart. The content is keyed with the
            // same number that PrivacyConfirmationRowContent passes to traceEventStart, and a new
            // PrivacyConfirmationRowContent carrying the current onAgreement and onPrivacy is
            // built on each run.
            FlowRow(
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                // The remembered lambda is a Function3 at runtime, so it serves as the row content directly
                content = rememberComposableLambda(
                    -1750954789,
                    true,
                    PrivacyConfirmationRowContent(onAgreement, onPrivacy)
                ) as @Composable FlowRowScope.() -> Unit,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
