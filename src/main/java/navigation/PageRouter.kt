package navigation

import android.app.Activity
import com.zendator.galnoto.message.activity.SessionSearchActivity

/**
 * Opens the session search page again with what was searched (the extras that SessionSearchModel
 * reads), so that the search can be changed.
 */
object PageRouter {

    fun openSearch(activity: Activity, keyword: String?, filters: IntArray?, fromZalnoRen: Boolean) {
        activity.startActivity(
            SearchNavigator.searchIntent(activity, SessionSearchActivity::class.java, keyword, filters, fromZalnoRen)
        )
    }
}
