/*
 * Hosts two pages in a ViewPager behind a pair of header panels and keeps the header styling in
 * step with the selected page. initView must create both fragments before setupViewPager, which
 * installs the adapter only when both exist. Swipes, panel clicks and the "group_add_item" bus
 * event all end in onPageSelected, which colors the titles and shows one underline. The bus
 * registration made in initEvent is undone in onPreDestroy.
 */
package com.zendator.galnoto.group.mine

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.MainTabsBinding
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.preferences.PreferenceStoreProvider
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.group.feed.GroupFeedFragment
import app.chat.launch.GroupNavigator

class GroupMineActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, MainTabsBinding>(),
    EventListener {
    private var firstFragment: GroupFeedFragment? = null
    private var secondFragment: GroupFeedFragment? = null
    /**
     * No presenter is used; the screen works only through its own view callbacks.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initEvent() {
        setClickListeners(binding?.firstPanel, binding?.secondPanel)
        binding?.xviewPager?.addOnPageChangeListener( object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding?.textTitle1?.setTextColor(
                    getColorById(
                        if (position == 0) R.color.theme_card_text else R.color.white_text_intensity_60
                    )
                )
                binding?.textTitle2?.setTextColor(
                    getColorById(
                        if (position == 1) R.color.theme_card_text else R.color.white_text_intensity_60
                    )
                )
                // The unselected underline becomes INVISIBLE here, while onClick hides it with
                // GONE; either way only the selected page's line shows.
                binding?.viewBottomLine1?.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
                binding?.viewBottomLine2?.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        EventBus.register(arrayOf("group_add_item"), this)
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        EventBus.unregister(this)
    }

    /**
     * Only "group_add_item" is handled: if the second page is showing, the pager moves to the
     * first, and onPageSelected restyles the header. On page 0 nothing happens, and events that
     * arrive after the binding is gone are ignored.
     */
    override fun eventReceive(action: String, data: EventData) {
        val binding = binding ?: return
        if (action == "group_add_item") {
            if (binding.xviewPager.currentItem != 0) {
                binding.xviewPager.setCurrentItem(0)
                return
            }
        }
    }


    override fun initState(bundle: Bundle?) {
        // Writes true under the key from AppStateStore each time state is initialized, so the flag
        // records that this screen was entered.
        PreferenceStoreProvider.getStore().putBoolean(AppStateStore.groupMineEnteredKey(), true)
    }

    override fun initData() {
    }

    override fun initView() {
        initStatusBar()
        // Both fragments must be set before setupViewPager, or it returns without an adapter.
        firstFragment = GroupNavigator.newGroupInfoFragment()
        secondFragment = GroupNavigator.newGroupControlFragment()
        setupViewPager()
        binding?.textTitle2?.setText(R.string.group_overall)
    }

    private fun setupViewPager() {
        if (firstFragment == null || secondFragment == null) {
            return
        }

        val binding = binding ?: return

        binding.xviewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                // The !! holds because the adapter is installed only after both fields are
                // non-null, and nothing shown clears them; getCount limits positions to 0 and 1.
                return if (position == 0) firstFragment!! else secondFragment!!
            }

            override fun getCount(): Int {
                return 2
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Restyling runs only when the first underline is missing or not visible, so a repeat tap
        // on the selected tab does nothing. Setting currentItem to 0 also fires onPageSelected,
        // which styles the header again.
        if (v === binding?.firstPanel) {
            var binding = binding
            if (binding?.viewBottomLine1 == null || binding.viewBottomLine1?.visibility != View.VISIBLE) {
                binding = this.binding
                binding?.textTitle1?.setTextColor(getColorById(R.color.theme_card_text))

                binding = this.binding
                binding?.textTitle2?.setTextColor(getColorById(R.color.white_text_intensity_60))

                binding = this.binding
                binding?.viewBottomLine1?.visibility = View.VISIBLE

                binding = this.binding
                binding?.viewBottomLine2?.visibility = View.GONE

            }
            binding = this.binding
            if (binding?.xviewPager != null && binding.xviewPager.currentItem == 0) {
                return
            }
            binding = this.binding
            binding?.xviewPager?.currentItem = 0
        } else if (v === binding?.secondPanel) {
            var binding = binding
            if (binding?.viewBottomLine2 == null || binding.viewBottomLine2?.visibility != View.VISIBLE) {
                binding = this.binding
                binding?.textTitle1?.setTextColor(getColorById(R.color.white_text_intensity_60))

                binding = this.binding
                binding?.textTitle2?.setTextColor(getColorById(R.color.theme_card_text))

                binding = this.binding
                binding?.viewBottomLine1?.visibility = View.GONE

                binding = this.binding
                binding?.viewBottomLine2?.visibility = View.VISIBLE

            }
            binding = this.binding
            if (binding?.xviewPager != null && binding.xviewPager.currentItem == 1) {
                return
            }
            binding = this.binding
            binding?.xviewPager?.currentItem = 1
        } else {
            super.onClick(v)
        }
    }

    override fun createBinding(): MainTabsBinding {
        return MainTabsBinding.inflate(layoutInflater)
    }
}
