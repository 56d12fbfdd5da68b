/*
 * Shows one question of a multi-step test: the question item and saved answers come from the
 * fragment arguments, and the question type selects which content layout is inflated, pre-filled
 * and added to the scroll view. Answer changes go back to the host through the content-changed
 * listener, and completion is delegated to the inflated layout. The listener is copied into most
 * layouts when they are built, so it must be set before initParams runs, and initParams relies on
 * the data read in initViews. MBTI questions can also open a web page whose result is written back
 * into the MBTI layout.
 */
package privatra.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ScrollTextBinding
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.privatra.activity.PrivaTraMbtiWebActivity
import com.zendator.galnoto.user.privatra.bean.PrivaTraItem
import com.zendator.galnoto.views.PrivaTraMbtiLayout
import com.zendator.galnoto.views.PrivaTraMultiChoiceLayout
import com.zendator.galnoto.views.TheOneDialogs
import privatra.PrivaTraContentView
import app.view3.gone
import app.presenter2.BindingFragment
import app.util2.ResourceUtils
import app.util2.toPixelInt

/**
 * 心理测试问题页面 Fragment
 * 用于展示单个问题，支持多种题目类型
 */
class PrivaTraQuestionFragment : BindingFragment<BaseMvpPresenter<*, *>?, ScrollTextBinding>(), PrivaTraContentView{
    
    private var question: PrivaTraItem? = null
    private var testData: PrivaTraBean? = null
    /**
     * Receives the current answer value and whether the question is complete. Single-choice,
     * allocation and MBTI layouts take a copy when created, so a later reassignment does not reach
     * them.
     */
    private var contentChangedListener: ((Any?, Boolean) -> Unit)? = null
    /**
     * Stays null when the type is unknown or the inflated layout does not implement
     * PrivaTraContentView, which makes isCompleted report true.
     */
    private var currentContentView: PrivaTraContentView? = null
    private var mbtiLayout: PrivaTraMbtiLayout? = null

    override fun createPresenter(): BaseMvpPresenter<*, *>? = null
    
    override fun createBinding(container: ViewGroup?): ScrollTextBinding {
        return ScrollTextBinding.inflate(layoutInflater)
    }
    
    override fun initViews(savedInstanceState: Bundle?) {
        // 从 arguments 中获取数据
        arguments?.let {
            // The safe cast yields null on a missing or different type, and then initParams builds
            // no content at all.
            question = it.getSerializable("soul_test_question") as? PrivaTraItem
            testData = it.getParcelable<PrivaTraBean>("soul_test_data")
            val hideCover = it.getBoolean("hide_cover", false)
            if (hideCover) {
                binding?.tipImageView?.gone()
            }
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The "mbti" key must match the lookup in openMbtiWeb, otherwise the web page is never
        // launched.
        registerActivityLauncher("mbti"){handleMbtiResult(it)}
    }

    override fun initParams(savedInstanceState: Bundle?) {
        question?.let { quest ->
            // 设置问题描述
            binding?.tipTextView?.text = quest.desc

            // 根据问题类型创建不同的内容视图
            val contentView = when (quest.type) {
                "singleChoice" -> createSingleChoiceView()
                "allocation" -> createAllocationView()
                "multiChoice" -> createMultiChoiceView()
                "mbti" -> {
                    // For MBTI the question description is replaced by a fixed tip, and the scroll
                    // view is pushed down by 55 converted to pixels.
                    binding?.tipTextView?.text = ResourceUtils.getStringRes(R.string.mbti_top_tip)
                    // If the scroll view is not inside a ConstraintLayout, the cast fails and the
                    // margin stays unchanged.
                    val layoutParams = binding?.scrollView?.layoutParams as? ConstraintLayout.LayoutParams
                    if (layoutParams != null) {
                        layoutParams.topMargin = 55.toPixelInt()
                        binding?.scrollView?.layoutParams = layoutParams
                    }
                    createMbtiView()
                }

                else -> null
            }

            (contentView as? PrivaTraContentView)?.let {
                currentContentView = it
            }

            // 添加到滚动视图中
            contentView?.let {
                binding?.scrollView?.addView(it)
            }
        }
    }

    override fun isCompleted(): Boolean {
        // A question without a content view never blocks progress.
        return currentContentView?.isCompleted() ?: true
    }

    override fun setOnContentChangedListener(onContentChangedListener: ((Any?, Boolean) -> Unit)?) {
        this.contentChangedListener = onContentChangedListener
    }

    /**
     * Question and values reach this fragment through its arguments, so these interface calls do
     * nothing here.
     */
    override fun setPrivaTraQuestion(item: PrivaTraItem?) {}

    override fun setValue(value: Any?) {}
    
    /**
     * 创建单选题视图
     */
    private fun createSingleChoiceView(): View {
        // Inflated with the scroll view as parent so its layout params resolve, but not attached;
        // initParams adds it.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_soul_test_single_choice, binding?.scrollView, false)
        
        (view as? PrivaTraContentView)?.let { contentView ->
            // 设置问题数据
            contentView.setPrivaTraQuestion(question)

            // 设置初始值
            when (question?.name) {
                "preferWay" -> contentView.setValue(testData?.preferWay)
                "conflictDeal" -> contentView.setValue(testData?.conflictDeal)
                "relyType" -> contentView.setValue(testData?.relyType)
                "preferChara" -> contentView.setValue(testData?.preferChara)
            }

            // 设置变化监听
            contentView.setOnContentChangedListener(contentChangedListener)
        }
        
        return view
    }
    
    /**
     * 创建分配比例视图
     */
    private fun createAllocationView(): View {
        // Only the saved distribution is applied; this layout is not given the question item.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_soul_test_allocation, binding?.scrollView, false)
        
        (view as? PrivaTraContentView)?.let { contentView ->
            // 设置初始值
            contentView.setValue(testData?.distribution)

            // 设置变化监听
            contentView.setOnContentChangedListener(contentChangedListener)
        }
        
        return view
    }


    private fun createMbtiView(): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_soul_test_mbti, binding?.scrollView, false)

        (view as? PrivaTraContentView)?.let { contentView ->
            // 设置问题数据
            contentView.setPrivaTraQuestion(question!!)

            // 设置初始值
            contentView.setValue(testData?.mbti)

            // 设置变化监听
            contentView.setOnContentChangedListener(contentChangedListener)
            (contentView as? PrivaTraMbtiLayout)?.setOnTipClickListener {
                showMbtiTip(it)
            }
            (contentView as? PrivaTraMbtiLayout)?.setOnGoH5Listener {
                openMbtiWeb(it)
            }

            // Kept so the web result can update it. If the inflated view is not a
            // PrivaTraMbtiLayout, results are dropped.
            mbtiLayout = view as? PrivaTraMbtiLayout
        }
        return view
    }

    private fun showMbtiTip(view: View){
        // The dialog lists the question's MBTI keys; its dismiss callback closes every important
        // window.
        val dialog = TheOneDialogs.privaTraMbtiTip(
            activity!!
            , question?.mbtiKeys
        ){
            onMbtiTipDismissed(it)
        }
        showImportantWindow(dialog,null)
    }
    private fun onMbtiTipDismissed(view: View){
        hideAllImportantWindows()
    }
    private fun openMbtiWeb(view: View?){
        @Suppress("UNCHECKED_CAST")
        val launcher = getActivityResultLaunchers()["mbti"] as? ActivityResultLauncher<Intent>
        launcher?.launch(Intent(requireContext(), PrivaTraMbtiWebActivity::class.java))
    }
    private fun handleMbtiResult(result: ActivityResult){
        // Results other than RESULT_OK, or results without an "mbti_result" integer list, are
        // ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val mbtiResult = data.getIntegerArrayListExtra("mbti_result")
                if (mbtiResult != null) {
                    mbtiLayout?.apply {
                        setValue(mbtiResult)
                        // After the new value is set, updateValues refreshes what the layout shows
                        // from that value.
                        updateValues()
                    }
                }
            }
        }
    }

    private fun createMultiChoiceView(): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_soul_test_multi_choice, binding?.scrollView, false)

        (view as? PrivaTraContentView)?.let { contentView ->
            // 设置问题数据
            contentView.setPrivaTraQuestion(question)

            // The multi-choice layout never gets contentChangedListener; changes are reported
            // through onChoiceChecked instead.
            val choiceLayout = contentView as? PrivaTraMultiChoiceLayout
            if (choiceLayout != null) {
                choiceLayout.setCheckedChangedListener {content, checked ->
                    onChoiceChecked(choiceLayout,content,checked)
                }
            }

            // 设置初始值
            val idealInfo = testData?.ideal?.toList()
            // A null ideal field stays null here, so the layout receives no initial selection.
            contentView.setValue(idealInfo)
        }

        return view
    }
    /**
     * Returns whether the check change is accepted. With 2 items selected, checking a third passes
     * because 2 < 3; with 3 selected, checking a fourth is refused with a message. Unchecking is
     * always accepted.
     */
    private fun onChoiceChecked(contentView: PrivaTraMultiChoiceLayout, content: String, isChecked: Boolean):Boolean{
        // 最多只能选择 3 项
        if(isChecked && contentView.getSelectedInfo().size >= 3){
            setProgress4(R.string.choice_max_3)
            return false
        }
        // The report is posted, not sent at once, so it runs after this callback returns and the
        // layout has acted on the accepted change before its value is read.
        contentView.postDelayed({
            notifyChoiceChanged(contentView)
        },10)
        return true
    }
    private fun notifyChoiceChanged(contentView: PrivaTraMultiChoiceLayout){
        // Sends the layout's current value and completion state to the host listener, if one is
        // set.
        contentChangedListener?.invoke(contentView.getValue(),contentView.isCompleted())
    }

}
