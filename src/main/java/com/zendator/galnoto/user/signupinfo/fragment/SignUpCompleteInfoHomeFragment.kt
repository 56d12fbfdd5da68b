/*
 * Lets the user pick a home region from two linked scroll wheels, one for provinces and one for
 * the cities of the chosen province, using a province list parsed from a bundled JSON asset.
 * initView looks up any region already saved in the activity's sign-up info and passes the
 * matching wheel positions to updateViews. If no match is found, it first inserts a placeholder
 * entry at the front of the list. updateViews fills both wheels and installs listeners that keep
 * provinceSelect and citySelect current. Those listeners route every change through selectCity,
 * which pushes the region to the activity and toggles the Next and Skip controls.
 */
package com.zendator.galnoto.user.signupinfo.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.beans.CityBean
import com.zendator.galnoto.user.signupinfo.view.SignUpCompleteInfoFragment
import com.zendator.galnoto.user.privatra.utils.readJsonAsset
import databinding.SignUpCompleteInfoHomeBinding

@StabilityInferred(parameters = 0)
class SignUpCompleteInfoHomeFragment :
    SignUpCompleteInfoFragment<SignUpCompleteInfoHomeBinding>() {

    /**
     * Names currently shown on the province and city wheels; both wheel listeners keep them in
     * sync, and they feed selectCity.
     */
    private var provinceSelect: String? = null
    private var citySelect: String? = null

    /**
     * Parsed once when the fragment object is built. An empty asset string leaves this null, and
     * then initView fills neither wheel. It is kept mutable so a placeholder entry can be inserted
     * at index 0 and later removed.
     */
    private val cityBeanList: MutableList<CityBean>? =
        GalnoToApplication.getInstance().readJsonAsset("hometown.json").let { json ->
            if (json.isNotEmpty()) {
                Gson().fromJson<List<CityBean>>(
                    json,
                    TypeToken.getParameterized(MutableList::class.java, CityBean::class.java).type
                )
            } else {
                null
            }
        }?.toMutableList()

    /**
     * A complete pair stores the region as a two-item list, shows it, enables Next and hides Skip.
     * If either part is null or empty, it clears the region and text, disables Next and shows
     * Skip.
     */
    private fun selectCity(province: String?, city: String?) {
        if (!province.isNullOrEmpty() && !city.isNullOrEmpty()) {
            completeInfoActivity?.updateRegion(listOf(province, city))
            binding?.regionText?.text = "$province $city"
            binding?.regionText?.setTextColor(getAppColor(R.color.color800000))
            completeInfoActivity?.setNextEnabledForFragment(true, this)
            completeInfoActivity?.setSkipVisible(false, this)
        } else {
            completeInfoActivity?.updateRegion(null)
            binding?.regionText?.text = ""
            completeInfoActivity?.setNextEnabledForFragment(false, this)
            completeInfoActivity?.setSkipVisible(true, this)
        }
    }

    /**
     * Here cityBeans is the same list object as cityBeanList, so removing the placeholder inside
     * the listener also shifts the indexes used by these closures.
     */
    private fun updateViews(
        cityBeans: List<CityBean>, provinceSelectPosition: Int, citySelectPosition: Int
    ) {
        val provinceList = cityBeans.map { it.name }
        binding?.provinceLoopView?.setItems(
            provinceList
        )
        binding?.provinceLoopView?.setInitPosition(0)
        binding?.provinceLoopView?.setCurrentPosition(provinceSelectPosition)
        binding?.provinceLoopView?.setListener { index, item ->
            val binding =
                getBinding() ?: return@setListener
            // Skips re-selecting the province that is already active, so the city wheel is not
            // rebuilt needlessly.
            if (provinceSelect == item) {
                return@setListener
            }
            provinceSelect = item
            // Keeps the city wheel position when the new province has enough cities and otherwise
            // clamps it to the last one. For example, a selected index of 5 with a province of 3
            // cities selects index 2.
            if (binding.cityLoopView.selectedItem >= cityBeans[index].city.size) {
                binding.cityLoopView.setItemsWithSelection(
                    cityBeans[index].city,
                    cityBeans[index].city.size - 1
                )
                citySelect = cityBeans[index].city[
                    cityBeans[index].city.size - 1
                ]
            } else {
                binding.cityLoopView.setItemsWithSelection(
                    cityBeans[index].city,
                    binding.cityLoopView.selectedItem
                )
                citySelect = cityBeans[index].city[
                    binding.cityLoopView.selectedItem
                ]
            }
            // Choosing the placeholder province counts as no selection.
            if (item == "省") {
                selectCity(null, null)
            } else {
                // Drop the "nothing selected" placeholder once a real province is chosen
                if (cityBeanList?.getOrNull(0)?.name == "省") {
                    cityBeanList?.removeAt(0)
                    val list = cityBeans.map { it.name }
                    // Rebuilds the province wheel without the placeholder and reselects the chosen
                    // province at its shifted index.
                    binding.provinceLoopView.setItemsWithSelection(list, list.indexOf(provinceSelect!!))
                }
                selectCity(provinceSelect!!, citySelect!!)
            }
        }
        // Seeds the selections from the initial positions, because the listeners only fire on user
        // changes.
        provinceSelect = provinceList[provinceSelectPosition]
        binding?.cityLoopView?.setItems(
            cityBeans[provinceSelectPosition].city
        )
        binding?.cityLoopView?.setInitPosition(0)
        binding?.cityLoopView?.setCurrentPosition(citySelectPosition)
        binding?.cityLoopView?.setListener { _, item ->
            citySelect = item
            if (item == "市") {
                selectCity(null, null)
            } else {
                selectCity(provinceSelect!!, citySelect!!)
            }
        }
        citySelect = cityBeans[provinceSelectPosition].city[citySelectPosition]
    }

    override fun generateViewBinding(container: ViewGroup?) =
        SignUpCompleteInfoHomeBinding.inflate(layoutInflater)

    override fun generatePresenter(): BaseMvpPresenter<*, *>? = null

    override fun initView(savedInstanceState: Bundle?) {
        arrayOf(
            binding?.provinceLoopView,
            binding?.cityLoopView
        ).forEach {
            it?.setTypeface(Typeface.DEFAULT_BOLD)
        }
        cityBeanList?.let {
            val provinceSizeIndex: Int
            val citySizeIndex: Int
            // A saved region is used only when it has exactly two entries, a province and then a
            // city.
            if (completeInfoActivity?.signUpInfo?.region.isNullOrEmpty() ||
                completeInfoActivity!!.signUpInfo.region!!.size != 2
            ) {
                provinceSizeIndex = -1
                citySizeIndex = -1
            } else {
                var pIndex = -1
                var cIndex = -1
                // If the province matches but the city does not, cIndex stays 0, so the first city
                // is shown but selectCity is not called. If no province matches, both indexes stay
                // -1.
                for ((pIndex1, pInfo) in cityBeanList.withIndex()) {
                    if (pInfo.name == completeInfoActivity!!.signUpInfo.region!![0]) {
                        pIndex = pIndex1
                        cIndex = 0
                        for ((cIndex1, cInfo) in pInfo.city.withIndex()) {
                            if (cInfo == completeInfoActivity!!.signUpInfo.region!![1]) {
                                selectCity(pInfo.name, cInfo)
                                cIndex = cIndex1
                                break
                            }
                        }
                        break
                    }
                }
                provinceSizeIndex = pIndex
                citySizeIndex = cIndex
            }
            // When no saved region matched, the wheels start at the placeholder entry at position
            // 0.
            val (p, c) = if (provinceSizeIndex != -1 && citySizeIndex != -1) {
                provinceSizeIndex to citySizeIndex
            } else {
                // Placeholder entry shown while no region is selected
                val cityBean = CityBean()
                cityBean.name = "省"
                cityBean.city = listOf("市")
                cityBeanList.add(0, cityBean)
                completeInfoActivity?.setSkipVisible(true)
                0 to 0
            }
            updateViews(it, p, c)
        }
        // Deferred with post so the province wheel's centerHeight is read after initView returns.
        // Both selection backgrounds are then set to that height and laid out again.
        getBinding()?.selectionBackground?.post {
            getBinding()?.selectionBackground?.run {
                layoutParams?.height = getBinding()!!.provinceLoopView.centerHeight.toInt()
            }
            getBinding()?.selectionBackground?.requestLayout()
            getBinding()?.selectionBackgroundEnd?.run {
                layoutParams?.height = getBinding()!!.provinceLoopView.centerHeight.toInt()
            }
            getBinding()?.selectionBackgroundEnd?.requestLayout()
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onNextClick() {
        completeInfoActivity?.goNext()
    }

    /**
     * Clears any chosen region before the base skip handling runs.
     */
    override fun onJumpClick(): Boolean {
        completeInfoActivity?.updateRegion(null)
        return super.onJumpClick()
    }
}
