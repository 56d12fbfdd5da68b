package navigation

import android.app.Activity
import android.content.Intent
import com.zendator.galnoto.message.activity.SessionSearchActivity

/**
 * Opens the session search page again with what was searched (the extras that SessionSearchModel
 * reads), so that the search can be changed.
 */
object PageRouter {

    fun openSearch(activity: Activity, keyword: String?, filters: IntArray?, fromZalnoRen: Boolean) {
        activity.startActivity(
            Intent(activity, SessionSearchActivity::class.java)
                .putExtra("session_search_keyword", keyword)
                .putExtra("session_search_filter", filters)
                .putExtra("session_search_from_love_story", fromZalnoRen)
        )
    }
}
