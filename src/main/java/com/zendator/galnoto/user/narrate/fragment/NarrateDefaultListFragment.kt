/*
 * Shows a text input and submit button above a list of preset strings. It reports either the
 * submitted text or a tapped preset through updateNarrateListener. The presets come in through
 * newInstance arguments. initData copies them into narrateList, and that list must be filled
 * before initView hands it to the adapter. The host can call requestFocus to open the keyboard on
 * the input and hideFocus to close it.
 */
package com.zendator.galnoto.user.narrate.fragment

import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendator.library.tools.extension.afterTextChange
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseFragmentViewBinding
import com.zendator.galnoto.tools.hideSoftInput
import com.zendator.galnoto.tools.showSoftInput
import com.zendator.galnoto.user.narrate.adapter.NarrateListAdapter
import listener.SlowClickListener
import databinding.FragmentNarrateDefaultListBinding

class NarrateDefaultListFragment : BaseFragmentViewBinding<BaseMvpPresenter<*, *>, FragmentNarrateDefaultListBinding>() {
    companion object {
        fun newInstance(list: ArrayList<String>): NarrateDefaultListFragment {
            val fragment = NarrateDefaultListFragment()
            fragment.arguments = Bundle().apply {
                // Read back under the same key in initData; if the key is missing, the list stays
                // empty.
                putStringArrayList("key_data", list)
            }
            return fragment
        }
    }

    private val narrateListAdapter by lazy {
        NarrateListAdapter()
    }
    /**
     * Holds the presets from the arguments. The adapter copies this list, so edits made here after
     * initView do not reach the list on screen.
     */
    private val narrateList = arrayListOf<String>()
    // 提交输入内容或点击列表项时回调
    var updateNarrateListener: ((content: String) -> Unit)? = null

    override fun generateViewBinding(container: ViewGroup?): FragmentNarrateDefaultListBinding {
        return FragmentNarrateDefaultListBinding.inflate(layoutInflater)
    }

    override fun generatePresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.let {
            it.getStringArrayList("key_data")?.let { list ->
                narrateList.clear()
                narrateList.addAll(list)
            }
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {

        binding?.submitButton?.setOnClickListener(SlowClickListener {
            binding?.narrateInput?.let { hideSoftInput(it, context) }
            // Whitespace is trimmed, including newlines, and a null input yields an empty string,
            // so the listener always gets a non-null value. Example: "  hi \n" becomes "hi".
            updateNarrateListener?.invoke(binding?.narrateInput?.text?.toString()?.trim()?.trim('\n') ?: "")
            // Cleared only after the callback, so the listener receives the text before the input
            // is emptied.
            binding?.narrateInput?.setText("")
        })
        binding?.narrateInput?.afterTextChange { text ->
            binding?.submitButton?.isEnabled = (text?.length ?: 0) > 0
        }

    }

    fun hideFocus() {
        // Does nothing once the binding is gone, because each step is null-safe.
        binding?.narrateInput?.let { hideSoftInput(it, context) }
    }

    override fun initView(savedInstanceState: Bundle?) {


        binding?.narrateRecyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        // A tapped preset goes to the same callback as typed text, passed as stored, with no
        // trimming.
        narrateListAdapter.setItemClickListener {

            updateNarrateListener?.invoke(it)

        }


        // A single-line input with a Done action, so Enter does not add newlines to the submitted
        // text.
        binding?.narrateInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        binding?.narrateInput?.setSingleLine()



        binding?.narrateRecyclerView?.adapter = narrateListAdapter
        // Hands over the presets copied in initData; if the arguments held none, the list stays
        // empty.
        narrateListAdapter.setDataList(narrateList)

    }

    override fun createExecute(savedInstanceState: Bundle?) {

    }

    fun requestFocus() {
        // Runs on the input view after a 100 ms delay. If the binding has been cleared by then,
        // each step does nothing.
        binding?.narrateInput?.postDelayed({
            binding?.narrateInput?.performClick()
            // Places the caret after the last character of the current text, for example at 5 for
            // "hello".
            binding?.narrateInput?.let { it.setSelection(binding?.narrateInput?.text?.toString()?.length ?: 0) }
            binding?.narrateInput?.let { showSoftInput(it, context) }
        }, 100)
    }

}
