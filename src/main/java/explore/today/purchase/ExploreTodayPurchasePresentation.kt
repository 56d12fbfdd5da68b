package explore.today.purchase

import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseCopyProfile
import com.zendator.galnoto.screen.pay.ExploreTodayPurchaseVariant

/**
 * 探索今日购买页按场景拆出来的展示差异：
 * - 用 [ExploreTodayPurchaseVariant] 表示页面来源语义
 * - 用 [ExploreTodayPurchaseCopyProfile] 表示文案方案
 */
data class ExploreTodayPurchasePresentation(
    val variant: ExploreTodayPurchaseVariant,
    val copyProfile: ExploreTodayPurchaseCopyProfile,
)
