/*
 * Runs a page where the user ticks up to three "use" options and, with the first option, an
 * optional love type from 1 to 3. The selection lives in the router as a bitmask in use3.
 * initViews and later resumes decode its lowest three bits into the select view. saveUseSelection
 * writes it back to the router and to the session's recommend cache. After each selection change
 * and each resume, onPause3 tells the listener whether at least one option is chosen.
 */
package app.inputcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import com.zendator.galnoto.user.widget.UserInputUseSelectView
import app.binding.UserInputSelectBinding

class UseSelectFragment : BasePresenterFragment<UserInputSelectBinding>() {
    override fun initListeners(savedInstanceState: Bundle?) {
    }

    override fun createBinding(root: ViewGroup?): UserInputSelectBinding {
        return UserInputSelectBinding.inflate(LayoutInflater.from(activity), root, false)
    }

    /**
     * No presenter is created; the page reads and writes its state only through the router, the
     * session and the select view.
     */
    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    /**
     * Reports true whatever the target, but saves the selection only when leaving toward the home
     * page; other exits keep the router state as it was.
     */
    override fun onLeave(toHomePage: Boolean): Boolean {
        if (toHomePage){
            saveUseSelection()
        }
        return true
    }

    /**
     * 保存当前选择状态
     * */
    private fun saveUseSelection(){
        // A missing binding or view falls back to 0, which means no option is selected.
        router?.setUse3(binding?.selectView?.getUse() ?: 0)
        GalnoToApplication.getUserSession().recommendCache.use = binding?.selectView?.getUse() ?: 0
        // The love type is kept only when loveCheck is true and the type is within 1..3; a type of
        // 0, 4 or null clears it to null in both the cache and the router.
        if (binding?.selectView?.loveCheck == true && (binding?.selectView?.loveType ?: 0) in 1..3){
            GalnoToApplication.getUserSession().recommendCache.loveType = binding!!.selectView.loveType
            router?.setLoveType3(binding!!.selectView.loveType)
        } else {
            GalnoToApplication.getUserSession().recommendCache.loveType = null
            router?.setLoveType3(null)
        }
    }

    override fun onViewReady() {
        listener?.onLoadingChanged(false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Decoding is skipped when use3 is null or 0, so the view keeps its default selection.
        if (router?.getUse3() != null && router?.getUse3() != 0) {
            // the lowest three bits of use3 mark which options are selected
            val data = Integer.toBinaryString(router!!.getUse3())
            val c1 = if (data.isNotEmpty()) data.substring(data.length - 1) == "1" else false
            // The length guards cover short strings: use3 = 2 gives "10", so c1 is false, c2 is
            // true, and c3 is false because the length is not above 2.
            val c2 = if (data.length > 1) data.substring(data.length - 2,data.length - 1) == "1" else false
            val c3 = if (data.length > 2) data.substring(data.length - 3,data.length - 2) == "1" else false
            // Example: use3 = 5 gives "101", so options one and three are selected and option two
            // is not.
            binding?.selectView?.setSelection(c1, c2, c3)
            if (c1){
                if (router?.loveType3 != null && router?.loveType3 in 1..3){
                    binding?.selectView?.loveType = router?.loveType3
                }
            } else {
                // Without the first option the stored love type is reset to 0 here.
                router?.setLoveType3(0)
            }
        }
        // Love type editing is turned off when relationship3 is 2 or 3; a null relationship is
        // outside that range, so editing stays on.
        binding?.selectView?.loveEnable = router?.getRelationship3() !in 2..3
    }

    override fun refreshContent() {
        listener?.onTitleChanged(getStringById(R.string.user_once_select_text))
    }

    override fun onPause3() {
        // Sends true exactly when getUse() is positive, so visibility follows whether any option
        // is chosen.
        listener?.onVisibilityChanged((binding?.selectView?.getUse() ?: 0) > 0)
    }

    override fun initParams(savedInstanceState: Bundle?) {
        // The value text is replaced only when featureFlags exists and isNotRestricted() returns
        // true.
        if (GalnoToApplication.getAppComponents().featureFlags?.isNotRestricted() == true)
            binding?.valueText?.setText(R.string.user_once_select_text2_zh)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding?.selectView?.onUserInputSelectListener = object :UserInputUseSelectView.UserInputSelectListener{
            override fun onSelectionChanged() {
                onPause3()
            }

            override fun onLoveTypeClick(loveType: Int?) {
                // Opens a selector preset to the current love type, or 0 when there is none. A
                // null result closes it, 1..3 closes it and applies the type, and any other value
                // leaves it open and shows a tip.
                showBottomView(UserBottomViewProvider.instance.createSelectorView(activity!!,loveType ?: 0) {
                    when (it) {
                        null -> dismissBottomView()
                        in 1..3 -> {
                            dismissBottomView()
                            binding?.selectView?.loveType = it
                        }
                        else -> {
                            setProgress4(R.string.user_love_tip)
                        }
                    }
                })
            }

        }
    }


    override fun onResume() {
        // The first resume relies on initViews. Later resumes repeat the decode without the
        // null-or-zero guard: use3 = 0 gives "0", which clears all three flags and resets the love
        // type to 0. router!! throws if the router is absent.
        if (!isFirstResume()) {
            binding?.selectView?.loveEnable = router?.getRelationship3() !in 2..3
            val data = Integer.toBinaryString(router!!.getUse3())
            val c1 = if (data.isNotEmpty()) data.substring(data.length - 1) == "1" else false
            val c2 = if (data.length > 1) data.substring(data.length - 2,data.length - 1) == "1" else false
            val c3 = if (data.length > 2) data.substring(data.length - 3,data.length - 2) == "1" else false
            binding?.selectView?.setSelection(c1, c2, c3)
            if (c1){
                if (router?.loveType3 != null && router?.loveType3 in 1..3){
                    binding?.selectView?.loveType = router?.loveType3
                }
            } else {
                router?.setLoveType3(0)
            }
        }
        // Runs on every resume, so the listener's visibility always matches the restored
        // selection.
        onPause3()
        super.onResume()
    }

    companion object{
        fun create(): UseSelectFragment {
            return UseSelectFragment()
        }
    }
}
