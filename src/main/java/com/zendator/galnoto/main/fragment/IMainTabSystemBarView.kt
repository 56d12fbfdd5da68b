/*
 * Lets a tab fragment set the status bar and navigation bar colors.
 */
package com.zendator.galnoto.main.fragment

interface IMainTabSystemBarView {
    fun setStatusBarColor(color: Int)
    fun setNavigationBarColor(color: Int)
}
