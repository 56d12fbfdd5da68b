package searchview

import app.view4.MvpView
import com.zendator.galnoto.search.bean.SearchUserBean

/**
 * The search result lists (the search result page and the unlock history page) as their
 * presenters, SearchUserPresenter and SearchUnlockHistoryPresenter, drive them.
 */
interface SearchUnlockHistoryView : MvpView {
    fun showSearchResult(hit: Boolean, users: List<SearchUserBean>)

    fun appendSearchResult(users: List<SearchUserBean>)

    fun setLoadMoreEnabled(enabled: Boolean)

    fun showEmpty()

    fun showViewedAll()

    fun showHitTags(tags: List<String>)

    fun showUnlockedUser(user: SearchUserBean)

    fun showUnlockResult(user: SearchUserBean)

    fun refreshSearchCardNum()

    fun showBuySearchCard(source: String)
}
