/*
 * Supplies ViewPager2 with one question fragment per question in the resource. The question and
 * optional test data go into the fragment arguments, and the shared content-changed listener is
 * attached directly to each fragment.
 */
package app.privatra

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zendator.shared.data.user.PrivaTraBean
import com.zendator.galnoto.user.privatra.bean.PrivaTraResource
import privatra.ui.PrivaTraQuestionFragment

/**
 * 灵魂测试答题页适配器
 * privaTraData 和 contentChangedListener 可以为 null
 */
class PrivaTraPagerAdapter(
    private val activity: FragmentActivity,
    private val privaTraResource: PrivaTraResource,
    private val privaTraData: PrivaTraBean?,
    private val contentChangedListener: ((Any?, Boolean) -> Unit)?
) : FragmentStateAdapter(activity) {

    /**
     * Page count equals question count, so every page position indexes a valid question.
     */
    override fun getItemCount(): Int = privaTraResource.questions.size

    override fun createFragment(position: Int): Fragment {
        // Each call builds a new fragment, and the listener, which may be null, is set on the
        // instance rather than stored in the arguments.
        val fragment = PrivaTraQuestionFragment().apply {
            setOnContentChangedListener(contentChangedListener)
        }
        // 准备参数
        val arguments = Bundle()
        arguments.putSerializable("soul_test_question", privaTraResource.questions[position])
        // When privaTraData is null, the "soul_test_data" key is left out of the arguments
        // entirely.
        privaTraData?.let { arguments.putParcelable("soul_test_data", it) }
        fragment.arguments = arguments
        return fragment
    }
}
