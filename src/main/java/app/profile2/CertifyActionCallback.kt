/*
 * Handles a real-person certify dialog from MainHomeFragment: confirm does nothing, and cancel
 * starts the certify screen through the fragment's certifyLauncher.
 */
package app.profile2

import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.user.fragment.MainHomeFragment
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity

/**
 * 实名认证弹窗回调
 *
 * - "确定" 暂无业务
 * - "取消" 跳转 [RealPersonCertifyActivity] 引导用户完成真人认证
 */
internal class CertifyActionCallback(private val fragment: MainHomeFragment) : MvpView.DialogActionCallback {

    override fun onConfirm() {
        // 暂无业务
    }

    override fun onCancel() {
        // Without an attached activity there is no context to build the intent, so the tap is
        // dropped.
        val activity = fragment.activity ?: return
        fragment.certifyLauncher.launch(
            RealPersonCertifyActivity.createIntent(
                activity,
                source = "我的页",
                action = RealPersonCertifyAction.StartCapture
            )
        )
    }
}
