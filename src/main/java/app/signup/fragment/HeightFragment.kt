/*
 * A sign-up step that lets the user pick a height in centimetres from a wheel. initParams fills
 * the wheel with every value from the minimum, 140 for every gender, up to 220. It positions the
 * wheel on the stored height or a gender-based default and stores that value at once, so the step
 * always holds a height. Scrolling the wheel then updates the stored height and the title through
 * saveHeight.
 */
package app.signup.fragment

import android.os.Bundle
import android.view.ViewGroup
import app.binding.WheelPickerBinding
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import signup.info.SignUpStepFragment

class HeightFragment : SignUpStepFragment<WheelPickerBinding>() {


    /**
     * Clears the stored height before the base check.
     */
    override fun isLoadRequired(): Boolean {
        getSignUpActivity()?.updateHeight(null)
        return super.isLoadRequired()
    }

    override fun loadData() {
        getSignUpActivity()?.goNext()
    }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }


    override fun initParams(savedInstanceState: Bundle?) {
        setupHeightWheel()
        val savedHeight = getSignUpActivity()?.signUpInfo?.height
        // With no stored height the default is written, so Next, which onReady enables, always has
        // a value.
        val height = if (savedHeight != null) getSignUpActivity()!!.signUpInfo.height!! else getDefaultHeight()
        saveHeight(height)
    }

    override fun onReady() {
        // Both Next and Skip are offered because a height is always set.
        getSignUpActivity()?.setNextEnabled(true)
        getSignUpActivity()?.setSkipVisible(true)
    }

    private fun setupHeightWheel() {
        val minHeight = getMinHeight()
        val maxCm = 220        // 上限 220 cm
        // The range is inclusive: 140..220 gives 81 items, with index 0 as 140cm.
        val items = (minHeight..maxCm).toList()
        binding?.wheelView?.setItems(items.map { "${it}cm" })

        val savedHeight = getSignUpActivity()?.signUpInfo?.height
        if (savedHeight != null) {
            // The wheel position is the index in items, so 170 maps to 30 when the minimum is 140.
            binding?.wheelView?.setCurrentPosition(items.indexOf(getSignUpActivity()!!.signUpInfo.height!!))
        } else {
            binding?.wheelView?.setCurrentPosition(items.indexOf(getDefaultHeight()))
        }

        // 面板中上下滑动过程中的回调
        binding?.wheelView?.setListener { position, item ->
            onHeightSelected(items, position, item)
        }
    }

    private fun onHeightSelected(items: List<Int>, position: Int, item: String) {
        // The position maps back through items; a position outside the list is ignored.
        val height = items.getOrNull(position)

        if (height != null) {
            saveHeight(height)
        }
    }

    private fun saveHeight(height: Int) {
        getSignUpActivity()?.updateHeight(height)
        binding?.titleText?.text = "${height}cm"
    }

    /**
     * Gender 0 defaults to 170 cm, and any other or missing gender to 160 cm.
     */
    private fun getDefaultHeight(): Int {
        return when (getSignUpActivity()?.signUpInfo?.gender) {
            0 -> 170
            else -> 160
        }
    }

    /**
     * Every branch gives 140, so the range starts at the same value for all genders.
     */
    private fun getMinHeight(): Int {
        return when (getSignUpActivity()?.signUpInfo?.gender) {
            1 -> 140
            0 -> 140
            else -> 140
        }
    }

    override fun createBinding(container: ViewGroup?): WheelPickerBinding {
        return WheelPickerBinding.inflate(layoutInflater)
    }
}
