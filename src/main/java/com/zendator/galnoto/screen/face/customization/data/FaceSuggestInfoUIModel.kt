/*
 * Pairs a suggestion with Compose state seeded once from its unlock flag; later writes to either
 * side are not copied to the other.
 */
package com.zendator.galnoto.screen.face.customization.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zendator.shared.data.proguard.NotProguard

data class FaceSuggestInfoUIModel constructor(
    val data: FaceSuggestInfo,
    val unlock: MutableState<Boolean?> = mutableStateOf(data.unlock)
) : NotProguard
