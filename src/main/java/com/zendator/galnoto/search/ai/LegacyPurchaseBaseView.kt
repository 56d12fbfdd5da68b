/*
 * A minimal IBaseView on top of an activity, for the purchase window. Loading-progress calls do
 * nothing, toasts are short, and finish, finishing state and results go straight to the activity.
 */
package com.zendator.galnoto.search.ai

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zendator.galnoto.base.mvp.IBaseView
import app.progress.BaseDialogFragment

/**
 * 满足遗留购物窗口视图协议的最小 Activity 宿主。
 */
internal class LegacyPurchaseBaseView(
    private val activity: AppCompatActivity,
) : IBaseView {
    /**
     * All loading-progress overloads are no-ops, so no progress dialog is ever shown through this
     * view.
     */
    override fun showLoadingProgress() = Unit
    override fun showLoadingProgress(cancelAble: Boolean) = Unit
    override fun showLoadingProgress(onLoadingDialogListener: BaseDialogFragment.LoadingDialogListener) = Unit
    override fun dismissLoadingProgress() = Unit
    override fun finishActivity() = activity.finish()
    override fun showToast(id: Int) = Toast.makeText(activity, id, Toast.LENGTH_SHORT).show()
    /**
     * Null or empty messages show no toast.
     */
    override fun showToast(msg: String) {
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Always sets RESULT_OK with the bundle's extras; the activity must still finish for the
     * result to be delivered.
     */
    override fun setResultBundle(bundle: Bundle) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
    }

    override fun isFinish(): Boolean = activity.isFinishing
}
