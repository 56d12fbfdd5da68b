/*
 * Refresh callbacks for a preview info section: certification, post covers with the latest posts,
 * info, location, and soul creation.
 */
package com.zendator.galnoto.user.view

import com.zendator.shared.data.user.PostUserPreviewBean

interface IPreviewInfoView {

    fun refreshCertify()

    fun refreshPostCover(covers: MutableList<String>?, previewLatestPost: List<PostUserPreviewBean>?)

    fun refreshPelreVo()

    fun refreshInfo()

    fun refreshLocation()

    fun soulCreate()
}
