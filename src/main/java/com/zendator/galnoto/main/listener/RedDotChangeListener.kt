/*
 * Red-dot callbacks per area. Only the temporary-hidden callback has a default empty body, so
 * implementers may skip it.
 */
package com.zendator.galnoto.main.listener

interface RedDotChangeListener {
    fun onDiscoverDotChange(show: Boolean, type: Int)

    fun onActionDotChange(count: Int)

    fun onActionDotTemporaryHiddenChange(hidden: Boolean) {}

    fun onExploreDotChange(show: Boolean)

    fun onHomeDotChange(show: Boolean)
}
