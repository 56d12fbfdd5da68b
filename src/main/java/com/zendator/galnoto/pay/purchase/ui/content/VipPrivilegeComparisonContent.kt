/*
 * Builds the help sheet's comparison table inside a closable bottom sheet: a bold title, a header
 * row naming the two tiers, then one row per privilege from the catalog. Every row, the header
 * included, goes through ComparisonRow. The name column takes the spare width and each tier column
 * has a fixed 64 dp, so the marks stay lined up under their headers. The composable keeps no
 * state: what it shows depends only on showBlackGoldCustomization and what the catalog returns for
 * it.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendator.core.theme.titleStyle14
import com.zendator.core.theme.titleStyle18Bold
import com.zendator.core.widget.sheet.StandardBottomViewWithCloseScreen
import com.zendator.galnoto.composeui.R as ComposeR
import com.zendator.galnoto.pay.purchase.model.VipPrivilegeCatalog

/**
 * The help overlay: every privilege in comparison order, marked for the VIP and the black tier. A
 * black-exclusive privilege has no VIP mark; Sticker is left out without black-gold customization.
 */
@Composable
fun VipPrivilegeComparisonContent(
    showBlackGoldCustomization: Boolean,
    modifier: Modifier,
    onClose: () -> Unit,
) {
    // onClose goes straight to the sheet's close control, and this composable adds no other way to
    // dismiss it.
    StandardBottomViewWithCloseScreen(modifier = modifier, onClose = onClose) {
        Text(
            text = stringResource(ComposeR.string.vip_purchase_help_title),
            style = titleStyle18Bold(),
        )
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
            // The header row has an empty name, so its two labels sit over the mark columns and
            // the name column stays blank.
            ComparisonRow(
                name = "",
                vip = stringResource(ComposeR.string.vip_purchase_compare_vip),
                black = stringResource(ComposeR.string.vip_purchase_compare_black),
            )
            // The catalog decides which privileges are listed and in what order. Each name comes
            // from the string resource in the second element of what privilegeResources returns
            // for the privilege with true. The black column gets a check mark on every listed row.
            VipPrivilegeCatalog.comparisonPrivileges(showBlackGoldCustomization).forEach { privilege ->
                ComparisonRow(
                    name = stringResource(privilegeResources(privilege, true).second),
                    vip = if (privilege.isBlackExclusive) "-" else "\u2713",
                    black = "\u2713",
                )
            }
        }
    }
}

@Composable
private fun ComparisonRow(name: String, vip: String, black: String) {
    // The same row layout serves the header and every privilege, which keeps the columns aligned.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name whatever width the two 64 dp columns leave, so a long name
        // wraps instead of pushing the marks out of line.
        Text(text = name, modifier = Modifier.weight(1f), style = titleStyle14())
        Text(text = vip, modifier = Modifier.width(64.dp), textAlign = TextAlign.Center, style = titleStyle14())
        Text(text = black, modifier = Modifier.width(64.dp), textAlign = TextAlign.Center, style = titleStyle14())
    }
}
