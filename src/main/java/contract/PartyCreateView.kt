package contract

import com.zendator.galnoto.party.bean.PartyDetail

/** The page that creates or edits a party (PartyCreateActivity) as the view of PartyCreatePresenter. */
interface PartyCreateView {
    fun setInputText(text: String?)

    /** An edit was saved (changed) or left as it was. */
    fun finishWithResult(changed: Boolean)

    /** The party just created. */
    fun onPartyDetailLoaded(detail: PartyDetail?)

    fun showLoading(loading: Boolean)

    fun showTip(stringRes: Int)
}
