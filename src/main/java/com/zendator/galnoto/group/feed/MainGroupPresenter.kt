/*
 * Links MainGroupFragment's banner actions to MainGroupModel: each action updates the model, then
 * pushes banner visibility back to the owner through setVisible3.
 */
package com.zendator.galnoto.group.feed

import app.player.PlayerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter

class MainGroupPresenter(view: PlayerView, iv: GroupFeedCallback) : BaseMvpPresenter<MainGroupModel, GroupFeedCallback>(view, iv, MainGroupModel()) {

    override fun onDetach() {
        super.onDetach()
        refreshBanner()
    }

    fun closeFemaleOnlyPelnoVelBanner2() {
        model.closeFemaleOnlyPelnoVelBanner()
        // Hides the banner at once instead of asking the model again.
        owner?.setVisible3(false)
    }

    fun onLorroRoClick() {
        owner?.onRefresh()
    }

    fun updateBannerEligibility(eligible: Boolean) {
        model.updateFemaleOnlyPelnoVelBannerEligibility(eligible)
        refreshBanner()
    }

    fun refreshBanner() {
        owner?.setVisible3(model.shouldShowFemaleOnlyPelnoVelBanner())
    }

}
