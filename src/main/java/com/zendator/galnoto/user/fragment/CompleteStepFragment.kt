package com.zendator.galnoto.user.fragment

/**
 * One page of CompleteBasicInfoActivity's pager, as the activity drives it: Next saves the page
 * only when it validates, leaving the screen pauses it, and Back stops what it has pending.
 */
interface CompleteStepFragment {
    fun validate(showError: Boolean): Boolean
    fun save()
    fun onStepPause()
    fun onBackPressed(isFromBack: Boolean): Boolean

    companion object {
        fun stopPending(fragment: CompleteStepFragment) {
            fragment.onBackPressed(true)
        }
    }
}
