/*
 * Emits the four text pieces of the privacy confirmation sentence into the FlowRowScope supplied
 * by PrivacyConfirmationBottomViewContent: the app name, a tappable agreement link, a joining
 * string, and a tappable privacy link. The two links use the purple color and forward taps to the
 * callbacks given at construction, while the plain pieces use the subtitle color. The order of the
 * Text calls is the reading order, because the row places children in the order they are emitted.
 */
package com.zendator.galnoto.user.edit.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.zendator.core.ext.onClick
import com.zendator.core.theme.titleStyle12
import com.zendator.galnoto.composeui.R

internal class PrivacyConfirmationRowContent(private val onAgreement: () -> Unit, private val onPrivacy: () -> Unit) :
    @Composable
    @kotlin.jvm.JvmSuppressWildcards
    ((@kotlin.jvm.JvmSuppressWildcards FlowRowScope, @kotlin.jvm.JvmSuppressWildcards Composer?, @kotlin.jvm.JvmSuppressWildcards Int) -> Unit) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(FlowRow: FlowRowScope, composer: Composer?, `$changed`: Int) {
        // With the scope as an extra parameter the mask is 0x11, covering bits 0 and 4; the body
        // is skipped only when those bits give 16 and the composer is skipping, so $changed 0x10
        // can skip while 0x11 or 0 always rebuilds.
        if (`$changed` and 0x11 != 16 || !composer!!.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1750954789,
                    `$changed`,
                    -1,
                    "com.zendator.galnoto.user.edit.ui.ProfilePrivacyConfirmationBottomView.<anonymous>.<anonymous>.<anonymous> (ProfileAgreementBottomViews.kt:46)"
                )
            }
            // Plain lead-in text; it takes no click handler.
            Text(
                text = stringResource(R.string.app_name),
                color = colorResource(com.zendator.core.ui.R.color.text_subtitle),
                style = titleStyle12(),
            )
            // Tapping this piece calls onAgreement through the onClick modifier extension.
            Text(
                text = stringResource(R.string.login_video_agreement),
                modifier = Modifier.onClick(onAgreement),
                color = colorResource(com.zendator.core.ui.R.color.main_new_purple),
                style = titleStyle12(),
            )
            Text(
                text = stringResource(R.string.login_agreement_and_string),
                color = colorResource(com.zendator.core.ui.R.color.text_subtitle),
                style = titleStyle12(),
            )
            // Tapping calls onPrivacy. The two links differ only in their string and callback, so
            // keep each callback paired with its own text.
            Text(
                text = stringResource(R.string.login_video_secret),
                modifier = Modifier.onClick(onPrivacy),
                color = colorResource(com.zendator.core.ui.R.color.main_new_purple),
                style = titleStyle12(),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
