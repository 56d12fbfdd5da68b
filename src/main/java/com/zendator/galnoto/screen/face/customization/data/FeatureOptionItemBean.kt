/*
 * Describes one feature option: a required icon resource plus optional text fields.
 */
package com.zendator.galnoto.screen.face.customization.data

import com.zendator.shared.data.proguard.NotProguard

data class FeatureOptionItemBean(
    val icon: Int,
    val iconSelect:Int? = null,//选中状态的图标资源
    val title: String?=null,
   val desc: String?=null,
) : NotProguard
