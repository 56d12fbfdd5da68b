/*
 * Backs a "mine" verification screen: it loads the user's social info and reacts to face-status
 * events. It also routes the owner after name, education and company verification results. Social
 * info is written into both the account profile and the user session before the owner refreshes.
 * Face-status events reach eventReceive only after registerFaceStatusListener, and cancelRequests
 * removes that registration.
 */
package app.verify2

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.player.PlayerView
import app.verify.view.ListActionView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.verify.bean.MySocialInfoBean
import com.zendator.galnoto.user.verify.model.VerifyMineModel

class VerifyMinePresenter(baseView: PlayerView, iView: ListActionView) : BaseMvpPresenter<VerifyMineModel?, ListActionView>(baseView, iView, VerifyMineModel()), EventListener {
    fun registerFaceStatusListener() {
        // Registers this presenter as the listener for the single action "face_status".
        EventBus.register(arrayOf("face_status"), this)
    }

    fun loadSocialInfo() {
        model!!.getSocialInfoApi(object : HttpCallback<MySocialInfoBean?> {
            override fun onSuccess(result: MySocialInfoBean?) {
                handle(result)
            }

            override fun onError(errorCode: Int, message: String) {
                mvpView?.setTitle3(message)
            }

            fun handle(bean: MySocialInfoBean?) {
                // A null bean leaves the profile, the session and the owner unchanged.
                if (bean != null) {
                    // Copies snsInfos into a new array stored on the profile; if snsInfos is null,
                    // the profile's list becomes null.
                    RuntimeRegistry.accountManager().myProfile().user.socialInfos = bean.snsInfos?.let { arrayOf<String?>(*it) }
                    GalnoToApplication.getUserSession().mySocialInfo = bean
                    if (owner != null) {
                        owner.refreshSocialInfo()
                    }
                }
            }
        })
    }

    override fun eventReceive(action: String, data: EventData) {
        if (action == "face_status") {
            if (owner != null) {
                owner.refreshFaceStatus()
            }
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        // Unregisters from the event bus after the base cancellation, so no face-status refresh
        // arrives once requests are cancelled.
        EventBus.unregister(this)
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // name verification
                1071 -> {
                    if (owner != null) {
                        // Runs for every OK name result, before any routing based on
                        // verify_name_from.
                        owner.refreshAfterName()
                    }
                    if (data != null && data.hasExtra("verify_name_from")) {
                        if (data.getIntExtra("verify_name_from", 0) == 1) {
                            if (owner != null) {
                                owner.openEducation()
                            }
                        } else if (data.getIntExtra("verify_name_from", 0) == 2) {
                            if (owner != null) {
                                owner.openCompany()
                            }
                        }
                    }
                }
                // education verification
                1072 -> {
                    // Routing happens before the owner is told about the update, and the update
                    // notice is sent whether or not any flag was present.
                    handleNavigation(data)
                    if (owner != null) {
                        owner.onEducationUpdated()
                    }
                }
                // company verification
                1073 -> {
                    handleNavigation(data)
                    if (owner != null) {
                        owner.onJobUpdated()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only routes, and the education flag wins over the company flag; unlike the introduction
     * presenter, this never shows a complete-info dialog.
     */
    private fun handleNavigation(data: Intent?) {
        if (data != null && data.getBooleanExtra("verify_go_education", false)) {
            if (owner != null) {
                owner.openEducation()
            }
        } else if (data != null && data.getBooleanExtra("verify_go_company", false)) {
            if (owner != null) {
                owner.openCompany()
            }
        }
    }
}
