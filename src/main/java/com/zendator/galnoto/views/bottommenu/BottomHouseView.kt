/*
 * Shows a bottom picker with three wheels for a status, a city and a district, and passes the
 * confirmed choice to a registered listener. selectAddress reads city data from a JSON asset,
 * turns the preset names into indices and calls setupWheels, which fills the wheels and attaches
 * their scroll listeners. houseStatus, cityName and districtName are the shared state: the
 * listeners write them and the confirm button reads them. The city and district wheels are visible
 * only while status index 2 is selected. A privacy-policy sentence with a clickable title is built
 * once, during inflation.
 */
package com.zendator.galnoto.views.bottommenu

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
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
import com.zendator.galnoto.views.WebActivity

import app.view3.gone
import app.view3.visible
import app.util2.ResourceUtils
import asset.AssetUtils

/**
 * 房源选择弹框
 */
class BottomHouseView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the picker's result: confirm calls onConfirm and then onDismiss, while cancel calls
     * only onDismiss.
     */
    interface HouseSelectListener {
        fun onConfirm(status: Int, cityName: String, districtName: String)
        fun onDismiss()
    }

    private var listener: HouseSelectListener? = null

    /**
     * Holds the status wheel's index, where 2 is the value that shows the city and district
     * wheels.
     */
    private var houseStatus = 0
    /**
     * setupWheels seeds this from the preset index, and the city listener updates it; it stays
     * null until selectAddress succeeds.
     */
    private var cityName: String? = null
    private var districtName: String? = null

    private var statusLoop: LoopView? = null
    private var cityLoop: LoopView? = null
    private var districtLoop: LoopView? = null

    /**
     * When context is null, all of this is skipped, so the wheel fields stay null.
     */
    init {
        context?.let { ctx ->
            val view = LayoutInflater.from(ctx).inflate(R.layout.view_bottom_house, this)
            statusLoop = view.findViewById(R.id.statusLoop)
            cityLoop = view.findViewById(R.id.cityLoop)
            districtLoop = view.findViewById(R.id.districtLoop)
            districtLoop!!.setTypeface(Typeface.DEFAULT_BOLD)
            cityLoop!!.setTypeface(Typeface.DEFAULT_BOLD)
            statusLoop!!.setTypeface(Typeface.DEFAULT_BOLD)

            val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)
            val tvCancel = view.findViewById<View>(R.id.tvCancel)
            // Confirm does nothing when no listener has been set.
            tvConfirm.setOnClickListener {
                listener?.let { l ->
                    l.onConfirm(houseStatus, cityName!!, districtName!!)
                    listener!!.onDismiss()
                }
            }
            tvCancel.setOnClickListener {
                listener?.let { it.onDismiss() }
            }

            val privacyPolicy: TextView = view.findViewById(R.id.tvPrivacyPolicy)
            linkPrivacyPolicy(privacyPolicy)
        }
    }

    private fun linkPrivacyPolicy(tvPrivacyPolicy: TextView) {
        val privacyText = com.zendator.galnoto.R.string.registration_privacy_policy
        val policyText = com.zendator.galnoto.R.string.galnoto_privacy_policy_title
        val spannableString = SpannableString(ResourceUtils.getString(privacyText))
        // The policy title is used as a regex pattern, and find takes its first occurrence, so the
        // sentence string must contain the title.
        val pattern = Regex(ResourceUtils.getString(policyText))
        val matchResult = pattern.find(spannableString.toString())!!
        val startIndex = matchResult.range.first
        // range.last is inclusive, so adding 1 gives the exclusive end that setSpan expects; for
        // example, a match covering 5..8 spans from 5 until 9.
        val endIndex = matchResult.range.last + 1
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap on the title opens WebActivity, with the policy address and page title
                // passed as extras.
                val mIntent = Intent(context, WebActivity::class.java)
                mIntent.putExtra("web_url", "http://www.company.example/userSecrecy.html")
                mIntent.putExtra("web_title", "隐私政策")
                context.startActivity(mIntent)
            }
        }
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // In the layout preview (edit mode), the colour lookup and colour span are skipped, and
        // only the clickable span is applied.
        if (!isInEditMode) {
            val forceColor: ForegroundColorSpan =
                ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPrimary))
            spannableString.setSpan(forceColor, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The ClickableSpan only receives taps when LinkMovementMethod is set.
        tvPrivacyPolicy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacyPolicy.setText(spannableString)
    }

    /**
     * 从 assets 读取并解析城市 JSON 数据
     */
    private fun getCityBeansFromSource(): List<CityBean>? {
        return try {
            val json = AssetUtils.readAsset(
                GalnoToApplication.getInstance(), "hometown.json"
            )

            // An empty asset gives null and a parse exception gives an empty list; selectAddress
            // treats both results as having no data.
            if (json.isNotEmpty()) {
                Gson().fromJson(json, object : TypeToken<List<CityBean?>?>() {}.type)
            } else null
        } catch (e: Exception) {
            // 解析失败时返回空列表
            emptyList()
        }
    }

    /**
     * 初始化三个轮盘的数据和监听
     */
    private fun setupWheels(statusCode: Int?, cityList: List<CityBean>, cityIdx: Int, districtIdx: Int) {
        // 1. 初始化房源状态
        statusLoop!!.setItems(listOf("暂不填写", "暂无", "有房"))
        statusLoop!!.setInitPosition(0)
        this.houseStatus = statusCode ?: 0
        // The wheel position equals the status code, so codes 0 to 2 select the three entries in
        // order.
        statusLoop!!.setCurrentPosition(this.houseStatus)

        // 动态调整城区轮盘的显示状态
        if (this.houseStatus != 2) {
            cityLoop.gone()
            districtLoop.gone()
        } else {
            cityLoop.visible()
            districtLoop.visible()
        }

        // This listener only changes visibility, so cityName and districtName keep their values
        // when the status moves away from 2.
        statusLoop!!.setListener { index: Int, item: String? ->
            this.houseStatus = index
            if (index == 2) {
                cityLoop.visible()
                districtLoop.visible()
            } else {
                cityLoop.gone()
                districtLoop.gone()
            }
        }

        // 2. 装载城市列表
        val cityNameList = cityList.map { it.name }
        cityLoop!!.setItems(cityNameList)
        cityLoop!!.setInitPosition(0)
        cityLoop!!.setCurrentPosition(cityIdx)

        cityLoop!!.setListener { index: Int, item: String? ->
            if (cityName != item) {
                cityName = item
                val currentIdx = districtLoop!!.getSelectedItem()
                // Before the new district list is loaded, a selection past its end is moved to the
                // last index; for example, index 5 on a city with 3 districts moves to 2.
                if (currentIdx >= cityList[index].city!!.size) {
                    districtLoop!!.setCurrentPosition(cityList[index].city!!.size - 1)
                }
                districtLoop!!.setItems(cityList[index].city)
                // This is posted so that the district name is read after the wheel has taken in
                // its new items and position.
                districtLoop!!.post {
                    districtName = cityList[index].city!![districtLoop!!.getSelectedItem()]
                }
            }
        }

        // sync current city name
        cityName = cityNameList[cityIdx]

        // 3. 装载城区列表
        val initDistricts = cityList[cityIdx].city
        districtLoop!!.setItems(initDistricts)
        districtLoop!!.setInitPosition(0)
        districtLoop!!.setCurrentPosition(districtIdx)

        districtLoop!!.setListener { index: Int, item: String? ->
            districtName = item
        }

        // getOrNull gives null when the district list is null or districtIdx is past its end.
        districtName = initDistricts?.getOrNull(districtIdx)
    }

    /**
     * 绑定并选中预设的地址，没有城市数据时返回 false
     */
    fun selectAddress(statusCode: Int?, cityName: String?, districtName: String?): Boolean {
        val fullCityList = getCityBeansFromSource()
        // Returns false without touching the wheels when the asset gave null or an empty list.
        if (fullCityList.isNullOrEmpty()) return false

        // 查找城市索引
        var matchCityIdx = fullCityList.indexOfFirst { it.name == cityName }
        // An unknown or null city name falls back to the first city; its district index then
        // resolves against that city's list.
        if (matchCityIdx == -1) matchCityIdx = 0

        // 查找城区索引
        val districts = fullCityList.getOrNull(matchCityIdx)?.city
        // A null district list gives -1, which then becomes 0 in the same way as a name that was
        // not found.
        var matchDisIdx = districts?.indexOfFirst { it == districtName } ?: -1
        if (matchDisIdx == -1) matchDisIdx = 0

        // 注入所有数据
        setupWheels(statusCode, fullCityList, matchCityIdx, matchDisIdx)
        return true
    }

    /**
     * Passing null clears the listener, after which both buttons do nothing.
     */
    fun setHouseSelectListener(listener: HouseSelectListener?) {
        this.listener = listener
    }
}
