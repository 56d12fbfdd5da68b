package contract

import com.zendator.library.views.loading.IPageLoadingView

/** A party's detail page (PartyDetailActivity) as the view of PartyDetailPresenter. */
interface PartyDetailView : IPageLoadingView {
    /** Shows the presenter's party detail. */
    fun updateView()

    fun onReportSubmitted()
}
