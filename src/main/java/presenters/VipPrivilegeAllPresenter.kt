package presenters

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.provider.factory.ProviderStateMonitor
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.tools.LocationPermissionUtils
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.vip.fragment.BlackVipPrivilege2Fragment
import com.zendator.galnoto.user.vip.fragment.VipPrivilege2Fragment
import com.zendator.galnoto.user.vip.fragment.VipPrivilegePagerAdapter
import com.zendator.galnoto.user.vip.model.VipPrivilegeAllModel
import contract.VipPrivilegeView

/**
 * The presenter of the VIP privilege pager (VipPrivilegeAll2Activity): it makes the pages, loads
 * the products (the pay list) and the user's match setting for them, and says whether purchases
 * may start.
 */
class VipPrivilegeAllPresenter(context: Context, baseView: IBaseView?, view: VipPrivilegeView) :
    BaseMvpPresenter<VipPrivilegeAllModel, VipPrivilegeView>(baseView, view, VipPrivilegeAllModel()) {

    private val pagerAdapter = VipPrivilegePagerAdapter(context as FragmentActivity)

    fun getPagerAdapter(): VipPrivilegePagerAdapter = pagerAdapter

    override fun onLoad() {
        owner.bindPresenter()
        owner.requestProducts()
    }

    /**
     * The pages are made: the super page, with the host as its VipActivityCallback, then the black
     * page. The location shows only with the fine location permission and GPS on, as on
     * VipPrivilegeActivity.
     */
    fun attachView(view: VipPrivilegeView, context: Context) {
        val locationEnabled = LocationPermissionUtils.hasFinePermission(context) && ProviderStateMonitor(context).isGpsEnabled()
        val superPage = VipPrivilege2Fragment.newInstance(locationEnabled)
        superPage.setActivityCallback(view)
        pagerAdapter.setPages(superPage, BlackVipPrivilege2Fragment.newInstance(locationEnabled))
    }

    /** A teenage mode password bars purchases, as PayGate bars them. */
    fun isPurchaseAllowed(): Boolean =
        PreferenceServices.getStore().getString(LoginSettingKey.TEENAGE_MODE_PASSWORD, "").isEmpty()

    /** The products are the pay list; once it is loaded the host refreshes its pages. */
    fun fetchProducts(view: VipPrivilegeView) {
        PayUtils.loadPayList(httpTag, {
            view.hideLoading()
            view.loadData()
        }, { _, msg ->
            view.hideLoading()
            getBaseView()?.showToast(msg)
        })
    }

    fun getSetting(): MatchSettingBean? = model.matchSetting

    fun loadSetting() {
        model.getMatchSetting(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                model.matchSetting = t as? MatchSettingBean
                owner.updateMatchSetting()
            }

            override fun onFailure(code: Int, msg: String) {
            }
        })
    }

    /** The first page is the one shown at the start. */
    fun selectDefaultPage() {
        pagerAdapter.getSuperPrivilegeFragment()?.onPageSelected(0)
    }

    /** The intent's scroll_to: the first page jumps to that offset, its header left in place. */
    fun scrollToPage(scrollY: Int) {
        pagerAdapter.getSuperPrivilegeFragment()?.scrollTo(scrollY, 0)
    }

    /** A subscription went through: the purchase state and the pages are refreshed. */
    fun onSubscribed() {
        owner.loadData()
    }
}
