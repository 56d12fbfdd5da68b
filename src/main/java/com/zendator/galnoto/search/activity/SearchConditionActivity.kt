/*
 * Lets the user edit a search condition held in presenter.model.condition and opens the result
 * screen with it. initState asks the presenter to load the condition, and refreshAllConditions
 * redraws every filter section from it. Seek bars, option groups, bottom-sheet pickers and the
 * keyword result launcher all write straight into that one condition object, and each then redraws
 * only its own labels. Keywords are the exception: they stay in the tag container until submit
 * copies them in. City names are read from an asset on a background executor and handed to the
 * main thread for the region picker.
 */
package com.zendator.galnoto.search.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.activity.bottomInWindow
import com.zendator.galnoto.agree.activity.topInWindow
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.widget.MultiOptionSelectView
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.views.RangeSeekBar
import app.search.presenter.SearchPresenter
import app.binding.FilterPanelBinding
import app.view4.LoadingController
import app.view3.visible
import app.view3.visibleAll
import app.view3.goneAll
import app.util2.DensityUtils
import app.util2.ResourceUtils
import app.analytics.StatisticsReporter as EventTracker
import app.preferences.PreferenceStoreProvider
import executor.BackgroundExecutor
import contract.SearchConditionView
import asset.AssetUtils
import java.lang.reflect.Type

/**
 * Holds no copy of the condition. Every handler reads and writes presenter.model.condition through
 * null-safe calls, so each one does nothing or uses defaults while the presenter or its condition
 * is null.
 */
class SearchConditionActivity : BaseActivityViewBinding<SearchPresenter, FilterPanelBinding>(),
    SearchConditionView {
    /**
     * Filled once by loadCities on the main thread and passed by reference to the region picker. A
     * picker opened before loading has finished gets an empty list.
     */
    private val cityNames = ArrayList<String>()
    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(this, this)
    }

    override fun createBinding(): FilterPanelBinding {
        return FilterPanelBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * super.onClick runs first, then the tapped view is matched by identity against the binding's
     * views. Views that match no branch are ignored.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        val binding = this.binding

        // Taps on the close icon or its section clear the height filter in the else branch; every other
        // registered view is dispatched here.
        if (view != binding?.ivSearchFilterClose && view != binding?.heightToggleSection) {
            if (view == binding?.selectFilterTags) {
                // Keywords reach the condition only here, at submit time. toMutableList builds a
                // new list, so adding words to the container afterwards does not change the list
                // stored in the condition.
                presenter?.model?.condition?.words =
                    binding?.tvSearchFilterSelectContainer?.getKeyWord()?.toMutableList()


                // Saved before the result screen starts, so the stored last condition already
                // holds the keywords copied just above.
                presenter?.saveLastCondition()
                val intent = Intent(this, SearchResultActivity::class.java)
                intent.putExtra("search_condition", presenter?.model?.condition)
                startActivity(intent)
            }else if(view == binding?.layoutCareerFilter){
                // The MBTI picker opens with the current mbti list as its selection. Its result
                // goes through onMbtiSelected, which closes the sheet and updates the condition.
                val decorator = UserBottomViewProvider.getInstance()
                showBottomView(decorator.createMbtiSelectView(this,
                    presenter?.model?.condition?.mbti
                ) { code, data -> onMbtiSelected(this, code, data)
                })
            }else if(view == binding?.layoutEthnicityFilter){
                val decorator = UserBottomViewProvider.getInstance()
                // The region picker receives the shared cityNames list and the current region
                // selection. Its result goes through onRegionSelected.
                showBottomView(decorator.createChooseConstellationContent(this,
                    cityNames, false,
                    presenter?.model?.condition?.region, true
                ) { code, data -> onRegionSelected(this, code, data)
                })
            }
        } else {
            // Clearing the height filter resets it to "no limit"
            presenter?.model?.condition?.minHeight= 0
            presenter?.model?.condition?.maxHeight = 0
            updateHeightRange()
        }
    }

    /**
     * Each setup call rebuilds its option group with fresh data and a new listener, so calling
     * this again after the condition changes replaces the earlier selections instead of adding to
     * them.
     */
    override fun refreshAllConditions() {
        updateAgeRange()
        setupSameCityOption()
        updateHeightRange()
        setupEducationOption()
        setupFaceVerifyOption()
        setupAimOption()
        updateRegionText()
        updateMbtiText()
    }

    /**
     * The flag is written before the event is sent. The event is therefore reported only on the
     * first visit for this preference store, and later visits skip both steps.
     */
    override fun initData() {
        if (!PreferenceStoreProvider.getStore().getBoolean("use_search_page", false)) {
            PreferenceStoreProvider.getStore().putBoolean("use_search_page", true)
            EventTracker.dispatch("use_search_page", "")
        }
        // City names are read on the background executor and added to cityNames on the main thread,
        // so the region picker gets them once loading has finished.
        BackgroundExecutor.get().execute{loadCities(this)}
    }

    override fun initEvent() {
        setClickListeners(
            binding?.selectFilterTags,
            binding?.layoutCareerFilter,
            binding?.ivSearchFilterClose,
            binding?.layoutEthnicityFilter
        )


        // The title bar's right action opens the unlock history screen. The view passed in is not
        // used.
        binding?.vtbSearchFragment?.setRightClickListener{openUnlockHistory(this,it as View)}
        binding?.scrollView2?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                updateTitleBarOnScroll(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
            })



        // Dragging writes minAge and maxAge into the condition and then redraws through
        // updateAgeRange. That call pushes the same values back into this bar with setRange.
        binding?.rangeSeekBar?.onRangeChangeListener = object: RangeSeekBar.OnRangeChangeListener{
            override fun onRangeStart() {

            }

            override fun onRangeStop() {

            }

            // Only the change callback acts. Start and stop do nothing, so the condition updates
            // on every intermediate value during a drag.
            override fun onRangeChanged(setMin: Int, setMax: Int) {
                presenter?.model?.condition?.minAge=setMin
                presenter?.model?.condition?.maxAge=setMax
                onAgeRangeChanged(this@SearchConditionActivity)
            }
        }

        // The height bar works the same way. Its values stay within the 140..220 limits set in
        // initView, so dragging back to both ends counts as no limit in updateHeightRange.
        binding?.rangeSeekbarInches?.onRangeChangeListener = object: RangeSeekBar.OnRangeChangeListener{
            override fun onRangeStart() {

            }

            override fun onRangeStop() {

            }

            override fun onRangeChanged(setMin: Int, setMax: Int) {
                presenter?.model?.condition?.minHeight=setMin
                presenter?.model?.condition?.maxHeight=setMax
                onHeightRangeChanged(this@SearchConditionActivity)
            }
        }


        // The "keyword" launcher is registered here, before the container callback below looks it
        // up by that key. If no launcher is found under the key, the lookup returns null and the
        // safe call skips the launch.
        registerResultLauncher("keyword") { onKeywordResult(this,it)

        }
        // The container's add item opens the keyword picker with the words chosen so far; the
        // picked word comes back through the "keyword" launcher.
        binding?.tvSearchFilterSelectContainer?.clickCallback = {
            val intent = Intent(this, SearchKeyWordActivity::class.java)
            intent.putExtra("key_data",
                binding?.tvSearchFilterSelectContainer?.getKeyWord()?.map { it.w }?.toTypedArray())
            getResultCallbacks()["keyword"]?.launch(intent)
        }
    }

    override fun initView() {
        initSystemBars()

        // These limits must match the full-range check and the reset values in updateHeightRange.
        // Otherwise a fully widened bar would not show as unlimited.
        binding?.rangeSeekbarInches?.setRangeLimits(140,220)



        // This group shows the three aim options filled in by setupAimOption: one choice at a
        // time, which cannot be deselected. It has one span size per option.
        this.binding!!.vgCareerInclude.enableSingleSelect()
        this.binding!!.vgCareerInclude.disableCancel()
        this.binding!!.vgCareerInclude.setItemSpacing(DensityUtils.toDp(3))
        this.binding!!.vgCareerInclude.setSpanSizes(listOf(7,7,10))



        // This group shows the three education options from setupEducationOption, with the same
        // single-select, no-cancel rules.
        this.binding!!.vgEducationBackgroundInclude.enableSingleSelect()
        this.binding!!.vgEducationBackgroundInclude.disableCancel()
        this.binding!!.vgEducationBackgroundInclude.setItemSpacing(DensityUtils.toDp(3))
        this.binding!!.vgEducationBackgroundInclude.setSpanSizes(listOf(7,7,10))




        // This group shows the two face-verification options from setupFaceVerifyOption, so it has
        // two span sizes.
        this.binding!!.vgEducationBackgroundUnselect.enableSingleSelect()
        this.binding!!.vgEducationBackgroundUnselect.disableCancel()
        this.binding!!.vgEducationBackgroundUnselect.setItemSpacing(DensityUtils.toDp(5))
        this.binding!!.vgEducationBackgroundUnselect.setSpanSizes(listOf(12,12,))



        // This group shows the two same-city options from setupSameCityOption.
        this.binding!!.vgCareerUnselect.enableSingleSelect()
        this.binding!!.vgCareerUnselect.disableCancel()
        this.binding!!.vgCareerUnselect.setItemSpacing(DensityUtils.toDp(5))
        this.binding!!.vgCareerUnselect.setSpanSizes(listOf(12,12,))



        // The gender word in the title is one of two literal characters, chosen by whether
        // accountState().isShe() is true.
        this.binding?.filterTitle1?.text = ResourceUtils.formatStringRes(
            R.string.search_gender_format,
            if (RuntimeRegistry.getSessionHub().accountState()
                    .isShe()
            ) "男"
            else "女"
        )
    }

    /**
     * The page status view from the binding serves as the loading controller. It is null until the
     * binding exists.
     */
    override fun getLoadingController(): LoadingController? {
        return binding?.vPageLoadingStatus
    }

    /**
     * Loads the condition that all later handlers read. Until presenter.model.condition is set,
     * the update methods fall back to 0 or false, or return early.
     */
    override fun initState(bundle: Bundle?) {
        presenter?.loadCondition2()
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Clears the session's search results when this screen is destroyed.
        GalnoToApplication.getUserSession().searchUserCache = null
    }

    /**
     * A sameCity value that is null or false selects index 0, and true selects index 1. canToggle
     * saves index 1 as true and any other index as false. It returns true, so every tap is
     * accepted.
     */
    private fun setupSameCityOption() {
        var selectedIndex = 0
        if (presenter?.model?.condition?.sameCity ?: false) {
            selectedIndex = 1
        }

        val options =
            arrayListOf(
                "不限",
                "同城"
            )
        val selection = ArrayList<String>()
        selection.add(options[selectedIndex])

        binding!!.vgCareerUnselect.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onSelectionChanged() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.sameCity = (index==1)
                return true
            }

        })
    }

    /**
     * aim is stored as the option index, with null read as 0. It must lie in 0..2, or
     * options[aimIndex] throws. Tapping the third option, for example, stores 2.
     */
    private fun setupAimOption() {

        val options = arrayListOf(
            "不限",
            "脱单",
            "交朋友/拓展人脉"
        )
        val selection = ArrayList<String>()
        val aimIndex = presenter?.model?.condition?.aim ?: 0
        selection.add(options[aimIndex])
        binding!!.vgCareerInclude.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onSelectionChanged() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.aim=(index)
                return true
            }
        })
    }

    /**
     * eduType uses the same index scheme as aim: null is read as 0, and values must stay in 0..2
     * for the lookup below to succeed.
     */
    private fun setupEducationOption() {
        val options =
            arrayListOf(
                "不限",
                "本科以上",
                "985/211/名校"
            )
        val selection = ArrayList<String>()
        val eduIndex = presenter?.model?.condition?.eduType ?: 0
        selection.add(options[eduIndex])
        binding!!.vgEducationBackgroundInclude.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onSelectionChanged() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.eduType= (index)
                return true
            }
        })
    }

    /**
     * faceVerify maps to index 0 or 1 in the same way as sameCity. Tapping index 1 stores true,
     * and tapping index 0 stores false.
     */
    private fun setupFaceVerifyOption() {
        var selectedIndex = 0
        if (presenter?.model?.condition?.faceVerify ?: false) {
            selectedIndex = 1
        }

        val options = arrayListOf(
            "不限",
            "完成真人认证"
        )
        val selection = ArrayList<String>()
        selection.add(options[selectedIndex])

        binding!!.vgEducationBackgroundUnselect.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onSelectionChanged() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.faceVerify= (index==1)
                return true
            }

        })
    }

    /**
     * Returns without drawing anything when either bound is null. The top label caps at 45: a
     * maxAge of 50 shows "45+", while 44 shows "44". The bar always gets the real values.
     */
    private fun updateAgeRange() {
        val minAge = presenter?.model?.condition?.minAge
        val maxAge = presenter?.model?.condition?.maxAge
        if (minAge == null || maxAge == null) {
            return
        }

        binding?.seekBarMinLabel?.text = minAge.toString()
        binding?.seekBarMaxLabel?.text = if (maxAge >= 45)"45+" else maxAge.toString()
        binding?.rangeSeekBar?.setRange(minAge, maxAge)
    }

    /**
     * With min 160 and max 180, the close icon, the unit and the max label appear, and the labels
     * read 160 and 180. A bound of 0 only redraws the bar at 140..220 and leaves the condition at
     * 0.
     */
    private fun updateHeightRange() {
        val minHeight = presenter?.model?.condition?.minHeight ?: 0
        val maxHeight = presenter?.model?.condition?.maxHeight ?: 0

        // 140-220 is the full range and counts as no limit
        if (minHeight == 0 || maxHeight == 0 || (minHeight == 140 && maxHeight == 220)) {
            binding?.heightToggleValue?.text = "不限"
            goneAll(binding?.heightToggleCm, binding?.seekBarMaxLabelInches, binding?.ivSearchFilterClose)
            binding?.rangeSeekbarInches?.setRange(140, 220)
        } else {
            binding?.ivSearchFilterClose?.let { it.visible() }
            visibleAll(binding?.heightToggleCm, binding?.seekBarMaxLabelInches)
            binding?.heightToggleValue?.text = minHeight.toString()
            binding?.seekBarMaxLabelInches?.text = maxHeight.toString()
            binding?.rangeSeekbarInches?.setRange(minHeight, maxHeight)
            binding?.rangeSeekbarInches?.invalidate()
        }
    }

    /**
     * A null or empty mbti list shows the unlimited text. Otherwise the entries are joined with
     * "/", so ["INTJ", "ENFP"] shows "INTJ/ENFP".
     */
    private fun updateMbtiText() {
        if (presenter?.model?.condition?.mbti.isNullOrEmpty()) {
            binding?.tvDegreeFilterTitle?.text = ResourceUtils.getStringRes(
                R.string.condition_unlimited
            )
        } else {
            binding!!.tvDegreeFilterTitle.text = presenter?.model?.condition?.mbti!!.joinToString("/")
        }
    }

    /**
     * The region list is shown the same way: null or empty shows the unlimited text, and ["A",
     * "B"] shows "A/B".
     */
    private fun updateRegionText() {
        if (presenter?.model?.condition?.region.isNullOrEmpty()) {
            binding?.filterTitle2?.text = ResourceUtils.getStringRes(
                R.string.condition_unlimited
            )
        } else {
            binding!!.filterTitle2.text = presenter?.model?.condition?.region!!.joinToString("/")
        }
    }

    companion object {
        /**
         * Runs on the background executor. Names are collected into a local list, and cityNames is
         * touched only in the main-thread step at the end. Any exception from reading, parsing or
         * a null entry is swallowed, and the names gathered so far are still handed over.
         */
        private fun loadCities(_this: SearchConditionActivity) {
            val names = ArrayList<String>()
            try {
                val json: String =
                    AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")

                if (json.isNotEmpty()) {
                    val gson = Gson()
                    val listType: Type =
                        TypeToken.getParameterized(
                            MutableList::class.java,
                            CityBean::class.java
                        ).getType()
                    val cityList: MutableList<CityBean?>? =
                        gson.fromJson<MutableList<CityBean?>?>(json, listType)

                    if (cityList != null && !cityList.isEmpty()) {
                        for (cityBean in cityList) {
                            names.add(cityBean!!.name)
                        }
                    }
                }
            } catch (ex: Exception) {
            }
            // This runs even when nothing was read, so it may add an empty list. cityNames is
            // changed only on the main thread, where the pickers read it.
            _this.runOnUiThread { _this.cityNames.addAll(names) }
        }

        private fun openUnlockHistory(_this: SearchConditionActivity, ignored: View) {
            val intent = Intent(_this, SearchUnlockHistoryActivity::class.java)
            _this.startActivity(intent)
        }

        // Fills in the title bar once the condition panel scrolls under it
        private fun updateTitleBarOnScroll(
            _this: SearchConditionActivity,
            v: NestedScrollView,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int
        ) {
            // Both positions are window coordinates. When the content's top rises to the bar's
            // bottom or above (for example, a top of 180 against a bottom of 200), the bar turns
            // white and gets a title. Otherwise it becomes transparent and untitled.
            val binding = _this.binding
            var top = binding!!.clRightContent.topInWindow
            var bottom = binding.vtbSearchFragment.bottomInWindow
            if (top <= bottom) {
                binding.vtbSearchFragment.setBackgroundColor(
                    ContextCompat.getColor(
                        _this,
                        R.color.white
                    )
                )
                binding.vtbSearchFragment.setTitle(R.string.search_condition_title)
                binding.view.setBackgroundColor(
                    ContextCompat.getColor(
                        _this,
                        R.color.white
                    )
                )
            } else {
                binding.view.setBackgroundColor(Color.TRANSPARENT)
                binding.vtbSearchFragment.setBackgroundColor(Color.TRANSPARENT)
                binding.vtbSearchFragment.setTitle("")
            }
        }

        /**
         * Only a RESULT_OK result carrying a non-null "key_data" parcelable adds a keyword, and it
         * adds exactly one. A cancelled or empty result leaves the container unchanged.
         */
        private fun onKeywordResult(_this: SearchConditionActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val keyWordBeans: SearchKeyWordBean? =
                        data.getParcelableExtra<SearchKeyWordBean?>("key_data")
                    if (keyWordBeans != null) {
                        _this.binding?.tvSearchFilterSelectContainer?.addKeyWord(keyWordBeans)
                    }
                }
            }
        }

        // code 0 clears the selection, code 1 replaces it with the chosen values
        private fun onRegionSelected(_this: SearchConditionActivity, code: Int?, value: List<String>?) {
            _this.dismissBottomView()
            // The sheet is closed whatever the result. A null code or any code other than 0 or 1
            // changes nothing. For code 1 an existing list is cleared and refilled in place, and a
            // null value leaves it empty. For code 0 a null region stays null.
            if (code == null || code != 0) {
                if (code != null && code == 1) {
                    val condition: SearchPreferenceBean? =
                        _this.presenter?.model?.condition
                    if (condition != null) {
                        if (condition.region == null) {
                            condition.region = ArrayList()
                        } else {
                            condition.region?.clear()
                        }
                        if (value != null) {
                            condition.region?.addAll(value)
                        }
                        _this.updateRegionText()
                    }
                }
            } else {
                val condition: SearchPreferenceBean? =
                    _this.presenter?.model?.condition
                condition?.region?.clear()
                _this.updateRegionText()
            }
        }

        private fun onMbtiSelected(_this: SearchConditionActivity, code: Int?, value: List<String>?) {
            _this.dismissBottomView()
            // Only code 1 changes the condition. Unlike the region picker, code 0 and every other
            // code just close the sheet and keep the current mbti list.
            if (code != null && code == 1) {
                val condition: SearchPreferenceBean? =
                    _this.presenter?.model?.condition
                if (condition != null) {
                    if (condition.mbti == null) {
                        condition.mbti = ArrayList()
                    } else {
                        condition.mbti?.clear()
                    }
                    if (value != null) {
                        condition.mbti?.addAll(value)
                    }
                    _this.updateMbtiText()
                }
            }
        }

        /**
         * Redraws the age labels after the seek bar has written the new bounds into the condition.
         */
        private fun onAgeRangeChanged(_this: SearchConditionActivity) {
            _this.updateAgeRange()
        }

        /**
         * Redraws the height section. If the new bounds are 140 and 220, this switches it to the
         * unlimited display.
         */
        private fun onHeightRangeChanged(_this: SearchConditionActivity) {
            _this.updateHeightRange()
        }
    }
}
