/*
 * Runs the match-preference screen. It asks MatchSettingPresenter to load the saved settings,
 * draws the gender, age, height, constellation, hometown, location, goal, school-type and tag rows
 * from the presenter's getters, and writes each edit back through the presenter's setters. The
 * RecommendView overrides repaint those rows, and applySuccess finishes the page after a save. The
 * three multi-select rows hold labels, and three computed properties turn those labels into the
 * integer lists passed to saveMatchSetting and hasChanges2. Several edit paths check the account's
 * VIP tiers and open a purchase page instead of applying the edit.
 */
package com.zendator.galnoto.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.PageLayoutBinding2
import app.content.texts.ProfileBadges
import app.content.texts.UniversityTypes
import executor.BackgroundExecutor
import app.format.GenderFormatter
import app.gesture.fling.DebouncedClickListener
import app.home.presenter.MatchSettingPresenter
import app.provider.factory.ProviderStateMonitor
import app.search2.SearchNavigator
import app.util2.DensityUtils
import app.util2.ResourceUtils
import app.view3.gone
import app.view3.visible
import app.view4.LoadingController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.galnoto.R
import com.zendator.shared.data.constant.ProfileConst
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BottomViewContract
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.weltanex.activity.WeltaNexActivity
import com.zendator.galnoto.weltanex.model.WeltaNexLaunchData
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.tools.LocationPermissionHelper
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.weltanex.isTrue
import com.zendator.galnoto.user.widget.MultiOptionSelectView
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ConfirmDialog2
import purchase.RecommendView
import asset.AssetUtils

class MatchSettingActivity : BaseActivityViewBinding<MatchSettingPresenter?, PageLayoutBinding2>(), RecommendView {
    /**
     * City names read from the hometown.json asset. loadCities fills this list on the UI thread
     * once it finishes, so it stays empty until then, and a hometown picker opened earlier gets
     * whatever has arrived.
     */
    private val cityNames: MutableList<String> = ArrayList<String>()
    /**
     * Built on first use through the pickerHelper getter, which hasLocationPermission calls from
     * initView.
     */
    private val pickerHelperLazy = kotlin.lazy { createPickerHelper() }

    // 选中的交友目的在选项列表中的序号（从 1 开始），未选时为 null
    private val goalSelection: List<Int>?
        get() {
            // Order matters here: a label's position plus one is its goal id, so selecting 脱单 and
            // 拓展人脉 yields [1, 3]. bindGoalView relies on the same order when it subtracts one to
            // turn ids back into labels.
            val goals = arrayListOf("脱单", "交朋友", "拓展人脉")
            val result = ArrayList<Int>()
            val selected = binding?.firstOptionView?.getSelect()
            if (selected != null) {
                for (item in selected) {
                    // indexOf gives -1 for a label outside the list, which would add 0 here.
                    result.add(goals.indexOf(item) + 1)
                }
            }
            // Returns null rather than an empty list when nothing is picked. The other two
            // selection properties follow the same rule, and applySuccess checks for null before
            // testing contents.
            return if (result.isEmpty()) null else result
        }

    // 选中的学校类型在选项列表中的序号（从 1 开始），未选时为 null
    private val categorySelection: List<Int>?
        get() {
            // Each id is the label's position in UniversityTypes.tags plus one. This matches the
            // id - 1 lookup in bindCategoryView.
            val categories = UniversityTypes.tags
            val result = ArrayList<Int>()
            val selected = binding?.secondOptionView?.getSelect()
            if (selected != null) {
                for (item in selected) {
                    result.add(categories.indexOf(item) + 1)
                }
            }
            return if (result.isEmpty()) null else result
        }

    // 选中标签对应的取值，未选时为 null
    private val tagSelection: List<Int>?
        get() {
            val selected = binding?.thirdOptionView?.getSelect()
            var result: ArrayList<Int>? = null
            if (selected != null) {
                result = ArrayList<Int>()
                for (item in selected) {
                    // Unlike the other two properties, values come from the ProfileBadges.badges
                    // map keyed by label, not from list positions. Labels missing from the map are
                    // dropped.
                    val value = ProfileBadges.badges[item]
                    if (value != null) {
                        result.add(value)
                    }
                }
            }
            // An empty list, including one where every label was dropped, becomes null.
            return if (result != null && !result.isEmpty()) result else null
        }

    override fun createPresenter(): MatchSettingPresenter? {
        return MatchSettingPresenter(this, this)
    }

    override fun createBinding(): PageLayoutBinding2 {
        return PageLayoutBinding2.inflate(layoutInflater)
    }

    override fun initData() {
        // Sends one page-view event whose status is the highest tier held. Black privilege is
        // tested first, so an account with both tiers reports the black label.
        StatisticsReporter.getInstance()
            .trackPointWithParam(
                AnalyticsEvents.weltaNexPageView,
                "status",
                if (RuntimeRegistry.getLazyAccountId().getUserAccount()
                        .inBlackPrivilege()
                ) "黑金VIP" else if (RuntimeRegistry.getLazyAccountId()
                        .getUserAccount().inSuperPrivilege()
                ) "VIP" else "非VIP"
            )
    }

    /**
     * The ids these views carry are matched in onClick below, which hands unmatched ids to
     * super.onClick.
     */
    override fun initEvent() {
        // 初始化点击事件
        setClickListeners(
            binding!!.bottomFrame,
            binding!!.middleFrame,
            binding!!.topFrame,
            binding!!.preferenceSetting,
            binding!!.allSettings,
            binding!!.constellationTrigger,
            binding!!.hometownTrigger,
            binding!!.confirmButton
        )
        // The right title button saves the three multi-select rows. initView hides this button and
        // showRecommendLoading shows it again, so saving is offered only after the loaded values
        // have been drawn.
        binding!!.titleBar.setRightClickListener { view ->
            presenter!!.saveMatchSetting(
                goalSelection,
                categorySelection,
                tagSelection
            )
        }
    }

    override fun shouldSkipCreate(): Boolean {
        val featureFlags = GalnoToApplication.getAppComponents().featureFlags
        // When the flag is on, this page hands over to WeltaNexActivity with the same
        // extras and stays only to relay its result.
        if (featureFlags?.isFeature360Enabled().isTrue()) {
            // Copies the three launch extras into the WeltaNexActivity launch data. Both boolean
            // extras default to false when absent.
            val launchIntent =
                WeltaNexActivity.Companion.createIntent(
                    this,
                    WeltaNexLaunchData(
                        intent.getStringExtra("key_from"),
                        intent.getBooleanExtra("match_setting_from_vip", false),
                        intent.getBooleanExtra("match_setting_from_black_vip", false)
                    )
                )

            // onActivityResult matches request code 1360 to copy back an OK result and finish this
            // page.
            this.startActivityForResult(launchIntent, 1360)
            return true
        }
        return false
    }

    override fun initState(savedInstanceState: Bundle?) {
        // 加载匹配设置数据
        presenter!!.loadMatchSetting()
        BackgroundExecutor.getInstance().execute {
            loadCities(
                this
            )
        }
    }

    override fun initView() {
        setupBaseView()
        binding!!.titleBar.setRightVisible(View.GONE)
        // With posOption 0, the account's position is shown, or 未知 when the position is empty or
        // when location permission or GPS is off. With any other posOption, the saved residence is
        // shown, or 未知 when it is empty.
        if (RuntimeRegistry.getLazyAccountId().getUserAccount().getSettings().posOption == 0) {
            val position: CharSequence? = RuntimeRegistry.getLazyAccountId().getUserAccount().getUser().position
            if (position == null || position.length == 0 || !hasLocationPermission()) {
                binding!!.quaternaryNumberText.setText("未知")
            } else {
                binding!!.quaternaryNumberText.setText(
                    RuntimeRegistry.getLazyAccountId()
                        .getUserAccount().getUser().position
                )
            }
        } else {
            if (RuntimeRegistry.getLazyAccountId().getUserAccount().getSettings().residence.length == 0) {
                binding!!.quaternaryNumberText.setText("未知")
            } else {
                binding!!.quaternaryNumberText.setText(
                    RuntimeRegistry.getLazyAccountId().getUserAccount().getSettings()
                        .residence
                )
            }
        }
        // showRecommendEmpty makes fifthRow visible and binds the multi-select rows. It must run
        // before the checks below, because they may hide fifthRow again.
        showRecommendEmpty()

        // The entry flags pick which rows hide. With both flags, only the header hides. VIP-only
        // also hides fifthRow, and black-VIP-only also hides fourthRow. With neither flag,
        // everything stays visible.
        if (presenter!!.getIsFromVip2() && presenter!!.getIsFromBlackVip2()) {
            binding!!.headerLayout.setVisibility(View.GONE)
            return
        }
        if (presenter!!.getIsFromVip2()) {
            binding!!.headerLayout.setVisibility(View.GONE)
            binding!!.fifthRow.setVisibility(View.GONE)
        } else {
            if (presenter!!.getIsFromBlackVip2()) {
                binding!!.headerLayout.setVisibility(View.GONE)
                binding!!.fourthRow.setVisibility(View.GONE)
            }
        }
    }

    /**
     * A location type of -1 keeps the text set in initView. Type 0 shows the session's login
     * location, and type 1 shows the presenter's chosen location. Type 0 without a session
     * location, or any other type, shows the residence_privacy string.
     */
    override fun hideRecommendLoading() {
        if (presenter!!.getLocationType() != -1) {
            var showLocationInfo: ShowLocationInfoBean? = null
            if (presenter!!.getLocationType() == 0 && GalnoToApplication.getSessionManager().getLocation() != null
            ) {
                val loginGeoLocation =
                    GalnoToApplication.getSessionManager().getLocation()
                showLocationInfo = ShowLocationInfoBean(
                    loginGeoLocation
                )
            } else if (presenter!!.getLocationType() == 1) {
                showLocationInfo = presenter!!.getLocationInfo()
            }

            if (showLocationInfo != null) {
                binding!!.quaternaryNumberText.setText(showLocationInfo.address)
            } else {
                binding!!.quaternaryNumberText.setText(getString(R.string.residence_privacy))
            }
        }
    }

    override fun getLoadingController(): LoadingController? {
        return binding?.loadingStatusView
    }

    /**
     * Runs on the background executor. It parses the asset with Gson as a list of CityBean and
     * keeps only the names. Any exception ends the load and leaves cityNames as it was.
     */
    private fun loadCities(activity: MatchSettingActivity) {
        try {
            val context = GalnoToApplication.getInstance()
            val jsonStr = AssetUtils.readAsset(context, "hometown.json")
            val listType = TypeToken.getParameterized(MutableList::class.java, CityBean::class.java).getType()
            // An empty asset string yields null, so nothing is added.
            val cities: List<CityBean>? = if (jsonStr.length > 0) {
                Gson().fromJson<List<CityBean>>(jsonStr, listType)
            } else {
                null
            }

            if (cities != null && !cities.isEmpty()) {
                val names = ArrayList<String>()
                for (city in cities) {
                    names.add(city.name)
                }
                // Passes the names to the UI thread, so cityNames is only changed there.
                activity.runOnUiThread { activity.cityNames.addAll(names) }
            }
        } catch (e: Exception) {
        }
    }

    override fun onRecommendRefresh() {
        // Flips the hide-to-wechat switch. setChecked fires the change listener that
        // bindHideWechatSwitch installs, if it is set.
        binding?.toggleSwitch?.setChecked(!(binding?.toggleSwitch?.isChecked() ?: false))
        // The label takes the success color only when the switch ends up on and the account has
        // super privilege.
        if (RuntimeRegistry.getLazyAccountId().getUserAccount()
                .inSuperPrivilege()
            && binding?.toggleSwitch?.isChecked() == true
        ) {
            binding?.unscaledText?.setTextColor(getColorById(R.color.app_color_success))
        } else {
            binding?.unscaledText?.setTextColor(getColorById(R.color.app_color_text))
        }
    }

    private fun hasLocationPermission(): Boolean {
        // Both the runtime location permission and the GPS state reported by ProviderStateMonitor
        // must be on.
        return LocationPermissionHelper.hasLocationPermission(this) && pickerHelper.isGpsEnabled()
    }

    override fun showRecommendLoading() {
        // Shows the save button and then draws every row from the presenter's loaded values.
        binding!!.titleBar.setRightVisible(View.VISIBLE)

        // 设置性别选择状态
        when (presenter!!.getPreferGender2()) {
            0 -> {
                binding!!.bottomFrame.setBackgroundResource(R.drawable.layout_corners_orange)
                binding!!.mediumText.setTextColor(getColorById(R.color.app_color_white))
                binding!!.middleFrame.setBackgroundResource(R.drawable.layout_corners_gray)
                binding!!.largeText.setTextColor(getColorById(R.color.app_color_text))
                binding!!.topFrame.setBackgroundResource(R.drawable.layout_corners_gray)
                binding!!.smallText.setTextColor(getColorById(R.color.app_color_text))
            }

            1 -> {
                binding!!.bottomFrame.setBackgroundResource(R.drawable.layout_corners_gray)
                binding!!.mediumText.setTextColor(getColorById(R.color.app_color_text))
                binding!!.middleFrame.setBackgroundResource(R.drawable.layout_corners_orange)
                binding!!.largeText.setTextColor(getColorById(R.color.app_color_white))
                binding!!.topFrame.setBackgroundResource(R.drawable.layout_corners_gray)
                binding!!.smallText.setTextColor(getColorById(R.color.app_color_text))
            }

            else -> {
                binding!!.bottomFrame.setBackgroundResource(R.drawable.layout_corners_gray)
                binding!!.mediumText.setTextColor(getColorById(R.color.app_color_text))
                binding!!.middleFrame.setBackgroundResource(R.drawable.layout_corners_gray)
                binding!!.largeText.setTextColor(getColorById(R.color.app_color_text))
                binding!!.topFrame.setBackgroundResource(R.drawable.layout_corners_orange)
                binding!!.smallText.setTextColor(getColorById(R.color.app_color_white))
            }
        }

        // 设置年龄范围
        binding!!.counterText.setText(presenter!!.getMinAge2().toString())
        binding!!.notedNumberText.setText(presenter!!.getMaxAge().toString())


        // Black privilege takes priority over VIP for this badge. With neither tier, iconSeven
        // keeps the image from the layout.
        if (RuntimeRegistry.getLazyAccountId().getUserAccount()
                .inBlackPrivilege()
        ) {
            binding!!.iconSeven.setImageResource(R.drawable.ic_user_tag_blackdiamond)
        } else if (presenter!!.getIsVip2()) {
            binding!!.iconSeven.setImageResource(R.drawable.ic_vip_badge)
        }

        // Each refresh call picks locked or unlocked styling for its row from getIsVip2.
        refreshHeightView()
        refreshPrimaryView()
        refreshSecondaryView()

        bindGoalView()
        bindCategoryView()
        bindTagView()
        // Rebinds the switch with its listener detached, so the initial state does not start a
        // purchase or dialog flow.
        bindHideWechatSwitch()

        // The search entry is made visible and wired only when the presenter allows search.
        // Otherwise bodyLayout keeps its layout visibility. Each click opens search and records an
        // analytics flag.
        if (presenter!!.canSearch()) {
            binding?.bodyLayout.visible()
            binding?.bodyLayout?.setOnClickListener(DebouncedClickListener {
                SearchNavigator.startSearchActivity(this)
                // 埋点：点击筛选内入口
                StatisticsReporter.getInstance().trackPointFlag(
                    AnalyticsEvents.searchClick,
                    "点击筛选内入口"
                )
            })
        }
    }

    override fun showRecommendEmpty() {
        // initView also calls this. It forces fifthRow visible, draws the black-diamond icon in
        // gray unless the account has black privilege, and rebinds the three multi-select rows
        // from presenter data.
        binding!!.fifthRow.setVisibility(View.VISIBLE)
        if (!RuntimeRegistry.getLazyAccountId().getUserAccount().inBlackPrivilege()) {
            binding!!.iconEight.setImageResource(R.drawable.ic_user_tag_blackdiamond_gray)
        } else {
            binding!!.iconEight.setImageResource(R.drawable.ic_user_tag_blackdiamond)
        }
        bindGoalView()
        bindCategoryView()
        bindTagView()
    }

    private fun refreshHeightView() {
        // Three states. Cleared shows status_cannot in the hint color. Otherwise the range text is
        // used, where exactly 140 to 220 counts as unlimited and anything else reads like
        // 150cm-180cm.
        if (presenter?.getIsClear2() == true) {
            binding?.secondaryNumberText?.setText(ResourceUtils.getStringRes(R.string.status_cannot))
            binding?.secondaryNumberText?.setTextColor(getColorById(R.color.app_color_hint))
            binding?.iconThree?.let { it.gone() }
            binding?.iconFour?.setImageResource(R.drawable.ic_user_edit)
            val layoutParams =
                binding?.secondaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
            layoutParams?.leftMargin = DensityUtils.toPixelInt(20)
        } else {
            var stateValue: String?
            if (presenter!!.getModel().editMinHeight == 140 && presenter!!.getModel().editMaxHeight == 220) {
                stateValue = ResourceUtils.getStringRes(R.string.status_unlimited)
            } else {
                stateValue =
                    presenter!!.getModel().editMinHeight.toString() + "cm-" + presenter!!.getModel().editMaxHeight + "cm"
            }
            // VIP users see the value in the success color with a crown and left margin
            // toPixelInt(6). Others see it wrapped in user_driven_locked_auth_desc with the edit
            // icon and margin toPixelInt(20).
            if (presenter?.getIsVip2() == true) {
                binding?.secondaryNumberText?.setTextColor(getColorById(R.color.app_color_success))
                binding!!.secondaryNumberText.setText(stateValue)
                binding?.iconThree?.let { it.visible() }
                binding?.iconFour?.setImageResource(R.drawable.ic_crown)
                val layoutParams =
                    binding?.secondaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.toPixelInt(6)
            } else {
                binding?.secondaryNumberText?.setTextColor(getColorById(R.color.app_color_hint))
                binding!!.secondaryNumberText.setText(
                    ResourceUtils.formatStringRes(
                        R.string.user_driven_locked_auth_desc, stateValue
                    )
                )
                binding?.iconThree?.let { it.gone() }
                binding?.iconFour?.setImageResource(R.drawable.ic_user_edit)
                val layoutParams =
                    binding?.secondaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.toPixelInt(20)
            }
        }
    }

    private fun refreshPrimaryView() {
        // Uses the same styling as refreshHeightView. An empty constellation list shows
        // status_none; otherwise the presenter's constellation summary is shown, plain for VIP and
        // wrapped in the locked text for others.
        if (presenter!!.getConstellationNames().size == 0) {
            binding?.primaryNumberText?.setText(ResourceUtils.getStringRes(R.string.status_none))
            binding?.primaryNumberText?.setTextColor(getColorById(R.color.app_color_hint))
            binding?.iconOne?.let { it.gone() }
            binding?.iconTwo?.setImageResource(R.drawable.ic_user_edit)
            val layoutParams =
                binding?.primaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
            layoutParams?.leftMargin = DensityUtils.toPixelInt(20)
        } else {
            val stateValue = presenter!!.getConstellationSummary()
            if (presenter != null && presenter!!.getIsVip2()) {
                binding?.primaryNumberText?.setTextColor(getColorById(R.color.app_color_success))
                binding!!.primaryNumberText.setText(stateValue)
                binding?.iconOne?.let { it.visible() }
                binding?.iconTwo?.setImageResource(R.drawable.ic_crown)
                val layoutParams =
                    binding?.primaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.toPixelInt(6)
            } else {
                binding?.primaryNumberText?.setTextColor(getColorById(R.color.app_color_hint))
                binding!!.primaryNumberText.setText(
                    ResourceUtils.formatStringRes(
                        R.string.user_driven_locked_auth_desc, stateValue
                    )
                )
                binding?.iconOne?.let { it.gone() }
                binding?.iconTwo?.setImageResource(R.drawable.ic_user_edit)
                val layoutParams =
                    binding?.primaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.toPixelInt(20)
            }
        }
    }

    private val pickerHelper: ProviderStateMonitor
        get() = pickerHelperLazy.value

    private fun createPickerHelper(): ProviderStateMonitor {
        // Built with the application instance, not this activity.
        return ProviderStateMonitor(GalnoToApplication.getInstance())
    }

    private fun refreshSecondaryView() {
        val hometownList = presenter!!.getHometownList()
        // A null list counts as empty and shows status_hometown_none. Otherwise the hometown
        // summary gets the VIP or locked styling used by the other rows.
        if ((hometownList?.size ?: 0) == 0) {
            binding?.tertiaryNumberText?.setText(ResourceUtils.getStringRes(R.string.status_hometown_none))
            binding?.tertiaryNumberText?.setTextColor(getColorById(R.color.app_color_hint))
            binding?.iconFive?.let { it.gone() }
            binding?.iconSix?.setImageResource(R.drawable.ic_user_edit)
            val layoutParams =
                binding?.tertiaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
            layoutParams?.leftMargin = DensityUtils.toPixelInt(20)
        } else {
            val stateValue = presenter!!.getHometownSummary()
            if (presenter != null && presenter!!.getIsVip2()) {
                binding?.tertiaryNumberText?.setTextColor(getColorById(R.color.app_color_success))
                binding!!.tertiaryNumberText.setText(stateValue)
                binding?.iconFive?.let { it.visible() }
                binding?.iconSix?.setImageResource(R.drawable.ic_crown)
                val layoutParams =
                    binding?.tertiaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.toPixelInt(6)
            } else {
                binding?.tertiaryNumberText?.setTextColor(getColorById(R.color.app_color_hint))
                binding!!.tertiaryNumberText.setText(
                    ResourceUtils.formatStringRes(
                        R.string.user_driven_locked_auth_desc, stateValue
                    )
                )
                binding?.iconFive?.let { it.gone() }
                binding?.iconSix?.setImageResource(R.drawable.ic_user_edit)
                val layoutParams =
                    binding?.tertiaryNumberText?.getLayoutParams() as? ViewGroup.MarginLayoutParams
                layoutParams?.leftMargin = DensityUtils.toPixelInt(20)
            }
        }
    }

    override fun onClick(view: View?) {
        // Dispatches by view id. Ids with no branch fall through to super.onClick.
        val id = view?.getId()
        if (id == R.id.quaternary_text_input) {
            // Request 1008 opens the location picker. The extras pass the current edit type, the
            // chosen location only when that type is 1, and the residence location when one
            // exists. The event records the source and a two-tier VIP status.
            val intent = Intent(this, LocationSettingActivityTest::class.java)
            intent.putExtra("page_from", "from_match_setting")
            intent.putExtra("location_info_select_type", presenter!!.getEditLocationType2())
            if (presenter!!.getEditLocationType2() == 1) {
                intent.putExtra("location_info_select", presenter!!.getEditLocation2())
            }
            if (presenter!!.getResidenceLocation() != null) {
                intent.putExtra(
                    "location_residence_info",
                    presenter!!.getResidenceLocation()
                )
            }
            startActivityForResult(intent, 1008)

            // 埋点：定位设置
            StatisticsReporter.getInstance().trackEvent(
                AnalyticsEvents.locationSettingPageView,
                Pair("source", "来自推荐偏好"),
                Pair(
                    "status",
                    if (RuntimeRegistry.getLazyAccountId()
                            .getUserAccount().inSuperPrivilege()
                    ) "VIP" else "非VIP"
                )
            )
        } else if (id == R.id.primary_dropdown_trigger) {
            val provider = UserBottomViewProvider.getInstance()
            // Offers all 12 constellation names from ProfileConst with the current ones
            // preselected. The true flag sets this call apart from the hometown picker, which
            // reuses the same builder with false.
            val constellations = (0 until 12).map { ProfileConst.getConstellation(it) }
            val selectedConstellations = presenter!!.getConstellationNames()
            this.showBottomView(provider.createChooseConstellationContent(
                    this, constellations,
                    true, selectedConstellations,
                    presenter!!.getIsVip2(),
                    { type: Int?, selectedNames: List<String>? ->
                        handleConstellationResult(
                            type,
                            selectedNames
                        )
                    })
            )
        } else if (id == R.id.secondary_dropdown_trigger) {
            val provider = UserBottomViewProvider.getInstance()
            // Passes a copy of cityNames to the picker. If loadCities has not finished yet, the
            // copy is empty.
            val cities: MutableList<String> = ArrayList<String>(this.cityNames)
            val selectedCities = presenter!!.getHometownList()
            this.showBottomView(provider.createChooseConstellationContent(
                    this, cities,
                    false, selectedCities,
                    presenter!!.getIsVip2(),
                    { type: Int?, selectedCityList: List<String>? ->
                        handleTagResult(type, selectedCityList)
                    })
            )
        } else if (id == R.id.height_range_container) {
            val provider = UserBottomViewProvider.getInstance()
            val minHeight = presenter!!.getModel().editMinHeight
            val maxHeight = presenter!!.getModel().editMaxHeight
            // The second argument chooses height (true) or age (false). The picked range returns
            // through onHeightRangeChanged with the sentinel pairs handled there.
            val content = provider.conditionHeightOrAge(
                    this,
                    true,
                    minHeight,
                    maxHeight,
                    presenter!!.getIsVip2(),
                    { range: Pair<Int, Int>? -> onHeightRangeChanged(range) })
            this.showBottomView({ content() }, null, null, true)
        } else if (id == R.id.range_container) {
            val provider = UserBottomViewProvider.getInstance()
            val minAge = presenter!!.getModel().editMinAge
            val maxAge = presenter!!.getModel().editMaxAge
            // The same builder is used in age mode; the picked range returns through
            // onAgeRangeChanged.
            val content = provider.conditionHeightOrAge(
                    this,
                    false,
                    minAge,
                    maxAge,
                    presenter!!.getIsVip2(),
                    { range: Pair<Int, Int>? -> onAgeRangeChanged(range) })
            this.showBottomView({ content() }, null, null, true)
        } else if (id == R.id.cancel_bottom_text) {
            dismissBottomView()
        } else if (id == R.id.btn_limit_on) {
            // Stores gender value 1, styled as in showRecommendLoading's case 1. None of the
            // gender branches check VIP.
            binding!!.bottomFrame.setBackgroundResource(R.drawable.layout_corners_gray)
            binding!!.mediumText.setTextColor(getColorById(R.color.app_color_text))
            binding!!.middleFrame.setBackgroundResource(R.drawable.layout_corners_orange)
            binding!!.largeText.setTextColor(getColorById(R.color.app_color_white))
            binding!!.topFrame.setBackgroundResource(R.drawable.layout_corners_gray)
            binding!!.smallText.setTextColor(getColorById(R.color.app_color_text))
            presenter!!.setEditPreferGender2(1)
        } else if (id == R.id.btn_all_settings) {
            // Stores gender value 0, with bottomFrame highlighted.
            binding!!.bottomFrame.setBackgroundResource(R.drawable.layout_corners_orange)
            binding!!.mediumText.setTextColor(getColorById(R.color.app_color_white))
            binding!!.middleFrame.setBackgroundResource(R.drawable.layout_corners_gray)
            binding!!.largeText.setTextColor(getColorById(R.color.app_color_text))
            binding!!.topFrame.setBackgroundResource(R.drawable.layout_corners_gray)
            binding!!.smallText.setTextColor(getColorById(R.color.app_color_text))
            presenter!!.setEditPreferGender2(0)
        } else if (id == R.id.btn_limit_off) {
            // Stores gender value 2, with topFrame highlighted.
            binding!!.bottomFrame.setBackgroundResource(R.drawable.layout_corners_gray)
            binding!!.mediumText.setTextColor(getColorById(R.color.app_color_text))
            binding!!.middleFrame.setBackgroundResource(R.drawable.layout_corners_gray)
            binding!!.largeText.setTextColor(getColorById(R.color.app_color_text))
            binding!!.topFrame.setBackgroundResource(R.drawable.layout_corners_orange)
            binding!!.smallText.setTextColor(getColorById(R.color.app_color_white))
            presenter!!.setEditPreferGender2(2)
        } else {
            super.onClick(view)
        }
    }

    private fun showVipPurchase(reason: String?) {
        val routeDesc: String?
        if (TextUtils.isEmpty(reason)) {
            routeDesc = ""
        } else {
            routeDesc = AnalyticsEvents.instance.joinWithDash(
                presenter?.getModel()?.routeFrom,
                reason
            )
        }
        VipPurchaseActivity.Companion.launchVipPurchase(
            this, 5, routeDesc,
            VipPurchaseSource("推荐偏好页", "高级筛选")
        )
        presenter?.subscribeEvents4()
    }

    override fun applySuccess(hometownChanged: Boolean, constellationChanged: Boolean) {
        // If the first flag is false, the page just finishes, with no result and no message.
        if (hometownChanged) {
            // A result intent is built only when the page was opened from VIP or black VIP.
            if (presenter!!.getIsFromVip2() || presenter!!.getIsFromBlackVip2()) {
                val goalSelection = this.goalSelection
                val tagSelection = this.tagSelection
                val categorySelection = this.categorySelection

                // Category and goal ids are 1-based positions, while tag ids are badge values. For
                // example, categories [1, 3] and goals [2] make hasCategoryOne, hasCategoryThree
                // and hasFriendGoal true and the rest false.
                val hasCategoryOne = categorySelection != null && categorySelection.contains(1)
                val hasCategoryTwo = categorySelection != null && categorySelection.contains(2)
                val hasCategoryThree = categorySelection != null && categorySelection.contains(3)
                val hasTagOne = tagSelection != null && tagSelection.contains(1)

                val hasSingleGoal = goalSelection != null && goalSelection.contains(1)
                val hasFriendGoal =
                    goalSelection != null && (goalSelection.contains(2) || goalSelection.contains(3))

                val hasTagFour = tagSelection != null && tagSelection.contains(4)

                val resultIntent = presenter!!.buildResultIntent(
                    goalSelection,
                    tagSelection,
                    hasCategoryOne,
                    hasCategoryTwo,
                    hasCategoryThree,
                    hasTagOne,
                    hasSingleGoal,
                    hasFriendGoal,
                    hasTagFour
                )
                setResult(Activity.RESULT_OK, resultIntent)
            }

            // The second flag chooses which of the two messages is passed to openPage.
            if (constellationChanged) {
                openPage(this, "筛选项将在下一轮推荐生效")
            } else {
                openPage(this, "推荐偏好设置成功，算法将陆续为你推送符合偏好的用户")
            }
        }
        // Runs in every case, including after openPage.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Relays WeltaNexActivity's result. An OK result and its data are copied to this page's
        // result, and the page finishes whatever the result code.
        if (requestCode == 1360) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data)
            }
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 在 onBackPressed 中检查是否有变化
     */
    override fun onBackPressed() {
        // The presenter decides from the three current selections whether anything changed. Only
        // then is the save-or-discard dialog shown; otherwise the back press proceeds normally.
        if (presenter?.hasChanges2(
                goalSelection,
                categorySelection, tagSelection
            ) == true
        ) {
            ConfirmDialog2(this)
                .setTitleText("提示")
                .setHint("有未保存的修改，是否保存之后再返回？")
                .setCancelText("不保存")
                .setConfirmText("保存")
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                        // Leaves without saving.
                        finish()
                    }

                    override fun onConfirm() {
                        // Saves but does not finish the page here. applySuccess calls finish once
                        // the save succeeds.
                        presenter!!.saveMatchSetting(
                            goalSelection, categorySelection,
                            tagSelection
                        )
                    }
                })
                .show()
        } else {
            super.onBackPressed()
        }
    }

    private fun onAgeRangeChanged(range: Pair<Int, Int>?) {
        // A null range means nothing was picked, so only the sheet closes.
        if (range != null) {
            presenter!!.setEditMinAge2(range.first)
            presenter!!.setEditMaxAge2(range.second)
            binding!!.counterText.text = range.first.toString()
            binding!!.notedNumberText.text = range.second.toString()
        }
        dismissBottomView()
    }

    private fun onHeightRangeChanged(heightRange: Pair<Int, Int>?) {
        // Two sentinel pairs are special. (0, 0) marks the height as cleared with both bounds set
        // to 0. (-1, -1) opens VIP purchase for non-VIP users without changing the range. Any
        // other pair is stored as the new bounds and resets the cleared flag. A null range only
        // closes the sheet, without a redraw.
        dismissBottomView()

        if (heightRange != null) {
            if (heightRange.first == 0 && heightRange.second == 0) {
                presenter!!.setClearHeight2(true)
                presenter!!.setEditMinHeight2(0)
                presenter!!.setEditMaxHeight2(0)
            } else if (heightRange.first == -1 && heightRange.second == -1) {
                if (!presenter!!.getIsVip2()) {
                    // 专属功能：设置高级筛选
                    showVipPurchase(null)
                }
            } else {
                presenter!!.setClearHeight2(false)
                presenter!!.setEditMinHeight2(heightRange.first)
                presenter!!.setEditMaxHeight2(heightRange.second)
            }
            refreshHeightView()
        }
    }

    /**
     * 处理星座选择结果
     */
    private fun handleConstellationResult(result: Int?, options: List<String>?) {
        dismissBottomView()

        // -1 opens purchase, 0 clears the selection, and 1 replaces it with the options converted
        // to indexes. Null or any other value only closes the sheet.
        if (result == -1) {
            showVipPurchase(null)
        } else if (result == 0) {
            presenter!!.clearEditConstellation()
            refreshPrimaryView()
        } else if (result == 1) {
            presenter!!.clearEditConstellation()
            if (options != null) {
                for (option in options) {
                    // Each name goes through constellationToIndex, so the presenter stores
                    // indexes, not names.
                    presenter!!.addEditConstellation(
                        ProfileConst.constellationToIndex(option)
                    )
                }
            }
            refreshPrimaryView()
        }
    }

    /**
     * 处理家乡选择结果
     */
    private fun handleTagResult(result: Int?, options: List<String>?) {
        dismissBottomView()
        // Follows the same result codes as handleConstellationResult, but hometown names are
        // stored exactly as picked.
        if (result == -1) {
            showVipPurchase(null)
        } else if (result == 0) {
            presenter!!.clearEditHometown()
            refreshSecondaryView()
        } else if (result == 1) {
            presenter!!.clearEditHometown()
            if (options != null) {
                for (tag in options) {
                    presenter!!.addEditHometown(tag)
                }
            }
            refreshSecondaryView()
        }
    }

    private fun bindGoalView() {
        val gender = arrayListOf("脱单", "交朋友", "拓展人脉")
        val selectedValues: MutableList<String> = ArrayList<String>()
        // Goal ids are 1-based, so id 3 selects 拓展人脉. With no ids, two flags decide: getIsReal2
        // selects the first label, and getIsFriend2 selects the second and third.
        val goals = presenter?.getAims2()

        if (goals == null) {
            if (presenter?.getIsReal2() == true) {
                selectedValues.add(gender.get(0))
            }
            if (presenter?.getIsFriend2() == true) {
                selectedValues.add(gender.get(1))
                selectedValues.add(gender.get(2))
            }
        } else {
            for (id in goals) {
                // Ids must be 1 to 3. Any other id makes get throw.
                selectedValues.add(gender.get((id as Number).toInt() - 1))
            }
        }
        // The view is enabled only for black-privilege accounts. canToggle below refuses every
        // toggle for other accounts and opens the black VIP payment page instead.
        binding!!.firstOptionView.setEnable(
            RuntimeRegistry.getLazyAccountId().getUserAccount()
                .inBlackPrivilege()
        )
        binding!!.firstOptionView.setData(gender,
            null,
            selectedValues,
            object : MultiOptionSelectView.SelectListener {
                override fun onSelectionChanged() {
                }

                override fun canToggle(index: Int, value: String, willSelect: Boolean): Boolean {
                    if (!RuntimeRegistry.getLazyAccountId()
                            .getUserAccount().inBlackPrivilege()
                    ) {
                        // The route string depends on whether 脱单 was tapped and whether routeFrom
                        // is the settings-page entry.
                        if (value == "脱单") {
                            val route = if ((presenter?.getModel()
                                    ?.routeFrom == "设置页进匹配偏好页")
                            )
                                "设置页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
                            else
                                "推荐页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"

                            VipPurchaseActivity.Companion.launchBlackVipPay(
                                this@MatchSettingActivity,
                                route,
                                PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                                VipPurchaseSource("推荐偏好页", "顶级筛选特权")
                            )
                        } else {
                            val route2 = if ((presenter?.getModel()
                                    ?.routeFrom == "设置页进匹配偏好页")
                            )
                                "设置页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
                            else
                                "推荐页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"

                            VipPurchaseActivity.Companion.launchBlackVipPay(
                                this@MatchSettingActivity,
                                route2,
                                PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                                VipPurchaseSource("推荐偏好页", "顶级筛选特权")
                            )
                        }
                        presenter?.subscribeEvents4()
                        // Returning false refuses the toggle, so the option keeps its current
                        // state.
                        return false
                    }
                    return true
                }
            })
    }

    private fun bindCategoryView() {
        val gender = UniversityTypes.tags
        val selectedValues: MutableList<String> = ArrayList<String>()
        // School-type ids are 1-based positions in UniversityTypes.tags. Null ids are skipped.
        val preferGenderList = presenter?.getEduPrefer2()

        if (preferGenderList != null) {
            for (id in preferGenderList) {
                if (id != null) {
                    selectedValues.add(gender.get((id as Number).toInt() - 1))
                }
            }
        }

        binding!!.secondOptionView.setEnable(
            RuntimeRegistry.getLazyAccountId().getUserAccount()
                .inBlackPrivilege()
        )
        binding!!.secondOptionView.setData(gender,
            null,
            selectedValues,
            object : MultiOptionSelectView.SelectListener {
                override fun onSelectionChanged() {
                }

                override fun canToggle(index: Int, value: String, willSelect: Boolean): Boolean {
                    if (!RuntimeRegistry.getLazyAccountId()
                            .getUserAccount().inBlackPrivilege()
                    ) {
                        // The route depends only on whether routeFrom is the settings-page entry.
                        val route = if ((presenter?.getModel()
                                ?.routeFrom == "设置页进匹配偏好页")
                        )
                            "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"
                        else
                            "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好"

                        VipPurchaseActivity.Companion.launchBlackVipPay(
                            this@MatchSettingActivity, route,
                            PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                            VipPurchaseSource("推荐偏好页", "顶级筛选特权")
                        )
                        presenter?.subscribeEvents4()
                        return false
                    }
                    return true
                }
            })
    }

    private fun bindTagView() {
        // Option order follows the badge map's key order. The fallback picks at indexes 0 and 3
        // below, and the five icon pairs passed to setData, depend on that order.
        val tags: MutableList<String> = ArrayList<String>(ProfileBadges.badges.keys)
        val selectedValues: MutableList<String> = ArrayList<String>()
        val merits = presenter?.getMerits2()

        // With no stored merits, two flags decide: getIsHigh2 selects the first tag and
        // isCouplePrior selects the fourth.
        if (merits == null) {
            if (presenter?.getIsHigh2() == true) {
                selectedValues.add(tags.get(0))
            }
            if (presenter?.isCouplePrior == true) {
                selectedValues.add(tags.get(3))
            }
        } else {
            for (merit in merits) {
                val meritValue: Int = (merit as Number).toInt()
                // Finds the tag by its badge value. A merit with no matching badge is skipped.
                val entry =
                    ProfileBadges.badges.entries.firstOrNull { e -> e.value.toInt() == meritValue }
                val key = entry?.key
                if (key != null) {
                    selectedValues.add(key)
                }
            }
        }

        binding!!.thirdOptionView.setEnable(
            RuntimeRegistry.getLazyAccountId().getUserAccount()
                .inBlackPrivilege()
        )
        binding!!.thirdOptionView.setData(
            tags,
            arrayListOf(
                Pair(R.drawable.ic_user_tag_reallife, R.drawable.ic_user_tag_qq),
                Pair(R.drawable.ic_user_tag_pretty, R.drawable.ic_user_tag_wechat),
                Pair(R.drawable.ic_user_tag_recommendcoup, R.drawable.ic_user_tag_skype),
                Pair(R.drawable.ic_user_tag_noisemaker, R.drawable.ic_user_tag_noheart),
                Pair(R.drawable.ic_user_tag_photogenic, R.drawable.ic_user_tag_photogenic_selected)
            ),
            selectedValues,
            object : MultiOptionSelectView.SelectListener {
                override fun onSelectionChanged() {
                }

                override fun canToggle(index: Int, value: String, willSelect: Boolean): Boolean {
                    if (!RuntimeRegistry.getLazyAccountId()
                            .getUserAccount().inBlackPrivilege()
                    ) {
                        VipPurchaseActivity.Companion.launchBlackVipPay(
                            this@MatchSettingActivity,
                            (if ((presenter?.getModel()
                                    ?.routeFrom == "设置页进匹配偏好页")
                            ) "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户" else "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"),
                            PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                            VipPurchaseSource("推荐偏好页", "顶级筛选特权")
                        )
                        presenter?.subscribeEvents4()
                        return false
                    }
                    return true
                }
            })
    }

    private fun bindHideWechatSwitch() {
        // Detaches the listener before setting the initial state and reattaches it at the end, so
        // these setChecked calls do not reach it.
        binding?.toggleSwitch?.setOnCheckedChangeListener(null)
        val isVisible: Boolean =
            RuntimeRegistry.getLazyAccountId().getUserAccount()
                .getEffectiveHideToWechat()
        binding?.toggleSwitch?.setChecked(isVisible)
        if (isVisible) {
            binding?.unscaledText?.setTextColor(getColorById(R.color.app_color_success))
        } else {
            binding?.unscaledText?.setTextColor(getColorById(R.color.app_color_text))
        }
        if (isVisible) {
            if (RuntimeRegistry.getLazyAccountId().getUserAccount()
                    .inSuperPrivilege()
            ) {
                // For super users, the switch is briefly turned off while the super track is
                // applied and then turned back on. Other users with the switch on get the plain
                // track.
                binding?.toggleSwitch?.setChecked(false)
                binding?.toggleSwitch?.setTrackResource(R.drawable.bg_switch_track_super)
                binding?.toggleSwitch?.setChecked(true)
            } else {
                binding?.toggleSwitch?.setTrackResource(R.drawable.ic_switch)
            }
        }
        // For a non-super user, the switch is flipped back and VIP purchase opens. A super user
        // turning it on gets a confirmation dialog handled by PrivacyDialogListener, which saves
        // or reverts the value. Turning it off saves false at once.
        binding?.toggleSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!RuntimeRegistry.getLazyAccountId()
                    .getUserAccount().inSuperPrivilege()
            ) {
                binding!!.toggleSwitch.setChecked(!isChecked)
                VipPurchaseActivity.Companion.launchVipPurchase(
                    this@MatchSettingActivity,
                    2,
                    presenter?.getModel()?.routeFrom + "-点击隐私模式开关",
                    VipPurchaseSource("推荐偏好页", "定制隐私模式")
                )
                presenter?.subscribeEvents4()
            } else if (isChecked) {
                UserImportantWindowProvider.getInstance().showExposeDialog(
                    this@MatchSettingActivity, PrivacyDialogListener(this)
                )
            } else {
                binding?.unscaledText?.setTextColor(getColorById(R.color.app_color_text))
                presenter!!.setHideToWechat(false)
            }
        }
    }

    companion object {
        /**
         * Lets PrivacyDialogListener reach this activity's presenter.
         */
        fun presenterOf(activity: MatchSettingActivity): MatchSettingPresenter? {
            return activity.presenter
        }
    }
}
