/*
 * Bottom picker with linked province and city wheels, both in bold, loaded from the hometown.json
 * asset. selectCity parses the asset, turns the requested names into indices and hands them to
 * setupWheels, which fills both wheels and records the shown values in selectedProvince and
 * selectedCity. Scrolling the province wheel swaps the city list and updates the stored city, and
 * scrolling the city wheel updates it directly. Tapping sure reports both stored names and then
 * dismisses, while tapping the video_cover view only dismisses; both go through the listener set
 * with setHometownSelectListener.
 */
package com.zendator.galnoto.views.bottommenu

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.library.views.wheel.LoopView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.user.beans.CityBean

import asset.AssetUtils

@SuppressLint("NonConstantResourceId")
class BottomHometownView2 @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    // --- Fields ---
    private lateinit var cityView: LoopView
    private lateinit var provinceView: LoopView
    private var listener: HometownSelectListener? = null
    /**
     * Both stay null until setupWheels runs, and onConfirmClick unwraps them with !!, so
     * selectCity must return true before confirm is tapped.
     */
    private var selectedProvince: String? = null
    private var selectedCity: String? = null

    // --- View Initialization ---
    init {
        // Without a context nothing is inflated, and the lateinit wheels stay unassigned.
        context?.let { ctx ->
            val root = LayoutInflater.from(ctx)
                .inflate(R.layout.common_bottom_menu_item_hometown2, this)
            provinceView = root.findViewById(R.id.loopView1)
            cityView = root.findViewById(R.id.loopView2)
            val bold = Typeface.DEFAULT_BOLD
            cityView.setTypeface(bold)
            provinceView.setTypeface(bold)
            root.findViewById<TextView>(R.id.tv_sure).setOnClickListener(::onConfirmClick)
            // The video_cover view, not a text button, serves as the dismiss target here.
            root.findViewById<View>(R.id.video_cover).setOnClickListener(::onCancelClick)
        }
    }

    // --- Listener Interface & Methods ---
    fun setHometownSelectListener(listener: HometownSelectListener) {
        this.listener = listener
    }

    private fun onConfirmClick(view: View) {
        // With no listener set, both taps do nothing; otherwise onSelected is always called before
        // onDismiss.
        listener?.run {
            onSelected(selectedProvince!!, selectedCity!!)
            onDismiss()
        }
    }

    private fun onCancelClick(view: View) {
        listener?.run { onDismiss() }
    }

    interface HometownSelectListener {
        fun onSelected(selectedProvince: String, selectedCity: String)
        fun onDismiss()
    }

    private fun getCityBeansFromSource(): List<CityBean>? {
        return try {
            val ctx = GalnoToApplication.getInstance()
            val json = AssetUtils.readAsset(ctx, "hometown.json")
            if (json.isNotEmpty()) {
                val type = TypeToken.getParameterized(MutableList::class.java, CityBean::class.java).type
                Gson().fromJson<List<CityBean>>(json, type)
            } else null
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Caller supplies a non-empty list and in-range indices, as selectCity does, because both are
     * used directly as list indices.
     */
    private fun setupWheels(cityBeans: List<CityBean>, provIndex: Int, cityIndex: Int) {
        val provinces = ArrayList<String>(10)
        for (bean in cityBeans) {
            provinces.add(bean.name)
        }
        provinceView.setItems(provinces)
        provinceView.setInitPosition(0)
        provinceView.setCurrentPosition(provIndex)
        provinceView.setListener { idx, item ->
            if (selectedProvince != item) {
                selectedProvince = item
                // Clamps before swapping lists: with the city wheel at index 5 and a new province
                // with 3 cities, the position becomes 2.
                if (cityView.selectedItem >= cityBeans[idx].city.size) {
                    cityView.setCurrentPosition(cityBeans[idx].city.size - 1)
                }
                cityView.setItems(cityBeans[idx].city)
                // post queues the read on the view's message queue, so it runs after setItems has
                // returned and reads the updated position.
                cityView.post {
                    val selectedCityList: List<String> = cityBeans[idx].city
                    val posCity = cityView.selectedItem
                    selectedCity = selectedCityList[posCity]
                }
            }
        }
        // Seeds both selections from the indices, so confirm has values before any listener
        // callback fires.
        selectedProvince = provinces[provIndex]
        cityView.setItems(cityBeans[provIndex].city)
        cityView.setInitPosition(0)
        cityView.setCurrentPosition(cityIndex)
        cityView.setListener { _, item ->  selectedCity = item}
        selectedCity = cityBeans[provIndex].city[cityIndex]
    }

    /**
     * Returns false when the asset is empty or fails to parse; otherwise always fills the wheels
     * and returns true.
     */
    fun selectCity(province: String, city: String): Boolean {
        val cityBeans = getCityBeansFromSource() ?: return false
        if (cityBeans.isEmpty()) {
            return false
        }
        var provIdx = cityBeans.indexOfFirst { it.name == province }
        // An unknown province falls back to index 0, so the city is then looked up in the first
        // province's list; e.g. an unmatched province and city give indices 0 and 0.
        if (provIdx == -1) provIdx = 0
        var cityIdx = cityBeans.getOrNull(provIdx)?.city?.indexOfFirst { it == city } ?: 0
        if (cityIdx == -1) cityIdx = 0
        setupWheels(cityBeans, provIdx, cityIdx)
        return true
    }
}
