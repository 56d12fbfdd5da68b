package com.zendator.galnoto.main.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import com.zendator.library.handler.UiHandler
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.user.MyCheckStatusApi
import com.zendator.galnoto.main.bean.UnfreezeTodoBean
import com.zendator.galnoto.main.model.MainTabFrozenModel
import com.zendator.galnoto.main.view.IMainTabFrozenView
import com.zendator.galnoto.message.handler.session.FrozenEduNotificationHandlerImp
import com.zendator.galnoto.message.handler.session.FrozenNotificationHandlerImp
import com.zendator.galnoto.message.handler.session.MainSessionReceiveMessageHandlerImp
import com.zendator.galnoto.user.beans.MyCheckStatusBean

class MainTabFrozenPresenter(baseView: IBaseView, iView: IMainTabFrozenView) : BaseMvpPresenter<MainTabFrozenModel, IMainTabFrozenView>(baseView,iView,MainTabFrozenModel()),
    GalnoToEventReceiveListener {
    /**
     * Any message posted here triggers a verification-status refresh; the message content is
     * ignored.
     */
    val handler: MyHandler = MyHandler(this)
    private var notificationHandlerImp: FrozenNotificationHandlerImp? = null
    private var notificationEduHandlerImp: FrozenEduNotificationHandlerImp? = null
    /**
     * Stays null until loadTodo succeeds with a body, so every write through it is skipped before
     * then.
     */
    var todoBean: UnfreezeTodoBean? = null


    init {
        OneToMoreEventServices.register(arrayOf(
            "edit_info", "face_status"
        ), this)



        notificationEduHandlerImp = FrozenEduNotificationHandlerImp(this)
        val notificationEduReceiveMessageHandler =GalnoToApplication.getInstance().q()
            ?.sessionHandler
        // The edu handler is attached only when the session handler is a
        // MainSessionReceiveMessageHandlerImp; otherwise it is created but never attached.
        if(notificationEduReceiveMessageHandler is MainSessionReceiveMessageHandlerImp){
            notificationEduReceiveMessageHandler.designHandler = notificationEduHandlerImp!!
        }
        notificationHandlerImp = FrozenNotificationHandlerImp()
        GalnoToApplication.getInstance().r()?.registerSession(notificationHandlerImp!!)
    }

    class MyHandler : UiHandler<MainTabFrozenPresenter> {
        constructor(presenter: MainTabFrozenPresenter) : super(presenter)

        override fun handleMessage(msg: Message) {
            // Does nothing once getWRef() returns null.
            getWRef()?.checkVeriStatus()
        }

    }

    fun checkMarriage(){
        baseView?.showLoadingProgress()
        model.checkMarriage(object : HttpListener<Boolean>{
            override fun requestSuccess(t: Boolean?) {
                baseView?.dismissLoadingProgress()
                // A nullable result gives three outcomes: true passes with the masked identity,
                // false fails with no identity, and null shows a network toast.
                if(t == true) {
                    // Status 1 is recorded locally before the view is told the check passed.
                    todoBean?.marriageStatus = 1
                    iView?.marriagePass(true, todoBean?.maskedName, todoBean?.maskedIdNumber)
                }else if(t == false){
                    //跳转不通过界面
                    iView?.marriagePass(false,null,null)
                }else{//未知
                    baseView?.showToast("哎呀，网络貌似有点差~")
                }
            }

            override fun requestFailed(code: Int, msg: String) {
               baseView?.dismissLoadingProgress()
               baseView?.showToast(msg)
            }

        })
    }

    /**
     * Copies the six verification fields from the response user into the stored profile, then asks
     * the view to redraw its to-do list; a null user or a failed request leaves the profile
     * unchanged and shows nothing.
     */
    fun checkVeriStatus(){
        MyCheckStatusApi(httpTag).requestPostJson(object : HttpListener<MyCheckStatusBean>{
            override fun requestSuccess(t: MyCheckStatusBean?) {
               t?.user?.let {
                   with(AccountRuntimeServices) {
                       myProfileStore.get().user.eduVeriStatus = it.eduVeriStatus
                       myProfileStore.get().user.jobVeriStatus = it.jobVeriStatus
                       myProfileStore.get().user.eduVeriType = it.eduVeriType
                       myProfileStore.get().user.jobVeriType = it.jobVeriType
                       myProfileStore.get().user.eduDegree = it.eduDegree

                       myProfileStore.get().user.eduFormat = it.eduFormat
                       iView?.todo()
                   }
               }
            }

            // Failures are silently ignored, so the view keeps its previous state.
            override fun requestFailed(code: Int, msg: String) {
            }

        })
    }


    override fun detachView() {
        super.detachView()
        OneToMoreEventServices.unregister(this)
        val notificationEduReceiveMessageHandler = GalnoToApplication.getInstance().q()
            ?.sessionHandler
        if(notificationEduReceiveMessageHandler is MainSessionReceiveMessageHandlerImp){
            if(notificationEduReceiveMessageHandler.designHandler!= null){
                val notificationEduReceiveMessageHandler2 = GalnoToApplication.getInstance().q()
                    ?.sessionHandler
                if(notificationEduReceiveMessageHandler2 is MainSessionReceiveMessageHandlerImp) {
                    // The edu handler is cleared only while it is still this presenter's instance,
                    // so a handler set by a later presenter stays attached.
                    if(notificationEduReceiveMessageHandler2.designHandler == notificationEduHandlerImp){
                        val notificationEduReceiveMessageHandler3 = GalnoToApplication.getInstance().q()
                            ?.sessionHandler
                        if(notificationEduReceiveMessageHandler3 is MainSessionReceiveMessageHandlerImp) {
                            notificationEduReceiveMessageHandler3.designHandler = null
                        }
                    }
                }
            }
        }
        // Removed unconditionally, which pairs with the unconditional registerSession call in
        // init.
        GalnoToApplication.getInstance().r()?.unregisterSession(notificationHandlerImp)
    }

    override fun eventReceive(action: String, data: GalnoToEventData) {
        if("edit_info" == action){
            iView?.loadAvatar()
        }else if("face_status" == action){
            iView?.todo()
        }
    }

    fun loadTodo(){
        model.getTodo(object : HttpListener<UnfreezeTodoBean>{
            override fun requestSuccess(t: UnfreezeTodoBean?) {
                todoBean = t
                if(todoBean != null){
                    iView?.todo()
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                // The retry action calls loadTodo again, so each failure offers another retry.
                iView?.pageLoadingView?.showPageRetry{
                    loadTodo()
                }
            }

        })
    }

    override fun onActivityResult(
        context: Context, requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(context, requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK){
            when(requestCode){
                1071->{
                    // The education-verify jump does not end this branch; the masked name and ID
                    // below are still stored.
                    if (null != data && data.hasExtra("verify_name_from") && data.getIntExtra("verify_name_from", 0) == 1) {
                        iView?.jumpEducationVerifyActivity()
                    }
                    val name = data?.getStringExtra("verify_name")
                    val idNumber = data?.getStringExtra("verify_name_number")
                    if (null != name && name.isNotEmpty()) {
                        // Keeps only the last character, for example "ABC" becomes "**C" and a
                        // one-character name stays as it is.
                        todoBean?.maskedName = "*".repeat((name.length - 1).coerceAtLeast(0)) + name.takeLast(1)
                    }
                    // Keeps the last four characters, or the whole string if shorter; a missing
                    // extra writes null over any earlier value.
                    todoBean?.maskedIdNumber = idNumber?.takeLast(4)

                }
                1072->{
                    iView?.todo()
                }
            }
        }
    }


    fun singlePromiseNet(){
        model.singlePromise(object : HttpListener<String>{
            override fun requestSuccess(t: String?) {
                todoBean?.marriageStatus = 2
                iView?.updateSingle()
                iView?.wakeupUpdate(true)
            }

            override fun requestFailed(code: Int, msg: String) {
                baseView?.showToast(msg)
            }

        })
    }

    fun wakeup(){
        baseView?.showLoadingProgress()
        model.wakeup(object :HttpListener<String>{
            override fun requestSuccess(t: String?) {
                baseView?.dismissLoadingProgress()
                t?.let {
                    iView?.onWakeup(it)
                }
            }

            override fun requestFailed(code: Int, msg: String) {
                when(code){
                    // Code 1004 shows a fixed message in place of the server's msg.
                    1004->{
                        baseView?.showToast("还未完成解冻任务，唤醒失败")
                    }
                    else->{
                        baseView?.showToast(msg)
                    }
                }
                // The progress dialog is dismissed after the toast on every failure path.
                baseView?.dismissLoadingProgress()
            }

        })
    }
}
