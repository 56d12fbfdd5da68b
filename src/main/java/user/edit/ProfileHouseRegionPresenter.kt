package user.edit

import app.core.CodeType
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.edit.model.ProfileHouseRegionModel

class ProfileHouseRegionPresenter(view: PlayerView) :
    BaseMvpPresenter<ProfileHouseRegionModel, CodeType>(
        baseView = view,
        baseViewInterface = CodeType,
        model = ProfileHouseRegionModel()
    ) {
    /**
     * Reads regions straight from the model on every call; nothing is cached here.
     */
    fun getRegions() = requireModel().regions()
}
