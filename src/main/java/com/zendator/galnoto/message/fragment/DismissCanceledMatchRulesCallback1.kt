/*
 * Calls SessionFragment.dismissCanceledRulesStatic on the held fragment when invoked.
 */
package com.zendator.galnoto.message.fragment

class DismissCanceledMatchRulesCallback1(private val fragment: SessionFragment) : () -> Unit {
    override fun invoke() {
        SessionFragment.dismissCanceledRulesStatic(fragment)
    }
}
