/*
 * Gates entry into a private chat and routes to the right chat screen. checkMessageJump runs three
 * checks in a fixed order: profile completeness, then face certification, then a cached
 * face-result flag. It stops at the first failure with a dialog or toast, and calls the caller's
 * jump only when all three pass. routePrivateMessage reads a message list and hands off to
 * jumpGroupMessage or jumpMessage.
 */
package com.zendator.galnoto.group

import android.app.Activity
import android.content.Context
import android.widget.Toast

import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.shared.data.message.MessageListBean
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.message.MessageGate
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.views.CommonDialog

/**
 * 进入私信前的校验与跳转逻辑。
 */
object GroupMessageJumpHelper {

    /**
     * Convenience overload that supplies the private-message strings and fill-info source point,
     * then delegates to the full check.
     */
    fun checkMessageJump(
        activity: Activity,
        jump: () -> Unit
    ) {
        checkMessageJump(
            activity = activity,
            completeMessageRes = R.string.message_check_complete_information,
            fillInfoFormPoint = "找搭子-私信",
            faceMessageRes = R.string.face_recognition_message_private_message,
            faceNoPassToastRes = R.string.message_check_no_pass_to_chat,
            jump = jump
        )
    }

    /** 依次校验资料完整、人脸认证与认证结果，全部通过后执行 [jump] */
    fun checkMessageJump(
        activity: Activity,
        completeMessageRes: Int,
        fillInfoFormPoint: String,
        faceMessageRes: Int,
        faceNoPassToastRes: Int,
        jump: () -> Unit
    ) {
        // Both flags are read once here, and the positive-click handler below uses these captured
        // values, so it acts on the state at dialog time, not at click time.
        val galnoto = com.zendator.galnoto.GalnoToApplication.getGalnoToData()
        val hasCompleteInfo = galnoto.hasBasicInformation()
        val needFillInfo = galnoto.needFillInfo()
        if (!hasCompleteInfo || needFillInfo) {
            CommonDialog(activity).apply {
                setMessage(activity.getString(completeMessageRes))
                    .setPositive(activity.getString(R.string.go_settings))
                    .setNegative(activity.getString(R.string.cancel))
                    .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onNegativeClick() {
                            dismiss()
                        }

                        override fun onPositiveClick() {
                            dismiss()
                            // A missing basic profile takes precedence over needFillInfo: when
                            // both hold, only the complete-profile screen opens.
                            if (!hasCompleteInfo) {
                                CompleteGate.jumpComplete(activity)
                            } else if (needFillInfo) {
                                val intent = android.content.Intent(
                                    activity,
                                    com.zendator.galnoto.user.fill.activity.FillInfoActivity::class.java
                                )
                                intent.putExtra("fill_info_form_point", fillInfoFormPoint)
                                activity.startActivity(intent)
                            }
                        }
                    })
            }.show()
            // Returning here means jump is not called in this pass, so the caller's action must be
            // triggered again after the profile is fixed.
            return
        }
        val myProfileBean = AccountRuntimeServices.myProfileStore.get()
        // Checked only after the profile checks pass. An uncertified user gets a dialog leading to
        // verification instead of the chat.
        if (!myProfileBean.isFaceCertified) {
            CommonDialog(activity).apply {
                setMessage(activity.getString(faceMessageRes))
                    .setPositive(activity.getString(R.string.profile_verification))
                    .setNegative(activity.getString(R.string.cancel))
                    .withOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                        override fun onNegativeClick() {
                            dismiss()
                        }

                        override fun onPositiveClick() {
                            dismiss()
                            com.zendator.galnoto.user.verify.VerifyGate.showMine(activity)
                        }
                    })
            }.show()
            return
        }
        // Even a certified user is stopped when the run cache marks faceNoPass. A toast is shown
        // because no follow-up action is offered.
        if (com.zendator.galnoto.GalnoToApplication.getAppRunCache().groupCache.faceNoPass) {
            Toast.makeText(activity, activity.getString(faceNoPassToastRes), Toast.LENGTH_SHORT).show()
            return
        }
        jump()
    }

    fun jumpGroupMessage(
        context: Context,
        gid: String,
        sid: String?,
        progress: Int?,
        down: Int?,
        user: SessionUserBean,
        group: GroupInfoBean?,
        unRead: Boolean = false,
        onUnreadSession: ((sessionUid: String) -> Unit)? = null
    ) {
        // An empty or null sid means there is no existing session, so the first-message entry
        // receives gid and group. Otherwise the existing session opens with progress and down,
        // passing null for the group, so group is unused on this path.
        if (sid.isNullOrEmpty()) {
            MessageGate.jumpGroupMessageFirst(context, gid, user, group)
        } else {
            MessageGate.jumpGroupMessage(context, sid, progress, down, user, null)
        }
        // Fires after navigation with the user's uid, and only when unRead is true and a callback
        // was given.
        if (unRead && onUnreadSession != null) {
            onUnreadSession.invoke(user.uid)
        }
    }

    /**
     * Wraps a "message" target and the uid in a JSON routing command and dispatches it as a string
     * through the location manager.
     */
    fun jumpMessage(uid: String) {
        val main = com.alibaba.fastjson.JSONObject()
        main["shall_activity"] = "message"
        val params = com.alibaba.fastjson.JSONObject()
        params["user_id"] = uid
        main["shall_bundle"] = params
        com.zendator.galnoto.GalnoToApplication.getInstance().getLocationManager().dispatch(main.toJSONString())
    }

    fun routePrivateMessage(
        context: Context,
        gid: String,
        group: GroupInfoBean,
        messageListBean: MessageListBean?,
        attachGroupPost: Boolean = true,
        onUnreadSession: ((sessionUid: String) -> Unit)? = null
    ) {
        // Only the first list entry counts. A null list, null data, empty data or a null user all
        // fall to the else branch.
        val messageInfoBean = messageListBean?.data?.getOrNull(0)
        val user = messageInfoBean?.user
        if (user != null) {
            // Status 7 opens the existing session with its sid, progress, down and unread flag.
            // Status 4 dispatches a message route for group.uid. Any other status does nothing.
            when (messageInfoBean.session.status) {
                7 -> {
                    jumpGroupMessage(
                        context,
                        gid,
                        messageInfoBean.session.sid,
                        messageInfoBean.session.progress,
                        messageInfoBean.session.down,
                        user,
                        if (attachGroupPost) group else null,
                        messageInfoBean.session.unread,
                        onUnreadSession
                    )
                }

                4 -> {
                    jumpMessage(group.uid)
                }
            }
        } else {
            // With no user, a session user is built from the group's uid, name (empty when null)
            // and avatar with gender set to 1, then opened as a first message with null sid.
            val sessionUserBean = SessionUserBean()
            sessionUserBean.uid = group.uid
            sessionUserBean.name = group.name ?: ""
            sessionUserBean.avatar = group.avatar
            sessionUserBean.gender = 1
            jumpGroupMessage(
                context,
                gid,
                null,
                null,
                null,
                sessionUserBean,
                if (attachGroupPost) group else null
            )
        }
    }

}
