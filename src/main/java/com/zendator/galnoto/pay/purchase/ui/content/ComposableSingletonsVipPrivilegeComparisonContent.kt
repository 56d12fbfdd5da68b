/*
 * Provides three composable lambdas. The first is a help title Text built from string and color
 * resources. The other two take a Modifier and render the privilege comparison content, once for a
 * non-VIP user and once for a VIP user, each with a close handler that does nothing.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.galnoto.composeui.R

@Suppress("unused")
internal val vipPrivilegeLambda1 = @Composable {
    // The style is titleStyle18Bold with withLegacyTextMetrics applied. The color is the
    // text_black_vip resource from the core UI module.
    Text(
        text = stringResource(R.string.vip_purchase_help_title),
        style = titleStyle18Bold().withLegacyTextMetrics(),
        color = colorResource(com.zendator.core.ui.R.color.text_black_vip),
    )
}

@Suppress("unused")
internal val vipPrivilegeLambda2 = @Composable { modifier: Modifier ->
    VipPrivilegeComparisonContent(
        isVip = false,
        modifier = modifier,
        onClose = {}
    )
}

@Suppress("unused")
internal val vipPrivilegeLambda3 = @Composable { modifier: Modifier ->
    VipPrivilegeComparisonContent(
        isVip = true,
        modifier = modifier,
        onClose = {}
    )
}
