/*
 * Read side for remembered soft input height and device window snapshot.
 */
package com.zendator.core.runtime

import com.zendator.shared.data.DeviceWindowSnapshot

interface RuntimeStateReader {
    fun rememberedSoftInputHeight(): Int
    fun deviceWindow(): DeviceWindowSnapshot
}
