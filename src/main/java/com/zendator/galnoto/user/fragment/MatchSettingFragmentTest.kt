/*
 * Runs the match-preference screen. MatchSettingPresenter loads the saved preferences, starting
 * from initData, and calls back getDataSuccess and locationSuccess, which paint every row from
 * presenter state. Tapping a row opens a bottom sheet from UserBottomViewProvider, and its result
 * is written into the presenter's edit fields before that row's label is refreshed. Three
 * multi-option groups keep their picks inside the views. They are turned into 1-based index lists
 * only when saving through applyEditVipTest, from the title-bar button or the unsaved-changes
 * dialog. Users without the needed privilege are sent to a pay window or purchase page, and each
 * such path then calls presenter.listenerPay().
 */
package com.zendator.galnoto.user.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import asset.AssetUtils
import app.content.texts.ProfileBadges
import app.content.texts.UniversityTypes
import app.player.PlayerView
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.library.views.loading.PageLoadingView
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.pay.activity.PurchaseVipActivity
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.search.activity.SearchConditionActivity
import com.zendator.galnoto.statistics.StatisticsKeys
import com.zendator.galnoto.statistics.StatisticsManager
import app.format.GenderFormatter as GenderHelper
import com.zendator.galnoto.user.activity.LocationSettingActivity
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.user.presenter.MatchSettingPresenter
import com.zendator.galnoto.user.widget.MultiOptionSelectView
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.user.view.IMatchSettingView
import com.zendator.shared.data.constant.ProfileConst
import databinding.FragmentMatchSettingBinding
import executor.TaskExecutor
import og.PayDialogDelegate
import og.PayDialogShower
import og.PayWindowCallback
import com.zendator.library.tools.ViewUtils
import app.util2.DensityUtils
import app.util2.ResourceUtils

/**
 * Acts as the IMatchSettingView the presenter reports back to. It is also the PayDialogShower
 * whose showPayWindow hands each request to payWindowHelper.
 */
class MatchSettingFragmentTest :
    BaseFragmentViewBinding<MatchSettingPresenter, FragmentMatchSettingBinding>(),
    IMatchSettingView, PayDialogShower {

    /**
     * Owns the pay windows opened from this screen. It is released through releasePayWindow in
     * onDestroy, after super.onDestroy().
     */
    private val payWindowHelper = PayDialogDelegate()

    /**
     * 城市名称列表
     */
    private val cityNames = mutableListOf<String>()

    override fun generatePresenter(): MatchSettingPresenter =  MatchSettingPresenter(this,this)

    override fun generateViewBinding(group: ViewGroup?): FragmentMatchSettingBinding {
        // Inflates through the fragment's layoutInflater alone and ignores group, so the binding
        // root is created without a parent here.
        return FragmentMatchSettingBinding.inflate(layoutInflater)
    }

    /**
     * 标签偏好的选中序号（从 1 开始），未选中时为 null
     */
    private val firstGroupSelection: List<Int>?
        get() {
        // Maps each selected text in tagOptionView to its 1-based position in
        // UniversityTypes.tags. For example, picking the second and fourth tags gives [2, 4], in
        // the iteration order of the selected set. An empty selection returns null rather than an
        // empty list. setupTagOptions applies the reverse mapping with it - 1, so both must index
        // the same list.
        val tagBtnTexts = UniversityTypes.tags
        val set = binding?.tagOptionView?.getSelect() ?: emptySet<String>()
        val res = mutableListOf<Int>()
        for (item in set) {
            res.add(tagBtnTexts.indexOf(item) + 1)
        }
        return if (res.isEmpty()) null else res
        }

    /** 标签筛选的选中序号（从 1 开始），未选中时为 null */
    private val secondGroupSelection: List<Int>?
        get() {
    // Maps the texts selected in labelOptionView to 1-based positions in the key order of
    // ProfileBadges.badges. setupLabelOptions reads with the same order, and applySuccess tests
    // positions 1 and 4 of this result. Returns null when nothing is selected.
    val likedMeBtnTexts = ProfileBadges.badges.keys.toList()
    val selectedTexts = binding?.labelOptionView?.getSelect() ?: emptySet<String>()

    val result = mutableListOf<Int>()
    for (text in selectedTexts) {
        result.add(likedMeBtnTexts.indexOf(text) + 1)
    }

    return if (result.isEmpty()) null else result
    }

    private fun openPurchaseVip(clickName: String? = null) {
        // An empty clickName gives an empty source. Otherwise the source is built from the model's
        // routeFrom and clickName. Every call in this file passes no clickName, so the purchase
        // page is started with an empty source.
        val payCreateFrom = if (TextUtils.isEmpty(clickName)) {
            ""
        } else {
            val jumpContentFrom = this.presenter?.getModel()?.routeFrom
            StatisticsKeys.vipSource(jumpContentFrom, clickName)
        }
        PurchaseVipActivity.start2(
            this.activity!!,
            5,
            payCreateFrom
        )
        // Called right after the purchase page is launched, the same pairing used on every pay
        // path in this fragment.
        this.presenter?.listenerPay()
    }

    /** 年龄范围 PopupWindow 确认  */
    private fun onRangeSelected(result: Pair<Int, Int>?) {
        // A null result stores nothing, but the sheet is dismissed either way. A pair such as (20,
        // 30) sets the presenter's edit min age to 20 and max age to 30 and writes "20" and "30"
        // into the two age texts.
        if (result != null) {
            this.presenter!!.setEditMinAge(result.first)
            this.presenter!!.setEditMaxAge(result.second)
            this.binding!!.tvMinAge.text = result.first.toString()
            this.binding!!.tvMaxAge.text = result.second.toString()
        }
        this.dismissBottomView()
    }

    /** 身高范围选择 PopupWindow 确认  */
    private fun onRangePairChanged(pair: Pair<Int, Int>?) {
        // The pair carries sentinel values. (0, 0) sets the clear-height flag and zeroes both edit
        // heights. (-1, -1) opens the purchase page for non-VIP users and leaves the stored
        // heights alone. Any other pair clears the flag and stores both ends. Every non-null pair
        // ends with updateHeightLabel, which reads the flag and edit fields set here.
        this.dismissBottomView()
        if (pair != null) {
            if (pair.first == 0 && pair.second == 0) {
                this.presenter!!.setClearHeight(true)
                this.presenter!!.setEditMinHeight(0)
                this.presenter!!.setEditMaxHeight(0)
            } else if (pair.first == -1 && pair.second == -1) {
                // For a VIP user the (-1, -1) pair changes nothing, though the label below is
                // still redrawn.
                if (!this.presenter!!.isVip) {
                    this.openPurchaseVip()
                }
            } else {
                this.presenter!!.setClearHeight(false)
                this.presenter!!.setEditMinHeight(pair.first)
                this.presenter!!.setEditMaxHeight(pair.second)
            }
            this.updateHeightLabel()
        }
    }

    /** 标签 PopupWindow 结果  */
    private fun onTagSheetResult(code: Int?, selections: List<String>?) {
        this.dismissBottomView()
        // Result codes from the constellation sheet: -1 opens the purchase page, 0 empties the
        // presenter's constellation list, and 1 replaces the list with the chosen names, each
        // converted by ProfileConst.constellationToIndex. Because of the clear that runs first, a
        // new pick replaces the old set rather than adding to it. Null or any other code only
        // dismisses the sheet.
        if (code != null && code == -1) {
            this.openPurchaseVip()
        } else if (code != null && code == 0) {
            this.presenter!!.clearConstellation()
            this.updateTagLabel()
        } else if (code != null && code == 1) {
            this.presenter!!.clearConstellation()
            selections?.forEach { tag ->
                this.presenter!!.addConstellation(ProfileConst.constellationToIndex(tag))
            }
            this.updateTagLabel()
        }
    }

    /**
     * Handles the sheet opened from the MBTI row and writes to the presenter's MBTI labels, then
     * refreshes the row through updateSchoolLabel, which reads those labels. Code 0 has no branch
     * here, so it only dismisses the sheet. onClick rewrites code 1 to -1 for users without black
     * privilege, so only those users reach the saving branch.
     */
    private fun onHobbySheetResult(code: Int?, selections: List<String>?) {
        this.dismissBottomView()
        if (code != null && code == -1) {
            val context = this.requireContext()
            val s = this.presenter?.getModel()?.routeFrom

            // Unlike openPurchaseVip, this path shows a pay window. The tracking label is picked
            // by comparing routeFrom with the settings-page entry value.
            this.showPayWindow(
                context, this, this,
                if (s == "设置页进匹配偏好页") "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
                else "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户",
                PayWindowProvider.BlackVipPayPage.PageHighestFilter, false
            )

            this.presenter?.listenerPay()
        } else if (code != null && code == 1) {
            this.presenter!!.clearMbtiLabels()
            selections?.forEach { school ->
                this.presenter!!.selectMbtiLabel(school)
            }
            this.updateSchoolLabel()
        }
    }

    /**
     * Handles the city sheet and stores the picks in the presenter's hometown list. It refreshes
     * through updateHobbyLabel, which is the method that reads hometown. Codes -1, 0 and 1 follow
     * the same scheme as onTagSheetResult: the purchase page, clear, or clear-then-add.
     */
    private fun onSchoolSheetResult(code: Int?, selections: List<String>?) {
        this.dismissBottomView()
        if (code != null && code == -1) {
            this.openPurchaseVip()
        } else if (code != null && code == 0) {
            this.presenter!!.clearHometown()
            this.updateHobbyLabel()
        } else if (code != null && code == 1) {
            this.presenter!!.clearHometown()
            selections?.forEach { hobby ->
                this.presenter!!.addHometown(hobby)
            }
            this.updateHobbyLabel()
        }
    }

    override fun getPageLoadingView(): PageLoadingView? {
        return this.binding?.loadingView
    }

    override fun locationSuccess() {
        // When editLocationType is -1, the location text is left as initView or an earlier call
        // set it.
        if (this.presenter!!.editLocationType != -1) {
            var bean: ShowLocationInfoBean? = null
            // Type 0 uses the session location, and only when one exists. Type 1 uses the
            // presenter's locationInfo. If neither produces a bean, the text falls back to a
            // string resource.
            if (this.presenter!!.editLocationType == 0 && GalnoToApplication.getSessionManager().getLocation() != null) {
                bean = ShowLocationInfoBean(GalnoToApplication.getSessionManager().getLocation())
            } else if (this.presenter!!.editLocationType == 1) {
                bean = this.presenter!!.locationInfo
            }
            if (bean != null) {
                this.binding!!.tvLocation.text = bean.address
            } else {
                this.binding!!.tvLocation.text = this.getString(2131887139)
            }
        }
    }

    override fun getDataSuccess() {
        // The save button was hidden in initView and appears once the data has loaded.
        this.binding!!.titleBar.setRightVisible(View.VISIBLE)
        // likeGender 0, 1 or anything else picks which of the three importance rows gets the first
        // background and colour pair, while the other two get the second pair. The gender click
        // branches in onClick use the same pairs and the same 0/1/2 values, so the two places must
        // change together.
        when (this.presenter!!.likeGender) {
            0 -> {
                this.binding!!.layoutImportanceFirst.setBackgroundResource(2131232946)
                this.binding!!.tvImportanceFirst.setTextColor(
                    this.getAppColor(
                        2131100168
                    )
                )
                this.binding!!.layoutImportanceSecond.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceSecond.setTextColor(
                    this.getAppColor(
                        2131100400
                    )
                )
                this.binding!!.layoutImportanceThird.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceThird.setTextColor(
                    this.getAppColor(
                        2131100400
                    )
                )
            }
            1 -> {
                this.binding!!.layoutImportanceFirst.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceFirst.setTextColor(
                    this.getAppColor(
                        2131100400
                    )
                )
                this.binding!!.layoutImportanceSecond.setBackgroundResource(2131232946)
                this.binding!!.tvImportanceSecond.setTextColor(
                    this.getAppColor(
                        2131100168
                    )
                )
                this.binding!!.layoutImportanceThird.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceThird.setTextColor(this.getAppColor(2131100400))
            }
            else -> {
                this.binding!!.layoutImportanceFirst.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceFirst.setTextColor(
                    this.getAppColor(
                        2131100400
                    )
                )
                this.binding!!.layoutImportanceSecond.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceSecond.setTextColor(
                    this.getAppColor(
                        2131100400
                    )
                )
                this.binding!!.layoutImportanceThird.setBackgroundResource(2131232946)
                this.binding!!.tvImportanceThird.setTextColor(
                    this.getAppColor(
                        2131100168
                    )
                )
            }
        }
        this.binding!!.tvMinAge.text = this.presenter!!.minAge.toString()
        this.binding!!.tvMaxAge.text = this.presenter!!.maxAge.toString()
        // Black privilege takes precedence over isVip. When neither applies, the icon is left as
        // the layout had it.
        if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            this.binding!!.ivPrivilegeIcon.setImageResource(2131232034)
        } else if (this.presenter!!.isVip) {
            this.binding!!.ivPrivilegeIcon.setImageResource(2131231926)
        }
        // Each row label and option group is rebuilt from the freshly loaded presenter data. The
        // setup methods pass the presenter's selections to setData.
        this.updateHeightLabel()
        this.updateTagLabel()
        this.updateHobbyLabel()
        this.updateSchoolLabel()
        this.setupPurposeOptions()
        this.setupTagOptions()
        this.setupLabelOptions()
        this.updateHideToWechatSwitch()
        if (this.presenter!!.showSearch()) {
            // The search entry is found by id on the fragment's root view, not through the
            // binding, and it is shown only when the presenter's showSearch returns true.
            val searchView = this.view!!.findViewById<View>(2131362197)
            ViewUtils.show(searchView)
            searchView.setOnClickListener { view ->
                this.openSearchConditionPage(view)
            }
        }
    }

    /**
     * 按特权状态刷新偏好区域
     */
    override fun refreshBlackVip() {
        // Forces the privilege section visible, swaps the lock icon by black privilege, and
        // re-runs the three option setups. Their setEnable state and canToggle gate therefore
        // follow the current privilege. It is also called from initView before any data has
        // loaded, which is why those setups use null-safe presenter calls.
        this.binding!!.layoutPrivilegeSection.visibility = View.VISIBLE
        if (!GalnoToApplication.getMyProfile().inBlackPrivilege()) {
            this.binding!!.ivLockIcon.setImageResource(2131232033)
        } else {
            this.binding!!.ivLockIcon.setImageResource(2131232034)
        }
        this.setupPurposeOptions()
        this.setupTagOptions()
        this.setupLabelOptions()
        this.updateSchoolLabel()
    }
    override fun createExecute(savedInstanceState: Bundle?) {
        // Reports the entry event with a status of black-tier, VIP or non-VIP. Black privilege is
        // checked first, so a user with both privileges counts as black-tier.
        val manager: StatisticsManager = StatisticsManager.getInstance()
        manager.reportEvent(
            StatisticsKeys.getMatchSettingEvent(), "status", if (GalnoToApplication.getMyProfile().inBlackPrivilege())
                "黑金VIP"
            else if (GalnoToApplication.getMyProfile().inSuperPrivilege())
                "VIP"
            else
                "非VIP"
        )
    }
    override fun initEvent(savedInstanceState: Bundle?) {
        // These nine rows share this fragment as their click listener, and onClick dispatches on
        // the numeric view id.
        listOf(
            this.binding!!.layoutImportanceFirst, this.binding!!.layoutImportanceSecond,
            this.binding!!.layoutImportanceThird, this.binding!!.layoutLocation,
            this.binding!!.layoutAge, this.binding!!.layoutHeight,
            this.binding!!.layoutTag, this.binding!!.layoutHobby,
            this.binding!!.layoutSchool
        ).forEach { it.setOnClickListener(this) }
        this.binding!!.titleBar.setRightClickListener {
            // Saves with the three current selection lists, copied to mutable lists. Each list is
            // null when its group has nothing selected.
            presenter!!.applyEditVipTest(
                selectedPurposes()?.toMutableList(),
                firstGroupSelection?.toMutableList(),
                secondGroupSelection?.toMutableList()
            )
        }
    }
    override fun initData(savedInstanceState: Bundle?) {
        // The preferences load through the presenter while the city list is read on a TaskExecutor
        // thread. The city sheet copies whatever cityNames holds when it opens, so opening it
        // before loading finishes shows fewer or no cities.
        this.presenter!!.dataNet()
        TaskExecutor.getInstance().execute(Runnable {
            this@MatchSettingFragmentTest.loadCityNames()
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The loading view is shown and the save button hidden until getDataSuccess runs. With
        // posOption 0 the location row shows the user's position. Otherwise it shows the residence
        // setting. Either one falls back to a fixed text when null or empty.
        this.binding?.loadingView?.showPageLoading(null)
        this.binding!!.titleBar.setRightVisible(View.GONE)
        if (GalnoToApplication.getMyProfile().settings.posOption == 0) {
            val position = GalnoToApplication.getMyProfile().user.position
            if (position == null || position.isEmpty()) {
                this.binding!!.tvLocation.text = "未知"
            } else {
                this.binding!!.tvLocation.text = GalnoToApplication.getMyProfile().user.position
            }
        } else if (GalnoToApplication.getMyProfile().settings.residence.isEmpty()) {
            this.binding!!.tvLocation.text = "未知"
        } else {
            this.binding!!.tvLocation.text = GalnoToApplication.getMyProfile().settings.residence
        }
        this.refreshBlackVip()
        // This must come after refreshBlackVip, which sets the privilege section visible. The VIP
        // entry hides the top and privilege sections. The black-VIP entry hides the top and middle
        // sections.
        if (this.presenter!!.isFromVip) {
            this.binding!!.layoutTopSection.visibility = View.GONE
            this.binding!!.layoutPrivilegeSection.visibility = View.GONE
        } else if (this.presenter!!.isFromBlackVip) {
            this.binding!!.layoutTopSection.visibility = View.GONE
            this.binding!!.layoutMiddleSection.visibility = View.GONE
        }
        // No AB config here holds the school (MBTI) switch: a missing config hides the row.
        ViewUtils.hideAll(this.binding?.layoutSchool, this.binding?.tvSchoolTitle)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            2131363537 -> {
                // 所在地
                val context = this.context!!
                // Without the AB config that chooses between the two location activities, the
                // screen falls back to LocationSettingActivity.
                val activityClass = LocationSettingActivity::class.java
                // Passes the current location type, attaches locationInfo only for type 1 and the
                // residence only when present, and starts the activity for a result with request
                // code 1008.
                val intent = Intent(context, activityClass)
                intent.putExtra("page_from", "from_match_setting")
                intent.putExtra("location_info_select_type", this.presenter!!.locationType)
                if (this.presenter!!.locationType == 1) {
                    intent.putExtra("location_info_select", this.presenter!!.locationInfo)
                }
                if (this.presenter!!.residenceLocationInfo != null) {
                    intent.putExtra("location_residence_info", this.presenter!!.residenceLocationInfo)
                }
                this.startActivityForResult(intent, 1008)
                StatisticsManager.getInstance().reportEventPairs(
                    StatisticsKeys.getLocationEvent(),
                    Pair("source", "来自推荐偏好"),
                    Pair("status", if (GalnoToApplication.getMyProfile().inSuperPrivilege()) "VIP" else "非VIP")
                )
            }

            2131363506 -> {
                // 年龄期望
                val content = UserBottomViewProvider.getInstance().conditionHeightOrAge(
                    this.context!!,
                    false,
                    this.presenter!!.getModel().editMinAge,
                    this.presenter!!.getModel().editMaxAge,
                    this.presenter!!.isVip
                ) { pair -> this.onRangeSelected(pair) }
                this.showBottomView({ content() }, null, null, true)
            }

            2131363522 -> {
                // 身高期望
                val content = UserBottomViewProvider.getInstance().conditionHeightOrAge(
                    this.context!!,
                    true,
                    this.presenter!!.getModel().editMinHeight,
                    this.presenter!!.getModel().editMaxHeight,
                    this.presenter!!.isVip
                ) { pair -> this.onRangePairChanged(pair) }
                this.showBottomView({ content() }, null, null, true)
            }

            2131363513 -> {
                // Offers the twelve constellation names from GenderHelper indices 0 to 11, with
                // the presenter's current constellation entries preselected and nulls dropped. The
                // same builder serves the city sheet further down with false in place of true.
                val content = UserBottomViewProvider.getInstance().createChooseConstellationContent(
                    this.context!!,
                    (0 until 12).map { GenderHelper.getConstellation(it) },
                    true,
                    this.presenter!!.constellation.filterNotNull(),
                    this.presenter!!.isVip
                ) { t1, t2 -> this.onTagSheetResult(t1, t2) }
                this.showBottomView({ content() }, null, null, true)
            }

            2131363539 -> {
                // Privilege is read once, when the sheet opens. A confirm code of 1 from a user
                // without black privilege is passed on as -1, so onHobbySheetResult shows the pay
                // window instead of saving.
                val black = GalnoToApplication.getMyProfile().inBlackPrivilege()
                this.showBottomView(
                    UserBottomViewProvider.getInstance().createMbtiSelectView(
                        this.requireContext(),
                        this.presenter!!.mbtiLabels
                    ) { t1, t2 -> this.onHobbySheetResult(if (t1 == 1 && !black) -1 else t1, t2) },
                    null, null
                )
            }

            2131363523 -> {
                // The city list is copied under the same lock that loadCityNames holds while
                // appending, so the sheet gets a snapshot that the loader thread cannot change
                // afterwards.
                val content = UserBottomViewProvider.getInstance().createChooseConstellationContent(
                    this.context!!, synchronized(this.cityNames) { this.cityNames.toMutableList() }, false,
                    this.presenter!!.hometown, this.presenter!!.isVip
                ) { t1, t2 -> this.onSchoolSheetResult(t1, t2) }
                this.showBottomView({ content() }, null, null, true)
            }

            2131364616 -> this.dismissBottomView()

            2131362608 -> {
                // Each of the three gender buttons gives the first pair to its own row and the
                // second pair to the other two, then stores 0, 1 or 2 as the edit gender. These
                // are the values getDataSuccess reads from likeGender.
                this.binding!!.layoutImportanceFirst.setBackgroundResource(2131232946)
                this.binding!!.tvImportanceFirst.setTextColor(this.getAppColor(2131100168))
                this.binding!!.layoutImportanceSecond.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceSecond.setTextColor(this.getAppColor(2131100400))
                this.binding!!.layoutImportanceThird.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceThird.setTextColor(this.getAppColor(2131100400))
                this.presenter!!.setEditPreferGender(0)
            }

            2131362607 -> {
                this.binding!!.layoutImportanceFirst.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceFirst.setTextColor(this.getAppColor(2131100400))
                this.binding!!.layoutImportanceSecond.setBackgroundResource(2131232946)
                this.binding!!.tvImportanceSecond.setTextColor(this.getAppColor(2131100168))
                this.binding!!.layoutImportanceThird.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceThird.setTextColor(this.getAppColor(2131100400))
                this.presenter!!.setEditPreferGender(1)
            }

            2131362606 -> {
                this.binding!!.layoutImportanceFirst.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceFirst.setTextColor(this.getAppColor(2131100400))
                this.binding!!.layoutImportanceSecond.setBackgroundResource(2131232949)
                this.binding!!.tvImportanceSecond.setTextColor(this.getAppColor(2131100400))
                this.binding!!.layoutImportanceThird.setBackgroundResource(2131232946)
                this.binding!!.tvImportanceThird.setTextColor(this.getAppColor(2131100168))
                this.presenter!!.setEditPreferGender(2)
            }

            else -> super.onClick(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pay window helper is released after the base class has run its own destroy.
        this.releasePayWindow()
    }

    /**
     * 推荐期望
     */
    private fun setupPurposeOptions() {
        // The position of each text in this list is its saved code, starting at 1, and it must
        // match the list in selectedPurposes.
        val purposeBtnTexts = arrayListOf(
            "脱单",
            "交朋友",
            "拓展人脉"
        )
        val selectedPurposeBtnTexts = mutableListOf<String>()
        val purposeSelections = this.presenter?.getAims()

        // With no saved aims, the selection falls back to two presenter flags. blackLove selects
        // the first text, and blackFriend selects both the second and third. Otherwise each aim
        // picks its text by it - 1, so aims [1, 3] select the first and third texts.
        if (purposeSelections == null) {
            if (this.presenter?.blackLove == true) {
                selectedPurposeBtnTexts.add(purposeBtnTexts[0])
            }
            if (this.presenter?.blackFriend == true) {
                selectedPurposeBtnTexts.add(purposeBtnTexts[1])
                selectedPurposeBtnTexts.add(purposeBtnTexts[2])
            }
        } else {
            purposeSelections.forEach {
                selectedPurposeBtnTexts.add(purposeBtnTexts[it - 1])
            }
        }

        // Users with black privilege may toggle freely. For anyone else, canToggle opens the pay
        // window, starts listenerPay and returns false, so the tap does not change the selection.
        binding!!.purposeOptionView.setEnable(GalnoToApplication.getMyProfile().inBlackPrivilege())
        binding!!.purposeOptionView.setData(purposeBtnTexts, null, selectedPurposeBtnTexts, object : MultiOptionSelectView.SelectListener {
            override fun canToggle(index: Int, content: String, isSelected: Boolean): Boolean {
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) return true

                // 是否点击了脱单
                val isClickQuitOption = content == "脱单"

                // 记录事件所属埋点名称
                val clickEventName = if (isClickQuitOption) {
                    // The tracking label depends on whether the tapped option is the first purpose
                    // text and on whether routeFrom equals the settings-page entry value, which
                    // gives four possible labels.
                    if (this@MatchSettingFragmentTest.presenter?.getModel()?.routeFrom == "设置页进匹配偏好页") {
                        "设置页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
                    } else {
                        "推荐页 - 匹配偏好页 - 顶级特权 - 设置看想脱单用户"
                    }
                } else {
                    if (this@MatchSettingFragmentTest.presenter?.getModel()?.routeFrom == "设置页进匹配偏好页") {
                        "设置页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
                    } else {
                        "推荐页 - 匹配偏好页 - 顶级特权 - 设置看交朋友/拓展人脉用户"
                    }
                }

                this@MatchSettingFragmentTest.showPayWindow(
                    this@MatchSettingFragmentTest.context!!, this@MatchSettingFragmentTest, this@MatchSettingFragmentTest, clickEventName,
                    PayWindowProvider.BlackVipPayPage.PageHighestFilter, false
                )

                this@MatchSettingFragmentTest.presenter?.listenerPay()
                return false
            }

            override fun onSelectionChanged() {
            }
        })
    }

    /**
     * 推荐期望的选中序号（从 1 开始），未选中时为 null
     */
    private fun selectedPurposes(): List<Int>? {
        // Performs the reverse mapping of setupPurposeOptions. For example, selecting the second
        // and third texts gives [2, 3]. The list here must keep the same texts in the same order.
        // Returns null when nothing is selected.
        val js = arrayListOf(
            "脱单",
            "交朋友",
            "拓展人脉")
        val res = mutableListOf<Int>()
        val set = this.binding?.purposeOptionView?.getSelect() ?: emptySet<String>()
        for (item in set) {
            res.add(js.indexOf(item) + 1)
        }

        return if (res.isEmpty()) null else res
    }

    /**
     * 刷新标签文案
     */
    private fun updateTagLabel() {
        // Like the height, hobby and school labels, this row has three states. Empty shows a
        // placeholder string, hides the VIP badge and uses a 20 dp left margin. VIP shows the
        // formatted constellations with the badge, the other arrow image and a 6 dp margin.
        // Non-VIP passes the same text through a format string resource and uses the empty-state
        // arrow and margin.
        val count = this.presenter!!.constellation.size
        if (count == 0) {
            this.binding?.tvTag?.text = ResourceUtils.getString(2131887125)
            this.binding?.tvTag?.setTextColor(this.getAppColor(2131100409))
            binding?.ivTagVip?.let {
                ViewUtils.hide(it)
            }
            binding?.ivTagArrow?.setImageResource(2131231551)
            val lp =binding?.tvTag?.layoutParams
            (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)
        } else {
            val x = this.presenter!!.constellationFormat
            if (this.presenter?.isVip == true) {
                this.binding?.tvTag?.setTextColor(this.getAppColor(2131100404))
                this.binding!!.tvTag.text = x
                binding?.ivTagVip?.let {
                    ViewUtils.show(it)
                }

                binding?.ivTagArrow?.setImageResource(2131231548)
                val lp = binding?.tvTag?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(6)
            } else {
                this.binding?.tvTag?.setTextColor(this.getAppColor(2131100409))
                this.binding!!.tvTag.text = ResourceUtils.getFormatString(2131887146, x)
                binding?.ivTagVip?.let {
                    ViewUtils.hide(it)
                }

                binding?.ivTagArrow?.setImageResource(2131231551)
                val lp = binding?.tvTag?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)
            }
        }
    }

    /**
     * 初始化学校偏好选项
     */
    private fun setupTagOptions() {
        // Saved education preferences are 1-based positions in UniversityTypes.tags. Null entries
        // are skipped, so [1, null, 3] preselects the first and third tags. The enable and gating
        // rules match setupPurposeOptions, with its own tracking label.
        val likedMeBtnTexts = UniversityTypes.tags
        val tagSelections = this.presenter?.getEduPrefer()
        val selectedBtnTexts = mutableListOf<String>()

        tagSelections?.forEach {
            if (it != null) {
                selectedBtnTexts.add(likedMeBtnTexts[it - 1])
            }
        }
        this.binding!!.tagOptionView.
        setEnable(GalnoToApplication.getMyProfile().inBlackPrivilege())
        this.binding!!.tagOptionView.setData(likedMeBtnTexts, null, selectedBtnTexts, object : MultiOptionSelectView.SelectListener {
            override fun canToggle(index: Int, content: String, isSelected: Boolean): Boolean {
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) return true

                this@MatchSettingFragmentTest.showPayWindow(
                    this@MatchSettingFragmentTest.context!!, this@MatchSettingFragmentTest,
                    this@MatchSettingFragmentTest,
                    if (this@MatchSettingFragmentTest
                        .presenter
                        ?.getModel()
                        ?.routeFrom == "设置页进匹配偏好页"
                    ) "设置页 - 匹配偏好页 - 顶级特权  - 设置学校偏好" else "推荐页 - 匹配偏好页 - 顶级特权  - 设置学校偏好",
                    PayWindowProvider.BlackVipPayPage.PageHighestFilter, false
                )
                this@MatchSettingFragmentTest.presenter?.listenerPay()
                return false
            }

            override fun onSelectionChanged() {
            }
        })
    }

    /**
     * 读取城市数据
     *
     */
    private fun loadCityNames() {
        // Runs on the TaskExecutor thread started in initData. It reads the hometown.json asset,
        // parses it with Gson into CityBean objects and appends each name to cityNames while
        // holding the list's lock, the same lock the city sheet takes when copying it.
        try {
            val context = GalnoToApplication.getInstance()
            val jsonContent = AssetUtils.readAsset(
                context, "hometown.json")
            val cityList: List<CityBean>? =
                Gson().fromJson<List<CityBean>>(
                    jsonContent,
                    object : TypeToken<List<CityBean>>() { }.type
                )
            if (cityList != null && !cityList.isEmpty()) {
                synchronized(this.cityNames) {
                    for (cityBean in cityList) {
                        this.cityNames.add(cityBean.name)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新身高偏好文案，140cm-220cm 视为不限
     */
    private fun updateHeightLabel() {
        // The clear flag set by onRangePairChanged takes precedence over the stored heights and
        // shows a placeholder string.
        val unknown = this.presenter?.isClearHeight == true
        if (unknown) {
            this.binding?.tvHeight?.text = ResourceUtils.getString(2131887135)
            this.binding?.tvHeight?.setTextColor(this.getAppColor(2131100409))
            binding?.ivHeightVip?.let {
                ViewUtils.hide(it)
            }

            this.binding?.ivHeightArrow?.setImageResource(2131231551)
            val lp =binding?.tvHeight?.layoutParams
            (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)
        } else {
            val min = this.presenter!!.getModel().editMinHeight
            val max = this.presenter!!.getModel().editMaxHeight
            // Exactly 140 and 220 show the unlimited string. Any other pair is spelled out, so 150
            // and 180 give "150cm-180cm". Colour, badge, arrow and margin then follow isVip, as in
            // updateTagLabel.
            val heightRange = if (min == 140 && max == 220) {
                ResourceUtils.getString(2131887132)
            } else {
                "${min}cm-${max}cm"
            }
            if (this.presenter?.isVip == true) {
                this.binding?.tvHeight?.setTextColor(this.getAppColor(2131100404))
                this.binding!!.tvHeight.text = heightRange
                binding?.ivHeightVip?.let {
                    ViewUtils.show(it)
                }

                binding?.ivHeightArrow?.setImageResource(2131231548)
                val lp =binding?.tvHeight?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(6)
            } else {
                this.binding?.tvHeight?.setTextColor(this.getAppColor(2131100409))
                this.binding!!.tvHeight.text = ResourceUtils.getFormatString(2131887146,  heightRange)
                binding?.ivHeightVip?.let {
                    ViewUtils.hide(it)
                }
                binding?.ivHeightArrow?.setImageResource(2131231551)

                val lp =binding?.tvHeight?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)
            }
        }
    }

    /**
     * 刷新隐私模式开关
     */
    private fun updateHideToWechatSwitch() {
        // The listener is removed before isChecked is set, so setting the switch from the profile
        // does not run onHideToWechatChecked. It is reattached at the end. The text takes the
        // highlight colour only when the option is on and the user has super privilege.
        this.binding?.switchHideToWechat?.setOnCheckedChangeListener(null)
        val hideToWechat = GalnoToApplication.getMyProfile().settings.hideToWechat
        this.binding?.switchHideToWechat?.isChecked = hideToWechat
        if (GalnoToApplication.getMyProfile().inSuperPrivilege() && hideToWechat) {
            this.binding?.tvHideToWechat?.setTextColor(this.getAppColor(2131100404))
        } else {
            this.binding?.tvHideToWechat?.setTextColor(this.getAppColor(2131100400))
        }
        if (hideToWechat) {
            // For a super-privilege user with the option on, the track resource is set between an
            // unchecked and a checked state while the listener is still detached, so the switch
            // ends checked and no handler runs.
            if (GalnoToApplication.getMyProfile().inSuperPrivilege()) {
                this.binding?.switchHideToWechat?.isChecked = false
                this.binding?.switchHideToWechat?.setTrackResource(2131232506)
                this.binding?.switchHideToWechat?.isChecked = true
            } else {
                this.binding?.switchHideToWechat?.setTrackResource(2131231924)
            }
        }
        this.binding?.switchHideToWechat?.setOnCheckedChangeListener { compoundButton, checked: Boolean ->
            this.onHideToWechatChecked(
                compoundButton,
                checked
            )
        }
    }

    /**
     * 兴趣爱好
     */
    private fun updateHobbyLabel() {
        // Reads the presenter's hometown list, not a hobby list, and treats a null list as empty.
        // The filled text comes from hometownFormat, and the display states follow isVip as in
        // updateTagLabel.
        val hobbies = this.presenter!!.hometown
        val count = hobbies?.size ?: 0
        if (count == 0) {
            this.binding?.tvHobby?.text = ResourceUtils.getString(2131887136)
            this.binding?.tvHobby?.setTextColor(this.getAppColor(2131100409))

            binding?.ivHobbyVip?.let {
                ViewUtils.hide(it)
            }
            binding?.ivHobbyArrow?.setImageResource(2131231551)
            val lp =  binding?.tvHobby?.layoutParams
            (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)
        } else {
            val hobbyText = this.presenter!!.hometownFormat
            if (this.presenter?.isVip == true) {
                this.binding?.tvHobby?.setTextColor(this.getAppColor(2131100404))
                this.binding!!.tvHobby.text = hobbyText

                binding?.ivHobbyVip?.let {
                    ViewUtils.show(it)
                }
                binding?.ivHobbyArrow?.setImageResource(2131231548)

                val lp = binding?.tvHobby?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(6)

            } else {
                this.binding?.tvHobby?.setTextColor( this.getAppColor(2131100409))
                this.binding!!.tvHobby.text = ResourceUtils.getFormatString(2131887146, hobbyText)
                binding?.ivHobbyVip?.let {
                    ViewUtils.hide(it)
                }
                binding?.ivHobbyArrow?.setImageResource(2131231551)
                val lp =binding?.tvHobby?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)            }
        }
    }

    private fun updateSchoolLabel() {
        // Reads the presenter's MBTI labels and treats a null list as empty. Unlike the other
        // labels, the filled state here depends on black privilege rather than isVip, matching the
        // gate in the MBTI sheet.
        val schools = this.presenter!!.mbtiLabels
        val count = schools?.size ?: 0
        if (count == 0) {
            this.binding?.tvSchool?.text = ResourceUtils.getString(2131887141)
            this.binding?.tvSchool?.setTextColor(this.getAppColor(2131100409))
            binding?.ivSchoolVip?.let {
                ViewUtils.hide(it)
            }
            binding?.ivSchoolArrow?.setImageResource(2131231551)
            val lp = binding?.tvSchool?.layoutParams
            (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)

        } else {
            val schoolText = this.presenter!!.getMbtiValue()
            if (GalnoToApplication.getMyProfile().inBlackPrivilege()) {
                this.binding?.tvSchool?.setTextColor(this.getAppColor(2131100404))
                this.binding!!.tvSchool.text = schoolText
                binding?.ivSchoolVip?.let {
                    ViewUtils.show(it)
                }
                binding?.ivSchoolArrow?.setImageResource(2131231548)
                val lp =binding?.tvSchool?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(6)
            } else  {
                this.binding?.tvSchool?.setTextColor( this.getAppColor(2131100409))
                this.binding!!.tvSchool.text = ResourceUtils.getFormatString(2131887146, schoolText)
                binding?.ivSchoolVip?.let {
                    ViewUtils.hide(it)
                }
                binding?.ivSchoolArrow?.setImageResource( 2131231551)
                val lp =binding?.tvSchool?.layoutParams
                (lp as? ViewGroup.MarginLayoutParams)?.leftMargin = DensityUtils.dp2px(20)
            }
        }
    }

    private fun setupLabelOptions() {
        // The badge key order sets the 1-based codes. With no saved merits, blackWelcome selects
        // the first badge and blackFace selects the fourth. Saved codes past the end of the list
        // are skipped by the size check.
        val likedMeBtnTexts = ProfileBadges.badges.keys.toList()
        val labelSelections = this.presenter?.merits
        val selectedBtnTexts = mutableListOf<String>()

        if (labelSelections == null) {
            if (this.presenter?.blackWelcome == true) {
                selectedBtnTexts.add(likedMeBtnTexts[0])
            }
            if (this.presenter?.blackFace == true) {
                selectedBtnTexts.add(likedMeBtnTexts[3])
            }
        } else {
            labelSelections.forEach {
                val index = it - 1
                if (index < likedMeBtnTexts.size) {
                    selectedBtnTexts.add(likedMeBtnTexts[index])
                }
            }
        }

        // These five icon pairs are passed to setData together with the badge texts.
        val labelsIcon = arrayListOf(
            Pair(2131231559, 2131231560),
            Pair(2131231561, 2131231562),
            Pair(2131231567, 2131231568),
            Pair(2131231563, 2131231564),
            Pair(2131231565, 2131231566)
        )

        this.binding!!.labelOptionView.setEnable(GalnoToApplication.getMyProfile().inBlackPrivilege())
        this.binding!!.labelOptionView.setData(likedMeBtnTexts, labelsIcon, selectedBtnTexts, object : MultiOptionSelectView.SelectListener {
            override fun canToggle(index: Int, content: String, isSelected: Boolean): Boolean {
                if (GalnoToApplication.getMyProfile().inBlackPrivilege()) return true

                val clickName = if (this@MatchSettingFragmentTest.presenter?.getModel()?.routeFrom == "设置页进匹配偏好页") {
                    "设置页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
                } else {
                    "推荐页 - 匹配偏好页 - 顶级特权 - 设置看真人认证用户"
                }
                this@MatchSettingFragmentTest.showPayWindow(this@MatchSettingFragmentTest.context!!,
                    this@MatchSettingFragmentTest, this@MatchSettingFragmentTest,
                    clickName, PayWindowProvider.BlackVipPayPage.PageHighestFilter,
                    false)
                this@MatchSettingFragmentTest.presenter?.listenerPay()
                return false
            }
            override fun onSelectionChanged() {}
        })
    }

    /**
     * 隐私模式开关切换
     */
    private fun onHideToWechatChecked(compoundButton: CompoundButton?, checked: Boolean) {
        // For users without super privilege, the switch is set back to its previous state, and the
        // purchase page opens with a source made of routeFrom plus a fixed suffix.
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege()) {
            this.binding!!.switchHideToWechat.isChecked = !checked
            PurchaseVipActivity.start2(
                this.activity!!, 2,
                (this.presenter?.getModel()
                    ?.routeFrom) + "-点击隐私模式开关"
            )
            this.presenter?.listenerPay()
        } else if (checked) {
            // Turning the option on asks for confirmation first. Cancelling unchecks the switch
            // while the listener is attached, so this method runs again with false and takes the
            // last branch. Confirming recolours the text and sends true to the presenter.
            ConfirmDialog(this.context!!)
                .setTitle(getString(R.string.dialog_tips))
                .setDesc("开启隐私模式后，只有你喜欢的人才能看到你")
                .setPositive(getString(R.string.dialog_positive))
                .setNegative(getString(R.string.dialog_negative))
                .setListener(object : ConfirmDialog.ConfirmDialogListener {
                    override fun onCancel() {
                        binding?.switchHideToWechat?.isChecked = false
                    }

                    override fun onConfirm() {
                        this@MatchSettingFragmentTest.binding?.tvHideToWechat
                            ?.setTextColor(this@MatchSettingFragmentTest.getAppColor(2131100404))
                        this@MatchSettingFragmentTest.presenter!!.changeShowLiked(true)
                    }
                })
                .show()
        } else {
            // Turning the option off needs no confirmation. The text returns to its plain colour
            // and false goes to the presenter.
            this.binding?.tvHideToWechat?.setTextColor(this.getAppColor(2131100400))
            this.presenter!!.changeShowLiked(false)
        }
    }

    private fun openSearchConditionPage(view: View) {
        // Opens the search-condition screen and reports the click. The view argument is not read.
        this.startActivity(Intent(
            this.context!!, SearchConditionActivity::class.java)
        )
        StatisticsManager.getInstance().reportClick(
            StatisticsKeys.getSearchEntryEvent(),
            "点击筛选内入口"
        )
    }

    override fun onActivityBackPressed(): Boolean {
        // editedTest compares the current selections with the saved ones. When it reports changes,
        // a dialog opens and this method returns false. Otherwise it returns true. Cancel finishes
        // the activity without saving. Confirm saves the same three lists that the title-bar
        // button sends.
        if (this.presenter?.editedTest(
                this.selectedPurposes()?.toMutableList(),
                this.firstGroupSelection?.toMutableList(),
                this.secondGroupSelection?.toMutableList()
            ) == true
        ) {

            ConfirmDialog(this.context!!)
                .setTitle("提示").setDesc(
                    "有未保存的修改，是否保存之后再返回？").setNegative("不保存"
                ).setPositive("保存"
            ).setListener(object : ConfirmDialog.ConfirmDialogListener {
                    override fun onCancel() {
                        activity?.finish()
                    }
                    override fun onConfirm() {
                        this@MatchSettingFragmentTest.presenter!!.applyEditVipTest(
                            selectedPurposes()?.toMutableList(),
                            firstGroupSelection?.toMutableList(),
                            secondGroupSelection?.toMutableList()
                        )
                    }
                })
                .show()
            return false
        }
        return true
    }

    /**
     * On success, and only when the screen was opened from a VIP or black-VIP entry, the
     * presenter's result intent is returned to the caller. Its flags come from the current
     * selections. For example, purposes [3] give false for the first-purpose flag and true for the
     * second-or-third flag. A toast follows, worded by needContract. The activity finishes whether
     * or not the save succeeded.
     */
    override fun applySuccess(success: Boolean, needContract: Boolean) {
        if (success) {
            if (this.presenter!!.isFromVip || this.presenter!!.isFromBlackVip) {
                val activity = this.activity
                if (activity != null) {
                    val likedMeSelections = this.firstGroupSelection
                    val maybeLikeSelections = this.secondGroupSelection
                    val purposeSelections = this.selectedPurposes()
                    activity.setResult(
                        Activity.RESULT_OK,
                        this.presenter!!.buildResultIntent(
                            this.presenter!!.getAims(),
                            this.presenter!!.merits,
                            likedMeSelections != null && likedMeSelections.contains(1),
                            likedMeSelections != null && likedMeSelections.contains(2),
                            likedMeSelections != null && likedMeSelections.contains(3),
                            maybeLikeSelections != null && maybeLikeSelections.contains(1),
                            purposeSelections != null && purposeSelections.contains(1),
                            purposeSelections != null && (purposeSelections.contains(2) || purposeSelections.contains(3)),
                            maybeLikeSelections != null && maybeLikeSelections.contains(4)
                        )
                    )
                }
            }
            if (needContract) {
                this.showToast("筛选项将在下一轮推荐生效")
            } else {
                this.showToast("推荐偏好设置成功，算法将陆续为你推送符合偏好的用户")
            }
        }

        this.activity?.finish()
    }

    override fun revertShowLiked() {
        // The listener is detached while the switch is flipped, so onHideToWechatChecked does not
        // run for this change. It is reattached afterwards.
        this.binding?.switchHideToWechat?.setOnCheckedChangeListener(null)
        // The switch is flipped to the opposite of its current state. A switch with no binding is
        // treated as unchecked, so it would be set to checked.
        this.binding?.switchHideToWechat
            ?.isChecked = !(this.binding?.switchHideToWechat?.isChecked ?: false)
        this.binding?.switchHideToWechat?.setOnCheckedChangeListener { compoundButton, checked: Boolean ->
            this.onHideToWechatChecked(
                compoundButton,
                checked
            )
        }
        // Afterwards, the text takes the highlight colour only when the user has super privilege
        // and the switch is now checked.
        if (!GalnoToApplication.getMyProfile().inSuperPrivilege() || this.binding?.switchHideToWechat?.isChecked != true) {
            this.binding?.tvHideToWechat?.setTextColor(this.getAppColor(2131100400))
        } else {
            this.binding?.tvHideToWechat?.setTextColor(this.getAppColor(2131100404))
        }
    }

    override fun showPayWindow(
        context: Context,
        baseView: PlayerView,
        host: Any,
        from: String,
        page: PayWindowProvider.BlackVipPayPage,
        showOwnTab: Boolean,
        callback: PayWindowCallback?
    ) {
        // Every argument, including the optional callback, is passed to payWindowHelper unchanged.
        this.payWindowHelper.showPayWindow(context, baseView, host, from, page, showOwnTab, callback)
    }

    /**
     * The only caller here is onDestroy.
     */
    fun releasePayWindow() {
        this.payWindowHelper.release()
    }

}
