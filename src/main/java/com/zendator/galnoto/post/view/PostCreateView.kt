package com.zendator.galnoto.post.view

/**
 * The page that posts a shared hobby: its card, the cover's colour behind it, and what follows a
 * sent post.
 */
interface PostCreateView {
    fun renderHobby()
    fun loadCoverImage()
    fun changeBackgroundColor(color: String)
    fun goHome()
    fun onPostCreated()
}
