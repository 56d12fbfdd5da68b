/*
 * Callbacks for choosing an image by path, replacing the theme, and showing or hiding the
 * expired-photo view.
 */
package com.zendator.galnoto.post.view

interface IPostImageSelectView {
    fun onImageSelected(path: String)

    /**
     * 替换主题信息
     */
    fun selectNewTheme()

    //显示过期view
    fun showPhotoEmpty()

    //隐藏过期view
    fun hidePhotoEmpty()


}
