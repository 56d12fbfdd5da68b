/*
 * Embeds a report supplement fragment in a constraint layout and hands it a confirm callback and a
 * report config. The setters only store these values. When the view attaches, it finds the
 * fragment through the hosting activity's fragment manager and pushes both values, so they must be
 * set before attach. On detach it removes the fragment and drops the reference.
 */
package com.zendator.galnoto.views

import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.zendator.galnoto.R
import com.zendator.galnoto.user.activity.ReportInfoSupplementFragment
import com.zendator.galnoto.user.beans.ReportInputConfig

/**
 * 内嵌 ReportInfoSupplementFragment 的视图，挂载时将监听器和举报配置传给该 Fragment，卸载时移除它。
 */
class ReportInfoSupplementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null when the context is not a FragmentActivity or no fragment of this type has the
     * id.
     */
    private var supplementFragment: ReportInfoSupplementFragment? = null
    private var confirmListener: DialogProvider.Callback? = null
    private var reportConfig: ReportInputConfig? = null

    init {
        // 安全地加载布局
        try {
            // With attachToRoot true, the inflated views become children of this layout.
            LayoutInflater.from(context).inflate(R.layout.view_report_info_supplement, this, true)
        } catch (e: InflateException) {
            // 忽略布局加载失败
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 通过 id 查找内嵌的 Fragment
        supplementFragment = (context as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentById(R.id.fragment_report_supplement) as? ReportInfoSupplementFragment
        // Both values are passed as stored, including null.
        supplementFragment?.setCallback(confirmListener)
        supplementFragment?.bindConfig(reportConfig)
    }

    override fun onDetachedFromWindow() {
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state.
        supplementFragment?.let {
            (context as? FragmentActivity)?.supportFragmentManager
                ?.beginTransaction()
                ?.remove(it)
                ?.commitAllowingStateLoss()
        }
        supplementFragment = null
        super.onDetachedFromWindow()
    }

    /**
     * Stored only and applied at the next attach.
     */
    fun setReportConfig(reportConfig: ReportInputConfig?) {
        this.reportConfig = reportConfig
    }

    fun setReportConfirmListener(confirmListener: DialogProvider.Callback?) {
        this.confirmListener = confirmListener
    }
}
