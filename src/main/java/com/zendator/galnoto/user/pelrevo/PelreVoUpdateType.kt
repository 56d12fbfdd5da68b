/*
 * Integer codes that getEditInfoUpdateType returns for a love-aim change.
 */
package com.zendator.galnoto.user.pelrevo

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object PelreVoUpdateType {
    const val DELETE = -1
    const val UPDATE = 0
    const val COMPLETE = 1
}
