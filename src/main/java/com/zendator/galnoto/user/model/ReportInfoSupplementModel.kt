/*
 * Keeps the report's picked images, at most four, for its presenter; addImage drops null beans,
 * paths already in the list and any addition once full, and remainingCount gives the free slots
 * left.
 */
package com.zendator.galnoto.user.model

import com.zendator.galnoto.base.beans.UploadFileBean
import com.zendator.galnoto.base.mvp.BaseMvpModel

/**
 * @see ReportInfoSupplementPresenter
 */
class ReportInfoSupplementModel : BaseMvpModel() {
    val maxCount: Int = 4
    val images: MutableList<UploadFileBean> = arrayListOf()

    val remainingCount: Int
        get() = maxCount - images.size

    fun addImage(bean: UploadFileBean?) {
        if (null == bean) return
        val exists = images.find { it.localFile == bean.localFile } != null
        if (!exists && images.size < maxCount) {
            images.add(bean)
        }
    }

    fun removeImage(path: String) {
        // Removes every entry with this path; an unknown path leaves the list unchanged.
        images.removeAll { it.localFile == path }
    }
}
