package com.zendator.galnoto.pay.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.galnoto.R

/**
 * The VIP page's pay window: three products of the price list to choose from, a link and a close
 * button. A VIP renewing gets the first three products (and the invite link), anyone else the next
 * three (and the link to the VIP privileges).
 */
class PayDialogBuilder {

    /** The renewal window of a VIP. */
    interface PayActionListener {
        /** Asks the host for its progress window, under this one while the user chooses. */
        fun onDialogRequested()
        fun onDismissed()
        fun onInviteRequired()
        fun onPaySelected(type: Int)
    }

    /** The purchase window of a user who is no VIP. */
    interface PayPageListener {
        fun onDismissed()
        fun onPaySelected(type: Int)
        fun onNavigate()
    }

    fun createWindow(context: Context, list: List<PayInfoBean>, payType: Int, listener: PayActionListener): View {
        // The products in the order of the types that the page maps back: 2 -> 0, 0 -> 1, 1 -> 2.
        // The host puts its progress window up first, so that this window stands above it.
        listener.onDialogRequested()
        return window(context, list, 0, "邀请好友得会员", { listener.onPaySelected(it) }, { listener.onInviteRequired() }) {
            listener.onDismissed()
        }
    }

    fun createWindow(context: Context, list: List<PayInfoBean>, payType: Int, listener: PayPageListener): View =
        // 2 -> 3, 0 -> 4, 1 -> 5.
        window(context, list, 3, "查看会员特权", { listener.onPaySelected(it) }, { listener.onNavigate() }) {
            listener.onDismissed()
        }

    private fun window(
        context: Context, list: List<PayInfoBean>, first: Int, linkText: String,
        onPay: (Int) -> Unit, onLink: () -> Unit, onClose: () -> Unit
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.window_pay_options, null)
        val options = listOf(R.id.tvPayOptionOne to 2, R.id.tvPayOptionTwo to 0, R.id.tvPayOptionThree to 1)
        options.forEachIndexed { i, (id, type) ->
            val option = view.findViewById<TextView>(id)
            val info = list.getOrNull(first + i)
            option.text = info?.let { "${it.content}  ¥${it.totalFee}" }
            option.visibility = if (info == null) View.GONE else View.VISIBLE
            option.setOnClickListener { onPay(type) }
        }
        view.findViewById<TextView>(R.id.tvPayLink).apply {
            text = linkText
            setOnClickListener { onLink() }
        }
        view.findViewById<View>(R.id.tvPayClose).setOnClickListener { onClose() }
        return view
    }
}
