/*
 * Builds the starting values for the profile-completion editor by merging a locally cached draft
 * with the signed-in user's saved profile, with each draft value taking precedence over the saved
 * one. The init block turns the user's photos into upload beans, fills the three daily and three
 * wish slots, and resolves each profile field with the draft first. setIntent later reads the
 * entry point, route and verify flag from the launching intent. The two request methods tag their
 * calls with the model's httpTag.
 */
package com.zendator.galnoto.user.fill.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import app.user.request.ExtraSuggestRequest
import app.user.request.MyProfileRequest

class FillInfoModel : BaseMvpModel() {

    /** 从哪里进入补全资料 */
    var routeFrom: String? = null

    /**
     * Set to true at the end of init; setIntent also falls back to true when the intent lacks the
     * extra.
     */
    var needVerifyAfterComplete: Boolean = false

    /**
     * Holds one bean per saved user photo, in the same order as user.photo.
     */
    val photoList = mutableListOf<UploadPromptFileBean>()

    /** 记录首次进入编辑页面时提纲内容 */
    val daily = Array<String?>(3) { null }
    val wish = Array<String?>(3) { null }

    // 职业信息，草稿优先于远端值
    var occupation: String? = null
    var employer: String? = null

    // 期望关系
    var use = 0

    // 交友类型
    var loveType: Int? = null

    // 交友状态
    var relationship: Int? = null

    // 交友状态是否公开
    var relationshipOpen: Boolean? = null

    // 身高
    var height: Int? = null

    // 家乡
    var region: Array<String>? = null

    // 教育信息
    var school: String? = null

    /** 是否有新的推荐信息 */
    var hasNewRecommend: Boolean = false

    /** 从哪个点进入 */
    var pointFrom: String? = null

    init {
        val user = RuntimeRegistry.lazyAccountId.runtimeStateReader.user
        // This draft cache supplies every override read below, and any of its fields may be null.
        val trackManager = GalnoToApplication.getAppRunCache().fillInfoDraftCache

        val photo = user.photo
        if (!photo.isNullOrEmpty()) {
            for (index in 0 until photo.size) {
                val fileBean = UploadPromptFileBean("")
                fileBean.fileUrl = photo[index]
                val photoInfo = user.photoInfo
                if (!photoInfo.isNullOrEmpty()) {
                    // photoInfo can be shorter than photo, so extra photos keep the bean's default
                    // prompt and liveUrl. For example, with 3 photos and 2 infos, the third bean
                    // gets no prompt.
                    if (photoInfo.size > index) {
                        fileBean.prompt = photoInfo[index].prompt
                        fileBean.liveUrl = photoInfo[index].live
                    }
                }
                photoList.add(fileBean)
            }
        }
        val answers = user.answer

        // 有草稿时取草稿，否则取已保存的回答（前三项为 daily，后三项为 wish）
        val localDaily = trackManager.daily
        // The choice covers the whole array. A non-null draft with a single entry leaves daily[1]
        // and daily[2] null and does not fall back to answers for them.
        if (localDaily != null) {
            daily[0] = localDaily.getOrNull(0)
            daily[1] = localDaily.getOrNull(1)
            daily[2] = localDaily.getOrNull(2)
        } else {
            if (answers.getOrNull(0) != null) {
                daily[0] = answers[0].toString()
            }
            if (answers.getOrNull(1) != null) {
                daily[1] = answers[1].toString()
            }
            if (answers.getOrNull(2) != null) {
                daily[2] = answers[2].toString()
            }
        }

        val localWish = trackManager.wish
        if (localWish != null) {
            wish[0] = localWish.getOrNull(0)
            wish[1] = localWish.getOrNull(1)
            wish[2] = localWish.getOrNull(2)
        } else {
            // Saved answers 3 to 5 map to wish slots 0 to 2, so a user with only four answers gets
            // wish[0] filled and wish[1] and wish[2] left null.
            if (answers.getOrNull(3) != null) {
                wish[0] = answers[3].toString()
            }
            if (answers.getOrNull(4) != null) {
                wish[1] = answers[4].toString()
            }
            if (answers.getOrNull(5) != null) {
                wish[2] = answers[5].toString()
            }
        }

        // Each field uses the draft value when it is non-null and the saved value otherwise. For
        // example, a null draft occupation with a saved occupation of "teacher" yields "teacher".
        occupation = trackManager.occupation ?: user.occupation
        employer = trackManager.employer ?: user.employer
        use = trackManager.use ?: user.aim
        loveType = trackManager.loveType ?: user.loveType
        relationship = trackManager.relationship ?: user.relationship
        relationshipOpen = trackManager.relationshipOpen ?: user.relationshipVisible
        height = trackManager.height ?: user.height
        region = trackManager.region ?: user.region
        school = trackManager.school ?: user.education

        needVerifyAfterComplete = true
    }

    fun freshMyProfile(forceRefresh: Boolean, httpListener: HttpCallback<Any?>) {
        // Passes forceRefresh through and gives 800 as the timeout argument.
        MyProfileRequest(httpTag).requestWithTimeout(forceRefresh, 800L, httpListener)
    }

    fun getExtraSuggest(httpListener: HttpCallback<Any?>) {
        ExtraSuggestRequest(httpTag).execute(httpListener)
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        // All three values come straight from intent extras, so a missing string extra leaves
        // pointFrom or routeFrom null.
        pointFrom = intent.getStringExtra("fill_info_form_point")
        routeFrom = intent.getStringExtra("key_from")
        needVerifyAfterComplete = intent.getBooleanExtra("need_verify_after_complete", true)
    }
}
