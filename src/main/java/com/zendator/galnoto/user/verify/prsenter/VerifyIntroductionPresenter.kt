/*
 * Drives the verification introduction screen. It reads the education and job verification
 * statuses and the default school and company names from its model, and falls back to the cached
 * profile in AccountRuntimeServices. Results from child screens arrive through onActivityResult,
 * which updates the model's status and may send the user on to the education or company screen
 * through the view. After every OK result it repaints both statuses. Each view call is a safe
 * call, so nothing happens when getIView() returns null.
 */
package com.zendator.galnoto.user.verify.prsenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.user.verify.model.VerifyIntroductionModel
import com.zendator.galnoto.user.verify.view.IVerifyIntroductionView

class VerifyIntroductionPresenter : BaseMvpPresenter<VerifyIntroductionModel, IVerifyIntroductionView>{

    constructor(baseView: IBaseView, iView: IVerifyIntroductionView) : super(baseView, iView, VerifyIntroductionModel())

    fun getEduVeriStatus() :Int{
        return getModel().eduVeriStatus
    }

    fun getJobVeriStatus() :Int{
        return getModel().jobVeriStatus
    }

    fun getFromCompleteInfo() :Boolean{
        return getModel().fromCompleteInfo
    }

    /**
     * A model value wins even when it is empty, because only null is checked here; the profile's
     * education is used only when it is non-empty, so an empty profile value yields null rather
     * than an empty string.
     */
    fun getDefaultSchoolName():String?{
        return if (getModel().defaultSchoolName != null)
            getModel().defaultSchoolName
        else if (!AccountRuntimeServices.myProfileStore.get().user.education.isNullOrEmpty())
            AccountRuntimeServices.myProfileStore.get().user.education
        else
            null
    }

    /**
     * Unlike getDefaultSchoolName, the profile employer is returned as it is, so the result may be
     * empty as well as null.
     */
    fun getDefaultCompanyName():String?{
        return if (getModel().defaultCompanyName != null)
            getModel().defaultCompanyName
        else
            AccountRuntimeServices.myProfileStore.get().user.employer
    }

    /**
     * Pushes both model statuses into the view; onActivityResult calls this after each OK result,
     * so the view shows any status it just changed.
     */
    fun updateVerifyStatus() {
        getIView()?.showEducationStatus(getModel().eduVeriStatus)
        getIView()?.showCompanyStatus(getModel().jobVeriStatus)
    }

    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(context, requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1071 -> {
                    // The extra verify_name_from picks the next screen: 1 opens education and 2
                    // opens company; any other value, or a missing extra, opens nothing.
                    if (data != null && data.hasExtra("verify_name_from")){
                        if(data.getIntExtra("verify_name_from",0) == 1){
                            getIView()?.jumpEducationVerifyActivity()
                        }else if (data.getIntExtra("verify_name_from",0) == 2){
                            getIView()?.jumpCompanyVerifyActivity()
                        }
                    }
                }
                1072 -> {
                    // The education status is read back from the profile store, while the job
                    // branch below sets -2 directly instead of reading it.
                    getModel().eduVeriStatus = AccountRuntimeServices.myProfileStore.get().user.eduVeriStatus
                    processResultOkForVerify(data)
                }
                1073 -> {
                    getModel().jobVeriStatus = -2
                    processResultOkForVerify(data)
                }
            }
            updateVerifyStatus()
        }
    }

    /**
     * The redirect extras take priority, education before company; only when neither is set is
     * closing the screen considered.
     */
    private fun processResultOkForVerify(data: Intent?) {
        if (data != null && data.getBooleanExtra("verify_go_education", false)) {
            getIView()?.jumpEducationVerifyActivity()
        } else if (data != null && data.getBooleanExtra("verify_go_company", false)) {
            getIView()?.jumpCompanyVerifyActivity()
        } else {
            val myProfileBean = AccountRuntimeServices.myProfileStore.get()
            // Example: eduVeriStatus 1 with jobVeriStatus 0 finishes only when fromCompleteInfo is
            // true, and eduVeriStatus 0 never finishes, whatever the job status.
            val finishVerifyStateList = listOf(-2, 1)
            if (finishVerifyStateList.contains(myProfileBean.user.eduVeriStatus)
                    && (getModel().fromCompleteInfo || finishVerifyStateList.contains(myProfileBean.user.jobVeriStatus))) {
                getIView()?.finishActivityWhenSubmit()
            }
        }
    }
}
