package com.zendator.galnoto.user.vip.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of VipPrivilegeAll2Activity's pager: the super privilege page first, then the black
 * privilege page where one is given. Keeps the fragment instances itself; createFragment returns
 * the stored one.
 */
class VipPrivilegePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val pages: MutableList<Fragment> = mutableListOf()

    fun setPages(vararg pages: Fragment) {
        this.pages.clear()
        this.pages.addAll(pages)
        notifyDataSetChanged()
    }

    fun getSuperPrivilegeFragment(): VipPrivilege2Fragment? = pages.getOrNull(0) as? VipPrivilege2Fragment

    fun getBlackPrivilegeFragment(): VipPrivilege2View? = pages.getOrNull(1) as? VipPrivilege2View

    override fun getItemCount(): Int = pages.size

    override fun getItemId(position: Int): Long = System.identityHashCode(pages[position]).toLong()

    override fun containsItem(itemId: Long): Boolean =
        pages.any { System.identityHashCode(it).toLong() == itemId }

    override fun createFragment(position: Int): Fragment = pages[position]
}
