/*
 * Builds a VIP or black VIP purchase page with a themed header, a Compose privilege list, either a
 * single discount/upgrade card or a Compose plan list, and a pay button with its agreement text.
 * The presenter decides which of the two tiers is shown, sends plans back through setPayInfoList,
 * and reports plan changes through onSelectPayInfoUpdate. That method runs configPayInfo, which
 * settles useAliPay before calling configPayBtnContentAndAgreement, so the button icon, label and
 * box text follow the current plan and pay method. useAliPay and the presenter's subscribeAgree
 * are shared by the pay button, the method dialog and the agreement icon. Starting a payment is
 * handed to listener.onPay.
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
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.framework.utils.DateUtils
import com.zendator.library.tools.UiUtils
import com.zendator.library.tools.extension.gone
import com.zendator.library.tools.extension.goneViews
import com.zendator.library.tools.extension.setDrawables
import com.zendator.library.tools.extension.visible
import com.zendator.library.tools.extension.visibleOrGone
import com.zendator.library.tools.extension.visibleViews
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.databinding.FragmentVipManualBinding
import com.zendator.galnoto.pay.presenter.VipManualPresenter
import com.zendator.galnoto.pay.utils.PayUtils
import com.zendator.galnoto.pay.view.IVipBenefitPurchaseActionListener
import com.zendator.galnoto.pay.view.IVipManualView
import listener.BottomViewListener
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.screen.vip.PaySelectionListScreen
import com.zendator.galnoto.screen.vip.VipPrivilegeContainer
import com.zendator.galnoto.tools.SpannableStringUtils
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.user.vip.activity.BlackVipStickerActivity
import com.zendator.galnoto.user.vip.activity.RenewActiveListActivity
import com.zendator.galnoto.views.WebActivity
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import bottomitem.Payload
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import java.text.DecimalFormat

/**
 * The page serves both tiers; every branch on presenter.isBlack() picks the drawables, colours,
 * strings and pay layout for one tier.
 */
class VipManualFragmentTest : BaseFragmentViewBinding<VipManualPresenter, FragmentVipManualBinding>(), IVipManualView {
    /**
     * 所有VIP类型的购买都会交由这个回调处理
     */
    var listener: IVipBenefitPurchaseActionListener? = null

    override fun generateViewBinding(parent: ViewGroup?): FragmentVipManualBinding? {
        // Inflated with attachToParent false, so the base class is left to place the root view.
        return FragmentVipManualBinding.inflate(layoutInflater, parent, false)
    }

    override fun generatePresenter(): VipManualPresenter? {
        // The fragment is passed twice, presumably as both the view interface and the owner; the
        // presenter must exist before createExecute and initView, which dereference it with !!.
        return VipManualPresenter(this, this)
    }

    /**
     * Chooses between a privilege-only layout and loading plans, so initPayInfo is requested only
     * when the user lacks the privilege of the tier being shown.
     */
    override fun createExecute(savedInstanceState: Bundle?) {
        //已处于对应的特权中时，隐藏支付相关视图
        if (!presenter!!.isBlack() && GalnoToApplication.getMyProfile().inSuperPrivilege()
            || presenter!!.isBlack() && GalnoToApplication.getMyProfile().inBlackPrivilege()
        ) {
            goneViews(
                binding?.sbvSinglePayCard, binding?.tvSingleValue,
                binding?.tvSingleValueUnit, binding?.tvSingleFee, binding?.tvSingleExtraTitle, binding?.tvSingleExtraFee,
                binding?.tvSingleTotal, binding?.vPayDivider, binding?.clPayInfo, binding?.vPayBottom
            )
            binding?.composePaySelection?.gone()
            //刷新布局参数
            val constraintParams = binding?.vUpgradeInfo?.layoutParams as? ConstraintLayout.LayoutParams
            if (constraintParams != null) {
                // Falls back to 0 when the header is missing; the params are assigned back because
                // changing the object alone does not relayout the view.
                constraintParams.topToBottom = binding?.vTopHeader?.id ?: 0
                binding?.vUpgradeInfo?.layoutParams = constraintParams
            }
            // Privilege holders see the bottom spacer and the like-week-report entry in place of
            // the pay area.
            visibleViews(binding?.vPrivilegeBottom, binding?.clLikeWeekReport)
        } else {
            presenter?.initPayInfo()
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        // Only these three views route into onClick; any other click reaching onClick goes to the
        // base class.
        registerViewClickNoQuickDoubleClick(binding?.flPay, binding?.ivPayAgree, binding?.clLikeWeekReport)
        // Only the vertical offset is forwarded, so the parent can react to how far the content
        // has scrolled.
        binding?.nsvContent?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            listener?.onScroll(
                scrollY
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // lookAction is read as Compose state here, so a later updateLookAction recomposes the
        // privilege list without calling setContent again.
        binding?.composePrivilege?.setContent {
            VipPrivilegeContainer(
                isBlack = presenter!!.isBlack(),
                outsideIsInPrivilege = if (presenter!!.isBlack()) GalnoToApplication.getMyProfile()
                    .inBlackPrivilege() else GalnoToApplication.getMyProfile().inSuperPrivilege(),
                blockLookAction = lookAction,
                switchToBlackTab = if (presenter != null && !presenter!!.isBlack()) {
                    {
                        // 通知父Container跳转到Black
                        listener?.onSwitchToBlackTab()
                    }
                } else {
                    // Only the regular tab can offer a jump to the black tab.
                    null // 在BlackContent中不需要此回调
                },
                onPrivilegeClick = { title ->
                    // 统一处理点击事件
                    handlePrivilegeTitle(title)
                }
            )
        }

        // A zero height is treated as unknown, and the layout's own status bar height is kept.
        if (GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight != 0) {
            binding?.vStatusBar?.layoutParams?.height = GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight
        }
        /**
         * 头部布局设置
         */
        getVipTopView()
        // Treats a missing presenter as the regular tier, unlike the lines above that dereference
        // it with !!.
        val isBlack = presenter != null && presenter!!.isBlack()
        if (isBlack) {
            //是否在黑金VIP的特权当中
            val inPrivilege = GalnoToApplication.getMyProfile().inBlackPrivilege()
            //设置头部主题色
            binding?.ivTopBg?.setImageResource(R.drawable.bg_svip_top_radius_back)
            binding?.ivTopHeaderTitle?.setImageResource(R.drawable.bg_svip_top_header_title_text)
            //设置特权副标题主题色 设置特权副标题字样
            binding?.ivTopHeaderTitle.visibleOrGone(inPrivilege)
            binding?.tvPrivilegeSubtitle.visibleOrGone(!inPrivilege)
            binding?.tvPrivilegeSubtitle?.text = R.string.vip_privilege_mark.getString()
            binding?.tvPrivilegeSubtitle?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.app_vip_text_color
                )
            )
            binding?.tvPrivilegeCount.visibleOrGone(!inPrivilege)
            // The count comes from PayUtils and is formatted into the header text, e.g. a count of
            // 12 fills the placeholder with 12.
            binding?.tvPrivilegeCount?.text =
                R.string.svip_privilege_item_top_text.getString(PayUtils.getBlackVipItemCount())
            binding?.tvPrivilegeCount?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.app_vip_text_color
                )
            )
        } else {
            //是否在VIP的特权当中
            val inPrivilege = GalnoToApplication.getMyProfile().inSuperPrivilege()
            //设置头部主题色
            binding?.ivTopBg?.setImageResource(R.drawable.bg_vip_top_radius_back)
            binding?.ivTopHeaderTitle?.setImageResource(R.drawable.bg_vip_top_header_title_text)
            //设置特权副标题主题色 设置特权副标题字样
            binding?.ivTopHeaderTitle.visibleOrGone(inPrivilege)
            binding?.tvPrivilegeSubtitle.visibleOrGone(!inPrivilege)
            binding?.tvPrivilegeSubtitle?.text = R.string.vip_privilege_sub_title.getString()
            binding?.tvPrivilegeCount.visibleOrGone(!inPrivilege)
            // The regular tier keeps the subtitle's layout colour; only the black tier recolours
            // it.
            binding?.tvPrivilegeCount?.text =
                R.string.vip_privilege_item_top_text.getString(PayUtils.getVipItemCount())
        }
    }

    /**
     * Initial value is the inverse of blockActiveTime, so a user who blocks active time starts
     * with the look action off.
     */
    private var lookAction by mutableStateOf(!GalnoToApplication.getMyProfile().blockActiveTime) //是否开启查看好友状态功能

    /**
     * Dispatches on the exact title text sent by the Compose privilege list; a title matching no
     * branch does nothing.
     */
    private fun handlePrivilegeTitle(title: String) {
        when (title) {
            "定制隐私模式" -> {
                //定制隐私
                val intent2 = Intent(
                    this@VipManualFragmentTest.activity,
                    MatchSettingActivity::class.java
                )
                // Both match-setting branches send the same extras: a from-VIP flag always, plus a
                // black VIP flag only for users in black privilege.
                intent2.putExtra("match_setting_from_vip", true)
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    intent2.putExtra("match_setting_from_black_vip", true)
                }
                startActivity(intent2)
            }

            "筛选特权" -> {
                //筛选特权
                val intent: Intent = Intent(
                    this@VipManualFragmentTest.activity,
                    MatchSettingActivity::class.java
                )
                //增加从VIP页面跳转标识
                intent.putExtra("match_setting_from_vip", true)
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    //如果是在黑金会员权益里，增加标识
                    intent.putExtra("match_setting_from_black_vip", true)
                }
                startActivity(intent)
            }

            "任意修改定位" -> {
                val intent: Intent =
                    Intent(
                        this@VipManualFragmentTest.activity,
                        LocationSettingActivityTest::class.java
                    )
                // Location type and any saved locations are passed so the setting screen opens
                // with the current choice filled in.
                intent.putExtra("location_setting_type", 1);
                intent.putExtra(
                    "location_info_select_type",
                    presenter!!.getLocationType()
                )
                // The chosen location is sent only when the presenter's location type is 1; the
                // residence location is sent whenever the presenter has one.
                if (presenter!!.getLocationType() == 1) {
                    intent.putExtra(
                        "location_info_select",
                        presenter!!.getLocationInfo()
                    )
                }
                if (presenter!!.getResidenceLocationInfo() != null) {
                    intent.putExtra(
                        "location_residence_info",
                        presenter!!.getResidenceLocationInfo()
                    )
                }
                startActivity(intent)
            }

            "恢复你取消的匹配" -> {
                //恢复匹配
                startActivity(
                    Intent(
                        this@VipManualFragmentTest.activity,
                        RenewActiveListActivity::class.java
                    )
                )
            }

            "黑金个性装扮" -> {
                //个性装扮
                val stickerIntent: Intent = Intent(
                    this@VipManualFragmentTest.activity,
                    BlackVipStickerActivity::class.java
                )
                // Marks the sticker screen as opened from the privilege list.
                stickerIntent.putExtra("from_privilege", true)
                startActivity(stickerIntent)
            }

            "查看好友活跃状态" -> {
                // The friend-active-status item opens a one-item bottom menu instead of a new
                // screen.
                val builder: BottomMenuView.Builder = BottomMenuView.Builder(requireContext())
                builder.setCancelRes(R.string.cancel)
                //这里利用黑名单表示单独分割
                builder.addHighlightedItem(
                    (if (GalnoToApplication.getMyProfile()
                            .blockActiveTime
                    ) "开启" else "关闭") + "查看好友活跃状态"
                )
                // Any item click counts as the toggle, since the menu holds only this one item.
                val menuView: BottomMenuView = builder.build()
                menuView.setOnClickBottomMenuItemListener(
                    VipManualFragmentTest.BottomMenuClickListener(
                        this
                    )
                )
                showBottomView(menuView)
            }
        }
    }

    /**
     * Holds the fragment directly so menu callbacks can reach its presenter and dismiss the bottom
     * view.
     */
    private class BottomMenuClickListener(private val fragment: VipManualFragmentTest) :
        BottomMenuView.OnClickBottomMenuItemListener {
        /**
         * A title click only closes the menu and leaves the setting unchanged.
         */
        override fun onTitleClick() {
            fragment.dismissBottomView()
        }

        override fun onItemClick(item: Payload, position: Int) {
            // The presenter flips the setting; this fragment only closes the menu, and
            // updateLookAction is the hook that refreshes the Compose state.
            fragment.presenter?.changeLookAction()
            fragment.dismissBottomView()
        }
    }

    /** Shows the plans again from the pay list, as when the page was made. */
    fun refresh() {
        // Same request as the non-privileged path of createExecute.
        presenter?.initPayInfo()
    }

    /**
     * 更新好友活动状态
     */
    override fun updateLookAction() {
        // Reads the profile again rather than toggling the field, so the UI follows whatever the
        // presenter saved.
        this.lookAction = !GalnoToApplication.getMyProfile().blockActiveTime
    }

    /**
     * 特权头部的刷新
     */
    private fun getVipTopView() {
        // 根据状态设置背景图、主题色以及文案
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            binding?.ivTopTitle?.setImageResource(R.drawable.bg_svip_top_title_text)
            //设置到期时间
            binding?.tvExpireTime?.text = SpannableStringUtils.parseAnnotationStr(
                requireActivity(), R.string.black_time_to_expire_title,
                DateUtils.durationDayTimeToNow(GalnoToApplication.getMyProfile().getPrivilege().blackVipTL)
            )
        } else if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            binding?.ivTopTitle?.setImageResource(R.drawable.bg_vip_top_title_text)
            //设置到期时间
            binding?.tvExpireTime?.text = SpannableStringUtils.parseAnnotationStr(
                requireActivity(), R.string.vip_time_to_expire_title,
                DateUtils.durationDayTimeToNow(
                    GalnoToApplication.getMyProfile()
                        .getPrivilege().vipTL
                )
            )
        }
    }

    /**
     * 支付选择列表
     */
    private fun refreshPaySelectItem() {
        // With no plans there is nothing to select, and the previous composition is left in place.
        if (presenter?.payInfoList.isNullOrEmpty()) return

        val currentIndex = presenter!!.payInfoList?.indexOf(presenter!!.currentPayInfo) ?: -1
        // A current plan missing from the list gives -1, which falls back to the first item, e.g.
        // a null currentPayInfo selects index 0.
        val index = if (currentIndex < 0) 0 else currentIndex

        binding?.composePaySelection?.setContent {
            // The composition can run after the fragment detaches, so it renders nothing without
            // an activity or presenter.
            if (presenter != null && activity != null) {
                UiUtils.px2dp(requireActivity(), UiUtils.getDisplayWidth(GalnoToApplication.getInstance()).toFloat())
                PaySelectionListScreen(
                    currentSelectedIndex = index,
                    payInfoList = presenter!!.payInfoList!!,
                    discountTL = if (presenter?.isBlack() == true) GalnoToApplication.getAppRunCache().blackDiscountTL
                        .let { if (it > 0L) it else null } else null,
                    discountName = GalnoToApplication.getAppRunCache().blackDiscountName,
                    onPlanSelected = { selectedIndex ->
                        presenter?.setSelect(selectedIndex)
                        // 重新拉取更新UI，因为内容变化了
                        refreshPaySelectItem()
                    }
                )
            }
        }
    }

    /**
     * 刷新支付方式以及支付按钮样式
     */
    private fun configPayInfo(
        isBlack: Boolean,
        selectData: PayInfoBean
    ) {
        //是否为组合订阅模式
        val ab_test_close =
            GalnoToApplication.getAbTestKit() != null && GalnoToApplication.getAbTestKit()
                .blackVipChooseMethod
        //是否显示支付方式选择
        val showPayMethodSelect =
            if (isBlack) ab_test_close else presenter?.subscribeVip() == true

        // Same condition as in configPayBtnContentAndAgreement: the black tier follows the ab-test
        // flag, the regular tier presenter.subscribeVip().
        if (showPayMethodSelect) {
            //默认使用支付宝
            if (useAliPay == null) {
                // Only a null flag is reset, so a method chosen earlier survives later plan
                // changes.
                useAliPay = true
            }
            binding?.tvPayMethod.visible()
        } else {
            // null means no method choice, which later code reads as not using AliPay.
            useAliPay = null
            binding?.tvPayMethod.gone()
        }
        binding?.flPay?.setBackgroundResource(
            if (isBlack) R.drawable.bg_svip_pay_btn else R.drawable.bg_vip_pay_btn
        )
        binding?.tvPay?.setTextColor(
            getAppColor(if (isBlack) R.color.app_vip_text_color else R.color.app_pay_btn_text_color)
        )
        // The listener is set again on each call so the dialog opens with the current useAliPay
        // and tier; it is reachable only when tvPayMethod is visible, which means useAliPay is
        // non-null.
        binding?.tvPayMethod?.setOnClickListener { v: View? ->
            showImportantWindow(
                PayWindowProvider().showPayMethodSelectDialog(
                    requireContext(),
                    useAliPay!!,
                    PayMethodSelectListener(this, isBlack)
                )
            )
        }

        // Must follow the useAliPay update above, since the button icon and box text read that
        // flag with !!.
        configPayBtnContentAndAgreement(isBlack, selectData)
    }

    private fun updateSinglePayCardRadius(isUpgradeType: Boolean) {
        // 12dp turned into pixels once, for each rounded corner.
        val cornerRadius = 12.dp().toFloat()

        if (isUpgradeType) {
            // 升级卡片：顶部圆角，底部直角
            binding?.sbvSinglePayCard?.setCornerRadii(cornerRadius, cornerRadius, 0f, 0f)
        } else {
            // 普通卡片：四个角均为圆角
            binding?.sbvSinglePayCard?.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        }
    }

    /**
     * Data loading starts in createExecute through initPayInfo, so nothing is done here.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * 设置支付选项信息，这里可能会有限时折扣存在
     */
    override fun setPayInfoList(
        payInfoListDiscount: List<PayInfoBean>?,
        payInfoList: List<PayInfoBean>
    ) {
        //初始化为默认圆角
        updateSinglePayCardRadius(false)

        if (presenter?.isBlack() == true) {
            //支持黑金升级
            val upgradeList: List<PayInfoBean> =
                payInfoList.filter {
                    // 筛选出 upgradeFee 大于或等于 0.0f 的 PayInfo
                    it.upgradeFee >= 0.0f
                }
            //升级折扣
            if (upgradeList.isNotEmpty()) {
                //设置一个升级选择
                val payInfoBean: PayInfoBean = upgradeList[0]
                // Square bottom corners only under the upgrade experiment, where the upgrade info
                // block sits under the card.
                updateSinglePayCardRadius(GalnoToApplication.getAbTestKit() != null && GalnoToApplication.getAbTestKit()
                    .vipUpgrade)
                visibleViews(
                    binding?.tvSingleFee, binding?.tvSingleValue,
                    binding?.tvSingleValueUnit, binding?.sbvSinglePayCard
                )
                if (GalnoToApplication.getAbTestKit() != null && GalnoToApplication
                        .getAbTestKit().vipUpgrade
                ) {
                    //升级实验
                    goneViews(binding?.tvSingleExtraTitle, binding?.tvSingleExtraFee, binding?.tvSingleTotal)
                    visibleViews(
                        binding?.tvUpgradeTotal, binding?.vUpgradeInfo, binding?.tvUpgradeFee, binding?.tvUpgradeTip
                    )
                    //给控件设置右边距
                    val textViews: Array<TextView?> =
                        arrayOf<TextView?>(binding?.tvUpgradeTotal, binding?.tvUpgradeTip)
                    for (textView in textViews) {
                        // Bindings can be null, so each view is checked before its margin is
                        // changed.
                        if (textView == null) continue

                        val params = textView.layoutParams
                        if (params is ViewGroup.MarginLayoutParams) {
                            // The margin is set in pixels from 23dp and applies only to views
                            // whose params support margins.
                            params.rightMargin = 23.dp()
                            textView.layoutParams = params
                        }
                    }
                    binding?.tvSingleFee?.setTextColor(
                        getAppColor(R.color.text_color_black_vip_item_desc)
                    )
                    // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 128.50
                    // prints as 128.5 and 30.0 as 30.
                    binding?.tvUpgradeTotal?.text = R.string.black_vip_upgrade_total_price_text.getString(
                        DecimalFormat("#.##").format(payInfoBean.totalFee.toDouble())
                    )
                    // singleFeeType 1 selects the RMB string; any other value uses the generic
                    // currency string.
                    if (payInfoBean.singleFeeType == 1) {
                        //人民币
                        binding?.tvUpgradeFee?.text = R.string.black_vip_upgrade_item_rmb_text.getString(
                            DecimalFormat("#.##").format(payInfoBean.upgradeFee.toDouble())
                        )
                    } else {
                        //其他货币类型
                        binding?.tvUpgradeFee?.text = R.string.black_vip_upgrade_item_text.getString(
                            DecimalFormat("#.##").format(payInfoBean.upgradeFee.toDouble())
                        )
                    }
                } else {
                    //显示升级信息
                    visibleViews(
                        binding?.tvSingleExtraTitle, binding?.tvSingleExtraFee, binding?.tvSingleTotal
                    )
                    // Outside the experiment the upgrade price and total go into the card's
                    // extra-fee and total rows.
                    binding?.tvSingleExtraTitle?.text = R.string.black_vip_upgrade_total_title.getString()
                    //设置升级金额以及样式
                    if (payInfoBean.singleFeeType == 1) {
                        //人民币
                        binding?.tvSingleExtraFee?.text = R.string.black_vip_item_rmb_text.getString(
                            DecimalFormat("#.##").format(payInfoBean.upgradeFee.toDouble())
                        )
                    } else {
                        //其他货币类型
                        binding?.tvSingleExtraFee?.text = R.string.black_vip_item_text.getString(
                            DecimalFormat("#.##").format(payInfoBean.upgradeFee.toDouble())
                        )
                    }
                    binding?.tvSingleTotal?.text = R.string.black_vip_upgrade_total_text.getString(
                        DecimalFormat("#.##").format(payInfoBean.totalFee.toDouble())
                    )
                }

                // On the black tier an upgrade plan replaces the plan list entirely.
                binding?.composePaySelection?.gone()

                //设置折扣信息
                binding?.tvSingleValue?.text = payInfoBean.value.toString()
                // valueType 1 shows the week unit; any other value is shown in days.
                binding?.tvSingleValueUnit?.text =
                    if (payInfoBean.valueType == 1) "周" else R.string.light_day.getString()
                if (payInfoBean.singleFeeType == 1) {
                    //人民币
                    binding?.tvSingleFee?.text = R.string.black_vip_item_rmb_text.getString(
                        DecimalFormat("#.##").format(payInfoBean.singleFee.toDouble())
                    )
                } else {
                    //其他货币类型
                    binding?.tvSingleFee?.text = R.string.black_vip_item_text.getString(
                        DecimalFormat("#.##").format(payInfoBean.singleFee.toDouble())
                    )
                }
            } else {
                //不存在 显示选择列表
                binding?.composePaySelection?.visible()
                // Without upgrade plans the black tier shows the full list and hides every card
                // field.
                goneViews(
                    binding?.sbvSinglePayCard, binding?.tvSingleValue,
                    binding?.tvSingleValueUnit, binding?.tvSingleFee,
                    binding?.tvSingleExtraTitle, binding?.tvSingleExtraFee,
                    binding?.tvSingleTotal
                )
            }
        } else {
            //普通VIP
            if (payInfoListDiscount == null || payInfoListDiscount.isEmpty() || payInfoList.isEmpty()) {
                // 不存在 显示选择列表
                binding?.composePaySelection?.visible()
                goneViews(
                    binding?.sbvSinglePayCard, binding?.tvSingleValue,
                    binding?.tvSingleValueUnit, binding?.tvSingleFee,
                    binding?.tvSingleExtraTitle, binding?.tvSingleExtraFee,
                    binding?.tvSingleTotal
                )
                return
            }
            //存在折扣信息，取第一条
            val payInfoBean = payInfoListDiscount[0]
            visibleViews(
                binding?.sbvSinglePayCard, binding?.tvSingleValue,
                binding?.tvSingleValueUnit, binding?.tvSingleFee,
                binding?.tvSingleExtraTitle, binding?.tvSingleExtraFee
            )
            // The total row is black-tier only, so it is hidden here with the plan list.
            goneViews(binding?.composePaySelection, binding?.tvSingleTotal)
            //设置折扣信息
            binding?.tvSingleValueUnit?.text =
                if (payInfoBean.valueType == 1) "周" else R.string.light_day.getString()
            binding?.tvSingleValue?.text = payInfoBean.value.toString()
            if (payInfoBean.singleFeeType == 1) {
                //人民币
                binding?.tvSingleFee?.text =
                    R.string.discount_first_item_rmb_text.getString(
                        DecimalFormat("#.##").format(payInfoBean.renewalFee)
                    )
            } else {
                //其他货币类型
                binding?.tvSingleFee?.text =
                    R.string.discount_first_item_text.getString(
                        DecimalFormat("#.##").format(payInfoBean.renewalFee)
                    )
            }

            binding?.tvSingleExtraTitle?.text = R.string.to_et_vip_pay_discount_label.getString()
            if (payInfoBean.singleFeeType == 1) {
                //人民币
                binding?.tvSingleExtraFee?.text = R.string.black_vip_item_rmb_text.getString(
                    DecimalFormat("#.##").format(payInfoBean.singleFee.toDouble())
                )
            } else {
                //其他货币类型
                binding?.tvSingleExtraFee?.text = R.string.black_vip_item_text.getString(
                    DecimalFormat("#.##").format(payInfoBean.singleFee.toDouble())
                )
            }
        }
    }

    /**
     * 刷新相对应的支付内容
     */
    override fun onSelectPayInfoUpdate() {
        // Both !! require the presenter to have a current plan before it reports an update.
        configPayInfo(presenter!!.isBlack(), presenter!!.currentPayInfo!!)
        // Runs after configPayInfo so the list redraw sees the same current plan.
        refreshPaySelectItem()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // Views are matched by identity against the binding's instances.
        if (v === binding?.clLikeWeekReport) {
            //前往喜欢周报
            val intent: Intent = Intent(this@VipManualFragmentTest.activity, LikeWeekReportActivity::class.java)
            startActivity(intent)
        } else if (v === binding?.flPay) {
            //pay
            if (presenter == null) {
                return
            }
            //限制时间已经到了依旧展示时间 阻断购买行为
            val payInfoBean = presenter!!.currentPayInfo
            // This discount plan can still be selected once its deadline has passed, so a toast is
            // shown and no payment starts when now is at or after blackDiscountTL.
            if (payInfoBean?.content == "blackvipdiscount-91" && System.currentTimeMillis() >= GalnoToApplication.getAppRunCache()
                    .blackDiscountTL
            ) {
                showToast(R.string.black_vip_discount_first_time_limit_error_tip_text)
                return
            }
            //订阅且使用支付宝时
            if (payInfoBean?.subscribe == true && useAliPay == true) {
                //需要同意协议
                if (!presenter!!.subscribeAgree) {
                    //未同意的协议情况下，点击开通 弹出协议确认框
                    showBottomView(
                        BottomViewProvider.getInstance()
                            .showPayPrivacyConfirmView(
                                requireActivity(),
                                object : BottomViewListener {
                                    override fun onCancelClick() {
                                        dismissBottomView()
                                    }

                                    override fun onSureClick() {
                                        dismissBottomView()
                                        if (presenter != null) {
                                            // Flips the flag and redraws the icon to match before
                                            // the payment continues.
                                            presenter!!.subscribeAgree = !presenter!!.subscribeAgree
                                        }
                                        binding?.ivPayAgree?.setImageResource(
                                            if ((presenter?.subscribeAgree == true)) R.drawable.ic_pay_protocol_select
                                            else R.drawable.ic_pay_protocol_normal,
                                        )
                                        // 同意后继续支付
                                        listener?.onPay(
                                            presenter!!.isBlack(),
                                            presenter!!.currentPayInfo!!,
                                            useAliPay
                                        )
                                    }
                                },
                            )
                    )
                    // Without agreement no payment starts until the dialog's confirm button is
                    // pressed.
                    return
                }
            }

            //前往支付流程
            listener?.onPay(presenter!!.isBlack(), presenter!!.currentPayInfo!!, useAliPay)
        } else if (v === binding?.ivPayAgree) {
            //切换协议同意状态
            if (presenter != null) {
                // Toggles only the flag and its icon; no payment starts from this view.
                presenter!!.subscribeAgree = !presenter!!.subscribeAgree
            }
            binding?.ivPayAgree?.setImageResource(
                if ((presenter?.subscribeAgree == true)) R.drawable.ic_pay_protocol_select
                else R.drawable.ic_pay_protocol_normal,
            )
        } else {
            // Clicks from views other than these three go to the base fragment.
            super.onClick(v)
        }
    }

    /**
     * 是否使用支付宝支付，不显示支付方式选择时为null
     */
    var useAliPay: Boolean? = null

    /**
     * 选择支付方式
     */
    private class PayMethodSelectListener(
        private val fragment: VipManualFragmentTest,
        private val isBlack: Boolean
    ) :
        PayWindowProvider.OnPayMethodSelectListener {
        override fun onSelected(isAli: Boolean) {
            fragment.dismissImportantWindow()
            // The choice is stored before redrawing, since the redraw reads useAliPay.
            fragment.useAliPay = isAli
            // Redraws only the button and agreement text; the card and plan list stay as they are.
            fragment.configPayBtnContentAndAgreement(isBlack, fragment.presenter!!.currentPayInfo!!)
        }

        /**
         * Cancelling closes the dialog and keeps the previous method.
         */
        override fun onCancel() {
            fragment.dismissImportantWindow()
        }
    }

    /**
     * 刷新支付、协议和box文字
     */
    fun configPayBtnContentAndAgreement(
        isBlack: Boolean,
        selectData: PayInfoBean
    ) {
        //是否为组合订阅模式
        val ab_test_close =
            GalnoToApplication.getAbTestKit() != null && GalnoToApplication.getAbTestKit()
                .blackVipChooseMethod
        //是否为订阅模式
        val showPayMethodSelect =
            if (isBlack) ab_test_close else presenter?.subscribeVip() == true
        //是否存在限时折扣time limit
        val timeLimit =
            !isBlack && System.currentTimeMillis() < GalnoToApplication.getAppRunCache().discountTL
        //是否升级价
        val upgrade: Boolean = isBlack && selectData.upgradeFee >= 0
        //是否为订阅
        val isSubscribe = !isBlack && selectData.subscribe == true

        //显示支付方式
        if (showPayMethodSelect) {
            // A visible method choice means useAliPay was set by configPayInfo or by the method
            // dialog, so !! reads a value here.
            if (useAliPay!!) {
                binding?.tvPay?.setDrawables(
                    if (isBlack) R.drawable.ic_svip_buy_alipay else R.drawable.ic_vip_buy_alipay
                )
            } else {
                binding?.tvPay?.setDrawables(
                    if (isBlack) R.drawable.ic_svip_buy_pay else R.drawable.ic_vip_buy_pay
                )
            }
        } else {
            // 0 clears the pay-method icon when there is no choice.
            binding?.tvPay?.setDrawables(0)
        }

        //反显
        if (isSubscribe && useAliPay!!) {
            binding?.ivPayAgree?.visible()
            binding?.ivPayAgree?.setImageResource(
                if (presenter?.subscribeAgree == true) R.drawable.ic_pay_protocol_select
                else R.drawable.ic_pay_protocol_normal,
            )
        } else {
            binding?.ivPayAgree?.gone()
        }

        //按钮文字
        binding?.tvPay?.text = if (isBlack) {
            // A black upgrade plan reads as an upgrade, any other black plan as opening black VIP.
            if (upgrade) "立即升级" else "开通黑金VIP "
        } else {
            "开通VIP"
        }

        //box文字
        val boxStr: String
        // Checked in order: the named discount plan first, then a timed AliPay subscription, then
        // a subscription by method, then the default renewal text.
        if (selectData.content == "blackvipdiscount-91") {
            boxStr = R.string.black_vip_discount_first_box.getString()
        } else if (timeLimit && isSubscribe && useAliPay!!) {
            // The Int conversions drop fractions, e.g. a totalFee of 29.9 is shown as 29; a
            // missing discountPay or renewalFee becomes 0.
            boxStr = R.string.vip_pay_tip_content_time_limit.getString(
                selectData.discountPay ?: 0, selectData.totalFee.toInt(),
                selectData.renewalFee?.toInt() ?: 0
            )
        } else if (isSubscribe) {
            //订阅时
            if (useAliPay!!) {
                boxStr = R.string.vip_pay_tip_content_subscribe.getString(
                    selectData.totalFee.toInt(),
                )
            } else {
                //切换到微信支付仅需要切换box文字
                boxStr = R.string.vip_tip_auto_renew.getString()
            }
        } else {
            boxStr = R.string.vip_tip_auto_renew.getString()
        }
        // Wrapped in a builder so a span can be attached to part of the text.
        val payTipContent = SpannableStringBuilder(boxStr)
        //协议相关文字
        val clickSpan: ClickableSpan = object : ClickableSpan() {
            // 点击事件
            override fun onClick(widget: View) {
                // 不需要具体实现
            }

            override fun updateDrawState(ds: TextPaint) { // 设置文字颜色
                super.updateDrawState(ds)
                // Uses the text view's own colour, or white when the view is gone, so the
                // agreement differs only by its underline.
                val color: Int = binding?.tvPayAgreement?.currentTextColor ?: Color.WHITE
                ds.color = color
                // 下划线
                ds.isUnderlineText = true
            }
        }
        // The span runs from 《 through 》; the end index adds one because it is exclusive, e.g. 《
        // at 4 and 》 at 9 gives 4 to 10. Both brackets must be in boxStr.
        payTipContent.setSpan(
            clickSpan,
            boxStr.indexOf("《"),
            boxStr.indexOf("》") + 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding?.tvPayAgreement?.setText(payTipContent, TextView.BufferType.SPANNABLE)
        // Removes the tap highlight that LinkMovementMethod would draw over the span.
        binding?.tvPayAgreement?.highlightColor = Color.TRANSPARENT
        binding?.tvPayAgreement?.movementMethod = LinkMovementMethod.getInstance()
        // Opens the agreement page in WebActivity, with its address passed as the web_url extra.
        binding?.tvPayAgreement?.setOnClickListener { v: View? ->
            val intent = Intent(requireActivity(), WebActivity::class.java)
            intent.putExtra(
                "web_url",
                "https://www.app.example/payAgreementH5.html"
            )
            startActivity(intent)
        }
    }

    /**
     * 滚动到顶部
     */
    fun scrollToTop() {
        // Jumps without animation, so listener.onScroll then gets a scrollY of 0.
        binding?.nsvContent?.scrollTo(0, 0)
    }
}
