/*
 * Turns the flags it is given into a fixed list of privilege rows and draws them in one rounded
 * card, colored by isBlack. Nothing is remembered, so every recomposition rebuilds the rows from
 * the parameters. Taps are reported by row title, and the optional last row calls
 * switchToBlackTab.
 */
package com.zendator.galnoto.screen.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The privileges of the VIP (or, with isBlack, of the black VIP), one row each; a tap on a row
 * hands its title (VipPrivilegeConst) to onPrivilegeClick. The friends' active status row says
 * whether it is on (blockLookAction: the look action that the page holds). On the VIP page a last
 * row leads to the black VIP's tab when switchToBlackTab is given.
 */
@Composable
fun VipPrivilegeContainer(
    isBlack: Boolean,
    outsideIsInPrivilege: Boolean,
    blockLookAction: Boolean,
    switchToBlackTab: (() -> Unit)?,
    onPrivilegeClick: (String) -> Unit,
) {
    // listOfNotNull drops the last entry when isBlack is false, so the VIP card has five rows and
    // the black card six, with the black-gold customization row last. Every row takes the same
    // outsideIsInPrivilege value, and only the friends' status row carries a desc, one text chosen
    // by blockLookAction.
    val items = listOfNotNull(
        ItemData(outsideIsInPrivilege, VipPrivilegeConst.ANY_MODIFY_LOCATION, emptyList(), true),
        ItemData(outsideIsInPrivilege, VipPrivilegeConst.FILTER_PRIVILEGE, emptyList(), true),
        ItemData(outsideIsInPrivilege, VipPrivilegeConst.CUSTOM_PRIVACY_MODE, emptyList(), true),
        ItemData(outsideIsInPrivilege, VipPrivilegeConst.RETRIEVE_CANCELLED_MATCH, emptyList(), true),
        ItemData(outsideIsInPrivilege, VipPrivilegeConst.VIEW_FRIEND_ACTIVITY_STATUS,
            listOf(if (blockLookAction) "已开启" else "已关闭"), false, canSwitch = true),
        if (isBlack) ItemData(outsideIsInPrivilege, VipPrivilegeConst.BLACK_GOLD_CUSTOMIZATION, emptyList(), true) else null,
    )
    // Both colors switch on isBlack together: light text on dark purple for the black card, and
    // near-black text on near-white otherwise.
    val background = if (isBlack) Color(0xFF34245B) else Color(0xFFFFFCFB)
    val textColor = if (isBlack) Color(0xFFFCCFC1) else Color(0xFF1A1A1A)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(background, RoundedCornerShape(12.dp)),
    ) {
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPrivilegeClick(item.title) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the title take the row's free width, which pushes the desc texts
                // and the arrow to the right end; a row whose enable is false shows its title at
                // half alpha.
                Text(
                    text = item.title,
                    color = if (item.enable) textColor else textColor.copy(alpha = 0.5f),
                    fontSize = 15.sp,
                    modifier = Modifier.weight(1f),
                )
                item.desc.forEach { Text(text = it, color = textColor, fontSize = 13.sp) }
                if (item.showArrow) Text(text = ">", color = textColor, fontSize = 15.sp)
            }
        }
        // Shown whenever a callback is passed; isBlack is not checked here, so the caller keeps
        // this row off the black card by passing null.
        if (switchToBlackTab != null) {
            Text(
                text = "黑金VIP >",
                color = textColor,
                fontSize = 15.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { switchToBlackTab() }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}
