package com.zendator.galnoto.screen.recommend

import androidx.annotation.DrawableRes
import com.zendator.framework.data.recommend.PassTodayBean

// Helpers that build the recommend history subtitle, decide whether the super button is
// enabled and pick the super and super-flip icons.
//
// Members used here, declared in other parts:
//   private fun likeSuperFlipResultIcon(bean: LikeTodayBean): Int
//   private fun likeSuperIcon(bean: () -> LikeTodayBean): Int
//   private fun passSuperFlipResultIcon(bean: PassTodayBean): Int
//   private fun passSuperIcon(bean: () -> PassTodayBean): Int

private fun previewPassTodayBean319(): PassTodayBean {
    return PassTodayBean(
        "1", "预览用户名字比较长", 26,
        1,
        "本科 · 某大学", "设计师",
        "某公司", null,
        false, -1, false,
        "2026-3-27", true, 1
    )
}

fun recommendHistorySubtitle(employer: String?, occupation: String?, education: String?): String {
    // Employer and occupation are joined as "A · B" when both are non-empty, otherwise whichever
    // is non-empty is used. For example, ("", "Designer", "BA") gives "Designer".
    val first = employer?.takeIf { it.isNotEmpty() }?.let { e ->
        occupation?.takeIf { it.isNotEmpty() }?.let { "$e · $it" } ?: e
    } ?: occupation?.takeIf { it.isNotEmpty() }
    // Education is used as given, even when empty; all null gives "".
    return (first ?: education ?: "")
}

private fun shouldPlaySuperFlip(entry: RecommendHistoryUserEntry): Boolean =
    when (entry) {
        is RecommendHistoryUserEntry.Pass ->
            true
        is RecommendHistoryUserEntry.Like ->
            entry.bean.status != 0
    }

@DrawableRes
private fun superFlipResultIconRes(entry: RecommendHistoryUserEntry): Int =
    when (entry) {
        is RecommendHistoryUserEntry.Pass ->
            passSuperFlipResultIcon(entry.bean)
        is RecommendHistoryUserEntry.Like ->
            likeSuperFlipResultIcon(entry.bean)
    }

@DrawableRes
private fun superIconRes(entry: () -> RecommendHistoryUserEntry): Int {
    val current = entry()
    return when (current) {
        is RecommendHistoryUserEntry.Pass ->
            passSuperIcon { (entry() as RecommendHistoryUserEntry.Pass).bean }
        is RecommendHistoryUserEntry.Like ->
            likeSuperIcon { (entry() as RecommendHistoryUserEntry.Like).bean }
    }
}

private fun superButtonEnabled(entry: () -> RecommendHistoryUserEntry): Boolean {
    val current = entry()
    return when (current) {
        is RecommendHistoryUserEntry.Pass -> {
            val b = (entry() as RecommendHistoryUserEntry.Pass).bean
            // Enabled only when judge is 0 or below; together the two checks reject 1 and
            // everything above it.
            b.judge != 1 && b.judge < 2
        }
        is RecommendHistoryUserEntry.Like -> {
            (entry() as RecommendHistoryUserEntry.Like).bean.status == 0
        }
    }
}
