/*
 * A base entry holding a one-way toggle that moves from null to true to false and then stays
 * false.
 */
package com.zendator.galnoto.main.window

abstract class ToggleWindow : MainWindowEntry {
    private var toggled: Boolean? = null

    fun toggle() {
        toggled = when (toggled) {
            null -> true
            true -> false
            else -> return
        }
    }

    fun isToggled() = toggled
}
