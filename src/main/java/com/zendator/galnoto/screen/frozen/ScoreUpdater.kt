/*
 * Turns an Int callback into a write of one fixed bean's score in the shared map, replacing any
 * earlier score.
 */
package com.zendator.galnoto.screen.frozen

import com.zendator.galnoto.data.bean.unfreeze.UnfreezeTestBean

internal class ScoreUpdater(
    private val scores: MutableMap<UnfreezeTestBean, Int>,
    private val bean: UnfreezeTestBean
) : (Int) -> Unit {

    fun storeValue(value: Int) {
        scores[bean] = value
    }

    override fun invoke(value: Int) {
        storeValue(value = value)
    }
}
