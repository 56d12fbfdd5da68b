/*
 * Gives the house-region screen a presenter with no view interface (Unit). Its only call,
 * getRegions, returns what the model's regions() gives back.
 */
package user.edit

import app.player.PlayerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.edit.model.ProfileHouseRegionModel

class ProfileHouseRegionPresenter(view: PlayerView) :
    BaseMvpPresenter<ProfileHouseRegionModel, Unit>(
        baseView = view,
        baseViewInterface = Unit,
        model = ProfileHouseRegionModel()
    ) {
    fun getRegions() = getModel().regions()
}
