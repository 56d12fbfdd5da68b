/*
 * Holds one item's live-photo flag together with its model and adapter positions.
 */
package com.zendator.galnoto.media.model

import com.zendator.shared.data.proguard.NotProguard

data class LiveDetectUpdate(
    val modelIndex: Int,
    val adapterIndex: Int,
    val isLive: Boolean
) : NotProguard
