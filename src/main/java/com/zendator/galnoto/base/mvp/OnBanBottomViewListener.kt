/*
 * Returns whether showing a bottom view is banned; registered through
 * IView.setOnBanBottomViewListener.
 */
package com.zendator.galnoto.base.mvp

/**
 * @Description：是否禁止显示底部视图
 */
interface OnBanBottomViewListener {

    fun onBanBottomView(): Boolean
}
