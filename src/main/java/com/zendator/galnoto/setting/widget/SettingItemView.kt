/*
 * Shows one settings row, inflated from SwitchSettingBinding into this ConstraintLayout and set up
 * from SettingItemView XML attributes in init. The row is either in switch mode (toggle shown) or
 * arrow mode (grey description text and arrow icon shown), switched by updateSwitchVisibility. The
 * stored checkedChangeListener lets setChecked change the toggle from code without firing it, then
 * reattach it.
 */
package com.zendator.galnoto.setting.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import anim.PaddedImageSpan
import app.binding.SwitchSettingBinding
import app.view3.gone
import app.view3.visible
import com.zendator.galnoto.R

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {
    /**
     * Kept separately from the toggle so setChecked and updateSwitchVisibility can reattach it
     * after detaching.
     */
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private val binding = SwitchSettingBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typeTypeArray =
            context.obtainStyledAttributes(attributeSet, R.styleable.SettingItemView)
        val title = typeTypeArray.getText(R.styleable.SettingItemView_widgetTitle)
        binding.valueText.text = title
        val titleSize =
            typeTypeArray.getDimension(R.styleable.SettingItemView_titleSize, 0f)
        // A titleSize of 0 (the default when the attribute is missing) keeps the layout's own text
        // size; otherwise the value is applied in pixels.
        if (titleSize > 0) {
            binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
        val subtitle = typeTypeArray.getText(R.styleable.SettingItemView_widgetSubtitle)
        // The subtitle stays in the layout's default state when the attribute is missing or empty.
        if (subtitle != null && subtitle.isNotEmpty()) {
            binding.subtitleText.visible()
            binding.subtitleText.text = subtitle
        }
        val desc = typeTypeArray.getText(R.styleable.SettingItemView_desc)
        if (!TextUtils.isEmpty(desc)) {
            binding.titleText.visibility = VISIBLE
            binding.titleText.text = desc
        }
        val hasSwitch = typeTypeArray.getBoolean(R.styleable.SettingItemView_has_switch, false)
        val showLine = typeTypeArray.getBoolean(R.styleable.SettingItemView_show_line, false)
        if (showLine) {
            binding.bottomDivider.visibility = VISIBLE
        }
        val resId = typeTypeArray.getResourceId(R.styleable.SettingItemView_right_icon, 0)
        if (resId != 0) {
            binding.iconThree.setImageResource(resId)
        }
        // Runs after desc has made titleText visible, so has_switch = true hides that description
        // again.
        updateSwitchVisibility(hasSwitch)
        typeTypeArray.recycle()
    }

    /**
     * In arrow mode titleText is made visible even with no description set.
     */
    fun updateSwitchVisibility(checked: Boolean) {
        binding.toggle.visibility = if (checked) VISIBLE else GONE
        binding.titleText.visibility = if (checked) GONE else VISIBLE
        binding.iconOne.visibility = if (checked) GONE else VISIBLE
        if (checked) {    //afterward needs update toggle or just setChecked
            binding.toggle.setOnCheckedChangeListener(checkedChangeListener)
        }
    }

    val isChecked: Boolean
        get() = binding.toggle.isChecked

    fun setTitleWithIcon(title: String, drawableId: Int) {
        // Three trailing spaces are added and the image span replaces only the last one; for
        // "Wifi" the text has length 7 and the span covers index 6 to 7.
        val contentAndIcon = "$title   "
        val spanString = SpannableString(contentAndIcon)
        spanString.setSpan(
            PaddedImageSpan(context, drawableId),
            contentAndIcon.length - 1,
            contentAndIcon.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.valueText.text = spanString
    }

    /**
     * 设置箭头前面的灰色文字区域
     *
     * @param desc text
     */
    fun setArrowDesc(desc: String?) {
        binding.titleText.text = desc
    }

    /**
     * 设置箭头前面的灰色文字区域
     *
     * @param textSize text
     */
    fun setArrowDescTextSize(textSize: Float) {
        // This setter takes scaled-pixel units, unlike the pixel value used for titleSize in init.
        binding.titleText.textSize = textSize
    }

    /**
     * The listener is detached during the change so setting the state from code does not trigger
     * the user callback.
     */
    fun setChecked(checked: Boolean) {
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = checked
        binding.toggle.setOnCheckedChangeListener(checkedChangeListener)
    }

    /**
     * Attached right away and also stored, so it survives setChecked and later switch-mode
     * changes.
     */
    fun setCheckedChangeListener(l: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = l
        binding.toggle.setOnCheckedChangeListener(l)
    }

    /**
     * 描述
     * @param text CharSequence
     */
    fun setDesc(text: CharSequence?) {
        // Null or empty text hides the subtitle rather than leaving an empty line.
        if (text != null && text.isNotEmpty()) {
            binding.subtitleText.visible()
            binding.subtitleText.text = text
        } else {
            binding.subtitleText.gone()
        }
    }

    fun setLeftDrawable(resId: Int) {
        // A resource id of 0 hides the left icon.
        if (resId == 0) {
            binding.iconTwo.visibility = View.GONE
        } else {
            binding.iconTwo.setImageResource(resId)
            binding.iconTwo.visibility = View.VISIBLE
        }
    }

    fun setLine(show: Boolean) {
        if (show) {
            binding.bottomDivider.visibility = View.VISIBLE
        } else {
            binding.bottomDivider.visibility = View.GONE
        }
    }

    fun setSwitchAlpha(alpha: Float) {
        binding.toggle.setAlpha(alpha)
    }

    fun setSwitchEnable(enable: Boolean) {
        binding.toggle.setEnabled(enable)
    }

    fun setSwitchTrack(resId: Int) {
        binding.toggle.setTrackResource(resId)
    }

    fun setTitle(title: String?) {
        binding.valueText.text = title
    }
}
