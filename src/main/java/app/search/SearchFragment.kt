/*
 * Shows a list of strings and a single-line text field, and passes either a tapped list entry or
 * the typed text to one caller-supplied callback. newInstance stores the list in the arguments,
 * initViews copies it into items, and initParams hands items to the adapter and sets up the field.
 * initData wires the send button, whose enabled state follows the field's length. No presenter is
 * used.
 */
package app.search

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditorPanelBinding
import app.gesture.fling.DebouncedClickListener
import app.narrate.StringListAdapter
import app.presenter2.BindingFragment
import app.view3.afterTextChanged2
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.tools.LengthLimitInputFilter
import com.zendator.galnoto.tools.hideKeyboard
import com.zendator.galnoto.tools.showKeyboard

class SearchFragment:BindingFragment<BaseMvpPresenter<*, *>, EditorPanelBinding>() {
    /**
     * Built on first access.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter() =
        StringListAdapter()

    /**
     * While null, taps and sends are dropped because every call site uses a safe call.
     */
    private var callback: ((String) -> Unit)? = null

    /**
     * initViews replaces the contents rather than appending, so repeated calls do not duplicate
     * entries.
     */
    private val items = mutableListOf<String>()

    companion object{
        private const val KEY_DATA = "key_data"

        fun newInstance(list: ArrayList<String>): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(KEY_DATA, list)
                }
            }
        }
    }

    override fun initListeners(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        // No presenter; the fragment works only through its binding.
        return null
    }

    override fun createBinding(container: ViewGroup?): EditorPanelBinding {
        return EditorPanelBinding.inflate(layoutInflater)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // When the argument is missing, items keeps its current contents.
        val stringArrayList = arguments?.getStringArrayList(KEY_DATA)
        if (stringArrayList != null) {
            items.clear()
            items.addAll(stringArrayList)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        getBinding()?.sendButton?.setOnClickListener(DebouncedClickListener { onSendClick(it) })

        getBinding()?.input?.afterTextChanged2 {
            updateSendEnabled(it)
        }
    }

    override fun initParams(savedInstanceState: Bundle?) {
        getBinding()?.messageList?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // Each tapped entry is cast to String and forwarded unchanged; a non-String value would
        // throw ClassCastException.
        adapter.setListener { dispatchText(it as String) }

        getBinding()?.input?.apply {
            filters = arrayOf<InputFilter>(LengthLimitInputFilter(16))
            imeOptions = EditorInfo.IME_ACTION_DONE
            // With the done action and single-line mode, Enter does not insert newlines.
            setSingleLine()
        }
        getBinding()?.messageList?.setAdapter(adapter)
        adapter.setItems(items)

    }

    private fun onSendClick(view: View) {
        getBinding()?.input?.let { it.hideKeyboard(context) }
        // For example, " hi\n" becomes "hi". A missing binding or whitespace-only text yields "",
        // which is still delivered.
        val plainText = getBinding()?.input?.text?.toString()?.trim()?.trim('\n').orEmpty()
        callback?.invoke(plainText)
        getBinding()?.input?.setText("")
    }

    private fun updateSendEnabled(editable: Editable?) {
        // A null editable counts as length 0. Whitespace counts too, so the button can be enabled
        // for text that trims to "".
        getBinding()?.sendButton?.isEnabled = editable?.length ?: 0 > 0
    }

    fun setCallback(callback: ((String) -> Unit)?) {
        this@SearchFragment.callback = callback
    }

    private fun dispatchText(text: String) {
        callback?.invoke(text)
    }

    fun hideKeyboard(){
        getBinding()?.input?.let { it.hideKeyboard(context) }
    }

    fun focusInputDelayed() {
        // focusEditText runs 100 ms later through the input view's queue.
        getBinding()?.input?.postDelayed({ focusEditText() }, 100L)
    }

    private fun focusEditText() {
        getBinding()?.input?.performClick()
        // Places the cursor at the end, e.g. position 3 for "abc".
        getBinding()?.input?.setSelection(getBinding()?.input?.text?.toString()?.length?:0)
        getBinding()?.input?.let { it.showKeyboard(context) }
    }
}
