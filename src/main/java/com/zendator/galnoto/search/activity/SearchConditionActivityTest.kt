/*
 * Shows a search condition held by the presenter's model, lets the user edit it, then saves it and
 * opens the result screen. The presenter is created and loads the condition. refreshConditions
 * then pushes every field of that condition into the seek bars, option rows and text views. Each
 * control's listener writes the user's change straight back into that same condition object and
 * redraws its own row. City names for the region dialog are parsed from an asset on a background
 * task and appended to cityNames on the UI thread.
 */
package com.zendator.galnoto.search.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import app.preferences.PreferenceStoreProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.agree.activity.ViewSizes
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.search.bean.SearchPreferenceBean
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.widget.MultiOptionSelectView
import com.zendator.galnoto.user.widget.PickerDialogs
import com.zendator.galnoto.views.RangeSeekBar
import common.VoidResult
import contract.SearchConditionView
import databinding.SearchConditionBinding
import executor.TaskExecutor
import fileutil.AssetReader
import com.zendator.galnoto.search.presenter.SearchConditionPresenter
import resutil.DimenResources
import resutil.StringResources
import uihost.ToolbarHost
import viewutil.ViewVisibility

class SearchConditionActivityTest :
    BaseActivityViewBinding<SearchConditionPresenter, SearchConditionBinding>(),
    SearchConditionView {

    /**
     * Starts empty and is filled by loadHometownCities on the UI thread. It is passed as the
     * option list to the region dialog.
     */
    private val cityNames = ArrayList<String>()

    /**
     * Returns null while the presenter or its model is missing. Every caller uses safe calls, so
     * edits and refreshes then do nothing.
     */
    private fun getCondition(): SearchPreferenceBean? {
        return getPresenter()?.getModel()?.condition
    }

    /**
     * Runs on a TaskExecutor thread. Any parse or read exception is swallowed, which leaves
     * cityNames empty. An empty or null list adds nothing.
     */
    private fun loadHometownCities() {
        try {
            val json = AssetReader.readText(GalnoToApplication.getInstance(), "hometown.json")
            // Builds the runtime type List<CityBean> so Gson produces CityBean objects instead of
            // generic maps.
            val type = TypeToken.getParameterized(List::class.java, CityBean::class.java).type
            val cities = Gson().fromJson<List<CityBean>>(json, type)
            if (cities != null && cities.isNotEmpty()) {
                val names = ArrayList<String>()
                for (city in cities) {
                    names.add(city.name)
                }
                // Names are collected off the main thread and added in one step on the UI thread,
                // where the region dialog also reads the list.
                runOnUiThread { cityNames.addAll(names) }
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Takes the clicked view to fit the title bar's right-click listener and returns
     * VoidResult.INSTANCE as that listener's result.
     */
    private fun openUnlockHistory(v: View): VoidResult {
        startActivity(Intent(this, SearchUnlockHistoryActivity::class.java))
        return VoidResult.INSTANCE
    }

    override fun getToolbarHost(): ToolbarHost? {
        return getBinding()?.vToolbarHost
    }

    override fun onPageDestroy() {
        super.onPageDestroy()
        // Clears the search callback registered on the application session when this page is
        // destroyed.
        GalnoToApplication.getSession().setSearchCallback(null)
    }

    override fun createPresenter(): SearchConditionPresenter? {
        return SearchConditionPresenter(this, this)
    }

    override fun onPresenterReady(savedInstanceState: Bundle?) {
        // Asks the presenter to load the stored condition. The controls are filled through
        // refreshConditions on the SearchConditionView interface.
        getPresenter()?.loadSearchCondition()
    }

    override fun inflateBinding(): SearchConditionBinding {
        return SearchConditionBinding.inflate(LayoutInflater.from(this))
    }

    override fun initViews() {
        initStatusBar()
        // Height bounds 140..220 match the full range refreshHeightRange restores when height is
        // unlimited.
        getBinding()?.rsbHeight?.setRange(140, 220)

        // Aim and education rows allow exactly one choice. The three weights match the three
        // options set in refreshAimOption and refreshEduOption.
        getBinding()!!.mosvAim.setSingleMode()
        getBinding()!!.mosvAim.setMustSelect()
        getBinding()!!.mosvAim.setItemSpacing(DimenResources.dp2px(3))
        getBinding()!!.mosvAim.setItemWeights(listOf(7, 7, 10))

        getBinding()!!.mosvEdu.setSingleMode()
        getBinding()!!.mosvEdu.setMustSelect()
        getBinding()!!.mosvEdu.setItemSpacing(DimenResources.dp2px(3))
        getBinding()!!.mosvEdu.setItemWeights(listOf(7, 7, 10))

        getBinding()!!.mosvFaceVerify.setSingleMode()
        getBinding()!!.mosvFaceVerify.setMustSelect()
        getBinding()!!.mosvFaceVerify.setItemSpacing(DimenResources.dp2px(5))
        // Two weights, one per option in the face-verify row. The same-city row below is set up
        // the same way.
        getBinding()!!.mosvFaceVerify.setItemWeights(listOf(12, 12))

        getBinding()!!.mosvSameCity.setSingleMode()
        getBinding()!!.mosvSameCity.setMustSelect()
        getBinding()!!.mosvSameCity.setItemSpacing(DimenResources.dp2px(5))
        getBinding()!!.mosvSameCity.setItemWeights(listOf(12, 12))

        // The title is formatted with one of two literal characters, chosen by the isShe flag of
        // the current user's profile.
        getBinding()?.tvConditionTitle?.setText(StringResources.formatString(R.string.text_seek_condition, if (GalnoToApplication.getMyProfile().isShe) "男" else "女"))
    }

    override fun initData() {
        // The event is tracked only while the stored flag is false. Setting it first means later
        // visits skip tracking.
        if (!PreferenceStoreProvider.getStore().getBoolean("use_search_page", false)) {
            PreferenceStoreProvider.getStore().putBoolean("use_search_page", true)
            GalnoToApplication.getInstance().getEventTracker().track("use_search_page", "")
        }
        // Cities are read off the main thread. The region dialog gets whatever cityNames holds
        // when it opens, which may be an empty list.
        TaskExecutor.getInstance().execute {
            loadHometownCities()
        }
    }

    override fun bindListeners() {
        setOnClickViews(
            getBinding()?.tvSearch,
            getBinding()?.llMbti,
            getBinding()?.ivClearHeight,
            getBinding()?.llRegion
        )

        // The title bar's right action opens the unlock history screen.
        getBinding()?.vTitleBar?.setRightClickListener { v -> openUnlockHistory(v) }

        getBinding()?.nsvContent?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Each scroll rechecks whether the condition panel has reached the title bar.
                updateTitleBarOnScroll(v, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        })

        getBinding()?.rsbAge?.setOnRangeChangeListener(object : RangeSeekBar.OnRangeChangeListener {
            override fun onRangeChanged(min: Int, max: Int) {
                // Writes the dragged range into the condition, then refreshAgeRange updates the
                // labels and sets the same range back on the bar.
                val condition = getCondition()
                condition?.minAge = min
                condition?.maxAge = max
                refreshAgeRange()
            }

            override fun onStartTouch() {

            }

            override fun onStopTouch() {

            }
        })

        getBinding()?.rsbHeight?.setOnRangeChangeListener(object : RangeSeekBar.OnRangeChangeListener {
            override fun onRangeChanged(min: Int, max: Int) {
                val condition = getCondition()
                // Same flow as age. A real range here also shows the dash, max label and clear
                // icon through refreshHeightRange.
                condition?.minHeight = min
                condition?.maxHeight = max
                refreshHeightRange()
            }

            override fun onStartTouch() {

            }

            override fun onStopTouch() {

            }
        })
    }

    // The title bar turns opaque and shows its title once the condition panel scrolls up to it
    private fun updateTitleBarOnScroll(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val conditionTop = ViewSizes.getTopOnScreen(getBinding()!!.clCondition)
        val titleBarBottom = ViewSizes.getBottomOnScreen(getBinding()!!.vTitleBar)
        // Compares on-screen positions. For example, panel top 200 and bar bottom 210 gives an
        // opaque white bar with a title, while top 300 gives a transparent bar with an empty
        // title.
        if (conditionTop <= titleBarBottom) {
            getBinding()!!.vTitleBar.setBackgroundColor(Color.WHITE)
            getBinding()!!.vTitleBar.setTitle(R.string.search_condition_text)
            getBinding()!!.vStatusBar.setBackgroundColor(Color.WHITE)
        } else {
            getBinding()!!.vStatusBar.setBackgroundColor(Color.TRANSPARENT)
            getBinding()!!.vTitleBar.setBackgroundColor(Color.TRANSPARENT)
            getBinding()!!.vTitleBar.setTitle("")
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            // Zero for both bounds is the condition's "no height limit" value, which
            // refreshHeightRange renders as the full range.
            getBinding()?.ivClearHeight, getBinding()?.vClearHeightArea -> {
                val condition = getCondition()
                condition?.minHeight = 0
                condition?.maxHeight = 0
                refreshHeightRange()
            }
            getBinding()?.tvSearch -> {
                // Saves before launching, and the same condition object is then put in the intent
                // under "search_condition".
                getPresenter()?.saveSearchCondition()
                val intent = Intent(this, SearchResultActivity::class.java)
                intent.putExtra("search_condition", getPresenter()?.getModel()?.condition)
                startActivity(intent)
            }
            getBinding()?.llMbti -> {
                showDialog(
                    PickerDialogs.getInstance().createMbtiDialog(this, getCondition()?.mbti) { type: Int?, selected: List<String>? ->
                        dismissDialog()
                        // Only type 1 applies the picked values. Any other type just closes the
                        // dialog.
                        if (type == 1) {
                            val condition = getCondition()
                            if (condition != null) {
                                // Creates the list when absent, otherwise empties it in place,
                                // then copies in the selection. A null selection leaves an empty
                                // list.
                                if (condition.mbti == null) {
                                    condition.mbti = ArrayList()
                                } else {
                                    condition.mbti?.clear()
                                }
                                if (selected != null) {
                                    condition.mbti?.addAll(selected)
                                }
                                refreshMbtiText()
                            }
                        }
                    },
                    null
                )
            }
            getBinding()?.llRegion -> {
                showDialog(
                    PickerDialogs.getInstance().createRegionDialog(this, cityNames, false, getCondition()?.region, true) { type: Int?, selected: List<String>? ->
                        dismissDialog()
                        // Type 0 empties an existing region list, and a null region stays null.
                        // Both render as not limited.
                        if (type != null && type == 0) {
                            val condition = getCondition()
                            condition?.region?.clear()
                            refreshRegionText()
                        } else if (type != null && type == 1) {
                            val condition = getCondition()
                            if (condition != null) {
                                if (condition.region == null) {
                                    condition.region = ArrayList()
                                } else {
                                    condition.region?.clear()
                                }
                                if (selected != null) {
                                    condition.region?.addAll(selected)
                                }
                                refreshRegionText()
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Does nothing unless both minAge and maxAge are set.
     */
    private fun refreshAgeRange() {
        getCondition()?.run {
            val min = minAge
            val max = maxAge
            if (min != null && max != null) {
                getBinding()?.tvMinAge?.setText(min.toString())
                // Ages from 45 up collapse to "45+". For example, max 44 shows "44" and max 50
                // shows "45+".
                getBinding()?.tvMaxAge?.setText(if (max < 45) max.toString() else "45+")
                getBinding()?.rsbAge?.setSelectedRange(min, max)
            }
        }
    }

    private fun refreshHeightRange() {
        val min = getCondition()?.minHeight ?: 0
        val max = getCondition()?.maxHeight ?: 0
        // A zero in either bound counts as unlimited. For example, min 160 with max 0 still shows
        // the unlimited text and hides the max label.
        if (min == 0 || max == 0) {
            getBinding()?.tvMinHeight?.setText("不限")
            ViewVisibility.hideAll(getBinding()?.tvHeightDash, getBinding()?.tvMaxHeight, getBinding()?.ivClearHeight)
            // Resets the bar to its full configured span so no sub-range appears selected.
            getBinding()?.rsbHeight?.setSelectedRange(140, 220)
        } else {
            getBinding()?.ivClearHeight?.let { ViewVisibility.show(it) }
            ViewVisibility.showAll(getBinding()?.tvHeightDash, getBinding()?.tvMaxHeight)
            getBinding()?.tvMinHeight?.setText(min.toString())
            getBinding()?.tvMaxHeight?.setText(max.toString())
            getBinding()?.rsbHeight?.setSelectedRange(min, max)
            getBinding()?.rsbHeight?.invalidate()
        }
    }

    private fun refreshSameCity() {
        var checkPos = 0
        // Maps the boolean to an option index: true selects index 1, false or a missing condition
        // selects index 0.
        getPresenter()?.getModel()?.condition?.run { checkPos = if (sameCity) 1 else 0 }
        val contents = arrayListOf("不限", "同城")
        val selectedStrings = ArrayList<String>()
        selectedStrings.add(contents[checkPos])
        getBinding()!!.mosvSameCity.setOptions(contents, null, selectedStrings, object : MultiOptionSelectView.OnOptionSelectListener {
            override fun onReset() {

            }

            // The picked position becomes the boolean again: position 1 means true and anything
            // else means false.
            override fun onOptionSelected(position: Int, content: String, checked: Boolean): Boolean {
                val condition = getCondition()
                condition?.sameCity = position == 1
                return true
            }
        })
    }

    private fun refreshEduOption() {
        var checkPos = 0
        // eduType is used directly as an index into the three options, so it must be 0, 1 or 2.
        // Null falls back to 0.
        getCondition()?.run { checkPos = eduType ?: 0 }
        val contents = arrayListOf("不限", "本科以上", "985/211/名校")
        val selectedStrings = ArrayList<String>()
        selectedStrings.add(contents[checkPos])
        getBinding()!!.mosvEdu.setOptions(contents, null, selectedStrings, object : MultiOptionSelectView.OnOptionSelectListener {
            override fun onReset() {

            }

            override fun onOptionSelected(position: Int, content: String, checked: Boolean): Boolean {
                val condition = getCondition()
                // Stores the option's position as eduType, keeping the index and the stored value
                // in step.
                condition?.eduType = position
                return true
            }
        })
    }

    private fun refreshFaceVerifyOption() {
        var checkPos = 0
        // Same boolean-to-index mapping as the same-city row, with index 1 when faceVerify is
        // true.
        getCondition()?.run { checkPos = if (faceVerify) 1 else 0 }
        val contents = arrayListOf("不限", "完成真人认证")
        val selectedStrings = ArrayList<String>()
        selectedStrings.add(contents[checkPos])
        getBinding()!!.mosvFaceVerify.setOptions(contents, null, selectedStrings, object : MultiOptionSelectView.OnOptionSelectListener {
            override fun onReset() {

            }

            override fun onOptionSelected(position: Int, content: String, checked: Boolean): Boolean {
                val condition = getCondition()
                condition?.faceVerify = position == 1
                return true
            }
        })
    }

    private fun refreshAimOption() {
        var checkPos = 0
        // aim, like eduType, is an index into three options, and null maps to 0.
        getCondition()?.run { checkPos = aim ?: 0 }
        val contents = arrayListOf("不限", "脱单", "交朋友/拓展人脉")
        val selectedStrings = ArrayList<String>()
        selectedStrings.add(contents[checkPos])
        getBinding()!!.mosvAim.setOptions(contents, null, selectedStrings, object : MultiOptionSelectView.OnOptionSelectListener {
            override fun onReset() {

            }

            override fun onOptionSelected(position: Int, content: String, checked: Boolean): Boolean {
                val condition = getCondition()
                condition?.aim = position
                return true
            }
        })
    }

    private fun refreshRegionText() {
        val condition = getCondition()
        if (condition != null && !condition.region.isNullOrEmpty()) {
            // Region names are joined with slashes. For example, ["A","B"] shows "A/B". A null or
            // empty list shows the not-limited string.
            getBinding()!!.tvRegion.setText(condition.region?.joinToString("/"))
        } else {
            getBinding()?.tvRegion?.setText(StringResources.getString(R.string.text_not_limited))
        }
    }

    private fun refreshMbtiText() {
        val condition = getCondition()
        if (condition != null && !condition.mbti.isNullOrEmpty()) {
            // Same joining rule as the region text, applied to the selected MBTI types.
            getBinding()!!.tvMbti.setText(condition.mbti?.joinToString("/"))
        } else {
            getBinding()?.tvMbti?.setText(StringResources.getString(R.string.text_not_limited))
        }
    }

    /**
     * Redraws every control from the current condition. Each option row also re-installs its
     * listener through setOptions.
     */
    override fun refreshConditions() {
        refreshAgeRange()
        refreshSameCity()
        refreshHeightRange()
        refreshEduOption()
        refreshFaceVerifyOption()
        refreshAimOption()
        refreshRegionText()
        refreshMbtiText()
    }
}
