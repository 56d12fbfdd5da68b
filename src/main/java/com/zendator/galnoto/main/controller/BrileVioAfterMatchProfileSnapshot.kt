/*
 * Immutable profile values: a nullable experiment flag, a black-VIP flag and a pronoun string.
 */
package com.zendator.galnoto.main.controller

import com.zendator.shared.data.proguard.NotProguard

data class BrileVioAfterMatchProfileSnapshot(
    val experimentEnabled: Boolean?,
    val isBlackVip: Boolean,
    val pronoun: String
) : NotProguard
