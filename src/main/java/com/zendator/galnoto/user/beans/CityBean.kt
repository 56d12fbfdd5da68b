package com.zendator.galnoto.user.beans

/**
 * 省份及其下的城市名称
 */
class CityBean(
    var name: String = "",
    var city: List<String> = emptyList()
)
