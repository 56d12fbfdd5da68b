/*
 * Declares two callbacks: toggling a banner's visibility and opening a list.
 */
package com.zendator.galnoto.group.feed

interface IMainGroupView {
    fun showFemaleOnlyPelnoVelBanner(show: Boolean)
    fun openPelnoVelList()
}
