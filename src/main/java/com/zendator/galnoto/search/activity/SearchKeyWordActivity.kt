/*
 * Lets the user pick a search keyword and hands it back to the caller. The view model loads
 * recommendations at start and search results as text is entered, and the screen reports searches,
 * feedback requests, back presses and picks through callbacks. A pick already among the caller's
 * "key_data" strings is refused with a message. Otherwise the chosen bean is returned under the
 * same "key_data" extra with RESULT_OK and the screen closes. Feedback opens a compose panel in
 * the important window, which the view model can also close through its dismiss LiveData.
 */
package com.zendator.galnoto.search.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.zendator.framework.data.search.SearchKeyWordBean
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.screen.search.SearchKeyWordFeedback
import com.zendator.galnoto.screen.search.SearchKeyWordScreen
import com.zendator.galnoto.search.viewmodel.SearchKeyWordViewModel

class SearchKeyWordActivity : BaseComposeActivity<SearchKeyWordViewModel>(SearchKeyWordViewModel::class.java) {

    // Keywords the caller has already set; picking one of them again is rejected
    private var keywords: Array<String>? = null

    @Composable
    override fun InitView() {
        initStatusBar()
        SearchKeyWordScreen(
            viewModel.dataType,
            viewModel.data,
            search = { searchOrRecommend(it) },
            feedback = { onFeedbackRequested(it) },
            back = { finishScreen() },
            select = { onKeywordPicked(it) }
        )
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.getRecommend()
    }

    override fun initViewModel() {
        keywords = intent.getStringArrayExtra("key_data")
    }

    override fun initData() {
        // Only a true value closes the window; false is ignored.
        viewModel.dismissImportantWindow.observe(this) { handleImportantWindow(it) }
    }

    /**
     * Null or empty text falls back to recommendations, so clearing the query brings back the
     * initial list.
     */
    private fun searchOrRecommend(text: String?) {
        if (text.isNullOrEmpty()) {
            viewModel.getRecommend()
        } else {
            viewModel.search(text)
        }
    }

    private fun onFeedbackRequested(text: String) {
        showFeedback(text)
    }

    private fun finishScreen() {
        finish()
    }

    private fun onKeywordPicked(bean: SearchKeyWordBean) {
        // The match is on the bean's w field. Without a caller list, the safe call yields null,
        // which is not true, so any pick is accepted.
        if (keywords?.contains(bean.w) == true) {
            setTitle3("你已经设置了这个关键词")
        } else {
            setTitle3("关键词设置成功")
            val data = Intent().apply { putExtra("key_data", bean) }
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private fun handleImportantWindow(show: Boolean) {
        if (show) {
            dismissImportantWindow()
        }
    }

    private fun showFeedback(text: String) {
        val composeView = ComposeView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setContent {
                SearchKeyWordFeedback(
                    content = text,
                    onClick = { feedback ->
                        if (feedback.isNullOrEmpty()) {
                            this@SearchKeyWordActivity.dismissImportantWindow()
                        } else {
                            viewModel.feedback(feedback)
                        }
                    }
                )
            }
        }
        showImportantWindow(composeView)
    }
}
