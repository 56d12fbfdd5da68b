/*
 * Inflates a two-wheel hometown picker into this RelativeLayout, keeping the first LoopView as the
 * province wheel and the second as the city wheel, and hooks the sure and cancel text views to
 * this instance's click handlers. A private getter reads hometown.json from the app assets and
 * parses it with Gson into a list of CityBean.
 */
package com.zendator.galnoto.views.bottommenu

import android.annotation.SuppressLint
import android.content.Context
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
class BottomHometownView : RelativeLayout {

    // --- Fields ---
    private lateinit var cityView: LoopView
    private lateinit var provinceView: LoopView

    // --- Constructors ---
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int)
        : super(context, attrs, defStyle) {
        // Inflation and lookups run only with a non-null context; otherwise the lateinit wheels
        // stay unassigned and any read of them throws UninitializedPropertyAccessException.
        if (context != null) {
            val root = LayoutInflater.from(context)
                .inflate(R.layout.common_bottom_menu_item_hometown, this)
            provinceView = root.findViewById(R.id.loopView1)
            cityView = root.findViewById(R.id.loopView2)

            root.findViewById<TextView>(R.id.tv_sure)
                .setOnClickListener(this::onConfirmClick)
            root.findViewById<TextView>(R.id.tv_cancel)
                .setOnClickListener(this::onCancelClick)
        }
    }

    // --- Listener Interface & Methods ---
    fun setHometownSelectListener(listener: HometownSelectListener) {
    }

    private fun onConfirmClick(v: View) {
    }

    private fun onCancelClick(v: View) {
    }

    interface HometownSelectListener

    // --- Data Source ---
    private val cityBeansFromSource: List<CityBean>?
        get() = try {
            // Each access reads and parses the asset again; an empty file gives null, while any
            // exception thrown while reading or parsing gives an empty list.
            val json = AssetUtils.readAsset(
                GalnoToApplication.getInstance(),
                "hometown.json"
            )
            if (json.isNotEmpty()) {
                // getParameterized builds the runtime List<CityBean> type that Gson needs, because
                // the generic argument is erased at runtime.
                Gson().fromJson<List<CityBean>>(
                    json,
                    TypeToken.getParameterized(
                        MutableList::class.java,
                        CityBean::class.java
                    ).type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            emptyList()
        }
}
