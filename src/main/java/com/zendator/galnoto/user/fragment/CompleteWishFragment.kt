/*
 * Collects up to three free-text wishes in a profile-completion step and keeps the host's next
 * button enabled only while at least one is filled. initViews binds the three inputs and picks
 * their hints, and initEvents wires text watchers, keyboard-hiding listeners and the next click.
 * onResume loads the presenter's answer array into the inputs and recomputes the button state.
 * saveWishes writes the inputs back into the array getSecondAnswers returns. All access to the
 * host goes through completeView and its basicPresenter, and each step is skipped when either is
 * null.
 */
package com.zendator.galnoto.user.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.library.tools.ViewUtils

class CompleteWishFragment : BaseFragment() {

    /**
     * Bound in initViews and used by initEvents, onResume and saveWishes, so initViews must run
     * before any of them.
     */
    private lateinit var firstWishInput: EditText
    private lateinit var secondWishInput: EditText
    private lateinit var thirdWishInput: EditText
    override val pageId: Int
        get() = 82

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_complete_wish

    }

    override fun initViews() {
        firstWishInput = root!!.findViewById(R.id.etWish1)
        secondWishInput = root!!.findViewById(R.id.etWish2)
        thirdWishInput = root!!.findViewById(R.id.etWish3)
        // Each hint is chosen by the profile's isShe flag: true selects the SheWishHint string and
        // false the HeWishHint one.
        firstWishInput.setHint(if (GalnoToApplication.getMyProfile().isShe()) R.string.CompleteBasic_SheWishHint1 else R.string.CompleteBasic_HeWishHint1)
        secondWishInput.setHint(if (GalnoToApplication.getMyProfile().isShe()) R.string.CompleteBasic_SheWishHint2 else R.string.CompleteBasic_HeWishHint2)
        thirdWishInput.setHint(if (GalnoToApplication.getMyProfile().isShe()) R.string.CompleteBasic_SheWishHint3 else R.string.CompleteBasic_HeWishHint3)

    }

    override fun onClick(view: View?) {
        // Only the next button is handled here; any other view, or a null view, falls through to
        // the base handler.
        if (view != null && view.getId() == R.id.next) {
            val next = completeView
            if (next != null) {
                next.showHelp(2)
            }
        } else {
            super.onClick(view)
        }
    }

    override fun initEvents(bundle: Bundle?) {
        setClickListeners(
            root!!.findViewById<View>(R.id.next)
        )
        // An edit in any of the three inputs recomputes the next button's enabled state.
        ViewUtils.afterTextChanged(firstWishInput) { updateNextState() }
        ViewUtils.afterTextChanged(secondWishInput) { updateNextState() }
        ViewUtils.afterTextChanged(thirdWishInput) { updateNextState() }
        // Returning true consumes every editor action, so the keyboard action only hides the
        // keyboard and no default handling follows.
        firstWishInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                firstWishInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            true
        })
        secondWishInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                secondWishInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            true
        })
        thirdWishInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            val imm =
                activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                thirdWishInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
            )
            true
        })
        // Uses the first input's window token no matter which input has focus.
        root!!.setOnClickListener { v ->
            // Tapping the page outside the inputs hides the keyboard
            val imm =
                GalnoToApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                firstWishInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }


        super.initEvents(bundle)
    }

    /**
     * Whitespace counts as empty, so inputs of "  ", "" and "\t" give true, and one non-blank
     * input gives false.
     */
    private fun isAllWishesEmpty(): Boolean {
        val myWishText1: String = firstWishInput.getText().toString().trim()
        val myWishText2: String = secondWishInput.getText().toString().trim()
        val myWishText3: String = thirdWishInput.getText().toString().trim()
        val allEmpty = myWishText1.isEmpty() && myWishText2.isEmpty() && myWishText3.isEmpty()
        return allEmpty
    }

    /**
     * With no completeView the button is left as it is.
     */
    private fun updateNextState() {
        if (isAllWishesEmpty()) {
            val next = completeView
            next?.setNextEnabled(false)
        } else {
            val next = completeView
            next?.setNextEnabled(true)
        }
    }

    override fun onResume() {
        super.onResume()
        val nav = completeView
        val presenter = nav?.basicPresenter
        // The array is indexed 0 to 2 directly, so it must hold at least three entries.
        val wishes: Array<String>? = presenter?.getSecondAnswers()
        if (wishes != null) {
            firstWishInput.setText(wishes[0])
            // Moves the cursor to the end of the restored text; skipped for null or empty entries.
            if (!wishes[0].isNullOrEmpty()) firstWishInput.setSelection(wishes[0]!!.length)
            secondWishInput.setText(wishes[1])
            if (!wishes[1].isNullOrEmpty()) secondWishInput.setSelection(wishes[1]!!.length)
            thirdWishInput.setText(wishes[2])
            if (!wishes[2].isNullOrEmpty()) thirdWishInput.setSelection(wishes[2]!!.length)
        }
        // Runs even when nothing was restored, so after every resume the button matches the
        // current inputs.
        updateNextState()
    }

    /**
     * Stores the raw untrimmed text, so a blank-only input is saved as is even though
     * isAllWishesEmpty treats it as empty; returns true whether or not a presenter was found.
     */
    override fun saveWishes(isSync: Boolean): Boolean {

        val arr = arrayOf(
            firstWishInput.getText().toString(),
            secondWishInput.getText().toString(),
            thirdWishInput.getText().toString()
        )

        val next = completeView
        val presenter = next?.basicPresenter
        val wishes: Array<String>? = presenter?.getSecondAnswers()
        if (wishes != null) {
            wishes[0] = arr[0]
            wishes[1] = arr[1]
            wishes[2] = arr[2]
        }
        return true
    }
}
