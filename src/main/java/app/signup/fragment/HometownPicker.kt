/*
 * A sign-up step that lets the user choose a province and then a city on two wheels, filled from a
 * JSON asset, and reports the choice to the hosting sign-up activity. Setup looks for an earlier
 * two-part region in the activity's sign-up info. If no province matches, it puts a placeholder
 * entry at the front of the list and shows Skip. Wheel listeners keep selectedProvince and
 * selectedCity current and send every change through updateSelection, which turns Next or Skip on
 * or off. The placeholder is taken out of the shared list the first time a real province is
 * chosen.
 */
package app.signup.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import asset.AssetUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.beans.CityBean
import app.binding.CompleteInfoBinding
import signup.info.SignUpStepFragment

class HometownPicker : SignUpStepFragment<CompleteInfoBinding>() {

    /**
     * Parsed once when the fragment is built. It is null when the asset text is empty, and it is
     * mutable so the placeholder can be added and later removed.
     */
    private val cities: MutableList<CityBean>? = run {
        val json = AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")
        val list: List<CityBean>? = if (json.isNotEmpty()) {
            val type = TypeToken.getParameterized(List::class.java, CityBean::class.java).type
            Gson().fromJson(json, type)
        } else {
            null
        }
        list?.toMutableList()
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun isLoadRequired(): Boolean {
        // Clears any stored region each time the base class asks whether loading is needed, before
        // it delegates.
        signUpActivity?.updateRegion(null)
        return super.isLoadRequired()
    }

    override fun loadData() {
        signUpActivity?.goNext()
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun createBinding(parent: ViewGroup?): CompleteInfoBinding {
        return CompleteInfoBinding.inflate(layoutInflater)
    }

    private var selectedProvince: String? = null
    private var selectedCity: String? = null

    override fun initParams(savedInstanceState: Bundle?) {
        binding?.minuteWheel?.setTypeface(Typeface.DEFAULT_BOLD)
        binding?.hourWheel?.setTypeface(Typeface.DEFAULT_BOLD)

        cities?.let { cities ->
            var indexProvince = -1
            var indexCity = -1
            val region = signUpActivity?.signUpInfo?.region
            // A stored selection counts only when it has exactly two entries, province first and
            // city second.
            val hasOldSelection = region?.isNotEmpty() == true && signUpActivity!!.signUpInfo.region!!.size == 2
            if (hasOldSelection) {
                loop@ for ((i, cityBean) in cities.withIndex()) {
                    val province = cityBean.name
                    if (province == signUpActivity!!.signUpInfo.region!![0]) {
                        for ((j, cityName) in cityBean.city.withIndex()) {
                            if (cityName == signUpActivity!!.signUpInfo.region!![1]) {
                                indexProvince = i
                                indexCity = j
                                updateSelection(cityBean.name, cityName)
                                break@loop
                            }
                        }
                        // The province matched but none of its cities did. The first city is used,
                        // and updateSelection is not called, so no region is reported.
                        indexProvince = i
                        indexCity = 0
                        break@loop
                    }
                }
            }

            // Also reached when a stored province is not in the list. For example, region
            // ["X","Y"] with no province "X" leaves indexProvince at -1, so the placeholder goes
            // in at index 0.
            if (indexProvince == -1 || indexCity == -1) {
                // 无旧选择时插入“省”和“市”为初始项
                val provinceData = CityBean().apply {
                    name = "省"
                    city = listOf("市")
                }
                cities.add(0, provinceData)
                signUpActivity?.setSkipVisible(true)
                indexProvince = 0
                indexCity = 0
            }

            setupWheels(cities, indexProvince, indexCity)
        }

        // Deferred with post, so the heights are read from the wheel later rather than during
        // setup.
        binding?.footerDivider?.post {
            adjustPickerHeights()
        }
    }

    private fun setupWheels(cities: List<CityBean>, indexProvince: Int, indexCity: Int) {
        val provinceNames = cities.map { it.name }
        // minuteWheel lists provinces and hourWheel lists the cities of the chosen province.
        binding?.minuteWheel?.setItems(provinceNames)
        binding?.minuteWheel?.setInitPosition(0)
        binding?.minuteWheel?.setCurrentPosition(indexProvince)
        binding?.minuteWheel?.setListener { pos, item ->
            onProvinceChanged(cities, pos, item)
        }
        // Seeding this lets onProvinceChanged ignore a callback for the province that is already
        // shown.
        selectedProvince = provinceNames[indexProvince]

        binding?.hourWheel?.setItems(cities[indexProvince].city)
        binding?.hourWheel?.setInitPosition(0)
        binding?.hourWheel?.setCurrentPosition(indexCity)
        binding?.hourWheel?.setListener { pos, item ->
            onCityChanged(pos, item)
        }
        selectedCity = cities[indexProvince].city[indexCity]
    }

    private fun onProvinceChanged(cities: List<CityBean>, position: Int, item: String) {
        if (selectedProvince == item) return
        binding?.let { binding ->
            selectedProvince = item
            val cityList = cities[position].city
            // Keeps the current city index when the new province has that many cities, otherwise
            // clamps it. For example, index 5 with 3 cities becomes index 2.
            if (binding.hourWheel.selectedItem >= cityList.size) {
                binding.hourWheel.setItemsWithSelection(cityList, cityList.size - 1)
                selectedCity = cityList[cityList.size - 1]
            } else {
                binding.hourWheel.setItemsWithSelection(cityList, binding.hourWheel.selectedItem)
                selectedCity = cityList[binding.hourWheel.selectedItem]
            }
            if (item == "省") {
                updateSelection(null, null)
            } else {
                // Drop the placeholder entry once a real province is picked
                val first = this.cities?.getOrNull(0)
                // The field and the parameter are the same list object, so removeAt also shrinks
                // the parameter. Every later index shifts down by one, which is why the province
                // wheel is rebuilt with the recomputed index.
                if (first?.name == "省") {
                    this.cities?.removeAt(0)
                    cities.map { it.name }.also { names ->
                        val index = names.indexOf(selectedProvince!!)
                        binding.minuteWheel.setItemsWithSelection(names, index)
                    }
                }
                updateSelection(selectedProvince!!, selectedCity!!)
            }
        }
    }

    private fun onCityChanged(position: Int, item: String) {
        selectedCity = item
        // The placeholder city clears the region, just as the placeholder province does.
        if (item == "市") {
            updateSelection(null, null)
        } else {
            updateSelection(selectedProvince!!, selectedCity!!)
        }
    }

    private fun updateSelection(province: String?, city: String?) {
        // A null or empty part clears the region, disables Next and shows Skip. Otherwise the pair
        // is stored, shown in the title, Next is enabled and Skip is hidden.
        if (province.isNullOrEmpty() || city.isNullOrEmpty()) {
            signUpActivity?.updateRegion(null)
            binding?.titleText?.text = ""
            signUpActivity?.setNextEnabledForFragment(false, this)
            signUpActivity?.setSkipVisible(true, this)
        } else {
            signUpActivity?.updateRegion(listOf(province, city))
            binding?.titleText?.text = "$province $city"
            binding?.titleText?.setTextColor(getColorById(R.color.textColorDarkBlue2))
            signUpActivity?.setNextEnabledForFragment(true, this)
            signUpActivity?.setSkipVisible(false, this)
        }
    }

    private fun adjustPickerHeights() {
        binding?.footerDivider?.run {
            // The divider and the bottom line both get the province wheel's centerHeight. When
            // layoutParams is null, only a relayout is requested.
            val params = layoutParams
            if (params != null) {
                params.height = binding!!.minuteWheel.centerHeight.toInt()
            }
            requestLayout()
        }
        binding?.bottomLine?.run {
            val params = layoutParams
            if (params != null) {
                params.height = binding!!.minuteWheel.centerHeight.toInt()
            }
            requestLayout()
        }
    }
}
