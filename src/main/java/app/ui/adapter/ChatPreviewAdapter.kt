/*
 * Supplies a pager with one or two fragments. The profile fragment given to the constructor is
 * always at position 0, and the optional posts fragment is at position 1 once it has been set.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.profile2.OtherProfileFragment
import jallenix.PostsPreviewFragment
import pager.PageAdapter

class ChatPreviewAdapter(
    fragmentActivity: FragmentActivity,
    private val chatPreviewInfoFragment: OtherProfileFragment
) : PageAdapter(fragmentActivity) {

    private var extraFragment: PostsPreviewFragment? = null

    /**
     * This only changes the field. Nothing here tells the pager that the item count changed.
     */
    fun setExtraFragment(fragment: PostsPreviewFragment?) {
        extraFragment = fragment
    }

    override fun getItemCount(): Int {
        return if (extraFragment != null) 2 else 1
    }

    override fun createFragment(position: Int): Fragment {
        // Position 1 exists only when the count is 2, and the count is 2 only while extraFragment
        // is non-null.
        return if (position == 0) chatPreviewInfoFragment else extraFragment!!
    }
}
