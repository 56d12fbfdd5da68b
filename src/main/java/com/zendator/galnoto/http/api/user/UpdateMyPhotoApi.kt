/*
 * Sends the user's photo list to the server. getBody turns each PictureNarrateItem into its own
 * map inside the base body, and the reply is parsed into an UpdatePhotoBean for the listener.
 */
package com.zendator.galnoto.http.api.user

import com.google.gson.Gson
import com.zendator.galnoto.http.api.base.BaseRefreshTokenApi
import com.zendator.galnoto.user.beans.UpdatePhotoBean
import com.zendator.galnoto.user.narrate.bean.PictureNarrateItem

/**
 * 更新用户照片列表
 */
class UpdateMyPhotoApi(tag: String, private var photoArr: List<PictureNarrateItem>)
    : BaseRefreshTokenApi<UpdatePhotoBean>(tag) {

    override fun onThreadRequestSuccess(data: String) {
        // An empty reply skips Gson and gives null, and the listener is still called with it.
        val updatePhotoBean = if (data.isNotEmpty()) Gson().fromJson(data,
            UpdatePhotoBean::class.java) else null
        myHandler.post { httpListener?.requestSuccess(updatePhotoBean) }
    }

    override fun getUrl():String{

        return "https://api.service.example/aos/v2/updatemyphoto"
    }

    override fun getBody():MutableMap<String, Any?>{
        val temp = super.getBody()
        // Each item becomes a LinkedHashMap, which keeps insertion order path, prompt, live. For
        // example, an item with path "a", no prompt and no live path is sent as path "a", prompt
        // "".
        temp["photoArr"] = photoArr.map {
            val photo = LinkedHashMap<String, Any?>()
            photo["path"] = it.path
            photo["prompt"] = it.prompt ?: ""
            // 仅在有实况路径时上传 live
            it.livePath?.let { livePath -> photo["live"] = livePath }
            photo
        }
        return temp
    }
}
