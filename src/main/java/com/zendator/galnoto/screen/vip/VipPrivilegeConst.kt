/*
 * Holds the Chinese display titles of VIP privileges as compile-time string constants, one
 * constant per privilege.
 */
package com.zendator.galnoto.screen.vip

object VipPrivilegeConst {
    const val ANY_MODIFY_LOCATION = "任意修改定位"
    const val FILTER_PRIVILEGE = "筛选特权"
    const val CUSTOM_PRIVACY_MODE = "定制隐私模式"
    const val RETRIEVE_CANCELLED_MATCH = "恢复你取消的匹配"
    const val VIEW_FRIEND_ACTIVITY_STATUS = "查看好友活跃状态"
    const val BLACK_GOLD_CUSTOMIZATION = "黑金个性装扮"
}
