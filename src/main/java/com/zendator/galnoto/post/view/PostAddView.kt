package com.zendator.galnoto.post.view

/**
 * The page that starts a new post: the device's photos are loaded (or failed, or there are none),
 * and a chosen or taken photo opens its preview.
 */
interface PostAddView {
    fun openImagePreview(path: String, backgroundStart: Int, backgroundEnd: Int)
    fun onPostLoaded()
    fun onPostFailed()
    fun onPostEmpty()
}
