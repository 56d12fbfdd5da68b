/*
 * Submits the sign-up profile, using completeInfo.loginToken as the token. getParams copies only
 * the non-null fields of completeInfo, converting numeric ones with toInt. It then merges location
 * params when a location exists, merges device info, and finally adds a non-blank invite id. A
 * non-empty response becomes a LoginBean posted through mainHandler.
 */
package app.account

import com.google.gson.Gson
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.http.api.base.RequestBase
import com.zendator.galnoto.http.HttpRequestManager
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo

/**
 * 注册请求：参数合并 [buildLocationParams] 与 `buildDeviceInfo(true)`。
 */
class SignUpRequest(tag: String, private val location: ShsLocation?, private val completeInfo: SignUpCompleteInfo, private val inviteId: String?):RequestBase(tag) {
    override fun getToken(): String? = completeInfo.loginToken
    override fun getUrl(): String = "https://api.example/aos/v2/signup"
    override fun getParams(): MutableMap<String, Any?> {
        return super.getParams().apply {
            completeInfo.minAge?.let { put("minAge", it.toInt()) }
            completeInfo.maxAge?.let { put("maxAge", it.toInt()) }
            completeInfo.gender?.let { put("gender", it.toInt()) }
            completeInfo.preferGender?.let { put("preferGender", it.toInt()) }
            if (null != completeInfo.loginId) put("accessId",completeInfo.loginId)
            if (null != completeInfo.name) put("name", completeInfo.name)
            if (null != completeInfo.birthday) put("birthday", completeInfo.birthday)
            completeInfo.height?.let { put("height", it.toInt()) }
            if (null != completeInfo.region) put("region",completeInfo.region)
            if (null != completeInfo.occupation) put("occupation",completeInfo.occupation)
            if (null != completeInfo.employer) put("employer",completeInfo.employer)
            // Education is sent only when it is non-null and non-empty; the !! relies on the field
            // not changing between the check and the use.
            if (null != completeInfo.education && completeInfo.education!!.isNotEmpty()) put("education",completeInfo.education!!)
            val duoInvite = completeInfo.ixlaVoInviteUid
            // A null or blank uid sends neither channel nor share; a value adds both keys
            // together.
            if (!duoInvite.isNullOrBlank()) {
                // 组队邀请：channel=16，share 携带邀请人 uid
                put("channel", 16)
                put("share", duoInvite)
            }
            completeInfo.posOption?.let { put("posOption", it.toInt()) }
            // Values of 0 or below are omitted. For example, aim 3 sends 3, while aim 0 or -1
            // sends nothing.
            val aimVal = completeInfo.aim?.toInt()?.takeIf { it > 0 }
            if (null != aimVal) put("aim", aimVal)
            // buildLocationParams repeats this null check and would return an empty map without a
            // location.
            if (location != null) {
                this.putAll(buildLocationParams())
            }
            // Device info is merged after the profile fields, so any key it shares with them
            // overwrites the earlier value.
            this.putAll(
                HttpRequestManager.getInstance().buildDeviceInfo(true),
            )
            // This is put last, so pelnovelInviteId is set only when inviteId is non-blank, and no
            // later putAll can overwrite it.
            inviteId?.takeIf { it.isNotBlank() }?.let { put("pelnovelInviteId", it) }
        }
    }
    /**
     * 位置参数：经纬度均有效时写入 location（[lng, lat]），去除首尾空白后非空的地址写入 position。
     */
    private fun buildLocationParams(): Map<String, Any?> {
        // 经纬度为 -1 或 0 时视为无效
        val params = mutableMapOf<String, Any?>()
        location?.let {
            val lat = it.latitude
            val lng = it.longitude
            // The comparisons are exact, so only -1.0 and 0.0 are rejected and a latitude of
            // 0.0001 counts as valid. Both coordinates must pass, or location is omitted while
            // position may still be set.
            val latValid = !(lat == -1.0 || lat == 0.0)
            val lngValid = !(lng == -1.0 || lng == 0.0)
            if (latValid && lngValid) {
                // Longitude comes first; for example, lat 31.2 and lng 121.5 give [121.5, 31.2].
                params["location"] = doubleArrayOf(lng, lat)
            }
            // This trims every character up to and including a space, control characters included,
            // so an address of only whitespace adds no position.
            val addr = it.address().trim { c -> c <= ' ' }
            if (addr.isNotEmpty()) {
                params["position"] = addr
            }
        }
        return params
    }

    override fun onResponse(data: String) {
        val resultBean: LoginBean? = if (data.isNotEmpty()) {
            Gson().fromJson(data, LoginBean::class.java)
        } else {
            null
        }
        mainHandler.post {
            callback?.onSuccess(resultBean)
        }
    }
}
