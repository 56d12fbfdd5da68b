package contract

import com.zendator.galnoto.party.bean.PartyItem
import com.zendator.library.views.loading.IPageLoadingView

/** The user's party list (MyPartyActivity) as the view of MyPartyPresenter. */
interface MyPartyView : IPageLoadingView {
    fun showEmptyState()

    /** Adds a later page. */
    fun showPartyList(list: List<PartyItem>?, isEnd: Boolean)

    /** Shows the first page in place of the list. */
    fun onPartiesLoaded(list: List<PartyItem>, isEnd: Boolean)
}
