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
import com.zendator.galnoto.agree.activity.ViewBounds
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

class SearchConditionActivity : BaseActivityViewBinding<SearchPresenter, FilterPanelBinding>(),
    SearchConditionView {
    private val cityNames = ArrayList<String>()
    override fun createPresenter(): SearchPresenter {
        return SearchPresenter(this, this)
    }

    override fun createBinding(): FilterPanelBinding {
        return FilterPanelBinding.inflate(LayoutInflater.from(this))
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val binding = this.binding

        // Taps on iconOne or rowOne clear the height filter in the else branch; every other
        // registered view is dispatched here.
        if (view != binding?.iconOne && view != binding?.rowOne) {
            if (view == binding?.hintOne) {
                // Copy the keywords typed so far into the condition, so the saved condition and
                // the extra both carry them.
                presenter?.model?.condition?.words =
                    binding?.keywordContainer?.keyWord?.toMutableList()


                // Save before starting the result screen so the stored condition matches the one
                // sent in the extra.
                presenter?.saveLastCondition()
                val intent = Intent(this, SearchResultActivity::class.java)
                intent.putExtra("search_condition", presenter?.model?.condition)
                startActivity(intent)
            }else if(view == binding?.rowThree){
                val decorator = UserBottomViewProvider.get()
                show(decorator.createMbtiView(this,
                    presenter?.model?.condition?.mbti
                ) { code, data -> onMbtiSelected(this, code, data)
                }, null)
            }else if(view == binding?.rowTwo){
                val decorator = UserBottomViewProvider.get()
                showWithCancel(decorator.createChooseConstellationContent(this,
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

    override fun initData() {
        // The flag is set before the event fires, so "use_search_page" is dispatched only while
        // the stored flag is still false.
        if (!PreferenceStoreProvider.getStore().getBoolean("use_search_page", false)) {
            PreferenceStoreProvider.getStore().putBoolean("use_search_page", true)
            EventTracker.dispatch("use_search_page", "")
        }
        // cityNames is filled on the background executor, so the region picker gets whatever has
        // loaded by the time rowTwo is tapped.
        BackgroundExecutor.get().execute{loadCities(this)}
    }

    override fun initEvent() {
        setClickListeners(
            binding?.hintOne,
            binding?.rowThree,
            binding?.iconOne,
            binding?.rowTwo
        )


        // The right title-bar action opens the unlock history screen.
        binding?.vTitleBar?.setRightClickListener{openUnlockHistory(this,it)}
        binding?.scrollContainer?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                updateTitleBarOnScroll(this, v, scrollX, scrollY, oldScrollX, oldScrollY)
            })



        binding?.rangeMin?.setOnRangeChangeListener(object: RangeSeekBar.OnRangeChangeListener{
            override fun onRangeStart() {

            }

            override fun onRangeStop() {

            }

            // Store both ages before refreshing the labels from the condition.
            override fun onRangeChanged(setMin: Int, setMax: Int) {
                presenter?.model?.condition?.minAge=setMin
                presenter?.model?.condition?.maxAge=setMax
                onAgeRangeChanged(this@SearchConditionActivity)
            }
        })

        binding?.rangeMax?.setOnRangeChangeListener(object: RangeSeekBar.OnRangeChangeListener{
            override fun onRangeStart() {

            }

            override fun onRangeStop() {

            }

            // The height slider writes both bounds before refreshing, so the check in
            // updateHeightRange sees a consistent pair.
            override fun onRangeChanged(setMin: Int, setMax: Int) {
                presenter?.model?.condition?.minHeight=setMin
                presenter?.model?.condition?.maxHeight=setMax
                onHeightRangeChanged(this@SearchConditionActivity)
            }
        })


        registerResultLauncher("keyword") { onKeywordResult(this,it)

        }
    }

    override fun initView() {
        setupStatusBar()

        // These limits must match the 140-220 "no limit" check and the reset in updateHeightRange;
        // change all three together.
        binding?.rangeMax?.setRangeLimits(140,220)



        // Single select with cancel disabled keeps exactly one option chosen, so aim always has a
        // valid index. There is one span size per option, in order.
        this.binding!!.optionOne.enableSingleSelect()
        this.binding!!.optionOne.disableCancel()
        this.binding!!.optionOne.setItemSpacing(DensityUtils.toDp(3))
        this.binding!!.optionOne.setSpanSizes(listOf(7,7,10))



        this.binding!!.optionTwo.enableSingleSelect()
        this.binding!!.optionTwo.disableCancel()
        this.binding!!.optionTwo.setItemSpacing(DensityUtils.toDp(3))
        this.binding!!.optionTwo.setSpanSizes(listOf(7,7,10))




        // Two options, so two equal spans.
        this.binding!!.optionFour.enableSingleSelect()
        this.binding!!.optionFour.disableCancel()
        this.binding!!.optionFour.setItemSpacing(DensityUtils.toDp(5))
        this.binding!!.optionFour.setSpanSizes(listOf(12,12,))



        this.binding!!.optionThree.enableSingleSelect()
        this.binding!!.optionThree.disableCancel()
        this.binding!!.optionThree.setItemSpacing(DensityUtils.toDp(5))
        this.binding!!.optionThree.setSpanSizes(listOf(12,12,))



        // The label names the opposite gender: "男" when the account isShe, otherwise "女".
        this.binding?.hintTwo?.text = ResourceUtils.formatStringRes(
            R.string.search_gender_format,
            if (RuntimeRegistry.getSessionHub().currentAccountState()
                    .isShe()
            ) "男"
            else "女"
        )
    }

    override fun getLoadingView(): LoadingController? {
        return binding?.loadingStatus
    }

    override fun initState(bundle: Bundle?) {
        presenter?.loadCondition2()
    }

    override fun onPreDestroy() {
        super.onPreDestroy()
        // Clears the session's search condition when this screen is destroyed.
        GalnoToApplication.getUserSession().updateSearchCondition(null)
    }

    private fun setupSameCityOption() {
        var selectedIndex = 0
        // sameCity maps to option 1 and false or null maps to option 0. canToggle writes index==1
        // back.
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

        binding!!.optionThree.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onOptionsReset() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                // Record the tapped option immediately. Returning true lets every toggle through.
                presenter?.model?.condition?.sameCity = (index==1)
                return true
            }

        })
    }

    private fun setupAimOption() {

        val options = arrayListOf(
            "不限",
            "脱单",
            "交朋友/拓展人脉"
        )
        val selection = ArrayList<String>()
        val aimIndex = presenter?.model?.condition?.aim ?: 0
        // aim indexes straight into the three options, so it must be 0..2; any other value throws
        // IndexOutOfBoundsException.
        selection.add(options[aimIndex])
        binding!!.optionOne.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onOptionsReset() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.aim=(index)
                return true
            }
        })
    }

    private fun setupEducationOption() {
        val options =
            arrayListOf(
                "不限",
                "本科以上",
                "985/211/名校"
            )
        val selection = ArrayList<String>()
        val eduIndex = presenter?.model?.condition?.eduType ?: 0
        // eduType must likewise be 0..2, one per option.
        selection.add(options[eduIndex])
        binding!!.optionTwo.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onOptionsReset() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.eduType= (index)
                return true
            }
        })
    }

    private fun setupFaceVerifyOption() {
        var selectedIndex = 0
        // faceVerify maps to option 1 and false or null maps to option 0.
        if (presenter?.model?.condition?.faceVerify ?: false) {
            selectedIndex = 1
        }

        val options = arrayListOf(
            "不限",
            "完成真人认证"
        )
        val selection = ArrayList<String>()
        selection.add(options[selectedIndex])

        binding!!.optionFour.setData(options, null, selection, object : MultiOptionSelectView.SelectListener {
            override fun onOptionsReset() {
            }

            override fun canToggle(index: Int, label: String, isSelected: Boolean): Boolean {
                presenter?.model?.condition?.faceVerify= (index==1)
                return true
            }

        })
    }

    private fun updateAgeRange() {
        val minAge = presenter?.model?.condition?.minAge
        val maxAge = presenter?.model?.condition?.maxAge
        // Leave the labels and slider untouched until both ages are known.
        if (minAge == null || maxAge == null) {
            return
        }

        binding?.tagTwo?.text = minAge.toString()
        // Ages of 45 and above collapse to one label. Example: 45 or 50 shows "45+", while 30
        // shows "30".
        binding?.tagOne?.text = if (maxAge >= 45)"45+" else maxAge.toString()
        binding?.rangeMin?.setRange(minAge, maxAge)
    }

    private fun updateHeightRange() {
        val minHeight = presenter?.model?.condition?.minHeight ?: 0
        val maxHeight = presenter?.model?.condition?.maxHeight ?: 0

        // 140-220 is the full range and counts as no limit
        if (minHeight == 0 || maxHeight == 0 || (minHeight == 140 && maxHeight == 220)) {
            binding?.hintFive?.text = "不限"
            goneAll(binding?.hintThree, binding?.hintFour, binding?.iconOne)
            // Reset the slider to its full span so a cleared filter is drawn as no limit.
            binding?.rangeMax?.setRange(140, 220)
        } else {
            binding?.iconOne?.let { it.visible() }
            visibleAll(binding?.hintThree, binding?.hintFour)
            binding?.hintFive?.text = minHeight.toString()
            binding?.hintFour?.text = maxHeight.toString()
            binding?.rangeMax?.setRange(minHeight, maxHeight)
            binding?.rangeMax?.invalidate()
        }
    }

    private fun updateMbtiText() {
        if (presenter?.model?.condition?.mbti.isNullOrEmpty()) {
            binding?.footerTitle?.text = ResourceUtils.getStringRes(
                R.string.condition_unlimited
            )
        } else {
            // Example: ["INTJ","ENFP"] shows "INTJ/ENFP".
            binding!!.footerTitle.text = presenter?.model?.condition?.mbti!!.joinToString("/")
        }
    }

    private fun updateRegionText() {
        if (presenter?.model?.condition?.region.isNullOrEmpty()) {
            binding?.tagThree?.text = ResourceUtils.getStringRes(
                R.string.condition_unlimited
            )
        } else {
            // Selected regions are shown joined with "/", in selection order.
            binding!!.tagThree.text = presenter?.model?.condition?.region!!.joinToString("/")
        }
    }

    companion object {
        private fun loadCities(_this: SearchConditionActivity) {
            // Any failure is swallowed. A null entry throws at the !! and stops the loop, keeping
            // the names added before it.
            try {
                val json: String =
                    AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")

                if (json.isNotEmpty()) {
                    val gson = Gson()
                    // The list's element type is erased at runtime, so Gson needs a parameterized
                    // Type to build CityBean objects.
                    val listType: Type =
                        TypeToken.getParameterized(
                            MutableList::class.java,
                            CityBean::class.java
                        ).getType()
                    val cityList: MutableList<CityBean?>? =
                        gson.fromJson<MutableList<CityBean?>?>(json, listType)

                    if (cityList != null && !cityList.isEmpty()) {
                        for (cityBean in cityList) {
                            _this.cityNames.add(cityBean!!.name)
                        }
                    }
                }
            } catch (ex: Exception) {
            }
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
            val binding = _this.binding
            // Both positions are window coordinates. Once the condition panel's top reaches the
            // title bar's bottom, the bar turns white and shows its title. Otherwise it stays
            // transparent with no title.
            var top = ViewBounds.getTopInWindow(binding!!.clCondition)
            var bottom = ViewBounds.getBottomInWindow(binding.vTitleBar)
            if (top <= bottom) {
                binding.vTitleBar.setBackgroundColor(
                    ContextCompat.getColor(
                        _this,
                        R.color.white
                    )
                )
                binding.vTitleBar.setTitle(R.string.search_condition_title)
                binding.separator.setBackgroundColor(
                    ContextCompat.getColor(
                        _this,
                        R.color.white
                    )
                )
            } else {
                binding.separator.setBackgroundColor(Color.TRANSPARENT)
                binding.vTitleBar.setBackgroundColor(Color.TRANSPARENT)
                binding.vTitleBar.setTitle("")
            }
        }

        private fun onKeywordResult(_this: SearchConditionActivity, result: ActivityResult) {
            // Only an OK result with a non-null "key_data" adds a keyword; anything else leaves
            // the container unchanged.
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val keyWordBeans: SearchKeyWordBean? =
                        data.getParcelableExtra<SearchKeyWordBean?>("key_data")
                    if (keyWordBeans != null) {
                        _this.binding?.keywordContainer?.addKeyWord(keyWordBeans)
                    }
                }
            }
        }

        // code 0 clears the selection, code 1 replaces it with the chosen values
        private fun onRegionSelected(_this: SearchConditionActivity, code: Int?, value: List<String>?) {
            _this.dismissBottomView()
            // Only 0 and 1 act. A null or any other code just closes the picker.
            if (code == null || code != 0) {
                if (code != null && code == 1) {
                    val condition: SearchPreferenceBean? =
                        _this.presenter?.model?.condition
                    if (condition != null) {
                        // Reuse the existing list when there is one. A null value leaves the
                        // region empty, which displays as unlimited.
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
                // A null region needs no clearing and already displays as unlimited.
                condition?.region?.clear()
                _this.updateRegionText()
            }
        }

        private fun onMbtiSelected(_this: SearchConditionActivity, code: Int?, value: List<String>?) {
            _this.dismissBottomView()
            // Only code 1 changes the MBTI selection. Unlike the region picker, code 0 leaves it
            // as it was.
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

        private fun onAgeRangeChanged(_this: SearchConditionActivity) {
            _this.updateAgeRange()
        }

        private fun onHeightRangeChanged(_this: SearchConditionActivity) {
            _this.updateHeightRange()
        }
    }
}
