/*
 * Callbacks for a post-composing screen: video path, link parsing and its nullable result,
 * transcode indicator, photo removal and changes, enabled state, theme change, and post success.
 */
package com.zendator.galnoto.post.view

import com.zendator.galnoto.message.beans.MessageUrlInfoBean

interface ITestPostAddView {

    fun selectVideo(path: String)

    fun linkParsing()

    fun linkParseResult(info: MessageUrlInfoBean?)

    fun showVideoTranscode(show: Boolean)

    //打post成功之后
    fun onPostSuccess()
    fun removePhoto(photoIndex: Int)

    //修改照片列表
    fun onPhotoChanged()

    fun updateEnable()

    fun selectNewTheme()
}
