/*
 * Pairs a country code with its display name for one list row, plus a fallback code.
 */
package com.zendator.galnoto.screen.dialog

import com.zendator.shared.data.proguard.NotProguard

data class CountryRegionItemUiModel(
    val countryCode: String,
    val name: String,
) : NotProguard {
    companion object {
        const val DEFAULT_COUNTRY_CODE = "86"
    }
}
