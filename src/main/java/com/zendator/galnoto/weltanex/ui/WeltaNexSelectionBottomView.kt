/*
 * Hosts a bottom-sheet chooser that keeps a working selection in local Compose state and hands it
 * to one of two pickers. Option clicks change that state only for VIP users, and other users are
 * sent to onVipRequired instead. Confirm passes the working list to onConfirm for VIP users and
 * otherwise just closes. Two previews render the non-VIP hometown case and the VIP constellation
 * case.
 */
package com.zendator.galnoto.weltanex.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.zendator.core.widget.sheet.BottomViewRootScreen
import com.zendator.shared.data.constant.ProfileConst
import weltanex.ui.WeltaNexConstellationPicker
import weltanex.ui.WeltaNexHometownPicker

/**
 * 匹配偏好选择器 BottomView：根据 [multiSelect] 路由到星座选择器或家乡选择器。
 *
 * - [options] 候选项集合（家乡选择器使用）。
 * - [multiSelect]：true → 星座选择器；false → 家乡选择器。
 * - [selected] 当前已确认的选择，会员时弹开用做预选项。
 * - [isVip] 非会员点选项时，不改选择，改调 [onVipRequired] 走会员弹窗。
 * - [onConfirm] 会员点完成时回传最终勾选集合。
 * - [onClose] 关闭时调用；非会员点完成时也调用它。
 * - [onVipRequired] 非会员点选项时触发的逻辑。
 */
@Composable
fun WeltaNexSelectionBottomView(
    options: List<String>,
    multiSelect: Boolean,
    selected: List<String>?,
    isVip: Boolean,
    onConfirm: (List<String>) -> Unit,
    onClose: () -> Unit,
    onVipRequired: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // 内部临时选择状态，仅会员时以 [selected] 预填。
    var cs by remember(selected, isVip) {
        // Because the state is keyed on selected and isVip, the working list is rebuilt whenever
        // either changes, which drops any unconfirmed toggles, and a non-VIP user always starts
        // with an empty list.
        mutableStateOf(if (isVip) (selected ?: emptyList()).toList() else emptyList<String>())
    }
    val onClick: (String) -> Unit = { s ->
        if (isVip) {
            // Toggling keeps click order: from [A], tapping B gives [A, B], and tapping A then
            // gives [B].
            cs = if (cs.contains(s)) cs - s else cs + s
        } else {
            onVipRequired()
        }
    }
    val onDone: () -> Unit = {
        if (isVip) {
            onConfirm(cs)
        } else {
            onClose()
        }
    }
    if (multiSelect) {
        // This picker works with indices, so each stored name is converted to an index for display
        // and each clicked index is converted back to a name, which keeps cs a list of names.
        WeltaNexConstellationPicker(
            selectedIds = cs.map { ProfileConst.constellationToIndex(it) },
            modifier = modifier,
            onOptionClick = { onClick(ProfileConst.getConstellation(it)) },
            onClearClick = { cs = emptyList() },
            onConfirmClick = onDone,
            onCloseClick = onClose,
        )
    } else {
        WeltaNexHometownPicker(
            options = options,
            selectedValues = cs,
            modifier = modifier,
            onOptionClick = onClick,
            onClearClick = { cs = emptyList() },
            onConfirmClick = onDone,
            onCloseClick = onClose,
        )
    }
}

/**
 * Although selected holds one entry, isVip is false, so this preview renders with nothing checked.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812, name = "家乡多选-非VIP")
@Composable
private fun HometownSelectionNonVipPreview() = BottomViewRootScreen(Modifier) { modifier ->
    WeltaNexSelectionBottomView(
        options = listOf("北京", "上海", "广东"),
        multiSelect = false,
        selected = listOf("北京"),
        isVip = false,
        onConfirm = {},
        onClose = {},
        onVipRequired = {},
        modifier = modifier,
    )
}

/**
 * The preselected entry is built from index 3 through getConstellation, matching the index form
 * this picker uses.
 */
@Preview(showBackground = true, widthDp = 375, heightDp = 812, name = "星座多选-VIP")
@Composable
private fun ConstellationSelectionPreview() = BottomViewRootScreen(Modifier) { modifier ->
    WeltaNexSelectionBottomView(
        options = emptyList(),
        multiSelect = true,
        selected = listOf(ProfileConst.getConstellation(3)),
        isVip = true,
        onConfirm = {},
        onClose = {},
        onVipRequired = {},
        modifier = modifier,
    )
}
