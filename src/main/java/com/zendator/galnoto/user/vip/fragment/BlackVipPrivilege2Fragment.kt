/*
 * Builds and runs the black VIP privilege page. initParams fills the texts, icons and switch
 * states from the current profile, choosing between black privilege, super privilege and neither.
 * User flips and taps arrive in onCheckedChanged and onClick. For black members these call
 * presenter setters or open other screens; for everyone else they open a pay window through the
 * PayDialogDelegate held in holder, gated by purchaseEnabled. The presenter and pager call back
 * through the view methods, which change switches through setSwitchChecked so that changes made in
 * code do not come back as user flips.
 */
package com.zendator.galnoto.user.vip.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import app.presenter2.BindingFragment as BaseMvpFragment2
import app.format.TimeFormatter
import com.zendator.library.tools.GlobalClickInterceptor as ThrottleUtil
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.activity.topOnScreen
import com.zendator.galnoto.pay.view.PayWindowProvider
import app.format.GenderFormatter as GenderHelper
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.activity.LocationSettingActivity
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.user.vip.activity.BlackVipActivityListener
import com.zendator.galnoto.user.vip.activity.BlackVipStickerActivity
import com.zendator.galnoto.user.vip.activity.RenewActiveListActivity
import com.zendator.galnoto.user.vip.tools.BlackVipStickerUtils as StickerResources
import com.zendator.galnoto.views.ConfirmDialog
import databinding.FragmentBlackVipPrivilege2Binding
import app.player.PlayerView
import og.PayDialogDelegate
import og.PayDialogShower
import og.PayWindowCallback
import app.util2.ResourceUtils
import vippresenter.BlackVipPrivilegePresenter
import vipview.BlackVipPrivilegeView
import com.zendator.library.tools.ViewUtils

/**
 * A single instance is the presenter's view, the pager's callback, the pay-window shower and the
 * checked-change listener for every switch that is given `setOnCheckedChangeListener(this)`.
 */
class BlackVipPrivilege2Fragment : BaseMvpFragment2<BlackVipPrivilegePresenter, FragmentBlackVipPrivilege2Binding>(),
    BlackVipPrivilegeView, CompoundButton.OnCheckedChangeListener, BlackVipPrivilegeCallback, PayDialogShower,
    VipPrivilege2View {

    companion object {
        /**
         * The only argument this fragment takes. initParams passes it to updateResidence as
         * forSelf.
         */
        fun newInstance(locationEnabled: Boolean): BlackVipPrivilege2Fragment {
            val fragment = BlackVipPrivilege2Fragment()
            val args = Bundle()
            // The key is read back in initParams. A fragment created without this factory reads
            // false.
            args.putBoolean("location_enable", locationEnabled)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set from outside. notifyClose forwards to it and does nothing while it is null.
     */
    private var activityListener: BlackVipActivityListener? = null

    /** Off until the pager finds the products loaded and purchases allowed. */
    private var purchaseEnabled = false

    fun setActivityListener(listener: BlackVipActivityListener?) {
        this.activityListener = listener
    }

    /**
     * errorCode and errorMsg are not read, and the body is the same as resetSwitches.
     */
    override fun resetSwitchesOnError(
        errorCode: Int,
        errorMsg: String
    ) {
        // 设置失败，回退UI到关闭状态
        setSwitchChecked(binding?.priv1Switch, false)
        setSwitchChecked(binding?.priv2Switch, false)
        setSwitchChecked(binding?.priv3Switch, false)
        setSwitchChecked(binding?.priv4Switch, false)
        // Users in super privilege keep superSwitch on. initParams and disableSuperSwitch lock it
        // checked and disabled, and this check keeps a reset from unchecking it.
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            setSwitchChecked(binding?.superSwitch, false)
        }
        // 筛选类switch也一并重置
        setSwitchChecked(binding?.highPopSwitch, false)
        setSwitchChecked(binding?.couplePriorSwitch, false)
        setSwitchChecked(binding?.friendPriorSwitch, false)
        setSwitchChecked(binding?.realVeriSwitch, false)
    }

    /**
     * showPayWindow also calls this when purchases are off, so a switch the user just turned on
     * goes back off. Each reset goes through setSwitchChecked, so it does not fire
     * onCheckedChanged and open another pay request. hideToWechatSwitch is not touched.
     */
    override fun resetSwitches() {
        setSwitchChecked(binding?.priv1Switch, false)
        setSwitchChecked(binding?.priv2Switch, false)
        setSwitchChecked(binding?.priv3Switch, false)
        setSwitchChecked(binding?.priv4Switch, false)
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            setSwitchChecked(binding?.superSwitch, false)
        }
        setSwitchChecked(binding?.highPopSwitch, false)
        setSwitchChecked(binding?.couplePriorSwitch, false)
        setSwitchChecked(binding?.friendPriorSwitch, false)
        setSwitchChecked(binding?.realVeriSwitch, false)
    }

    override fun onPaySucceeded() {
    }

    override fun onPayClosed() {
    }

    /**
     * Listeners are wired in initViews and initParams instead.
     */
    override fun initListeners(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    // === Settings ===
    override fun updateSettings(settings: SettingBean) {
        // Detaching first keeps this change in code from reaching onCheckedChanged.
        binding?.hideToWechatSwitch?.setOnCheckedChangeListener(null)
        binding?.hideToWechatSwitch?.isChecked = settings.hideToWechat
        binding?.hideToWechatSwitch?.setOnCheckedChangeListener(this)
    }

    /**
     * Flips the switch without telling the presenter. With no binding, checked falls back to true
     * and the null-safe calls after it do nothing.
     */
    override fun toggleHideToWechat() {
        val checked = binding?.hideToWechatSwitch?.isChecked ?: true
        binding?.hideToWechatSwitch?.setOnCheckedChangeListener(null)
        binding?.hideToWechatSwitch?.isChecked = !checked
        binding?.hideToWechatSwitch?.setOnCheckedChangeListener(this)
    }

    /** A jump made in code scrolls the page alone, leaving the holder's header where it is. */
    private fun setScrollEnabled(enabled: Boolean) {
        binding?.scrollView?.isNestedScrollingEnabled = enabled
    }

    /**
     * scrollY is an absolute offset in the scroll view's content. position is not read.
     */
    override fun scrollToPosition(scrollY: Int, position: Int) {
        setScrollEnabled(false)
        binding?.scrollView?.scrollTo(0, scrollY)
        setScrollEnabled(true)
    }

    /**
     * Moves the chosen anchor icon so that it sits topOffset pixels below the screen top.
     * topOffset is a dimension resource plus the status bar height. Taking topOnScreen as the
     * anchor's top in screen pixels: with topOffset 160, current scrollY 300 and the anchor's top
     * at 500, the target is 300 + 500 - 160 = 640. Any section other than 0 or 1 scrolls to the
     * top.
     */
    override fun scrollToSection(section: Int) {
        // 目标控件在屏幕上的位置减去顶部偏移量即为滚动距离
        val topOffset = resources.getDimension(2131166081).toInt() + GalnoToApplication.getGalnoToData().deviceInfo.statusBarHeight
        val scrollY = when (section) {
            // A missing anchor falls back to topOffset, so the sum equals the current scrollY and
            // the page does not move.
            0 -> (binding?.scrollView?.scrollY ?: 0) + (binding?.firstAnchorIcon?.topOnScreen() ?: topOffset) - topOffset
            1 -> (binding?.scrollView?.scrollY ?: 0) + (binding?.secondAnchorIcon?.topOnScreen() ?: topOffset) - topOffset
            else -> 0
        }
        binding?.scrollView?.scrollTo(0, scrollY)
    }

    override fun clearViewCache() {
        viewCache.clear();
    }

    /**
     * Runs after the base teardown, so viewCache holds no views from the destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Hands the request to holder. The private two-argument overload below is the one this page's
     * switches and clicks call.
     */
    override fun showPayWindow(
        context: Context,
        baseView: PlayerView,
        host: Any,
        from: String,
        page: PayWindowProvider.BlackVipPayPage,
        showOwnTab: Boolean,
        callback: PayWindowCallback?
    ) {
        holder.showPayWindow(context, baseView, host, from, page, showOwnTab, callback)
    }

    /**
     * One delegate per fragment instance. Every pay window from this page goes through it.
     */
    private val holder: PayDialogDelegate = PayDialogDelegate()

    var viewCache: MutableMap<Int, View?> = LinkedHashMap()

    /**
     * Re-reads settings on each resume, so changes made on other screens show here.
     * refreshSettings skips the update while the switch view is absent.
     */
    override fun onResume() {
        super.onResume()
        refreshSettings();
    }

    override fun createBinding(container: ViewGroup?): FragmentBlackVipPrivilege2Binding {
        return FragmentBlackVipPrivilege2Binding.inflate(layoutInflater, container, false)
    }

    /**
     * Sets up the page in this order: pronoun texts, the residence text, the sticker area through
     * refreshBlackVipUi, then switches and rows by membership. The membership branch also attaches
     * the listeners, so which switches react to flips is decided here.
     */
    override fun initParams(savedInstanceState: Bundle?) {
        val thirdPersonPronoun = GalnoToApplication.getMyProfile().thirdPersonPronoun
        // 代词文案
        binding?.pronounText1?.text = ResourceUtils.formatString(R.string.vip_privilege2_fragment_0abe, thirdPersonPronoun)
        binding?.pronounText2?.text = ResourceUtils.formatString(R.string.vip_privilege2_fragment_0abe, thirdPersonPronoun)
        binding?.pronounText3?.text = ResourceUtils.formatString(R.string.vip_privilege2_fragment_0abb, thirdPersonPronoun)
        binding?.pronounText4?.text = ResourceUtils.formatString(R.string.vip_privilege2_fragment_0abb, thirdPersonPronoun)
        binding?.pronounText5?.text = ResourceUtils.formatString(R.string.vip_privilege2_fragment_0ac0, thirdPersonPronoun)
        binding?.pronounText6?.text = ResourceUtils.formatString(R.string.vip_privilege2_fragment_0ac0, thirdPersonPronoun)
        // She-profiles get a fixed string. Everyone else gets a string formatted with their
        // pronoun.
        binding?.pronounText7?.text = if (GalnoToApplication.getMyProfile().isShe) GalnoToApplication.getInstance().getString(R.string.black_vip_privilege2_fragment_0a8c) else GalnoToApplication.getInstance().getString(R.string.black_vip_privilege2_fragment_0a8d, thirdPersonPronoun)
        binding?.pronounText8?.text = String.format(getString(R.string.vip_privilege2_fragment_0add), thirdPersonPronoun)
        binding?.pronounText9?.text = String.format(getString(R.string.vip_privilege2_fragment_0ad7), thirdPersonPronoun)
        binding?.meetupText?.text = StringResolver.getStyledText(requireActivity(), R.string.vip_privilege2_fragment_0ad9)

        binding?.roleIcon?.setImageResource(2131233210)

        // 位置文案
        val locationEnabled = arguments?.getBoolean("location_enable") ?: false
        updateResidence(locationEnabled)

        // The same method runs again from onVipStateChanged, which redoes only the sticker area
        // and not the switches below.
        refreshBlackVipUi()

        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            // 黑金VIP
            binding?.spacer?.let { ViewUtils.hide(it) }
            ViewUtils.hideAll(binding?.rowA, binding?.superSwitch, binding?.rowC)
            binding?.topIcon?.setImageResource(2131233214)
            // Shows the days left until privilege.blackVipTL. activity!! requires the fragment to
            // be attached.
            binding?.headerText?.text = StringResolver.getStyledText(activity!!, R.string.black_vip_privilege2_fragment_0ad3, TimeFormatter.daysUntil(GalnoToApplication.getMyProfile().privilege.blackVipTL))
            // 黑金VIP特权开关固定开启，无法关闭
            binding?.superGroup?.isVisible = true
            binding?.priv1Switch?.isChecked = true
            binding?.priv1Switch?.isEnabled = false
            binding?.priv1Switch?.setTrackResource(2131233236)
            binding?.priv2Switch?.isChecked = true
            binding?.priv2Switch?.isEnabled = false
            binding?.priv2Switch?.setTrackResource(2131233236)
            // Of the four, priv3 alone stays enabled and listened to. It starts on when
            // blockActiveTime is false, and flipping it calls setActiveTimeVisible through
            // onCheckedChanged.
            binding?.priv3Switch?.isChecked = !GalnoToApplication.getMyProfile().blockActiveTime
            binding?.priv3Switch?.setOnCheckedChangeListener(this)
            binding?.priv4Switch?.isChecked = true
            binding?.priv4Switch?.isEnabled = false
            binding?.priv4Switch?.setTrackResource(2131233236)

            binding?.rowLikedMe?.let { ViewUtils.show(it) }
            binding?.rowHighest?.let { ViewUtils.hide(it) }
            binding?.settingsEntry?.let { ViewUtils.show(it) }
        } else {
            // 非黑金VIP
            binding?.spacer?.let { ViewUtils.show(it) }
            // Every switch here starts off and listens, so turning one on opens a pay window from
            // onCheckedChanged.
            ViewUtils.showAll(binding?.rowA, binding?.superSwitch, binding?.rowC)

            binding?.superGroup?.isVisible = false
            binding?.priv1Switch?.isChecked = false
            binding?.priv1Switch?.setOnCheckedChangeListener(this)
            binding?.priv2Switch?.isChecked = false
            binding?.priv2Switch?.setOnCheckedChangeListener(this)
            binding?.priv3Switch?.isChecked = false
            binding?.priv3Switch?.setOnCheckedChangeListener(this)
            binding?.priv4Switch?.isChecked = false
            binding?.priv4Switch?.setOnCheckedChangeListener(this)

            // 筛选Switch默认关闭，打开时弹出购买页
            binding?.highPopSwitch?.isChecked = false
            binding?.highPopSwitch?.setOnCheckedChangeListener(this)
            binding?.couplePriorSwitch?.isChecked = false
            binding?.couplePriorSwitch?.setOnCheckedChangeListener(this)
            binding?.friendPriorSwitch?.isChecked = false
            binding?.friendPriorSwitch?.setOnCheckedChangeListener(this)
            binding?.realVeriSwitch?.isChecked = false
            binding?.realVeriSwitch?.setOnCheckedChangeListener(this)

            // Same locked state that disableSuperSwitch applies, so a user in super privilege
            // cannot flip it to ask for a purchase.
            if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                binding?.superSwitch?.isChecked = true
                binding?.superSwitch?.isEnabled = false
                binding?.superSwitch?.setTrackResource(2131233236)
            } else {
                binding?.superSwitch?.isChecked = false
                binding?.superSwitch?.setOnCheckedChangeListener(this)
            }

            binding?.rowLikedMe?.let { ViewUtils.hide(it) }
            binding?.rowHighest?.let { ViewUtils.show(it) }
            binding?.settingsEntry?.let { ViewUtils.hide(it) }
        }

        // Only black members get the hideToWechat state loaded at setup. For others it comes from
        // refreshSettings on resume.
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            updateSettings(GalnoToApplication.getMyProfile().settings)
        }

        binding?.lockIcon?.setImageResource(2131233196)

        binding?.rowA?.setImageResource(2131233197)
    }

    /**
     * The views passed here are the ones onClick matches. scrollView matches no branch there and
     * falls through to super.onClick.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        setClickListeners(
            binding?.rowAlt1,
            binding?.blackVipGroup,
            binding?.locationRow,
            binding?.pronounText1,
            binding?.pronounText2,
            binding?.rowAlt3,
            binding?.pronounText3,
            binding?.pronounText4,
            binding?.pronounText5,
            binding?.pronounText6,
            binding?.normalVipLayout,
            binding?.schoolPreferRow,
            binding?.settingsEntry)
        setClickListeners(binding?.scrollView)
    }

    /**
     * activity!! requires the fragment to be attached when the presenter is created.
     */
    override fun createPresenter(): BlackVipPrivilegePresenter {
        return BlackVipPrivilegePresenter(activity!!, this, this)
    }

    override fun onVipStateChanged() {
        refreshBlackVipUi()
    }

    /**
     * Black members see the sticker they wear. Its index selects a drawable, and a zero entry
     * clears the image. The name comes from a fixed string for index 0 and from stickerStringArray
     * otherwise. If stickerIndexExist rejects the index, the image and name are left as they were.
     * Everyone else sees entries 1 to 3 of the gender's photo array, and the unavailable drawables
     * at the gender's index table entries 1 to 3.
     */
    private fun refreshBlackVipUi() {
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            binding?.blackVipGroup?.isVisible = true
            binding?.normalVipLayout?.isVisible = false
            val wearingSticker = GalnoToApplication.getMyProfile().user.sticker
            // This local hides the fragment's resources property inside this block.
            val resources = StickerResources
            val isShe = GalnoToApplication.getMyProfile().isShe
            if (resources.stickerIndexExist(wearingSticker, isShe)) {
                if (resources.stickerDrawableRidArray[wearingSticker] != 0) {
                    binding?.stickerImage?.setImageResource(resources.stickerDrawableRidArray[wearingSticker])
                } else {
                    binding?.stickerImage?.setImageBitmap(null)
                }
                val stickerName = (if (wearingSticker == 0) {
                    ResourceUtils.getString(R.string.black_vip_privilege2_fragment_0a79)
                } else {
                    resources.stickerStringArray[wearingSticker]
                })
                binding?.stickerName?.text = stickerName
            }
        } else {
            binding?.blackVipGroup?.isVisible = false
            binding?.normalVipLayout?.isVisible = true
            val isShe = GalnoToApplication.getMyProfile().isShe
            binding?.privilegeIcon1?.setImageResource(if (isShe) StickerResources.stickerFemalePhotoDrawableRidArray[1] else StickerResources.stickerMalePhotoDrawableRidArray[1])
            binding?.privilegeIcon2?.setImageResource(if (isShe) StickerResources.stickerFemalePhotoDrawableRidArray[2] else StickerResources.stickerMalePhotoDrawableRidArray[2])
            binding?.privilegeIcon3?.setImageResource(if (isShe) StickerResources.stickerFemalePhotoDrawableRidArray[3] else StickerResources.stickerMalePhotoDrawableRidArray[3])
            binding?.privilegeIcon4?.setImageResource(if (GalnoToApplication.getMyProfile().isShe) StickerResources.stickerUnAvailableDrawableRidArray[StickerResources.stickerFemaleIndex[1]] else StickerResources.stickerUnAvailableDrawableRidArray[StickerResources.stickerMaleIndex[1]])
            binding?.privilegeIcon5?.setImageResource(if (GalnoToApplication.getMyProfile().isShe) StickerResources.stickerUnAvailableDrawableRidArray[StickerResources.stickerFemaleIndex[2]] else StickerResources.stickerUnAvailableDrawableRidArray[StickerResources.stickerMaleIndex[2]])
            binding?.privilegeIcon6?.setImageResource(if (GalnoToApplication.getMyProfile().isShe) StickerResources.stickerUnAvailableDrawableRidArray[StickerResources.stickerFemaleIndex[3]] else StickerResources.stickerUnAvailableDrawableRidArray[StickerResources.stickerMaleIndex[3]])
        }
    }

    /**
     * The four toggles flip a switch without calling the presenter. A missing binding reads as
     * false, and the write is then skipped.
     */
    override fun toggleHighPop() {
        setSwitchChecked(binding?.highPopSwitch, !(binding?.highPopSwitch?.isChecked ?: false))
    }

    override fun toggleFriendPrior() {
        setSwitchChecked(binding?.friendPriorSwitch, !(binding?.friendPriorSwitch?.isChecked ?: false))
    }

    override fun toggleCouplePrior() {
        setSwitchChecked(binding?.couplePriorSwitch, !(binding?.couplePriorSwitch?.isChecked ?: false))
    }

    override fun toggleRealVeri() {
        setSwitchChecked(binding?.realVeriSwitch, !(binding?.realVeriSwitch?.isChecked ?: false))
    }

    /**
     * The listener is left detached, so this switch stays silent until setSwitchChecked or
     * initParams attaches one again.
     */
    override fun disableSuperSwitch() {
        binding?.superSwitch?.setOnCheckedChangeListener(null)
        binding?.superSwitch?.isChecked = true
        binding?.superSwitch?.isEnabled = false
        binding?.superSwitch?.setTrackResource(2131233236)
    }

    /**
     * Does nothing for an empty profile or a non-black member. With posOption 0, the own position
     * shows only when forSelf is true and the position is non-empty; otherwise the placeholder
     * shows. Any other posOption shows settings.residence, or the placeholder when it is empty.
     * For example, posOption 1 with residence "X" shows "X" whatever forSelf is.
     */
    override fun updateResidence(forSelf: Boolean) {
        if (GalnoToApplication.getMyProfile().isEmpty) {
            return
        }

        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            if (GalnoToApplication.getMyProfile().settings.posOption == 0) {
                // 选项1
                if (forSelf) {
                    if (GalnoToApplication.getMyProfile()?.user?.position.isNullOrEmpty()) {
                        binding?.positionText?.text = "未知"
                    } else {
                        binding?.positionText?.text = GalnoToApplication.getMyProfile()?.user?.position
                    }
                } else {
                    binding?.positionText?.text = "未知"
                }
            } else {
                // 选项2
                if (GalnoToApplication.getMyProfile().settings.residence.isEmpty()) {
                    binding?.positionText?.text = "未知"
                } else {
                    binding?.positionText?.text = GalnoToApplication.getMyProfile().settings.residence
                }
            }
        }
    }

    /**
     * The null check covers both a missing binding and a missing view, so calls before the view
     * exists or after it is destroyed do nothing.
     */
    override fun refreshSettings() {
        if (binding?.hideToWechatSwitch != null) {
            updateSettings(GalnoToApplication.getMyProfile().settings)
        }
    }

    /**
     * purchaseEnabled is read on every call, so setPurchaseEnabled takes effect at the next flip.
     * Opening needs a live, non-finishing activity. This fragment is passed as both host and
     * callback, and the presenter is told once the window has been requested.
     */
    private fun showPayWindow(page: PayWindowProvider.BlackVipPayPage, source: String) {
        // A switch that asked for a purchase that may not start goes back off.
        if (!purchaseEnabled) {
            resetSwitches()
            return
        }
        val activity = activity
        if (activity != null && !activity.isFinishing) {
            showPayWindow(activity, this, this, source, page, false, this)
            presenter?.onPayWindowOpened()
        }
    }

    /**
     * Every change made in code goes through here, so onCheckedChanged sees only user flips.
     * Afterwards the switch has this fragment as its listener, whatever it had before.
     */
    private fun setSwitchChecked(switch: SwitchCompat?, checked: Boolean) {
        switch?.setOnCheckedChangeListener(null)
        switch?.isChecked = checked
        switch?.setOnCheckedChangeListener(this)
    }

    /**
     * Ignored for a null bean or a non-black member. Height shows only when both bounds are
     * positive: 160 and 180 give "160cm - 180cm", while a min of 0 shows the placeholder.
     * Constellation codes are mapped through GenderHelper.constellationName and joined with ", ".
     */
    override fun onMatchSettingRefresh(bean: MatchSettingBean?) {
        if (bean == null || !GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            return
        }
        val binding = binding ?: return
        // 身高显示
        if (bean.minHeight > 0 && bean.maxHeight > 0) {
            setHeight("${bean.minHeight}cm - ${bean.maxHeight}cm")
        } else {
            setHeight(null)
        }
        setConstellation(bean.constell?.joinToString(", ") { GenderHelper.constellationName(it) })
        setHometown(bean.hometown?.joinToString(", "))
        // 同步开关状态
        setSwitchChecked(binding.highPopSwitch, bean.highPop)
        setSwitchChecked(binding.couplePriorSwitch, bean.couplePrior)
        setSwitchChecked(binding.friendPriorSwitch, bean.friendPrior)
        setSwitchChecked(binding.realVeriSwitch, bean.realVeri)
        // 学历显示
        val eduArray = IntArray(3)
        if (bean.eduPrefer?.contains(1) == true) eduArray[0] = 1
        if (bean.eduPrefer?.contains(2) == true) eduArray[1] = 2
        if (bean.eduPrefer?.contains(3) == true) eduArray[2] = 3
        setEducation(eduArray)
    }

    /**
     * Both sources open the same PageLikedMe page. Only the source label differs.
     */
    override fun onPayUnlockClick(isTopTips: Boolean) {
        showPayWindow(
            PayWindowProvider.BlackVipPayPage.PageLikedMe,
            if (isTopTips) "黑金特权页-点击顶部解锁按钮" else "黑金特权页-点击底部解锁按钮"
        )
    }

    override fun notifyClose() {
        activityListener?.onClose()
    }

    // === VIP privilege pager ===
    override fun onLoadStart() {
    }

    override fun onEmpty() {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    /** The base's: the holder's loading view is hidden. */
    override fun dismissLoadingProgress() = super<BaseMvpFragment2>.dismissLoadingProgress()

    /**
     * Read by showPayWindow on each call. It starts false, so flips before the pager sets it only
     * reset the switches.
     */
    override fun setPurchaseEnabled(enabled: Boolean) {
        purchaseEnabled = enabled
    }

    /**
     * The pager's bean takes the same path, including the null and non-member early return.
     */
    override fun refreshMatchSetting(setting: MatchSettingBean?) = onMatchSettingRefresh(setting)

    /**
     * The flag goes in as isTopTips, so true gives the top-button source label.
     */
    override fun onUnlockClicked(unlocked: Boolean) = onPayUnlockClick(unlocked)

    // === View Interface ===
    override fun setConstellation(constellation: String?) {
        if (constellation.isNullOrEmpty()) {
            binding?.constellationText?.setText(R.string.vip_privilege2_fragment_0aee)
            binding?.constellationTextAlt?.setText(R.string.vip_privilege2_fragment_0aee)
        } else {
            binding?.constellationText?.text = constellation
            binding?.constellationTextAlt?.text = constellation
        }
    }

    override fun setHeight(heightRange: String?) {
        if (heightRange.isNullOrEmpty()) {
            binding?.heightText?.setText(R.string.vip_privilege2_fragment_0aee)
            binding?.heightTextAlt?.setText(R.string.vip_privilege2_fragment_0aee)
        } else {
            binding?.heightText?.text = heightRange
            binding?.heightTextAlt?.text = heightRange
        }
    }

    /**
     * Expects at least three slots, each holding its own position's value (1, 2, 3) to count.
     * Names are joined with "、". For example, [1, 0, 3] gives the first name, the separator and
     * the third name, and [0, 0, 0] shows the placeholder.
     */
    override fun setEducation(eduArray: IntArray?) {
        eduArray ?: return
        val sb = StringBuilder(if (eduArray[0] == 1) getString(R.string.black_vip_privilege2_fragment_0416) else "")
        if (eduArray[1] == 2) {
            if (sb.toString().isNotEmpty()) sb.append("、")
            sb.append(getString(R.string.black_vip_privilege2_fragment_041a))
        }
        if (eduArray[2] == 3) {
            if (sb.toString().isNotEmpty()) sb.append("、")
            sb.append(getString(R.string.black_vip_privilege2_fragment_0418))
        }
        binding?.educationText?.text = if (sb.isNotEmpty()) sb.toString() else getString(R.string.vip_privilege2_fragment_0aee)
    }

    override fun setHometown(hometown: String?) {
        if (hometown.isNullOrEmpty()) {
            binding?.hometownText?.setText(R.string.vip_privilege2_fragment_0aee)
            binding?.hometownTextAlt?.setText(R.string.vip_privilege2_fragment_0aee)
        } else {
            binding?.hometownText?.text = hometown
            binding?.hometownTextAlt?.text = hometown
        }
    }

    /**
     * A null argument leaves that switch as it is.
     */
    override fun setSwitches(highPop: Boolean?, couplePrior: Boolean?, friendPrior: Boolean?, realVeri: Boolean?) {
        highPop?.let { setSwitchChecked(binding?.highPopSwitch, it) }
        couplePrior?.let { setSwitchChecked(binding?.couplePriorSwitch, it) }
        friendPrior?.let { setSwitchChecked(binding?.friendPriorSwitch, it) }
        realVeri?.let { setSwitchChecked(binding?.realVeriSwitch, it) }
    }

    /**
     * Location opens with request code 2 and match settings with code 1. The location extras come
     * from the presenter, and the selection and residence info are added only when present.
     * Match-setting and school taps are throttled to one per 200 ms.
     */
    override fun onClick(view: View?) {
        view ?: return
        when {
            view == binding?.locationRow -> {
                val intent = Intent(activity, LocationSettingActivity::class.java)
                intent.putExtra("location_setting_type", 1)
                intent.putExtra("location_info_select_type", presenter!!.getLocationSelectType())
                if (presenter!!.getLocationSelectType() == 1) {
                    intent.putExtra("location_info_select", presenter!!.getLocationSelect())
                }
                if (presenter!!.getLocationResidenceInfo() != null) {
                    intent.putExtra("location_residence_info", presenter!!.getLocationResidenceInfo())
                }
                startActivityForResult(intent, 2)
            }
            // 代词跳转：进入匹配设置
            view == binding?.pronounText1 || view == binding?.pronounText3 || view == binding?.pronounText5 ||
            view == binding?.pronounText2 || view == binding?.pronounText4 || view == binding?.pronounText6 -> {
                if (ThrottleUtil.allowClick(200L)) {
                    val intent = Intent(activity, MatchSettingActivity::class.java)
                    intent.putExtra("match_setting_from_vip", true)
                    startActivityForResult(intent, 1)
                }
            }
            // 学校偏好：黑金VIP进入匹配设置，非黑金VIP弹出购买页
            view == binding?.schoolPreferRow -> {
                if (ThrottleUtil.allowClick(200L)) {
                    if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                        val intent = Intent(activity, MatchSettingActivity::class.java)
                        intent.putExtra("match_setting_from_black_vip", true)
                        startActivityForResult(intent, 1)
                    } else {
                        showPayWindow(PayWindowProvider.BlackVipPayPage.PageHighestFilter, "黑金特权页- 顶级特权  - 设置学校偏好")
                    }
                }
            }
            // 贴纸区域：跳转挑选贴纸
            view == binding?.rowAlt1 || view == binding?.blackVipGroup || view == binding?.normalVipLayout -> {
                val intent = Intent(activity, BlackVipStickerActivity::class.java)
                intent.putExtra("from_privilege", true)
                startActivity(intent)
                // For non-members, opening the sticker or renewal page also reports a pay window
                // to the presenter, the same as a real pay window.
                if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) presenter?.onPayWindowOpened()
            }

            view == binding?.rowAlt3 -> {
                startActivity(Intent(activity, RenewActiveListActivity::class.java))
                if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) presenter?.onPayWindowOpened()
            }

            view == binding?.settingsEntry -> {
                // settingsEntry is shown only to black members, yet the report opens only while
                // super privilege holds. Otherwise a toast shows.
                if (GalnoToApplication.getMyProfile()?.inSuperPrivilege() == true) {
                    startActivity(Intent(activity, LikeWeekReportActivity::class.java))
                } else {
                    showToast("特权过期了哦~")
                }
            }

            else -> super.onClick(view)
        }
    }

    /**
     * For the filter switches and priv3, black members go straight to a presenter setter, and
     * others get a pay window. priv1, priv2, priv4 and superSwitch always request a pay window.
     * They only reach here while they have this listener, which is for non-members or after
     * setSwitchChecked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            R.id.hideToWechatSwitch -> {
                // Ignores changes that are not touch-driven. This includes the uncheck made on
                // cancel below, which therefore does not call the presenter.
                if (buttonView?.isPressed == false) return
                if (isChecked) {
                    ConfirmDialog(context!!)
                        .setTitle(getString(R.string.dialog_tips))
                        .setDesc("开启隐私模式后，只有你喜欢的人才能看到你")
                        .setPositive(getString(R.string.dialog_positive))
                        .setNegative(getString(R.string.dialog_negative))
                        .setListener(object : ConfirmDialog.ConfirmDialogListener {
                            override fun onCancel() {
                                // The listener is still attached here, but the isPressed check
                                // above stops the re-entry.
                                binding?.hideToWechatSwitch?.isChecked = false
                            }

                            override fun onConfirm() {
                                presenter!!.setHideToWechat(true)
                            }
                        }).show()
                } else {
                    presenter!!.setHideToWechat(false)
                }
            }
            R.id.highPopSwitch -> { // 看最受欢迎用户
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    presenter!!.setHighPopFilter(isChecked)
                } else {
                    showPayWindow(PayWindowProvider.BlackVipPayPage.PageHighestFilter, "黑金特权页- 顶级特权 - 设置看最受欢迎用户")
                }
            }

            R.id.couplePriorSwitch -> { // 看想脱单用户
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    presenter!!.setCouplePriorFilter(isChecked)
                } else {
                    showPayWindow(PayWindowProvider.BlackVipPayPage.PageHighestFilter, "黑金特权页 - 顶级特权 - 设置看想脱单用户")
                }
            }

            R.id.friendPriorSwitch -> {   // 看交朋友/拓展人脉用户
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    presenter!!.setFriendPriorFilter(isChecked)
                } else {
                    showPayWindow(PayWindowProvider.BlackVipPayPage.PageHighestFilter, "黑金特权页 - 顶级特权 - 设置看交朋友/拓展人脉用户")
                }
            }

            R.id.realVeriSwitch -> { // 只看真人认证用户
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    presenter!!.setRealVeriFilter(isChecked)
                } else {
                    showPayWindow(PayWindowProvider.BlackVipPayPage.PageHighestFilter, "黑金特权页 - 顶级特权 - 设置看真人认证用户")
                }
            }

            R.id.priv1Switch -> { // 点击查看喜欢你的人
                showPayWindow(PayWindowProvider.BlackVipPayPage.PageLikedMe, "黑金特权页-点击查看喜欢你的人开关")
            }

            R.id.priv2Switch -> { // 点击抢先表白
                showPayWindow(PayWindowProvider.BlackVipPayPage.PageSuperMessage, "黑金特权页-点击抢先表白开关")
            }

            R.id.priv3Switch -> {   // 点击查看活跃时间
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                    presenter!!.setActiveTimeVisible(isChecked)
                } else {
                    showPayWindow(PayWindowProvider.BlackVipPayPage.PageLookOnline, "黑金特权页- 点击查看活跃时间开关")
                }
            }

            R.id.priv4Switch -> { // 点击极致曝光
                showPayWindow(PayWindowProvider.BlackVipPayPage.PageExposure, "黑金特权页- 点击极致曝光开关")
            }

            R.id.superSwitch -> { // 点击常规vip特权开关
                showPayWindow(PayWindowProvider.BlackVipPayPage.PageSuperEveryday, "黑金特权页- 点击常规vip特权开关")
            }
        }
    }

}
