/*
 * Shows a two-button dialog from a plain layout: initView looks up four text views and refreshView
 * fills them from values collected through chained setters. The button style and the cancel flag
 * are read only in onCreate, so they must be set before the first show, while refreshView runs
 * again on each show. Taps are reported through OnClickBottomListener, and positiveDismiss decides
 * whether the positive button also closes the dialog.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zendator.galnoto.R
import listener.SlowClickListener

class CommonDialog(context: Context) : Dialog(context, R.style.clearDialog) {
    private var tvContent: TextView? = null
    private var tvNegative: TextView? = null
    private var tvPositive: TextView? = null
    private var tvTitle: TextView? = null
    var message: String? = null
        private set
    var negative: String? = null
        private set
    var positive: String? = null
        private set
    var title: String? = null
        private set
    var onClickBottomListener: OnClickBottomListener? = null
    /**
     * Callback for the two bottom buttons, also used by Common4Dialog.
     */
    interface OnClickBottomListener {
        fun onPositiveClick()

        fun onNegativeClick()
    }

    // 1: red negative button, black positive button, both bold
    private var buttonType = 0

    /**
     * Defaults to true here, so back press and outside touch close the dialog unless this is
     * turned off before the first show.
     */
    private var cancelable = true

    /**
     * 确认按钮点击后，对话框是否要消失
     */
    private var positiveDismiss = true

    fun withOnClickBottomListener(onClickBottomListener: OnClickBottomListener?) = apply {
        this.onClickBottomListener = onClickBottomListener
    }

    private fun initEvent() {
        // With no listener the positive tap does nothing; with one, the dialog is dismissed first
        // only when positiveDismiss is true, then the callback runs.
        tvPositive!!.setOnClickListener(SlowClickListener {
            if (onClickBottomListener != null) {
                if (positiveDismiss) {
                    dismiss()
                }
                onClickBottomListener!!.onPositiveClick()
            }
        })

        tvNegative!!.setOnClickListener(SlowClickListener {
            if (onClickBottomListener != null) {
                dismiss()
                onClickBottomListener!!.onNegativeClick()
            }else{
                dismiss()
            }
        })
    }

    private fun initView() {
        tvNegative = findViewById(R.id.tv_negative)
        tvPositive = findViewById(R.id.tv_positive)
        tvTitle = findViewById(R.id.tv_title)
        tvContent = findViewById(R.id.tv_content)
        // Any value other than 1 keeps the layout's own colours, and the style is applied only
        // once, when onCreate calls this.
        if (buttonType == 1) {
            tvNegative!!.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.common_red
                )
            )
            tvNegative!!.paint.setFakeBoldText(true)
            tvPositive!!.setTextColor(Color.BLACK)
            tvPositive!!.paint.setFakeBoldText(true)
        }
    }

    private fun refreshView() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
            tvTitle!!.setVisibility(View.VISIBLE)
        } else {
            tvTitle!!.setVisibility(View.GONE)
        }

        if (!TextUtils.isEmpty(message)) {
            tvContent!!.text = message
        }

        // Deferred with post so lineCount reflects the laid-out text; a one-line message with no
        // title becomes 18 sp bold.
        if (TextUtils.isEmpty(title)) {
            tvContent!!.post {
                if (tvContent!!.lineCount == 1) {
                    tvContent!!.textSize = 18f
                    tvContent!!.setTypeface(null, Typeface.BOLD)
                }
            }
        }

        if (!TextUtils.isEmpty(positive)) {
            tvPositive!!.text = positive
        } else {
            tvPositive!!.text = context.getString(R.string.confirm)
        }

        if(!TextUtils.isEmpty(negative)){
            tvNegative!!.text = negative
        }else {
            tvNegative!!.text = context.getString(R.string.cancel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)

        initView()
        refreshView()
        initEvent()
    }

    fun setButtonType(buttonType: Int) = apply {
        this.buttonType = buttonType
    }

    fun setTitle(title: String?) = apply {
        this.title = title
    }

    fun setTitleSize(sizeSp: Float): CommonDialog {
        // tvTitle is null until onCreate, so a call made before the first show changes nothing,
        // and refreshView never resets this size.
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        return this
    }

    fun setMessage(message: String?) = apply {
        this.message = message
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

    fun setPositiveDismiss(positiveDismiss: Boolean): CommonDialog {
        this.positiveDismiss = positiveDismiss
        return this
    }

    /**
     * The first show triggers onCreate and so refreshes twice, and each later call reapplies any
     * text changed since.
     */
    override fun show() {
        super.show()
        refreshView()
    }
}
