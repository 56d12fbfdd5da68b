/*
 * Shows one soul-test question in a fragment, choosing the question layout by the question's type
 * and pre-filling it from the saved answers. The question and the saved answers come from the
 * fragment arguments. initView inflates the matching layout into the container and keeps it as
 * questionLayout when it implements IPrivaTraQuestionLayout. The fragment then answers getValue
 * and isEdited by delegating to that layout. The mbti layout can also open a web activity whose
 * integer-list result is written back into the layout.
 */
package com.zendator.galnoto.user.privatra.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendator.library.tools.extension.gone
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.tools.ext.dp
import com.zendator.galnoto.tools.ext.getString as getResourceString
import com.zendator.galnoto.user.privatra.activity.PrivaTraMbtiWebActivity
import com.zendator.galnoto.user.privatra.bean.PrivaTraItem
import com.zendator.galnoto.user.privatra.listener.IPrivaTraQuestionLayout
import com.zendator.galnoto.views.PrivaTraMbtiLayout
import com.zendator.galnoto.views.PrivaTraMultiChoiceLayout
import com.zendator.galnoto.views.TheOneDialogs
import databinding.SoulTestQuestionBinding

class PrivaTraQuestionFragment : BaseFragmentViewBinding<BaseMvpPresenter<*, *>, SoulTestQuestionBinding>(),
    IPrivaTraQuestionLayout {

    /**
     * Set in initView only when the inflated view implements IPrivaTraQuestionLayout; it stays
     * null for an unrecognised type, so isEdited then reports true and getValue returns null.
     */
    private var questionLayout: IPrivaTraQuestionLayout? = null

    /**
     * Kept so that the mbti web activity's result can be written back into the layout that was
     * built.
     */
    private var mbtiLayout: PrivaTraMbtiLayout? = null

    private var privaTraQuestion: PrivaTraItem? = null
    private var onContentChangedListener: ((Any?, Boolean) -> Unit)? = null

    private var privaTraBean: PrivaTraBean? = null

    override fun initData(bundle: Bundle?) {
        // The safe cast leaves the question null when the argument is missing or of another type,
        // and initView then builds nothing.
        privaTraQuestion = arguments?.getSerializable("soul_test_question") as? PrivaTraItem

        privaTraBean = arguments?.getParcelable<PrivaTraBean>("soul_test_data")
        // Only an explicit true hides the cover; a missing flag keeps it shown.
        if(arguments?.getBoolean("hide_cover") == true){
            binding?.cover?.gone()
        }
    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initEvent(bundle: Bundle?) {
        // Registered under the key that the mbti layout's go-to-web listener looks up when it
        // launches.
        registerActivityResultLauncher("mbti") {
            if(it.resultCode == Activity.RESULT_OK){
                // A cancelled result or a missing result list leaves the layout unchanged.
                it.data?.getIntegerArrayListExtra("mbti_result")?.apply {
                    mbtiLayout?.setValue(this)
                    mbtiLayout?.updateValues()
                }
            }
        }
    }

    override fun initView(bundle: Bundle?) {
        privaTraQuestion?.apply {
            binding?.desc?.text = desc

            // The type string chooses the layout; any other type yields null.
            val view: View? = when (type) {
                "multiChoice" -> {
                    createMultiChoiceAndBindData()
                }
                "allocation" -> {
                    createAllocationAndBindData()
                }
                "singleChoice" -> {
                    createSingleChoiceAndBindData()
                }
                "mbti" -> {
                    // For this type only, replaces the description set just above and pushes the
                    // container down by 55 dp.
                    binding?.desc?.text = getResourceString(R.string.soul_test_mbti_desc_question)
                    (binding?.container?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        topMargin = dp(55)
                        binding?.container?.layoutParams = this
                    }

                    createMbtiAndBindData()
                }
                else -> {
                    null
                }
            }
            if (view is IPrivaTraQuestionLayout) {
                questionLayout = view
            }
            binding?.container?.addView(view)
        }

    }

    /**
     * Pre-fills from the saved distribution and passes on the listener as it is at build time.
     */
    private fun createAllocationAndBindData(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.soul_test_allocation_layout,binding?.container,false)
        val layout = view as? IPrivaTraQuestionLayout
        layout?.apply {
            setValue(privaTraBean?.distribution)
            setOnContentChangedListener(onContentChangedListener)
        }
        return view
    }

    private fun createMbtiAndBindData(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.soul_test_mbti_layout,binding?.container,false)
        val layout = view as? IPrivaTraQuestionLayout
        layout?.apply {
            // Throws if the "soul_test_question" argument was missing or not a PrivaTraItem. The
            // other layouts accept null here.
            setPrivaTraQuestion(privaTraQuestion!!)
            setValue(privaTraBean?.mbti)
            setOnContentChangedListener(onContentChangedListener)
            if(this is PrivaTraMbtiLayout){
                setOnTipClickListener{
                    // activity!! throws if the fragment is detached when the tip is tapped; the
                    // dialog's callback only dismisses it without animation.
                    showImportantWindow(
                        TheOneDialogs.privaTraMbtiTip(activity!!,privaTraQuestion?.mbtiKeys) {
                            dismissImportantWindowWithoutAnim()
                        },null
                    )
                }
                setOnGoH5Listener {
                    // Uses the launcher registered in initEvent; if nothing is under this key, the
                    // call does nothing.
                    activityResultLauncherMap["mbti"]?.launch(Intent(requireContext(),PrivaTraMbtiWebActivity::class.java))
                }
            }
            mbtiLayout = view as? PrivaTraMbtiLayout
        }
        return view
    }

    private fun createMultiChoiceAndBindData(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.soul_test_multichoice_layout,binding?.container,false)
        val layout = view as? IPrivaTraQuestionLayout
        layout?.apply {
            setPrivaTraQuestion(privaTraQuestion)
            (this as? PrivaTraMultiChoiceLayout)?.apply {
                setCheckedChangedListener { _, isChecked ->
                    if (isChecked && getSelectedInfo().size >= 3) {
                        showToast(R.string.soul_test_multi_choice_tip)
                        return@setCheckedChangedListener false
                    }
                    // Deferred by 10 ms so it runs after this listener has returned. The
                    // fragment's listener field is read at that moment, so this layout reaches
                    // whatever listener is set by then without being given a copy.
                    postDelayed({
                        this@PrivaTraQuestionFragment.onContentChangedListener?.invoke(getValue(), isEdited())
                    }, 10)
                    true
                }
            }

            // Saved ideal answers are passed as a list; with no saved answers, null is passed.
            setValue(privaTraBean?.ideal?.toList())
        }
        return view
    }

    private fun createSingleChoiceAndBindData() : View {
        val view = LayoutInflater.from(context).inflate(R.layout.soul_test_singlechoice_layout,binding?.container,false)
        val layout = view as? IPrivaTraQuestionLayout
        layout?.apply {
            setPrivaTraQuestion(privaTraQuestion)
            // The question name selects which saved answer pre-fills the layout; other names get
            // no value.
            when (privaTraQuestion?.name) {
                "conflictDeal" -> {
                    setValue(privaTraBean?.conflictDeal)
                }
                "preferChara" -> {
                    setValue(privaTraBean?.preferChara)
                }
                "preferWay" -> {
                    setValue(privaTraBean?.preferWay)
                }
                "relyType" -> {
                    setValue(privaTraBean?.relyType)
                }
            }
            setOnContentChangedListener(this@PrivaTraQuestionFragment.onContentChangedListener)
        }
        return view
    }

    /**
     * No-op: the question comes from the fragment arguments instead.
     */
    override fun setPrivaTraQuestion(question: PrivaTraItem?) {

    }

    override fun isEdited(): Boolean {
        return questionLayout?.isEdited() ?: true
    }

    override fun getValue(): Any? {
        return questionLayout?.getValue()
    }

    /**
     * No-op: values are loaded from the arguments only when the layout is built.
     */
    override fun setValue(value: Any?) {

    }

    /**
     * The allocation, single-choice and mbti layouts copy the listener when they are built, so a
     * later call passes it on to the built layout too.
     */
    override fun setOnContentChangedListener(listener: ((Any?, Boolean) -> Unit)?) {
        onContentChangedListener = listener
        questionLayout?.setOnContentChangedListener(listener)
    }

    override fun generateViewBinding(rootView: ViewGroup?): SoulTestQuestionBinding {
        // Inflates without a parent; rootView is not used.
        return SoulTestQuestionBinding.inflate(layoutInflater)
    }


}
