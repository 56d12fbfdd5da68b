package com.zendator.galnoto.main.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import app.player.PlayerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.main.bean.UnfreezeTodoBean
import com.zendator.galnoto.main.model.MainTabFrozenModel
import com.zendator.galnoto.user.beans.MyCheckStatusBean
import com.zendator.galnoto.user.beans.MyCheckStatusUserBean
import app.event.bus.EventBus
import app.event.EventData
import app.event.EventListener
import app.notify.FaceStateNotificationHandler
import app.notify.FrozenSessionHandler
import app.user.request.MyCheckStatusRequest
import home.view.SettingsView
import weakhandler.WeakMainHandler

class MainFrozenPresenter(baseView: PlayerView, iView: SettingsView) :
    BaseMvpPresenter<MainTabFrozenModel, SettingsView>(baseView, iView, MainTabFrozenModel()),EventListener {
    /**
     * Any message posted here reruns verifyEducationJob; the message content is ignored, and
     * nothing runs if getOwner returns null.
     */
    val handler: FrozenPresenterHandler = FrozenPresenterHandler(this)
    private val marriageListener: FrozenSessionHandler
    private val unfreezeListener: FaceStateNotificationHandler
    /**
     * Null until loadTodo succeeds; all later writes use ?., so results that arrive before it are
     * not stored.
     */
    var todoBean: UnfreezeTodoBean? = null
    /**
     * release() here is matched by resume() on both paths: directly on failure, and in
     * handleMarriageResult on success.
     */
    fun verifyMarriage() {
        baseView?.release()
        model.checkMarriage(
            object : HttpCallback<Any?> {
                override fun onFailure(code: Int, msg: String) {
                    baseView?.resume()
                    baseView?.setTitle3(msg)
                }
                override fun onSuccess(data: Any?) {
                    handleMarriageResult(data as Boolean?)
                }
            }
        )
    }
    /**
     * Three cases: true stores status 1 and opens the account dialog with the masked name and
     * number, false opens it empty, and null data shows a fixed network message.
     */
    fun handleMarriageResult(yn: Boolean?) {
        baseView?.resume()
        if (yn==true) {
            todoBean?.marriageStatus = 1
            iView?.showAccountDialog(true, todoBean?.maskedName, todoBean?.maskedIdNumber)
        } else if (yn==false) {
            iView?.showAccountDialog(false, null, null)
        } else {
            baseView?.setTitle3("哎呀，网络貌似有点差~")
        }
    }
    /**
     * Failures are ignored, so the profile keeps its old values and no dialog is shown.
     */
    fun verifyEducationJob() {
        MyCheckStatusRequest(
            httpTag
        ).execute(object : HttpCallback<Any?> {
            override fun onFailure(code: Int, msg: String) {}

            override fun onSuccess(data: Any?) {
                handleStatus(data as MyCheckStatusBean?)
            }
        })
    }
    /**
     * Copies six verification fields into the profile held by RuntimeRegistry, then reopens the
     * dialog; a null bean or user returns early without either step.
     */
    fun handleStatus(bean: MyCheckStatusBean?) {
        if (null == bean) {
            return
        }

        val user: MyCheckStatusUserBean = bean.user ?: return
        val registry = RuntimeRegistry.instance
        registry.lazyAccountId.myProfile.user.eduVeriStatus = user.eduVeriStatus
        registry.lazyAccountId.myProfile.user.jobVeriStatus = user.jobVeriStatus

        registry.lazyAccountId.myProfile.user.eduVeriType = user.eduVeriType
        registry.lazyAccountId.myProfile.user.jobVeriType = user.jobVeriType

        registry.lazyAccountId.myProfile.user.eduDegree = user.eduDegree
        registry.lazyAccountId.myProfile.user.eduFormat = user.eduFormat
        iView?.showLogoutDialog()
    }

    class FrozenPresenterHandler(presenter: MainFrozenPresenter) :
        WeakMainHandler<MainFrozenPresenter>(presenter) {
        public override fun handleMessage(msg: Message) {
            val presenter: MainFrozenPresenter? = getOwner()
            presenter?.verifyEducationJob()
        }
    }

    /**
     * On failure the view shows only a retry control, and its click calls loadTodo again, so
     * retries repeat until a request succeeds.
     */
    fun loadTodo() {
        model.getTodo(
            object : HttpCallback<Any?> {
                override fun onFailure(code: Int, msg: String) {
                    iView?.loadingController?.showRetryOnly { v: View -> loadTodo() }
                }

                override fun onSuccess(data: Any?) {
                    handleTodo(data as UnfreezeTodoBean?)
                }
            }
        )
    }
    /**
     * The field is replaced even by null, but the dialog opens only for a non-null bean.
     */
    fun handleTodo(bean: UnfreezeTodoBean?) {
        todoBean = bean
        if (todoBean != null) {
            iView?.showLogoutDialog()
        }
    }
    fun promiseSingle() {
        model.singlePromise(
            object : HttpCallback<Any?> {
                override fun onFailure(code: Int, msg: String) {
                    baseView?.setTitle3(msg)
                }

                override fun onSuccess(data: Any?) {
                    handlePromise(data as String?)
                }
            }
        )
    }
    /**
     * Status 2 here, set against 1 in handleMarriageResult, records the promise path.
     */
    fun handlePromise(msg: String?) {
        todoBean?.marriageStatus = 2
        iView?.isAccountBound
        iView?.setLoginEnabled(true)
    }
    /**
     * Same release/resume pairing as verifyMarriage: resume runs after the message on failure, and
     * in handleWakeUp on success.
     */
    fun wakeUp() {
        baseView?.release()
        model.wakeup(
            object : HttpCallback<Any?> {
                override fun onFailure(code: Int, msg: String) {
                    // Failure code 1004 gets fixed text in place of the server message.
                    if (code == 1004) {
                        baseView?.setTitle3("还未完成解冻任务，唤醒失败")
                    } else {
                        baseView?.setTitle3(msg)
                    }
                    baseView?.resume()
                }

                override fun onSuccess(data: Any?) {
                    handleWakeUp(data as String?)
                }
            }
        )
    }
    /**
     * A null message only resumes and shows no error.
     */
    fun handleWakeUp(msg: String?) {
        baseView?.resume()
        if (msg != null) {
            iView?.showError(msg)
        }
    }

    /**
     * The handlers are kept in fields so that cancelRequests can remove these exact instances;
     * skipping cancelRequests leaves the presenter registered with the bus, liveManager and
     * router.
     */
    init {
        EventBus.shared.register(arrayOf("edit_info","face_status"), this)
        marriageListener=FrozenSessionHandler(this)
        GalnoToApplication.instance.liveManager?.addSessionHandler(marriageListener)
        unfreezeListener = FaceStateNotificationHandler().also {
            GalnoToApplication.instance.router?.addSessionHandler(it)
        }
    }

    override fun cancelRequests() {
        super.cancelRequests()
        EventBus.shared.unregister(this)
        // Cleared only while marriageListener is still the scene-session handler, so a handler set
        // by another presenter is not detached.
        GalnoToApplication.instance.liveManager?.removeSessionHandler(marriageListener)

        GalnoToApplication.instance.router?.removeSessionHandler(unfreezeListener)
    }

    /**
     * Only RESULT_OK is handled, and only for request codes 1071 and 1072.
     */
    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                1071->{
                    // The dialog is hidden only when the extra equals 1; a missing extra counts as
                    // 0.
                    if (data != null&&data.hasExtra("verify_name_from") && data.getIntExtra(
                            "verify_name_from",
                            0
                        ) == 1
                    ) {
                        iView?.hideDialog()
                    }
                    // data may be null at this point, and then both values are null.
                    var name: String? = data?.getStringExtra("verify_name")
                    var number: String? = data?.getStringExtra("verify_name_number")
                    // Only the last character of the name and the last four digits of the number stay visible
                    if (!name.isNullOrEmpty()) {
                        // Example: name "abcd" gives "***d". A one-character name stays unmasked.
                        val masked = "*".repeat((name.length - 1).coerceAtLeast(0)) + name.takeLast(1)
                        todoBean?.maskedName = masked
                    }
                    // Example: "123456789012" is stored as "9012"; a missing number sets the
                    // masked number to null.
                    if (number != null) {
                        todoBean?.maskedIdNumber = number.takeLast(4)
                    }else{
                        todoBean?.maskedIdNumber=number
                    }
                }
                1072->{
                    iView?.showLogoutDialog()
                }
            }
        }
    }

    /**
     * Events with other names are ignored.
     */
    override fun eventReceive(event: String, data: EventData) {
        if(event=="edit_info"){
            iView?.clearCache()
        }else if(event=="face_status"){
            iView?.showLogoutDialog()
        }
    }
}
