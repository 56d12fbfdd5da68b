/*
 * Supplies a city name and count to the view, using the value cached in the user session when
 * present and otherwise fetching it once through VerifyHelpModel.
 */
package app.home.presenter

import app.player.PlayerView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.NewNumBean
import com.zendator.galnoto.user.model.VerifyHelpModel
import purchase.StringIntCallback

class VerifyHelpPresenter(baseView: PlayerView, iView: StringIntCallback) : BaseMvpPresenter<VerifyHelpModel, StringIntCallback?>(baseView,
                iView, VerifyHelpModel()) {

    fun loadNewNum() {
        val newNumBean = GalnoToApplication.getUserSession().newNumInfo
        if (newNumBean != null) {
            owner?.onResult(newNumBean.city, newNumBean.num)
        } else {
            (model as VerifyHelpModel).getNewNum(object : HttpCallback<NewNumBean?> {
                override fun onSuccess(numResponse: NewNumBean?) {
                    // A response is cached and shown only with a non-empty city and a positive
                    // count; otherwise, and on failure, the owner receives nothing.
                    if (numResponse != null && !numResponse.city.isNullOrEmpty() && numResponse.num > 0) {
                        GalnoToApplication.getUserSession().newNumInfo = numResponse
                        owner?.onResult(numResponse.city, numResponse.num)
                    }
                }

                override fun onFailure(code: Int, msg: String) {}
            })
        }
    }


}
