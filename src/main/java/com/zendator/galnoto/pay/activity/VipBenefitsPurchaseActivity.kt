/*
 * Runs a VIP purchase screen whose pages, built by PayWindowFactory, sit in a ViewPager2 under two
 * tabs, a sliding indicator and a header that tints on scroll. initState asks the presenter to
 * load pay info, and whenPayInfoReady then builds the page list from the model's showBenefits and
 * onlyShowBlack flags and the profile's vipTL. Purchases enter through onPay into onPayInfo, which
 * either starts an Alipay cycle sign or opens the pay selector; onPayResult shows the result
 * window and writes the new privileges into the profile. toolbarTinted, shared by refreshHeader
 * and onScrollChanged, keeps the header colours from being reapplied on every scroll event.
 */
package com.zendator.galnoto.pay.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import databinding.ActivityVipBenefitsPurchaseBinding
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.data.pay.PayResultBean
import com.zendator.galnoto.pay.PayGate
import com.zendator.galnoto.pay.beans.PurchaseVipConfig
import com.zendator.galnoto.pay.presenter.VipBenefitsPurchasePresenter
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.statistics.StatisticsKeys as EventNames
import app.analytics.StatisticsReporter as EventTracker
import com.zendator.library.tools.ViewUtils
import payment.PayWindowFactory
import app.util2.DensityUtils
import app.util2.ResourceUtils
import com.zendator.galnoto.pay.fragment.VipManualFragmentTest
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.loading.PageLoadingView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zendator.galnoto.pay.view.VipBenefitsPurchaseView

class VipBenefitsPurchaseActivity : BaseActivityViewBinding<VipBenefitsPurchasePresenter, ActivityVipBenefitsPurchaseBinding>(), VipBenefitsPurchaseView {

    /**
     * True while the header carries the scroll tint; onScrollChanged sets it past the threshold
     * and clears it below, and refreshHeader clears it on a page change.
     */
    private var toolbarTinted = false
    /**
     * Pixel distance between the centres of the two tabs; 0 means not yet measured, and
     * updateIndicatorOffset scales it by the scroll fraction.
     */
    private var indicatorWidth = 0f

    private val benefitsAdapter = BenefitsPagerAdapter()
    /**
     * Last pay info given to onPayInfo; the pay window buttons reuse it, and
     * onAlipayCycleSignSuccess reads its value, falling back to 0 while it is null.
     */
    private var currentPayInfo: PayInfoBean? = null

    override fun onPreCreate() {}

    override fun initEvent() {
        setClickListeners(binding?.closeButton, binding?.benefitsTab, binding?.blackTab)
        binding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Measured on the first scroll, not in initView, because tab x and width are only
                // known after layout; e.g. tabs of width 120 at x 40 and x 240 have centres 100
                // and 300, giving 200.
                if (indicatorWidth == 0f) {
                    indicatorWidth = (binding!!.blackTab.x + binding!!.blackTab.width / 2f) - (binding!!.benefitsTab.x + binding!!.benefitsTab.width / 2f)
                }
                updateIndicatorOffset(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabStyle(position)

                // Runs in lifecycleScope, so the delayed refresh is cancelled if the activity is
                // destroyed within the 200 ms.
                lifecycleScope.launch {
                    // 延迟后刷新各页面
                    delay(200)
                    runOnUiThread {
                        benefitsAdapter.refreshFragments()
                    }
                }

                // On the benefits layout, page 0 reports the confirm event unless onlyShowBlack is
                // set, and a null presenter or model there also counts as confirm; page 1, or page
                // 0 with onlyShowBlack, reports the back event. The returns keep a page from
                // reporting both.
                if (presenter?.model?.showBenefits == true) {
                    if (position == 0) {
                        val presenter = presenter
                        if (presenter == null) {
                            EventTracker.instance().report(EventNames.getConfirmEvent(), "【新增】我的 - 新版权益购买页")
                            return
                        }
                        val model = presenter.model
                        if (model == null || !model.onlyShowBlack) {
                            EventTracker.instance().report(EventNames.getConfirmEvent(), "【新增】我的 - 新版权益购买页")
                            return
                        }
                    }
                    EventTracker.instance().report(EventNames.getBackEvent(), "【新增】我的 - 新版权益购买页")
                }
            }
        })
    }

    override fun initView() {
        refreshHeader()
        // Keeps one page on each side alive off screen, so both pages of a two-page list stay
        // created.
        binding?.viewPager?.offscreenPageLimit = 1
        binding?.viewPager?.adapter = benefitsAdapter
        // Swiping is allowed only on the benefits layout; presenter and model must already exist
        // here or the !! throws.
        binding?.viewPager?.isUserInputEnabled = presenter!!.model!!.showBenefits
        // On the benefits layout the bottom view is hidden, and a super-privilege user is moved to
        // page 1 after 500 ms. ViewPager2 clamps the index, so if only one page exists by then the
        // pager stays on page 0.
        if (presenter?.model?.showBenefits == true) {
            ViewUtils.hide(binding?.bottomView)
            if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                lifecycleScope.launch {
                    delay(500)
                    runOnUiThread {
                        binding?.viewPager?.setCurrentItem(1)
                    }
                }
            }
        }
    }

    override fun initData() {}

    override fun initState(savedInstanceState: Bundle?) {
        // Only starts the load; the pages are built later in whenPayInfoReady.
        presenter?.loadPayInfo()
    }

    /**
     * Page 0 always gets the light header. Page 1 gets it only on the benefits layout, and
     * otherwise gets the black-VIP header. Any other position changes nothing.
     */
    private fun updateTabStyle(position: Int) {
        when (position) {
            0 -> {
                binding?.benefitsTab?.setTextColor(getColorById(R.color.color_benefit_black))
                binding?.hintText?.setTextColor(getColorById(R.color.color_benefit_black))
                binding?.blackTab?.setTextColor(getColorById(R.color.color_benefit_tab))
                binding?.selectedIndicator?.setBackgroundResource(R.drawable.bg_vip_selected_indicator_benefit)
                // Left arrow on the benefits layout, pink arrow otherwise.
                var indicatorResId = R.drawable.ic_selected_left
                if (presenter?.model?.showBenefits == true) {
                    indicatorResId = R.drawable.ic_selected_left
                } else {
                    indicatorResId = R.drawable.ic_pink_tab_arrow
                }
                binding?.closeButton?.setImageResource(indicatorResId)
                refreshHeader()
            }

            1 -> {
                if (presenter?.model?.showBenefits == true) {
                    binding?.benefitsTab?.setTextColor(getColorById(R.color.color_benefit_tab))
                    binding?.blackTab?.setTextColor(getColorById(R.color.color_benefit_black))
                    binding?.selectedIndicator?.setBackgroundResource(R.drawable.bg_vip_selected_indicator_benefit)
                    binding?.closeButton?.setImageResource(R.drawable.ic_selected_left)
                    refreshHeader()
                } else {
                    binding?.benefitsTab?.setTextColor(Color.parseColor("#A3FCCFC1"))
                    binding?.blackTab?.setTextColor(getColorById(R.color.color_vip_tab))
                    binding?.hintText?.setTextColor(getColorById(R.color.color_vip_tab))
                    binding?.selectedIndicator?.setBackgroundResource(R.drawable.bg_vip_unselected_indicator)
                    binding?.closeButton?.setImageResource(R.drawable.ic_black_tab_arrow)
                    // This calls refreshHeader first and then overrides only the root colour.
                    updateBlackTabStyle()
                }
            }
        }
    }

    /**
     * The header over the light benefits page; the tint that a scroll gave the last page is
     * dropped, and onScrollChanged sets the new page's tint on the next scroll.
     */
    private fun refreshHeader() {
        toolbarTinted = false
        binding?.root?.setBackgroundColor(Color.parseColor("#FFFCFB"))
        binding?.topBackground?.setBackgroundColor(Color.TRANSPARENT)
        binding?.bottomBackground?.setBackgroundColor(Color.TRANSPARENT)
    }

    /** The header over the purple black-VIP page. */
    private fun updateBlackTabStyle() {
        // Called first so toolbarTinted and both header strips are reset before the root colour is
        // replaced.
        refreshHeader()
        binding?.root?.setBackgroundColor(Color.parseColor("#3F2C75"))
    }

    /**
     * With a 200 px gap and positionOffset 0.25, position 0 places the indicator at 50 px. A later
     * position places it at 200 × (1 − 0.25) = 150 px, so it sits over the second tab when the
     * offset is 0.
     */
    private fun updateIndicatorOffset(position: Int, positionOffset: Float) {
        if (position == 0) {
            binding?.selectedIndicator?.translationX = indicatorWidth * positionOffset
        } else {
            binding?.selectedIndicator?.translationX = indicatorWidth * (1 - positionOffset)
        }
    }

    /**
     * Works on a change of state only: tints once scrollY reaches DensityUtils.dpToPx(10) and
     * clears once it drops below. The benefits layout always uses #FFFCFB/#F6EBE7. Elsewhere, page
     * 0 uses #3F2C75/#34245B only with onlyShowBlack, and any other page always uses
     * #3F2C75/#34245B.
     */
    fun onScrollChanged(scrollY: Int) {
        val threshold = DensityUtils.dpToPx(10)
        if (scrollY >= threshold) {
            if (!toolbarTinted) {
                val topColor = if (presenter?.model?.showBenefits != true) {
                    if (binding?.viewPager?.currentItem == 0) {
                        // With onlyShowBlack, loadFragments puts the single black page at index 0,
                        // so page 0 takes the black-VIP colours too.
                        if (presenter!!.model!!.onlyShowBlack) Color.parseColor("#3F2C75") else Color.parseColor("#FFFCFB")
                    } else {
                        Color.parseColor("#3F2C75")
                    }
                } else {
                    Color.parseColor("#FFFCFB")
                }
                val bottomColor = if (presenter?.model?.showBenefits != true) {
                    if (binding?.viewPager?.currentItem == 0) {
                        if (presenter!!.model!!.onlyShowBlack) Color.parseColor("#34245B") else Color.parseColor("#F6EBE7")
                    } else {
                        Color.parseColor("#34245B")
                    }
                } else {
                    Color.parseColor("#F6EBE7")
                }
                setStatusBarColor(topColor)
                binding?.topBackground?.setBackgroundColor(topColor)
                binding?.bottomBackground?.setBackgroundColor(bottomColor)
                binding?.let {
                    // The hint is hidden under the tint only once the benefits tab has a label.
                    if (!TextUtils.isEmpty(it.benefitsTab.text)) {
                        ViewUtils.hide(it.hintText)
                    }
                }
                toolbarTinted = true
            }
        } else {
            if (toolbarTinted) {
                setStatusBarColor(Color.TRANSPARENT)
                binding?.topBackground?.setBackgroundColor(Color.TRANSPARENT)
                binding?.bottomBackground?.setBackgroundColor(Color.TRANSPARENT)
                binding?.let {
                    // Shown again only when onlyShowBlack is false; a null presenter or model
                    // keeps it hidden.
                    if (!TextUtils.isEmpty(it.benefitsTab.text) && presenter?.model?.onlyShowBlack == false) {
                        ViewUtils.show(it.hintText)
                    }
                }
                toolbarTinted = false
            }
        }
    }

    /**
     * Each ready report rebuilds the whole page list.
     */
    override fun whenPayInfoReady() = loadFragments()

    /**
     * The upgrade flag is true only for a black purchase by a user already in super privilege;
     * useAliPay becomes onPayInfo's isSubscriptionStatus.
     */
    override fun onPay(isBlack: Boolean, info: PayInfoBean, useAliPay: Boolean?) =
        onPayInfo(isBlack && GalnoToApplication.getMyProfile().inSuperPrivilege(), info, useAliPay)

    override fun onScroll(y: Int) = onScrollChanged(y)

    override fun onSwitchToBlackTab() {
        binding?.viewPager?.setCurrentItem(1)
    }

    /**
     * Only sets RESULT_OK for the caller; the screen stays open.
     */
    override fun onPaySuccess(isBlack: Boolean) {
        setResult(RESULT_OK)
    }

    override fun showUnPayDialog() = showToast("支付取消！")

    /**
     * Uses the stored pay info's value as the product, or 0 if none was stored.
     */
    override fun onAlipayCycleSignSuccess(count: Int, payResultBean: PayResultBean) =
        onPayResult(currentPayInfo?.value ?: 0, payResultBean)

    override fun getPageLoadingView(): PageLoadingView? = null

    override fun createPresenter(): VipBenefitsPurchasePresenter {
        return VipBenefitsPurchasePresenter(this, this)
    }

    override fun createBinding(): ActivityVipBenefitsPurchaseBinding {
        return ActivityVipBenefitsPurchaseBinding.inflate(layoutInflater)
    }

    /**
     * A non-upgrade subscription product with isSubscriptionStatus true goes to the Alipay cycle
     * sign, which is refused with a toast while a teenage-mode password is stored. Every other
     * case opens the pay selector with 3 for an upgrade and 2 otherwise.
     */
    fun onPayInfo(
        isUpgrade: Boolean,
        payInfo: PayInfoBean,
        isSubscriptionStatus: Boolean?
    ) {
        currentPayInfo = payInfo
        // Needs a non-negative upgradeFee too; e.g. isUpgrade true with upgradeFee −1 stores
        // false, yet the selector below still gets 3 from the raw isUpgrade.
        presenter?.isUpgrade = isUpgrade && payInfo.upgradeFee >= 0
        if (!isUpgrade && payInfo.subscribe == true && isSubscriptionStatus == true) {
            if (PreferenceServices.getStore().getString(LoginSettingKey.TEENAGE_MODE_PASSWORD, "").length > 0) {
                showToast("未成年人模式下不可购买")
            } else {
                presenter?.getAlipayCycleSign(payInfo.content)
            }
            // This return keeps the subscription path from also opening the pay selector.
            return
        }
        PayGate.showPaySelect(
            this,
            payInfo.content,
            if (isUpgrade) 3 else 2,
            payInfo.totalFee
        )
    }

    /**
     * On an upgrade close, reports the pay-window event with a type label taken from onlyShowBlack
     * and the presenter's isUpgrade. Otherwise it reports the close event. Both paths use the
     * benefits-page label as "from" on the benefits layout and the model's from elsewhere. Both
     * then set RESULT_OK and finish.
     */
    fun onPayClosed(upgrade: Boolean) {
        if (upgrade) {
            EventTracker.instance().reportWithParams(
                EventNames.getPayWindowEvent(),
                Pair("type", if (presenter?.model?.onlyShowBlack == true) {
                    if (presenter?.isUpgrade == true) "vip升级弹窗" else "普通付费弹窗"
                } else {
                    "对比付费弹窗黑金tab"
                }),
                Pair(
                    EventNames.getFromKey(), if (presenter?.model?.showBenefits == true
                    ) "【新增】我的 - 新版权益购买页" else presenter?.model?.from
                )
            )
        } else {
            EventTracker.instance().report(
                EventNames.getCloseEvent(), if (presenter?.model?.showBenefits == true
                ) "【新增】我的 - 新版权益购买页" else presenter?.model?.from
            )
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Builds the result window with 3 when onlyShowBlack and 2 otherwise. Its callback fires
     * PaySuccessCallback.onSuccess, which dispatches pay_success, and then dismisses the important
     * window.
     */
    fun onPayResult(
        productId: Int,
        result: PayResultBean
    ) {
        val payWindowProvider = PayWindowProvider()
        val payCallback = PaySuccessCallback()
        val payView = payWindowProvider.createResultWindow(
            this,
            if (presenter?.model?.onlyShowBlack == true) 3 else 2,
            2,
            productId,
            null
        ) { v -> payCallback.onSuccess(); this.onPayResultClose(v) }

        // post defers showing until a later pass of the main queue, so when called on the main
        // thread the profile update below runs first.
        payView.post {
            payWindowProvider.showView(payView)
        }

        // result.privilege must be non-null or the !! throws; loadFragments compares this vipTL
        // with the current time.
        GalnoToApplication.getMyProfile()
            .getPrivilege().vipTL = result.privilege!!.vipTL
        val superLike = result.superLike
        // Super-like counts are copied only when the result carries them, and the profile must
        // then hold a super-like object.
        if (superLike != null) {
            GalnoToApplication.getMyProfile().getSuperLike()!!.number = superLike.number
            GalnoToApplication.getMyProfile().getSuperLike()!!.today = superLike.today
        }
        // Persists the profile after both copies.
        RuntimeRegistry.instance.lazyAccountId.saveProfile()
    }

    private fun onPayResultClose(v: View) {
        dismissImportantWindow(null)
    }

    /**
     * The first flag is true only when manualTimes equals 1. The lambdas route the window's
     * buttons to upgradeClick, renewClick and copyIdToClipboard. Nothing is shown if the provider
     * returns null.
     */
    fun showPayWindow() {
        val payWindowProvider = PayWindowProvider()
        val payWindow = payWindowProvider.createPayWindow(
            this,
            presenter?.model?.manualTimes == 1,
            { upgradeClick(it) },
            { renewClick(it) },
            { copyIdToClipboard(it) }
        )
        payWindow?.let {
            showImportantWindow(it, null)
        }
    }

    /**
     * hasVips means a model exists with onlyShowBlack off. With hasVips the list holds page 0,
     * plus page 1 when not subscribed; a subscribed user gets one page and the subscribe hint.
     * Without hasVips a single page of kind 2 carries the model's blackPage and the black-tab
     * hint. E.g. vipTL an hour ahead makes isSubscribed true.
     */
    fun loadFragments() {
        val fragments = mutableListOf<Fragment>()
        // Subscribed only while the VIP time (vipTL) is still in the future.
        val isSubscribed = System.currentTimeMillis() < GalnoToApplication.getMyProfile().getPrivilege().vipTL
        val hasVips = presenter?.model != null && !presenter!!.model!!.onlyShowBlack
        // The subscribe group shows only for the VIP list while not subscribed.
        binding?.subscribeGroup?.let {
            ViewUtils.setVisible(
                view = it,
                visible = hasVips && !isSubscribed
            )
        }
        if (hasVips) {
            // A vipConfig index of −1 gives no page; any other value indexes VipPayPage.entries
            // directly.
            fragments.add(
                PayWindowFactory.create(
                    presenter?.model?.showBenefits == true,
                    0,
                    presenter?.model?.vipConfig?.let { if (it.index != -1) PayUtils.VipPayPage.entries[it.index] else null },
                    null,
                    this
                ))
            if (!isSubscribed) {
                // Passes the same VipPayPage entry through PayUtils.toBlackPage.
                fragments.add(
                    PayWindowFactory.create(
                        presenter?.model?.showBenefits == true,
                        1,
                        null,
                        presenter?.model?.vipConfig?.let { if (it.index != -1) PayUtils.toBlackPage(PayUtils.VipPayPage.entries[it.index]) else null },
                        this
                    ))
            } else {
                // Posted so it runs after setFragments below has handed the pages to the adapter.
                binding?.root?.post {
                    showSubscribeHint()
                }
            }
        } else {
            fragments.add(
                PayWindowFactory.create(
                    presenter?.model?.showBenefits == true,
                    2,
                    null,
                    presenter?.model?.blackPage,
                    this
                ))
            binding?.root?.post {
                showBlackTabHint()
            }
        }
        // Replaces the whole list, so a later ready report swaps every page.
        benefitsAdapter.setFragments(fragments)
    }

    /**
     * Outside the benefits layout the subscribe hint text is set; the tabs are then styled for
     * page 0.
     */
    private fun showSubscribeHint() {
        if (presenter?.model?.showBenefits != true) {
            binding?.hintText?.text = ResourceUtils.getString(R.string.subscribe_benefit_hint)
        }
        updateTabStyle(0)
    }

    /**
     * Styles page 1 although the single black page is at index 0, so tabs and header show the
     * black-VIP look. The hint text is set but stays hidden, as onScrollChanged re-shows it only
     * when onlyShowBlack is false.
     */
    private fun showBlackTabHint() {
        updateTabStyle(1)
        if (presenter?.model?.showBenefits != true) {
            ViewUtils.hide(binding?.hintText)
            binding?.hintText?.text = ResourceUtils.getString(R.string.black_gold_video_hint)
        }
    }

    fun getIndicatorView(): View? {
        return binding?.tabIndicator
    }

    /**
     * createFragment hands back the stored instance for a position rather than creating one, and
     * refreshFragments calls refresh only on VipManualFragmentTest pages.
     */
    inner class BenefitsPagerAdapter : FragmentStateAdapter(this@VipBenefitsPurchaseActivity) {
        private var fragments: MutableList<Fragment> = mutableListOf()

        fun refreshFragments() {
            fragments.forEach {
                when (it) {
                    is VipManualFragmentTest -> it.refresh()
                }
            }
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        fun setFragments(fragments: List<Fragment>) {
            this.fragments.clear()
            this.fragments.addAll(fragments)
            // Makes the pager rebind after the list is replaced.
            notifyDataSetChanged()
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Closes the window and re-enters onPayInfo with the stored pay info and the presenter's
     * upgrade flag. Passing false skips the subscription branch, so the pay selector opens.
     * Nothing happens if no pay info was stored.
     */
    private fun upgradeClick(v: View) {
        dismissImportantWindow(null)
        currentPayInfo?.let { onPayInfo(presenter?.isUpgrade == true, it, false) }
    }

    /**
     * Takes the same path as upgradeClick.
     */
    private fun renewClick(v: View) {
        dismissImportantWindow(null)
        currentPayInfo?.let { onPayInfo(presenter?.isUpgrade == true, it, false) }
    }

    /**
     * Copies a fixed text, confirms with a toast and closes the window.
     */
    private fun copyIdToClipboard(v: View) {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("copy from galnoto", "demo_id01")
        clipboardManager.setPrimaryClip(clip)
        showToast(R.string.copy_success)
        dismissImportantWindow(null)
    }

    /**
     * Tab clicks refresh the pages at once; onPageSelected refreshes them again after 200 ms if
     * the page changed. Any other view goes to the base handler.
     */
    override fun onClick(v: View?) {
        if (v == binding?.closeButton) {
            finish()
        } else if (v == binding?.benefitsTab) {
            binding?.viewPager?.currentItem = 0
            benefitsAdapter.refreshFragments()
        } else if (v == binding?.blackTab) {
            binding?.viewPager?.setCurrentItem(1)
            benefitsAdapter.refreshFragments()
        } else {
            super.onClick(v)
        }
    }

    companion object {
        /**
         * Wraps the arguments in a PurchaseVipConfig and starts through startWithConfig.
         */
        fun startWithParams(
            context: Context,
            type: Int,
            from: String?,
            manualTimes: Boolean = false,
            pageName: String? = null
        ) {
            startWithConfig(
                context, PurchaseVipConfig(
                    type,
                    from,
                    manualTimes,
                    pageName
                )
            )
        }

        /**
         * From an Activity the screen starts for a result with request code 1077, which the
         * RESULT_OK from onPaySuccess and onPayClosed answers. Any other context starts it without
         * a result.
         */
        fun startWithConfig(
            context: Context,
            config: PurchaseVipConfig
        ) {
            val intent = Intent(context, VipBenefitsPurchaseActivity::class.java)
            intent.putExtra("key_config", config)
            if (context is Activity) {
                context.startActivityForResult(intent, 1077)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Sends only the show_benefits extra and always starts without a result.
         */
        fun startShowBenefits(context: Context) {
            val intent = Intent(context, VipBenefitsPurchaseActivity::class.java)
            intent.putExtra("show_benefits", true)
            context.startActivity(intent)
        }

        /**
         * Sends key_type true and key_from, and adds page_position only for a non-null page. It
         * always starts without a result.
         */
        fun startWithBlackPage(context: Context, from: String, vipPage: PayWindowProvider.BlackVipPayPage?) {
            val intent = Intent(context, VipBenefitsPurchaseActivity::class.java)
            intent.putExtra("key_type", true)
            intent.putExtra("key_from", from)
            vipPage?.let {
                intent.putExtra("page_position", it)
            }
            context.startActivity(intent)
        }
    }
}
