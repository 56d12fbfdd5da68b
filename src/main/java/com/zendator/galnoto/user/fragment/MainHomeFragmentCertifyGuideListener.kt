/*
 * When the window this listener is attached to is dismissed, it launches the real-person
 * certification screen through the fragment's certifyLauncher, starting capture with a fixed
 * source label.
 */
package com.zendator.galnoto.user.fragment

import androidx.fragment.app.FragmentActivity
import com.zendator.galnoto.base.mvp.IView
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.shared.data.user.RealPersonCertifyAction

internal class MainHomeFragmentCertifyGuideListener(
    private val fragment: MainHomeFragment,
) : IView.OnWindowCancelListener {
    /**
     * Cancelling is ignored; only a dismissal starts certification.
     */
    override fun onWindowCancel() = Unit

    override fun onWindowDismissed() {
        // This returns early when the fragment is detached, so createIntent never gets a null
        // activity.
        val activity: FragmentActivity = fragment.activity ?: return
        fragment.certifyLauncher.launch(
            RealPersonCertifyActivity.createIntent(
                activity,
                "我的页",
                RealPersonCertifyAction.StartCapture,
            ),
        )
    }
}
