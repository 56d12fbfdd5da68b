package privatra

import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.privatra.view.IPrivaTraCardDetailView
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.privatra.model.PrivaTraCardDetailModel

/**
 * Each property reads through to model on every access, so values reflect the model's current
 * state and are never cached here.
 */
class PrivaTraCardDetailPresenter(baseView: IBaseView, iView: IPrivaTraCardDetailView) :
    BaseMvpPresenter<PrivaTraCardDetailModel, IPrivaTraCardDetailView>(baseView, iView, PrivaTraCardDetailModel()) {

    val gender2: Int
        get() = model.gender

    val privaTraBean2: PrivaTraBean?
        get() = model.privaTraBean

    val soulTopic2: String?
        get() = model.soulTopic
}
