/*
 * Hands the edit view the house regions from ProfileHouseRegionModel, each a string paired with a
 * list of strings, through a presenter with no view interface.
 */
package com.zendator.galnoto.user.edit.presenter

import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.edit.model.ProfileHouseRegionModel

class EditInfoBasePresenter (view: IBaseView): BaseMvpPresenter<ProfileHouseRegionModel, Unit>(view, Unit, ProfileHouseRegionModel()) {

    fun houseRegions(): List<Pair<String, List<String>>> {
        return getModel().regions()
    }
}
