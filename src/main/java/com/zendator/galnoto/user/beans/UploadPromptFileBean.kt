/*
 * Extends UploadFileBean for a local file path and adds an optional prompt string.
 */
package com.zendator.galnoto.user.beans

import com.zendator.galnoto.base.beans.UploadFileBean

class UploadPromptFileBean(localFile: String)
    : UploadFileBean(localFile) {

    var prompt: String? = null
}
