/*
 * Keyword entry screen that hands a chosen keyword back to whatever launched it. The initial query
 * arrives as an intent extra and is passed, with both placeholder arrays, into the view model's
 * Initialize intent. The route then calls back through AiSearchQueryHost to open unlock history or
 * to return a keyword, and returning a keyword ends the screen.
 */
package com.zendator.galnoto.search.ai.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.zendator.galnoto.base.mvi.BaseMviActivity
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.search.ai.AiSearchQueryHost
import com.zendator.galnoto.search.ai.bridge.AiSearchBridgeProxy
import com.zendator.galnoto.search.ai.model.AiSearchQueryPageIntent
import com.zendator.galnoto.search.ai.route.AiSearchQueryRoute
import com.zendator.galnoto.search.ai.viewmodel.AiSearchQueryViewModel

/**
 * AI搜索关键词页。
 *
 * 1. 暴露 `createIntent` 供外部启动并传 `initialQuery`；
 * 2. 在 `initData` 中把初始关键词与占位提示词资源塞进 [AiSearchQueryViewModel]；
 * 3. 在 [Content] 中把 viewModel 与 [AiSearchQueryHost] 交给 [AiSearchQueryRoute] 渲染；
 * 4. 关键词选定后通过 `setResult` 以 `"ai_search_query"` 字段回传并关闭页面。
 */
class AiSearchQueryActivity : BaseMviActivity<AiSearchQueryViewModel>(AiSearchQueryViewModel::class.java), AiSearchQueryHost {
    override fun initWithBundle(savedInstanceState: Bundle?) = Unit

    // Compose布局直接在Content()里，没有findViewById，所以这里空实现
    override fun initView() = Unit

    override fun initData() {
        viewModel.onIntent(
            AiSearchQueryPageIntent.Initialize(
                intent.getStringExtra(EXTRA_INITIAL_QUERY).orEmpty(),
                resources.getStringArray(R.array.ai_search_male_placeholders).toList(),
                resources.getStringArray(R.array.ai_search_female_placeholders).toList(),
            )
        )
    }

    override fun openUnlockHistory() {
        AiSearchBridgeProxy.attachContext(this)
    }

    @Composable
    override fun Content() {
        AiSearchQueryRoute(viewModel = viewModel, host = this)
    }

    override fun returnQuery(keyword: String) {
        // 必须在 finish 之前回写结果，否则下一个 Activity 起点拿不到 result
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_QUERY, keyword))
        finish()
    }

    companion object {
        /**
         * Kept private, so createIntent is the only way to pass an initial query.
         */
        private const val EXTRA_INITIAL_QUERY = "ai_search_initial_query"

        /**
         * Public so the launcher can read the returned keyword under this key.
         */
        const val EXTRA_RESULT_QUERY = "ai_search_query"

        /**
         * For example, createIntent(ctx, "abc") yields an intent whose extra initData reads back
         * as "abc".
         */
        fun createIntent(context: Context, initialQuery: String): Intent {
            return Intent(context, AiSearchQueryActivity::class.java)
                .putExtra(EXTRA_INITIAL_QUERY, initialQuery)
        }
    }
}
