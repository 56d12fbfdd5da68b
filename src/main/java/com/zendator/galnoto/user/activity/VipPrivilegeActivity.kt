/*
 * Shows the membership privilege screen: the user's avatar, name, membership status and remaining
 * days, four privilege switches and the location and match-filter rows. Layout and listeners are
 * wired through the base activity's hooks, and VipPresenter decides through isVip which state is
 * drawn. For non-members, turning on a switch or tapping a row asks the presenter for a pay
 * option; the presenter answers through onPayListLoaded, which shows a pay dialog. Picking a plan
 * opens PaySelectMethodActivity and waits for one pay_success or pay_cancel event. Location
 * monitoring is registered in onPreStart and removed in onPreStop, and each provider change
 * redraws the location text.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import app.analytics.StatisticsReporter
import app.format.TimeFormatter
import app.provider.factory.ProviderStateMonitor
import app.util.ScreenMetrics
import app.util2.ImageLoader
import com.zendator.core.eventbus.OneToMoreEventServices
import com.zendator.framework.data.pay.PayInfoBean
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener as EventListener
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.permission.PermissionManager
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.http.HttpListener
import com.zendator.galnoto.http.api.GetMatchSettingApi
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import com.zendator.galnoto.pay.dialog.PayDialogBuilder
import com.zendator.galnoto.statistics.PointEvent
import com.zendator.galnoto.user.beans.MatchSettingBean
import com.zendator.galnoto.user.presenter.VipPresenter
import com.zendator.galnoto.user.edit.activity.InviteDetailActivity
import com.zendator.galnoto.user.view.VipView
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.DialogHelper
import com.zendator.galnoto.views.VipItemHeadView

/**
 * 功能：vip特权
 */
class VipPrivilegeActivity: BaseActivityWrapper<BaseMvpPresenter<*, *>>(), CompoundButton.OnCheckedChangeListener, ProviderStateMonitor.ProviderStateListener, VipView {
    /**
     * Views are looked up lazily on first access, so none of them may be touched before the layout
     * from getLayoutId has been inflated.
     */
    private val btnVip by lazy { findViewById<TextView>(R.id.btnVip) }
    private val tvVipUnlock by lazy { findViewById<TextView>(R.id.tvVipUnlock) }
    private val ivUserBg by lazy { findViewById<ImageView>(R.id.ivUserBg) }
    private val ivAvatar by lazy { findViewById<ImageView>(R.id.ivAvatar) }
    private val tvName by lazy { findViewById<TextView>(R.id.tvName) }
    private val tvVipDesc by lazy { findViewById<TextView>(R.id.tvVipDesc) }
    private val tvVipDesc2 by lazy { findViewById<TextView>(R.id.tvVipDesc2) }
    private val vBlocksText by lazy { findViewById<TextView>(R.id.vBlocksText) }
    private val vSuperHeader by lazy { findViewById<VipItemHeadView>(R.id.vSuperHeader) }
    private val switchSuper by lazy { findViewById<CompoundButton>(R.id.switchSuper) }
    private val switchRemind by lazy { findViewById<CompoundButton>(R.id.switchRemind) }
    private val vExposureHead by lazy { findViewById<VipItemHeadView>(R.id.vExposureHead) }
    private val switchExposure by lazy { findViewById<CompoundButton>(R.id.switchExposure) }
    private val vExploreHead by lazy { findViewById<VipItemHeadView>(R.id.vExploreHead) }
    private val switchExplore by lazy { findViewById<CompoundButton>(R.id.switchExplore) }
    private val tvLocation by lazy { findViewById<TextView>(R.id.tvLocation) }
    private val tvMyLocation by lazy { findViewById<TextView>(R.id.tvMyLocation) }
    private val tvFilterHeight by lazy { findViewById<TextView>(R.id.tvFilterHeight) }
    private val tvMyFilterHeight by lazy { findViewById<TextView>(R.id.tvMyFilterHeight) }
    private val tvFilterConstellation by lazy { findViewById<TextView>(R.id.tvFilterConstellation) }
    private val tvMyFilterConstellation by lazy { findViewById<TextView>(R.id.tvMyFilterConstellation) }
    private val tvFilterHometown by lazy { findViewById<TextView>(R.id.tvFilterHometown) }
    private val tvMyFilterHometown by lazy { findViewById<TextView>(R.id.tvMyFilterHometown) }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_privilege
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // The activity is passed three times, once for each role the presenter needs it in. Every
        // later cast of presenter to VipPresenter depends on this factory.
        return VipPresenter(this, this, this)
    }

    override fun initData() {
    }

    override fun initEvent() {
        // All of these clicks end up in onClick. tvVipUnlock is left out here because
        // refreshVipState registers it only for non-members.
        setClickListeners(btnVip, tvLocation, tvFilterHeight, tvFilterConstellation, tvFilterHometown)
        btnVip.setOnTouchListener(ClickFeedbackTouchListener())
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Only members fetch their stored match settings. The result goes to
        // VipPresenter.MatchSettingListener instead of to this activity.
        if ((presenter as VipPresenter).isVip){
            val vipPresenter = presenter as VipPresenter
            val listener: HttpListener<MatchSettingBean> = VipPresenter.MatchSettingListener(vipPresenter)
            GetMatchSettingApi(vipPresenter.httpTag).requestPostJson(listener)
        }
    }

    override fun initView() {
        // refreshVipState also calls refreshLocationText, so the first draw fills in the location
        // row as well.
        initSystemBars()
        refreshVipState()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecks are ignored on purpose. When resetSwitches clears a switch after a pay dialog
        // closes, that change lands here with isChecked false and does not open a second dialog.
        // For example, a non-member turns on switchRemind, which calls selectPayOption(3); when
        // the dialog is dismissed, the switch is set back to false and nothing else happens.
        if (!isChecked) return
        val id = buttonView?.id ?: return
        when(id){
            R.id.switchSuper -> selectPayOption(0)
            R.id.switchRemind -> selectPayOption(3)
            R.id.switchExposure -> selectPayOption(5)
            R.id.switchExplore -> selectPayOption(4)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id ?: return
        when(id){
            R.id.btnVip,
            R.id.tvVipUnlock -> selectPayOption(0)

            R.id.tv_super_like -> StatisticsReporter.instance.trackPoint(PointEvent("tv_super_like", "超级喜欢"))
            // Members go to location settings with request code 2, which keeps its result apart
            // from match settings (code 1). Non-members are offered pay option 1 instead.
            R.id.tvLocation -> {
                if ((presenter as VipPresenter).isVip) {
                    val intent = Intent(this, LocationSettingActivity::class.java)
                    intent.putExtra("location_setting_type", 1)
                    intent.putExtra("location_info_select_type", VipPresenter.locationSelectType)
                    // The chosen location is sent only when the stored selection type is 1. The
                    // residence info is sent only when it exists, so the receiving screen must
                    // cope with either extra being absent.
                    if (VipPresenter.locationSelectType != null && VipPresenter.locationSelectType!! == 1) {
                        intent.putExtra("location_info_select", VipPresenter.locationSelect)
                    }
                    if (VipPresenter.residenceInfo != null) {
                        intent.putExtra("location_residence_info", VipPresenter.residenceInfo)
                    }
                    startActivityForResult(intent, 2)
                } else {
                    selectPayOption(1)
                }
            }
            // All three filter rows open the same match settings screen, marked as coming from
            // this screen. Non-members get pay option 2.
            R.id.tvFilterHeight,
            R.id.tvFilterConstellation,
            R.id.tvFilterHometown -> {
                if ((presenter as VipPresenter).isVip) {
                    val intent = Intent(this, MatchSettingActivity::class.java)
                    intent.putExtra("match_setting_from_vip", true)
                    startActivityForResult(intent, 1)
                } else {
                    selectPayOption(2)
                }
            }
        }
    }

    override fun onPreStart() {
        val locationHelper = (presenter as VipPresenter).locationHelper
        // Any exception from registration is swallowed so onPreStart always completes. The same
        // applies to unregistering in onPreStop.
        try {
            locationHelper.startMonitoring(this, this)
        }catch (ex: Exception){}
    }

    override fun onPreStop() {
        val locationHelper = (presenter as VipPresenter).locationHelper
        try {
            locationHelper.stopMonitoring(this)
        }catch (ex: Exception){}
    }

    override fun onPreRestart() {
        // Coming back to the screen may follow a change to the permission or GPS state made
        // elsewhere, so the location text is recomputed.
        refreshLocationText()
    }

    override fun onProviderStateChanged(enabled: Boolean) = refreshLocationText()

    private fun refreshLocationText(){
        // With no profile the method returns early, and the old text stays as it is.
        val profile = GalnoToApplication.getMyProfile() ?: return
        var text: String? = "未知"
        // Permission and GPS are checked only when posOption is 0. For any other value, the stored
        // position is shown even without location access.
        if (profile.settings.posOption == 0){
            PermissionManager.getInstance()
            // checkPermission returning anything other than 0 (PackageManager.PERMISSION_GRANTED)
            // counts as denied. In that case, or when GPS is off, "未知" is shown instead of a
            // position that may be stale.
            if (PermissionManager.getInstance().checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                    || !(presenter as VipPresenter).locationHelper.isGpsEnabled()){
                tvMyLocation.text = text
                return
            }
        }
        text = GalnoToApplication.getMyProfile()?.user?.position
        // A null or empty position also falls back to "未知".
        tvMyLocation.text = if (text.isNullOrEmpty()) "未知" else text
    }

    private fun refreshVipState(){
        val isVip = (presenter as VipPresenter).isVip
        // For members, the listeners are removed before the switches are checked. Otherwise each
        // programmatic isChecked = true would reach onCheckedChanged and open a pay dialog. The
        // switches are then disabled, so members cannot turn them off.
        if (isVip) {
            switchSuper.setOnCheckedChangeListener(null)
            switchRemind.setOnCheckedChangeListener(null)
            switchExposure.setOnCheckedChangeListener(null)
            switchExplore.setOnCheckedChangeListener(null)

            switchSuper.isChecked = true
            switchSuper.isEnabled = false
            switchRemind.isChecked = true
            switchRemind.isEnabled = false
            switchExposure.isChecked = true
            switchExposure.isEnabled = false
            switchExplore.isChecked = true
            switchExplore.isEnabled = false
        }else {
            // For non-members, this activity listens again, so a user toggle leads to
            // selectPayOption. This also undoes the removal if the state was refreshed earlier.
            switchSuper.setOnCheckedChangeListener(this)
            switchRemind.setOnCheckedChangeListener(this)
            switchExposure.setOnCheckedChangeListener(this)
            switchExplore.setOnCheckedChangeListener(this)

            //vip
            setClickListeners(tvVipUnlock)
        }

        val profile = GalnoToApplication.getMyProfile()

        if (profile != null) {
            btnVip.setText(if (isVip) R.string.vip_btn_continue else R.string.vip_btn_unlock)
            //头像
            val photo = profile.user.photo.orEmpty()
            // Only the first photo is used, and only if it is non-empty. The corner value is half
            // the 65 dp size, which gives a round avatar. Without a photo, a placeholder for the
            // user's gender is shown.
            if (photo.size != 0 && !TextUtils.isEmpty(photo[0])) {
                ImageLoader.loadProfileImage(ivAvatar, this, photo[0], null, ScreenMetrics.dpToPx(this, 65.0f) / 2, ScreenMetrics.dpToPx(this, 65.0f))
            } else {
                if (GalnoToApplication.getMyProfile().isShe()) {
                    ivAvatar.setImageResource(R.drawable.mine_empty_female_photo)
                } else {
                    ivAvatar.setImageResource(R.drawable.mine_empty_male_photo)
                }
            }
            //昵称+会员图标
            tvName.text = profile.user.name
            tvName.setCompoundDrawablesWithIntrinsicBounds(0,0, if (isVip) R.drawable.vip_icon else R.drawable.vip_none_icon, 0)
            //超级喜欢描述
            val nickname = GalnoToApplication.getInstance().getVipContentArg()
            // One value from getVipContentArg is put into the super-like description twice and
            // into each of the three filter labels once.
            vSuperHeader.setDesc(GalnoToApplication.getInstance().getString(R.string.vip_super_desc, nickname, nickname))
            //筛选
            tvFilterHeight.setText(GalnoToApplication.getInstance().getString(R.string.vip_filter_height, nickname))
            tvFilterConstellation.setText(GalnoToApplication.getInstance().getString(R.string.vip_filter_constellation, nickname))
            tvFilterHometown.setText(GalnoToApplication.getInstance().getString(R.string.vip_filter_hometown, nickname))
            //曝光
            if (profile.preference.preferGender == 1) {
                vExposureHead.setDesc(getResString(R.string.vip_exposure_desc_prefer_female))
            } else if (profile.preference.preferGender == 0) {
                vExposureHead.setDesc(getResString(R.string.vip_exposure_desc_prefer_male))
            } else {
                if (GalnoToApplication.getMyProfile().isShe()) {
                    vExposureHead.setDesc(getResString(R.string.vip_exposure_desc_prefer_male))
                } else vExposureHead.setDesc(getResString(R.string.vip_exposure_desc_prefer_female))
            }
        }
        refreshLocationText()

        ivUserBg.setImageResource(if (isVip) R.drawable.vip_user_bg else R.drawable.vip_none_user_bg)
        tvVipUnlock.visibility = if (isVip) View.GONE else View.VISIBLE
        if (isVip){
            tvVipDesc.setText(R.string.vip_left)
            tvVipDesc2.visibility = View.VISIBLE
            vBlocksText.visibility = View.VISIBLE
            // This shows the whole number of days from TimeFormatter.daysUntil up to
            // privilege.vipTL.
            vBlocksText.setText(TimeFormatter.daysUntil(profile!!.privilege.vipTL).toString())
        }else{
            tvVipDesc.setText(R.string.vip_none)
            tvVipDesc2.visibility = View.GONE
            vBlocksText.visibility = View.GONE
        }

        //探索描述
        val span = SpannableString(getResString(R.string.vip_explore_desc))
        // The colour covers characters 2 through 5, because the end index 6 is exclusive. The
        // string resource must therefore have at least six characters, or setSpan throws.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#999013FE")), 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        vExploreHead.setDesc(span)
    }


    private fun selectPayOption(position: Int){
        (presenter as VipPresenter).selectPayOption(position)
    }

    override fun onPayListLoaded(isVip: Boolean, list: List<PayInfoBean>, payType: Int) {
        // The isVip flag from the presenter chooses the dialog type. The action dialog can also
        // open invites, while the page dialog can navigate away.
        if (isVip){
            //vip
            val helper = PayDialogBuilder()
            val window = helper.createWindow(this, list, payType, object : PayDialogBuilder.PayActionListener{
                override fun onDialogRequested() {
                    showImportantWindow(DialogHelper.getInstance().createWindow(this@VipPrivilegeActivity), null)
                }
                override fun onDismissed() {
                    hideAllImportantWindows()
                    // Both closing paths turn the switches off again, so a switch the user turned
                    // on does not stay on once the purchase is abandoned.
                    resetSwitches()
                }
                override fun onInviteRequired() {
                    hideAllImportantWindows()
                    startActivity(Intent(this@VipPrivilegeActivity, InviteDetailActivity::class.java))
                    resetSwitches()
                }
                override fun onPaySelected(type: Int) {
                    hideAllImportantWindows()
                    // The dialog's own listener is kept so that a dialog rebuilt after a cancel
                    // reacts exactly like the first one.
                    val listener = this
                    // The chosen type maps to an index in the pay list: type 1 gives index 2, type
                    // 2 gives index 0 and any other type gives index 1. The list must therefore
                    // hold at least three entries.
                    val position = if (type == 1) 2 else if (type == 2) 0 else 1
                    val intent = Intent(this@VipPrivilegeActivity, PaySelectMethodActivity::class.java)
                    intent.putExtra("content", list.get(position).content)
                    intent.putExtra("isVip", isVip)
                    startActivity(intent)

                    val eventManager = OneToMoreEventServices
                    // A new listener is registered on each selection. It unregisters itself on the
                    // first pay_success or pay_cancel event, so it handles just one outcome. On a
                    // cancel the dialog is shown again with the same list and type; on a success
                    // this screen does nothing.
                    eventManager.register(arrayOf("pay_success", "pay_cancel"), object : EventListener{
                        override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                            OneToMoreEventServices.unregister(this)
                            if ("pay_cancel" == action){
                                val newWindow = helper.createWindow(this@VipPrivilegeActivity, list, payType, listener)
                                showImportantWindow(newWindow, null)
                            }
                        }
                    })
                }
            } )
            showImportantWindow(window, null)
        }else{
            //支付
            val helper = PayDialogBuilder()
            val window = helper.createWindow(this, list, payType, object : PayDialogBuilder.PayPageListener{
                override fun onDismissed() = hideAllImportantWindows()
                override fun onPaySelected(type: Int) {
                    hideAllImportantWindows()
                    val listener = this
                    val intent = Intent(this@VipPrivilegeActivity, PaySelectMethodActivity::class.java)
                    // Here type 1 gives index 5, type 2 gives index 3 and any other type gives
                    // index 4. This dialog therefore needs a pay list of at least six entries.
                    val position = if (type == 1) 5 else if (type == 2) 3 else 4
                    intent.putExtra("content", list.get(position).content)
                    intent.putExtra("isVip", isVip)
                    startActivity(intent)

                    val eventManager = OneToMoreEventServices
                    eventManager.register(arrayOf("pay_success", "pay_cancel"), object : EventListener{
                        override fun eventReceive(action: String, galnoToEventData: GalnoToEventData) {
                            OneToMoreEventServices.unregister(this)
                            if ("pay_cancel" == action){
                                val newWindow = helper.createWindow(this@VipPrivilegeActivity, list, payType, listener)
                                showImportantWindow(newWindow, null)
                            }
                        }
                    })
                }

                override fun onNavigate() {
                    hideAllImportantWindows()
                    // Users with the super privilege go to the invite page. All other users get a
                    // new instance of this screen on top of the current one.
                    if (GalnoToApplication.getMyProfile()!!.inSuperPrivilege()) {
                        val intent = Intent(this@VipPrivilegeActivity, InviteDetailActivity::class.java)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this@VipPrivilegeActivity, VipPrivilegeActivity::class.java)
                        startActivity(intent)
                    }
                }
            } )
            showImportantWindow(window, null)
        }
    }

    /**
     * This lets the presenter clear the switches, for example when a pay flow ends outside the
     * dialog callbacks above.
     */
    override fun onSwitchReset() = resetSwitches()

    /**
     * The presenter calls this when membership changes, and the whole screen is redrawn for the
     * new state.
     */
    override fun onVipStateChanged() = refreshVipState()

    fun resetSwitches(){
        // Members are skipped, because their switches must stay checked and disabled. For
        // non-members, onCheckedChanged ignores these unchecks.
        if (!(presenter as VipPresenter).isVip){
            switchSuper.isChecked = false
            switchRemind.isChecked = false
            switchExposure.isChecked = false
            switchExplore.isChecked = false
        }
    }

    override fun setMyFilterHeight(height: String?) {
        // A null or empty value shows the vip_wait_add placeholder instead of a blank row. The
        // same applies to the constellation and hometown setters below.
        if (height.isNullOrEmpty()) tvMyFilterHeight.setText(R.string.vip_wait_add)
        else tvMyFilterHeight.text = height!!
    }

    override fun setMyFilterConstellation(constellation: String?) {
        if (constellation.isNullOrEmpty()) tvMyFilterConstellation.setText(R.string.vip_wait_add)
        else tvMyFilterConstellation.text = constellation!!
    }

    override fun setMyFilterHometown(hometown: String?) {
        if (hometown.isNullOrEmpty()) tvMyFilterHometown.setText(R.string.vip_wait_add)
        else tvMyFilterHometown.text = hometown!!
    }

    fun onReady() {
    }

    fun onDismiss() {
    }
}
