/*
 * Declares what a profile editing screen must implement: photo editing and removal, refreshes of
 * single profile fields, add and change calls for wishes, everyday entries and question answers,
 * and progress dialog control. Each change call addresses an existing entry by its position, while
 * the matching add call supplies only the new value. Only the last two members have default
 * bodies, which do nothing, so implementers may leave them out.
 */
package com.zendator.galnoto.user.edit.view

import com.zendator.library.views.dialog.ProgressDialog
import com.zendator.shared.data.user.UserCommentBean
import com.zendator.shared.data.user.UserQuestBean
import com.zendator.galnoto.message.ai.model.MessageAiProfileSection
import com.zendator.galnoto.user.beans.EditPhotoCreatePostBean

import java.util.ArrayList

interface IEditInfoView {
    fun updateVerifyStatus()
    fun editPhoto()
    fun editIceBreak()
    fun removePhoto(index: Int)
    fun checkAndSetPhoto()
    fun refreshForPartnersTitle()
    fun refreshFamily()
    fun refreshBirthDay()
    fun refreshExpectedLife()
    fun refreshIdeal()
    fun editName()
    fun editRelationship()
    fun editSuccess()
    fun editNameOccupation()
    fun editSchool(school:String)
    fun editComments(displayComments: List<UserCommentBean>)
    /**
     * Callers that omit the argument pass hideToast as false.
     */
    fun editUse(hideToast:Boolean = false)
    fun editCompany(company: String)
    fun updateCertifyView(addImage: Boolean)
    fun updateMbti()
    fun setLocationSuccess()
    fun checkIdealDuplicate()

    fun addWish(wish:String)
    fun changeWish(position:Int,wish:String)

    fun addEveryday(everyday:String)
    fun changeEveryday(position:Int,everyday:String)


    fun addQa(questBean: UserQuestBean)
    fun changeQa(position:Int,answer:String)
    /**
     * This is one of only two members here that return a value.
     */
    fun checkExistQa(quest: String,answer:String): Boolean
    fun dismissProgress()
    /**
     * Two overloads: this one takes a numeric progress value, the next takes a listener for the
     * dialog.
     */
    fun showProgress(progress:Int)
    fun showProgress(onProgressDialogListener: ProgressDialog.OnProgressDialogListener)
    fun photoCreatePost(editPhotoCreatePosts: ArrayList<EditPhotoCreatePostBean>?)
    fun updatePelreVoView()

    fun refreshProfileSections(sections: List<MessageAiProfileSection>) = Unit
    fun hideProfileOptimizeEntry() = Unit

}
