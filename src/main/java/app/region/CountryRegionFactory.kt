/*
 * Builds the built-in country and region list, used as the fallback when no usable cached list
 * exists. Each entry pairs the same first argument with a label read from a string resource. The
 * list is rebuilt on every call, so labels follow whatever resources the given Context resolves at
 * that moment.
 */
package app.region

import android.content.Context
import androidx.annotation.StringRes
import com.zendator.galnoto.R
import com.zendator.galnoto.screen.dialog.CountryRegionItemUiModel

object CountryRegionFactory {

    /**
     * Labels are resolved through the given Context, so they are in the language of that context's
     * resources.
     */
    private fun createItem(context: Context, country: String, @StringRes stringRes: Int): CountryRegionItemUiModel {
        return CountryRegionItemUiModel(country, context.getString(stringRes))
    }

    /**
     * The list order is fixed here and kept in the returned list; it is also what gets written to
     * the cache file when no cache exists.
     */
    fun buildItems(context: Context): List<CountryRegionItemUiModel> {
        return listOf(
            createItem(context, "", R.string.moment_like_unknown),
            createItem(context, "", R.string.global_ethiopia),
            createItem(context, "", R.string.global_finland),
            createItem(context, "", R.string.global_malawi),
            createItem(context, "", R.string.global_paraguay),
            createItem(context, "", R.string.global_kyrgyzstan),
            createItem(context, "", R.string.global_myanmar),
            createItem(context, "", R.string.global_germany),
            createItem(context, "", R.string.global_france),
            createItem(context, "", R.string.global_greece),
            createItem(context, "", R.string.global_comoros),
            createItem(context, "", R.string.global_cyprus),
            createItem(context, "", R.string.global_denmark),
            createItem(context, "", R.string.global_greenland),
            createItem(context, "", R.string.global_puerto_rico),
            createItem(context, "", R.string.global_congo),
            createItem(context, "", R.string.global_israel),
            createItem(context, "", R.string.global_chile),
            createItem(context, "", R.string.global_republic_of_korea),
            createItem(context, "", R.string.global_iran),
            createItem(context, "", R.string.global_mozambique),
            createItem(context, "", R.string.global_brazil),
            createItem(context, "", R.string.global_cuba),
            createItem(context, "", R.string.global_africa_general),
            createItem(context, "", R.string.global_madagascar)
        )
    }
}
