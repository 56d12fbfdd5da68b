/*
 * Drives the account and safety settings screen: it shows the bound mobile number, privacy hiding
 * options and a teenage mode toggle, and routes user actions to AccountSafePresenter.
 * isMobileAccount picks one of two layouts: either clickable layouts with status icons plus
 * toggleSwitch, or the switch rows itemTwo, itemThree and itemFour. Results from the presenter
 * come back through the SettingsView overrides such as onSettingLoaded, showSaved and
 * hideLoading5, which set switch states and icons. Before most programmatic state changes a switch
 * listener is detached and then reattached, so restoring state does not start a dialog or the
 * purchase screen. Hiding flows open a choice dialog, can go on to a free-text input window, and
 * end in a presenter call carrying the chosen or typed option.
 */
package com.zendator.galnoto.setting.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RelativeLayout
import app.binding.SettingsBinding
import app.navigation.NavigationHelper
import app.presenter.AccountSafePresenter
import app.preferences.PreferenceStoreProvider
import app.settings2.SettingsView
import anim.PaddedImageSpan
import app.format.GenderFormatter
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.shared.data.user.SettingBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.account.activity.RebindOldPhoneActivity
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.user.activity.ZalnoRenGuideActivity
import com.zendator.galnoto.user.activity.UnregisterActivity
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.TheOneDialogs
import tags.ChoiceListener
import window.tags.InputConfirmListener

/**
 * The presenter is dereferenced with !! in every handler, so these paths need createPresenter to
 * have run through the base class first.
 */
class AccountSafeActivity : BaseActivityViewBinding<AccountSafePresenter, SettingsBinding>(), SettingsView {
    /**
     * Listener for itemTwo. Turning it on commits nothing at once: the switch is put back to off
     * with the listener detached, and a dialog opens. Only turning it off calls the presenter
     * straight away.
     */
    private val hideSwitchListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            if (isChecked) {
                binding?.itemTwo?.setCheckedChangeListener(null)
                binding?.itemTwo?.setChecked(false)
                binding?.itemTwo?.setCheckedChangeListener(this)
                val expose = RuntimeRegistry.getInstance().getProfile().expose
                // When expose equals 1 a confirm dialog comes first, and its confirm reaches the
                // same WeChat choice dialog through ShowChoiceDialogCallback. A null expose or any
                // other value opens the choice dialog directly.
                if (expose != null && expose == 1) {
                    UserImportantWindowProvider.getInstance()
                        .showConfirmDialog(
                            this@AccountSafeActivity,
                            ShowChoiceDialogCallback(this@AccountSafeActivity)
                        )
                } else {
                    showWechatHideDialog()
                }
            } else {
                presenter!!.updateHideStatus(false, null)
            }
        }
    }
    /**
     * Listener for itemThree. With super privilege both directions go through setHideWithConfirm.
     * Without it, turning on reverts the switch and opens the VIP purchase screen instead.
     */
    private val wechatHideSwitchListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton,
                isChecked: Boolean
            ) {
                if (isChecked) {
                    val bean = RuntimeRegistry.getInstance().getProfile()
                    if (bean.inSuperPrivilege()) {
                        setHideWithConfirm(isChecked)
                        return
                    }

                    binding?.itemThree?.setCheckedChangeListener(null)
                    binding?.itemThree?.setChecked(false)
                    binding?.itemThree?.setCheckedChangeListener(this)

                    VipPurchaseActivity.launchVipPurchase(
                        this@AccountSafeActivity,
                        2,
                        "账户与安全页面打开定制隐私开关",
                        VipPurchaseSource("账号与安全页", "定制隐私模式")
                    )
                    // onWechatHideClicked repeats this same pair of calls, a purchase launch
                    // followed by a payment subscription, in the mobile layout.
                    presenter!!.subscribePaySuccess()
                } else {
                    setHideWithConfirm(isChecked)
                }
            }
        }

    /**
     * The stored string drives the checked state of the teenage toggle in both layouts:
     * toggleSwitch in the mobile layout and itemFour otherwise.
     */
    private fun hasBoundPhone(): Boolean {
        // The teenage mode password: a missing key falls back to "", which reads as the mode off.
        return PreferenceStoreProvider.getStore()
            .getString(AppStateStore.boundPhoneKey(), "")
            .isNotEmpty()
    }

    /**
     * Computed again on every access and not cached, so initView, initEvent, onSettingLoaded and
     * onPreResume each read the feature flags at their own time.
     */
    private val isMobileAccount: Boolean
        get() {
            // Null feature flags count as not a mobile account, which selects the
            // switch-based layout.
            val featureFlags = GalnoToApplication.getAppComponents().featureFlags
            return featureFlags != null && featureFlags.isFeature370Enabled()
        }

    override fun initState(savedInstanceState: Bundle?) {
        // Starts both loads before the user does anything; this class only renders what arrives
        // later through its view overrides.
        presenter!!.loadUserMobile()
        presenter!!.loadSettings()
    }

    /**
     * A tap never leaves toggleSwitch changed. The tap opens teenage mode, and the switch is
     * flipped back with its listener detached, so the shown state comes only from hasBoundPhone in
     * initView and onPreResume.
     */
    private val teenageSwitchListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
                NavigationHelper.openTeenageMode(this@AccountSafeActivity)

                // reset status
                binding?.toggleSwitch?.setOnCheckedChangeListener(null)
                binding?.toggleSwitch?.isChecked = !isChecked
                binding?.toggleSwitch?.setOnCheckedChangeListener(this)
            }
        }

    /**
     * Rows common to both layouts get click listeners first. The mobile branch then returns early,
     * so the itemTwo to itemFour switch listeners are attached only in the other layout.
     */
    override fun initEvent() {
        // Item click listeners
        setWrappedClickListeners(binding?.itemOne, binding?.itemFive)

        if (isMobileAccount) {
            setWrappedClickListeners(binding?.layoutFive, binding?.layoutTwo, binding?.layoutThree, binding?.layoutFour)
            binding?.toggleSwitch?.setOnCheckedChangeListener(teenageSwitchListener)
            return
        }

        binding?.itemTwo?.setCheckedChangeListener(this.hideSwitchListener)
        binding?.itemThree?.setCheckedChangeListener(this.wechatHideSwitchListener)

        // itemFour works like teenageSwitchListener: it opens teenage mode and reverts the switch,
        // using the row's own setCheckedChangeListener.
        binding?.itemFour?.setCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                buttonView: CompoundButton?,
                isChecked: Boolean
            ) {
                NavigationHelper.openTeenageMode(this@AccountSafeActivity)

                // reset status
                binding?.itemFour?.setCheckedChangeListener(null)
                binding?.itemFour?.setChecked(!isChecked)
                binding?.itemFour?.setCheckedChangeListener(this)
            }
        })
    }

    override fun initData() {
    }

    override fun initView() {
        initSystemBars()

        val mobileLogin = isMobileAccount
        // In the mobile layout the three switch rows are hidden and layoutOne is shown. In the
        // other layout the switch rows get their tracks and the privilege icon.
        if (mobileLogin) {
            binding?.itemTwo?.setVisibility(View.GONE)
            binding?.itemThree?.setVisibility(View.GONE)
            binding?.itemFour?.setVisibility(View.GONE)
            binding?.layoutOne?.setVisibility(View.VISIBLE)
            updateVipLabel()
            binding?.toggleSwitch?.isChecked = hasBoundPhone()
        } else {
            binding?.itemTwo?.setSwitchTrack(R.drawable.toggle_track_material)
            val bean = RuntimeRegistry.getInstance().getProfile()
            // Only the branch without privilege sets a custom track on itemThree. Both branches
            // show the same title with a complete or incomplete privilege icon.
            if (bean.inSuperPrivilege()) {
                binding?.itemThree?.setTitleWithIcon(
                    getStringById(R.string.setting_custom_privacy),
                    R.drawable.ic_privilege_complete
                )
            } else {
                binding?.itemThree?.setSwitchTrack(R.drawable.toggle_track_material)
                binding?.itemThree?.setTitleWithIcon(
                    getStringById(R.string.setting_custom_privacy),
                    R.drawable.ic_privilege_incomplete
                )
            }
            binding?.itemFour?.setChecked(hasBoundPhone())
        }
    }

    /**
     * The mobile layout refreshes only the icons and the VIP label. The other layout sets the
     * switches from setting.isHide and the profile's effectiveHideToWechat, with listeners
     * detached so no dialog or purchase screen opens.
     */
    override fun onSettingLoaded(setting: SettingBean) {
        if (isMobileAccount) {
            updateHideIcons(setting)
            updateVipLabel()
            return
        }

        binding?.itemTwo?.setCheckedChangeListener(null)
        binding?.itemTwo?.setChecked(setting.isHide)
        binding?.itemTwo?.setCheckedChangeListener(this.hideSwitchListener)

        binding?.itemThree?.setCheckedChangeListener(null)
        binding?.itemThree?.setChecked(RuntimeRegistry.getInstance().getProfile().effectiveHideToWechat)
        binding?.itemThree?.setCheckedChangeListener(this.wechatHideSwitchListener)

        val bean = RuntimeRegistry.getInstance().getProfile()

        // Only users without privilege get this description. When WeChat hiding is on, a second
        // line is colored pink from its start to the end: for example, a 10-char first line and a
        // 6-char second line give a 17-char string spanned from 11 to 17.
        if (!bean.inSuperPrivilege()) {
            if (bean.effectiveHideToWechat) {
                val desc = getStringById(R.string.setting_desc_custom) + "\n" + getStringById(R.string.setting_desc_custom_red)
                val spannableString = SpannableString(desc)
                val colorSpan = ForegroundColorSpan(getColorById(R.color.pink))
                spannableString.setSpan(
                    colorSpan,
                    desc.indexOf(getStringById(R.string.setting_desc_custom_red)),
                    desc.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                binding?.itemThree?.setDesc(spannableString)
            } else binding
                    ?.itemThree?.setDesc(getStringById(R.string.setting_desc_custom))
        }
    }

    override fun showSaved() {
        // Inverts itemTwo's current checked state. Unlike onSettingLoaded, no listener is detached
        // around this set.
        binding?.itemTwo?.setChecked(!binding!!.itemTwo.isChecked)
    }

    /**
     * Turning on asks through the expose dialog first: cancel calls hideLoading5 to flip itemThree
     * back, and confirm sends updateShowLiked(true). Turning off sends updateShowLiked(false) with
     * no dialog.
     */
    private fun setHideWithConfirm(isChecked: Boolean) {
        if (isChecked) {
            UserImportantWindowProvider.getInstance().showExposeDialog(this,
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        hideLoading5()
                    }

                    override fun onConfirm() {
                        presenter!!.updateShowLiked(isChecked)
                    }
                })
        } else {
            presenter!!.updateShowLiked(isChecked)
        }
    }

    override fun hideLoading5() {
        // Inverts itemThree. The cancel path of setHideWithConfirm uses it to undo the switch the
        // user has just turned on.
        binding?.itemThree?.setChecked(!binding!!.itemThree.isChecked)
    }

    /**
     * Choice dialog for hiding from everyone. A preset option goes to updateWhoCanSeeMe(true,
     * false, option), the input choice opens showHideInputDialog, and each path dismisses the
     * important window first. The !! throws if TheOneDialogs returns null.
     */
    private fun showHideDialog() {
        val choiceDialog = TheOneDialogs.showChoiceDialog(this, object : ChoiceListener {
            override fun onChoose(option: String) {
                this@AccountSafeActivity.dismissImportantWindow()
                presenter!!.updateWhoCanSeeMe(true, false, option)
            }

            override fun onInput() {
                this@AccountSafeActivity.dismissImportantWindow()
                showHideInputDialog()
            }

            override fun onCancel() {
                this@AccountSafeActivity.dismissImportantWindow()
            }
        })
        showImportantWindow(choiceDialog!!)
    }

    /**
     * Same flow as showHideDialog, but the result goes to updateHideStatus(true, option). Both
     * hideSwitchListener and ShowChoiceDialogCallback reach it.
     */
    private fun showWechatHideDialog() {
        val choiceDialog = TheOneDialogs.showWechatChoiceDialog(this, object : ChoiceListener {
            override fun onChoose(option: String) {
                this@AccountSafeActivity.dismissImportantWindow()
                presenter!!.updateHideStatus(true, option)
            }

            override fun onInput() {
                this@AccountSafeActivity.dismissImportantWindow()
                showWechatHideInputDialog()
            }

            override fun onCancel() {
                this@AccountSafeActivity.dismissImportantWindow()
            }
        })
        showImportantWindow(choiceDialog!!)
    }

    /**
     * Builds a free-text window in importantWindowContainer. Confirmed text is passed unchanged
     * into the same presenter call that a preset option from showHideDialog makes.
     */
    private fun showHideInputDialog() {
        val viewBinding = UserImportantWindowProvider.getInstance().createEditTextView(
            this,
            importantWindowContainer,
            R.string.input_unvisible_to,
            object : InputConfirmListener {
                override fun onConfirm(content: String) {
                    this@AccountSafeActivity.dismissImportantWindow()
                    presenter!!.updateWhoCanSeeMe(true, false, content)
                }

                override fun onCancel() {
                    this@AccountSafeActivity.dismissImportantWindow()
                }
            })
        val root: RelativeLayout = viewBinding.root
        val editText: EditText = viewBinding.inputText
        addInputImportantWindow(root, editText)
    }

    /**
     * Free-text counterpart of showWechatHideDialog: confirmed text goes to updateHideStatus(true,
     * content).
     */
    private fun showWechatHideInputDialog() {
        val viewBinding = UserImportantWindowProvider.getInstance().createEditTextView(
            this,
            importantWindowContainer,
            R.string.input_unvisible_to,
            object : InputConfirmListener {
                override fun onConfirm(content: String) {
                    this@AccountSafeActivity.dismissImportantWindow()
                    presenter!!.updateHideStatus(true, content)
                }

                override fun onCancel() {
                    this@AccountSafeActivity.dismissImportantWindow()
                }
            })
        val root: RelativeLayout = viewBinding.root
        val editText: EditText = viewBinding.inputText
        addInputImportantWindow(root, editText)
    }

    override fun showLoading() {
        // This only swaps itemThree's track to the system drawable; nothing else on the screen
        // shows loading.
        binding?.itemThree?.setSwitchTrack(R.drawable.toggle_track_system)
    }

    override fun setOption(option: String?, leaveLoveNum: Int?) {
        // Only the unregister option is handled. leaveLoveNum is passed through as-is, so the extra may be
        // null.
        if (option == getString(R.string.un_register)) {
            val intent = Intent(this, ZalnoRenGuideActivity::class.java)
            intent.putExtra("unregister_mode", false)
            intent.putExtra("leave_love_num", leaveLoveNum)
            this.startActivity(intent)
        }
    }

    override fun onPreResume() {
        super.onPreResume()
        if (isMobileAccount) {
            // The stored teenage password is re-read on every resume, so a change made on another
            // screen shows on return (outside the mobile layout on itemFour's row, whose setChecked
            // detaches its own listener). The listener is detached around the set, as in
            // onSettingLoaded, so that restoring the state opens nothing.
            binding?.toggleSwitch?.setOnCheckedChangeListener(null)
            binding?.toggleSwitch?.isChecked = hasBoundPhone()
            binding?.toggleSwitch?.setOnCheckedChangeListener(teenageSwitchListener)
        } else binding?.itemFour?.setChecked(hasBoundPhone())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both ids lead to rebinding the phone. The country code extra is added only when the
            // presenter returns a non-null prefix, and the presenter subscribes to the rebind
            // result after the screen starts.
            R.id.layout_five, R.id.item_one -> {
                val intent = Intent(this, RebindOldPhoneActivity::class.java)
                presenter?.getMobilePrefix()?.let {
                    intent.putExtra("country_code", it)
                }
                this.startActivity(intent)
                presenter!!.subscribeRebindPhone()
            }
            R.id.item_four -> {
                val intent = Intent(this, UnregisterActivity::class.java)
                this.startActivity(intent)
            }
            R.id.layout_four -> onUnhideClicked()
            R.id.layout_three -> onWechatHideClicked()
            R.id.layout_two -> onHideClicked()
            else -> super.onClick(v)
        }
    }

    /**
     * Does nothing when the profile has no settings or hiding is already on. When expose equals 1
     * a delete confirm comes first; its cancel does nothing, and its confirm opens the choice
     * dialog.
     */
    private fun onHideClicked() {
        val bean = RuntimeRegistry.getInstance().getProfile()
        val settings = bean.settings ?: return
        if (settings.isHide) return
        val expose = bean.expose
        if (expose != null && expose == 1) {
            UserImportantWindowProvider.getInstance().showDeleteConfirm(this,
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        showHideDialog()
                    }
                })
        } else {
            showHideDialog()
        }
    }

    /**
     * Returns early when settings are null or WeChat hiding is already in effect. Privileged users
     * confirm through the expose tip dialog, which leads to updateWhoCanSeeMe(false, true, null).
     * Everyone else goes to the purchase screen, as in wechatHideSwitchListener.
     */
    private fun onWechatHideClicked() {
        val bean = RuntimeRegistry.getInstance().getProfile()
        bean.settings ?: return
        if (bean.effectiveHideToWechat) return

        if (bean.inSuperPrivilege()) {
            UserImportantWindowProvider.getInstance().showExposeTipDialog(this,
                object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        presenter!!.updateWhoCanSeeMe(false, true, null)
                    }
                })
        } else {
            VipPurchaseActivity.launchVipPurchase(
                this,
                2,
                "账户与安全页面打开定制隐私开关",
                VipPurchaseSource("账号与安全页", "定制隐私模式")
            )
            presenter!!.subscribePaySuccess()
        }
    }

    /**
     * Proceeds when at least one kind of hiding is on. For example, isHide false with
     * effectiveHideToWechat true still goes on to send both flags as false.
     */
    private fun onUnhideClicked() {
        val bean = RuntimeRegistry.getInstance().getProfile()
        val settings = bean.settings ?: return
        if (!settings.isHide && !bean.effectiveHideToWechat) return

        presenter!!.updateWhoCanSeeMe(false, false, null)
    }

    /**
     * Three spaces follow the title, and the privilege image span covers only the last one. For
     * example, a 4-char title gives a 7-char string with the span over index 6, leaving a
     * two-space gap before the icon.
     */
    private fun updateVipLabel() {
        val prefix = getStringById(R.string.setting_custom_privacy) + "   "
        val spannableString = SpannableString(prefix)
        val bean = RuntimeRegistry.getInstance().getProfile()
        val res = if (bean.inSuperPrivilege()) R.drawable.ic_privilege_complete else R.drawable.ic_privilege_incomplete
        val imageSpan = PaddedImageSpan(this, res)
        spannableString.setSpan(imageSpan, prefix.length - 1, prefix.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding?.labelText?.text = spannableString
    }

    /**
     * isHide comes from the loaded setting, while the WeChat flag is read from the current
     * profile. iconThree is checked only when both are false. For example, isHide true with WeChat
     * false checks iconOne only.
     */
    private fun updateHideIcons(setting: SettingBean) {
        val bean = RuntimeRegistry.getInstance().getProfile()
        val effectiveHideToWechat = bean.effectiveHideToWechat

        binding?.iconThree?.setImageResource(
            if (!setting.isHide && !effectiveHideToWechat) R.drawable.ic_check_circle
            else R.drawable.ic_close_circle
        )

        binding?.iconOne?.setImageResource(
            if (setting.isHide) R.drawable.ic_check_circle
            else R.drawable.ic_close_circle
        )

        binding?.iconTwo?.setImageResource(
            if (effectiveHideToWechat) R.drawable.ic_check_circle
            else R.drawable.ic_close_circle
        )
    }

    override fun createPresenter(): AccountSafePresenter {
        return AccountSafePresenter(this, this)
    }

    override fun createBinding(): SettingsBinding {
        return SettingsBinding.inflate(getLayoutInflater())
    }

    override fun showNickname(mobile: String) {
        // Shows the raw mobile string. showSignature writes to the same arrow description, so
        // whichever of the two runs last is what stays visible.
        binding?.itemOne?.setArrowDesc(mobile)
    }

    override fun showSignature(phone: String) {
        // Same target as showNickname, but the number is first passed through
        // GenderFormatter.formatMobile.
        binding?.itemOne?.setArrowDesc(GenderFormatter.formatMobile(phone))
    }

    /**
     * Holds the activity and forwards confirm to showWechatHideDialog. Cancel does nothing, so
     * itemTwo stays in the off state hideSwitchListener already set.
     */
    private class ShowChoiceDialogCallback internal constructor(private val activity: AccountSafeActivity) :
        ConfirmDialog2.ButtonClickListener {
        override fun onCancel() {
        }

        override fun onConfirm() {
            activity.showWechatHideDialog()
        }
    }
}
