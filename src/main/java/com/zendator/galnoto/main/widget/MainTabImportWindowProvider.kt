/*
 * Builds the popup views for the main tab screen through one shared, lazily created instance. Each
 * builder inflates a layout without a parent, wires its buttons to the caller's lambda or
 * callback, tags the root with view_tag_keep_alive set to false, and returns it. Showing and
 * dismissing the view are left to the caller. The feedback builder also tracks the soft keyboard
 * so it can lift its bottom panel.
 */
package com.zendator.galnoto.main.widget

import window.tags.ImportantWindowCallback
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.galnoto.R
import com.zendator.galnoto.tools.KeyboardUtils
import app.view3.afterTextChanged2
import kotlin.LazyThreadSafetyMode
import app.util2.DensityUtils

/**
 * 主标签页内各类弹窗视图的构建
 */
class MainTabImportWindowProvider private constructor(){

    companion object{
        /**
         * Synchronized lazy init gives a single instance even on first access from several
         * threads. The private constructor leaves this as the only way to get one.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainTabImportWindowProvider() }
    }

    /**
     * 沉浸式标签页评分引导弹窗
     * @param context 上下文
     * @param submitEvent 提交事件，提交后把文本内容传递给调用方使用，取消时传null
     * @return 返回弹窗View
     */
    fun ratingsGuideFeedback(context: Activity, submitEvent: (text: String?) -> Unit): View {
        // Inflated with a null parent, so the root's own layout_ attributes are not applied until
        // the caller attaches the view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_immerge_ratings_guide, null)
        val cancelTv = view.findViewById<AppCompatTextView>(R.id.cancel_tv)
        val ratingsSubmit = view.findViewById<AppCompatTextView>(R.id.submit_tv)
        val feedbackInput = view.findViewById<AppCompatEditText>(R.id.find_wx_number_edt)
        val bottomContainerLayout = view.findViewById<ConstraintLayout>(R.id.bottom_container_layout)
        // The activity's window is needed to measure the visible display frame, which is why this
        // builder takes an Activity.
        val window = context.window
        /**
         * Rect是一个类，他存储的是 Android 里 “图形矩形区域” 的数据（left、top、right、bottom）
         * 这里的矩形，是UI内不是物理屏幕，所以会受导航栏、键盘等状态影响，整体是拿来描述 UI 布局坐标位置（控件平移、设 margin、滚动等）的
         */
        val initRect = Rect()
        val inputVisibleRect = Rect()
        // Holds the last applied keyboard height, so the margin changes only when that height
        // changes.
        var currentHeight = 0
        val keyBoardListener = ViewTreeObserver.OnGlobalLayoutListener {
            // The baseline is captured only on the first layout pass, so it assumes the keyboard
            // is hidden at that moment.
            if (initRect.isEmpty) {
                window.decorView.getWindowVisibleDisplayFrame(initRect)
            }
            window.decorView.getWindowVisibleDisplayFrame(inputVisibleRect)

            // inputVisibleRect 的数据是键盘弹出后，可视矩形的坐标，所以initRect.bottom - inputVisibleRect.bottom结果是键盘高度
            val heightDifference = initRect.bottom - inputVisibleRect.bottom

            // Example: a baseline bottom of 2400 and a current bottom of 1500 give 900, so the
            // panel gets a 200dp bottom margin. When the keyboard closes, the difference drops to
            // 0 and the margin returns to 0. The margin is 200dp whatever the keyboard height.
            if (currentHeight != heightDifference) {
                currentHeight = heightDifference
                val layoutParams = bottomContainerLayout.layoutParams
                // Only ConstraintLayout params are adjusted; any other parent type leaves the
                // panel where it is.
                if (layoutParams is ConstraintLayout.LayoutParams) {
                    layoutParams.bottomMargin = if (currentHeight > 0) {
                        DensityUtils.dp2px(200)
                    } else {
                        0
                    }
                    bottomContainerLayout.layoutParams = layoutParams
                }
            }
        }
        cancelTv.setOnClickListener {
            // The listener is removed before the keyboard is hidden, so the closing keyboard no
            // longer resets the margin. Cancel reports null.
            feedbackInput.viewTreeObserver.removeOnGlobalLayoutListener(keyBoardListener) // 移除当前的监听
            KeyboardUtils.hideKeyboard(feedbackInput, context)
            submitEvent.invoke(null)
        }
        ratingsSubmit.setOnClickListener {
            feedbackInput.viewTreeObserver.removeOnGlobalLayoutListener(keyBoardListener) // 移除当前的监听
            KeyboardUtils.hideKeyboard(feedbackInput, context)
            // The text is passed untrimmed, although the enable check trims it.
            submitEvent.invoke(feedbackInput.text.toString())
        }
        feedbackInput.afterTextChanged2 {
            // Whitespace-only input counts as empty, which disables submit and drops the bold
            // style.
            val canSubmit = feedbackInput.text.toString().trim().isNotEmpty()
            ratingsSubmit.isEnabled = canSubmit
            ratingsSubmit.setTypeface(null, if (canSubmit) Typeface.BOLD else Typeface.NORMAL)
        }
        // If neither button is clicked, the listener stays registered on the observer.
        feedbackInput.viewTreeObserver.addOnGlobalLayoutListener(keyBoardListener)
        view.setTag(R.id.view_tag_keep_alive, false)
        return view
    }

    /**
     * 提示弹窗
     * @param context 上下文
     * @param showTitle 为true时替换标题文案
     * @param clickEvent 点击事件
     * @return 返回弹窗View
     */
    fun createPromptView(context: Context, showTitle: Boolean, clickEvent: () -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_town_prompt_window, null)
        val promptTitle = view.findViewById<AppCompatTextView>(R.id.prompt_title)
        view.findViewById<View>(R.id.close_iv).setOnClickListener {
            clickEvent.invoke()
        }
        if (showTitle) {
            promptTitle.setText(R.string.town_live_prompt_title)
        }
        view.setTag(R.id.view_tag_keep_alive, false)
        return view
    }

    /**
     * 沉浸式标签页评分弹窗
     * @param context 上下文
     * @param selectEvent 提交时把选中的index传递给调用方使用，取消时传-1
     * @return 返回弹窗View
     */
    fun createRatingView(context: Context, selectEvent: (ratingIndex: Int?) -> Unit): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_immerge_ratings_window, null)
        val submitTv = view.findViewById<AppCompatTextView>(R.id.submit_tv)
        val cancelTv = view.findViewById<View>(R.id.cancel_tv)
        val ratingGroup = view.findViewById<RadioGroup>(R.id.rating_group)
        // Starts at 0, which is also the index of the 5-star button, so a submit before any
        // selection reports 0.
        var selectIndex = 0
        cancelTv.setOnClickListener {
            // Cancel sends -1 rather than null, so this view never passes null to selectEvent.
            selectEvent.invoke(-1)
        }
        submitTv.setOnClickListener {
            selectEvent.invoke(selectIndex)
        }
        // The order maps stars to indexes: 5 stars is 0 and 1 star is 4. For example, checking
        // star_3_star_rb gives 2.
        val buttonList = listOf(
            R.id.star_5_star_rb,
            R.id.star_4_star_rb,
            R.id.star_3_star_rb,
            R.id.star_2_star_rb,
            R.id.star_1_star_rb
        )
        // indexOf returns -1 for any id not in the list, including the -1 that RadioGroup passes
        // when the check is cleared. Submit is enabled and bolded on the first change and is not
        // disabled again here.
        ratingGroup.setOnCheckedChangeListener { group, checkedId ->
            selectIndex = buttonList.indexOf(checkedId)
            submitTv.isEnabled = true
            submitTv.setTextColor(context.resources.getColor(R.color.black))
            submitTv.setTypeface(null, Typeface.BOLD)
        }
        view.setTag(R.id.view_tag_keep_alive, false)
        return view
    }

    /**
     * 沉浸式标签页提示窗弹窗
     * @param context 上下文
     * @param dialogOperateListener 确认、取消按钮的点击回调
     * @return 返回弹窗View
     */
    fun createDialogView(context: Context, dialogOperateListener: ImportantWindowCallback): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_connect_dialog_window, null)
        // Both buttons only forward to the callback; closing the popup is up to the listener.
        view.findViewById<View>(R.id.dialog_confirm_tv).setOnClickListener {
            dialogOperateListener.onConfirm()
        }
        view.findViewById<View>(R.id.dialog_cancel_tv).setOnClickListener {
            dialogOperateListener.onCancel()
        }
        view.setTag(R.id.view_tag_keep_alive, false)
        return view
    }

    /**
     * 占位背景弹窗
     * @param context 上下文
     * @param layoutW 占位视图宽度，与layoutH均不为0时生效
     * @param layoutH 占位视图高度，与layoutW均不为0时生效
     * @param leftMargin 占位视图左边距
     * @param topMargin 占位视图上边距
     * @param listener 根布局点击事件
     * @return 返回弹窗View
     */
    fun createSpacerView(context: Context, layoutW: Int, layoutH: Int, leftMargin: Int, topMargin: Int, listener: View.OnClickListener?): View? {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_spacer_window_bg, null)
        // The listener goes on the root so a tap anywhere on the background reaches it. A null
        // listener is passed through as is.
        contentView.findViewById<View>(R.id.root_containre_layout).setOnClickListener(listener)
        val spaceView = contentView.findViewById<TextView>(R.id.space_view)
        // The size is set only when both values are non-zero, so 300 by 0 keeps the layout's own
        // size. The margins that follow are always applied, and they assume ConstraintLayout
        // params.
        if (layoutW != 0 && layoutH != 0) {
            spaceView.height = layoutH
            spaceView.width = layoutW
        }
        (spaceView.layoutParams as ConstraintLayout.LayoutParams).topMargin =topMargin
        (spaceView.layoutParams as ConstraintLayout.LayoutParams).leftMargin = leftMargin
        contentView.setTag(R.id.view_tag_keep_alive,  false)
        // Only this view also carries window_end_time_key, set to 500.
        contentView.setTag(R.id.window_end_time_key,  500)
        return contentView
    }

}
