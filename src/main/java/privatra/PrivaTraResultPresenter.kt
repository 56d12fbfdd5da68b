/*
 * Drives the result screen of a test from a PrivaTraResultModel. It reports where the screen was
 * opened from, sends a clear request and reacts to its outcome, and refreshes after an edit screen
 * returns. When the clear succeeds, the view shows a success message, a "soul_test_update" event
 * goes out on the shared EventBus, and the owner finishes the activity. On failure, only the
 * server message is shown. The read-only properties at the end read the model on every access, so
 * they always reflect its current state.
 */
package privatra

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.event.EventData
import app.event.bus.EventBus
import app.player.PlayerView
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResultType
import com.zendator.galnoto.user.privatra.model.PrivaTraResultModel
import com.zendator.galnoto.user.privatra.view.IPrivaTraResultView

/**
 * Presenter for the soul test result screen.
 */

class PrivaTraResultPresenter(baseView: PlayerView, iView: IPrivaTraResultView) :
    BaseMvpPresenter<PrivaTraResultModel, IPrivaTraResultView>(baseView, iView, PrivaTraResultModel()) {

    /**
     * Sends exactly one analytics point and does nothing else. The model's entryType picks both
     * the event (friend result or my result) and a fixed source label. Entry types with no branch,
     * and a null entryType, fall to the else branch and send nothing.
     */
    fun openEntryTarget() {
        val entryType = model.entryType
        when (entryType) {
            PrivaTraEntryType.MESSAGE_INPUT_PANEL -> StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.instance.privatraFriendResult,
                AnalyticsEvents.instance.sourceKey,
                "聊天tab辅助功能"
            )
            PrivaTraEntryType.INVITE_MESSAGE -> StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.instance.privatraFriendResult,
                AnalyticsEvents.instance.sourceKey,
                "邀请消息"
            )
            PrivaTraEntryType.FIRST_FINISH_QUESTION -> StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.instance.privatraMyResult,
                AnalyticsEvents.instance.sourceKey,
                "完成测试"
            )
            PrivaTraEntryType.EDIT_INFO -> StatisticsReporter.getInstance().trackPointWithParam(
                AnalyticsEvents.instance.privatraMyResult,
                AnalyticsEvents.instance.sourceKey,
                "编辑资料资料"
            )
            // Both preview types share this branch and split on whose result it is. If uid2
            // matches the session's user id, it sends the my-result event with the preview label.
            // For any other uid, it sends the friend-result event with the friend-profile label.
            PrivaTraEntryType.USER_PREVIEW, PrivaTraEntryType.PREVIEW -> if (uid2 == GalnoToApplication.getSessionManager().getUserId()) {
                StatisticsReporter.getInstance().trackPointWithParam(
                    AnalyticsEvents.instance.privatraMyResult,
                    AnalyticsEvents.instance.sourceKey,
                    "预览资料"
                )
            } else {
                StatisticsReporter.getInstance().trackPointWithParam(
                    AnalyticsEvents.instance.privatraFriendResult,
                    AnalyticsEvents.instance.sourceKey,
                    "好友资料页"
                )
            }
            else -> Unit
        }
    }

    /**
     * Listeners get an event tagged with this presenter's instanceId, the current entry type as
     * payload and a count of -1.
     */
    private fun postPrivaTraUpdate() {
        val data = EventData(instanceId)
        data.payload = model.entryType
        data.count = -1
        EventBus.shared.dispatchWithData("soul_test_update", data)
    }

    /**
     * On success the update is broadcast before the screen is told, so listeners see the cleared
     * state first. On failure
     * only the server message is shown.
     */
    fun clearLorraRio() {
        model.clearPrivaTra(object : HttpCallback<String?> {
            override fun onSuccess(element: String?) {
                mvpView?.setProgress4(R.string.operation_successful)
                postPrivaTraUpdate()
                // This runs after postPrivaTraUpdate, so the broadcast has already gone out when
                // the screen closes. If owner is null, the message and broadcast still happen but
                // nothing finishes.
                owner?.finishActivity()
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView?.setTitle3(msg)
            }
        })
    }

    override fun onActivityResult3(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult3(context, requestCode, resultCode, data)
        // Only a successful result for request code 1060 matters; every other result is ignored
        // apart from the base class handling. The model refreshes its own data before the owner's
        // editSelf is called.
        if (resultCode == Activity.RESULT_OK && requestCode == 1060) {
            //刷新
            model.refreshSelf()
            owner?.editSelf()
        }

    }

    /**
     * These getters hold no copy of their own, so a value read after refreshSelf can differ from
     * one read before it.
     */
    val inviteUid2: String?
        get() = model.inviteUid

    /**
     * openEntryTarget compares this value with the session user id to tell the user's own result
     * from a friend's.
     */
    val uid2: String
        get() = model.uid

    val inviteGender2: Int?
        get() = model.inviteGender

    val gender3: Int
        get() = model.gender

    val privaTraBean4: PrivaTraBean?
        get() = model.privaTraBean

    val soulResultType2: PrivaTraResultType?
        get() = model.soulResultType
}
