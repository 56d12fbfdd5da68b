/*
 * Walks the user through a six-question quiz shown in a ViewPager2 whose adapter comes from the
 * presenter, then submits the answers and opens the result screen. Swiping is disabled, so pages
 * change only through the back button (thirdText) and the next/submit button (secondText). Both
 * buttons read and step presenter.questionIndex, and the page-change callback writes that index
 * back and then asks the presenter to show the question with its current completion state. The
 * presenter drives the buttons through updateNavigation and ends the flow through finishWithResult
 * or openResultPage, and each press of next or submit is reported to analytics.
 */
package com.zendator.galnoto.user.privatra.activity

import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.binding.ViewPagerTitleBinding
import app.crypto.HashUtil
import app.gesture.fling.DebouncedClickListener
import app.log.AppLog
import app.view3.setVisible
import app.view4.LoadingController
import com.zendator.core.runtime.AppStateStore
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.tools.CacheManager
import com.zendator.galnoto.user.privatra.bean.PrivaTraEntryType
import com.zendator.galnoto.user.privatra.bean.PrivaTraResultType
import app.contract.PrivaTraQuestionsView
import privatra.PrivaTraQuestionsPresenter
import privatra.ui.PrivaTraQuestionFragment

class PrivaTraQuestionsActivity : BaseActivityViewBinding<PrivaTraQuestionsPresenter, ViewPagerTitleBinding>(), PrivaTraQuestionsView {

    override fun createPresenter(): PrivaTraQuestionsPresenter = PrivaTraQuestionsPresenter(this, this)

    override fun initData() {
    }

    override fun initView() {
        initSystemBars()
        // With swiping off, a question can only be left through the buttons, and updateNavigation
        // enables next only once an answer is selected.
        binding?.pager?.isUserInputEnabled = false
        val privaTraAnswerAdapter = presenter?.createAnswerDialog()
        binding?.pager?.adapter = privaTraAnswerAdapter
        binding?.pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Counter label: position 2 shows "3/6". The 6 is fixed text and does not follow
                // presenter.questionCount.
                binding?.firstText?.text = "${position + 1}/6"
                presenter?.questionIndex = position
                // Posted with a 10 ms delay, so the fragment lookup in showQuestionPage runs after
                // this callback has returned, not inside it.
                binding?.pager?.postDelayed({
                    showQuestionPage(position)
                }, 10)
            }
        })

        binding?.thirdText?.setOnClickListener(DebouncedClickListener { view ->
            val index = presenter?.questionIndex?.minus(1)
            moveToPage(index)
        })

        binding?.secondText?.setOnClickListener(DebouncedClickListener { view ->
            if (presenter?.questionIndex == presenter?.questionCount?.minus(1)){
                trackStepClick(6)
                //可以提交了
                presenter?.loadPrivaTra()
            } else{
                val currentIndex = presenter?.questionIndex
                trackStepClick(currentIndex)
                //去下一题
                val index = currentIndex?.plus(1)
                moveToPage(index)
            }
        })
    }

    /**
     * Maps a step to its analytics event: 0–5 are next presses on the six questions and 6 is the
     * submit press. Null or any other value reports nothing.
     */
    private fun trackStepClick(step: Int?) {
        when (step){
            0 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ1)
            1 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ2)
            2 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ3)
            3 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ4)
            4 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ5)
            5 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ6)
            6 -> StatisticsReporter.getInstance().onEvent(AnalyticsEvents.privatraQ7)
        }
    }

    override fun initEvent() {
    }

    override fun createBinding(): ViewPagerTitleBinding {
        return ViewPagerTitleBinding.inflate(layoutInflater)
    }

    override fun initState(savedInstanceState: Bundle?) {
    }

    /**
     * Supplies the layout's loadingStatus view as this screen's LoadingController.
     */
    override fun getLoadingController(): LoadingController? {
        return binding?.loadingStatus
    }

    /**
     * A null index, for example when the presenter is absent, is ignored. Otherwise the pager
     * scrolls there with animation.
     */
    fun moveToPage(index: Int?){
        index?.let {
            binding?.pager?.setCurrentItem(index, true)
        }
    }

    /**
     * Called by the presenter. The label reads next except on the last page (index == count - 1),
     * where it reads submit, so with count 6, index 5 shows submit. Back is hidden on the first
     * page, and next/submit is disabled and dimmed to 40% opacity until selected is true.
     */
    override fun updateNavigation(index: Int, count: Int, selected: Boolean) {
        if (index != count - 1){
            binding?.secondText?.text = getString(R.string.soul_test_next)
        } else{
            binding?.secondText?.text = getString(R.string.soul_test_submit)
        }
        binding?.thirdText.setVisible(index != 0)
        binding?.secondText?.isEnabled = selected
        binding?.secondText?.alpha = if (selected) 1f else 0.4f
    }

    /**
     * Ends the quiz with RESULT_OK and no data, unlike openResultPage, which also starts the
     * result screen.
     */
    override fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun showQuestionPage(page: Int) {
        if (binding != null) {
            // Relies on the "f" + item id tag that ViewPager2's FragmentStateAdapter gives its
            // fragments. If the fragment found is not a PrivaTraQuestionFragment, the presenter is
            // not told.
            val fragment = supportFragmentManager.findFragmentByTag("f" + binding!!.pager.currentItem)
            if (fragment is PrivaTraQuestionFragment){
                val selected = fragment.isCompleted()
                presenter?.showQuestion(page, selected)
            }
        }
    }

    override fun openResultPage(type: PrivaTraEntryType) {
        // Entry types reached through a peer's invite. Only these can open the result in
        // LOOK_TARGET mode.
        val isFirstInvite = listOf(PrivaTraEntryType.PREVIEW, PrivaTraEntryType.INVITE_MESSAGE, PrivaTraEntryType.MESSAGE_INPUT_PANEL)
        // The hashed peer id is used only to build the cache key checked below.
        val peerUserId = HashUtil.md5(presenter!!.peerUid)

        // LOOK_TARGET needs a known peer id and gender plus a cached entry under the app-state
        // prefix joined with the hashed peer id. Without all three, the result type is DONE.
        val canSee = presenter!!.peerUid != null &&
                presenter!!.peerGender != null &&
                CacheManager.get(AppStateStore.getCacheKeyPrefix() + peerUserId) != null

        val intent = Intent(this, PrivaTraResultActivity::class.java)
        intent.putExtra("user_id", GalnoToApplication.getInstance().getUserId())
        intent.putExtra("soul_test_data", RuntimeRegistry.current.loginUser.user.previewPrivaTra)
        if (isFirstInvite.contains(type) && canSee){
            intent.putExtra("soul_test_result_type", PrivaTraResultType.LOOK_TARGET)
            intent.putExtra("invite_user_id", presenter!!.peerUid)
            AppLog.debug("soul_test", "questions " + presenter!!.peerUid)
            intent.putExtra("invite_user_gender", presenter!!.peerGender)
        } else{
            intent.putExtra("soul_test_result_type", PrivaTraResultType.DONE)
        }
        // The entry type passed on is always FIRST_FINISH_QUESTION, whichever entry type led here.
        intent.putExtra("soul_test_entry_type", PrivaTraEntryType.FIRST_FINISH_QUESTION)
        startActivity(intent)
        // The caller also gets RESULT_OK, and this screen closes, so going back from the result
        // does not return to the questions.
        setResult(RESULT_OK)
        finish()
    }
}
