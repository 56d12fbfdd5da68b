/*
 * Formats amounts held in fen as yuan strings, using BigDecimal division to two decimals with
 * half-up rounding.
 */
@file:JvmName("PelnoVelPriceFormatterKt")

package com.zendator.galnoto.lorroro.model

import java.math.BigDecimal
import java.math.RoundingMode

private val FEN_PER_YUAN = BigDecimal.valueOf(100L)

/** 金额单位为分，UI 展示为元。不大于 0 时不展示退款金额。 */
fun Double.refundPriceText(): String {
    if (this <= 0.0) {
        return ""
    }
    // Trailing zeros are stripped, so 1250.0 gives ¥12.5 and 1200.0 gives ¥12.
    return "¥${BigDecimal.valueOf(this).divide(FEN_PER_YUAN, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()}"
}

fun Int.signupPriceText(): String {
    if (this <= 0) {
        return "¥0.00"
    }
    // Both decimals are kept, so 1250 gives ¥12.50.
    return "¥${BigDecimal.valueOf(this.toLong()).divide(FEN_PER_YUAN, 2, RoundingMode.HALF_UP).toPlainString()}"
}
