/*
 * Builds each page's fragment from its class name through the fragment manager's factory. It also
 * keeps a position-indexed map of the live step fragments, filled in instantiateItem and emptied
 * in destroyItem. getFragment therefore answers null for a page not created now, or whose fragment
 * is not a CompleteStepFragment.
 */
package com.zendator.galnoto.user.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zendator.galnoto.user.fragment.CompleteStepFragment

/**
 * Pages of CompleteBasicInfoActivity, one step fragment per class name. Only the shown page is
 * resumed, so each step refreshes the Next button in its own onResume.
 */
class CompletePagerAdapter(private val fm: FragmentManager, private val fragmentClasses: List<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = SparseArray<CompleteStepFragment>()

    override fun getCount(): Int = fragmentClasses.size

    override fun getItem(position: Int): Fragment =
        fm.fragmentFactory.instantiate(javaClass.classLoader!!, fragmentClasses[position])

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may hand back a fragment the FragmentManager restored instead of calling getItem,
        // so registration happens here rather than in getItem.
        val fragment = super.instantiateItem(container, position)
        if (fragment is CompleteStepFragment) {
            fragments.put(position, fragment)
        }
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    fun getFragment(position: Int): CompleteStepFragment? = fragments.get(position)
}
