package com.zendator.galnoto.main.presenter

import android.os.Message
import app.launcher.PelnoVelProfileUpdater
import app.message3.MessageListener
import app.notify.AlvaVoHandler
import app.notify.SimNotificationHandler
import app.player.PlayerView
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.im.beans.message.ShsMessage
import com.zendator.galnoto.main.model.MainTabModel
import com.zendator.galnoto.message.handler.session.MainSessionReceiveMessageHandlerImp
import com.zendator.galnoto.main.view.IMainTabView
import com.zendator.galnoto.main.window.ExposeEndWindowExecutor
import com.zendator.galnoto.main.window.MainTabWindowController
import com.zendator.galnoto.regard.bean.NewRegardReceivedBean
import com.zendator.galnoto.screen.liked.bean.NewLikedMeBean
import com.zendator.galnoto.user.theone.bean.TheOneStateBean
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.library.handler.UiHandler

/**
 * 主页面 presenter. The session handlers (MainSessionNotificationHandlerImp,
 * MainSessionReceiveMessageHandlerImp, MainSessionAlvaVoNotificationHandlerImp, SimNotificationHandler,
 * AlvaVoHandler) hold it weakly and post to [handler] from the IM threads; the messages are read
 * on the main looper by [MainTabHandler].
 */
class MainTabPresenter(baseView: PlayerView, iView: IMainTabView) :
    BaseMvpPresenter<MainTabModel, IMainTabView>(baseView, iView, MainTabModel()) {

    val handler: MainTabHandler = MainTabHandler(this)

    /** The session pushes and the group disbands reach this page through these two handlers. */
    init {
        GalnoToApplication.getInstance().router?.registerSession(SimNotificationHandler(this))
        GalnoToApplication.getInstance().notifyManager?.addListener(AlvaVoHandler(this))
        // Every received batch passes this page's checks too (a The One accept, praise, verifications).
        val receiveHandler = MainSessionReceiveMessageHandlerImp(this)
        GalnoToApplication.getInstance().liveManager?.addMessageListener(object : MessageListener("MainSessionReceive", null) {
            override fun onMessages(sessionMessages: MutableList<ShsMessage?>?) {
                receiveHandler.dispatchRequest(sessionMessages?.filterNotNull() ?: return)
            }
        })
    }

    /**
     * Messages from the session handlers: 1 (a session sid or ShsMessageUnreadRoute) and 2 (a
     * group routing key) have unread news, 8 (a sid) drops a session; each reloads the unread count.
     * 4: a regard arrived. 5 (a uid): a super like pushed before noon. 6: a verify result ("check").
     * 7: the expose plan ended. 45 (a uid): a session of that user changed its state.
     */
    class MainTabHandler(presenter: MainTabPresenter) : UiHandler<MainTabPresenter>(presenter) {
        override fun handleMessage(msg: Message) {
            val presenter = getWRef() ?: return
            if (presenter.baseView?.isFinish() != false) {
                return
            }
            when (msg.what) {
                MSG_SESSION_UNREAD, MSG_GROUP_UNREAD, MSG_SESSION_REMOVED -> presenter.loadSessionUnRead()
                MSG_REGARD -> presenter.fetchNewReceivedRegard()
                MSG_SUPER_PUSH -> presenter.fetchNewLikedMe()
                MSG_VERIFY_CHECK -> presenter.iView.applyVerifyResultWindow()
                MSG_EXPOSE_END -> presenter.onExposeEnd()
                MSG_SESSION_STATE -> presenter.iView.refreshBottomNavigationRedDot()
            }
        }
    }

    /** Reads the unread count of the sessions for the message tab's badge. */
    fun loadSessionUnRead() {
        model.loadSessionUnRead(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                (t as? Int)?.let { iView.setUnreadCount(it) }
            }
        })
    }

    /**
     * 心意直通卡通知: the regards received since the last look; ReceivedRegardWindowExecutor
     * starts it and the window closes by its name when there is none.
     */
    fun fetchNewReceivedRegard() {
        model.getNewRegard(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                val list = (t as? List<*>)?.filterIsInstance<NewRegardReceivedBean>().orEmpty()
                if (list.isNotEmpty()) {
                    iView.showReceivedRegard(list)
                } else {
                    iView.windowController().onWindowDismissed(MainTabWindowController.WINDOW_RECEIVED_REGARD)
                }
            }

            override fun onFailure(code: Int, msg: String) {
                iView.windowController().onWindowDismissed(MainTabWindowController.WINDOW_RECEIVED_REGARD)
            }
        })
    }

    /** 新的喜欢我的弹窗: the likes received since the last showing (0 the first time). */
    fun fetchNewLikedMe() {
        model.fetchNewLikedMe(0L, object : HttpListener<NewLikedMeBean> {
            override fun requestSuccess(t: NewLikedMeBean?) {
                if (t != null && t.success && t.newlikedNum > 0) {
                    iView.applyNewLikeMeWindow(t)
                }
            }

            // A failed look queues no window; the next push or start looks again.
            override fun requestFailed(code: Int, msg: String) {}
        })
    }

    /** The "pull" notification: the message list is fetched again and the unread badge follows it. */
    fun loadMessageAgreeList2() {
        model.loadMessageAgreeList(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                loadSessionUnRead()
            }
        })
    }

    /**
     * the one: the pair changed (a user accepted, or quit); its state is read and, once the two are
     * in (theone 1 or 2) or the pair that one's profile names is over (theone 0), the main page shows
     * the new status. The uid to check is AppRunCache's, set by a received accept or quit and by one's
     * own accept.
     */
    fun checkTheOne() {
        val uid = GalnoToApplication.getAppRunCache().theOneCheckUid
        if (uid.isNullOrEmpty()) {
            return
        }
        model.loadTheOneState(uid, object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                val state = t as? TheOneStateBean ?: return
                val entered = state.theone == 1 || state.theone == 2
                if (entered || state.theone == 0 && AccountRuntimeServices.myProfileStore.get().theOneStatus != 0) {
                    GalnoToApplication.getAppRunCache().removeTheOneCheckUid()
                    val show = { if (entered) iView.showIntoTheOne(state) else iView.onTheOneUiChanged() }
                    // The pages read the pair from one's profile (theoneId, theoneRemain): it is loaded
                    // anew first; if that fails, they show what the profile holds.
                    model.refreshMyProfile(false, object : HttpCallback<Any?> {
                        override fun onSuccess(t: Any?) {
                            (t as? MyProfileBean)?.let { PelnoVelProfileUpdater.updateProfile(it) }
                            show()
                        }

                        override fun onFailure(code: Int, msg: String) = show()
                    })
                }
            }
        })
    }

    /**
     * 曝光计划结束: the profile's plan is marked ended (expose 2) and ExposeEndWindowExecutor
     * loads the result through the recommend tab.
     */
    private fun onExposeEnd() {
        AccountRuntimeServices.myProfileStore.get().expose = 2
        iView.windowController().executeWindow(ExposeEndWindowExecutor())
    }

    override fun cancelRequests() {
        GalnoToApplication.getInstance().router?.unregisterSession()
        GalnoToApplication.getInstance().notifyManager?.removeListener("MainSessionAlvaVo")
        GalnoToApplication.getInstance().liveManager?.removeDesignHandlerByUnique("MainSessionReceive")
        handler.removeCallbacksAndMessages(null)
        super.cancelRequests()
    }

    companion object {
        const val MSG_SESSION_UNREAD = 1
        const val MSG_GROUP_UNREAD = 2
        const val MSG_REGARD = 4
        const val MSG_SUPER_PUSH = 5
        const val MSG_VERIFY_CHECK = 6
        const val MSG_EXPOSE_END = 7
        const val MSG_SESSION_REMOVED = 8
        const val MSG_SESSION_STATE = 45
    }
}
