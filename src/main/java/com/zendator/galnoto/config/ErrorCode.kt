/*
 * Groups integer error codes as constants: six-digit values for file loading and four-digit values
 * for face detection.
 */
package com.zendator.galnoto.config

object ErrorCode {
    const val LOAD_FILE_NOT_EXIST = 100001 // 文件不存在
    const val LOAD_FILE_IO_EXCEPTION = 100002 // 文件读取IO异常

    const val ALI_FACE_DETECT_FAIL = 2006 // 人脸检测失败
    const val ALI_FACE_DETECT_NETWORK = 2002 // 网络异常
    const val ALI_FACE_DETECT_TIME = 2003 // 人脸检测超时
    const val ALI_FACE_DETECT_SYSTEM = 1001 // 系统错误
}
