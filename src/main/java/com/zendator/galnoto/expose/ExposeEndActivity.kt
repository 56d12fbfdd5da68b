/*
 * Shows the end-of-exposure result screen, launched through start with a maximum count and a data
 * value as intent extras. updateContent reads both back, defaulting to 0, and picks one of two
 * messages: a positive data value fills both numbers into the content text and builds an action
 * label with an inline arrow icon, otherwise only the maximum count is shown. Both buttons finish
 * the activity, the action one after showing a toast, and trackDismiss reports the dismissal to
 * the application event center.
 */
package com.zendator.galnoto.expose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.View
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.DrawableSpan
import com.zendator.galnoto.tools.StringResolver
import databinding.ExposeEndBinding
import event.EventBuilder
import com.zendator.library.tools.ViewUtils
import app.util2.ResourceUtils
import widget.SToast

class ExposeEndActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, ExposeEndBinding>() {
    companion object {
        /**
         * Both values travel as Int extras under the keys that updateContent reads back.
         */
        fun start(context: Context, maxCount: Int, data: Int) {
            Intent(context, ExposeEndActivity::class.java).apply {
                putExtra("key_max_count", maxCount)
                putExtra("key_data", data)
                context.startActivity(this)
            }
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {

        SToast.show(this)

        finish()
    }

    override fun initListeners() {
        // The action listener is attached unconditionally, but updateContent makes that button
        // visible only when the data value is positive.
        binding?.btnClose?.setOnClickListener(::onCloseClick)
        binding?.tvAction?.setOnClickListener(::onConfirmClick)
    }

    override fun initView() {
        setupWindow()
    }

    override fun trackDismiss() {
        // The event is keyed by this instance's hash code string, tying each dismissal to the
        // activity instance that posted it.
        EventBuilder(hashCode().toString()).apply {
            this.setWindowName("window_expose_end")
            GalnoToApplication.getInstance().getEventCenter().post("on_window_dismiss", this)
        }
    }

    override fun createViewBinding(): ExposeEndBinding {
        return ExposeEndBinding.inflate(layoutInflater)
    }


    override fun updateContent() {
        val data = intent.getIntExtra("key_data", 0)
        val maxCount = intent.getIntExtra("key_max_count", 0)
        // Example: data 3 and maxCount 10 fill both numbers into the first message and reveal the
        // action button; data 0 or a missing extra falls through to the single-argument message.
        if (data > 0) {
            binding?.tvContent?.text = ResourceUtils.getString(R.string.message_expose_end_content, maxCount, data)
            // The label resource depends on whether the profile has the black privilege, and the
            // target gender text is passed as its format argument.
            StringResolver.getSpannable(this, if (GalnoToApplication.getMyProfile().inBlackPrivilege()) R.string.label_button_expose_again_premium else R.string.label_button_expose_again_ordinary, GalnoToApplication.getMyProfile().getTargetGenderText())
                .apply {
                    val icon = androidx.core.content.ContextCompat.getDrawable(this@ExposeEndActivity, R.drawable.ic_expose_end_arrow)!!
                    icon.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
                    // The span covers the first ">" character in the label and replaces it with
                    // the arrow drawable, sized to its minimum bounds on the line above.
                    setSpan(DrawableSpan(icon), indexOf(">"), indexOf(">") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding?.tvAction?.text = this
                    binding?.tvAction?.let { ViewUtils.show(it) }
                }
        } else {
            binding?.tvContent?.text = ResourceUtils.getString(R.string.message_expose_end_content1, maxCount)
        }
    }

    override fun onBundleReady(bundle: Bundle?) {

    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
}
