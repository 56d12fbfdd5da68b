/*
 * Ready-made composable lambdas, grouped into one nested object per screen, each render a single
 * screen or text block with fixed inputs and empty callbacks. All but one take the caller's
 * Modifier and pass it straight to the screen. The exception lays out the unregister confirmation
 * text itself from string and colour resources. The lambdas share no state and have no call order;
 * each runs only when invoked inside a composition.
 */
package com.zendator.galnoto.user.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.importantViewBodyStyle
import com.zendator.core.theme.titleStyle20Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.screen.window.importantWindowAnnotatedString

/**
 * Each lambda is a val on an object, so every caller shares one instance. Nothing inside it runs
 * until it is invoked during composition.
 */
object ComposableSingletons {
    object CertifyUploadCompleteScreenKt {
        /**
         * Both privacy callbacks are empty, so tapping agree or disagree has no effect; only the
         * layout modifier comes from the caller.
         */
        internal val lambda1: @Composable (Modifier) -> Unit = { modifier ->
            CertifyUploadCompleteScreen(
                onPrivacyPageAgree = {},
                onPrivacyPageNoAgree = {},
                modifier = modifier
            )
        }
    }

    object CompleteFinalCertifyGuideScreenKt {
        internal val lambda1: @Composable (Modifier) -> Unit = { modifier ->
            CompleteFinalCertifyGuideScreen(
                onConfirm = {},
                onClose = {},
                modifier = modifier
            )
        }
    }

    object NeedSelfCertifyScreenKt {
        /**
         * lambda1 and lambda2 differ only in hasCertified, giving the false and the true variant
         * of the same screen.
         */
        internal val lambda1: @Composable (Modifier) -> Unit = { modifier ->
            NeedSelfCertifyScreen(
                hasCertified = false,
                onPrivacyPageAgree = {},
                onPrivacyPageNoAgree = {},
                modifier = modifier
            )
        }

        internal val lambda2: @Composable (Modifier) -> Unit = { modifier ->
            NeedSelfCertifyScreen(
                hasCertified = true,
                onPrivacyPageAgree = {},
                onPrivacyPageNoAgree = {},
                modifier = modifier
            )
        }
    }

    object UnregisterConfirmScreenKt {
        /**
         * Unlike the other lambdas this takes no modifier. The column fills the width and scrolls
         * vertically, so longer text stays reachable on short screens.
         */
        internal val lambda1: @Composable () -> Unit = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is centred across the full width, while the lines below keep the
                // column's start alignment.
                Text(
                    text = stringResource(id = R.string.unregister_confirm_title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = titleStyle20Bold()
                )
                // The subtitle is an annotated string highlighted with a core colour resource. The
                // gaps above the following lines shrink from 10 dp here to 12 dp and then 5 dp.
                Text(
                    text = importantWindowAnnotatedString(
                        id = R.string.unregister_confirm_subtitle,
                        highlightColor = colorResource(id = CoreR.color.color_ea593a)
                    ),
                    modifier = Modifier.padding(top = 10.dp),
                    style = importantViewBodyStyle()
                )
                Text(
                    text = stringResource(id = R.string.unregister_confirm_subtitle2),
                    modifier = Modifier.padding(top = 12.dp),
                    style = importantViewBodyStyle()
                )
                // The three content strings appear in list order, each with 5 dp top padding;
                // another line needs only another id in this list.
                for (contentResId in listOf(
                    R.string.unregister_confirm_content1,
                    R.string.unregister_confirm_content2,
                    R.string.unregister_confirm_content3
                )) {
                    Text(
                        text = stringResource(id = contentResId),
                        modifier = Modifier.padding(top = 5.dp),
                        style = importantViewBodyStyle()
                    )
                }
            }
        }

        /**
         * The arguments bind by position to UnregisterConfirmScreen's parameters: two empty
         * callbacks, then the caller's modifier.
         */
        internal val lambda2: @Composable (Modifier) -> Unit = {
            UnregisterConfirmScreen({}, {}, it)
        }
    }

    object UserMbtiGuideScreenKt {
        /**
         * The screen gets a fixed name string and empty callbacks, so answering or declining does
         * nothing.
         */
        internal val lambda1: @Composable (Modifier) -> Unit = { modifier ->
            UserMbtiGuideScreen(
                someOneName = "她",
                onAnsweredQuestions = {},
                onPrivacyPageNoAgree = {},
                modifier = modifier
            )
        }
    }

    object VerifyNameWrongGenderScreenKt {
        /**
         * Both privacy callbacks are empty; only the caller's modifier changes the result.
         */
        internal val lambda1: @Composable (Modifier) -> Unit = { modifier ->
            VerifyNameWrongGenderScreen(
                onPrivacyPageAgree = {},
                onPrivacyPageNoAgree = {},
                modifier = modifier
            )
        }
    }
}
