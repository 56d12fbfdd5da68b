/*
 * Builds the built-in list of country and region calling codes. Each code is paired with its
 * localized name, which is read from string resources through the given context. This list is what
 * callers fall back on when no stored list can be used, and the order written here is the order
 * the entries appear in.
 */
package com.zendator.galnoto.account.cache

import android.content.Context
import com.zendator.galnoto.R
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel

object CountryRegionDefaults {
    /**
     * The name is looked up when this is called, so it follows the context's current locale. The
     * code is stored as bare digits, with no plus sign.
     */
    private fun item(context: Context, countryCode: String, nameResId: Int) =
        CountryRegionItemUiModel(
            countryCode = countryCode,
            name = context.getString(nameResId)
        )

    /**
     * Each call returns a new list of 25 entries, starting with code 86. Nothing is cached here.
     */
    fun fallbackList(context: Context): List<CountryRegionItemUiModel> {
        return listOf(
            item(context, "86", R.string.account_country_china_mainland),
            item(context, "852", R.string.account_country_hongkong),
            item(context, "853", R.string.account_country_macau),
            item(context, "886", R.string.account_country_taiwan),
            item(context, "1", R.string.account_country_united_states_of_america),
            item(context, "65", R.string.account_country_singapore),
            item(context, "44", R.string.account_country_united_kingdom_of_great_britain_and_northern_ireland),
            item(context, "81", R.string.account_country_japan),
            item(context, "82", R.string.account_country_south_korea),
            item(context, "61", R.string.account_country_australia),
            item(context, "49", R.string.account_country_germany),
            item(context, "33", R.string.account_country_france),
            item(context, "31", R.string.account_country_netherlands),
            item(context, "32", R.string.account_country_belgium),
            item(context, "34", R.string.account_country_spain),
            item(context, "39", R.string.account_country_italy),
            item(context, "41", R.string.account_country_switzerland),
            item(context, "43", R.string.account_country_austria),
            item(context, "45", R.string.account_country_denmark),
            item(context, "46", R.string.account_country_sweden),
            item(context, "48", R.string.account_country_poland),
            item(context, "60", R.string.account_country_malaysia),
            item(context, "64", R.string.account_country_new_zealand),
            item(context, "353", R.string.account_country_ireland),
            item(context, "971", R.string.account_country_united_arab_emirates),
        )
    }
}
