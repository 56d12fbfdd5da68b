package com.zendator.galnoto.user.fragment

import android.widget.EditText
import app.view3.afterTextChanged2
import com.zendator.galnoto.R

/**
 * The self-introduction step of CompleteBasicInfoActivity (listed there for her profile, whose
 * iceBreaker the presenter sends). Next is enabled once it holds non-blank text.
 */
class CompleteIcebreakFragment : BaseFragment() {

    private lateinit var etIceBreaker: EditText

    override fun getLayoutId(): Int = R.layout.fragment_complete_icebreak

    override fun bindViews() {
        etIceBreaker = root!!.findViewById(R.id.etIceBreaker)
        etIceBreaker.afterTextChanged2 { updateNextButton() }
    }

    override fun saveInputs(isCache: Boolean): Boolean {
        completeView?.basicPresenter?.getModel()?.setIceBreaker(etIceBreaker.text.toString())
        return true
    }

    override fun onResume() {
        super.onResume()
        val text = completeView?.basicPresenter?.getModel()?.getIceBreaker()
        if (!text.isNullOrEmpty()) {
            etIceBreaker.setText(text)
            etIceBreaker.setSelection(text.length)
        }
        updateNextButton()
    }

    private fun updateNextButton() {
        completeView?.setNextEnabled(etIceBreaker.text.toString().isNotBlank())
    }
}
