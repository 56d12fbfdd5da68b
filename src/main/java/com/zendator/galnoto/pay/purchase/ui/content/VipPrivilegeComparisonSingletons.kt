package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable lambdas of the VIP privilege comparison content, each held as a single instance.
 */
internal object VipPrivilegeComparisonSingletons {

    /**
     * As vals of an object, each access returns the same lambda instance.
     */
    val helpTitleLambda: @Composable () -> Unit = {
        HelpTitleLambda.renderHelpTitle()
    }

    val disabledPreviewLambda: @Composable (Modifier) -> Unit = { modifier ->
        DisabledPrivilegePreviewLambda.renderPreview(modifier)
    }

    /**
     * Differs from the one above only in enableMask.
     */
    val enabledPreviewLambda: @Composable (Modifier) -> Unit = { modifier ->
        EnabledPrivilegePreviewLambda.renderPreview(modifier)
    }

}
