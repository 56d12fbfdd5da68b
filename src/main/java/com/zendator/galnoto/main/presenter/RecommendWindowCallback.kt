package com.zendator.galnoto.main.presenter

import com.zendator.galnoto.main.controller.PermissionControllerListener
import home.view.RecommendView

internal class RecommendWindowCallback(
    private val view: RecommendView,
    private val presenter: RecommendPresenter
) : PermissionControllerListener {
    /**
     * The card always redraws its distance. Cards are collapsed only after a card removal.
     */
    override fun locationEnable(isFromRemoveCard: Boolean) {
        view.recommendFragment?.refreshLocationDistance()
        if (isFromRemoveCard) view.collapseCards()
    }

    override fun onJumpSystemLocationSetting() {
        // The recommend page reloads on the presenter's next resume.
        presenter.needsRefresh = true
    }

    override fun permissionShowed() {
        view.recommendFragment?.showActionGuide()
    }
}
