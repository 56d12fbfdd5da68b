/*
 * A confirmation dialog with a title, an optional toggleable check row and two buttons, configured
 * through chainable setters. The setters only store values. `onCreate` inflates the layout, binds
 * the views, applies the stored values through `refreshView` and wires the button clicks. `show`
 * runs `refreshView` again, so values set between two `show` calls appear the next time the dialog
 * opens. Cancelability is read only in `onCreate`, so it must be set before the first `show`.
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

class Common2Dialog(context: Context) :
    Dialog(context, R.style.DialogStyle){
    private lateinit var tvNegative: TextView
    private lateinit var tvPositive: TextView
    private lateinit var flPositive: FrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var llSelect: LinearLayout
    private lateinit var ivSelect: ImageView
    private lateinit var tvSelect: TextView
    /**
     * Null means a positive tap does nothing and a negative tap only dismisses.
     */
    private var onClickBottomListener: CommonDialog.OnClickBottomListener? = null
    /**
     * Defaults to false, so back and outside taps do not close the dialog unless this is set
     * before the first show.
     */
    private var backOrOutCancel: Boolean = false


    var title: String? = null
        private set

    /**
     * Select content
     */
    var selectContent: String? = null
        private set

    /**
     * Holds the check row state: seeded by `setSelect`, flipped by each row tap, and readable by
     * callers after a button press.
     */
    var isSelect = false
        private set
    var positive: String? = null
        private set
    var negative: String? = null
        private set

    private fun initEvent() {

        // With no listener set, the positive tap neither notifies anyone nor dismisses; with one,
        // the listener runs before dismissal.
        flPositive.setOnClickListener {
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onPositiveClick()
                dismiss()
            }
        }
        // Dismisses in both branches; the listener, when present, is called first.
        tvNegative.setOnClickListener {
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onNegativeClick()
                dismiss()
            } else {
                dismiss()
            }
        }

    }

    /**
     * Must run after `setContentView`, because the lateinit views are resolved from the inflated
     * layout and `!!` throws if an id is absent.
     */
    private fun initView() {
        tvNegative = findViewById<TextView>(R.id.tv_negative)!!
        tvPositive = findViewById<TextView>(R.id.tv_positive)!!
        flPositive = findViewById<FrameLayout>(R.id.fl_positive)!!
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        llSelect = findViewById<LinearLayout>(R.id.ll_select)!!
        ivSelect = findViewById<ImageView>(R.id.iv_select)!!
        tvSelect = findViewById<TextView>(R.id.tv_select)!!
        // Flips the state before choosing the icon, so a row shown as unchecked turns checked on
        // the first tap; if `getDrawable` returns null the old icon stays.
        llSelect.setOnClickListener {
            isSelect = !isSelect
            val drawableRes = context.getDrawable(if (isSelect)  R.drawable.ic_select_true else R.drawable.ic_select_false)
            drawableRes?.let {
                ivSelect.setImageDrawable(it)
            }
        }
    }

    /**
     * Empty strings are treated like null: the title and check row are hidden, and the buttons
     * fall back to default labels.
     */
    private fun refreshView() {
        // title
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }

        // selectContent
        if (!selectContent.isNullOrEmpty()) {
            llSelect.visibility = View.VISIBLE
            tvSelect.text = selectContent
            val drawableRes = context.getDrawable(if (isSelect)  R.drawable.ic_select_true else R.drawable.ic_select_false)
            drawableRes?.let {
                ivSelect.setImageDrawable(it)
            }
        } else {
            llSelect.visibility = View.GONE
        }

        // positive
        if (!positive.isNullOrEmpty()) {
            tvPositive.text = positive
        } else {
            // For example, `setPositive("")` ends up showing the `R.string.ok` text.
            tvPositive.text = context.getString(R.string.ok)
        }

        // negative
        if (!negative.isNullOrEmpty()) {
            tvNegative.text = negative
        } else {
            tvNegative.text = context.getString(R.string.cancel)
        }

    }

    /**
     * `initView` must precede `refreshView` and `initEvent`, since both touch the lateinit views
     * it assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_dialog2)
        setCancelable(backOrOutCancel)
        setCanceledOnTouchOutside(backOrOutCancel)
        initView()
        refreshView()
        initEvent()
    }

    fun setBackOrOutCancel(boolean: Boolean): Common2Dialog {
        backOrOutCancel = boolean
        return this
    }
    fun setNegative(negative: String): Common2Dialog {
        this.negative = negative
        return this
    }

    fun setOnClickBottomListener(onClickBottomListener: CommonDialog.OnClickBottomListener): Common2Dialog {
        this.onClickBottomListener = onClickBottomListener
        return this
    }

    fun setPositive(positive: String): Common2Dialog {
        this.positive = positive
        return this
    }

    fun setSelect(boolean: Boolean): Common2Dialog {
        isSelect = boolean
        return this
    }

    fun setSelectContent(selectContent: String): Common2Dialog {
        this.selectContent = selectContent
        return this
    }

    fun setTitle(title: String): Common2Dialog {
        this.title = title
        return this
    }

    /**
     * On the first show, `super.show()` triggers `onCreate`, which already refreshes. Later shows
     * reapply values changed since the previous one.
     */
    override fun show() {
        super.show()
        refreshView()
    }


}
