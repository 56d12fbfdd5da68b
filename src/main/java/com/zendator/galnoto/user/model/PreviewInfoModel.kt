/*
 * Holds preview-screen details read from the launching Intent and fetches an image's size by URL
 * through FetchImageSizeApi. previewFrom and previewActionDetail can only be set in setIntent, so
 * both stay 0 until it runs.
 */
package com.zendator.galnoto.user.model

import android.content.Intent
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.api.FetchImageSizeApi

class PreviewInfoModel: BaseMvpModel()
{
    var previewFrom = 0
        private set
    var uid: String? = null
    var showEdit = true
    var myProfileBean: MyProfileBean? = null
    var previewActionDetail = 0
        private set

    override fun setIntent(intent: Intent) {
        super.setIntent(intent)
        uid = intent.getStringExtra("user_id")
        previewFrom = intent.getIntExtra("preview_from", 0)
        // Unlike the other extras, showEdit defaults to true when the Intent lacks it.
        showEdit = intent.getBooleanExtra("preview_show_edit", true)
        previewActionDetail = intent.getIntExtra("preview_from_detail", 0)
    }

    fun getImageSize(url: String,listener: HttpCallback<*>)
    {
        FetchImageSizeApi(url).fetch(httpTag, listener)
    }

}
