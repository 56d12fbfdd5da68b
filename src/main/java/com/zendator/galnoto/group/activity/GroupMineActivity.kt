/*
 * Shows two group lists from GroupFragmentFactory as the pages of a ViewPager, with two clickable
 * tab headers kept in step with the selected page. initData creates both fragments before calling
 * setupViewPager, which builds no adapter while either is missing. From initEvent until onRelease,
 * the activity listens on the app event bus for "group_add_item", and each such event brings the
 * first tab forward. No presenter is used, and initArguments stores true under the group-mine
 * preference key.
 */
package com.zendator.galnoto.group.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import databinding.ActivityGroupMineBinding
import app.event.EventData
import app.event.EventListener
import groupfactory.GroupFragmentFactory
import groupfragment.GroupListFragment
import com.zendator.core.runtime.AppStateStore.StateKeys as StatusKeys

/**
 * 我的群组页
 */
class GroupMineActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ActivityGroupMineBinding>(), EventListener {
    private fun setupViewPager(){
        // Does nothing if called before both fragments exist.
        if (firstFragment == null || secondFragment == null){
            return
        }
        // Position 0 maps to firstFragment and any other position to secondFragment; the count is
        // fixed at 2.
        binding?.viewPager?.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == 0) firstFragment!! else secondFragment!!
            }

            override fun getCount(): Int {
                return 2
            }
        }

    }

    override fun initResultLauncher() {
    }

    override fun initEvent() {
        setViewsClickListener(binding?.tab1Container, binding?.tab2Container)
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Restyles both headers for the page now shown, whether it was reached by a swipe or
            // by a tab click that changed currentItem.
            override fun onPageSelected(position: Int) {
                binding?.tab1Text?.setTextColor(if (position == 0) getResColor(R.color.text_gray_2) else getResColor(R.color.text_main))
                binding?.tab2Text?.setTextColor(if (position == 1) getResColor(R.color.text_gray_2) else getResColor(R.color.text_main))
                binding?.tab1Indicator?.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
                binding?.tab2Indicator?.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
            }

        })
        // 监听群组消息
        GalnoToApplication.getInstance().getEventBus().register(arrayOf("group_add_item"), this)
    }

    /**
     * Both stay null until initData fills them.
     */
    private var firstFragment: GroupListFragment? = null
    private var secondFragment: GroupListFragment? = null

    override fun initData() {
        setupWindowStyle()
        firstFragment = GroupFragmentFactory.getGroupEntry()
        secondFragment = GroupFragmentFactory.getDfGroupEntry()
        setupViewPager()
    }

    override fun onRelease() {
        super.onRelease()
        // 停止监听群组信息
        GalnoToApplication.getInstance().getEventBus().unregister(this)
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    /**
     * Only "group_add_item" is handled, and only while the binding exists; it moves the pager to
     * the first tab unless that tab is already shown.
     */
    override fun eventReceive(action: String, data: EventData) {
        val binding = binding
        if (action == "group_add_item" && binding != null) {
            if (binding.viewPager.currentItem != 0) {
                binding.viewPager.currentItem = 0
            }
        }
    }

    override fun createBinding() = ActivityGroupMineBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        v?.let {
            when (v) {
                binding?.tab1Container -> {
                    // Tab 1's header is restyled here only when it was not already marked. The
                    // page is then switched only if it differs, and that switch also triggers
                    // onPageSelected.
                    if (binding?.tab1Indicator?.visibility != View.VISIBLE) {
                        binding?.tab1Text?.setTextColor(getResColor(R.color.text_gray_2))
                        binding?.tab1Text?.setTextColor(getResColor(R.color.text_main))
                        binding?.tab1Indicator?.visibility = View.VISIBLE
                        binding?.tab2Indicator?.visibility = View.GONE
                    }
                    if (binding?.viewPager?.currentItem != 0) {
                        binding?.viewPager?.currentItem = 0
                    }
                }
                binding?.tab2Container -> {
                    if (binding?.tab2Indicator?.visibility != View.VISIBLE) {
                        binding?.tab2Text?.setTextColor(getResColor(R.color.text_main))
                        binding?.tab2Text?.setTextColor(getResColor(R.color.text_gray_2))
                        binding?.tab1Indicator?.visibility = View.GONE
                        binding?.tab2Indicator?.visibility = View.VISIBLE
                    }
                    if (binding?.viewPager?.currentItem != 1) {
                        binding?.viewPager?.currentItem = 1
                    }
                }

                else -> super.onClick(v)
            }
        }
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        // Writes true under the group-mine key in the preference store each time the activity
        // initialises its arguments.
        PreferenceStoreProvider.getStore().putBoolean(StatusKeys.getGroupMineKey(), true)
    }
}
