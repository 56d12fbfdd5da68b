/*
 * Model for the post image editor. It copies the edit type, image path, source and result flag out
 * of the launching Intent, and also takes a selected theme when the editing is for a post.
 */
package com.zendator.galnoto.post.edit.model

import android.content.Intent
import com.zendator.galnoto.base.mvp.BaseMvpModel

class PostImageEditModel : BaseMvpModel() {
    /**
     * Only setIntent can change this value, since the setter is private. It stays EDIT_TYPE_POST
     * when the extra is missing.
     */
    var editPhotoType = EDIT_TYPE_POST
        private set
    var imageName: String? = null
    var routeFrom: String? = null
    var needResult: Boolean = false
    var signalQuestion: String? = null
    var signalLabel: String? = null
    var imageFileName:String?=null
    var selectTheme:String="日常"
    override fun setIntent(intent: Intent) {
        editPhotoType = intent.getIntExtra("post_image_edit_type", EDIT_TYPE_POST)
        imageName = intent.getStringExtra("post_image_path")
        routeFrom = intent.getStringExtra("key_from")
        needResult = intent.getBooleanExtra("need_result", false)
        // The incoming theme is used only for EDIT_TYPE_POST and only when the extra exists. A
        // null value still falls back to "日常", and every other case keeps the field's default.
        if (editPhotoType == EDIT_TYPE_POST&&intent.hasExtra("post_image_theme_selected"))
        selectTheme=intent.getStringExtra("post_image_theme_selected")?:"日常"
    }


    companion object {
        const val EDIT_TYPE_POST = 1
    }
}
