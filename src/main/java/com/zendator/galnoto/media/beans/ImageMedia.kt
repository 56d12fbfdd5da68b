/*
 * Image item extending AbsMedia with an optional edited copy, crop parameters, edited dimensions
 * and a live photo flag, and choosing which file size to report for sending.
 */
package com.zendator.galnoto.media.beans

import com.zendator.shared.data.proguard.NotProguard
import pool.CropParams
import java.io.File

open class ImageMedia(

    editPath: String?,

    editLength: Long,

    cropParams: CropParams?,

    editWidth: Int?,

    editHeight: Int?,

    livePhoto: Boolean?

) : AbsMedia(), NotProguard {


    var editPath: String? = editPath
        set(value) {
            // Each later assignment re-reads the edited file's size from disk (0 if it is missing)
            // or sets 0 for null; the constructor's editLength is stored as given.
            field = value
            editLength = if (value != null) {
                val file = File(value)
                file.length()
            } else
                0
        }

    var editLength: Long = editLength

    var cropParams: CropParams? = cropParams

    var editWidth: Int? = editWidth

    var editHeight: Int? = editHeight

    var livePhoto: Boolean? = livePhoto
    //有编辑后的文件时返回其大小，否则返回原文件大小
    fun sendFileLength(): Long {
        if(editPath.isNullOrEmpty() || editLength <= 0)
            return length
        return editLength
    }

    constructor() : this(null, 0, null, null, null, null)
}
