package app.report

import app.cancel.CancelView
import com.zendator.galnoto.base.feature.report.CancelMatchParams

interface CancelMatchCallbacks : CancelView {
    /**
     * Passes groupCancel and params unchanged to the cancel listener, which hands them to the
     * screen's cancel presenter.
     */
    fun notifyCancelled(groupCancel: Boolean, params: CancelMatchParams) {
        cancelListener.onCancelResult(groupCancel, params)
    }
}
