/*
 * A step of a profile-completion flow that collects up to three free-text routine answers and
 * keeps them in the presenter's first-answers array. The three fields and the help link are bound
 * in bindViews, and initViews and onResume use those lateinit fields, so bindViews has to run
 * first or they throw. Text flows out to the array on saveInputs and back into the fields on
 * onResume, with the cursor placed at the end. Any edit re-checks the fields and enables the
 * shared Next button when at least one of them has non-blank text.
 */
package com.zendator.galnoto.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import app.view3.afterTextChanged2

class CompleteRoutineFragment : BaseFragment() {

    private lateinit var etRoutine1: EditText
    private lateinit var etRoutine2: EditText
    private lateinit var etRoutine3: EditText
    private lateinit var tvWishHelp: TextView

    override fun getLayoutId(): Int = 2131558570
    override val pageId: Int get() = 73

    override fun bindViews() {
        // Each lookup uses root!!, so bindViews throws if the root view has not been inflated yet.
        etRoutine1 = root!!.findViewById(R.id.etRoutine1)
        etRoutine2 = root!!.findViewById(R.id.etRoutine2)
        etRoutine3 = root!!.findViewById(R.id.etRoutine3)
        tvWishHelp = root!!.findViewById(R.id.tvWishHelp)
        
        // Hint string resources differ by the current user's gender
        etRoutine1.setHint(if (GalnoToApplication.getMyProfile().isShe()) R.string.CompleteBasic_SheRoutineHint1 else R.string.CompleteBasic_HeRoutineHint1)
        etRoutine2.setHint(if (GalnoToApplication.getMyProfile().isShe()) R.string.CompleteBasic_SheRoutineHint2 else R.string.CompleteBasic_HeRoutineHint2)
        etRoutine3.setHint(if (GalnoToApplication.getMyProfile().isShe()) R.string.CompleteBasic_SheRoutineHint3 else R.string.CompleteBasic_HeRoutineHint3)
    }

    /**
     * Writes the raw, untrimmed text into indices 0 to 2. A field holding only spaces is saved
     * even though it would not enable Next. If completeView, the presenter or the array is null,
     * nothing is written, but true is still returned.
     */
    override fun saveInputs(isCache: Boolean): Boolean {
        val r1 = etRoutine1.text.toString()
        val r2 = etRoutine2.text.toString()
        val r3 = etRoutine3.text.toString()
        
        val presenter = completeView?.basicPresenter
        presenter?.getFirstAnswers()?.let {
            it[0] = r1
            it[1] = r2
            it[2] = r3
        }

        return true
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setClickListeners(root!!.findViewById<View>(R.id.tvWishHelp))

        // Any single change re-checks all three fields, so clearing one field keeps Next enabled
        // as long as another still has text.
        etRoutine1.afterTextChanged2 { updateNextButton() }
        etRoutine2.afterTextChanged2 { updateNextButton() }
        etRoutine3.afterTextChanged2 { updateNextButton() }

        // Returning true marks the editor action as handled, so the keyboard's default action does
        // not also run.
        etRoutine1.setOnEditorActionListener { _, _, _ ->
            hideKeyboardOnRoutine1Action()
            true
        }

        etRoutine2.setOnEditorActionListener { _, _, _ ->
            hideKeyboardOnRoutine2Action()
            true
        }

        etRoutine3.setOnEditorActionListener { _, _, _ ->
            hideKeyboardOnRoutine3Action()
            true
        }

        // A tap outside the fields hides the keyboard using etRoutine1's window token, which is
        // enough because all the fields sit in the same window.
        root!!.setOnClickListener {
            hideKeyboardOnRootClick()
        }

        super.initViews(savedInstanceState)
    }

    private fun hideKeyboardOnRoutine1Action() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(etRoutine1.windowToken, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun hideKeyboardOnRoutine2Action() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(etRoutine2.windowToken, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun hideKeyboardOnRoutine3Action() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(etRoutine3.windowToken, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun hideKeyboardOnRootClick() {
        val imm = GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(etRoutine1.windowToken, android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Compares trimmed text. For example, "  ", "" and "" gives true, which disables Next, while
     * "walk", "" and "" gives false.
     */
    private fun areAllRoutinesEmpty(): Boolean {
        val r1 = etRoutine1.text.toString().trim()
        val r2 = etRoutine2.text.toString().trim()
        val r3 = etRoutine3.text.toString().trim()
        return r1.isEmpty() && r2.isEmpty() && r3.isEmpty()
    }

    private fun updateNextButton() {
        if (areAllRoutinesEmpty()) {
            completeView?.setNextEnabled(false)
        } else {
            completeView?.setNextEnabled(true)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tvWishHelp) {
            // The value 1 is passed through to completeView unchanged.
            completeView?.showHelp(1)
        } else {
            super.onClick(v)
        }
    }

    override fun onResume() {
        super.onResume()
        
        val presenter = completeView?.basicPresenter
        // setText fires the text listeners, so each restored field also re-evaluates the Next
        // button.
        presenter?.getFirstAnswers()?.let {
            etRoutine1.setText(it[0])
            // The null-or-empty guard keeps the !! length lookup from running on a null answer.
            if (!it[0].isNullOrEmpty()) etRoutine1.setSelection(it[0]!!.length)
            etRoutine2.setText(it[1])
            if (!it[1].isNullOrEmpty()) etRoutine2.setSelection(it[1]!!.length)
            etRoutine3.setText(it[2])
            if (!it[2].isNullOrEmpty()) etRoutine3.setSelection(it[2]!!.length)
        }

        // Runs even when there is no answer array, so a fresh screen with empty fields starts with
        // Next disabled.
        updateNextButton()
    }

}
