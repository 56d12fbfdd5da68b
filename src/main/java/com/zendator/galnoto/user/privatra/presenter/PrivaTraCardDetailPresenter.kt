package com.zendator.galnoto.user.privatra.presenter

import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.privatra.model.PrivaTraCardDetailModel
import com.zendator.galnoto.user.privatra.view.IPrivaTraCardDetailView

/**
 * Only forwards reads to its PrivaTraCardDetailModel and changes no state, so uid, bean and topic
 * stay nullable exactly as the model returns them.
 */
class PrivaTraCardDetailPresenter(baseView: IBaseView,iView: IPrivaTraCardDetailView): BaseMvpPresenter<PrivaTraCardDetailModel, IPrivaTraCardDetailView>(baseView,iView,PrivaTraCardDetailModel()) {

    fun getUid(): String? {
          return model.uid
    }

    fun getGender(): Int {
        return model.gender
    }

    fun getPrivaTraBean(): PrivaTraBean? {
        return model.privaTraBean
    }

    fun getSoulTopic(): String? {
        return model.soulTopic
    }
}
