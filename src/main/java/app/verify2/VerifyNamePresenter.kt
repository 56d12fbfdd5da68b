/*
 * Submits a real-name check, using the id uppercased in the default locale together with the name.
 * It hides the view while the request runs and resumes it on either outcome. The result's reason
 * codes 1 to 4 each lead to a specific message or dialog. The pass flag is looked at only when no
 * such reason is present. On a pass, the profile's name-verification status is set to 1, and
 * changed birthday data is synced into the profile, which then dispatches an "edit_info" event.
 */
package app.verify2

import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.galnoto.user.verify.view.IVerifyNameView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.verify.bean.VerifyRealNameResult
import com.zendator.galnoto.user.verify.model.VerifyNameModel
import java.util.Locale

class VerifyNamePresenter(baseView: PlayerView, iVerifyView: IVerifyNameView) : BaseMvpPresenter<VerifyNameModel?, IVerifyNameView>(baseView, iVerifyView, VerifyNameModel()) {
    /**
     * Shows the owner the model's from value; the same value is passed on to the success dialog.
     */
    fun refreshFrom() {
        if (owner != null) {
            owner.updateVerifyFrom(model!!.from)
        }
    }

    fun verifyRealName(id: String, name: String) {
        mvpView?.setVisible(false)
        model!!.verifyName(id.uppercase(Locale.getDefault()), name, object : HttpCallback<VerifyRealNameResult?> {
            override fun onSuccess(result: VerifyRealNameResult?) {
                handle(result)
            }

            override fun onError(errorCode: Int, message: String) {
                mvpView?.resume()
                // Error 1008 shows a fixed text; every other error shows the server's message.
                if (errorCode == 1008) {
                    mvpView?.setTitle3("系统错误")
                } else {
                    mvpView?.setTitle3(message)
                }
            }

            fun handle(result: VerifyRealNameResult?) {
                mvpView?.resume()
                val name = name
                val id = id
                // A null result only resumes the view and shows nothing.
                if (result != null) {
                    // Reasons are checked before pass, so a result with reason 2 shows the gender
                    // dialog even if pass is true.
                    if (result.reason != null && result.reason == 1) {
                        if (owner != null) {
                            owner.showErrorMsg(2131824243, true)
                        }
                    } else if (result.reason != null && result.reason == 2) {
                        if (owner != null) {
                            owner.showWrongGenderDialog()
                        }
                    } else if (result.reason != null && result.reason == 3) {
                        if (owner != null) {
                            owner.showErrorMsg(2131824244, false)
                        }
                    } else if (result.reason != null && result.reason == 4) {
                        if (owner != null) {
                            owner.showErrorMsg(2131824245, false)
                        }
                    } else {
                        // A pass flag that is false or null, without a known reason, leads to no
                        // dialog and no profile change.
                        if (result.pass == true) {
                            if (owner != null) {
                                // The id shown in the dialog is uppercased again, the same way as
                                // the submitted id.
                                owner.showSucceedDialog(model!!.from, name, id.uppercase(Locale.getDefault()))
                            }

                            //认证是否通过
                            RuntimeRegistry.accountManager().myProfile().user.nameVeriStatus = 1
                            //判断是否需要同步生日
                            if (!result.birthday.isNullOrEmpty() && result.constell != null && result.age != null) {
                                val bean = RuntimeRegistry.accountManager().myProfile()
                                if (!result.birthday.equals(bean?.user?.birthday)) {
                                    //同步本地
                                    RuntimeRegistry.accountManager().myProfile().user.birthday = result.birthday
                                    RuntimeRegistry.accountManager().myProfile().user.constell = result.constell
                                    RuntimeRegistry.accountManager().myProfile().user.age = result.age

                                    //发送信号
                                    EventBus.dispatch("edit_info", instanceId)
                                }
                            }
                        }
                    }
                }
            }
        })
    }
}
