/*
 * Edits two free-text values, one in nameInput and one in emailInput, and mirrors them into the
 * router's employer3 and occupation3. Setup hides any row whose value the user profile already
 * holds, fills the inputs from the router, and attaches one shared watcher. That watcher writes
 * trimmed text back to the router, toggles each clear icon and reports to the listener whether the
 * fields are empty. The clear icons empty their field and rerun refreshFields. When the user
 * leaves, the untrimmed texts are saved to the router and to the session's recommendCache.
 */
package app.inputcontent

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.EditFormBinding2
import app.view3.gone
import app.view3.isVisible
import app.view3.visible
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard

class EmployerEditFragment : BasePresenterFragment<EditFormBinding2>() {

    companion object {
        fun create(): EmployerEditFragment {
            return EmployerEditFragment()
        }

    }

    /**
     * Set when the user leaves through onLeave. No code here resets it, so after that first leave
     * onResume never reopens the keyboard.
     */
    private var textEdited = false
    protected override fun initListeners(savedInstanceState: Bundle?) {


    }

    /**
     * No presenter is created for this screen.
     */
    protected override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Stores the raw, untrimmed text: "  Acme " is saved as it is, while the watcher would store
     * "Acme". Always returns true, and hides the keyboard whether or not the user started the
     * leave.
     */
    override fun onLeave(fromUser: Boolean): Boolean {
        if (fromUser) {
            textEdited = true
            val newEmployer = binding?.nameInput?.text?.toString() ?: ""
            router?.setEmployer3(newEmployer)
            val newOccupation = binding?.emailInput?.text?.toString() ?: ""
            router?.setOccupation3(newOccupation)
            GalnoToApplication.getUserSession().recommendCache.employer = newEmployer
            GalnoToApplication.getUserSession().recommendCache.occupation = newOccupation
        }
        binding?.nameInput?.let { it.hideKeyboard(activity) }
        return true
    }

    /**
     * True only when both inputs are blank after trimming. For example, "   " and "" give true,
     * and a missing binding also counts as empty.
     */
    private fun areFieldsEmpty(): Boolean {
        val emailEmpty = binding?.emailInput?.text?.toString()?.trim().orEmpty().isEmpty()
        val nameEmpty = binding?.nameInput?.text?.toString()?.trim().orEmpty().isEmpty()
        return emailEmpty && nameEmpty
    }

    override fun onViewReady() {
        listener?.onLoadingChanged(areFieldsEmpty())
    }

    protected override fun initViews(savedInstanceState: Bundle?) {

    }

    /**
     * Reports true when at least one input holds non-blank text.
     */
    override fun onPause3() {
        listener?.onVisibilityChanged( !areFieldsEmpty())
    }

    // Fills the inputs from the router and shows a clear button only for a non-empty, visible row
    private fun refreshFields() {
        val currentEmployerOccupation = router?.occupation3?.trim()
        if (!currentEmployerOccupation.isNullOrEmpty()) {
            binding?.emailInput?.setText(currentEmployerOccupation)
            if (binding?.secondRow?.isVisible() == true) {
                binding?.secondIcon?.visible()
            } else {
                binding?.secondIcon?.gone()
            }
        } else {
            binding?.secondIcon?.gone()
        }
        val currentEmployer = router?.employer3?.trim()
        if (!currentEmployer.isNullOrEmpty()) {
            binding?.nameInput?.setText(currentEmployer)
            if (binding?.firstRow?.isVisible() == true) {
                binding?.firstIcon?.visible()
            } else {
                binding?.firstIcon?.gone()
            }
        } else {
            binding?.firstIcon?.gone()
        }
        // Once the watcher is attached, setText above fires it and repeats this icon logic. These
        // two calls still run when neither router value was set.
        onPause3()
        onViewReady()
    }


    protected override fun initData(savedInstanceState: Bundle?) {
        setClickDelegates(binding?.secondIcon, binding?.firstIcon)
        // Both inputs share this watcher, so an edit to either one rewrites both router values and
        // refreshes both icons.
        val textWatcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val currentEmployer = binding?.nameInput?.text?.toString()?.trim() ?: ""
                router?.setEmployer3(currentEmployer)

                val currentEmployerOccupation = binding?.emailInput?.text?.toString()?.trim() ?: ""
                router?.setOccupation3(currentEmployerOccupation)
                if (currentEmployerOccupation.isNotEmpty()) {
                    if (binding?.secondRow?.isVisible() == true) {
                        binding?.secondIcon?.visible()
                    } else {
                        binding?.secondIcon?.gone()
                    }
                } else {
                    binding?.secondIcon?.gone()
                }
                if (currentEmployer.isNotEmpty()) {
                    if (binding?.firstRow?.isVisible() == true) {
                        binding?.firstIcon?.visible()
                    } else {
                        binding?.firstIcon?.gone()
                    }
                } else {
                    binding?.firstIcon?.gone()
                }
                onPause3()
                onViewReady()

            }

        }
        binding?.emailInput?.addTextChangedListener(textWatcher)
        binding?.nameInput?.addTextChangedListener(textWatcher)
    }

    protected override fun initParams(savedInstanceState: Bundle?) {

        binding?.emailInput?.filters = arrayOf(
            LengthLimitInputFilter(20)
        )
        binding?.nameInput?.filters = arrayOf(
            LengthLimitInputFilter(20)
        )



        // Rows whose value is already set on the user profile are hidden
        val employerData = RuntimeRegistry.getLazyAccountId()
            .getRuntimeStateReader().getUser().employer
        if (!employerData.isNullOrEmpty()) {
            binding?.firstRow?.gone()
        }

        val occupation = RuntimeRegistry.getLazyAccountId()
            .getRuntimeStateReader().getUser().occupation
        if (!occupation.isNullOrEmpty()) {
            binding?.secondRow?.gone()
        }
        // Runs after the rows are hidden, so a prefilled value in a hidden row keeps its clear
        // icon gone.
        refreshFields()
    }

    override fun refreshContent() {
        listener?.onTitleChanged(getResString(R.string.what_is_your_company))
    }

    override fun shouldRetainState(): Boolean {
        return true
    }


    override fun onClick(v: View?) {
        v?.let { view ->
            when (view) {
                // secondIcon clears the occupation (emailInput) and firstIcon clears the employer
                // (nameInput). refreshFields then finds an empty router value and hides the
                // pressed button.
                binding?.secondIcon -> {
                    binding?.emailInput?.text?.clear()
                    // Clearing the text fires the watcher, which stores an empty string. The
                    // router value is then overwritten with null.
                    router?.setOccupation3(null)
                    refreshFields() }
                binding?.firstIcon -> {
                    binding?.nameInput?.text?.clear()
                    router?.setEmployer3(null)
                    refreshFields() }
                else -> super.onClick(v) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to emailInput when its row is shown, otherwise to nameInput.
        if (textEdited) return
        if (binding?.secondRow?.isVisible() == true) {
            binding?.emailInput?.let { it.showKeyboard(context) }
            // The focus request goes through post, so it runs on a later turn of the UI thread,
            // after the current resume work.
            binding?.emailInput?.post { binding?.emailInput?.requestFocus() }
        } else {
            binding?.nameInput?.let { it.showKeyboard(context) }
            binding?.nameInput?.post { binding?.nameInput?.requestFocus() }
        }

    }

    /**
     * Inflated with attachToParent set to false, so the parent only supplies layout params.
     */
    override fun createBinding(parent: ViewGroup?): EditFormBinding2 {
        return EditFormBinding2.inflate(LayoutInflater.from(activity), parent, false)
    }

}
