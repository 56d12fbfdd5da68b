/*
 * Permission and guide hooks that each return a Boolean; the last one also receives details of a
 * control action, with a nullable comment and avatar.
 */
package com.zendator.galnoto.main.listener

interface IMainPermissionListener {

    fun showRecommendEmptyGuideIfNeed() : Boolean

    fun tryShowLocation(content: String) : Boolean

    fun tryShowHide() : Boolean

    fun checkPermissionAfterControl(ctrlType: Int,lastSuggest : Boolean,comment : String?,gender: Int,avatar: String?) : Boolean


}
