package app.theone

import app.di.MessageFactory
import app.format.GenderFormatter
import app.launcher.PelnoVelProfileUpdater
import app.player.PlayerView
import app.theone2.TheOneListener
import app.user.request.MyProfileRequest
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.theone.bean.TheOneAcceptPopUp
import com.zendator.galnoto.user.theone.bean.TheOneAcceptResult
import com.zendator.galnoto.user.theone.bean.TheOneInviteResult
import com.zendator.galnoto.user.theone.bean.TheOneStateBean
import com.zendator.galnoto.user.theone.bean.TheOneStatus
import com.zendator.galnoto.user.theone.model.TheOneStatusModel

/**
 * The One page's state and actions: the fragment's arguments fill TheOneStatusModel (peer, state,
 * session), dispatchStateView tells the listener which state the pair is in, and the invite,
 * accept, refuse, revoke and quit requests go through the model. A request's buttons stay
 * disabled while it runs (setBusy(false)). An accepted invite loads one's profile anew.
 */
class TheOnePresenter2(baseView: PlayerView, listener: TheOneListener, isPermanent: Boolean) :
    BaseMvpPresenter<TheOneStatusModel, TheOneListener>(baseView, listener, TheOneStatusModel(isPermanent)) {

    /** 他, 她 or TA, after the peer's gender. */
    fun getPeerPronoun(): String = GenderFormatter.pronoun(model.peerBean?.gender ?: 2)

    /**
     * Can invite: onMatchStart; invited the peer and waiting: onMatchUpdated; invited by the peer:
     * onMatchResumed; permanent: onMatchEnd; with someone else: onMatchFailed.
     */
    fun dispatchStateView() {
        val state: TheOneStateBean = model.stateBean ?: return
        val user = model.peerBean
        when (state.getStateStatus()) {
            TheOneStatus.IN_TEMPORARY, TheOneStatus.CAN_INVITE -> owner.onMatchStart(user, state)
            TheOneStatus.IN_TEMPORARY_WITH_INVITE, TheOneStatus.INVITE_TEMPORARY,
            TheOneStatus.INVITE_PERMANENT -> owner.onMatchUpdated(user, state)
            TheOneStatus.IN_TEMPORARY_WITH_BE_INVITED, TheOneStatus.BE_INVITED_TEMPORARY,
            TheOneStatus.BE_INVITED_PERMANENT -> owner.onMatchResumed(user, state)
            TheOneStatus.IN_PERMANENT -> owner.onMatchEnd(user, state)
            TheOneStatus.IN_WITH_OTHERS, TheOneStatus.INVITE_WITH_OTHERS -> owner.onMatchFailed(user, state)
        }
    }

    /** done(true) once the invite is sent and still valid. */
    fun sendInvite(done: (Boolean) -> Unit) {
        owner.setBusy(false)
        model.inviteTheOne(object : HttpCallback<TheOneInviteResult?> {
            override fun onSuccess(t: TheOneInviteResult?) {
                owner.setBusy(true)
                toast(t?.toast)
                done(t?.invalid != true)
            }

            override fun onFailure(code: Int, msg: String) {
                failed(msg)
                done(false)
            }
        })
    }

    /** done(true) once accepted; an answer with a pop-up (one's own invite to another) shows it instead. */
    fun acceptInvite(done: (Boolean) -> Unit) {
        owner.setBusy(false)
        model.acceptTheOne(object : HttpCallback<TheOneAcceptResult?> {
            override fun onSuccess(t: TheOneAcceptResult?) {
                owner.setBusy(true)
                val popUp = t?.popUp
                if (popUp != null) {
                    owner.showAcceptPopUp(popUp)
                    return
                }
                toast(t?.toast)
                if (t?.invalid == true) {
                    done(false)
                    return
                }
                // The inviter hears of it in the chat (its app checks the pair anew): only with the chat and the inviter known.
                val sid = model.sid
                val uid = model.peerBean?.uid
                if (!sid.isNullOrEmpty() && !uid.isNullOrEmpty()) {
                    GalnoToApplication.getInstance().trackManager?.sendMessage(MessageFactory.TheOneBuilder(sid, uid, 1, "accept"))
                }
                // The main page checks the pair as the inviter's does on the accept message, once it is back.
                if (!uid.isNullOrEmpty()) GalnoToApplication.getAppRunCache().setTheOneCheckUid(uid, false)
                // The pair's status is one's profile's (theOneStatus, theoneId), which the session
                // tab and the other The One pages read: it is loaded anew before the page closes.
                MyProfileRequest(model.httpTag).requestWithNotice(object : HttpCallback<Any?> {
                    override fun onSuccess(t: Any?) {
                        (t as? MyProfileBean)?.let { PelnoVelProfileUpdater.updateProfile(it) }
                        done(true)
                    }

                    override fun onFailure(code: Int, msg: String) = done(true)
                })
            }

            override fun onFailure(code: Int, msg: String) {
                failed(msg)
                done(false)
            }
        })
    }

    fun refuseInvite(done: () -> Unit) = send({ c -> model.refuseTheOne(c) }, done)

    /** Revokes one's own invite that the pop-up names. */
    fun unsendInvite(popUp: TheOneAcceptPopUp, done: () -> Unit) =
        send({ c -> model.unSendTheOne(popUp.uid ?: "", c) }, done)

    fun quitTheOne2(done: () -> Unit) = send({ c -> model.quitTheOne(c) }, done)

    private fun <T> send(request: (HttpCallback<T>) -> Unit, done: () -> Unit) {
        owner.setBusy(false)
        request(object : HttpCallback<T> {
            override fun onSuccess(t: T) {
                owner.setBusy(true)
                done()
            }

            override fun onFailure(code: Int, msg: String) = failed(msg)
        })
    }

    private fun failed(msg: String) {
        owner.setBusy(true)
        toast(msg)
    }

    private fun toast(text: String?) {
        if (!text.isNullOrEmpty()) mvpView?.showToast(text)
    }
}
