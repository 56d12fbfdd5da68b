package app.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.signup.activity.SignUpFlowActivity
import com.zendator.galnoto.signup.model.SignUpFlowLaunchData
import com.zendator.galnoto.user.activity.PreviewInfoActivity
import com.zendator.galnoto.user.activity.UserEditInfoMeetActivity
import com.zendator.galnoto.user.edit.activity.CertifyFailMissingPhotoActivity
import com.zendator.galnoto.user.edit.activity.EditInfoActivity
import com.zendator.galnoto.user.edit.activity.EditInfoActivity260
import com.zendator.galnoto.user.edit.activity.EditPhotoForCertifyFailActivity
import com.zendator.galnoto.user.edit.activity.InputContentFillInfoActivity
import com.zendator.galnoto.user.edit.activity.InputForPartnersAllActivity
import com.zendator.galnoto.user.signupinfo.activity.SignUpCompleteInfoActivity
import com.zendator.galnoto.user.signupinfo.bean.SignUpIncomingParams
import com.zendator.galnoto.user.privatra.activity.EditMbtiActivity

object EditInfoNavigator {
    @JvmField
    val instance: EditInfoNavigator = this

    fun openInputContent(
        activity: BaseActivityWrapper<*>,
        title: String,
        content: String?,
        hint: String? = null,
        tip: Int? = null,
        canEmpty: Boolean? = null,
        maxLength: Int,
        editIndex: Int?,
        callback: ActivityResultLauncher<Intent>?
    ) {
        if (activity.onResume2()) {
            return
        }
        val intent = Intent(activity, InputContentFillInfoActivity::class.java).apply {
            putExtra("input_content_title", title)
            if (!content.isNullOrEmpty()) putExtra("input_content_content", content)
            if (!hint.isNullOrEmpty()) putExtra("input_content_hint", hint)
            if (tip != null) putExtra("input_content_tip", tip)
            if (editIndex != null) putExtra("input_content_edit_index", editIndex)
            if (canEmpty == false) putExtra("input_text_can_empty", false)
            putExtra("input_content_max_length", maxLength)
            putExtra("input_content_emoji_as_one", true)
        }
        callback?.launch(intent)
    }

    fun openInputForPartners(
        context: Activity,
        family: String?,
        ideal: String?,
        expectedLife: String?,
        callback: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, InputForPartnersAllActivity::class.java).apply {
            putExtra("input_for_partners_family", family)
            putExtra("input_for_partners_ideal", ideal)
            putExtra("input_for_partners_expected_life", expectedLife)
        }
        if (callback != null) {
            callback.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    fun openCertifyFailPhoto(context: Context) {
        context.startActivity(Intent(context, CertifyFailMissingPhotoActivity::class.java))
    }

    fun openEditInfo260(context: Context, from: String) {
        val intent = Intent(context, EditInfoActivity260::class.java).apply {
            putExtra("key_from", from)
        }
        context.startActivity(intent)
    }

    fun openEditInfo(
        context: Context,
        onlyQa: Boolean = false,
        onlyPhoto: Boolean = false,
        showPhotoGuide: Boolean = false,
        fromUserPreviewPhotoBlur: Boolean = false
    ) {
        // Any special editing mode uses EditInfoActivity; the plain case uses EditInfoActivity260
        val intent = if (onlyPhoto || showPhotoGuide || fromUserPreviewPhotoBlur || onlyQa) {
            Intent(context, EditInfoActivity::class.java)
        } else {
            Intent(context, EditInfoActivity260::class.java)
        }
        if (onlyPhoto) intent.putExtra("edit_only_photo", true)
        if (showPhotoGuide) intent.putExtra("edit_show_photo_guide", true)
        if (fromUserPreviewPhotoBlur) intent.putExtra("edit_from_user_preview_photo_blur", true)
        if (onlyQa) intent.putExtra("edit_only_qa", true)
        context.startActivity(intent)
    }

    fun openMbti(
        context: Context,
        mbtiResult: IntArray?,
        infoUpload: Boolean,
        callback: ActivityResultLauncher<Intent>?
    ) {
        val intent = Intent(context, EditMbtiActivity::class.java).apply {
            putExtra("info_upload", infoUpload)
            putExtra("mbti_result", mbtiResult)
        }
        if (callback != null) {
            callback.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }

    fun openEditPhotoCertifyFail(
        context: Context,
        certifyFailReason: String? = null,
        source: String? = null
    ) {
        val intent = Intent(context, EditPhotoForCertifyFailActivity::class.java).apply {
            if (!source.isNullOrEmpty()) putExtra("source", source)
            if (!certifyFailReason.isNullOrEmpty()) putExtra("certify_fail_reason", certifyFailReason)
        }
        context.startActivity(intent)
    }

    fun openPreviewInfo(context: Context, showEdit: Boolean) {
        val intent = Intent(context, PreviewInfoActivity::class.java).apply {
            putExtra("user_id", GalnoToApplication.sessionManager.getUserId())
            putExtra("preview_from", 7)
            putExtra("preview_show_edit", showEdit)
        }
        context.startActivity(intent)
    }

    fun openSignUp(context: Context, extras: Bundle) {
        val flags = GalnoToApplication.appComponents.featureFlags
        if (flags != null && flags.isFeature373InAbTest()) {
            val params = extras.getSerializable("signup_incoming_params") as? SignUpIncomingParams
            val launchData = SignUpFlowLaunchData(
                loginId = params?.loginId,
                loginToken = params?.loginToken,
                wxAccountName = params?.wechatName,
                wxLogin = params?.fromWechat ?: false,
                isFeature374Enabled = GalnoToApplication.appComponents.featureFlags?.isFeature374Enabled() == true
            )
            context.startActivity(SignUpFlowActivity.factory.createIntent(context, launchData))
            return
        }
        val intent = Intent(context, SignUpCompleteInfoActivity::class.java).apply {
            putExtras(extras)
        }
        context.startActivity(intent)
    }

    fun openMeetInfo(context: Context, meetInfo: Int?, upload: Boolean, callback: ActivityResultLauncher<Intent>?) {
        val intent = Intent(context, UserEditInfoMeetActivity::class.java).apply {
            if (meetInfo != null) putExtra("edit_info_meet", meetInfo)
            putExtra("edit_info_meet_upload", upload)
        }
        if (callback != null) {
            callback.launch(intent)
        } else {
            context.startActivity(intent)
        }
    }
}
