/*
 * Supplies ViewPager2 pages: the chat preview info fragment at position 0, and a second post page
 * once postUserGlobalFragment is assigned. Both fragments are instances passed in from outside and
 * returned as they are, not created here. The page count switches between 1 and 2 according to
 * that field.
 */
package com.zendator.galnoto.user.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendator.galnoto.post.fragment.PostUserGlobalFragment
import com.zendator.galnoto.user.fragment.ChatPreviewInfoFragment

class ChatPreviewAdapter(fragmentActivity: FragmentActivity, private val chatPreviewInfoFragment: ChatPreviewInfoFragment) : FragmentStateAdapter(fragmentActivity) {

    var postUserGlobalFragment: PostUserGlobalFragment? = null

    override fun createFragment(position: Int): Fragment {
        return if (0 == position) {
            chatPreviewInfoFragment
        } else {
            // The non-null assertion relies on getItemCount reporting a second page only while
            // this field is set.
            postUserGlobalFragment!!
        }
    }

    override fun getItemCount(): Int {
        return if (postUserGlobalFragment == null) {
            1
        } else {
            2
        }
    }
}
