/*
 * Backs the post-sign-up welcome screen. setIntent reads a SignUpCompleteInfo extra,
 * getUploadFileList wraps its photos as UploadFileBean items, and signUp sends a SignUpRequest
 * with a chosen location plus an invite id parsed from session JSON. setIntent must run first,
 * because the other methods depend on completeInfo.
 */
package com.zendator.galnoto.user.signupinfo.model

import android.content.Intent
import android.os.Parcelable
import app.account.SignUpRequest
import com.alibaba.fastjson.JSON
import com.zendator.core.runtime.AppSessionState
import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo

/**
 * 注册完成，欢迎进入 GalnoTo 界面的 Model
 */
class SignUpCompletedWelcomeModel : BaseMvpModel() {

    var loginBean: LoginBean? = null

    var ossUploadFileList: List<UploadFileBean>? = null

    var completeInfo: SignUpCompleteInfo? = null

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        val params = intent.getParcelableExtra<Parcelable>("signup_complete_params")
        // A missing extra, or one of another type, leaves completeInfo null instead of throwing.
        completeInfo = params as? SignUpCompleteInfo
    }

    fun getUploadFileList(): List<UploadFileBean>?{
        // The list is cached after it is first built. If completeInfo or photos is null, the list
        // stays null and is rebuilt on the next call.
        if (ossUploadFileList == null) {
            ossUploadFileList = completeInfo?.photos
                ?.map { photo -> UploadFileBean(photo) }
        }
        return ossUploadFileList
    }

    /**
     * posOption 为 0 时使用真实经纬度注册，否则使用虚拟经纬度。
     */
    fun signUp(listener: HttpCallback<Any?>) {
        // A null posOption or completeInfo does not equal 0, so the fake location is chosen.
        val location = if (completeInfo?.posOption == 0)
            completeInfo?.realLocation else completeInfo?.fakeLocation

        // 获取待处理的盲盒 inviteId（从 shall_activity JSON 中解析）
        val pelnoVelInviteId = pendingPelnoVelInviteId()

        // completeInfo!! throws if setIntent did not supply a SignUpCompleteInfo.
        SignUpRequest(
            httpTag, location, completeInfo!!,
            pelnoVelInviteId
        ).execute(listener)
    }

    /**
     * 从 AppSessionState 的 sessionKey JSON 中解析待处理的 shall 信息。
     * 如果 shall_activity 为 blind_box 且 shall_bundle 中有非空的 inviteId，返回 inviteId；否则返回 null。
     */
    private fun pendingPelnoVelInviteId(): String? {
        val raw = AppSessionState.instance.sessionKey?.takeIf { it.isNotBlank() } ?: return null
        // Malformed JSON gives null instead of an exception.
        val json = runCatching { JSON.parseObject(raw) }.getOrNull() ?: return null
        if (json.getString("shall_activity") != "blind_box") return null
        val bundle = json.getJSONObject("shall_bundle") ?: return null
        return bundle.getString("blind_box_invite_id")?.takeIf { it.isNotBlank() }
    }
}
