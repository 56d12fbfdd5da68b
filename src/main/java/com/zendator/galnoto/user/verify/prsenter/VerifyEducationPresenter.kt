/*
 * Presents the education verification state held by the model: the education and job statuses, the
 * school, and a setter for the education status. It also asks the model for the fail reason and
 * passes it to the view when the education status is -1.
 */
package com.zendator.galnoto.user.verify.prsenter

import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.verify.model.VerifyEducationModel
import com.zendator.galnoto.user.verify.view.IVerifyEducationView

class VerifyEducationPresenter(baseView: IBaseView, iView: IVerifyEducationView) :
    BaseMvpPresenter<VerifyEducationModel, IVerifyEducationView>(
        baseView,
        iView,
        VerifyEducationModel()
    ) {

    fun setEduVerify(status: Int) {
        model.eduVeriStatus = status
    }

    fun getEduVerifyStatus(): Int {
        return model.eduVeriStatus
    }

    fun getSchool(): String {
        return model.school
    }

    fun getJobVerifyStatus(): Int {
        return model.jobVeriStatus
    }

    fun getVerifyFailReasonIfNeed() {
        val verifyStatus = model.eduVeriStatus
        // Only status -1 triggers the request; failures are ignored, and an empty reason is not
        // shown.
        if (verifyStatus == -1) {
            model.getVerifyFailReason(object : HttpListener<String> {
                override fun requestSuccess(t: String?) {
                    if (!t.isNullOrEmpty()) {
                        iView?.showVerifyFailReason(t)
                    }
                }

                override fun requestFailed(code: Int, msg: String) {

                }
            })
        }
    }
}
