/*
 * Shows the share guide screen for another user's profile, with the share action visible. The
 * avatar and the gender-formatted subtitle are read from the name and gender refs when content
 * runs. Confirming dismisses the activity and then shares to WeChat, while closing only dismisses
 * it.
 */
package com.zendator.galnoto.user.activity

import androidx.compose.runtime.Composable
import app.format.GenderFormatter
import com.zendator.shared.data.ProfileAvatar
import com.zendator.galnoto.R
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.beans.OtherProfileBean
import kotlin.jvm.internal.Ref
import profile.compose.ShareUserGuideScreen

internal class ShareOtherUserAvatarLambda (private val name : Ref.ObjectRef<String?>,
                                  private val gender : Ref.IntRef,
                                  private val activity : PreviewCtrlActivity,
                                  private val bean : OtherProfileBean?) {

    @Composable
    fun content() {
        val avatar = ProfileAvatar(name.element, gender.element)
        val subtitle = activity.getString(R.string.user_occupy_sm, GenderFormatter.format(gender.element))
        val onConfirm = { shareToWechat(activity,bean) }
        val onCancel = { dismissShare(activity) }
        ShareUserGuideScreen(
            profileAvatar = avatar,
            title = subtitle,
            showShare = true,
            onConfirm = onConfirm,
            onClose = onCancel
        )
    }

    private fun shareToWechat(activity : PreviewCtrlActivity,bean: OtherProfileBean?) {
        activity.dismiss()
        // The bean is used only as a null check; the shared profile is the presenter's
        // profileBean. Dismissal happens first, whether or not sharing follows.
        if(bean != null) WechatManager.shareUserProfileWithText(activity,activity,activity.presenter!!.profileBean)
    }

    private fun dismissShare(activity: PreviewCtrlActivity) {
        activity.dismiss()
    }

    @Composable
    operator fun invoke() {
        content()
    }

}
