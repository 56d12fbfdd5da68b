package app.report

import app.cancel.CancelView
import com.zendator.galnoto.base.feature.report.CancelMatchParams

interface CancelMatchCallbacks : CancelView {
    /**
     * Passes groupCancel and params to the presenter unchanged.
     */
    fun notifyCancelled(groupCancel: Boolean, params: CancelMatchParams) {
        getCancelMatchPresenter().requestCancel(groupCancel, params)
    }
}
