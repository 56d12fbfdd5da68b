/*
 * Builds the manual VIP purchase page in two variants, regular VIP and black VIP, picked by the
 * presenter's isBlack(). initView fills a header card chosen by the entry page, plus a fixed list
 * of privilege rows. The presenter then pushes plan data through setPayInfoList and
 * onSelectPayInfoUpdate. These decide between a single-plan card and a Compose plan list, and they
 * restyle the pay button, the payment-method chip and the agreement text. The useAliPay field and
 * the presenter's subscribeAgree flag are shared by those paths and by the click handler, which
 * hands the selected PayInfoBean to the listener's onPay.
 */
package com.zendator.galnoto.pay.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.remember
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.library.tools.extension.goneViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.databinding.FragmentVipManualBinding
import com.zendator.galnoto.databinding.ItemBlackAvatarIconBinding
import com.zendator.galnoto.databinding.ItemBlackExploreBinding
import com.zendator.galnoto.databinding.ItemBlackIconTitleBinding
import com.zendator.galnoto.databinding.ItemBlackPrivacyBinding
import com.zendator.galnoto.databinding.ItemBlackRevokePassBinding
import com.zendator.galnoto.databinding.ItemBlackTitleBinding
import com.zendator.galnoto.databinding.ItemBlackTitleSubtitleBinding
import com.zendator.galnoto.databinding.ItemBlackVipAvatarBinding
import com.zendator.galnoto.databinding.ItemBlackVipExposureBinding
import com.zendator.galnoto.databinding.ItemBlackVipLargeAvatarBinding
import com.zendator.galnoto.databinding.ItemBlackVipSmallAvatarBinding
import com.zendator.galnoto.databinding.ItemBlackVipTextBinding
import com.zendator.galnoto.databinding.ItemPrivilegeBinding
import com.zendator.galnoto.databinding.ItemVipAvatarTitleBinding
import com.zendator.galnoto.databinding.ItemVipDefaultBinding
import com.zendator.galnoto.databinding.ItemVipDoubleAvatarBinding
import com.zendator.galnoto.databinding.ItemVipIconSubtitleBinding
import com.zendator.galnoto.databinding.ItemVipIconTitleBinding
import com.zendator.galnoto.databinding.ItemVipLargeAvatarBinding
import com.zendator.galnoto.databinding.ItemVipNoIconBinding
import com.zendator.galnoto.databinding.ItemVipRemindAvatarBinding
import com.zendator.galnoto.databinding.ItemVipRevokePassBinding
import com.zendator.galnoto.databinding.ItemVipTitleBinding
import com.zendator.galnoto.databinding.ItemVipTitleTextBinding
import com.zendator.galnoto.pay.presenter.VipManualPresenter
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.IVipBenefitPurchaseActionListener
import com.zendator.galnoto.pay.view.IVipManualView
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.recommend.beans.SuggestInfoBean
import com.zendator.galnoto.screen.vip.PaySelectionListScreen
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString as getResString
import com.zendator.galnoto.tools.ext.loadCircleAvatar
import com.zendator.galnoto.tools.ext.loadRectAvatar
import com.zendator.galnoto.views.WebActivity
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import listener.BottomViewListener
import java.text.DecimalFormat

/**
 * Acts as the IVipManualView for VipManualPresenter, so the presenter drives plan display through
 * the overridden callbacks. The host reaches this fragment through the listener field, scrollToTop
 * and configPayBtnContentAndAgreement. Most view access goes through binding with safe calls, so
 * work done after the view is gone is silently skipped, apart from the places that use binding!!.
 */
class VipManualFragment : BaseFragmentViewBinding<VipManualPresenter, FragmentVipManualBinding>(), IVipManualView {
    /**
     * Privilege rows in the order they were inflated. inflatePrivilege reads last() to choose the
     * next row's top margin and only ever appends, so calling the add methods twice would stack
     * duplicate rows after the first set.
     */
    private val privilegeBindingList = mutableListOf<ItemPrivilegeBinding>()
    /**
     * Host callback that receives the scroll offset and pay requests. While it is null, scrolling
     * and tapping pay do nothing visible.
     */
    var listener: IVipBenefitPurchaseActionListener? = null
    @JvmField
    var useAliPay: Boolean? = null // null为不选中

    /**
     * The fragment is passed in both constructor positions of the presenter.
     */
    override fun generatePresenter(): VipManualPresenter {
        return VipManualPresenter(this, this)
    }

    /**
     * attachToRoot is false, so inflation only builds the binding and leaves attaching to the base
     * fragment.
     */
    override fun generateViewBinding(container: ViewGroup?): FragmentVipManualBinding {
        return FragmentVipManualBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Starts the presenter's pay-info setup. Plan data comes back to this view through
     * setPayInfoList and onSelectPayInfoUpdate.
     */
    override fun createExecute(savedInstanceState: Bundle?) {
        presenter?.initPayInfo()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Both views are routed to onClick below, with rapid repeat taps suppressed by the base
     * helper.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        registerViewClickNoQuickDoubleClick(
            binding?.buyLayout,
            binding?.agreePay
        )
        // Only the vertical offset is forwarded; the host can use it to react to the page
        // position.
        binding?.nsSv?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            listener?.onScroll(scrollY)
        })
    }

    /**
     * The black variant hides the regular top icon and pay message, shows the black artwork, and
     * uses the black item count in the privilege title. Both variants then build the header card
     * before the privilege rows, each inflated into its own container.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // A status bar height of 0 is treated as unknown, so the placeholder keeps its
        // layout-defined height.
        if (GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight != 0) {
            binding?.statusBarPlace?.layoutParams?.height = GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight
        }
        if (presenter?.isBlack() == true) {
            binding?.privilegeTitle?.text = getResString(R.string.black_privilege, PayUtils.getBlackVipItemCount())
            binding?.privilegeList?.setBackgroundResource(R.drawable.bg_vip_black_top)
            binding?.vipTopIcon?.gone()
            binding?.vipPayMsg?.gone()
            binding?.blackTopIcon?.visible()
            binding?.blackTopBg?.visible()
            getBlackVipTopView()
            addBlackVipPrivilegeItem()
        } else {
            binding?.privilegeTitle?.text = getResString(R.string.vip_manual_privilege, PayUtils.getVipItemCount())
            getVipTopView()
            addVipPrivilegeItem()
        }
    }

    /**
     * Handles the buy button and the agreement toggle. Any other registered view falls through to
     * the base class.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it) {
                binding?.buyLayout -> {
                    if (presenter != null) {
                        val payInfo = presenter!!.currentPayInfo
                        // This one content value is refused with a toast once the clock reaches
                        // blackDiscountTL; with blackDiscountTL = 5000 and the current time 5000,
                        // the check is true because it uses >=. If currentPayInfo is null, both
                        // comparisons fail and the code goes on to the pay branches.
                        if (payInfo?.content == "blackvipdiscount-91" &&
                            System.currentTimeMillis() >= GalnoToApplication.getAppRunCache().blackDiscountTL
                        ) {
                            showToast(R.string.pay_black_activity_timeout)
                        } else {
                            // Only an Alipay subscription needs explicit agreement first. Google
                            // Pay or a one-off plan pays at once, and useAliPay is passed through
                            // as it stands, null included.
                            if (payInfo?.subscribe == true && useAliPay == true) {
                                // 选中支付宝且是订阅时，提醒用户
                                if (presenter!!.subscribeAgree) {
                                    listener?.onPay(presenter!!.isBlack(), presenter!!.currentPayInfo!!, useAliPay)
                                } else {
                                    // Shows a confirmation sheet instead of paying. Cancel only
                                    // closes it; confirm records the agreement and then pays.
                                    showBottomView(BottomViewProvider.getInstance().showPayPrivacyConfirmView(requireActivity(), object :
                                        BottomViewListener {
                                        override fun onCancelClick() {
                                            dismissBottomView()
                                        }
                                        override fun onSureClick() {
                                            dismissBottomView()
                                            // This path runs only when subscribeAgree was false,
                                            // so flipping it here sets it to true. The icon is
                                            // updated to match before the pay request goes out.
                                            presenter?.subscribeAgree = !presenter!!.subscribeAgree
                                            binding?.agreePay?.setImageResource(
                                                if (presenter?.subscribeAgree == true) R.drawable.ic_google_pay_agree else R.drawable.ic_google_pay_unagree
                                            )
                                            listener?.onPay(presenter!!.isBlack(), presenter!!.currentPayInfo!!, useAliPay)
                                        }
                                    }))
                                }
                            } else {
                                listener?.onPay(presenter!!.isBlack(), presenter!!.currentPayInfo!!, useAliPay)
                            }
                        }
                    }
                }
                // Flips the agreement flag and swaps between the agreed and not-agreed icons. It
                // reads presenter with !!, so it assumes the presenter exists while the view is
                // clickable.
                binding?.agreePay -> {
                    presenter?.subscribeAgree = !presenter!!.subscribeAgree
                    binding?.agreePay?.setImageResource(if (presenter?.subscribeAgree == true) R.drawable.ic_google_pay_agree else R.drawable.ic_google_pay_unagree)
                }
                else -> {
                    // Lets the base fragment handle views not matched above.
                    super.onClick(it)
                }
            }
        }
    }

    /**
     * Called when the selected plan changes. It redraws the button and agreement for the new plan,
     * then re-renders the Compose list so the highlight moves. It requires both presenter and
     * currentPayInfo to be non-null.
     */
    override fun onSelectPayInfoUpdate() {
        configPayInfo(presenter!!.isBlack(), presenter!!.currentPayInfo!!)
        refreshPaySelectItem()
    }

    /**
     * Chooses one of three layouts: a black upgrade card, a regular discount card, or the Compose
     * plan list. The card radius is first reset to all four corners, so the half-rounded look
     * remains only when the black upgrade branch asks for it.
     */
    override fun setPayInfoList(discount: List<PayInfoBean>?, info: List<PayInfoBean>) {
        updateSinglePayCardRadius(halfRounded = false)
        if (presenter?.isBlack() == true) {
            // On the black page the discount list is ignored. The first plan in list order with
            // upgradeFee of 0 or more drives the single card; if there is none, the plan list is
            // shown instead.
            val upgradeList = info.filter { it.upgradeFee >= 0 }
            if (upgradeList.isNotEmpty()) {
                val vipPayInfo = upgradeList[0]
                // Top-only corners are used only when the vipUpgrade A/B flag is on, matching the
                // extra full-price row shown under the card in that branch.
                updateSinglePayCardRadius(halfRounded = GalnoToApplication.getAbTestKit()?.vipUpgrade == true)
                visibleViews(binding?.buySingleCard, 
                    binding?.valueUpTo,
                    binding?.head,
                    binding?.singlePrice,
                )
                // With vipUpgrade on, the discount, renewal and origin-price texts give way to the
                // full-price row, the new-price text and the upgrade mention.
                if (GalnoToApplication.getAbTestKit()?.vipUpgrade == true) {
                    goneViews(binding?.discountPriceTv, 
                        binding?.renewPriceTv,
                        binding?.originSinglePrice
                    )
                    visibleViews(binding?.fullPriceTv, binding?.fullpriceRl, binding?.newPriceTv, binding?.upgradeMention)
                    // Both views get a 23dp right margin. Assigning layoutParams back makes the
                    // change take effect on the next layout.
                    val views = listOf(binding?.fullPriceTv, binding?.upgradeMention)
                    for (view in views) {
                        view?.let {
                            (it.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                                rightMargin = 23.dp()
                                it.layoutParams = this
                            }
                        }
                    }
                    binding?.singlePrice?.setTextColor(getAppColor(R.color.purple37))
                    // DecimalFormat("#.##") prints at most two decimals and drops trailing zeros:
                    // a totalFee of 30.0 prints as "30" and 19.5 as "19.5". The same pattern
                    // formats every price in this method.
                    binding?.fullPriceTv?.text = getResString(R.string.origin_price, DecimalFormat("#.##").format(vipPayInfo.totalFee))
                    // singleFeeType == 1 selects the _cn or _single string variant. Any other
                    // value, including null, selects the other one; the same rule is used for
                    // every price text here.
                    binding?.newPriceTv?.text = if (vipPayInfo.singleFeeType == 1)
                        getResString(R.string.high_upgrade_single_pay_msg_black_vip_update, DecimalFormat("#.##").format(vipPayInfo.upgradeFee))
                    else getResString(R.string.high_upgrade_pay_msg_black_vip_update, DecimalFormat("#.##").format(vipPayInfo.upgradeFee))
                } else {
                    // Without the A/B flag, the card shows the mention text, the upgrade fee as
                    // the renewal line and the total fee as the origin price.
                    visibleViews(binding?.discountPriceTv, 
                        binding?.renewPriceTv,
                        binding?.originSinglePrice
                    )
                    binding?.discountPriceTv?.text = getResString(R.string.high_upgrade_single_pay_mention)
                    binding?.renewPriceTv?.text = if (vipPayInfo.singleFeeType == 1)
                        getResString(R.string.high_upgrade_pay_msg_center_cn, DecimalFormat("#.##").format(vipPayInfo.upgradeFee))
                    else getResString(R.string.high_upgrade_pay_msg_center, DecimalFormat("#.##").format(vipPayInfo.upgradeFee))

                    binding?.originSinglePrice?.text = getResString(R.string.high_upgrade_pay_total_price, DecimalFormat("#.##").format(vipPayInfo.totalFee))
                }
                // The single card and the Compose list are mutually exclusive, so the list is
                // hidden whenever a card is shown.
                binding?.buyListComposeView?.gone()
                binding?.valueUpTo?.text = vipPayInfo.value.toString()
                // valueType == 1 uses the literal unit text; any other value uses the pay_unit_day
                // resource. The number shown beside it is the plan's value field.
                binding?.head?.text = if (vipPayInfo.valueType == 1) "周" else getResString(R.string.pay_unit_day)
                // The large price on the black card is singleFee, whichever A/B branch ran above.
                binding?.singlePrice?.text = if (vipPayInfo.singleFeeType == 1)
                    getResString(R.string.high_upgrade_pay_msg_center_cn, DecimalFormat("#.##").format(vipPayInfo.singleFee))
                else getResString(R.string.high_upgrade_pay_msg_center, DecimalFormat("#.##").format(vipPayInfo.singleFee))
            } else {
                // No upgrade plan exists, so the page falls back to the plan list and hides every
                // card field, including the origin price.
                binding?.buyListComposeView?.visible()
                goneViews(binding?.buySingleCard, 
                    binding?.valueUpTo,
                    binding?.head,
                    binding?.singlePrice,
                    binding?.discountPriceTv,
                    binding?.renewPriceTv,
                    binding?.originSinglePrice,
                )
            }
        } else if (discount == null || discount.isEmpty() || info.isEmpty()) {
            // Regular VIP with a null or empty discount list, or with no plans at all, shows only
            // the plan list.
            binding?.buyListComposeView?.visible()
            goneViews(binding?.buySingleCard, 
                binding?.valueUpTo,
                binding?.head,
                binding?.singlePrice,
                binding?.discountPriceTv,
                binding?.renewPriceTv,
                binding?.originSinglePrice,
            )
        } else {
            // Regular VIP with discounts shows the first discount entry. renewalFee becomes the
            // headline price and singleFee moves to the smaller renewal line.
            val singleDiscountInfo = discount[0]
            visibleViews(binding?.buySingleCard, 
                binding?.valueUpTo,
                binding?.head,
                binding?.singlePrice,
                binding?.discountPriceTv,
                binding?.renewPriceTv
            )
            // The origin price is used only by the black card, so it stays hidden here.
            goneViews(binding?.buyListComposeView, 
                binding?.originSinglePrice,
            )
            binding?.head?.text = if (singleDiscountInfo.valueType == 1) "周" else getResString(R.string.pay_unit_day)
            binding?.valueUpTo?.text = singleDiscountInfo.value.toString()
            binding?.singlePrice?.text = if (singleDiscountInfo.singleFeeType == 1)
                getResString(R.string.high_upgrade_pay_renewal_msg_center_cn, DecimalFormat("#.##").format(singleDiscountInfo.renewalFee))
            else getResString(R.string.high_upgrade_pay_msg_renewal_center, DecimalFormat("#.##").format(singleDiscountInfo.renewalFee))
            // The agree variant of the note is chosen only when discountPay is 1 and the plan is a
            // subscription. configPayBtnContentAndAgreement later rewrites this text on the
            // regular page using the currently selected plan.
            binding?.discountPriceTv?.text = if (singleDiscountInfo.discountPay == 1 && singleDiscountInfo.subscribe == true)  getResString(R.string.high_upgrade_pay_msg_renewal_agree)
            else getResString(R.string.high_upgrade_pay_msg_renewal)
            binding?.renewPriceTv?.text = if (singleDiscountInfo.singleFeeType == 1)
                getResString(R.string.high_upgrade_pay_msg_center_cn, DecimalFormat("#.##").format(singleDiscountInfo.singleFee))
            else getResString(R.string.high_upgrade_pay_msg_center, DecimalFormat("#.##").format(singleDiscountInfo.singleFee))


        }
    }

    /**
     * Renders the Compose plan list for the presenter's plans. A null or empty list leaves the
     * previous content untouched. indexOf uses equals on PayInfoBean, and a selection not found
     * (-1) becomes index 0, so the first plan is highlighted.
     */
    private fun refreshPaySelectItem() {
        presenter?.payInfoList?.let {
            if (it.isNotEmpty()) {
                val selectIndex = it.indexOf(presenter!!.currentPayInfo)
                val finalSelectIndex = if (selectIndex < 0) 0 else selectIndex
                // setContent replaces the whole composition each time, which is how a new
                // selection is redrawn.
                binding?.buyListComposeView?.setContent {
                    // Guards against the composition running when the presenter or activity is
                    // gone, since the content below dereferences both with !!.
                    if (presenter == null || activity == null) {
                        return@setContent
                    }
                    UiUtils.px2dp(
                        requireActivity(),
                        UiUtils.getDisplayWidth(GalnoToApplication.getInstance()).toFloat()
                    )
                    var expireTime :Long? = null
                    // A countdown is passed only on the black page and only when blackDiscountTL
                    // is positive; otherwise discountTL is null. The discount name is passed
                    // whatever the page.
                    if (presenter?.isBlack() == true && GalnoToApplication.getAppRunCache().blackDiscountTL > 0) {
                        expireTime =  GalnoToApplication.getAppRunCache().blackDiscountTL
                    }
                    PaySelectionListScreen(
                        currentSelectedIndex = finalSelectIndex,
                        payInfoList = presenter!!.payInfoList!!,
                        discountTL = expireTime,
                        discountName = GalnoToApplication.getAppRunCache().blackDiscountName,
                        onPlanSelected = remember(this@VipManualFragment) {
                            { index: Int ->
                                presenter?.setSelect(index)
                                refreshPaySelectItem()
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * Sets up the payment-method chip and button styling for a plan, then hands off to
     * configPayBtnContentAndAgreement. It is called from onSelectPayInfoUpdate with the
     * presenter's current plan.
     */
    private fun configPayInfo(isBlack: Boolean, defaultPayInfo: PayInfoBean) {
        // 是否展示支付方式选择
        val showPayChoose = if (isBlack) {
            // The black page shows the chooser only when the blackVipChooseMethod A/B flag is on.
            // The regular page shows it when the presenter reports subscribeVip().
            GalnoToApplication.getAbTestKit()?.blackVipChooseMethod == true
        } else {
            presenter?.subscribeVip() == true
        }

        if (showPayChoose) {
            // Defaults to Alipay only on first display, so a user's earlier choice survives plan
            // switches. When the chooser is hidden, the value is cleared so onPay receives null.
            if (useAliPay == null) {
                useAliPay = true
            }
            binding?.payMethod.visible()
        } else {
            useAliPay = null
            binding?.payMethod.gone()
        }
        // The button background and text color follow the variant: black7b text on the black page,
        // purple20 on the regular page.
        binding?.buyLayout?.setBackgroundResource(if (isBlack) R.drawable.bg_pay_btn_black else R.drawable.bg_pay_btn_common)
        binding?.buyInActTv?.setTextColor(
            getAppColor(
                when {
                    isBlack -> R.color.black7b
                    else -> R.color.purple20
                }
            )
        )
        // The listener is reassigned on every call. The dialog opens with the current choice, and
        // its callback redraws using presenter.currentPayInfo rather than the plan captured here,
        // so a plan picked after this call is still the one shown.
        binding?.payMethod?.setOnClickListener {
            showImportantWindow(
                PayWindowProvider().showPayMethodSelectDialog(
                    requireContext(),
                    useAliPay!!
                ) { aliPay ->
                    useAliPay = aliPay
                    configPayBtnContentAndAgreement(isBlack, presenter!!.currentPayInfo!!)
                }
            )
        }

        // Draws the button and agreement for the plan passed in, right after the chooser state has
        // been settled.
        configPayBtnContentAndAgreement(isBlack, defaultPayInfo)
    }

    /**
     * Redraws the pay button icon and label, the agreement toggle, the regular-page discount note
     * and the agreement text from the plan and useAliPay. It repeats the chooser decision from
     * configPayInfo instead of storing it, so both must stay in step.
     */
    fun configPayBtnContentAndAgreement(isBlack: Boolean, defaultPayInfo: PayInfoBean) {
        // Only regular VIP plans count as subscriptions here; on the black page isSubscribe is
        // false whatever the plan's subscribe field says.
        val isSubscribe = !isBlack && defaultPayInfo.subscribe == true
        val showPayChoose = if (isBlack) {
            GalnoToApplication.getAbTestKit()?.blackVipChooseMethod == true
        } else {
            presenter?.subscribeVip() == true
        }
        // Despite its name, this is true only on the regular page while the current time is before
        // discountTL. Example: discountTL = 2000 and now = 1999 gives true; now = 2000 gives
        // false.
        val blackDiscountInTime =
            !isBlack && System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL
        // On the black page, a plan with upgradeFee of 0 or more switches the button label to the
        // upgrade text.
        val blackVipUpgrade = isBlack && defaultPayInfo.upgradeFee >= 0
        // The button drawable is chosen by variant and by Alipay versus Google. When no chooser is
        // shown, 0 is passed so no payment icon is set.
        if (showPayChoose) {
            if (useAliPay!!) {
                binding?.buyInActTv?.setDrawables(if (isBlack) R.drawable.ic_black_alipay else R.drawable.ic_ali_pay)
            } else {
                binding?.buyInActTv?.setDrawables(if (isBlack) R.drawable.ic_black_google else R.drawable.ic_google_pay)
            }
        } else {
            binding?.buyInActTv?.setDrawables(0)
        }

        // The agreement toggle appears only for a regular-page subscription paid through Alipay,
        // and its icon reflects the presenter's subscribeAgree.
        if (isSubscribe && useAliPay!!) {
            binding?.agreePay?.visible()
            binding?.agreePay?.setImageResource(if (presenter?.subscribeAgree == true) R.drawable.ic_google_pay_agree else R.drawable.ic_google_pay_unagree)
        } else {
            binding?.agreePay?.gone()
        }

        // The regular page uses the agree wording only when discountPay equals 1, the plan is a
        // subscription and Alipay is chosen. Every other case, including a null discountPay, gets
        // the plain renewal wording.
        if (presenter?.isBlack() == false) {
            binding?.discountPriceTv?.text = if (defaultPayInfo.discountPay?.equals(1) == true && isSubscribe) {
                if (useAliPay!!) {
                    getResString(R.string.high_upgrade_pay_msg_renewal_agree)
                } else {
                    getResString(R.string.high_upgrade_pay_msg_renewal)
                }
            } else {
                getResString(R.string.high_upgrade_pay_msg_renewal)
            }
        }
        // The labels are literal strings. The black page picks the upgrade or the open wording
        // based on blackVipUpgrade.
        binding?.buyInActTv?.text =if (isBlack) {
            if (blackVipUpgrade) "立即升级" else "开通黑金VIP "
        } else {
            "开通VIP"
        }
        // The branches are tested in this order: the specific content value first, then the
        // regular discount window with an Alipay subscription, then any Alipay subscription, and
        // otherwise the Google text. Example: a regular subscription with Alipay, discountTL in
        // the future, totalFee 29.9 and renewalFee 39.0 formats with discountPay, 29 and 39,
        // because toInt truncates.
        val agreementContent = if (defaultPayInfo.content == "blackvipdiscount-91") {
            getResString(R.string.black_auto_renew_content)
        } else if (blackDiscountInTime && isSubscribe && useAliPay!!) {
            getResString(
                R.string.auto_renew_content_black_discount_upgrade,
                defaultPayInfo.discountPay ?: 0,
                defaultPayInfo.totalFee.toInt(),
                defaultPayInfo.renewalFee?.toInt() ?: 0
            )
        } else if (isSubscribe && useAliPay!!) {
            getResString(R.string.auto_renew_content, defaultPayInfo.totalFee.toInt())
        } else {
            getResString(R.string.auto_renew_content_google)
        }
        // The span covers the text from the first 《 through the first 》. The +1 is needed because
        // setSpan's end index is exclusive, so the closing bracket is included.
        val agreementText = SpannableStringBuilder(agreementContent)
        var span: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            // The span draws in the agreement view's own text color, or white if the binding is
            // gone, and adds an underline. Its onClick does nothing, so taps are left to the
            // view's click listener below.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = binding?.vipAgreement?.currentTextColor ?: Color.WHITE
                ds.isUnderlineText = true
            }
        }
        agreementText.setSpan(
            span,
            agreementContent.indexOf("《", 0),
            agreementContent.indexOf("》", 0) + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        // 高亮首月价格与续费价格
        if (agreementContent == getResString(R.string.auto_renew_content_discount, defaultPayInfo.totalFee.toInt(), defaultPayInfo.renewalFee?.toInt() ?: 0)) {
            // Highlighting applies only when the chosen text equals the
            // auto_renew_content_discount string built from the same plan. The search string is
            // rebuilt with the same truncated number: a totalFee of 19.9 is searched for with 19.
            // The span runs from the match start for the string's length.
            val purchasePrice = String.format("首月￥%d", defaultPayInfo.totalFee.toInt())
            agreementText.setSpan(
                ForegroundColorSpan(getAppColor(R.color.pink77)),
                agreementContent.indexOf(purchasePrice, 0),
                agreementContent.indexOf(purchasePrice, 0)+purchasePrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The renewal price is found the same way, with a null renewalFee formatted as 0, and
            // gets the same pink77 color.
            val renewPrice = String.format("￥%d/月", defaultPayInfo.renewalFee?.toInt() ?: 0)
            agreementText.setSpan(
                ForegroundColorSpan(getAppColor(R.color.pink77)),
                agreementContent.indexOf(renewPrice, 0),
                agreementContent.indexOf(renewPrice, 0)+renewPrice.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // SPANNABLE keeps the spans editable in the view. The transparent highlight hides the
        // press tint over the span, and LinkMovementMethod lets the view dispatch touches to spans
        // at all.
        binding?.vipAgreement?.setText(agreementText, TextView.BufferType.SPANNABLE)
        binding?.vipAgreement?.highlightColor = Color.TRANSPARENT
        binding?.vipAgreement?.movementMethod = LinkMovementMethod.getInstance()
        // A tap anywhere on the agreement text opens WebActivity with the agreement page address
        // in the web_url extra.
        binding?.vipAgreement?.setOnClickListener {
            val intent = Intent(requireActivity(), WebActivity::class.java)
            intent.putExtra("web_url", "https://www.vendor.example/payAgreementH5.html")
            startActivity(intent)
        }
    }

    /**
     * Required by IVipManualView; this page does nothing in it.
     */
    override fun updateLookAction() {
    }

    /**
     * Adds seven black-VIP privilege rows in a fixed order, then a final row built from a null
     * page. That row gets the fallback icon, title and the only subtitle, and it is the only row
     * with its help icon visible. If the binding is gone, no rows are added.
     */
    private fun addBlackVipPrivilegeItem() {
        binding?.let {
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageLikedMe),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageLikedMe),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageLikedMe))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageSuperMessage),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageSuperMessage),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageSuperMessage))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageHighestFilter),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageHighestFilter),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageHighestFilter))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageLookOnline),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageLookOnline),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageLookOnline))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageRenewActive),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageRenewActive),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageRenewActive))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageExposure),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageExposure),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageExposure))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(PayWindowProvider.BlackVipPayPage.PageSticker),
                getBlackVipPrivilegeTitle(PayWindowProvider.BlackVipPayPage.PageSticker),
                getBlackVipPrivilegeSubtitle(PayWindowProvider.BlackVipPayPage.PageSticker))
            inflatePrivilege(true, getBlackVipPrivilegeIcon(null),
                getBlackVipPrivilegeTitle(null),
                getBlackVipPrivilegeSubtitle(null), true)
        }
    }

    /**
     * Adds nine regular-VIP rows in a fixed order. getVipPrivilegeSubtitle returns null for each,
     * so every subtitle is hidden and each row after the first gets the 6dp margin.
     */
    private fun addVipPrivilegeItem() {
        binding?.let {
            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageExplore),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageExplore),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageExplore))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageSuperEveryday),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageSuperEveryday),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageSuperEveryday))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageExposure),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageExposure),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageExposure))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PagePrivacy),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PagePrivacy),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PagePrivacy))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageRevokePass),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageRevokePass),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageRevokePass))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageHighestFilter),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageHighestFilter),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageHighestFilter))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageRemind),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageRemind),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageRemind))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageFly),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageFly),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageFly))

            inflatePrivilege(false, getVipPrivilegeIcon(PayUtils.VipPayPage.PageLocation),
                getVipPrivilegeTitle(PayUtils.VipPayPage.PageLocation),
                getVipPrivilegeSubtitle(PayUtils.VipPayPage.PageLocation))
        }
    }

    /**
     * Inflates one row directly into privilegeList with attachToRoot true, so it is placed at
     * once. Top margin: 12.5dp for the first row, 7dp when the previous row shows a subtitle, 6dp
     * otherwise. A null or empty subtitle hides the subtitle view, and a null helpVisible counts
     * as false. Callers here ignore the returned binding.
     */
    private fun inflatePrivilege(black: Boolean, iconRes: Int, title: String, subTitle: String?, helpVisible: Boolean? = null): ItemPrivilegeBinding {
        val itemBinding = ItemPrivilegeBinding.inflate(layoutInflater, binding!!.privilegeList, true)
        (itemBinding.root.layoutParams as? LinearLayout.LayoutParams)?.topMargin = if (privilegeBindingList.isEmpty()) {
            12.5.dp()
        } else if (privilegeBindingList.last().subTitle.visibility == View.VISIBLE) {
            7.dp()
        } else {
            6.dp()
        }
        itemBinding.icon.setImageResource(iconRes)
        itemBinding.title.text = title
        if (subTitle?.isNotEmpty() == true) {
            itemBinding.subTitle.visible()
            itemBinding.subTitle.text = subTitle
        } else {
            itemBinding.subTitle.gone()
        }
        itemBinding.help.visibleOrGone(helpVisible == true)
        privilegeBindingList.add(itemBinding)
        // Every row gets this listener, but only rows whose help icon is visible can be tapped. It
        // opens the manual VIP help window through the base fragment's important-window helpers.
        itemBinding.help.setOnClickListener {
            addImportantWindow(PayWindowProvider().manualVipHelp(requireActivity(),inflateImportantWindow(),this@VipManualFragment))
        }
        return itemBinding
    }

    /**
     * Inflates one header card into vipTopMention, chosen by presenter.getVipPage(). It returns
     * early without a binding or activity. Throughout, a targetGenderInt of 1 selects the *_female
     * or girl artwork and any other value the male artwork. An unmatched or null page gets the
     * default card with literal texts and the regular item count.
     */
    private fun getVipTopView() {
        if (binding == null || this.activity == null) {
            return
        }
        when (presenter?.getVipPage()) {
            PayUtils.VipPayPage.PageExplore -> {
                val topItemBinding = ItemVipIconTitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                    topItemBinding.icon.setImageResource(R.drawable.ic_explore_female_front)
                } else {
                    topItemBinding.icon.setImageResource(R.drawable.ic_explore_male_front)
                }
                topItemBinding.title.text = getResString(R.string.vip_page_explore_title)
                topItemBinding.subTitle.text = getResString(R.string.vip_page_explore_subtitle)
            }
            PayUtils.VipPayPage.PageFly -> {
                val topItemBinding = ItemVipTitleTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                topItemBinding.title.text = getResString(R.string.vip_page_fly_title)
                topItemBinding.text.text = getResString(R.string.vip_page_fly_subtitle)
            }
            PayUtils.VipPayPage.PageRevokePass -> {
                val topItemBinding = ItemVipRevokePassBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                    topItemBinding.icon.setImageResource(R.drawable.ic_revoke_def_female)
                } else {
                    topItemBinding.icon.setImageResource(R.drawable.ic_revoke_def_male)
                }
                // The revoke-pass card overrides its icon and title top margins to 31dp and 17dp,
                // through the existing ConstraintLayout params.
                topItemBinding.title.text = getRevokePassTitle()
                (topItemBinding.icon.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                    31.dp()
                (topItemBinding.title.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                    17.dp()
                topItemBinding.subTitle.text = getRevokePassSubtitle()
                val showUserAvatarStyle = shouldShowMissedUserAvatarStyle()
                // In the avatar style the icon is made INVISIBLE rather than gone, so it still
                // holds its space while the avatar and its background show on top.
                topItemBinding.icon.visibility = if (showUserAvatarStyle) View.INVISIBLE else View.VISIBLE
                topItemBinding.avatar.visibleOrGone(showUserAvatarStyle)
                topItemBinding.vBg.visibleOrGone(showUserAvatarStyle)
                if (showUserAvatarStyle) {
                    val recommend: SuggestInfoBean? = GalnoToApplication.getAppRunCache().recoverRecommendInfo
                    // The remind avatar from the presenter takes priority, with the cached
                    // recommendation's preview as fallback. Gender prefers the recommendation's
                    // previewGender and otherwise uses the profile's target gender.
                    val avatarUrl = presenter?.getRemindAvatar() ?: recommend?.previewAvatar
                    val gender = recommend?.previewGender ?: GalnoToApplication.getMyProfile().targetGenderInt
                    topItemBinding.avatar.loadCircleAvatar(
                        requireActivity(),
                        avatarUrl,
                        gender,
                        90.dp(),
                    )
                }
            }
            PayUtils.VipPayPage.PageLocation -> {
                val topItemBinding = ItemVipNoIconBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                topItemBinding.title.text = getResString(R.string.vip_page_location_title)
                topItemBinding.subTitle.text = getResString(R.string.vip_page_location_subtitle)
            }
            PayUtils.VipPayPage.PageHighestFilter -> {
                val topItemBinding = ItemVipDoubleAvatarBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                // Both circles show the user's own avatar, at 74dp and 57dp; only the small one
                // gets the extra trailing argument.
                topItemBinding.smallAvatar.loadCircleAvatar(requireActivity(), GalnoToApplication.getMyProfile().user.previewAvatar, GalnoToApplication.getMyProfile().user.gender, 74.dp(), 5)
                topItemBinding.largeAvatar.loadCircleAvatar(requireActivity(), GalnoToApplication.getMyProfile().user.previewAvatar, GalnoToApplication.getMyProfile().user.gender, 57.dp())
                topItemBinding.title.text = getResString(R.string.vip_page_highest_title)
                topItemBinding.subTitle.text = getResString(R.string.vip_page_highest_subtitle)
            }
            PayUtils.VipPayPage.PageRemind -> {
                val topItemBinding = ItemVipIconSubtitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                    topItemBinding.icon.setImageResource(R.drawable.ic_remind_female_front)
                } else {
                    topItemBinding.icon.setImageResource(R.drawable.ic_remind_male_front)
                }
                topItemBinding.title.text = getResString(R.string.black_item_remind_vip)
                // The subtitle template is filled with the profile's target gender text.
                topItemBinding.text.text = getResString(R.string.black_remind_vip_subtitle, GalnoToApplication.getMyProfile().targetGenderText)
            }
            PayUtils.VipPayPage.PagePrivacy -> {
                val topItemBinding = ItemVipRemindAvatarBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                topItemBinding.circleAvatar.loadRectAvatar(
                    requireActivity(),
                    GalnoToApplication.getMyProfile().user.previewAvatar,
                    GalnoToApplication.getMyProfile().user.gender,
                    12.dp(),
                    65.dp(),
                    70.dp()
                )
                topItemBinding.title.text = getResString(R.string.vip_page_privacy_title)
                topItemBinding.subTitle.text = getResString(R.string.vip_page_privacy_subtitle)
            }
            PayUtils.VipPayPage.PageExposure -> {
                val topItemBinding = ItemVipAvatarTitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                topItemBinding.portraitPicture.loadRectAvatar(
                    requireActivity(),
                    GalnoToApplication.getMyProfile().user.previewAvatar,
                    GalnoToApplication.getMyProfile().user.gender,
                    12.dp(),
                    71.dp(),
                )
                if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                    topItemBinding.icon.setImageResource(R.drawable.ic_expose2_grils)
                } else {
                    topItemBinding.icon.setImageResource(R.drawable.ic_expose2_boys)
                }
                topItemBinding.title.text = getResString(R.string.vip_page_exposure_title)
                topItemBinding.subTitle.text = getResString(R.string.vip_page_exposure_subtitle)
            }
            PayUtils.VipPayPage.PageSuperEveryday   -> {
                val topItemBinding = ItemVipLargeAvatarBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                topItemBinding.portraitPicture.loadRectAvatar(
                    requireActivity(),
                    GalnoToApplication.getMyProfile().user.previewAvatar,
                    GalnoToApplication.getMyProfile().user.gender,
                    12.dp(),
                    75.dp(),
                )
                if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                    topItemBinding.icon.setImageResource(R.drawable.ic_bubble_girl)
                } else {
                    topItemBinding.icon.setImageResource(R.drawable.ic_bubble_boy)
                }
                topItemBinding.title.text = getResString(R.string.vip_page_super_every_day_title)
                topItemBinding.subTitle.text = getResString(R.string.vip_page_super_every_day_subtitle, GalnoToApplication.getMyProfile().targetGenderText)
            }
            else -> {
                val topItemBinding = ItemVipDefaultBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                    topItemBinding.icon.setImageResource(R.drawable.def_icon_female)
                } else {
                    topItemBinding.icon.setImageResource(R.drawable.def_icon_male)
                }
                topItemBinding.title.text = "开通VIP，更快认识对的人"
                // %d is filled with PayUtils.getVipItemCount(), the same count used for the
                // privilege title in initView.
                topItemBinding.text.text = String.format("解锁最佳精选/挽回心动匹配等%d项特权", PayUtils.getVipItemCount())
            }
        }
    }

    /**
     * The revokePassPurchaseRevamp A/B flag picks the _test subtitle. A null kit counts as off.
     */
    private fun getRevokePassSubtitle(): String {
        val enable = GalnoToApplication.getAbTestKit()?.revokePassPurchaseRevamp == true
        return if (enable) {
            getResString(R.string.vip_page_revoke_pass_subtitle_test)
        } else {
            getResString(R.string.vip_page_revoke_pass_subtitle)
        }
    }

    /**
     * Uses the same A/B rule as the subtitle, so the title and subtitle variants always switch
     * together.
     */
    private fun getRevokePassTitle(): String {
        val enable = GalnoToApplication.getAbTestKit()?.revokePassPurchaseRevamp == true
        return if (enable) {
            getResString(R.string.vip_page_revoke_pass_title_test)
        } else {
            getResString(R.string.vip_page_revoke_pass_title)
        }
    }

    /**
     * Maps a page to its row icon; any page not listed gets the location icon.
     */
    private fun getVipPrivilegeIcon(vipPage: PayUtils.VipPayPage): Int {
        return when (vipPage) {
            PayUtils.VipPayPage.PageExplore -> R.drawable.ic_explore_vip
            PayUtils.VipPayPage.PageFly -> R.drawable.ic_fly2
            PayUtils.VipPayPage.PageLocation -> R.drawable.ic_location_w
            PayUtils.VipPayPage.PageRevokePass -> R.drawable.ic_revoke2
            PayUtils.VipPayPage.PageHighestFilter -> R.drawable.ic_filter2
            PayUtils.VipPayPage.PageRemind -> R.drawable.ic_remind
            PayUtils.VipPayPage.PagePrivacy -> R.drawable.ic_privacy
            PayUtils.VipPayPage.PageExposure -> R.drawable.ic_expose2_vip
            PayUtils.VipPayPage.PageSuperEveryday  -> R.drawable.ic_super_every_day_vip
            else -> R.drawable.ic_location_w
        }
    }

    /**
     * Row titles reuse the header title resources for the same page, including the A/B-dependent
     * revoke-pass title; unlisted pages get the location title.
     */
    private fun getVipPrivilegeTitle(vipPage: PayUtils.VipPayPage): String {
        return when (vipPage) {
            PayUtils.VipPayPage.PageExplore -> getResString(R.string.vip_page_explore_title)
            PayUtils.VipPayPage.PageFly -> getResString(R.string.vip_page_fly_title)
            PayUtils.VipPayPage.PageLocation -> getResString(R.string.vip_page_location_title)
            PayUtils.VipPayPage.PageRevokePass -> getRevokePassTitle()
            PayUtils.VipPayPage.PageHighestFilter -> getResString(R.string.vip_page_highest_title)
            PayUtils.VipPayPage.PageRemind -> getResString(R.string.black_item_remind_vip)
            PayUtils.VipPayPage.PagePrivacy -> getResString(R.string.vip_page_privacy_title)
            PayUtils.VipPayPage.PageExposure -> getResString(R.string.vip_page_exposure_title)
            PayUtils.VipPayPage.PageSuperEveryday  -> getResString(R.string.vip_page_super_every_day_title)
            else -> getResString(R.string.vip_page_location_title)
        }
    }

    /**
     * Returns null for every page, so regular-VIP rows never show a subtitle.
     */
    private fun getVipPrivilegeSubtitle(vipPage: PayUtils.VipPayPage): String? {
        return null
    }

    /**
     * Inflates the black-VIP header. When presenter.getType() == 1, every listed page uses the
     * compact text card with a page-specific phrase; other types get a page-specific layout. A
     * null or unlisted page uses the compact card with its own title, whatever the type.
     */
    private fun getBlackVipTopView() {
        if (binding == null || this.activity == null) {
            return
        }
        when (presenter?.getBlackVipPage()) {
            PayWindowProvider.BlackVipPayPage.PageExposure -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    // The template takes the phrase for %s and the black item count for %d; with
                    // getBlackVipItemCount() returning 8, the %d prints 8. Each compact-card
                    // branch below differs only in the phrase.
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","曝光率提升300%", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackVipExposureBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    // The user's own avatar fills the small rounded slot, while the large slot
                    // gets gendered artwork.
                    topItemBinding.smallAvatar.loadRectAvatar(
                        requireActivity(),
                        GalnoToApplication.getMyProfile().user.previewAvatar,
                        GalnoToApplication.getMyProfile().user.gender,
                        12.dp(),
                        56.dp()
                    )
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.largeAvatar.setImageResource(R.drawable.icon_vip_exposure_female)
                    } else {
                        topItemBinding.largeAvatar.setImageResource(R.drawable.icon_vip_exposure_male)
                    }
                    topItemBinding.title.text = getResString(R.string.black_item_exposure_title)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_exposure_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageLikedMe -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackVipAvatarBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.smallAvatar.loadRectAvatar(
                        requireActivity(),
                        GalnoToApplication.getMyProfile().user.previewAvatar,
                        GalnoToApplication.getMyProfile().user.gender,
                        12.dp(),
                        56.dp()
                    )
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.largeAvatar.setImageResource(R.drawable.vip_likeme_top_female)
                    } else {
                        topItemBinding.largeAvatar.setImageResource(R.drawable.vip_likeme_top_male)
                    }
                    topItemBinding.title.text = getResString(R.string.black_item_like_me_title)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_like_me_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageHighestFilter -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","顶级筛选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackTitleSubtitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    // The non-compact highest-filter card uses the red title and subtitle
                    // resources; the privilege row uses black_item_top_level_title instead.
                    topItemBinding.title.text = getResString(R.string.black_item_top_level_red_title)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_top_level_red_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageLookOnline -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackIconTitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.icon.setImageResource(R.drawable.black_vip_online_female)
                    } else {
                        topItemBinding.icon.setImageResource(R.drawable.black_vip_online_male)
                    }
                    topItemBinding.title.text = getResString(R.string.black_item_look_online_title)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_look_online_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageRenewActive -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackAvatarIconBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.icon.setImageResource(R.drawable.black_vip_active_female)
                    } else {
                        topItemBinding.icon.setImageResource(R.drawable.black_vip_active_male)
                    }
                    topItemBinding.title.text = getResString(R.string.black_item_renew_active_title)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_renew_active_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageSticker  -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackVipLargeAvatarBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.portraitPicture.loadRectAvatar(
                        requireActivity(),
                        GalnoToApplication.getMyProfile().user.previewAvatar,
                        GalnoToApplication.getMyProfile().user.gender,
                        12.dp(),
                        62.dp(),
                        65.dp(),
                    )
                    topItemBinding.title.text = getResString(R.string.vip_sticker)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_sticker_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageSuperMessage  -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackIconTitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.icon.setImageResource(R.drawable.ic_super_msg_female)
                    } else {
                        topItemBinding.icon.setImageResource(R.drawable.ic_super_msg_male)
                    }
                    topItemBinding.title.text = getResString(R.string.black_item_super_message)
                    topItemBinding.subTitle.text = getResString(R.string.black_item_super_message_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageSuperEveryday  -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","每天1次免费超喜欢", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackVipSmallAvatarBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.portraitPicture.loadRectAvatar(
                        requireActivity(),
                        GalnoToApplication.getMyProfile().user.previewAvatar,
                        GalnoToApplication.getMyProfile().user.gender,
                        12.dp(),
                        70.dp(),
                    )
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.largeAvatar.setImageResource(R.drawable.ic_bubble_girl_black)
                    } else {
                        topItemBinding.largeAvatar.setImageResource(R.drawable.ic_bubble_boy_black)
                    }
                    topItemBinding.title.text = getResString(R.string.vip_page_super_every_day_title)
                    topItemBinding.subTitle.text = getResString(R.string.vip_page_super_every_day_subtitle, GalnoToApplication.getMyProfile().targetGenderText)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageRevokePass -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","挽回心动匹配", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackRevokePassBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.icon.setImageResource(R.drawable.revoke_pass_female)
                    } else {
                        topItemBinding.icon.setImageResource(R.drawable.revoke_pass_male)
                    }
                    // Uses the same A/B-dependent texts and the same 31dp and 17dp margin
                    // overrides as the regular revoke-pass card, but without the avatar style.
                    topItemBinding.title.text = getRevokePassTitle()
                    (topItemBinding.icon.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                        31.dp()
                    (topItemBinding.title.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin =
                        17.dp()
                    topItemBinding.subTitle.text = getRevokePassSubtitle()
                }
            }
            PayWindowProvider.BlackVipPayPage.PageRemind -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","重启过期匹配", PayUtils.getBlackVipItemCount())
                }else{
                    // Reuses the regular VIP remind layout, recolored to gold58 for both texts
                    // before they are set.
                    val topItemBinding = ItemVipIconSubtitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.icon.setImageResource(R.drawable.ic_black_vip_remind_female)
                    } else {
                        topItemBinding.icon.setImageResource(R.drawable.ic_black_vip_remind_male)
                    }
                    topItemBinding.title.setTextColor(getAppColor(R.color.gold58))
                    topItemBinding.text.setTextColor(getAppColor(R.color.gold58))
                    topItemBinding.title.text = getResString(R.string.black_item_remind_vip)
                    topItemBinding.text.text = getResString(R.string.black_remind_vip_subtitle, GalnoToApplication.getMyProfile().targetGenderText)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageLocation -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","任意修改定位", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackTitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = getResString(R.string.vip_page_location_title)
                    topItemBinding.subTitle.text = getResString(R.string.vip_page_location_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageFly -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","更多飞行权益", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemVipTitleBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = getResString(R.string.vip_page_fly_title)
                    topItemBinding.subTitle.text = getResString(R.string.vip_page_fly_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PagePrivacy -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","定制隐私模式", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackPrivacyBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.avatar.loadRectAvatar(
                        requireActivity(),
                        GalnoToApplication.getMyProfile().user.previewAvatar,
                        GalnoToApplication.getMyProfile().user.gender,
                        12.dp(),
                        65.dp(),
                        70.dp()
                    )
                    topItemBinding.title.text = getResString(R.string.vip_page_privacy_title)
                    topItemBinding.subTitle.text = getResString(R.string.vip_page_privacy_subtitle)
                }
            }
            PayWindowProvider.BlackVipPayPage.PageExplore -> {
                if (presenter?.getType() == 1){
                    val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    topItemBinding.title.text = "畅享顶级交友体验"
                    topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
                }else{
                    val topItemBinding = ItemBlackExploreBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                    if (GalnoToApplication.getMyProfile().targetGenderInt == 1) {
                        topItemBinding.icon.setImageResource(R.drawable.black_vip_explore_female)
                    } else {
                        topItemBinding.icon.setImageResource(R.drawable.black_vip_explore_male)
                    }
                    topItemBinding.title.text = getResString(R.string.vip_page_explore_title)
                    topItemBinding.subTitle.text = getResString(R.string.vip_page_explore_subtitle)
                }
            }
            else -> {
                val topItemBinding = ItemBlackVipTextBinding.inflate(layoutInflater, binding!!.vipTopMention, true)
                topItemBinding.title.text = "开通黑金VIP，享顶级交友体验"
                topItemBinding.text.text = String.format("解锁查看谁喜欢你/%s等%d项特权","最佳精选", PayUtils.getBlackVipItemCount())
            }
        }
    }

    /**
     * The null page is the last row added by addBlackVipPrivilegeItem and gets the easy-contact
     * icon; so do any unlisted pages.
     */
    private fun getBlackVipPrivilegeIcon(vipPage: PayWindowProvider.BlackVipPayPage?): Int {
        return when (vipPage) {
            PayWindowProvider.BlackVipPayPage.PageExposure -> R.drawable.ic_vip_expose_boost
            PayWindowProvider.BlackVipPayPage.PageLookOnline -> R.drawable.ic_vip_online_watch
            PayWindowProvider.BlackVipPayPage.PageRenewActive -> R.drawable.ic_vip_active_renew
            PayWindowProvider.BlackVipPayPage.PageLikedMe -> R.drawable.ic_like_me
            PayWindowProvider.BlackVipPayPage.PageSuperMessage -> R.drawable.ic_vip_super_message
            PayWindowProvider.BlackVipPayPage.PageFly -> R.drawable.ic_fly_black_vip
            PayWindowProvider.BlackVipPayPage.PageExplore -> R.drawable.ic_explore_black_vip
            PayWindowProvider.BlackVipPayPage.PageLocation -> R.drawable.ic_location_black_vip
            PayWindowProvider.BlackVipPayPage.PageRevokePass -> R.drawable.ic_black_pass2
            PayWindowProvider.BlackVipPayPage.PageHighestFilter -> R.drawable.ic_black_filter2
            PayWindowProvider.BlackVipPayPage.PageRemind -> R.drawable.ic_black_remind
            PayWindowProvider.BlackVipPayPage.PagePrivacy -> R.drawable.ic_black_privacy
            PayWindowProvider.BlackVipPayPage.PageSticker -> R.drawable.ic_vip_sticker
            PayWindowProvider.BlackVipPayPage.PageSuperEveryday -> R.drawable.ic_remind_bubble
            else -> R.drawable.ic_black_easy_contact
        }
    }

    /**
     * Several pages reuse regular-VIP title resources. The null page gets the easy-contact title.
     */
    private fun getBlackVipPrivilegeTitle(vipPage: PayWindowProvider.BlackVipPayPage?): String {
        return when (vipPage) {
            PayWindowProvider.BlackVipPayPage.PageExposure -> getResString(R.string.black_item_exposure_title)
            PayWindowProvider.BlackVipPayPage.PageLookOnline -> getResString(R.string.black_item_look_online_title)
            PayWindowProvider.BlackVipPayPage.PageRenewActive -> getResString(R.string.black_item_renew_active_title)
            PayWindowProvider.BlackVipPayPage.PageLikedMe -> getResString(R.string.black_item_like_me_title)
            PayWindowProvider.BlackVipPayPage.PageSuperMessage -> getResString(R.string.black_item_super_message)
            PayWindowProvider.BlackVipPayPage.PageFly -> getResString(R.string.vip_page_fly_title)
            PayWindowProvider.BlackVipPayPage.PageExplore -> getResString(R.string.vip_page_explore_title)
            PayWindowProvider.BlackVipPayPage.PageLocation -> getResString(R.string.vip_page_location_title)
            PayWindowProvider.BlackVipPayPage.PageRevokePass -> getRevokePassTitle()
            PayWindowProvider.BlackVipPayPage.PageHighestFilter -> getResString(R.string.black_item_top_level_title)
            PayWindowProvider.BlackVipPayPage.PageRemind -> getResString(R.string.black_item_remind_vip)
            PayWindowProvider.BlackVipPayPage.PagePrivacy -> getResString(R.string.vip_page_privacy_title)
            PayWindowProvider.BlackVipPayPage.PageSticker -> getResString(R.string.vip_sticker)
            PayWindowProvider.BlackVipPayPage.PageSuperEveryday -> getResString(R.string.vip_page_super_every_day_title)
            else -> getResString(R.string.black_item_easy_contact_title)
        }
    }

    /**
     * Only the null page has a subtitle, which is why only the final black row shows one.
     */
    private fun getBlackVipPrivilegeSubtitle(vipPage: PayWindowProvider.BlackVipPayPage?): String? {
        return if (vipPage == null) {
            getResString(R.string.black_item_easy_contact)
        } else {
            null
        }
    }

    /**
     * Jumps straight to the top without animation; the scroll listener then reports 0 to the host.
     */
    fun scrollToTop() {
        binding?.nsSv?.scrollTo(0,0)
    }

    /**
     * 是否展示被撤回用户的头像样式
     */
    private fun shouldShowMissedUserAvatarStyle(): Boolean {
        // All three must hold: the revamp A/B flag is on, getFrom() equals this exact source text,
        // and the presenter has a non-empty remind avatar. Any other source value shows the plain
        // icon.
        if (GalnoToApplication.getAbTestKit()?.revokePassPurchaseRevamp == true &&
            presenter?.getFrom() == "推荐页点撤回触发挽回心动匹配购买" &&
            !presenter?.getRemindAvatar().isNullOrEmpty()
        ) {
            return true
        }
        return false
    }

    /**
     * 设置单笔支付卡片圆角，halfRounded 时只保留顶部圆角
     */
    private fun updateSinglePayCardRadius(halfRounded: Boolean) {
        // 12dp is converted to pixels once. The full style passes it for all four radii, while the
        // half-rounded style passes it for the first two and 0 for the last two.
        val radius = 12.dp().toFloat()
        if (halfRounded) {
            binding?.buySingleCard?.setCornerRadii(radius, radius, 0f, 0f)
        } else {
            binding?.buySingleCard?.setCornerRadii(radius, radius, radius, radius)
        }
    }
}
