/*
 * Lets the user pick a province and then a city from two wheels. The wheels are filled from a
 * bundled JSON asset, and the choice is passed to the shared edit presenter. The asset is parsed
 * once at construction. onViewReady then restores any cached two-part region, or inserts a
 * placeholder entry, and setupWheels wires the wheels so that a province change reloads the city
 * wheel. Each confirmed pair goes through showSelection, which caches it, writes the title text
 * and calls refreshTitle; refreshTitle enables the next button when that text is non-empty.
 * onLeaveCheck copies the current pair into the presenter when moving forward.
 */
package app.birthday

import android.graphics.Typeface
import android.os.Bundle
import android.view.ViewGroup
import app.binding.CompleteInfoHomeBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.beans.CityBean
import asset.AssetUtils

class HometownFragment : BaseMvpFragment<CompleteInfoHomeBinding>() {
    override fun onPreInit(savedInstanceState: Bundle?) {
    }

    override fun createBinding(
        container: ViewGroup?
    ): CompleteInfoHomeBinding {
        return CompleteInfoHomeBinding.inflate(layoutInflater)
    }

    /**
     * Parsed province entries, or null when the asset is empty. It is the same list handed to
     * setupWheels, so a placeholder inserted or removed here also changes the wheels' data.
     */
    private val cityList: MutableList<CityBean>?

    private var selectedProvince: String? = null
    private var selectedCity: String? = null

    /**
     * Runs at construction, so the asset is read synchronously before any view exists; Gson throws
     * on malformed JSON, which would propagate out of construction.
     */
    init {
        val content = AssetUtils.readAsset(
            GalnoToApplication.getInstance(),
            "hometown.json"
        )
        val data = if (content.isNotEmpty()) {
            // The parameterized type token keeps CityBean as the element type despite generic
            // erasure, so Gson builds CityBean objects rather than maps.
            val list = TypeToken.getParameterized(
                MutableList::class.java,
                CityBean::class.java
            )
            Gson().fromJson<List<CityBean>>(
                content,
                list.type
            )
        } else null
        cityList = data?.toMutableList()
    }

    /**
     * Never blocks leaving. Only a forward move writes the region, and it writes null unless both
     * province and city are non-empty.
     */
    override fun onLeaveCheck(direction: Boolean): Boolean {
        if (direction) {
            val province = selectedProvince
            val city = selectedCity
            editPresenter?.setRegion(when {
                province.isNullOrEmpty() ||
                        city.isNullOrEmpty() -> null

                else -> arrayOf(province, city)
            })
        }
        return true
    }

    override fun onLoadData(
        savedInstanceState: Bundle?
    ) {
    }

    override fun onPostLoad(savedInstanceState: Bundle?) {
    }

    override fun onViewReady(
        savedInstanceState: Bundle?
    ) {
        binding?.monthWheel?.run {
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        binding?.yearWheel?.run {
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        // Nothing is set up when the asset gave no list.
        cityList?.apply {
            var yearIndex = -1
            var monthIndex = -1
            // Only a cached region of exactly two parts, province then city, is used to preselect.
            val cacheRegion =
                editPresenter?.completeProfileCache2?.region?.takeIf { it.size == 2 }
            if (cacheRegion != null) {
                run search@{
                    forEachIndexed { monthIndexData, monthData ->
                        if (monthData.name == cacheRegion[0]) {
                            // A matching province without a matching city selects its first city
                            monthIndex = monthIndexData
                            yearIndex = 0
                            monthData.city.forEachIndexed { yearIndexData, yearData ->
                                if (yearData == cacheRegion[1]) {
                                    yearIndex = yearIndexData
                                    showSelection(monthData.name, yearData)
                                    return@search
                                }
                            }
                            return@search
                        }
                    }
                }
            }
            // Reached when there is no usable cache or no cached province matched; the placeholder
            // then sits at index 0 and both wheels start there.
            if (monthIndex == -1 || yearIndex == -1) {
                yearIndex = 0
                monthIndex = 0
                // Placeholder entry shown while nothing is selected
                val first = CityBean().apply {
                    name = "\u7701"
                    city = listOf("\u5e02")
                }
                add(yearIndex, first)
            }
            setupWheels(this, monthIndex, yearIndex)
        }
        binding?.bottomLine?.run {
            // Deferred with post, so the line heights are taken from the wheel's centerHeight
            // after onViewReady returns rather than during it.
            post {
                adjustWheelHeights()
            }
        }
    }

    /**
     * Sizes both the top and bottom lines to monthWheel's centerHeight.
     */
    private fun adjustWheelHeights() {
        binding?.bottomLine?.layoutParams?.height =
            binding!!.monthWheel.centerHeight.toInt()
        binding?.bottomLine?.requestLayout()
        binding?.topLine?.layoutParams?.height =
            binding!!.monthWheel.centerHeight.toInt()
        binding?.topLine?.requestLayout()
    }

    /**
     * Null or empty parts clear the cached region and the title, and refreshTitle then disables
     * next because the title is empty.
     */
    private fun showSelection(
        province: String?,
        city: String?
    ) {
        when {
            province.isNullOrEmpty() ||
                    city.isNullOrEmpty() -> {
                editPresenter?.cacheRegion(null)
                binding?.titleText?.text = ""
            }

            else -> {
                editPresenter?.cacheRegion(arrayOf(province, city))
                binding?.titleText?.text = "$province $city"
            }
        }
        refreshTitle()
    }

    /**
     * monthIndex must be a valid index into list, and yearIndex a valid index into that entry's
     * city list. selectedProvince and selectedCity are seeded from them after the listeners are
     * set.
     */
    private fun setupWheels(
        list: List<CityBean>,
        monthIndex: Int,
        yearIndex: Int
    ) {
        val monthArray = list.map { it.name }
        binding?.monthWheel?.setItems(monthArray)
        binding?.monthWheel?.setInitPosition(0)
        binding?.monthWheel?.setCurrentPosition(monthIndex)
        // A report of the province that is already selected is ignored.
        binding?.monthWheel?.setListener { position, month ->
            if (selectedProvince == month || binding == null) {
                return@setListener
            }
            selectedProvince = month
            val city = list[position].city
            // The city wheel keeps its index if the new province has enough cities, and otherwise
            // clamps to the last one: index 5 with three cities becomes index 2.
            if (binding!!.yearWheel.selectedItem >= city.size) {
                binding!!.yearWheel.setItemsWithSelection(
                    city, city.size - 1
                )
                selectedCity = city[city.size - 1]
            } else {
                binding!!.yearWheel.setItemsWithSelection(
                    city, binding!!.yearWheel.selectedItem
                )
                selectedCity = city[binding!!.yearWheel.selectedItem]
            }
            // Choosing the placeholder province clears the selection instead of caching it.
            if (month == "\u7701") {
                showSelection(null, null)
                return@setListener
            }
            // Drop the placeholder once a real province is chosen
            if (cityList?.getOrNull(0)?.name == "\u7701") {
                cityList.removeAt(0)
                // Because list is cityList itself, removing index 0 shifts it, so the names are
                // rebuilt and the chosen province is found again by name.
                val names = list.map { it.name }
                val index = names.indexOf(selectedProvince!!)
                binding!!.monthWheel.setItemsWithSelection(names, index)
            }
            showSelection(selectedProvince!!, selectedCity!!)
        }
        selectedProvince = monthArray[monthIndex]
        binding?.yearWheel?.setItems(list[monthIndex].city)
        binding?.yearWheel?.setInitPosition(0)
        binding?.yearWheel?.setCurrentPosition(yearIndex)
        binding?.yearWheel?.setListener { _, city ->
            selectedCity = city
            // Choosing the placeholder city clears the selection.
            if (city == "\u5e02") {
                showSelection(null, null)
                return@setListener
            }
            showSelection(selectedProvince!!, selectedCity!!)
        }
        selectedCity = list[monthIndex].city[yearIndex]
    }

    /**
     * Next is enabled only when the title holds text, which showSelection writes only for a real
     * province and city pair.
     */
    override fun refreshTitle() {
        callbacks?.onNextEnable(
            binding?.titleText?.text.run {
                when {
                    isNullOrEmpty() -> false
                    else -> true
                }
            },
            this
        )
    }

}
