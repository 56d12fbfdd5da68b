/*
 * After either dialog button, resets one guide flag on the fragment to false: the match guide flag
 * when isOhMyGodShown is true, otherwise the other guide flag.
 */
package com.zendator.galnoto.message.fragment

import com.zendator.galnoto.base.mvp.MvpView.DialogActionCallback

class DialogActionListener(
    private val isOhMyGodShown: Boolean,
    private val fragment: SessionFragment
) : DialogActionCallback {
    override fun onConfirm() {
        if (isOhMyGodShown) {
            SessionFragment.setMatchGuideShown(fragment, false)
        } else {
            SessionFragment.setOtherGuideShown(fragment, false)
        }
    }

    override fun onCancel() {
        if (isOhMyGodShown) {
            SessionFragment.setMatchGuideShown(fragment, false)
        } else {
            SessionFragment.setOtherGuideShown(fragment, false)
        }
    }
}
