/*
 * Groups the options available under one feature type.
 */
package com.zendator.galnoto.screen.face.customization.data

import com.zendator.shared.data.proguard.NotProguard

data class FeatureOptionBean(
    val type: FeatureType,
    val options: List<FeatureOptionItemBean>
) : NotProguard
