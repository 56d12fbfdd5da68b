/*
 * Maps a filter-result flag and a purchase entry point to one of four fixed label strings. No
 * state is kept between calls.
 */
package app.search.tips

import com.zendator.galnoto.search.ai.model.AiSearchPurchaseSource

object AiSearchTips {

    /** 根据是否为条件筛选结果及购买入口返回对应文案 */
    fun getTipText(isFilterResult: Boolean, purchaseSource: AiSearchPurchaseSource): String {
        val fromBottomBar = purchaseSource == AiSearchPurchaseSource.BOTTOM_BAR
        // Branches are checked from top to bottom. A filter result bought from the bottom bar
        // therefore takes the first string, not the second.
        return when {
            isFilterResult && fromBottomBar -> "\u6761\u4ef6\u7b5b\u9009\u7ed3\u679c\u9875\u8d2d\u4e70"
            isFilterResult                  -> "\u89e3\u9501\u6761\u4ef6\u7b5b\u9009\u7ed3\u679c"
            fromBottomBar                   -> "AI\u641c\u7d22\u7ed3\u679c\u9875\u8d2d\u4e70"
            else                            -> "\u89e3\u9501AI\u641c\u7d22\u7ed3\u679c"
        }
    }
}
