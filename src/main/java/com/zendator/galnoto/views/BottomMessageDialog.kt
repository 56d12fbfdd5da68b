/*
 * A message dialog that shows at the bottom of the screen, built from a view binding and set up
 * through chained setters. The setters only store values in fields. updateViews copies those
 * values into the binding. It runs in onCreate and again after every show(), so values set between
 * shows appear on the next show. onCreate first records the message view's text size and typeface
 * from the layout, so updateViews can restore them before deciding whether to enlarge a one-line
 * message that has no title. Button taps go to a ConfirmDialog2.ButtonClickListener.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import app.binding.CounterItemBinding2
import com.zendator.galnoto.R
import listener.ViewClickListener
import app.view3.gone
import app.view3.visible

class BottomMessageDialog(context: Context) :
    Dialog(context, R.style.transparentFrameWindowStyle) {
    /**
     * Horizontal gravity for the message view. It stays START unless a setMessage call passes a
     * non-null gravity.
     */
    private var gravity = Gravity.START
    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Both setMessage overloads write into this one SpannableString field. A plain String is
     * wrapped first.
     */
    private var message: SpannableString? = null
    private var buttonText: String? = null
    private var cancelable = false
    private var binding: CounterItemBinding2? = null
    private var buttonListener: ConfirmDialog2.ButtonClickListener? = null
    /**
     * Captured from the inflated layout in onCreate. updateViews writes these back on every pass,
     * so an earlier bold 18sp enlargement does not carry over when the content changes.
     */
    private var defaultMessageTextSize = 0f
    private var defaultMessageTypeface: android.graphics.Typeface? = null

    private fun initViews() {
    }

    private fun bindClickListeners() {
        // moduleName is the confirm button. It dismisses first, then calls onConfirm. With no
        // listener set, a tap does nothing and the dialog stays open.
        binding?.moduleName?.setOnClickListener(ViewClickListener {
            if (buttonListener != null) {
                dismiss()
                buttonListener!!.onConfirm()
            }
        })
        // unlockTip is the cancel button. It always dismisses, and calls onCancel only when a
        // listener is set.
        binding?.unlockTip?.setOnClickListener(ViewClickListener {
            if (buttonListener != null) {
                dismiss()
                buttonListener!!.onCancel()
            } else {
                dismiss()
            }
        })
    }

    /**
     * Every access goes through binding?, so the method changes nothing until onCreate has
     * inflated the binding.
     */
    private fun updateViews() {
        if (!title.isNullOrEmpty()) {
            binding?.countNumber?.setText(title)
            binding?.countNumber?.visible()
        } else {
            binding?.countNumber?.gone()
        }
        // A null or empty message leaves whatever text the view already has. The title is handled
        // differently: it is hidden when empty.
        if (!message.isNullOrEmpty()) {
            binding?.countUnit?.setText(message)
        }
        binding?.countUnit?.gravity = gravity

        // textSize read in onCreate is in pixels, so COMPLEX_UNIT_PX restores the exact layout
        // size. Without this reset, an enlargement from an earlier show would remain.
        binding?.countUnit?.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultMessageTextSize)
        binding?.countUnit?.typeface = defaultMessageTypeface

        // ✅ 当没有标题时，单行字体放大
        if ( title.isNullOrEmpty()) {
            // lineCount is only valid after layout, so the check is posted to run once the new
            // text has been measured. Example: with no title, a one-line message becomes 18sp
            // bold, while a two-line message keeps the restored layout size.
            binding?.countUnit?.post {
                val lines = binding?.countUnit?.lineCount ?: 0
                if (lines == 1) {
                    binding?.countUnit?.setTextSize(18f)
                    binding?.countUnit?.setTypeface(null, android.graphics.Typeface.BOLD)
                }
            }
        }

        // subtitle labels moduleName, the confirm button. When it is empty, the label falls back
        // to the ok string.
        if (!subtitle.isNullOrEmpty()) {
            binding?.moduleName?.text = subtitle
        } else {
            binding?.moduleName?.text = context.getString(R.string.ok)
        }
        // buttonText labels unlockTip, the cancel button. When it is empty, the label falls back
        // to the cancel string.
        if (!buttonText.isNullOrEmpty()) {
            binding?.unlockTip?.text = buttonText
        } else {
            binding?.unlockTip?.text = context.getString(R.string.cancel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before the defaults are read, so the size and typeface captured
        // next are the layout's originals, before updateViews changes them.
        binding = CounterItemBinding2.inflate(layoutInflater)
        setContentView(binding!!.root)
        defaultMessageTextSize = binding!!.countUnit.textSize
        defaultMessageTypeface = binding!!.countUnit.typeface
        // cancelable is only read here, so its value is fixed when onCreate runs during the first
        // show().
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        initViews()
        updateViews()
        bindClickListeners()
    }

    fun setSubtitle(subtitle: String?): BottomMessageDialog {
        this.subtitle = subtitle
        return this
    }

    fun setTitleText(title: String?): BottomMessageDialog {
        this.title = title
        return this
    }

    /**
     * A null gravity keeps the previous gravity rather than resetting it to START.
     */
    fun setMessage(message: SpannableString?, gravity: Int? = null): BottomMessageDialog {
        this.message = message
        gravity?.let { this.gravity = it }
        return this
    }

    fun setMessage(message: String?, gravity: Int? = null): BottomMessageDialog {
        this.message = message?.let { SpannableString(it) }
        gravity?.let { this.gravity = it }
        return this
    }

    fun setButtonText(buttonText: String?): BottomMessageDialog {
        this.buttonText = buttonText
        return this
    }

    fun setButtonListener(
        onClickBottomListener: ConfirmDialog2.ButtonClickListener
    ): BottomMessageDialog {
        this.buttonListener = onClickBottomListener
        return this
    }

    /**
     * On the first call, super.show() triggers onCreate. updateViews then runs again, so setter
     * calls made after creation are shown.
     */
    override fun show() {
        super.show()
        updateViews()
    }
}
