/*
 * Shows a wheel of heights from minHeight to 220cm, pre-selected at the cached height or a
 * gender-based default. Every selection is written into the presenter's cache as the wheel moves.
 * setupViews fills the items and the starting position, while bindViews attaches the listener.
 * Both build the same candidate list, so a wheel position maps back to the same value. Next is
 * always enabled, and a final save commits the cached height.
 */
package app.birthday

import android.os.Bundle
import android.view.ViewGroup
import app.binding.LoopPickerBinding
import com.zendator.core.runtime.RuntimeRegistry

class HeightInputFragment : BaseMvpFragment<LoopPickerBinding>() {
    private val defaultHeight: Int
        /** Default height: 170cm when the user's gender is 0, otherwise 160cm. */
        get() {
            val rs = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader
            if (rs.user.gender == 0) return 170
            return 160
        }
    private val minHeight: Int
        /** Minimum allowed height: 140cm for every gender. */
        get() {
            val rs = RuntimeRegistry.instance.lazyAccountId.runtimeStateReader
            if (rs.user.gender == 0) return 140
            return 140
        }
    /**
     * When there is no presenter or no cached height, this falls back to defaultHeight.
     */
    private val savedHeight: Int
        /** Read previously saved height to pre-select wheel. */
        get() = editPresenter?.completeProfileCache2?.height
            ?: defaultHeight

    // Picker listener: update title and cache immediately on scroll
    override fun bindViews(savedState: Bundle?) {
        // The range matches the one in setupViews, so position n means minHeight + n. For example,
        // position 30 gives 170.
        val candidates = (minHeight..220).toList()
        binding?.loopView?.setListener { position, item -> onHeightSelected(candidates, position, item) }
    }

    private fun onHeightSelected(candidates: List<Int>, position: Int, item: String) {
        // A position outside the list is ignored, and the cache and title are left as they were.
        val value = candidates.getOrNull(position) ?: return
        showHeight(value)
    }

    /** Update title and cache for the current height value. */
    private fun showHeight(height: Int) {
        editPresenter?.cacheHeight(height)
        binding?.titleText?.text = "${height}cm"
    }

    override fun setupViews(savedState: Bundle?) {
        val candidates = (minHeight..220).toList()
        binding?.loopView?.setItems(candidates.map { "${it}cm" })
        binding?.loopView?.setCurrentPosition(candidates.indexOf(savedHeight))
        // Showing the height also caches it, so the cache holds a height even if the wheel is
        // never touched.
        showHeight(savedHeight)
    }

    override fun updateNextButton() {
        callbacks?.onNextEnable(true)
    }

    override fun onLoadExtras(savedState: Bundle?) {
    }

    override fun createBinding(container: ViewGroup?): LoopPickerBinding =
        LoopPickerBinding.inflate(layoutInflater)

    override fun saveInputs(isFinal: Boolean): Boolean {
        // This commits the cached value, which showHeight keeps current, rather than the title
        // text.
        if (isFinal) editPresenter?.setHeight(
            editPresenter
                ?.completeProfileCache2?.height,
        )
        return true
    }

    override fun onPrepareLaunch(savedState: Bundle?) {
    }
}
