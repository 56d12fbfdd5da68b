/*
 * Exposes education verification state: the getters read status and school from
 * VerifyEducationModel, and loadVerifyFailReason fetches the rejection reason only when
 * eduVeriStatus is -1.
 */
package app.verify2

import android.text.TextUtils
import app.verify.view.TextActionView
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.verify.model.VerifyEducationModel

class EducationVerifyPresenter(baseView: PlayerView, iView: TextActionView) : BaseMvpPresenter<VerifyEducationModel, TextActionView>(baseView, iView, VerifyEducationModel()) {
    /**
     * Only updates the model; nothing is sent to the server or to the view here.
     */
    fun setEduVeriStatus2(eduVeriStatus: Int) {
        (model as VerifyEducationModel).eduVeriStatus = eduVeriStatus
    }

    fun getEduVeriStatus3(): Int {
        return (model as VerifyEducationModel).eduVeriStatus
    }

    fun getJobVeriStatus2(): Int {
        return (model as VerifyEducationModel).jobVeriStatus
    }

    fun getSchool3(): String {
        return (model as VerifyEducationModel).school
    }

    /**
     * Request failures are ignored, and a null or empty reason never reaches the view, so
     * showFailReason always receives non-empty text.
     */
    fun loadVerifyFailReason() {
        when (getEduVeriStatus3()) {
            -1 -> {
                (model as VerifyEducationModel).getVerifyFailReason(object : HttpCallback<String?> {
                    override fun onSuccess(data: String?) {
                        onReason(data)
                    }
                    override fun onFailure(code: Int, msg: String) {
                        // do nothing
                    }
                    fun onReason(reason: String?) {
                        if (!TextUtils.isEmpty(reason)) {
                            (owner as TextActionView?)?.showFailReason(reason!!)
                        }
                    }
                })
            }
        }
    }
}
