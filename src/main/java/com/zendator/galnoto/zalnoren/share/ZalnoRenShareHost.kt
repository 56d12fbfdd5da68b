/*
 * Actions a share flow asks its host for: leaving, picking a target and photos, previewing photos,
 * rating, and sending named tracking events with string parameters.
 */
package com.zendator.galnoto.zalnoren.share

import com.zendator.galnoto.base.mvi.MviHost
import com.zendator.galnoto.zalnoren.share.model.ZalnoRenTarget

interface ZalnoRenShareHost : MviHost {
    fun exitShare(source: Int)

    suspend fun openTargetSearch(): ZalnoRenTarget?

    suspend fun selectPhotos(remaining: Int): List<String>

    suspend fun previewPhotos(paths: List<String>, index: Int)

    fun onRate()

    fun trackShareEvent(name: String, params: Map<String, String>)
}
