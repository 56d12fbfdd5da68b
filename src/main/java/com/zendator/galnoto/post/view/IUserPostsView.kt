/*
 * Callbacks for a user's post list: clearing or refreshing one's own posts, empty and error
 * states, and an expired session.
 */
package com.zendator.galnoto.post.view

interface IUserPostsView {


    /**
     * 只显示viewPager
     */
    fun clearPostsOnSelf()


    fun showPostEmpty()
    fun showLoadError()

    /**
     * 接收token失效了
     */
    fun onReceiveSessionRemoved()


    /**
     * 更新刷新信息
     */
    fun refreshInfoOnSelf()

}
