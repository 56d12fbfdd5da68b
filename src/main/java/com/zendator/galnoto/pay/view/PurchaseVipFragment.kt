package com.zendator.galnoto.pay.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayListBean
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.pay.PayGate

/**
 * A page of the VIP purchase sheet: the plans that the page takes from the price list
 * (arguments "key_data"), one row each; a row opens the pay page for its plan, and closing the
 * sheet leaves it unpaid.
 */
abstract class PurchaseVipFragment : BaseMvpFragment<BaseMvpPresenter<*, *>>() {

    private var plans: List<PayInfoBean> = emptyList()

    /** The plans of this page. */
    protected abstract fun plansOf(payList: PayListBean): List<PayInfoBean>

    override fun getLayoutId(): Int = 0

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun initParams(savedInstanceState: Bundle?) {}

    override fun createRootView(container: ViewGroup?): View? {
        plans = (arguments?.getSerializable("key_data") as? PayListBean)?.let { plansOf(it) }.orEmpty()
        return PayWindowProvider().createPayWindow(requireContext(), 0, plans, object : PayWindowProvider.OnPayWindowListener {
            override fun onPayClick(payInfoBean: PayInfoBean) = pay(payInfoBean)
            override fun onCloseClick() {
                activity?.finish()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListeners(savedInstanceState: Bundle?) {}

    /** A purchaseVip link buys the page's first plan. */
    fun handlePurchaseVipLink() {
        plans.firstOrNull()?.let { pay(it) }
    }

    private fun pay(plan: PayInfoBean) {
        PayGate.showPaySelect(requireContext(), plan.content, 2, plan.totalFee)
    }
}
