package contract

import app.view4.MvpView

/**
 * The report supplement page (ReportInfoSupplementFragment) as the view of its
 * ReportInfoSupplementPresenter: told the reason and the uploaded photos' keys once they are ready.
 */
interface ReportView : MvpView {
    fun onReasonSubmitted(reason: String, imagePaths: List<String>?)
}
