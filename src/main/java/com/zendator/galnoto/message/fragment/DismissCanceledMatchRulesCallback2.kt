/*
 * Calls SessionFragment.dismissCanceledRulesStatic on the held fragment, the same as
 * DismissCanceledMatchRulesCallback1.
 */
package com.zendator.galnoto.message.fragment

class DismissCanceledMatchRulesCallback2(private val fragment: SessionFragment) : () -> Unit {
    override fun invoke() {
        SessionFragment.dismissCanceledRulesStatic(fragment)
    }
}
