/*
 * Adapts a select callback and a fixed index into a no-argument click action.
 */
package com.zendator.galnoto.pay.purchase.ui.content

internal class ItemClickAction(
    private val onSelectClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onClick()
    }

    fun onClick() {
        onSelectClick(index)
    }

}
