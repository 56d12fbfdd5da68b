/*
 * Shows help categories in a list. initView creates the adapter and makes this activity its click
 * and index listener. initState starts a background load of the "help" source file, which is
 * parsed into HelpInfoBean items and pushed to the adapter on the UI thread. Fixed entries open
 * customer service, the feedback screen or quick match. Selecting a category opens
 * HelpQuestionsActivity with that category's questions. helpInfos is written on the background
 * thread and read by UI handlers.
 */
package com.zendator.galnoto.setting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerPageBinding8
import executor.BackgroundExecutor
import app.gesture.fling.IndexListener
import app.setting.ui.HelpAdapter
import app.util.CollectionUtils
import chat.storage.JsonCacheStore
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.setting.bean.HelpInfoBean
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.user.activity.MatchQuickActivity

/**
 * Help & Feedback Activity
 */
class HelpFeedbackActivity : BaseActivityViewBinding<BaseMvpPresenter<*, *>, RecyclerPageBinding8>(), IndexListener {
    /**
     * Created in initView, so refreshList relies on initView having run first.
     */
    private var adapter: HelpAdapter? = null
    /**
     * Stays null until a load succeeds, and every reader handles that case.
     */
    private var helpInfos: List<HelpInfoBean>? = null

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun createBinding(): RecyclerPageBinding8 {
        return RecyclerPageBinding8.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initView() {
        initBaseView()
        binding?.recyclerView?.setLayoutManager(LinearLayoutManager(this))

        adapter = HelpAdapter(this)
        // The activity handles both fixed-row clicks, through onClick, and category selection,
        // through onIndexSelected.
        adapter!!.setClickListener(this)
        adapter!!.setOnItemClickListener(this)
        binding?.recyclerView?.setAdapter(adapter)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Reading and parsing the file happen off the main thread.
        BackgroundExecutor.getInstance().execute { loadHelpInfo() }
    }

    private fun loadHelpInfo() {
        try {
            // The "help" source file holds a JSON list of HelpInfoBean. Without it, helpInfos stays
            // null.
            val content: String? = GalnoToApplication.instance.getMediaManager().findSourceFile("help")
            if (content != null) {
                // Null entries are dropped. A null parse result leaves helpInfos null.
                helpInfos = JsonCacheStore.readList(content, HelpInfoBean::class.java)?.filterNotNull()
            }
        } catch (e: Exception) {
        }

        // The list is refreshed only when data was loaded. After a failure it stays empty.
        if (helpInfos != null) {
            runOnUiThread(this::refreshList)
        }
    }

    private fun refreshList() {
        // The whole list is replaced and redrawn.
        adapter!!.setHelpItems(helpInfos)
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Dispatches by view id. Ids not listed go to super.onClick.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            val id = v.getId()
            if (id == R.id.rl_contactCustomerService) {
                WechatManager.openContactService(this, this, 1, getString(R.string.string_help_13))
            } else if (id == R.id.report_tab) {
                val intent = Intent(this, FeedbackContentActivity::class.java)
                startActivity(intent)
            } else if (id == R.id.tv_match_question) {
                val i = Intent(this, MatchQuickActivity::class.java)
                startActivity(i)
            } else {
                super.onClick(v)
            }
        }
    }

    override fun onIndexSelected(`val`: Int) {
        // Ignores selection when the list is empty, not loaded yet or too short. With three items,
        // index 3 does nothing.
        if (!CollectionUtils.isEmpty(helpInfos) && `val` < helpInfos!!.size) {
            val bean = helpInfos!!.get(`val`)
            val i = Intent(this, HelpQuestionsActivity::class.java)
            // Passes the category's questions under "help_questions" and its type under
            // "key_title".
            i.putParcelableArrayListExtra(
                "help_questions",
                bean.question
            )
            i.putExtra("key_title", bean.type)
            startActivity(i)
        }
    }
}
