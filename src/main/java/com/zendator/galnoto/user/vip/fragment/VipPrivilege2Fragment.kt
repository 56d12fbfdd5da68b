/*
 * Shows the VIP privilege page as a scrolling fragment with privilege switches, advanced match
 * filters, a location row and a weekly report entry, all read from the profile held by
 * GalnoToApplication. Nearly every branch turns on inSuperPrivilege(): for such users most
 * switches are forced on and disabled and the filters open their settings screens, while for other
 * users turning a switch on or tapping a filter goes to PurchaseVipActivity through
 * openPurchaseVip. The presenter and the holding activity drive the page through the view methods,
 * such as setPurchaseEnabled, refreshPrivilegeUi and refreshMatchSetting. Switch state is changed
 * with the listener detached wherever a change must not count as a user action.
 */
package com.zendator.galnoto.user.vip.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat

import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.pay.activity.PurchaseVipActivity
import com.zendator.galnoto.statistics.StatisticsKeys
import com.zendator.galnoto.statistics.StatisticsManager
import app.format.GenderFormatter as GenderHelper
import com.zendator.galnoto.tools.StringResolver
import com.zendator.galnoto.user.activity.LikeWeekReportActivity
import com.zendator.galnoto.user.activity.LocationSettingActivity
import com.zendator.galnoto.user.activity.MatchSettingActivity
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.vip.activity.VipActivityCallback
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.views.ConfirmDialog

import com.zendator.library.tools.GlobalClickInterceptor as ThrottleUtil

import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding

import app.format.TimeFormatter
import com.zendator.galnoto.R
import com.zendator.library.tools.ViewUtils

import presenters.VipPrivilegePresenter

import appbar.AppBarOffsetHelper.ViewClickCallback

import contracts.VipPrivilegeView

import databinding.FragmentVipPrivilege2Binding

/**
 * Implements both view contracts and also listens to its own switches; the one listener serves
 * every switch, and onCheckedChanged tells them apart by view id.
 */
class VipPrivilege2Fragment() : BaseFragmentViewBinding<VipPrivilegePresenter, FragmentVipPrivilege2Binding>(),
    VipPrivilegeView,
    VipPrivilege2View, CompoundButton.OnCheckedChangeListener {

        /**
         * Set by the holding activity through setActivityCallback. It supplies the match setting
         * read in refreshSwitches and is told of VIP refreshes; while it is null, those calls are
         * skipped.
         */
        private var activityCallback: VipActivityCallback? = null

        /** Off until the pager finds the products loaded and purchases allowed. */
        private var purchaseEnabled = false

        /**
         * Changes a switch without reaching onCheckedChanged: the listener is removed, the state
         * is set, then this fragment is attached again. It always re-attaches, even on a switch
         * that had no listener before; a null switch is ignored.
         */
        private fun setCheckedSilently(compat: SwitchCompat?, checked: Boolean) {
            if (compat==null) return
            compat.setOnCheckedChangeListener(null)
            compat.isChecked = checked
            compat.setOnCheckedChangeListener(this)
        }

        /**
         * The single path to the purchase screen: type and source go unchanged to
         * PurchaseVipActivity.start2, after the presenter is told. activity!! requires the
         * fragment to be attached.
         */
        private fun openPurchaseVip(type: Int, source: String) {
            // A switch that asked for a purchase that may not start goes back off.
            if (!purchaseEnabled) {
                // resetSwitches acts only for non-super users, so for a super user this call
                // changes nothing.
                resetSwitches()
                return
            }
            presenter!!.onOpenPurchaseVip()
            PurchaseVipActivity.start2(activity!!, type, source)
        }

        /**
         * 刷新特权页：超级特权时禁用并强制开启各开关，否则取消选中并挂上监听；
         * 同时刷新文案、筛选项和周报入口。
         */
        private fun refreshSwitches() {
            // All work is skipped when there is no activity or the fragment is detached, since the
            // body reads strings and arguments from it.
            if (activity!=null && !this.isDetached) {
                val myProfile = GalnoToApplication.getMyProfile()
                val inSuperPrivilege = myProfile.inSuperPrivilege()
                // Super branch: each listener is removed before isChecked = true, so forcing a
                // switch on never reaches onCheckedChanged and never opens the purchase page. The
                // privacy switch is left live, because super users toggle it for real.
                if (inSuperPrivilege) {
                    binding?.switchSuperLike?.setOnCheckedChangeListener(null)
                    binding?.switchSuperLike?.isEnabled = false
                    binding?.switchSuperLike?.isChecked = true
                    binding?.switchSuperLike?.setTrackResource(2131233249)

                    binding?.switchRestartExpired?.setOnCheckedChangeListener(null)
                    binding?.switchRestartExpired?.isEnabled = false
                    binding?.switchRestartExpired?.isChecked = true
                    binding?.switchRestartExpired?.setTrackResource(2131233249)

                    binding?.switchStandOut?.setOnCheckedChangeListener(null)
                    binding?.switchStandOut?.isEnabled = false
                    binding?.switchStandOut?.isChecked = true
                    binding?.switchStandOut?.setTrackResource(2131233249)

                    binding?.switchMoreMatches?.setOnCheckedChangeListener(null)
                    binding?.switchMoreMatches?.isEnabled = false
                    binding?.switchMoreMatches?.isChecked = true
                    binding?.switchMoreMatches?.setTrackResource(2131233249)

                    // 多点错反感开关固定开启
                    binding?.switchRegret?.setOnCheckedChangeListener(null)
                    binding?.switchRegret?.isEnabled = false
                    binding?.switchRegret?.isChecked = true
                    binding?.switchRegret?.setTrackResource(2131233249)
                } else {
                    // Non-super branch: the state is set before the listener is attached. If a
                    // listener from an earlier call is still attached, setting false still reaches
                    // onCheckedChanged, which returns early for unchecked switches, so nothing
                    // opens.
                    binding?.switchSuperLike?.isChecked = false
                    binding?.switchSuperLike?.also {
                        it.setOnCheckedChangeListener(this)
                    }
                    binding?.switchRestartExpired?.isChecked = false
                    binding?.switchRestartExpired?.also {
                        it.setOnCheckedChangeListener(this)
                    }
                    binding?.switchStandOut?.isChecked = false
                    binding?.switchStandOut?.also {
                        it.setOnCheckedChangeListener(this)
                    }
                    binding?.switchMoreMatches?.isChecked = false
                    binding?.switchMoreMatches?.also {
                        it.setOnCheckedChangeListener(this)
                    }
                    binding?.switchHideToWechat?.isChecked = false
                    binding?.switchHideToWechat?.also {
                        it.setOnCheckedChangeListener(this)
                    }
                    // 多点错反感开关：非VIP时挂上监听，开启即跳转购买页
                    binding?.switchRegret?.isChecked = false
                    binding?.switchRegret?.also {
                        it.setOnCheckedChangeListener(this)
                    }
                }

                // The same pronoun from the profile fills the filter subtitle, the three filter
                // labels and the like tip.
                val thirdPersonPronoun = GalnoToApplication.getMyProfile().thirdPersonPronoun
                binding?.tvFilterSubtitle?.text = String.format(
                    getString(R.string.vip_privilege2_fragment_0add),
                    thirdPersonPronoun
                )

                //根据性别更新文案

                binding?.tvHeightFilter?.text =GalnoToApplication.getInstance().getString(R.string.vip_privilege2_fragment_0abe,thirdPersonPronoun)
                binding?.tvConstellationFilter?.text =GalnoToApplication.getInstance().getString(R.string.vip_privilege2_fragment_0abb,thirdPersonPronoun)
                binding?.tvHometownFilter?.text =GalnoToApplication.getInstance().getString(R.string.vip_privilege2_fragment_0ac0,thirdPersonPronoun)


                // location_enable comes from newInstance. A missing argument counts as false,
                // which under posOption 0 shows the unknown text.
                setLocationText(arguments?.getBoolean("location_enable") ?: false)
                binding?.tvLikeTip?.text = String.format(
                    getString(R.string.vip_privilege2_fragment_0ad7),
                    thirdPersonPronoun
                )
                binding?.tvBlockTip?.text = StringResolver.resolve(requireActivity(), R.string.vip_privilege2_fragment_0ad9)
                // 只有超级特权用户才加载设置
                if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                    setSettings(GalnoToApplication.getMyProfile().settings)
                }
                // Filter values come from the activity callback's match setting, not the
                // presenter. For example, minHeight 160 and maxHeight 175 give "160cm - 175cm",
                // while a zero on either side shows the default text. Constellations are mapped
                // through GenderHelper.constellationName and joined with ", ".
                if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                    activityCallback?.getMatchSetting().also {
                        if (it != null) {
                            if (it.minHeight > 0 && it.maxHeight > 0) {
                                setHeightText("${it.minHeight}cm - ${it.maxHeight}cm")
                            }else{
                                setHeightText(null)
                            }
                            val constell = it.constell
                            setConstellationText(constell?.joinToString(", ") { c -> GenderHelper.constellationName(c) })

                            val hometown = it.hometown
                            setHometownText(hometown?.joinToString(", "))
                        }
                    }
                }

                // The entry is visible only for super users; onClick checks the privilege again
                // when the entry is tapped.
                binding?.layoutLikeWeekReport?.let {
                    it.visibility = if (GalnoToApplication.getMyProfile().inSuperPrivilege()) View.VISIBLE else View.GONE
                }

            }
        }

        /** The page's scroll view: while its nested scrolling is on, it moves the holding activity's header. */
        private fun bindScrollListener(scrollView: View?) {
            // Turned on here so the check inside the listener passes for user scrolling; scrollTo
            // switches it off for a moment.
            scrollView?.isNestedScrollingEnabled = true
            // scrollY is passed on only when the holding activity implements ViewClickCallback;
            // otherwise the scroll goes unreported.
            scrollView?.setOnScrollChangeListener { v, _, scrollY, _, _ ->
                if (v.isNestedScrollingEnabled) {
                    (activity as? ViewClickCallback)?.onVerticalOffsetChanged(scrollY)
                }
            }
        }

        /** A jump made in code scrolls the page alone, leaving the header where it is. */
        private fun setScrollEnabled(enabled: Boolean) {
            binding?.scrollView?.isNestedScrollingEnabled = enabled
        }

        fun setActivityCallback(callback: VipActivityCallback?) {
            activityCallback = callback
        }

        /**
         * While this is false, every openPurchaseVip call resets the switches instead of opening
         * the purchase page.
         */
        override fun setPurchaseEnabled(enabled: Boolean) {
            purchaseEnabled = enabled
        }

        /**
         * Null or empty text falls back to the default string resource. This includes an empty
         * constellation list, which joins to "". The height and hometown setters follow the same
         * rule.
         */
        override fun setConstellationText(text: String?) {
            if (text.isNullOrEmpty()) {
                binding?.tvConstellation?.setText(R.string.vip_privilege2_fragment_0aee)
            } else {
                binding?.tvConstellation?.text = text
            }
        }

        /**
         * Returns without touching the label when the profile isEmpty. Under posOption 0, the
         * user's position is shown only when enabled is true and the position is not empty. Any
         * other posOption shows the residence from settings. Every empty case shows the same fixed
         * unknown text.
         */
        override fun setLocationText(enabled: Boolean) {
            if (GalnoToApplication.getMyProfile().isEmpty) return

            val posOption = GalnoToApplication.getMyProfile().settings.posOption
            if (posOption == 0) {
                if (!enabled) {
                    binding?.tvLocation?.setText("未知")
                } else {
                    if (GalnoToApplication.getMyProfile()?.user?.position.isNullOrEmpty()) {
                        binding?.tvLocation?.setText("未知")
                    }else{
                        binding?.tvLocation?.text = GalnoToApplication.getMyProfile()?.user?.position
                    }
                }
            } else {
                binding?.tvLocation?.text = if (GalnoToApplication.getMyProfile().settings.residence.isEmpty()) "未知" else GalnoToApplication.getMyProfile().settings.residence
            }

        }

        /**
         * Both buttons open purchase type 0; only the statistics source depends on unlocked.
         */
        override fun onUnlockClicked(unlocked: Boolean) {
            if (unlocked) {
                openPurchaseVip(0,"VIP特权页-点击【立即解锁】按钮")
            } else {
                openPurchaseVip(0,"VIP特权页-点击【升级解锁VIP】按钮")
            }
        }

        override fun setHeightText(text: String?) {
            if (text.isNullOrEmpty()) {
                binding?.tvHeight?.setText(R.string.vip_privilege2_fragment_0aee)
            } else {
                binding?.tvHeight?.text = text
            }
        }


        /**
         * Needs the activity to be attached when the base class asks for the presenter; this
         * fragment is passed in for both view roles.
         */
        override fun generatePresenter(): VipPrivilegePresenter =
            VipPrivilegePresenter(activity!!, this,this)


        /**
         * Registers the location button, the three filter labels and the report entry so their
         * taps reach onClick, then hooks up the scroll view.
         */
        override fun initEvent(savedInstanceState: Bundle?) {
            val views = arrayOf(
                binding?.btnLocation,
                binding?.tvHeightFilter,
                binding?.tvConstellationFilter,
                binding?.tvHometownFilter,
                binding?.layoutLikeWeekReport
            )
            registerViewClick(*views)
            bindScrollListener(binding?.scrollView)

        }

        /**
         * The inflated root is not added to parent here.
         */
        override fun generateViewBinding(parent: ViewGroup?): FragmentVipPrivilege2Binding {
            return FragmentVipPrivilege2Binding.inflate(layoutInflater, parent, false)
        }

        /**
         * x is ignored, so the page always scrolls to the left edge. Nested scrolling is turned
         * off around the call so the scroll listener, which runs during scrollTo, does not move
         * the activity header; it is then turned back on.
         */
        override fun scrollTo(y: Int, x: Int) {
            setScrollEnabled(false)
            binding?.scrollView?.scrollTo(0,y)
            setScrollEnabled(true)
        }

        /**
         * Only a non-super user's switches are cleared, and silently, so clearing never re-enters
         * onCheckedChanged. A super user's switches keep their forced-on state.
         */
        override fun resetSwitches() {
            if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                setCheckedSilently(binding?.switchSuperLike,false)
                setCheckedSilently(binding?.switchRestartExpired,false)
                setCheckedSilently(binding?.switchStandOut,false)
                setCheckedSilently(binding?.switchMoreMatches,false)
                setCheckedSilently(binding?.switchHideToWechat,false)
                setCheckedSilently(binding?.switchRegret,false)
            }
        }

        /**
         * Called when the user becomes VIP. The header text shows the days until privilege.vipTL,
         * the activity is told through onVipRefresh, and refreshSwitches then reads
         * inSuperPrivilege again for the switches and filters.
         */
        override fun refreshPrivilegeUi() {
            // 切换为VIP时，刷新顶部图标和文案，并隐藏占位
            binding?.ivVipIcon?.setImageResource(2131233216)
            binding?.tvVipTime?.text = StringResolver.resolve(activity!!, R.string.vip_privilege2_fragment_0ad6, TimeFormatter.daysUntil(GalnoToApplication.getMyProfile().privilege.vipTL))
            activityCallback?.onVipRefresh()
            refreshSwitches()
            ViewUtils.hide(binding?.space)
        }

        /**
         * Sets the fixed images and, for super users, the same VIP header as refreshPrivilegeUi,
         * then the switch state. The days text needs the activity to be attached.
         */
        override fun initView(savedInstanceState: Bundle?) {
            binding?.ivPopular?.setImageResource(2131233255)

            // 根据特权状态设置不同的UI显示
            if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                // 超级特权用户：隐藏占位，显示VIP图标和文案
                ViewUtils.hide(binding?.space)
                binding?.ivVipIcon?.setImageResource(2131233216)
                binding?.tvVipTime?.text = StringResolver.resolve(activity!!, R.string.vip_privilege2_fragment_0ad6, TimeFormatter.daysUntil(GalnoToApplication.getMyProfile().privilege.vipTL))
            } else {
                // 非超级特权用户：显示占位
                ViewUtils.show(binding?.space)
            }

            binding?.ivTopBg?.setImageResource(2131233217)

            // 根据特权状态决策开关行为
            refreshSwitches()
        }

        /**
         * Flips the switch without the listener. When the binding is gone the computed state is
         * false, but setCheckedSilently then ignores the null switch.
         */
        override fun refreshHideToWechat() {
            // 切换开关状态
            val currentState = binding?.switchHideToWechat?.isChecked==false
            setCheckedSilently(binding?.switchHideToWechat,currentState)
        }

        /**
         * A null bean turns the switch off. The change is silent, so loading settings never opens
         * the confirm dialog or calls the presenter.
         */
        override fun setSettings(settingBean: SettingBean?) {
            // 更新“定制隐私开关”状态
            setCheckedSilently(binding?.switchHideToWechat,settingBean!=null && settingBean.hideToWechat)
        }

        /**
         * For request 1077, any result other than RESULT_OK clears a non-super user's switches.
         * Other request codes, such as 1 and 2 from onClick, only reach the super call.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 1077) {
                if (resultCode != Activity.RESULT_OK) {
                    // 用户取消或未完成：重置开关
                    resetSwitches()
                }
            }
        }

        /**
         * The privacy switch is handled first and acts only on real presses, so changes made in
         * code while the listener is attached do nothing for it. Its id matches none of the when
         * branches below, so after its block the call falls through harmlessly.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView != null && buttonView.id == 2131364284) {
                if (!buttonView.isPressed) {
                    return
                }
                if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                    if (isChecked) {
                        // Turning privacy on needs confirmation: confirm sends true to the
                        // presenter, and cancel sets the switch back off. That reset runs with the
                        // listener attached, but as a change made in code rather than a press, the
                        // isPressed check drops it.
                        ConfirmDialog(context!!)
                            .setTitle(getString(R.string.dialog_tips))
                            .setDesc("开启隐私模式后，只有你喜欢的人才能看到你")
                            .setPositive(getString(R.string.dialog_positive))
                            .setNegative(getString(R.string.dialog_negative))
                            .setListener(object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm() {
                                presenter!!.updateHideToWechat(true)
                            }

                            override fun onCancel() {
                                binding?.switchHideToWechat?.isChecked =false
                            }
                        }).show()
                    } else {
                        // Turning privacy off needs no confirmation.
                        presenter!!.updateHideToWechat(false)
                    }
                } else {
                    // 非超级特权：引导开通
                    openPurchaseVip(2,"VIP特权页-点击定制隐私开关")
                }
            }

            if (!isChecked) return // 只在开启时跳转

            // Ids are compared as raw numbers. A switch not listed here does nothing after being
            // turned on.
            when (buttonView?.id) {
                2131364287 -> openPurchaseVip(0,"VIP特权页-点击超喜欢开关")
                2131364285 -> openPurchaseVip(6,"VIP特权页-点击重启过期匹配开关")
                2131364278 -> openPurchaseVip(1,"VIP特权页-点击脱颖而出开关")
                2131364277 -> openPurchaseVip(3,"VIP特权页-点击更多优质配对开关")
                2131364286 -> openPurchaseVip(4,"vip页点击多点错反感开关")
                // 定制隐私开关已在上方处理
            }
        }

        /**
         * The location row, the filters and the report entry each check inSuperPrivilege at tap
         * time. So a privilege that ran out after the page was drawn still leads to purchase or a
         * refresh.
         */
        override fun onClick(v: View?) {
            if (v != null) {
                if (v == binding?.btnLocation) {
                    if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                        val intent = Intent(activity, LocationSettingActivity::class.java)
                        intent.putExtra("location_setting_type", 1)

                        // The selected location is sent only when the select type is 1, and
                        // residence info only when the presenter returns one.
                        intent.putExtra("location_info_select_type", presenter!!.locationSelectType())
                        if (presenter!!.locationSelectType() == 1) {
                            intent.putExtra("location_info_select", presenter!!.selectedLocation())
                        }
                        if (presenter!!.residenceInfo() != null) {
                            intent.putExtra("location_residence_info", presenter!!.residenceInfo())
                        }
                        startActivityForResult(intent, 2)
                        //埋点
                        StatisticsManager.getInstance().onEvent(StatisticsKeys.locationClickEvent(),
                            Pair("source", "来自特权页"),
                            Pair("status",if (GalnoToApplication.getMyProfile().inSuperPrivilege()) { "VIP" } else { "非VIP" }))
                    } else {
                        openPurchaseVip(7, "VIP特权页-点击修改位置按钮")
                    }
                    return
                }
                // The three filter labels share one path, and taps are dropped unless
                // ThrottleUtil.isAllowed(200L) returns true. Super users open MatchSettingActivity
                // flagged as coming from this page; other users open purchase type 5 with a source
                // naming the label.
                if (v == binding?.tvHeightFilter||v == binding?.tvConstellationFilter||v == binding?.tvHometownFilter){
                    if (ThrottleUtil.isAllowed(200L)) {
                        if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                            val intent = Intent(activity, MatchSettingActivity::class.java)
                            intent.putExtra("match_setting_from_vip", true)
                            startActivityForResult(intent, 1)
                        } else {
                            if (v ==binding?.tvHeightFilter){
                                openPurchaseVip(5,"VIP特权页-点击高级筛选的添加身高按钮")
                            }
                            if (v ==binding?.tvConstellationFilter){
                                openPurchaseVip(5,"VIP特权页-点击高级筛选的添加星座按钮")
                            }
                            if (v ==binding?.tvHometownFilter){
                                openPurchaseVip(5,"VIP特权页-点击高级筛选的添加家乡按钮")
                            }
                        }
                    }
                } else if (v == binding?.layoutLikeWeekReport) {
                    // For a user whose privilege has ended, refreshSwitches redraws the non-super
                    // state, which also hides this entry, and a toast follows.
                    val myProfile = GalnoToApplication.getMyProfile()
                    if (myProfile != null && myProfile.inSuperPrivilege()) {
                        val intent = Intent(activity, LikeWeekReportActivity::class.java)
                        startActivity(intent)
                    } else {
                        //如果过期则更新
                        refreshSwitches()
                        showToast("特权过期了哦~")
                    }
                    return
                } else {
                    // Any other view goes to the base class handler.
                    super.onClick(v)
                }
            }
        }

        /**
         * These base-class and view hooks are left empty; this page does no work in them.
         */
        override fun onEmpty() {

        }

        override fun initData(savedInstanceState: Bundle?) {
        }

        override fun createExecute(savedInstanceState: Bundle?) {
        }

        override fun onLoadStart() {

        }

        override fun onPageSelected(position: Int) {
        }

        override fun onRestoreState(savedInstanceState: Bundle?) {
        }

        /**
         * Each resume reads the privacy setting again, so a change made on another screen shows
         * when the user returns.
         */
        override fun onResume() {
            super.onResume()
            refreshSettings()
        }

        /**
         * Uses the same formatting as the filter part of refreshSwitches, but from the given
         * setting. It is skipped for a null setting, for non-super users and when the height view
         * is gone.
         */
        override fun refreshMatchSetting(setting: MatchSettingBean?) {
            if (setting!=null){
                if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                    if (binding?.tvHeight!=null) {
                        //没有超级特权不走这里
                        if (setting.minHeight>0 && setting.maxHeight>0) {
                            setHeightText("${setting.minHeight}cm - ${setting.maxHeight}cm")
                        }else{
                            setHeightText(null)
                        }
                        val constell = setting.constell
                        setConstellationText(constell?.joinToString(", ") { c -> GenderHelper.constellationName(c) })

                        val hometown = setting.hometown
                        setHometownText(hometown?.joinToString(", "))
                    }
                }
            }
        }
        override fun setHometownText(text: String?) {
            if (text.isNullOrEmpty()) {
                binding?.tvHometown?.setText(R.string.vip_privilege2_fragment_0aee)
            } else {
                binding?.tvHometown?.text = text
            }
        }

        /**
         * Runs only for super users with a bound switch. Non-super users keep the switch as
         * refreshSwitches or resetSwitches left it.
         */
        override fun refreshSettings() {
            if (binding?.switchHideToWechat!=null&&GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                setSettings(GalnoToApplication.getMyProfile().settings)
            }
        }

        companion object {
            /**
             * Stores location_enable in the arguments, where refreshSwitches reads it each time it
             * runs.
             */
            fun newInstance(locationEnable: Boolean) = VipPrivilege2Fragment().apply {
                arguments = Bundle().apply {
                    putBoolean("location_enable", locationEnable)
                }
            }
        }

    }
