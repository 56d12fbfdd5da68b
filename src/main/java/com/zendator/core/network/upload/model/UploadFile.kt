/*
 * Pairs a local file path with two nullable URLs, fileUrl and liveUrl, that start null; toString
 * prints fileUrl and the path.
 */
package com.zendator.core.network.upload.model

import com.zendator.shared.data.proguard.NotProguard

open class UploadFile(_localFile: String) : NotProguard {
    var fileUrl: String? = null
    var liveUrl: String? = null
    var localFile: String = _localFile

    override fun toString(): String {
        return "url:$fileUrl-file:$localFile"
    }
}
