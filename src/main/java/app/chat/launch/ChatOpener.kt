/*
 * Gates and routes navigation into chats. guardFillInfo checks profile completion, face
 * certification and a cached face-check flag before it runs the caller's jump action.
 * openGroupChat looks at the first entry of a message list and then opens the group info screen,
 * dispatches a user card, or opens the message screen. It opens screens through openChat, which
 * picks between the two screens by whether a session id exists.
 */
package app.chat.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.profileflow.ProfileFlowGuard
import com.zendator.galnoto.user.complete.CompleteGate
import com.alibaba.fastjson.JSONObject
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.shared.data.message.MessageListBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.fill.activity.FillInfoActivity
import com.zendator.galnoto.views.ConfirmDialog2
import pelvador.MessageNavigator
import verify.VerifyNavigator

object ChatOpener {

    /**
     * Gates entry to a chat. The checks run in order, and the first one that fails shows its own
     * dialog or toast and returns. jump runs only when the profile flow needs nothing, the account
     * is face certified and the face check has not failed (groupCache.faceNoPass).
     */
    fun guardFillInfo(
        activity: Activity,
        hintResId: Int,
        fillInfoFormPoint: String,
        faceHintResId: Int,
        toastResId: Int,
        jump: () -> Unit
    ) {
        // Both flags are read once, before the dialog is built, so onConfirm routes by the values
        // seen at call time.
        val shouldSkipFlow = ProfileFlowGuard.instance.shouldSkipFlow()
        val shouldResume = ProfileFlowGuard.instance.shouldResume()
        if (shouldSkipFlow || shouldResume) {
            val dialog = ConfirmDialog2(activity)
            dialog.setHint(activity.getString(hintResId))
                .setConfirmText(activity.getString(R.string.module_framework__fill_info))
                .setCancelText(activity.getString(R.string.framework__temporary_not_involved))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onConfirm() {
                        dialog.dismiss()
                        // A skip-flow result goes to the completion gate. Otherwise only
                        // shouldResume was true, and FillInfoActivity opens with the caller's form
                        // point as an extra.
                        if (shouldSkipFlow) {
                            CompleteGate.jumpComplete(activity)
                        } else {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    FillInfoActivity::class.java
                                ).apply {
                                    putExtra("fill_info_form_point", fillInfoFormPoint)
                                })
                        }

                    }

                    override fun onCancel() {
                        dialog.dismiss()
                    }
                })
            dialog.show()
            return
        }

        val lazyAccountId = RuntimeRegistry.instance.lazyAccountId.currentAccount()
        if (!lazyAccountId.isFaceCertified) {
            val dialog = ConfirmDialog2(activity)
            dialog.setHint(activity.getString(faceHintResId))
                .setConfirmText(activity.getString(R.string.module_framework__i_know))
                .setCancelText(activity.getString(R.string.framework__temporary_not_involved))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onConfirm() {
                        dialog.dismiss()
                        // jump is not invoked from this dialog by either button.
                        VerifyNavigator.openMineTest(activity)
                    }

                    override fun onCancel() {
                        dialog.dismiss()
                    }
                })
            dialog.show()
            return
        }

        // faceNoPass is read from the app run cache at call time, and false lets the jump run at
        // once.
        if (!GalnoToApplication.getAppRunCache().groupCache.faceNoPass) {
            jump.invoke()
            return
        }

        // Reached only by a user whose face check failed, after both earlier checks passed.
        android.widget.Toast.makeText(activity, activity.getString(toastResId), Toast.LENGTH_SHORT)
            .show()
    }

    fun openChat(
        context: Context,
        gid: String,
        sid: String?,
        progress: Int?,
        down: Int?,
        user: SessionUserBean,
        group: GroupInfoBean?,
        notify: Boolean = false,
        callback: ((String) -> Unit)? = null
    ) {
        // Without a sid the group info screen opens. With one, the message screen opens for that
        // session, and progress and down are passed along.
        if (sid.isNullOrEmpty()) {
            MessageNavigator.startGroupInfo(context, gid, user, group)
        } else {
            MessageNavigator.startGroupMessage(context, sid, progress, down, user, null)
        }
        // The callback fires after navigation starts, only when notify is true and a callback is
        // given, and it receives user.uid.
        if (notify && callback != null) {
            callback.invoke(user.uid)
        }
    }

    fun sendUserCard(uid: String) {
        // Builds {"shall_activity":"message","shall_bundle":{"user_id":uid}} and hands the
        // serialized string to the location manager's dispatch.
        val jsonObject = JSONObject().apply {
            put("shall_activity", "message")
            val bundle = JSONObject()
            bundle.put("user_id", uid)
            put("shall_bundle", bundle)
        }
        GalnoToApplication.getInstance().getLocationManager()
            .dispatch(jsonObject.toJSONString())
    }

    fun openGroupChat(
        context: Context,
        gid: String,
        group: GroupInfoBean,
        messages: MessageListBean?,
        notify: Boolean = true,
        callback: ((String) -> Unit)? = null
    ) {
        // A null list, empty data, or a first entry without a user all take the fallback below.
        val first = messages?.data?.getOrNull(0)
        if (first == null || first.user == null) {
            // The fallback user takes the group's uid, name (empty when null) and avatar, with
            // gender fixed at 1. Because sid is null, openChat shows group info, and the callback
            // is not passed on.
            val user = SessionUserBean().apply {
                this.uid = group.uid
                name = group.name ?: ""
                avatar = group.avatar
                gender = 1
            }
            openChat(context, gid, null, null, null, user, if (notify) group else null)
            return
        }
        // Status 4 only dispatches a user card for group.uid, status 7 opens the session, and any
        // other status does nothing.
        when (first.session.status) {
            4 -> sendUserCard(group.uid)
            7 -> {
                // In this call, openGroupChat's notify only decides whether group is forwarded,
                // and the session's unread flag gates the callback instead. For example,
                // notify=true with unread=false opens the chat with the group but never calls
                // back.
                openChat(
                    context = context,
                    gid = gid,
                    sid = first.session.sid,
                    progress = first.session.progress,
                    down = first.session.down,
                    user = first.user!!,
                    group = if (notify) group else null,
                    notify = first.session.unread,
                    callback = callback
                )
            }

            else -> Unit
        }
    }
}
