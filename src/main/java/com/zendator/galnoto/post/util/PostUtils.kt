/*
 * Holds shared string constants and gates post actions on the current user's profile.
 * `checkBasicWhenPostSuper` returns true only when the user has basic information and a photo.
 * Otherwise it shows one prompt, either a bottom view or an important window, and returns false.
 * Each prompt's buttons dismiss that same prompt, and confirming first opens the screen where the
 * missing data can be entered. The overload taking a post only pulls the avatar and gender from
 * the post's user.
 */
package com.zendator.galnoto.post.util

import android.app.Activity
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.data.post.PostInfoBean
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.IBottomView
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.recommend.widget.RecommendBottomViewProvider
import com.zendator.galnoto.user.UserGate
import com.zendator.galnoto.user.complete.CompleteGate
import com.zendator.galnoto.user.utils.UserUtils
import listener.BottomViewListener
import window.tags.ImportantWindowCallback

object PostUtils {
    /**
     * String constants kept here so that every caller uses one spelling of each value.
     */
    const val createPostFromPostPlus = "createPostFromPostPlus"

    const val createPostFromUserPosts = "createPostFromUserPosts"

    const val createPostFromPostEmpty = "createPostFromPostEmpty"


    fun checkBasicWhenPostSuper(activity: Activity, iImportantWindowView: ImportantWindowContract, iBottomView: IBottomView ,
                                post : PostInfoBean) : Boolean{
        return checkBasicWhenPostSuper(activity,iImportantWindowView,iBottomView, post.user?.avatar , post.user?.gender)
    }

    fun checkBasicWhenPostSuper(activity: Activity, iImportantWindowView: ImportantWindowContract, iBottomView: IBottomView ,
                                avatar : String? , gender : Int?) : Boolean{
        // Missing basic information is checked before the photo, so at most one prompt appears per
        // call.
        if(!GalnoToApplication.getGalnoToData().hasBasicInformation()){
            // A null gender is passed as 1.
            iBottomView.showBottomView(RecommendBottomViewProvider.getInstance().recommendVisitorLike(activity , avatar , gender ?: 1 , object : BottomViewListener {
                override fun onCancelClick() {
                    iBottomView.dismissBottomView()
                }

                override fun onSureClick() {
                    // The completion screen is launched before the bottom view is dismissed.
                    CompleteGate.jumpComplete(activity)
                    iBottomView.dismissBottomView()
                }
            }))
            return false
        }

        // Reached only when basic information is present; a missing photo shows the important
        // window instead of the bottom view.
        if(GalnoToApplication.getGalnoToData().hasNoPhoto()){
            UserUtils.checkPhotoWithImportantWindow(activity, iImportantWindowView, object : ImportantWindowCallback {
                override fun onCancel() {
                    iImportantWindowView.dismissImportantWindow()
                }

                override fun onConfirm() {
                    // The four boolean flags are passed to `showEditInfoActivity` exactly as
                    // written.
                    UserGate.showEditInfoActivity(activity, false,true,false,false)
                    iImportantWindowView.dismissImportantWindow()
                }

            })
            return false
        }
        return true
    }

    fun checkSuperVip(post : PostInfoBean) : Boolean{
        // Returns true when the user's stored profile is not in super privilege, and false when it
        // is.
        return !AccountRuntimeServices.getMyProfileStore().get().inSuperPrivilege()
    }
}
