package com.zendator.galnoto.lorroro.review.ui

import androidx.annotation.StringRes
import com.zendator.shared.data.proguard.NotProguard

/** 单选/选项列表通用项：选项 value + 文案资源 id。 */
internal data class ReviewOption(
    val value: Int,
    @StringRes val labelRes: Int,
) : NotProguard
