package com.zendator.galnoto.main.presenter

import com.zendator.galnoto.main.controller.WindowCallback
import home.view.RecommendView

internal class RecommendWindowCallback(
    private val view: RecommendView,
    private val presenter: RecommendPresenter
) : WindowCallback {
    /**
     * Cards always resume. They are collapsed only after a card removal.
     */
    override fun onRecommendRefresh(isFromRemoveCard: Boolean) {
        view.recommendFragment?.resumeCards()
        if (isFromRemoveCard) view.collapseCards()
    }

    override fun onWindowReady() {
        // The recommend page reloads on the presenter's next resume.
        presenter.needsRefresh = true
    }

    override fun onWindowDismiss() {
        view.recommendFragment?.onWindowDismissed()
    }
}
