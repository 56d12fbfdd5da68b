/*
 * A success screen with two modes, chosen by the "unregister_mode" intent extra. In unregister
 * mode it shows the unregister success text, and closing the screen calls restartToLogin on the
 * application. Otherwise it shows the password-retrieval success texts with a close icon and a
 * visible subtitle that closes the screen. Custom enter and exit animations wrap the screen's
 * lifetime.
 */
package com.zendator.galnoto.setting.activity

import android.os.Bundle
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.AnnotationSpanBuilder
import app.binding.ProfileHeaderBinding2
import app.gesture.fling.DebouncedClickListener
import app.view3.visible

class UnregisterSucceedActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ProfileHeaderBinding2>() {


    override fun initState(savedInstanceState: Bundle?) {
    }

    override fun initData() {
    }

    override fun initEvent() {

        // Tapping subtitleText closes the screen. initView explicitly makes it visible only in the
        // non-unregister mode.
        binding?.subtitleText?.setOnClickListener(DebouncedClickListener {
            finish()
        })
    }

    override fun onPreCreate() {
        overridePendingTransition(R.anim.data_processing_scaling_enter, R.anim.data_processing_scaling_reveal_outer)

    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so that the exit animation applies to this closing
        // transition.
        overridePendingTransition(0, R.anim.data_processing_scaling_out_exit)
        if (unregisterMode)
            GalnoToApplication.getInstance().restartToLogin(false, true);

    }

    /**
     * Stays false until initView reads the extra, so a finish() before that does not call
     * restartToLogin.
     */
    private var unregisterMode:Boolean =false

    override fun initView() {
        prepareView()
        // A missing extra counts as unregister mode because the default is true.
        unregisterMode=intent.getBooleanExtra("unregister_mode",true)
        if(unregisterMode)
            // The title goes through AnnotationSpanBuilder.getText instead of being set directly
            // from the resource id as in the other branch.
            binding?.titleText?.setText(AnnotationSpanBuilder.getText(this, R.string.unregister_success))
        else {
            binding?.titleBar?.setLeftImage(R.drawable.svg_close)
            binding?.badgeText?.setText(R.string.login_type_retrieve)
            binding?.titleText?.setText(R.string.fornot_password_succeed)

            binding?.subtitleText?.visible()

        }

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null

    override fun createBinding(): ProfileHeaderBinding2 = ProfileHeaderBinding2.inflate(layoutInflater)
}
