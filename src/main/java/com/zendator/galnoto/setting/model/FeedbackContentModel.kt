/*
 * Collects up to four photos for a feedback report and submits the text with image references. The
 * photos are kept unique by localFile.
 */
package com.zendator.galnoto.setting.model

import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.http.HttpCallback
import app.api.FeedbackApi

class FeedbackContentModel : BaseMvpModel() {

    val photoList = mutableListOf<UploadFileBean>()

    val maxCount = 4

    /**
     * For example, with three photos held, this gives 1.
     */
    val remainCount: Int
        get() = maxCount - photoList.size

    /**
     * The caller passes the image references. photoList is not read here.
     */
    fun feedback(words: String?, list: List<String>?, listener: HttpCallback<Any?>) {
        // The second constructor parameter keeps its default value
        FeedbackApi(httpTag, words = words, images = list).execute(listener)
    }

    /**
     * Null input and duplicates by localFile are ignored. Once four photos are held, new ones are
     * dropped without any signal.
     */
    fun addFileBean(bean: UploadFileBean?) {
        if (bean == null) {
            return
        }
        var queryBean: UploadFileBean? = null
        for (b in photoList) {
            if (b.localFile == bean.localFile) {
                queryBean = b
                break
            }
        }
        if (queryBean == null) {
            if (photoList.size < maxCount) {
                photoList.add(bean)
            }
        }
    }

    /**
     * Removes every entry whose localFile equals path, not just the first.
     */
    fun removeImage(path: String) {
        photoList.removeAll{it.localFile == path}
    }
}
