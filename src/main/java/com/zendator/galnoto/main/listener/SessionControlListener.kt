/*
 * Session callbacks for post dots, the ratings guide and the post add icon;
 * onBestieActiveFlagLoaded does nothing by default.
 */
package com.zendator.galnoto.main.listener

interface SessionControlListener {
    fun onBestieActiveFlagLoaded(flag: Int) {}

    fun onPostsDotChange(count: Int, unreadNotification: Boolean)

    fun showRatingsGuideInSiteDialog(newLevel50: Boolean, newLevel100: Boolean, uid: String, sid: String)

    // 帖子列表右下角加号的显示状态
    fun updatePostAddIcon(visibility : Int)
}
