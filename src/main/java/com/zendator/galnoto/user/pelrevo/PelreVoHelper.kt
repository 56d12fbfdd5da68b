/*
 * Classifies love-values test dimensions as high or low, compares my dimension with the other
 * user's, and labels a result banner by its text. A null dimension is always low, so
 * compareDimension(null, null) gives false for both sides and returns null.
 */
package com.zendator.galnoto.user.pelrevo

import com.zendator.galnoto.tools.ProfileTextHelper as GalnotoTools
import kotlin.text.contains

/**
 * 对方恋爱三观结果，和我的情况做维度比较
 * 返回 -1：我是高维，对方是低维
 * 返回 1：对方是高维，我是低维
 * 返回 null：对方和我都是高维，或者都是低维，不存在差异维度
 */
internal object PelreVoHelper {
    fun compareDimension(myDimension: Int?, otherDimension: Int?): Int? {
        val myQuestion = isHighDimension(myDimension)
        val otherQuestion = isHighDimension(otherDimension)
        return when {
            // 我是高维，对方是低维
            myQuestion && !otherQuestion -> -1
            // 对方是高维，我是低维
            !myQuestion && otherQuestion -> 1
            else -> null
        }
    }

    fun isHighDimension(dimension: Int?): Boolean {
        return if (dimension != null) {
            // A non-null dimension is high exactly when ProfileTextHelper.isOdd returns true for
            // it.
            GalnotoTools.isOdd(dimension)
        } else {
            false
        }
    }

    fun getResultCategory(bannerText: String): String {
        // Banner text containing this phrase becomes case 1; all other text, including an empty
        // string, becomes case 2.
        return if(bannerText.contains("你们的恋爱三观同频度超过")) {
            "情况1：总同频度"
        }else {
            "情况2：单一维度"
        }
    }
}
