/*
 * Supplies ViewPager2 with one PrivaTraQuestionFragment per question in privaTraResource, passing
 * each fragment its question and, when present, the privaTra bean as arguments. The
 * content-changed callback is attached when a page is created, and also through a lifecycle
 * callback on the activity's fragment manager whenever such a fragment's view is created.
 */
package com.zendator.galnoto.user.privatra.adapter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.user.privatra.bean.PrivaTraResource
import com.zendator.galnoto.user.privatra.fragment.PrivaTraQuestionFragment

class PrivaTraQuestionAdapter(
    val activity: FragmentActivity,
    val privaTraResource: PrivaTraResource,
    val privaTra: PrivaTraBean?,
    val onContentChangedListener: ((privaTra: Any?, isSave: Boolean) -> Unit)? = null
) : FragmentStateAdapter(activity) {

    init {
        // Pages restored from saved state skip createFragment, so the listener is also set here.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                // This runs for every fragment in that manager, not only this adapter's pages, and
                // the false flag leaves out child fragments.
                override fun onFragmentViewCreated(
                    fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
                ) {
                    if (f is PrivaTraQuestionFragment) {
                        f.setOnContentChangedListener(onContentChangedListener)
                    }
                }
            }, false
        )
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = PrivaTraQuestionFragment().apply {
            setOnContentChangedListener(this@PrivaTraQuestionAdapter.onContentChangedListener)
        }
        val bundle = Bundle().apply {
            // position runs from 0 to getItemCount() - 1, so it always indexes an existing
            // question.
            putSerializable(
                "soul_test_question", privaTraResource.questions[position]
            )
            // "soul_test_data" is added only when privaTra is non-null.
            privaTra?.let { putParcelable("soul_test_data", it) }
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return privaTraResource.questions.size
    }
}
