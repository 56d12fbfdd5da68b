/*
 * Drives a two-wheel province and city picker for one step of the profile-completion flow. The
 * init block parses the bundled hometown asset into a mutable list, so initView can put a "省"/"市"
 * placeholder at its head when no cached region matches. updateViews then fills both wheels and
 * wires their listeners. Every change goes through selectCity, which updates the presenter's
 * cached region and the region label and then refreshes the next button from that label. onLeave
 * commits the final province and city pair to the presenter only when moving forward.
 */
package com.zendator.galnoto.user.complete.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.privatra.utils.readJsonAsset
import databinding.CompleteProfileHomeBinding

class CompleteProfileHomeFragment : AbsCompleteProfileFragment<CompleteProfileHomeBinding>() {

    /**
     * Null when the asset text is empty; otherwise a mutable copy, so the placeholder can be
     * inserted at index 0 and later removed.
     */
    private val cityBeanList: MutableList<CityBean>?
    private var provinceSelect: String? = null
    private var citySelect: String? = null

    init {
        val json =
            GalnoToApplication.getInstance().readJsonAsset("hometown.json")
        val list: List<CityBean>? = if (json.isNotEmpty()) {
                // Gson needs the full List<CityBean> type at runtime, because generic type
                // arguments are erased; TypeToken.getParameterized supplies it.
                val type =
                    TypeToken.getParameterized(
                        List::class.java,
                        CityBean::class.java
                    ).type
                Gson().fromJson<List<CityBean>>(json, type)
            } else
                null
        cityBeanList = list?.toMutableList()
    }

    private fun selectCity(provinceSelect: String?, citySelect: String?) {
        // Either value being null or empty clears the region, so the label is empty and
        // setNextEnable disables the next step.
        if (provinceSelect.isNullOrEmpty() or citySelect.isNullOrEmpty() == true) {
            completeProfilePresenter?.setCacheRegion(null)
            this.binding?.regionText?.text = ""
        } else {
            completeProfilePresenter?.setCacheRegion(arrayOf(provinceSelect!!, citySelect!!))
            this.binding?.regionText?.text = "$provinceSelect $citySelect"
        }

        // 改变下一步的状态
        setNextEnable()
    }

    /**
     * provinceIndex and cityIndex must be valid for cityBeanList and for that province's city
     * list, because both are indexed directly at the end.
     */
    private fun updateViews(
        cityBeanList: MutableList<CityBean>,
        provinceIndex: Int,
        cityIndex: Int
    ) {
        // Province names are copied into a plain string list for the wheel, in the same order as
        // cityBeanList, so a wheel index maps to a list index.
        ArrayList<String>(cityBeanList.size)
            .also { array ->
                cityBeanList.forEach { cityBean ->
                    array.add(cityBean.name)
                }
            }
            .let {
                this.binding?.provinceWheel?.run {
                    setItems(it)
                    setInitPosition(0)
                    setCurrentPosition(provinceIndex)

                    // Reacts only when the selected province name actually changes, and only while
                    // the binding still exists.
                    setListener { index, item ->
                        if (this@CompleteProfileHomeFragment.provinceSelect != item && this@CompleteProfileHomeFragment.binding != null) {
                            this@CompleteProfileHomeFragment.provinceSelect = item

                            this@CompleteProfileHomeFragment.binding!!.apply {
                                // Keeps the current city row if the new province has that many
                                // cities, otherwise clamps to its last city; e.g. row 5 on a
                                // province with 3 cities selects row 2.
                                this@CompleteProfileHomeFragment.citySelect =
                                    if (cityWheel.selectedItem >= cityBeanList[index].city.size) {
                                        cityWheel.setItemsWithSelection(
                                            cityBeanList[index].city,
                                            cityBeanList[index].city.size - 1
                                        )
                                        cityBeanList[index].city[cityBeanList[index].city.size - 1]
                                    } else {
                                        cityWheel.setItemsWithSelection(cityBeanList[index].city, cityWheel.selectedItem)
                                        cityBeanList[index].city[cityWheel.selectedItem]
                                    }
                            }

                            // Picking the placeholder province clears the region.
                            if (item == "省") {
                                selectCity(null, null)
                            } else {
                                // 处理掉“省”
                                if (this@CompleteProfileHomeFragment.cityBeanList?.getOrNull(0)?.name == "省") {
                                    this@CompleteProfileHomeFragment.cityBeanList!!.removeAt(0)

                                    ArrayList<String>(cityBeanList.size)
                                        .also { array ->
                                            cityBeanList.forEach { cityBean ->
                                                array.add(cityBean.name)
                                            }
                                        }.run {
                                            val position = indexOf(this@CompleteProfileHomeFragment.provinceSelect!!)
                                            this@CompleteProfileHomeFragment.binding!!.provinceWheel.setItemsWithSelection(this, position)
                                        }
                                }

                                // Uses citySelect as just set from the city wheel, so the region
                                // shown is the new province plus its clamped city.
                                selectCity(this@CompleteProfileHomeFragment.provinceSelect!!, this@CompleteProfileHomeFragment.citySelect!!)
                            }
                        }
                    }
                }

                // Initial selections are set directly without selectCity, so the label and cache
                // are only changed where initView matched a cached region.
                provinceSelect = it[provinceIndex]
            }

        binding?.cityWheel?.run {
            setItems(cityBeanList[provinceIndex].city)
            setInitPosition(0)
            setCurrentPosition(cityIndex)

            // A city pick pairs with the current provinceSelect; the "市" placeholder clears the
            // region instead.
            setListener { _, item ->
                this@CompleteProfileHomeFragment.citySelect = item
                if (this@CompleteProfileHomeFragment.citySelect == "市") {
                    selectCity(null, null)
                } else {
                    selectCity(this@CompleteProfileHomeFragment.provinceSelect!!, this@CompleteProfileHomeFragment.citySelect!!)
                }
            }
        }

        citySelect = cityBeanList[provinceIndex].city[cityIndex]
    }

    override fun generateViewBinding(container: ViewGroup?): CompleteProfileHomeBinding =
        CompleteProfileHomeBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            provinceWheel.setTypeface(Typeface.DEFAULT_BOLD)
            cityWheel.setTypeface(Typeface.DEFAULT_BOLD)
        }

        // Nothing is shown on the wheels when the asset could not be loaded.
        cityBeanList?.run {
            var provinceIndex = -1
            var cityIndex = -1

            // A cached region is used only when it has exactly two entries, province then city.
            completeProfilePresenter?.completeProfileCache?.region?.let { region ->
                if (!region.isNullOrEmpty()) {
                    if (region.size == 2) {
                        // 数据有缓存
                        for ((index, cityBean) in this.withIndex()) {
                            if (cityBean.name == region[0]) {
                                provinceIndex = index
                                // 查找市
                                val cityPosition = cityBean.city.indexOf(region[1])
                                // The label and cache are filled only when both names match. A
                                // known province with an unknown city starts at that province's
                                // first city and leaves the region unset.
                                if (cityPosition != -1) {
                                    selectCity(cityBean.name, region[1])
                                    cityIndex = cityPosition
                                } else {
                                    cityIndex = 0
                                }

                                break
                            }
                        }
                    }
                }
            }

            // With no matching province, both wheels start at the inserted placeholder, so the
            // user must pick a real province.
            if (provinceIndex == -1 || cityIndex == -1) {
                provinceIndex = 0
                cityIndex = 0

                // 没有匹配的缓存时就添加省标识
                CityBean()
                    .apply {
                        name = "省"
                        city = listOf("市")
                    }
                    .also {
                        add(0, it)
                    }
            }

            updateViews(this, provinceIndex, cityIndex)
        }

        // 中间两个视图的高度与滚轮选中行的高度保持一致
        this.binding?.provinceCenterView?.post {
            this.binding?.provinceCenterView?.layoutParams?.height = binding!!.provinceWheel.centerHeight.toInt()
            this.binding?.provinceCenterView?.requestLayout()

            this.binding?.cityCenterView?.layoutParams?.height = binding!!.provinceWheel.centerHeight.toInt()
            this.binding?.cityCenterView?.requestLayout()
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    /**
     * Moving back commits nothing, and leaving is never blocked.
     */
    override fun onLeave(next: Boolean): Boolean {
        if (next) {
            if (provinceSelect.isNullOrEmpty() || citySelect.isNullOrEmpty()) {
                completeProfilePresenter?.editRegion(null)
            } else {
                completeProfilePresenter?.editRegion(arrayOf(provinceSelect!!, citySelect!!))
            }
        }

        return true
    }

    /**
     * The next step is enabled exactly when the region label has text, which selectCity keeps in
     * step with the cached region.
     */
    override fun setNextEnable() {
        onInputProfileActivityListener?.onNextEnable(
            !binding?.regionText?.text.isNullOrEmpty(),
            this
        )
    }

    override fun createExecute(savedInstanceState: Bundle?) {}
}
