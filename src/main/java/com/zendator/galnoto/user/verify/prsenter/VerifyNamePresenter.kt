/*
 * Submits a real-name check. verifyName sends the upper-cased id and the name through the model,
 * shows a loading indicator until the response arrives, and maps the response onto view messages
 * or dialogs. On a pass it marks the cached profile as name-verified. When the server returns a
 * birthday, constellation and age, and that birthday differs from the cached one, it updates those
 * fields and posts an edit_info event. updateVerifyFrom hands the model's from value to the view.
 */
package com.zendator.galnoto.user.verify.prsenter

import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.user.verify.bean.VerifyRealNameResult
import com.zendator.galnoto.user.verify.model.VerifyNameModel
import com.zendator.galnoto.user.verify.view.IVerifyNameView

class VerifyNamePresenter : BaseMvpPresenter<VerifyNameModel, IVerifyNameView> {

    constructor(baseView: IBaseView, iVerifyView: IVerifyNameView) : super(baseView, iVerifyView, VerifyNameModel())

    fun updateVerifyFrom() {
        getIView()?.updateVerifyFrom(getModel().from)
    }

    fun verifyName(id: String, name:String) {
        getBaseView()?.showLoadingProgress(false)
        // The id is upper-cased here and again for the success dialog, so the dialog shows exactly
        // the value that was sent.
        getModel().verifyName(id.uppercase(),name, object : HttpListener<VerifyRealNameResult> {
            override fun requestSuccess(any: VerifyRealNameResult?) {
                getBaseView()?.dismissLoadingProgress()
                if (any != null){
                    // Reason values 1 to 4 each map to a message or dialog and skip the pass
                    // check; any other reason value falls through to it.
                    if (any.reason == 1){
                        getIView()?.showErrorMsg(2131824181, true)
                    }else if (any.reason == 2){
                        getIView()?.showWrongGenderDialog()
                    }else if (any.reason == 3){
                        getIView()?.showErrorMsg(2131824182, false)
                    }else if (any.reason == 4){
                        getIView()?.showErrorMsg(2131824183, false)
                    }else{
                        // Comparing with true treats a null pass as a failure, and a result that
                        // does not pass shows nothing further.
                        if (any.pass == true){
                            getIView()?.showSucceedDialog(getModel().from,name,id.uppercase())
                            AccountRuntimeServices.myProfileStore.get().user.nameVeriStatus = 1
                            // All three fields must be present; otherwise the cached birthday,
                            // constellation and age stay unchanged even on a pass.
                            if (!any.birthday.isNullOrEmpty() && any.constell != null && any.age != null){
                                val myProfileBean = AccountRuntimeServices.myProfileStore.get()
                                // Only the birthday is compared, so constellation and age are
                                // written, and edit_info is posted, only when the birthday
                                // changes.
                                if (myProfileBean?.user?.birthday != any.birthday){
                                    AccountRuntimeServices.myProfileStore.get().user.birthday = any.birthday
                                    AccountRuntimeServices.myProfileStore.get().user.constell = any.constell
                                    AccountRuntimeServices.myProfileStore.get().user.age = any.age
                                    // Tells edit_info subscribers on the event bus that profile
                                    // fields changed, tagged with this presenter's instanceId.
                                    OneToMoreEventServices.postEmptyEvent("edit_info",instanceId)
                                }
                            }
                        }
                    }
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                getBaseView()?.dismissLoadingProgress()
                // Code 1008 replaces the server message with a fixed toast text; every other
                // failure shows msg as it was received.
                if (code == 1008) {
                    getBaseView()?.showToast("系统错误")
                } else {
                    getBaseView()?.showToast(msg)
                }
            }

        })
    }
}
