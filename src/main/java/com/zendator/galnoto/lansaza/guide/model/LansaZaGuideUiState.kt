/*
 * Guide screen state; male and agent375 come from the launch flags.
 */
package com.zendator.galnoto.lansaza.guide.model

import com.zendator.shared.data.proguard.NotProguard

data class LansaZaGuideUiState(
    val ready: Boolean = true,
    val male: Boolean = false,
    val agent375: Boolean = false,
) : NotProguard
