/*
 * Declares the callbacks a media picker screen implements so that a separate controller can drive
 * it. The callbacks cover showing loaded media pages and the selected count, limit and
 * verification prompts, opening the photo editor or preview, folder list changes, and camera
 * capture results.
 */
package com.zendator.galnoto.media.view

import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.media.beans.AbsMedia
import com.zendator.galnoto.media.beans.ImageMedia

interface IMultiMediaSelectView {
    fun onMediaPageLoaded(mCachedList: List<AbsMedia>, isRefreshMedia: Boolean)

    fun updateButtons(mSelectedCount: Int)

    fun refreshFolderHeightIfVisible()

    fun showFreshUserTip()
    fun showMaxDialog(msg: String)

    fun showVerifyCompanyConfirm()
    fun showVerifyEduCopConfirm()

    fun photoPromptComplete(isEdit: Boolean, descItems: Array<String>?)

    /**
     * 选择完成 提供图片(promptItems 可以为空)
     */
    fun selectFinish(
        promptItems: Array<String>? = null,
    )

    fun showPhotoEdit(imageMedia: ImageMedia, limitRatio: Float = 0F)

    /**
     * The preview gets both the full list to page through and the caller's mutable selection list,
     * so changes made during preview can affect the same selection; position is the index to start
     * from.
     */
    fun showPhotoPreview(list: List<AbsMedia>, mSelectedList: MutableList<AbsMedia>, position: Int)

    fun hideFolderView(
        newFolderName: String? = null,
        foldRefresh: Boolean = false,
    )

    fun onCapturePhoto(photo: UploadImageLocalBean)

    fun showGalleryEmpty()

    fun onCaptureClick()
}
