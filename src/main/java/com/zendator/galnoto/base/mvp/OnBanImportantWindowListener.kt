/*
 * Returns whether showing an important window is banned; registered through
 * IView.setOnBanImportantWindowListener.
 */
package com.zendator.galnoto.base.mvp

/**
 * @Description：是否禁止显示重要视图
 */
interface OnBanImportantWindowListener {

    fun onBanImportantWindow(): Boolean
}
