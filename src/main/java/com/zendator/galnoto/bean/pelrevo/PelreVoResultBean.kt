package com.zendator.galnoto.bean.pelrevo

import com.zendator.shared.data.proguard.NotProguard

/**
 * pelreVoUnlock is the only mutable field. The list fields that default to null stay null when
 * omitted, not empty, so callers must null-check them.
 */
data class PelreVoResultBean(
    val diffQuest: List<Int>? = null,
    val diffQuestAns: List<Int>? = null,
    val done: Boolean,
    val family: List<Int>? = null,
    val firstTitle: String,
    val firstWords: Int,
    val life: List<Int>? = null,
    val lifeWords: List<String>,
    val pelreVoType: Int,
    var pelreVoUnlock: Int,
    val money: List<Int>? = null,
    val moneyWords: List<String>,
    val persent: List<Int>,
    val relation: List<Int>? = null,
    val sameNum: Int? = null,
    val samePer: List<Int>? = null,
    val secondTitle: String,
    val secondWords: Int,
    val sid: String? = null,
    val value: List<Int>? = null,
    val valueWords: List<String>
): NotProguard {
}
