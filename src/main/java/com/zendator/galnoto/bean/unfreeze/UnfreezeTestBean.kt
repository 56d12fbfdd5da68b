/*
 * Holds one quiz question with its options, an integer answer and per-option error details.
 */
package com.zendator.galnoto.bean.unfreeze

import com.zendator.shared.data.proguard.NotProguard

data class UnfreezeTestBean(
    val question: String,
    val answer: Int,
    val errorOptionDetails: List<String>,
    val options: List<String>
): NotProguard
