/*
 * Backs the "my verification" screen. It loads social info over HTTP into the cached profile and
 * the app run cache, listens for face_status events on OneToMoreEventServices, and handles results
 * from child screens. Registration happens only in onEditCertifyPhoto and unregistration in
 * detachView, so face refreshes arrive only once photo editing has started. onActivityResult
 * refreshes the matching section of the view and may redirect to the education or company screen
 * based on the result extras.
 */
package com.zendator.galnoto.user.verify.prsenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.verify.bean.MySocialInfoBean
import com.zendator.galnoto.user.verify.model.VerifyMineModel
import com.zendator.galnoto.user.verify.view.IVerifyMineView

class VerifyMinePresenter : BaseMvpPresenter<VerifyMineModel, IVerifyMineView>, GalnoToEventReceiveListener {

    constructor(baseView: IBaseView, iView: IVerifyMineView) : super(baseView, iView, VerifyMineModel())

    /**
     * Pairs with the register call in onEditCertifyPhoto, so face_status events stop reaching this
     * presenter once its view is detached.
     */
    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
    }

    override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
        if (action == "face_status") {
            getIView()?.refreshFaceState()
        }
    }

    fun onEditCertifyPhoto() {
        // The presenter starts receiving face_status only from this point on; detachView undoes
        // the registration.
        OneToMoreEventServices.register(arrayOf("face_status"), this)
    }

    fun loadSocialInfoApi() {
        getModel().getSocialInfoApi(object : HttpListener<MySocialInfoBean> {
            override fun requestSuccess(any: MySocialInfoBean?) {
                // A null body still counts as success, but it changes nothing and triggers no
                // refresh.
                if (any != null) {
                    // The spread copies snsInfos into a new array; a null snsInfos sets
                    // socialInfos to null.
                    AccountRuntimeServices.myProfileStore.get().user.socialInfos = any.snsInfos?.let { arrayOf<String?>(*it) }
                    GalnoToApplication.getAppRunCache().accountFansBean = any
                    getIView()?.refreshAccountFans()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // On failure only the server message is shown; the caches and the view stay as
                // they were.
                getBaseView()?.showToast(msg)
            }
        })
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1071 -> {
                    // The name section is refreshed first, and then the same verify_name_from
                    // redirect used by the introduction screen is applied.
                    getIView()?.refreshVerifyName()
                    if (data != null && data.hasExtra("verify_name_from")){
                        if(data.getIntExtra("verify_name_from",0) == 1){
                            getIView()?.jumpEducationVerifyActivity()
                        }else if (data.getIntExtra("verify_name_from",0) == 2){
                            getIView()?.jumpCompanyVerifyActivity()
                        }
                    }
                }
                1072 -> {
                    // The redirect is requested before the refresh, so this section still
                    // refreshes even while another screen is being opened.
                    processResultOkForVerify(data)
                    getIView()?.refreshEducation()
                }
                1073 -> {
                    processResultOkForVerify(data)
                    getIView()?.refreshCompany()
                }
            }
        }
    }

    /**
     * Unlike the introduction presenter, there is no finish check here; when neither extra is set,
     * nothing happens.
     */
    private fun processResultOkForVerify(data: Intent?) {
        if (data != null && data.getBooleanExtra("verify_go_education", false)) {
            getIView()?.jumpEducationVerifyActivity()
        } else if (data != null && data.getBooleanExtra("verify_go_company", false)) {
            getIView()?.jumpCompanyVerifyActivity()
        }
    }
}
