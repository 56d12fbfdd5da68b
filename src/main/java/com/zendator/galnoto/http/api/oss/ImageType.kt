package com.zendator.galnoto.http.api.oss

/**
 * What an upload is for. The uploaders map it by name onto UploadImageType, which holds the
 * value sent to the server.
 */
enum class ImageType {
    VERIFY,
    POST,
    PHOTO,
    FEED_BACK,
    POST_VIDEO,
    REPORT,
    AUDIO,
    GROUP
}
