/*
 * Renders a VIP privilege list as titled, bordered card groups, one row per privilege, driven only
 * by a few flags. VipPrivilegeListContent asks assembleVipData for three groups, and
 * assembleVipData turns each VipPrivilege into ItemData through toItemData. toItemData decides
 * whether an item is enabled, which title and descriptions it shows, which badges it gets and
 * which ItemAction a tap triggers. Group sends each tap on that action to either the privilege
 * callback or the switch-to-black callback. Item draws a row from its ItemData and from the shared
 * active flag.
 */
package com.zendator.galnoto.pay.purchase.ui.content

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendator.core.ext.getColor
import com.zendator.core.ext.onClick
import com.zendator.core.ext.shadow
import com.zendator.core.theme.titleStyle10
import com.zendator.core.theme.titleStyle11
import com.zendator.core.theme.titleStyle12
import com.zendator.core.theme.titleStyle14Bold
import com.zendator.core.ui.R as CoreR
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.pay.purchase.model.VipPrivilege
import com.zendator.galnoto.pay.purchase.model.VipPrivilegeCatalog

/**
 * Each preview function below draws a different mix of flags in both light and dark mode, at a
 * fixed 392×1050 dp canvas that is tall enough for all three groups.
 */
@Preview(widthDp = 392, heightDp = 1050, name = "普通未解锁·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "普通未解锁·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun LockedVipPrivilegePreview() {
    // Non-black and locked: black-exclusive items come out disabled and no item has a detail
    // arrow.
    VipPrivilegePreviewContent(isBlack = false, unlock = false)
}

@Preview(widthDp = 392, heightDp = 1050, name = "普通已解锁·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "普通已解锁·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun UnlockedVipPrivilegePreview() {
    // Non-black but unlocked: items with a detail page that are not black-exclusive get an arrow
    // and open their privilege.
    VipPrivilegePreviewContent(isBlack = false, unlock = true)
}

@Preview(widthDp = 392, heightDp = 1050, name = "黑金未解锁·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "黑金未解锁·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun LockedBlackVipPrivilegePreview() {
    // Black and locked: every item is enabled, and Exposure gets the upgrade badge, because that
    // badge needs isBlack and !unlock.
    VipPrivilegePreviewContent(isBlack = true, unlock = false)
}

@Preview(widthDp = 392, heightDp = 1050, name = "黑金已解锁·活跃开·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "黑金已解锁·活跃开·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ActiveBlackVipPrivilegePreview() {
    // With active = true, the LookOnline row shows the enabled label next to its arrow.
    VipPrivilegePreviewContent(isBlack = true, unlock = true, active = true)
}

@Preview(widthDp = 392, heightDp = 1050, name = "黑金已解锁·活跃关·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "黑金已解锁·活跃关·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun UnlockedBlackVipPrivilegePreview() {
    // Same as the previous preview but with active = false, so the LookOnline row shows the
    // disabled label.
    VipPrivilegePreviewContent(isBlack = true, unlock = true, active = false)
}

@Preview(widthDp = 392, heightDp = 1050, name = "339普通未解锁·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "339普通未解锁·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun LockedVipPrivilegeWithoutCustomizationPreview() {
    // Passes showBlackGoldCustomization = false, which VipPrivilegeCatalog.experiencePrivileges
    // receives when it builds the third group.
    VipPrivilegePreviewContent(
        isBlack = false,
        unlock = false,
        showBlackGoldCustomization = false
    )
}

@Preview(widthDp = 392, heightDp = 1050, name = "339黑金已解锁·活跃关·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "339黑金已解锁·活跃关·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun UnlockedBlackVipPrivilegeWithoutCustomizationPreview() {
    // Leaves active at its default false, so the LookOnline row shows the disabled label.
    VipPrivilegePreviewContent(
        isBlack = true,
        unlock = true,
        showBlackGoldCustomization = false
    )
}

@Preview(widthDp = 392, heightDp = 1050, name = "339黑金已解锁·活跃开·浅色", uiMode = UI_MODE_NIGHT_NO)
@Preview(widthDp = 392, heightDp = 1050, name = "339黑金已解锁·活跃开·深色", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ActiveBlackVipPrivilegeWithoutCustomizationPreview() {
    // Same flags as the previous preview but with active set, to check the enabled label without
    // the customization entry.
    VipPrivilegePreviewContent(
        isBlack = true,
        unlock = true,
        showBlackGoldCustomization = false,
        active = true
    )
}

/**
 * Public entry point. isBlack and unlock pick each item's state. showBlackGoldCustomization is
 * passed on to the experience group. active only changes the LookOnline label. onSwitchToBlack may
 * be null, in which case taps on disabled items do nothing. onPrivilegeClick receives the
 * VipPrivilege of an item whose action is OpenPrivilege.
 */
@Composable
fun VipPrivilegeListContent(
    isBlack: Boolean,
    unlock: Boolean,
    showBlackGoldCustomization: Boolean = true,
    active: Boolean = false,
    onSwitchToBlack: (() -> Unit)? = null,
    onPrivilegeClick: (VipPrivilege) -> Unit = {}
) {
    // The group list is rebuilt from the flags on every composition of this function, so changing
    // any of the three flags changes the items directly.
    val data = assembleVipData(isBlack, unlock, showBlackGoldCustomization)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 15 dp top padding on each group also spaces the first group away from whatever sits
        // above the column.
        data.forEach { group ->
            Group(
                modifier = Modifier.padding(top = 15.dp),
                data = group,
                active = active,
                onSwitchToBlack = onSwitchToBlack,
                onItemClick = { item ->
                    onPrivilegeClick(item.privilege)
                }
            )
        }
    }
}

@Composable
private fun VipPrivilegePreviewContent(
    isBlack: Boolean,
    unlock: Boolean,
    showBlackGoldCustomization: Boolean = true,
    active: Boolean = false
) {
    // The list has no scrolling of its own, so the preview wraps it in a vertically scrolling box
    // with the activity background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(CoreR.color.activityBgLight))
            .verticalScroll(rememberScrollState())
            .padding(bottom = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        VipPrivilegeListContent(
            isBlack = isBlack,
            unlock = unlock,
            showBlackGoldCustomization = showBlackGoldCustomization,
            active = active,
            onSwitchToBlack = {}.takeUnless { isBlack }
        )
    }
}

@Composable
private fun Group(
    modifier: Modifier,
    data: GroupData,
    active: Boolean,
    onSwitchToBlack: (() -> Unit)?,
    onItemClick: (ItemData) -> Unit
) {
    // Applies the border before the background and uses the same 16 dp rounded shape for both, so
    // the border and the white fill share one outline.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(
                shape = RoundedCornerShape(16.dp),
                width = 0.5.dp,
                color = getColor(CoreR.color.color_ffe7e2)
            )
            .background(getColor(CoreR.color.mainWhite), RoundedCornerShape(16.dp))
            .padding(horizontal = 15.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Group header: the title text in a three-colour horizontal gradient, followed by a fixed
        // 85×1.5 dp gradient rule.
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(data.title),
                style = titleStyle12().copy(
                    brush = Brush.horizontalGradient(
                        listOf(
                            colorResource(CoreR.color.vip_privilege_title_gradient_1),
                            colorResource(CoreR.color.vip_privilege_title_gradient_2),
                            colorResource(CoreR.color.vip_privilege_title_gradient_3)
                        )
                    )
                )
            )
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(width = 85.dp, height = 1.5.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                getColor(CoreR.color.color_f4d0e2),
                                getColor(CoreR.color.color_ffe7e2),
                                getColor(CoreR.color.color_f4f7ff)
                            )
                        )
                    )
            )
        }
        // Every row gets this click handler, so which callback runs depends only on the item's
        // ItemAction, as set in toItemData.
        val onClickItem = { item: ItemData ->
            when (item.action) {
                // Rows without a detail page, and any row while locked, still take the tap but do
                // nothing.
                ItemAction.None -> Unit
                ItemAction.OpenPrivilege -> onItemClick(item)
                ItemAction.SwitchToBlack -> {
                    // Uses a safe call because the caller may pass a null callback, as the preview
                    // does for black users.
                    onSwitchToBlack?.invoke()
                }
            }
        }
        data.items.forEach { item ->
            Item(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .fillMaxWidth()
                    .onClick { onClickItem(item) },
                data = item,
                active = active
            )
        }
    }
}

/**
 * Draws a single privilege row: status icon, then title and optional descriptions, then an
 * optional upgrade badge, then a right-aligned label and arrow.
 */
@Composable
private fun Item(modifier: Modifier, data: ItemData, active: Boolean) {
    Row(
        modifier = modifier.heightIn(min = 40.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(if (data.enable) R.drawable.ic_vip_privilege_item_enable else R.drawable.ic_vip_privilege_item_disable),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .shadow(
                    radius = 6.dp,
                    offsetY = 0.dp,
                    shapeRadius = 360.dp,
                    color = getColor(CoreR.color.color_eaeaf0)
                )
        )
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(data.title),
                color = colorResource(if (data.enable) CoreR.color.text_title else CoreR.color.text_subsidiary),
                style = titleStyle14Bold()
            )
            // Only the first two descriptions are shown. In toItemData only HighestFilter gets
            // two, and for black users its descEnable is set, so the second description uses the
            // active tip icon and normal colour instead of the muted ones.
            if (data.desc.size > 1) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_vip_privilege_item_desc_tip_1),
                        contentDescription = null,
                        modifier = Modifier.size(9.dp)
                    )
                    Text(
                        text = stringResource(data.desc[0]),
                        modifier = Modifier.padding(start = 2.dp),
                        color = colorResource(CoreR.color.text_second_subtitle),
                        style = titleStyle11()
                    )
                    // The first tip icon is fixed, and only this second icon changes with
                    // descEnable.
                    Image(
                        painter = painterResource(if (data.descEnable) R.drawable.ic_vip_privilege_item_desc_tip_1 else R.drawable.ic_vip_privilege_item_desc_tip_2),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(9.dp)
                    )
                    Text(
                        text = stringResource(data.desc[1]),
                        modifier = Modifier.padding(start = 2.dp),
                        color = colorResource(if (data.descEnable) CoreR.color.text_second_subtitle else CoreR.color.text_subsidiary),
                        style = titleStyle11()
                    )
                }
            } else if (data.desc.size == 1) {
                // A single description is muted according to enable, not descEnable, the same way
                // as the title.
                Text(
                    text = stringResource(data.desc[0]),
                    color = colorResource(if (data.enable) CoreR.color.text_second_subtitle else CoreR.color.text_subsidiary),
                    style = titleStyle11()
                )
            }
        }
        // In toItemData this badge is set only for Exposure when isBlack is true and unlock is
        // false.
        if (data.update) {
            // 更新
            val shape = CircleShape
            Box(
                modifier = Modifier
                    .padding(start = 6.dp)
                    .background(getColor(CoreR.color.color_ffeff0), shape)
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.vip_purchase_upgrade),
                    color = colorResource(CoreR.color.text_black_vip),
                    style = titleStyle10()
                )
            }
        }
        // The weighted spacer takes all the free width, so the label and arrow sit at the row's
        // end edge.
        Spacer(modifier = Modifier.weight(1f))
        // Per toItemData, the arrow appears only when the item is enabled, unlocked and has a
        // detail page, which is also exactly when its action is OpenPrivilege.
        if (data.showArrow) {
            // Only LookOnline is switchable, so only that row shows the enabled or disabled label,
            // chosen by the shared active flag.
            if (data.canSwitch) {
                Text(
                    text = if (active) {
                        stringResource(R.string.vip_purchase_enabled)
                    } else {
                        stringResource(R.string.vip_purchase_disabled)
                    },
                    modifier = Modifier.padding(end = 6.dp),
                    color = colorResource(CoreR.color.text_second_subtitle),
                    style = titleStyle10()
                )
            }
            Image(
                painter = painterResource(R.drawable.ic_vip_privilege_item_arrow),
                contentDescription = null,
                modifier = Modifier.size(7.5.dp)
            )
        }
    }
}

/**
 * Builds three groups in a fixed order (match, explore, experience), each pairing a title resource
 * with a catalog list. Only the experience list depends on showBlackGoldCustomization.
 */
private fun assembleVipData(
    isBlack: Boolean,
    unlock: Boolean,
    showBlackGoldCustomization: Boolean
): List<GroupData> {
    return listOf(
        R.string.vip_purchase_group_match to VipPrivilegeCatalog.matchPrivileges,
        R.string.vip_purchase_group_explore to VipPrivilegeCatalog.explorePrivileges,
        R.string.vip_purchase_group_experience to VipPrivilegeCatalog.experiencePrivileges(
            showBlackGoldCustomization
        )
    ).map { (title, privileges) ->
        GroupData(
            title = title,
            items = privileges.map {
                // Every item in every group is mapped with the same isBlack and unlock values.
                it.toItemData(isBlack, unlock)
            }
        )
    }
}

/**
 * Maps one privilege to its row model. The when blocks over this value list each entry, so adding
 * a new privilege means deciding its detail-page flag and title here.
 */
private fun VipPrivilege.toItemData(
    isBlack: Boolean,
    unlock: Boolean
): ItemData {
    // An item is disabled only when it is black-exclusive and the user is not black. For example,
    // with isBlack = false and isBlackExclusive = true, enable is false, and the row turns into a
    // switch-to-black prompt.
    val enable = isBlack || !isBlackExclusive
    // Privileges that have a detail page to open once unlocked
    val hasPrivilegeDetail = when (this) {
        VipPrivilege.HighestFilter,
        VipPrivilege.Privacy,
        VipPrivilege.Location,
        VipPrivilege.LookOnline,
        VipPrivilege.RenewActive,
        VipPrivilege.Sticker -> true
        // These privileges never open a detail page, so they never get an arrow or an
        // OpenPrivilege action, even when unlocked.
        VipPrivilege.Explore,
        VipPrivilege.SuperEveryday,
        VipPrivilege.Exposure,
        VipPrivilege.RevokePass,
        VipPrivilege.Remind,
        VipPrivilege.Fly,
        VipPrivilege.LikedMe,
        VipPrivilege.SuperMessage -> false
    }
    val title = when (this) {
        VipPrivilege.HighestFilter -> R.string.vip_purchase_filter
        VipPrivilege.Privacy -> R.string.vip_purchase_privacy
        VipPrivilege.Location -> R.string.vip_purchase_location
        VipPrivilege.LookOnline -> R.string.vip_purchase_activity
        VipPrivilege.RenewActive -> R.string.vip_purchase_recover_match
        VipPrivilege.Sticker -> R.string.vip_purchase_customization
        VipPrivilege.Explore -> R.string.vip_purchase_explore
        VipPrivilege.SuperEveryday -> R.string.vip_purchase_super_everyday
        VipPrivilege.LikedMe -> R.string.vip_purchase_liked_me
        VipPrivilege.SuperMessage -> R.string.vip_purchase_super_message
        // Exposure is the only title that depends on tier. It gives the black wording when isBlack
        // is true and the VIP wording otherwise.
        VipPrivilege.Exposure -> if (isBlack) {
            R.string.vip_purchase_exposure_black
        } else {
            R.string.vip_purchase_exposure_vip
        }
        VipPrivilege.RevokePass -> R.string.vip_purchase_revoke_pass
        VipPrivilege.Remind -> R.string.vip_purchase_remind
        VipPrivilege.Fly -> R.string.vip_purchase_fly
    }
    // Most privileges have no description, which makes Item skip the description area entirely.
    // HighestFilter is the only one with two lines, shown side by side.
    val desc = when (this) {
        VipPrivilege.HighestFilter -> listOf(
            R.string.vip_purchase_filter_desc_vip,
            R.string.vip_purchase_filter_desc_black
        )
        VipPrivilege.Privacy -> listOf(R.string.vip_purchase_privacy_desc)
        VipPrivilege.Explore -> listOf(R.string.vip_purchase_explore_desc)
        VipPrivilege.RevokePass -> listOf(R.string.vip_purchase_revoke_pass_desc)
        VipPrivilege.Fly -> listOf(R.string.vip_purchase_fly_desc)
        VipPrivilege.SuperMessage -> listOf(R.string.vip_purchase_super_message_desc)
        else -> emptyList()
    }
    // Arguments are positional. The four trailing flags are true when, in order: the item is
    // enabled, unlocked and has a detail page; the privilege is LookOnline; it is HighestFilter
    // for a black user; and it is Exposure for a black user who is still locked.
    return ItemData(
        this,
        enable,
        title,
        desc,
        when {
            // Disabled wins over everything else. For example, a non-black, unlocked user tapping
            // a black-exclusive item with a detail page still gets SwitchToBlack, not
            // OpenPrivilege.
            !enable -> ItemAction.SwitchToBlack
            // An enabled item opens its privilege only after unlock and only if it has a detail
            // page. Otherwise the tap is ignored.
            unlock && hasPrivilegeDetail -> ItemAction.OpenPrivilege
            else -> ItemAction.None
        },
        enable && unlock && hasPrivilegeDetail,
        this == VipPrivilege.LookOnline,
        this == VipPrivilege.HighestFilter && isBlack,
        this == VipPrivilege.Exposure && isBlack && !unlock
    )
}
