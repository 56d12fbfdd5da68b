/*
 * Callbacks that report the theme list loaded from the network or from a file, plus theme
 * selection and adding one's own theme.
 */
package com.zendator.galnoto.post.view

interface IPostImageThemeSelectView {

    /**
     * 网络请求theme列表成功
     */
    fun netLoadThemeSuccess()

    /**
     * file中查找主题成功
     */
    fun fileLoadThemeSuccess()
    fun selectTheme()

    fun addMineTheme()

}
