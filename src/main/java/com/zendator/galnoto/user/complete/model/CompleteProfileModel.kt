/*
 * Holds the editable state for completing a user's profile, seeded at construction from the
 * current user's runtime state. The constructor copies name, birthday, goals, body, region, school
 * and work fields, photos and answers. It then attaches a ProfileForm draft kept on the user
 * session, loading the draft from the on-disk cache or building it from the user. setIntent reads
 * where the screen was opened from and whether verification follows. writeCompleteProfile and
 * deleteCompleteProfile persist or remove that draft, and freshMyProfile reloads the profile over
 * HTTP.
 */
package com.zendator.galnoto.user.complete.model

import android.content.Intent
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.storage.file.FileUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.tools.ProfileTextHelper
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import app.profile.ProfileForm
import app.user.request.MyProfileRequest
import chat.storage.GsonCacheStore

class CompleteProfileModel : BaseMvpModel() {
    var name: String = ""
    var birthday: String = ""
    val daily: Array<String?> = arrayOfNulls(3)
    val wish: Array<String?> = arrayOfNulls(3)
    val photoList: MutableList<UploadPromptFileBean> = ArrayList()
    var use: Int = 0
    var loveType: Int? = null
    var height: Int? = null
    var region: Array<String>? = null
    var school: String? = null
    var occupation: String? = null
    var employer: String? = null
    var pointFrom: String? = null
    var routeFrom: String? = null
    var highlight: String? = null
    var relationship: Int? = null
    var relationshipOpen: Boolean? = null
    var hasNewRecommend: Boolean = false
    val completeProfileCache: ProfileForm
    var needVerifyAfterComplete: Boolean

    init {
        val bean = RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser()
        // A name that ProfileTextHelper reports as a default name is treated as empty.
        name = if (ProfileTextHelper.isDefaultUserName(bean.name) == true) "" else bean.name
        birthday = if (ProfileTextHelper.isDefaultUserName(bean.name) == true) "" else bean.birthday
        use = bean.aim
        loveType = bean.loveType
        height = bean.height
        region = bean.region
        school = bean.education
        val photo = bean.photo
        if (!photo.isNullOrEmpty()) {
            val size: Int = photo.size
            for (index in 0 until size) {
                val fileBean: UploadPromptFileBean = UploadPromptFileBean("")
                fileBean.fileUrl = photo.get(index)
                // Photo info is matched to photos by index. With three photos and two info
                // entries, the third photo keeps the prompt and live url it was created with.
                if (bean.photoInfo != null && bean.photoInfo!!.isNotEmpty() &&
                    bean.photoInfo!!.size > index) {
                    fileBean.prompt = bean.photoInfo!!.get(index).prompt
                    fileBean.liveUrl = bean.photoInfo!!.get(index).live
                }

                photoList.add(fileBean)
            }

        }

        // The first three answers are daily prompts, the next three are wishes
        val list = bean.answer
        // Each slot is filled only when that answer exists and is non-null. A list of four answers
        // fills all three daily slots and wish[0], leaving wish[1] and wish[2] null.
        if (list.getOrNull(0) != null) {
            daily.set(0, list[0].toString())
        }

        if (list.getOrNull(1) != null) {
            daily.set(1, list[1].toString())
        }

        if (list.getOrNull(2) != null) {
            daily.set(2, list[2].toString())
        }

        if (list.getOrNull(3) != null) {
            wish.set(0, list[3].toString())
        }

        if (list.getOrNull(4) != null) {
            wish.set(1, list[4].toString())
        }

        if (list.getOrNull(5) != null) {
            wish.set(2, list[5].toString())
        }

        occupation = bean.occupation
        employer = bean.employer
        relationship = bean.relationship
        relationshipOpen = bean.relationshipVisible
        // The draft is created only when the session has none. Later models reuse the same
        // pendingAction object, so edits through completeProfileCache are shared across them.
        if (GalnoToApplication.getUserSession().pendingAction == null) {
            var cache: ProfileForm? = GsonCacheStore.readWrapped(GalnoToApplication.getInstance().mediaManager.completeProfileDir, ProfileForm::class.java)
            if (cache == null) {
                cache = ProfileForm(RuntimeRegistry.instance.getLazyAccountId().getRuntimeStateReader().getUser())
            }

            // Runs on both a cached form and a freshly built one before the form is stored on the
            // session.
            cache.resetInvalidAnswers()
            GalnoToApplication.getUserSession().pendingAction = cache
        }
        completeProfileCache = GalnoToApplication.getUserSession().pendingAction!!

        // Defaults to true. setIntent overwrites it from the intent extra, which also falls back
        // to true when absent.
        needVerifyAfterComplete = true
    }

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        pointFrom = intent.getStringExtra("fill_info_form_point")
        routeFrom = intent.getStringExtra("key_from")
        needVerifyAfterComplete = intent.getBooleanExtra("need_verify_after_complete", true)
    }

    fun writeCompleteProfile() {
        // The write is asynchronous, so the cache directory may not yet hold the draft when this
        // returns.
        GsonCacheStore.writeVersionedAsync(GalnoToApplication.getInstance().mediaManager.completeProfileDir, completeProfileCache)
    }

    fun deleteCompleteProfile() {
        FileUtils.deleteFile(GalnoToApplication.getInstance().mediaManager.completeProfileDir)
    }

    fun freshMyProfile(force: Boolean, httpListener: HttpCallback<Any?>) {
        // The request is tagged with this model's HTTP tag. force and the 800 timeout value are
        // passed through, and the result goes to httpListener.
        MyProfileRequest(getHttpTag()).requestWithTimeout(force, 800L, httpListener)
    }
}
