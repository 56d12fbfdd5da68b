/*
 * Holds an integer start and end, without checking their order.
 */
package com.zendator.galnoto.screen.user

import com.zendator.shared.data.proguard.NotProguard

data class WeltaNexRange(val start: Int, val end: Int) : NotProguard
