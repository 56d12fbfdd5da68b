package contract

import com.zendator.galnoto.user.vip.activity.VipActivityCallback

/**
 * The VIP privilege pager (VipPrivilegeAll2Activity) as the view of its VipPrivilegeAllPresenter.
 * It is also its pages' VipActivityCallback: a page that turned VIP counts as a subscription.
 */
interface VipPrivilegeView : VipActivityCallback {
    /** Right after the presenter is made: the host binds it to its pages. */
    fun bindPresenter()

    /** The products that the pages sell are asked for. */
    fun requestProducts()

    fun hideLoading()

    /** The products are known: the purchase state and the pages are refreshed. */
    fun loadData()

    fun updatePurchaseState(check: Boolean)

    /** The match setting has loaded: the pages are given it. */
    fun updateMatchSetting()

    fun onSubscribeSuccess()

    override fun onVipRefresh() = onSubscribeSuccess()
}
