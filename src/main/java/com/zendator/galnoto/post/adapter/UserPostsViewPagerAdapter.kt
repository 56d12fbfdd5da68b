/*
 * Serves one user-post list fragment per PostsTabInfo tab in a ViewPager2. Page ids are hashes
 * built from postTabUpdateTime. containsItem recomputes them, so a new timestamp followed by a
 * data-set change notification makes FragmentStateAdapter drop its old fragments and build fresh
 * ones. Each new fragment receives the shared providers, listener and cache store. The all-posts
 * fragment is remembered so that hideCommentHelpTip can reach it.
 */
package com.zendator.galnoto.post.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import com.zendator.galnoto.post.PostRouter
import com.zendator.galnoto.post.beans.PostsTabInfo
import com.zendator.galnoto.post.fragment.HideCommentHelpTipAction
import com.zendator.galnoto.post.fragment.TabPostListListener
import com.zendator.galnoto.post.model.PostCacheStore
import com.zendator.galnoto.post.presenter.PostListPresenter

class UserPostsViewPagerAdapter(
    fragment: Fragment,
    private val arrayData: IAdapterArrayData<PostsTabInfo>,
    private val userInfoProvider: PostListPresenter.PreviewUserProvider?,
    private val postListConfigProvider: PostListPresenter.PostListConfigProvider?,
    private val tabPostListListener: TabPostListListener?,
    private val postCacheStore: PostCacheStore
) : FragmentStateAdapter(fragment) {

    /**
     * Holds the latest all-posts fragment created while the config asks for the comment tip, and
     * is null until one is created.
     */
    private var hideCommentHelpTipAction: HideCommentHelpTipAction? = null

    /**
     * Part of every page id, so assigning a new value makes all current ids unknown.
     */
    var postTabUpdateTime = 0L

    override fun containsItem(itemId: Long): Boolean {
        if(arrayData.data.isEmpty()) return false
        // Position 0 uses the bare timestamp hash, so it is matched here apart from the themed
        // ids: with a timestamp of 0 the id is "0".hashCode() = 48.
        if (itemId == postTabUpdateTime.toString().hashCode().toLong()) {
            return true
        }

        // Matches the ids that getItemId gives positions 1 and up, built from theme, four
        // underscores and the timestamp.
        for (tab in arrayData.data) {
            if ((tab.theme + "____" + postTabUpdateTime).hashCode()
                    .toLong() == itemId
            ) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        val postSelectFragment =
            PostRouter.getUserListFragment(arrayData.data[position].theme,arrayData.data[position].isAll)

        postSelectFragment.setUserInfoListener(userInfoProvider)
        postSelectFragment.setPostListConfigProvider(postListConfigProvider)
        postSelectFragment.tabPostListListener = tabPostListListener
        postSelectFragment.postCacheStore = postCacheStore

        // Only an isAll tab is remembered, and only when the config wants the comment tip, so each
        // later such fragment replaces the one before.
        if (postListConfigProvider != null && postListConfigProvider!!.needShowCommentTip() && arrayData.data[position].isAll)
            hideCommentHelpTipAction = postSelectFragment
        return postSelectFragment
    }

    override fun getItemCount(): Int {
        return if (arrayData.data.isEmpty()) 0 else arrayData.data.size
    }

    override fun getItemId(position: Int): Long {
        // Must stay in step with containsItem, or the pager will discard fragments that are still
        // shown.
        return if(position==0){postTabUpdateTime.toString().hashCode().toLong()}else
        (arrayData.data[position].theme+"____"+postTabUpdateTime).hashCode().toLong()
    }

    /**
     * Does nothing until a matching fragment has been created.
     */
    fun hideCommentHelpTip() {
        if (hideCommentHelpTipAction != null) hideCommentHelpTipAction!!.hideCommentHelpTip()
    }
}
