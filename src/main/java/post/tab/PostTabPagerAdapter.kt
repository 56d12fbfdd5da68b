/*
 * Supplies ViewPager2 with one theme post-list fragment per tab in arrayData. Each fragment is
 * wired to the shared preview provider, session info, listener and cache. Item ids combine the tab
 * theme with lastTabKey, so after setTabKey with a new key, existing pages no longer match and
 * FragmentStateAdapter creates new fragments. containsItem has to recognise exactly the ids
 * getItemId produces.
 */
package post.tab

import androidx.fragment.app.Fragment
import app.post.nav.PostNavigator
import com.zendator.galnoto.post.beans.PostsTabInfo
import com.zendator.galnoto.post.presenter.PostListPresenter
import jallenix.PostFragmentBase
import com.zendator.galnoto.post.fragment.TabPostListListener
import com.zendator.galnoto.base.mvp.apater.IAdapterArrayData
import androidx.viewpager2.adapter.FragmentStateAdapter
import cache.PostCacheManager

class PostTabPagerAdapter(
    fragment: Fragment,
    private val arrayData: IAdapterArrayData<*>,
    private val callback: PostListPresenter.PreviewUserProvider?,
    private val presenter: PostListPresenter.MatchSessionInfo?,
    private val listener: TabPostListListener?,
    private val postCacheStore: PostCacheManager,
) : FragmentStateAdapter(fragment) {

    private var lastTabKey = 0L
    private var currentFragment: PostFragmentBase? = null

    fun setTabKey(key: Long) {
        lastTabKey = key
    }

    /**
     * Equal to data.size; an empty list gives 0.
     */
    override fun getItemCount(): Int = if (arrayData.data.isEmpty()) 0 else arrayData.data.size

    /**
     * Position 0 ignores its theme and hashes only the key, for example key 42 gives
     * "42".hashCode().
     */
    override fun getItemId(position: Int): Long = if (position == 0) {
        lastTabKey.toString().hashCode().toLong()
    } else {
        (((arrayData.data[position] as PostsTabInfo).theme + "____" + lastTabKey).hashCode()
            .toLong())
    }

    override fun containsItem(itemId: Long): Boolean {
        if (arrayData.data.isNotEmpty()) {
            // Matches the position-0 id, but only while the data is non-empty.
            if (itemId == (lastTabKey.toString().hashCode()).toLong()) {
                return true
            }
        }
        for (item in arrayData.data) {
            // Every item, position 0 included, is also checked against the theme-based id.
            val tag = ((((item as PostsTabInfo).theme + "____") + lastTabKey).hashCode().toLong())
            if (tag == itemId) {
                return true
            }
        }
        return false
    }

    override fun createFragment(position: Int): Fragment {
        val tab = PostNavigator.newThemePostFragment((arrayData.data[position] as PostsTabInfo).theme, (arrayData.data[position] as PostsTabInfo).isAll)
        tab.setPreviewUserProvider(callback)
        tab.setMatchSessionInfo(presenter)
        tab.postCallback = listener
        tab.setPostCache(postCacheStore)
        // Recorded only for an isAll tab when the session info is present and isCommentHelpShown
        // is true.
        if (presenter != null && presenter.isCommentHelpShown && (arrayData.data[position] as PostsTabInfo).isAll)
            currentFragment = tab
        return tab
    }
}
