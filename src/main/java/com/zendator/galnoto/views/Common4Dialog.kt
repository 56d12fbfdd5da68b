/*
 * Shows a confirm dialog whose title, message, message gravity, button labels and cancel flag are
 * collected through chained setters and written into a view-bound layout. onCreate inflates the
 * binding, applies the cancel flag, fills the views with refreshView and then wires both buttons
 * to the shared CommonDialog.OnClickBottomListener. refreshView runs again on every show(), so
 * text set between shows appears on the next show, while the cancel flag is read only in onCreate.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import androidx.annotation.GravityInt
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.galnoto.R
import databinding.Common4DialogBinding
import listener.SlowClickListener

class Common4Dialog(context: Context) : Dialog(context, R.style.clearDialog) {
    private var message: SpannableString? = null
    private var negative: String? = null
    private var positive: String? = null
    private var title: String? = null
    /**
     * Kept when setMessage gets a null gravity, so START stays until a gravity is given.
     */
    private var messageGravity = Gravity.START

    var onClickBottomListener: CommonDialog.OnClickBottomListener? = null

    /**
     * Null until onCreate inflates it; every use goes through ?. so refreshView does nothing if it
     * runs earlier.
     */
    private var binding: Common4DialogBinding? = null

    /**
     * Read only in onCreate, so setBackOrOutCancel must come before the first show; by default
     * back press and outside touch do not close the dialog.
     */
    private var cancelable = false

    fun setMessage(message: String?, @GravityInt gravity: Int? = null) = apply {
        this.message = message?.let { SpannableString(it) }
        gravity?.let { this.messageGravity = gravity }
    }

    fun setMessage(message: SpannableString?, @GravityInt gravity: Int? = null) = apply {
        this.message = message
        gravity?.let { this.messageGravity = gravity }
    }

    fun getMessage():SpannableString? {
        return message
    }

    fun getMessageGravity(): Int {
        return messageGravity
    }

    fun getNegative(): String? {
        return negative
    }

    fun getPositive(): String? {
        return positive
    }

    fun getTitle(): String? {
        return title
    }

    fun withOnClickBottomListener(onClickBottomListener: CommonDialog.OnClickBottomListener) = apply {
        this.onClickBottomListener = onClickBottomListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = Common4DialogBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)

        initView()
        refreshView()
        initEvent()
    }

    private fun initEvent() {
        // With a listener set, the dialog is dismissed before the positive callback runs; without
        // one the tap does nothing.
        binding?.btnPositive?.setOnClickListener(SlowClickListener {
            if (onClickBottomListener != null) {
                dismiss()
                this.onClickBottomListener!!.onPositiveClick()
            }
        })

        // Both branches dismiss, so the negative button closes the dialog with or without a
        // listener.
        binding?.btnNegative?.setOnClickListener(SlowClickListener {
            if (onClickBottomListener != null) {
                dismiss()
                this.onClickBottomListener!!.onNegativeClick()
            }else{
                dismiss()
            }
        })
    }

    private fun initView() {}

    private fun refreshView() {
        if (!TextUtils.isEmpty(title)) {
            binding?.tvTitle?.text = title
            binding?.tvTitle?.visible()
        } else {
            binding?.tvTitle?.gone()
        }

        // A null or empty message leaves the view's current text as it is, while gravity is
        // applied in every case.
        if (!TextUtils.isEmpty(message)) {
            binding?.tvMessage?.text = message
        }
        binding?.tvMessage?.gravity = messageGravity

        // post defers the check until layout so lineCount is known; a message with no title that
        // fits on one line is shown at 18 sp bold.
        if (TextUtils.isEmpty(title)) {
            binding?.tvMessage?.post {
                if (binding?.tvMessage?.lineCount == 1) {
                    binding?.tvMessage?.textSize = 18f
                    binding?.tvMessage?.setTypeface(null, Typeface.BOLD)
                }
            }
        }

        // Null or empty labels fall back to the confirm and cancel string resources.
        if (!TextUtils.isEmpty(positive)) {
            binding?.btnPositive?.text = positive
        } else {
            binding?.btnPositive?.text = context.getString(R.string.confirm)
        }

        if(!TextUtils.isEmpty(negative)){
            binding?.btnNegative?.text = negative
        }else {
            binding?.btnNegative?.text = context.getString(R.string.cancel)
        }
    }

    fun setTitle(title: String?) = apply {
        this.title = title
    }

    fun setNegative(negative: String?) = apply {
        this.negative = negative
    }

    fun setPositive(positive: String?) = apply {
        this.positive = positive
    }

    fun setBackOrOutCancel(cancelable: Boolean) = apply {
        this.cancelable = cancelable
    }

    /**
     * Dialog.show runs onCreate on the first call, so the first show refreshes twice and later
     * shows pick up values set since.
     */
    override fun show() {
        super.show()
        refreshView()
    }
}
