package com.zendator.galnoto.main.controller

/**
 * BrileVio 主动关闭冷却与每日首次展示状态的持久化抽象。
 */
interface BrileVioAfterMatchStore {
    /**
     * 读取最近一次状态与冷却档位。
     */
    fun readFrequency(): BrileVioAfterMatchFrequencySnapshot

    /**
     * 记录最近一次展示时间，供每日首次展示判断。
     */
    fun markDisplayedAt(timestampMillis: Long)

    /**
     * 记录用户一次主动关闭 Dialog，并推进下一次档位。
     */
    fun recordExplicitClose(
        timestampMillis: Long,
        timePolicy: BrileVioAfterMatchTimePolicy,
    )
}
