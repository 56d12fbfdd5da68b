package contract

import com.zendator.galnoto.party.bean.PartyItem
import com.zendator.library.views.loading.IPageLoadingView

/** The parties of a date near the user (PartyHomeFragment) as the view of PartyHomePresenter. */
interface PartyHomeView : IPageLoadingView {
    /** true: no parties yet for the place; false: none on the date. */
    fun setLoadingState(showing: Boolean)

    fun setDate(today: String)

    fun setPosition(pos: String)

    fun showMyPartyBadge()

    /** Shows the first page in place of the list. */
    fun showItems(items: List<PartyItem>, append: Boolean)

    /** Adds a later page. */
    fun showPartyList(items: List<PartyItem>?, append: Boolean)

    fun onReportDone()
}
