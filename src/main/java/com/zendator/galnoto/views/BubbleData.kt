/*
 * Holds a bubble's text, its checked flag and an optional update time.
 */
package com.zendator.galnoto.views

internal data class BubbleData(
    val text: String,
    var checked: Boolean,
    var updateTime: Long? = 0
)
