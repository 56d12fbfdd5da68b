/*
 * Hosts two RegardListFragment pages in a ViewPager under a two-tab header, where firstPanel
 * selects page 0 and secondPanel selects page 1. The starting page comes from the intent extra
 * KEY_TYPE. The header's text colours and divider visibility are restyled from three places: once
 * in initView, on every onPageSelected, and in onClick before the page is switched. The same key
 * is also put into each fragment's arguments, but with the values 1 and 2 rather than the page
 * indices 0 and 1.
 */
package com.zendator.galnoto.regard.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import databinding.TitleBarPagerBinding
import app.regard.RegardListFragment

class RegardSelectActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, TitleBarPagerBinding>() {

    /**
     * Both fragments are created once with the activity and returned by getItem every time, so the
     * pager always receives these same two instances.
     */
    private val firstFragment = RegardListFragment().apply {
        arguments = Bundle().apply {
            putInt(KEY_TYPE, 1)
        }
    }
    private val secondFragment = RegardListFragment().apply {
        arguments = Bundle().apply {
            putInt(KEY_TYPE, 2)
        }
    }

    /**
     * Returning null means this screen runs without a presenter.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>?  = null
    override fun createBinding() = TitleBarPagerBinding.inflate(layoutInflater)
    override fun initData() {

    }

    override fun initView() {
        setupBaseView()
        // The adapter has to be set before currentItem below, because ViewPager ignores a
        // selection while it has no adapter.
        setupViewPager()

        // Defaults to 0 when the extra is absent. ViewPager clamps out-of-range values, so 5 opens
        // page 1; but neither colour test below matches 5, which leaves both labels grey_662 and
        // both dividers invisible.
        val pageIndex = intent.getIntExtra(KEY_TYPE, 0);
        binding?.pager?.currentItem = pageIndex
        // Page 0 is marked by subtitleText and divider2, and page 1 by titleText and divider1.
        binding?.subtitleText?.setTextColor(if (pageIndex == 0) getColorById(R.color.appMainColor) else getColorById(R.color.grey_662))
        binding?.titleText?.setTextColor(if (pageIndex == 1) getColorById(R.color.appMainColor) else    getColorById(R.color.grey_662))
        binding?.divider2?.visibility    = if (pageIndex == 0) View.VISIBLE else View.INVISIBLE
        binding?.divider1?.visibility    = if (pageIndex == 1) View.VISIBLE else View.INVISIBLE
    }

    protected override fun initEvent() {
        // Clicks on both panels are handled in onClick below.
        super.setClickListeners(binding?.secondPanel, binding?.firstPanel)

        binding?.pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Fires when the page changes, whether by swipe or by setting currentItem, so it also
            // runs after the onClick branches.
            override fun onPageSelected(position: Int) {
                binding?.subtitleText?.setTextColor(if (position == 0) getColorById(R.color.appMainColor) else getColorById(R.color.grey_662))
                binding?.titleText?.setTextColor(if (position == 1) getColorById(R.color.appMainColor) else    getColorById(R.color.grey_662))
                binding?.divider2?.visibility    = if (position == 0) View.VISIBLE else View.INVISIBLE
                binding?.divider1?.visibility    = if (position == 1) View.VISIBLE else View.INVISIBLE
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun initState(savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View?) {
        // v!! throws if onClick is called with a null view.
        when (v!!.id) {
            R.id.secondPanel -> {
                // Restyles only when divider1 is not visible, or when the binding is null. This
                // branch uses tabSelectedColor and GONE, while onPageSelected uses appMainColor
                // and INVISIBLE.
                if (binding?.divider1?.takeIf { it.visibility == View.VISIBLE } == null) {
                    binding?.subtitleText?.setTextColor(getColorById(R.color.grey_662))
                    binding?.titleText?.setTextColor(getColorById(R.color.tabSelectedColor))
                    binding?.divider2?.visibility    = View.GONE
                    binding?.divider1?.visibility    = View.VISIBLE
                }
                // Only changes the page when it differs; a change fires onPageSelected, which then
                // overwrites the styling just applied above.
                if (binding?.pager?.currentItem != 1) {
                    binding?.pager?.currentItem = 1
                }
            }
            R.id.firstPanel -> {
                if (binding?.divider2?.takeIf { it.visibility == View.VISIBLE } == null) {
                    binding?.subtitleText?.setTextColor(getColorById(R.color.tabSelectedColor))
                    binding?.titleText?.setTextColor(getColorById(R.color.grey_662))
                    binding?.divider2?.visibility    = View.VISIBLE
                    binding?.divider1?.visibility    = View.GONE
                }
                if (binding?.pager?.currentItem != 0) {
                    binding?.pager?.currentItem = 0
                }
            }
            else -> super.onClick(v)
        }
    }

    private fun setupViewPager() {
        binding?.pager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = 2 // Number of pages

            // getCount is 2, so the pager never reaches the else branch.
            override fun getItem(position: Int): Fragment = when (position) {
                0 -> firstFragment
                1 -> secondFragment
                else -> secondFragment
            }
        }
    }

    companion object {

        /**
         * Serves both as the intent extra key for the starting page and as the fragment argument
         * key.
         */
        private const val KEY_TYPE = "key_type"
    }
}
