/*
 * Builds a title bar by inflating EmojiButtonItemBinding into itself: emojiText holds the title,
 * titleText is a right slot showing either text or an icon, and actionButton is the left image
 * button. The constructor reads the TitleBarLayout styled attributes and applies them through the
 * same public setters callers use, skipping any left at its sentinel default. A left click runs
 * leftClickAction if set, else calls onBackPressed on the hosting Activity; title and right clicks
 * go to callbacks wrapped in DebouncedClickListener.
 */
package com.zendator.galnoto.views

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import app.binding.EmojiButtonItemBinding
import app.callback.BooleanCallback
import app.gesture.fling.DebouncedClickListener

import com.zendator.galnoto.R

import java.lang.ref.WeakReference

class TitleBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding: EmojiButtonItemBinding = EmojiButtonItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Held weakly and set only when the inflating context is itself an Activity; otherwise the
     * default back action does nothing.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var leftClickAction: BooleanCallback? = null

    init {
        if (context is Activity) {
            activityRef = WeakReference(context)
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout)
        val title = ta.getString(R.styleable.TitleBarLayout_shewin_titleText)
        // -2 marks an unset title colour, checked before setTitleTextColor below; -1 plays the
        // same role for the right text colour.
        val titleColor = ta.getColor(R.styleable.TitleBarLayout_shewin_titleTextColor, -0x2)
        val leftText = ta.getString(R.styleable.TitleBarLayout_shewin_leftText)
        val leftDrawable = ta.getResourceId(R.styleable.TitleBarLayout_shewin_leftIconSrc, 0)
        val rightDrawable = ta.getResourceId(R.styleable.TitleBarLayout_shewin_rightIconSrc, 0)

        val rightTextColor = ta.getColor(R.styleable.TitleBarLayout_shewin_rightTextColor, -0x1)
        val rightTextBold = ta.getBoolean(R.styleable.TitleBarLayout_shewin_rightTextBold, false)
        val rightTextSize = ta.getDimension(R.styleable.TitleBarLayout_shewin_rightTextSize, 0f)
        // These resource ids default to -1 or 0, and each is applied only when positive.
        val rightTextBackground = ta.getResourceId(R.styleable.TitleBarLayout_shewin_rightTextBackgroundSrc, -1)
        val rightTextDrawableLeft = ta.getResourceId(R.styleable.TitleBarLayout_shewin_rightTextDrawableLeft, 0)
        // -1 means unset; a padding of 0 is real and is applied.
        val rightTextPadding = ta.getDimension(R.styleable.TitleBarLayout_shewin_rightTextDrawablePadding, -1f)


        val leftMargin = ta.getDimension(R.styleable.TitleBarLayout_shewin_leftImageLeftMargin, -1f)


        // 应用样式属性
        if (rightTextColor != -1) setRightTextColor(rightTextColor)
        setRightTextBold(rightTextBold)
        if (rightTextSize > 0) setRightTextSize(rightTextSize)
        if (titleColor != -2) setTitleTextColor(titleColor)
        setTitle(title)
        // The shewin_leftText attribute feeds the right slot; a right icon wins over it, and with
        // neither the slot is hidden.
        setRightContent(leftText, rightDrawable)
        // Runs after setRightContent, so this drawable replaces any right icon that call set.
        if (rightTextDrawableLeft > 0) setRightDrawableLeft(rightTextDrawableLeft)
        if (rightTextPadding >= 0) setRightTextDrawablePadding(rightTextPadding.toInt())
        if (rightTextBackground > 0) {
            setRightTextBackground(rightTextBackground)
        }

        if (leftMargin > 0) {
            setLeftMargin(leftMargin.toInt())
        }

        // A zero id hides the left button and attaches no click handler.
        setLeftImage(leftDrawable)
        // The TypedArray must be recycled after the last read.
        ta.recycle()
    }

    fun setTitle(title: String?) {
        binding.emojiText.text = title
    }

    fun setTitle(titleRes: Int) {
        binding.emojiText.setText(titleRes)
    }


    private fun onLeftButtonClick(titleBar: TitleBarLayout, view: View) {
        if (titleBar.leftClickAction != null) {
            // The callback receives the left button itself, and returning here skips the default
            // back handling.
            titleBar.leftClickAction?.invoke(titleBar.binding.actionButton)
            return
        }
        // 默认的返回按钮逻辑
        titleBar.activityRef?.get()?.onBackPressed()
    }

    // 用于外部设置左侧返回按钮的点击监听
    fun setLeftClickListener(listener: BooleanCallback?) {
        this.leftClickAction = listener
    }

    fun setRightClickListener(listener: BooleanCallback?) {
        // Each call replaces the previous listener; a null callback still installs a listener that
        // does nothing.
        binding.titleText.setOnClickListener(RightClickListener(listener))
    }

    fun setTitleClickListener(listener: BooleanCallback?) {
        binding.emojiText.setOnClickListener(TitleClickListener(listener))
    }

    /**
     * Null views are dropped, so the callback is only ever given a non-null View.
     */
    private class TitleClickListener(
        private val callback: BooleanCallback?
    ) : DebouncedClickListener {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                callback?.invoke(v)
            }
        }
    }

    private class RightClickListener(
        private val callback: BooleanCallback?
    ) : DebouncedClickListener {
        override fun onDebouncedClick(v: View?) {
            if (v != null) {
                callback?.invoke(v)
            }
        }

    }



    fun setTitleTextColor(@ColorInt color: Int) {
        binding.emojiText.setTextColor(color)
    }

    fun setTitleAlpha(alpha: Int) {
        // Maps 0..255 to 0..1 and clamps values outside that range; for example 128 gives about
        // 0.5.
        if (alpha < 0) {
            binding.emojiText.alpha = 0f
            return
        }
        if (alpha > 255) {
            binding.emojiText.alpha = 1f
            return
        }
        val alphaInt = alpha / 255f
        binding.emojiText.alpha = alphaInt
    }

    fun setTitleDrawables(drawableEnd: Int, padding: Int) {
        // Sets only an end drawable; any start, top or bottom drawable is cleared.
        binding.emojiText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableEnd, 0)
        binding.emojiText.compoundDrawablePadding = padding
    }

    fun setTitleContentDescription(contentDescription: CharSequence?) {
        binding.emojiText.contentDescription = contentDescription
    }

    fun setRightContent(rightText: String?, rightDrawable: Int) {
        // Precedence: a non-zero icon id, then non-empty text, otherwise the slot is hidden.
        if (rightDrawable != 0) {
            setRightImage(rightDrawable)
        } else if (!rightText.isNullOrEmpty()) {
            setRightText(rightText)
        } else {
            binding.titleText.visibility = View.GONE
        }
    }

    fun setRightImage(rightImageId: Int) {
        binding.titleText.visibility = View.VISIBLE
        // Clearing the text leaves only the icon, which is set as the start compound drawable.
        binding.titleText.text = null
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(rightImageId, 0, 0, 0)
    }


    fun setRightDrawableLeft(drawableStart: Int) {
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, 0, 0)
    }

    fun getRightText(): CharSequence {
        return binding.titleText.text
    }

    fun setRightText(rightText: CharSequence) {
        binding.titleText.visibility = View.VISIBLE
        // Removes any icon so the slot shows text alone.
        binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.titleText.text = rightText
    }

    fun setRightTextColor(color: Int) {
        binding.titleText.setTextColor(color)
    }

    fun setRightVisible(visibility: Int) {
        binding.titleText.visibility = visibility
    }

    fun setRightEnable(enable: Boolean) {
        // Clickable follows enabled, so a disabled slot also stops taking clicks.
        binding.titleText.isEnabled = enable
        binding.titleText.isClickable = enable
    }

    fun setRightTextDrawablePadding(padding: Int) {
        binding.titleText.compoundDrawablePadding = padding
    }

    fun setRightTextBackground(backgroudId: Int) {
        binding.titleText.setBackgroundResource(backgroudId)
    }

    fun setRightTextBold(isBold: Boolean) {
        if (isBold) {
            binding.titleText.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.titleText.typeface = Typeface.DEFAULT
        }
    }

    fun setRightTextEnableAndColor(isEnable: Boolean) {
        binding.titleText.setEnabled(isEnable)
        if (isEnable) {
            // Colours are resolved only outside the layout preview; the enabled state is set
            // either way.
            if (!isInEditMode)
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.black))
        } else {
            if (!isInEditMode)
                binding.titleText.setTextColor(ContextCompat.getColor(context, R.color.c_cdcdcd))
        }
    }

    fun setRightTextSize(size: Float) {
        // The size is taken in pixels, matching the dimension read in the constructor.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }


    fun setLeftMargin(leftMargin: Int) {
        // The cast assumes actionButton has margin-capable layout params; assigning them back
        // makes the new margin take effect.
        val layoutParams = binding.actionButton.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = leftMargin
        binding.actionButton.layoutParams = layoutParams
    }

    fun setLeftEnable(enable: Boolean) {
        binding.actionButton.isEnabled = enable
        binding.actionButton.isClickable = enable
    }

    fun setLeftImage(leftDrawable: Int) {
        if (leftDrawable == 0) {
            binding.actionButton.visibility = View.GONE
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setImageResource(leftDrawable)
            // The click handler is attached only once, so repeated calls keep it; it reads
            // leftClickAction at click time, so setLeftClickListener may be called before or
            // after.
            if (!binding.actionButton.hasOnClickListeners()) {
                binding.actionButton.setOnClickListener(DebouncedClickListener { v ->
                    // 调用点击事件处理方法
                    onLeftButtonClick(this, v)
                })
            }
        }
    }

    fun setLeftImageAlpha(alpha: Int) {
        // Same 0..255 clamping as setTitleAlpha, applied to the left button.
        if (alpha < 0) {
            binding.actionButton.alpha = 0f
            return
        }
        if (alpha > 255) {
            binding.actionButton.alpha = 1f
            return
        }
        val alphaInt = alpha / 255f
        binding.actionButton.alpha = alphaInt
    }

}
