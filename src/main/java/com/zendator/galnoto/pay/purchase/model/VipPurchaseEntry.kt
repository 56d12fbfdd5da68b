/*
 * Describes how the subscription page is opened, as one of three entry kinds, each carrying its
 * own scene choice and, except Privileges, its own event source. The flags onlyBlack and
 * showPrivileges are plain type checks on the entry kind. sceneFor maps the tab being switched to
 * onto a scene stored in the entry. For example, a Purchase entry on the Black tab yields
 * blackScene and on any other tab yields vipScene, BlackPurchase yields its scene only on the
 * Black tab and null otherwise, and Privileges always yields null.
 */
package com.zendator.galnoto.pay.purchase.model

import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.shared.data.proguard.NotProguard

/**
 * 订阅页的入口参数（从哪里进、进哪个 tab、走哪个场景）
 */
sealed interface VipPurchaseEntry: NotProguard {
    /**
     * 打点来源
     */
    val clientEventSource: String?

    /**
     * 是否只展示黑钻订阅（仅黑钻购买流程）
     */
    val onlyBlack: Boolean
        get() = this is BlackPurchase

    /**
     * 是否只是展示权益
     */
    val showPrivileges: Boolean
        get() = this is Privileges

    /**
     * 当切换到 [tab] 时该入口应使用的订阅场景。返回 null 表示入口不指定场景，通常是仅展示权益的入口。
     */
    fun sceneFor(tab: VipPurchaseUiState.Tab): VipPurchaseScene? = when (this) {
        is Purchase -> if (tab == VipPurchaseUiState.Tab.Black) blackScene else vipScene
        is BlackPurchase -> if (tab == VipPurchaseUiState.Tab.Black) scene else null
        is Privileges -> null
    }

    /**
     * 仅购买黑钻的入口，直接进不分 Tab
     */
    data class BlackPurchase(
        val scene: VipPurchaseScene? = null,
        /**
         * 统一使用VipPurchaseSource来标识来源，值在外部确定后传入
         */
        val source: VipPurchaseSource? = null,
        override val clientEventSource: String? = null,
    ): VipPurchaseEntry

    /**
     * 购买页入口：可分别指定普通会员 tab 和黑钻 tab 的场景
     */
    data class Purchase(
        val vipScene: VipPurchaseScene? = null,
        val blackScene: VipPurchaseScene? = null,
        /**
         * 统一使用VipPurchaseSource来标识来源，值在外部确定后传入
         */
        val source: VipPurchaseSource? = null,
        override val clientEventSource: String? = null,
    ): VipPurchaseEntry

    /**
     * 权益页：仅展示权益
     */
    data class Privileges(
        /**
         * false=普通会员tab, true=黑钻tab
         */
        val preferBlack: Boolean = false,
    ): VipPurchaseEntry {
        /**
         * Privileges takes no event source from the caller; it always reports this fixed label,
         * whichever tab preferBlack selects.
         */
        override val clientEventSource: String
            get() = "【新增】我的 - 新版权益购买页"
    }
}
