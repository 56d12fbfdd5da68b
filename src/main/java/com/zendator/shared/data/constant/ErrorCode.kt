/*
 * Integer error codes for local file loading failures and for face detection failures.
 */
package com.zendator.shared.data.constant

object ErrorCode {

    // 本地文件不存在 [ 100001 ]
    const val LOAD_FILE_NOT_EXIST = 100001

    // 本地文件IO异常 [ 100002 ]
    const val LOAD_FILE_IO_EXCEPTION = 100002

    // 阿里云人脸检测异常
    const val ALI_FACE_DETECT_SYSTEM = 1001

    /**
     * The local-file codes have six digits and these have four, so the two groups cannot collide.
     */
    const val ALI_FACE_DETECT_NETWORK = 2002

    const val ALI_FACE_DETECT_TIME = 2003

    const val ALI_FACE_DETECT_FAIL = 2006
}
