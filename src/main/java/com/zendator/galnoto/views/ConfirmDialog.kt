/*
 * Shows a modal confirm dialog configured through chained setters: a title with optional color, a
 * description, button labels, a checkbox-style select row and a ButtonClickListener. The setters
 * only store values. bindContent copies them into the views, first in onCreate after bindViews has
 * looked the views up, and again on every show(), so values set before a later show() appear.
 * Empty button labels fall back to the confirm and cancel string resources, and an empty title or
 * select text hides its row.
 */
package com.zendator.galnoto.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zendator.galnoto.R

class ConfirmDialog(context: Context) : Dialog(context, R.style.dialog_base) {

    private lateinit var flPositive: FrameLayout
    private lateinit var tvNegative: TextView
    private lateinit var tvPositive: TextView
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvSelect: TextView
    private lateinit var llSelect: LinearLayout
    private lateinit var ivSelect: ImageView

    /**
     * This flag is never changed here, so onCreate always passes false: back presses and touches
     * outside do not close the dialog.
     */
    private var cancelable = false
    private var listener: ConfirmDialog2.ButtonClickListener? = null
    private var title: String? = null
    private var titleColor: Int? = null
    private var desc: String? = null
    private var positive: String? = null
    private var negative: String? = null
    private var selectText: String? = null
    /**
     * Flipped by tapping the select row; bindContent reads it to choose the checked or unchecked
     * icon.
     */
    private var selected: Boolean = false

    private fun setupClickListeners() {
        flPositive.setOnClickListener { onPositiveClick(it) }
        tvNegative.setOnClickListener { onNegativeClick(it) }
    }

    /**
     * With no listener set, nothing runs, so the positive button leaves the dialog open.
     */
    private fun onPositiveClick(view: View) {
        listener?.apply {
            onConfirm()
            dismiss()
        }
    }

    /**
     * Dismisses whether or not a listener is set, calling onCancel first when one is.
     */
    private fun onNegativeClick(view: View) {
        if (listener != null) {
            listener!!.onCancel()
            dismiss()
        } else {
            dismiss()
        }
    }

    private fun bindViews() {
        // The !! turns a view id missing from dialog_confirm into an immediate exception rather
        // than a later lateinit error.
        tvNegative = findViewById<TextView>(R.id.tv_negative)!!
        tvPositive = findViewById<TextView>(R.id.tv_positive)!!
        flPositive = findViewById<FrameLayout>(R.id.fl_positive)!!
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        tvDesc = findViewById<TextView>(R.id.tv_desc)!!
        llSelect = findViewById<LinearLayout>(R.id.ll_select)!!
        ivSelect = findViewById<ImageView>(R.id.iv_select)!!
        tvSelect = findViewById<TextView>(R.id.tv_select)!!
        llSelect.setOnClickListener {
            toggleSelect(it)
        }
    }

    private fun toggleSelect(view: View) {
        selected = !selected
        val drawable = if (selected) {
            context.getDrawable(R.drawable.ic_checked)
        } else {
            context.getDrawable(R.drawable.ic_unchecked)
        }
        // A null drawable leaves the previous icon in place.
        if (drawable != null) {
            ivSelect.setImageDrawable(drawable)
        }
    }

    private fun bindContent() {
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
            titleColor?.let {
                tvTitle.setTextColor(it)
            }
        } else {
            tvTitle.visibility = View.GONE
        }

        // There is no else branch, so an empty desc leaves tvDesc at whatever visibility the
        // layout or an earlier show gave it.
        if (!desc.isNullOrEmpty()) {
            tvDesc.text = desc
            tvDesc.visibility = View.VISIBLE
        }

        if (!this.selectText.isNullOrEmpty()) {
            llSelect.visibility = View.VISIBLE
            tvSelect.text = this.selectText
            val drawable = if (selected) {
                context.getDrawable(R.drawable.ic_checked)
            } else {
                context.getDrawable(R.drawable.ic_unchecked)
            }
            if (drawable != null) {
                ivSelect.setImageDrawable(drawable)
            }
        } else {
            llSelect.visibility = View.GONE
        }

        // For example, setPositive("") acts like never calling it, because isNullOrEmpty sends
        // both cases to R.string.confirm.
        if (!positive.isNullOrEmpty()) {
            tvPositive.text = positive
        } else {
            tvPositive.text = context.getString(R.string.confirm)
        }

        if (!negative.isNullOrEmpty()) {
            tvNegative.text = negative
        } else {
            tvNegative.text = context.getString(R.string.cancel)
        }
    }

    fun setDesc(desc: String): ConfirmDialog {
        this.desc = desc
        return this
    }

    fun setNegative(negative: String): ConfirmDialog {
        this.negative = negative
        return this
    }
    fun setListener(onClickBottomListener: ConfirmDialog2.ButtonClickListener): ConfirmDialog {
        this.listener = onClickBottomListener
        return this
    }

    fun setPositive(positive: String): ConfirmDialog {
        this.positive = positive
        return this
    }

    /**
     * A null titleColor keeps whatever text color the layout or an earlier bind set.
     */
    fun setTitle(title: String, titleColor: Int? = null): ConfirmDialog {
        this.title = title
        this.titleColor = titleColor
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)

        bindViews()
        bindContent()
        setupClickListeners()
    }


    /**
     * Dialog.show() runs onCreate on the first show, so the first show binds twice; later shows
     * rebind so that setters called after creation take effect.
     */
    override fun show() {
        super.show()
        bindContent()
    }

    /** The confirm and cancel callbacks under the name that the dialog's callers use. */
    interface ConfirmDialogListener : ConfirmDialog2.ButtonClickListener
}
