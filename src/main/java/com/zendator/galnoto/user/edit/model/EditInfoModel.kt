/*
 * Holds the state of a profile editing screen: one mutable field per editable profile attribute,
 * the launch options read from the intent, and a profile refresh call. setIntent has to run before
 * the mode flags are read, because they keep their false defaults until then and can be set only
 * there. freshMyProfile builds a new request tagged with the model's httpTag on every call.
 */
package com.zendator.galnoto.user.edit.model

import android.content.Intent
import app.user.request.MyProfileRequest
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.user.beans.UploadPromptFileBean
import com.zendator.galnoto.user.sound.UploadSoundBean

class EditInfoModel : BaseMvpModel() {
    var editMbti: IntArray? = null
    var editHeight = 0
    var editName: String? = null
    var editEditRegion: Array<String>? = null
    var editIdeal: String? = null
    var editBirthday: String? = null
    var editIncome: Int? = null
    var editHousePos: List<String>? = null
    var editEducation: String? = null
    var editOccupation: String? = null
    var editEmployer: String? = null
    /**
     * Unlike most fields here, this defaults to -1 rather than null.
     */
    var editAim = -1
    var editFamily: String? = null
    var editChild: Int? = null
    var editCar: Int? = null
    var editHouse: Int? = null
    var editExpectedLife: String? = null
    var editCigarette: Int? = null
    var editAlcohol: Int? = null
    var editFitness: Int? = null
    var editSoulIdeal: Array<String>? = null
    var editUploadFile: List<UploadPromptFileBean>? = null
    /**
     * Lives as long as the model, and as a HashSet it merges beans that are equal under
     * UploadPromptFileBean's equals and hashCode.
     */
    val showedGuideCoverSet: HashSet<UploadPromptFileBean> = HashSet()
    var editIceBreaker: String? = null
    var editSoulDistribution: IntArray? = null
    var editLoveType: Int? = null
    var editRelationship: Int? = null
    var editRelationshipOpen: Boolean? = null
    var editMeet: Int? = null
    var isOnlyEditPhoto = false
        private set
    var isOnlyEditQa = false
        private set
    var isShowPhotoGuide = false
        private set
    var editSound: UploadSoundBean? = null
    var routeFrom: String? = null //是在什么界面跳转过来的
    var scrollTo: String? = null
    var editFromUserPreviewPhotoBlur :Boolean = false
        private set
    fun freshMyProfile(lock: Boolean?, httpListener: HttpCallback<Any?>){
        val request=MyProfileRequest(httpTag)
        // The lock flag is forwarded only when it is given; with null, the overload without it is
        // called. Both paths pass the same 800 timeout value.
        if (null!=lock){
            request.requestWithTimeout(lock,800,httpListener)
        }else{
            request.requestWithTimeout(800,httpListener)
        }
    }


    /**
     * Missing boolean extras fall back to false, and missing key_from or scroll_to extras set
     * routeFrom and scrollTo to null, overwriting any earlier value.
     */
    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        isOnlyEditPhoto = intent.getBooleanExtra("edit_only_photo", false)
        editFromUserPreviewPhotoBlur = intent.getBooleanExtra("edit_from_user_preview_photo_blur", false)
        isOnlyEditQa = intent.getBooleanExtra("edit_only_qa", false)
        isShowPhotoGuide = intent.getBooleanExtra("edit_show_photo_guide", false)
        routeFrom = intent.getStringExtra("key_from")
        scrollTo = intent.getStringExtra("scroll_to")
    }
}
