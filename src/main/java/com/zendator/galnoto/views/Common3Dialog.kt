/*
 * A confirmation dialog that extends the two-button dialog with a description line and an optional
 * title color. Setters only store values in fields. `onCreate` inflates `layout_common_dialog3`,
 * binds the views, applies the stored values via `refreshView` and attaches the click handlers.
 * `show` refreshes again so that edits made between openings take effect. Cancel-on-back and
 * cancel-on-outside-tap are applied only in `onCreate`, so they must be configured before the
 * first `show`.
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

class Common3Dialog(context: Context) :
    Dialog(context, R.style.DialogStyle) {
    private lateinit var tvNegative: TextView
    private lateinit var tvPositive: TextView
    private lateinit var tvDesc: TextView
    private lateinit var flPositive: FrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var llSelect: LinearLayout
    private lateinit var ivSelect: ImageView
    private lateinit var tvSelect: TextView
    /**
     * When null, the positive button does nothing on tap and the negative button only dismisses.
     */
    private var onClickBottomListener: CommonDialog.OnClickBottomListener? = null
    /**
     * Read only in `onCreate`; changing it after the first show has no effect on the current
     * dialog window.
     */
    private var backOrOutCancel: Boolean = false


    var title: String? = null
        private set
    /**
     * Null leaves the title's existing text color untouched.
     */
    private var titleColor: Int? = null

    var desc: String? = null
    private set
    /**
     * Select content
     */
    var selectContent: String? = null
        private set

    /**
     * Starts from `setSelect` and is inverted by each tap on the check row; callers can read it
     * after a button press.
     */
    var isSelect = false
        private set
    var positive: String? = null
        private set
    var negative: String? = null
        private set

    private fun initEvent() {

        // Without a listener this tap neither calls back nor dismisses; with one, the callback
        // runs before dismissal.
        flPositive.setOnClickListener {
            if (onClickBottomListener != null) {
                onClickBottomListener!!.onPositiveClick()
                dismiss()
            }
        }
        // Always dismisses, calling the listener first if one is set.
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
     * Runs after `setContentView`; each `!!` throws if the layout lacks the id, leaving the
     * lateinit fields unassigned.
     */
    private fun initView() {
        tvNegative = findViewById<TextView>(R.id.tv_negative)!!
        tvPositive = findViewById<TextView>(R.id.tv_positive)!!
        flPositive = findViewById<FrameLayout>(R.id.fl_positive)!!
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        tvDesc = findViewById<TextView>(R.id.tv_desc)!!
        llSelect = findViewById<LinearLayout>(R.id.ll_select)!!
        ivSelect = findViewById<ImageView>(R.id.iv_select)!!
        tvSelect = findViewById<TextView>(R.id.tv_select)!!
        // The state flips first and the icon follows it; a null drawable leaves the previous icon
        // showing.
        llSelect.setOnClickListener {
            isSelect = !isSelect
            val drawableRes = context.getDrawable(if (isSelect)  R.drawable.ic_select_true else R.drawable.ic_select_false)
            drawableRes?.let {
                ivSelect.setImageDrawable(it)
            }
        }
    }

    private fun refreshView() {
        // title
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
            tvTitle.visibility = View.VISIBLE
            // Because null is skipped rather than reset, a later `setTitle(text)` without a color
            // keeps the color applied on an earlier show.
            titleColor?.let {
                tvTitle.setTextColor(it)
            }
        } else {
            tvTitle.visibility = View.GONE
        }

        // desc
        if (!desc.isNullOrEmpty()) {
            tvDesc.text = desc
            tvDesc.visibility = View.VISIBLE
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
            // An empty or unset label falls back to `R.string.ok`, as negative falls back to
            // `R.string.cancel`.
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
     * View binding must come before `refreshView` and `initEvent`, which both use the lateinit
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_dialog3)
        setCancelable(backOrOutCancel)
        setCanceledOnTouchOutside(backOrOutCancel)
        initView()
        refreshView()
        initEvent()
    }

    fun setBackOrOutCancel(boolean: Boolean): Common3Dialog {
        backOrOutCancel = boolean
        return this
    }
    fun setDesc(desc: String): Common3Dialog {
        this.desc = desc
        return this
    }
    fun setNegative(negative: String): Common3Dialog {
        this.negative = negative
        return this
    }

    fun setOnClickBottomListener(onClickBottomListener: CommonDialog.OnClickBottomListener): Common3Dialog {
        this.onClickBottomListener = onClickBottomListener
        return this
    }

    fun setPositive(positive: String): Common3Dialog {
        this.positive = positive
        return this
    }

    fun setSelect(boolean: Boolean): Common3Dialog {
        isSelect = boolean
        return this
    }

    fun setSelectContent(selectContent: String): Common3Dialog {
        this.selectContent = selectContent
        return this
    }

    /**
     * `color` defaults to null, which clears any color from an earlier call so the next refresh
     * skips coloring.
     */
    fun setTitle(title: String, color:Int?=null): Common3Dialog {
        this.title = title
        this.titleColor = color
        return this
    }

    /**
     * On the first show `onCreate` has already refreshed, so this second pass matters only on
     * later shows.
     */
    override fun show() {
        super.show()
        refreshView()
    }


}
