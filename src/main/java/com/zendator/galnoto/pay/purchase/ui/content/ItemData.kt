package com.zendator.galnoto.pay.purchase.ui.content

import com.zendator.shared.data.proguard.NotProguard
import com.zendator.galnoto.pay.purchase.model.VipPrivilege

/**
 * Holds one privilege row's state: title and desc are string resource ids; a row shows at most two
 * desc lines.
 */
internal data class ItemData(
    val privilege: VipPrivilege,
    val enable: Boolean,
    val title: Int,
    val desc: List<Int>,
    val action: ItemAction,
    val showArrow: Boolean,
    val canSwitch: Boolean,
    val descEnable: Boolean,
    val update: Boolean,
) : NotProguard
