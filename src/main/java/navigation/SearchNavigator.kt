package navigation

import android.app.Activity
import android.content.Intent
import com.zendator.galnoto.message.activity.SessionSearchResultActivity

/**
 * Opens the session search's result page with what was searched: a keyword or filter codes, and
 * whether the search comes from the love story (the extras that SessionSearchResultModel reads).
 */
object SearchNavigator {

    fun openSearchResult(activity: Activity, keyword: String?, filters: IntArray?, fromZalnoRen: Boolean) {
        activity.startActivity(searchIntent(activity, SessionSearchResultActivity::class.java, keyword, filters, fromZalnoRen))
    }

    /** The session search's extras, as SessionSearchModel and SessionSearchResultModel read them. */
    internal fun searchIntent(
        activity: Activity,
        page: Class<out Activity>,
        keyword: String?,
        filters: IntArray?,
        fromZalnoRen: Boolean
    ): Intent = Intent(activity, page)
        .putExtra("session_search_keyword", keyword)
        .putExtra("session_search_filter", filters)
        .putExtra("session_search_from_love_story", fromZalnoRen)
}
