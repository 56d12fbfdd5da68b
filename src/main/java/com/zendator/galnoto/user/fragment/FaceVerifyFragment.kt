/*
 * Runs the certify page's capture on behalf of any FragmentActivity and turns its outcome into a
 * single onSuccess or onFail call. show() attaches the fragment, onCreate opens the certify page,
 * and the result callback reports and then detaches the fragment.
 */
package com.zendator.galnoto.user.fragment

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult

/**
 * Face verification for a screen: a fragment without a view that opens the certify page to
 * capture, tells its listener whether a capture was uploaded, then removes itself.
 */
class FaceVerifyFragment : Fragment() {
    interface Listener {
        fun onSuccess()
        fun onFail()
    }

    private var listener: Listener? = null

    /**
     * The launcher is registered as a field initializer because the result API allows registration
     * only before the fragment is created. Any result other than Uploaded, including a cancel,
     * counts as failure.
     */
    private val certifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (RealPersonCertifyActivity.parseResult(result.resultCode, result.data) == RealPersonCertifyResult.Uploaded) {
            listener?.onSuccess()
        } else {
            listener?.onFail()
        }
        // Removes itself after either outcome, so each show() makes one attempt and no stale
        // fragment stays in the manager.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launches only on a fresh creation. After recreation the pending launch's result is
        // delivered to the re-registered launcher, and no second certify page opens.
        if (savedInstanceState == null) {
            certifyLauncher.launch(
                RealPersonCertifyActivity.createIntent(requireContext(), action = RealPersonCertifyAction.StartCapture)
            )
        }
    }

    companion object {
        fun show(activity: FragmentActivity, listener: Listener) {
            val fragment = FaceVerifyFragment()
            fragment.listener = listener
            activity.supportFragmentManager.beginTransaction().add(fragment, "face_verify").commitAllowingStateLoss()
        }
    }
}
