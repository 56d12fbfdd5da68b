/*
 * Callbacks for a user's posts screen built from tabs over a ViewPager2. The isSelf flag picks the
 * layout, including whether posts can be deleted. Tab fragments are inserted, removed, reordered,
 * slid to and refreshed by position, and it supplies the two PostListPresenter providers.
 */
package com.zendator.galnoto.post.view

import com.zendator.galnoto.post.presenter.PostListPresenter

interface IUserGlobalPostsView {


    /**
     * 只显示viewPager
     */
    fun showNetErrorLayout(isSelf: Boolean)

    /**
     * 是否可以删除帖子了
     *
     */
    fun initLayout(isSelf: Boolean)
    fun initTabData()

    fun getUserInfoListener(): PostListPresenter.PreviewUserProvider
    fun getPostListConfigProvider(): PostListPresenter.PostListConfigProvider

    //插入fragment
    fun insertFragment(position: Int)
    fun removeSelectFragment(position: Int)
    /**
     * newSelectIndex may be null; changeStartIndex gives the first tab index whose order changed.
     */
    fun notifyTabOrderChanged(newSelectIndex: Int?, changeStartIndex: Int)
    fun slideToItem(position: Int)
    fun ensureAllPostsScrollTop()
    //检查匹配Index
    fun searchTabIndex()

    //刷新viewPager2
    fun freshViewPager()

}
