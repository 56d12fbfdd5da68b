/*
 * Calls SessionFragment.dismissPresetGuideStatic on the held fragment when invoked.
 */
package com.zendator.galnoto.message.fragment

class DismissTelriDexGuideCallback(private val fragment: SessionFragment) : () -> Unit {
    override fun invoke() {
        SessionFragment.dismissPresetGuideStatic(fragment)
    }
}
