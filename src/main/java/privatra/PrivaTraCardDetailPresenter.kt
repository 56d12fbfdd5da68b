package privatra

import app.base.GalnoToView
import app.contract.PrivaTraCardDetailView
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.privatra.model.PrivaTraCardDetailModel

/**
 * Each property reads through to mvpModel on every access, so values reflect the model's current
 * state and are never cached here.
 */
class PrivaTraCardDetailPresenter(baseView: GalnoToView, iView: PrivaTraCardDetailView) :
    BaseMvpPresenter<PrivaTraCardDetailModel, PrivaTraCardDetailView>(baseView, iView, PrivaTraCardDetailModel()) {

    val gender2: Int
        get() = mvpModel.gender

    val privaTraBean2: PrivaTraBean?
        get() = mvpModel.privaTraBean

    val soulTopic2: String?
        get() = mvpModel.soulTopic
}
