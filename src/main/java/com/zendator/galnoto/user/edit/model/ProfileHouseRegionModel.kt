/*
 * Reads the hometown.json asset, parses it with Gson as a list of CityBean, and returns each
 * bean's name paired with its city list.
 */
package com.zendator.galnoto.user.edit.model

import asset.AssetUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.user.beans.CityBean

class ProfileHouseRegionModel : BaseMvpModel() {
    fun regions(): List<Pair<String, List<String>>> {
        return try {
            val json = AssetUtils.readAsset(GalnoToApplication.getInstance(), "hometown.json")
            val type = TypeToken.getParameterized(
                List::class.java,
                CityBean::class.java
            ).type
            // An empty asset skips Gson and, like any exception caught below, ends as an empty
            // list.
            val beans = if (json.isNotEmpty()) Gson().fromJson<List<CityBean>>(json, type) else null
            beans.orEmpty().map { it.name to it.city }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
