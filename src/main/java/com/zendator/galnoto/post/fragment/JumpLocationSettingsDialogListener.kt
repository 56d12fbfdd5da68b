/*
 * Handles the two buttons of a settings dialog: the negative one does nothing, while the positive
 * one asks the fragment's location controller for a location reported to the given listener.
 */
package com.zendator.galnoto.post.fragment

import com.zendator.galnoto.views.CommonDialog

class JumpLocationSettingsDialogListener(
    private val fragment: PostListFragment,
    private val listener: JumpLocationSimpleListener
) : CommonDialog.OnClickBottomListener {
    override fun onNegativeClick() {

    }

    override fun onPositiveClick() {
        fragment.locationSimpleController.requestLocation(listener, null)
    }

}
