/*
 * Hosts two MatchAgreeFragment pages, built with 0 and 1, in a pager, and headerLayout and
 * footerLayout act as tabs for pages 0 and 1. A tab looks chosen when its label is white, the
 * other label is common_gray2, and its divider is shown. The start page comes from the
 * "view_pager_index" extra. Tab clicks and page swipes both move the pager and restyle the tabs,
 * so initView, onPageSelected and onClick must change together when the styling changes.
 */
package com.zendator.galnoto.agree.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.PagerLoadingBinding
import app.view3.visible
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import belrivo.MatchAgreeFragment

class AgreeMaleFinishActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, PagerLoadingBinding>() {

    override fun initState(savedInstanceState: Bundle?) {

    }

    private var viewPagerIndex = 0
    private var firstFragment: MatchAgreeFragment? = null
    private var secondFragment: MatchAgreeFragment? = null

    override fun initData() {
        // Defaults to 0 when the extra is absent. Only the value 1 changes the start page in
        // initView, and any other value leaves page 0.
        viewPagerIndex = intent.getIntExtra("view_pager_index", 0)
    }

    override fun initView() {
        initStatusBar()
        binding?.run {
            titleBar?.setTitle("")
        }
        binding?.run {
            headerLayout?.visible()
        }
        binding?.run {
            footerLayout?.visible()
        }

        // Both fragments must exist before setupPagerAdapter runs, because it sets no adapter if
        // either is still null.
        firstFragment = MatchAgreeFragment.newInstance(
            0,
            object : MatchAgreeFragment.OnResultListener {
                override fun onResult(result: Int) {
                }
            })
        secondFragment = MatchAgreeFragment.newInstance(
            1,
            object : MatchAgreeFragment.OnResultListener {
                override fun onResult(result: Int) {
                }
            })

        setupPagerAdapter()

        // Page 0 needs no change here. For 1, the label colours and dividers are swapped and the
        // pager moves to the second page.
        if (viewPagerIndex == 1) {
            binding?.firstLabel?.setTextColor(getColorById(R.color.common_gray2))
            binding?.secondLabel?.setTextColor(getColorById(R.color.white))
            binding?.leftDivider?.visibility = View.GONE
            binding?.rightDivider?.visibility = View.VISIBLE
            binding?.pager?.currentItem = 1
        }
    }

    override fun initEvent() {
        setClickListeners(binding?.headerLayout, binding?.footerLayout)
        binding?.pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Restyles both tabs from the selected position, so swiping keeps the labels and
            // dividers matching the page. Here the unselected divider becomes INVISIBLE, while
            // initView and onClick use GONE.
            override fun onPageSelected(position: Int) {
                binding?.firstLabel?.setTextColor(
                    if (position == 0) getColorById(R.color.white) else getColorById(
                        R.color.common_gray2
                    )
                )
                binding?.secondLabel?.setTextColor(if (position == 1) getColorById(R.color.white) else getColorById(
                    R.color.common_gray2
                ))
                binding?.leftDivider?.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
                binding?.rightDivider?.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view throws here. Ids other than the two tabs go to the base class.
        when (v!!.id) {
            R.id.headerLayout -> {
                // Styling is redone only when the left divider is not already visible, and the
                // pager moves only when it is not already on page 0. A tap on the tab that is
                // already chosen therefore changes nothing.
                if (binding?.leftDivider?.visibility != View.VISIBLE) {
                    binding?.firstLabel?.setTextColor(getColorById(R.color.white))
                    binding?.secondLabel?.setTextColor(getColorById(R.color.common_gray2))
                    binding?.leftDivider?.visibility = View.VISIBLE
                    binding?.rightDivider?.visibility = View.GONE
                }
                if (binding?.pager?.currentItem != 0) {
                    binding?.pager?.currentItem = 0
                }
            }
            R.id.footerLayout -> {
                // Same checks as the header case, applied to the right divider and page 1.
                if (binding?.rightDivider?.visibility != View.VISIBLE) {
                    binding?.firstLabel?.setTextColor(getColorById(R.color.common_gray2))
                    binding?.secondLabel?.setTextColor(getColorById(R.color.white))
                    binding?.leftDivider?.visibility = View.GONE
                    binding?.rightDivider?.visibility = View.VISIBLE
                }
                if (binding?.pager?.currentItem != 1) {
                    binding?.pager?.currentItem = 1
                }
            }
            else -> super.onClick(v)
        }
    }

    private fun setupPagerAdapter() {
        if (firstFragment != null && secondFragment != null) {
            binding?.run {
                this.pager?.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                    // Any position other than 0 returns the second fragment. With a count of 2,
                    // only 0 and 1 are asked for.
                    override fun getItem(position: Int): Fragment {
                        return if (position == 0) {
                            firstFragment!!;
                        } else {
                            secondFragment!!;
                        }
                    }

                    override fun getCount(): Int {
                        return 2
                    }
                }
            }
        }
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null;
    }

    override fun createBinding(): PagerLoadingBinding {
        return PagerLoadingBinding.inflate(LayoutInflater.from(this))
    }

}
