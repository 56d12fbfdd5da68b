/*
 * Opens a location or a web page in another app by building a URI string and starting an
 * ACTION_VIEW intent. Each map method pins the intent to one map app's package, so startActivity
 * throws ActivityNotFoundException when that app is missing. None of them adds
 * FLAG_ACTIVITY_NEW_TASK, so the context is expected to be an Activity.
 */
package com.zendator.library.tools

import android.content.Context
import android.content.Intent
import android.net.Uri

object ThirdAppUtils {

    /**
     * 百度地图
     */
    fun jumpBaiduMapMarker(
            context: Context,
            lat: Double, lon: Double, name: String, content: String, packageName: String,cord_type: String= "gcj02") {
        // Coordinates, title and content go into the query as given; coord_type defaults to gcj02,
        // and src carries the caller's package name.
        val uri = "baidumap://map/marker?location=$lat,$lon&title=$name&content=$content" +
                "&coord_type=$cord_type&src=$packageName"
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setPackage("com.baidu.BaiduMap")
        intent.data = Uri.parse(uri)
        context.startActivity(intent)
    }

    /**
     * 高德地图
     */
    fun jumpAMapMarker(context: Context, lat: Double, lon: Double, name: String, content: String, packageName: String) {
        val uri = "androidamap://viewMap?sourceApplication=tashuo&poiname=$name&lat=$lat&lon=$lon&dev=0"
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setPackage("com.autonavi.minimap")
        intent.data = Uri.parse(uri)
        context.startActivity(intent)
    }

    /**
     * 腾讯地图
     */
    fun jumpTencentMapMarker(context: Context, lat: Double, lon: Double, name: String, content: String, packageName: String) {
        // The marker value packs coordinates, title and address into one semicolon-separated
        // field.
        val uri = "qqmap://map/marker?marker=coord:$lat,$lon;title:$name;addr:$content&referer=YOUR_TENCENT_MAP_KEY"
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setPackage("com.tencent.map")
        intent.data = Uri.parse(uri)
        context.startActivity(intent)
    }

    /**
     * 谷歌地图
     */
    fun jumpGoogleMapMarker(context: Context, lat: Double, lon: Double, name: String, content: String, packageName: String) {
        // The geo URI centres on the point at zoom 16 and searches for the name and content joined
        // by a plus sign.
        val uri = Uri.parse("geo:$lat,$lon?z=16&q=$name+$content")
        val it = Intent(Intent.ACTION_VIEW, uri)
        it.setPackage("com.google.android.apps.maps")
        context.startActivity(it)
    }

    /**
     * 取默认浏览器
     */
    fun jumpBrowser(context: Context, url: String) {
        val uri = Uri.parse(url)
        // No package is set, so the system decides which app handles the URL.
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
