/*
 * Shows a session history screen: a vertical list backed by the presenter's questAnswerAdapter,
 * the presenter's agreeUser avatar, and the current account's first photo. Most AgreeSessionView
 * callbacks have empty bodies. The ones that act toggle the empty hint, swap the title or show a
 * leave dialog. Views are looked up in initView and kept in nullable fields, so setInputEnabled
 * and getLoadingController, which use !! on them, need initView to have run first.
 */
package com.zendator.galnoto.agree.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import agree.qa.QuestAnswerPresenter
import app.agree.AgreeSessionView
import app.decor.ItemOffsetDecoration
import app.util.CollectionUtils
import app.util.ScreenMetrics
import app.util2.DensityUtils
import app.util2.ImageLoader
import app.view4.LoadingController
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.shared.data.message.SessionUserBean
import com.zendator.galnoto.R
import com.zendator.galnoto.agree.bean.AgreeSessionBean
import com.zendator.galnoto.base.mvp.BaseActivityWrapper
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.PageLoadingStatusView
import com.zendator.galnoto.views.TitleBarLayout

class QuestAnswerHistoryActivity : BaseActivityWrapper<QuestAnswerPresenter>(),
    AgreeSessionView {

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Calls into the presenter during state setup. The !! requires createPresenter to have
        // returned a presenter by then.
        presenter!!.sayChatMaleQuestion2()
    }

    private var titleBar: TitleBarLayout? = null
    private var contentLayout: RelativeLayout? = null
    private var photoView: ImageView? = null
    private var avatarView: ImageView? = null
    private var historyList: RecyclerView? = null
    private var emptyHintView: TextView? = null;
    private var loadingStatusView: PageLoadingStatusView? = null
    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initView() {
        initStatusBar()
        titleBar = findViewById(R.id.title_bar)
        contentLayout = findViewById(R.id.content_layout)
        photoView = findViewById(R.id.photo_view)
        avatarView = findViewById(R.id.avatar_view)
        emptyHintView = findViewById(R.id.empty_hint_view)
        historyList = findViewById(R.id.history_list)
        loadingStatusView = findViewById(R.id.loading_status_view)

        val layoutManager = InvalidContentLinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        historyList?.layoutManager = layoutManager

        // The adapter is held by the presenter, and this activity only attaches it.
        historyList?.adapter = presenter!!.questAnswerAdapter

        val runtimeRegistry = RuntimeRegistry.instance

        // Item spacing depends on the current account's isShe flag. When it is true the offsets
        // are 18 dp and 6 dp, otherwise 0 and 6 dp, and both are converted to pixels for this
        // screen.
        if (runtimeRegistry.lazyAccountId.currentAccount().isShe) {
            historyList?.addItemDecoration(
                ItemOffsetDecoration(
                    ScreenMetrics.dpToPx(
                        this,
                        18f
                    ), ScreenMetrics.dpToPx(this, 6f)
                )
            )
        } else {
            historyList?.addItemDecoration(
                ItemOffsetDecoration(
                    0, ScreenMetrics.dpToPx(
                        this,
                        6f
                    )
                )
            )
        }

        emptyHintView?.visibility = View.GONE

        titleBar?.setTitle(R.string.agree_history)

        contentLayout?.visibility = View.VISIBLE

        // Both images load at 60 dp with a gender passed along. The avatar comes from the
        // presenter's agreeUser and the photo from the current account.
        val avatarUrl = presenter?.agreeUser?.avatar

        ImageLoader.loadProfileImage(
            avatarView,
            this,
            avatarUrl,
            presenter?.agreeUser?.gender,
            0,
            DensityUtils.dp2px(60)
        )

        // Only the first photo is used. When CollectionUtils.isEmpty reports the list empty, an
        // empty string is passed instead of indexing it.
        val photos = runtimeRegistry.lazyAccountId.currentAccount().user.photo

        ImageLoader.loadProfileImage(
            photoView,
            this,
            if (CollectionUtils.isEmpty(photos)) "" else photos!![0],
            runtimeRegistry.lazyAccountId.currentAccount().user.gender,
            0,
            ScreenMetrics.dpToPx(this, 60f)
        )
    }


    override fun showToast(title: String) {
        // Opens a ConfirmDialog2 with a hint and button texts taken from resources. The cancel
        // button finishes the activity, and the confirm handler has an empty body.
        val dialog = ConfirmDialog2(this)
        dialog
            .setHint(getString(R.string.qa_history_cancel_hint))
            .setCancelText(getString(R.string.qa_history_cancel_button))
            .setConfirmText(getString(R.string.qa_history_leave_button))
            .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {}
            })
        dialog.show()
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): QuestAnswerPresenter? {
        return QuestAnswerPresenter(
            this,
            this,
            this,
            true,
        )
    }

    override fun onBackPressed() {
        // Back only leaves when checkAnswerRemind returns false, and on true the activity stays.
        // checkNoNotificationOvertime runs after the base back handling, so it runs only on the
        // leaving path.
        if (!presenter!!.checkAnswerRemind()) {
            super.onBackPressed()
            presenter!!.checkNoNotificationOvertime()
        }
    }

    override fun hideKeyboard() {}

    override fun showError(error: Int) {}
    override fun showBadge(question: String, type: Int) {}
    override fun showMessage(question: String, message: String?, type: Int) {}
    override fun addUser(user: SessionUserBean?) {}
    override fun updateSession(
        totalCount: Int,
        user: SessionUserBean?,
        session: AgreeSessionBean?
    ) {
    }

    override fun scrollToTop() {}
    override fun refreshList() {}
    override fun showRetry() {}
    override fun removeUser(user: SessionUserBean?) {}
    override fun showEmpty() {}
    override fun setMuted(flag: Boolean) {}
    override fun setInputEnabled(enable: Boolean) {
        // The empty hint is shown while input is disabled and hidden while it is enabled. The !!
        // throws if initView has not found the view yet.
        if (!enable) {
            emptyHintView!!.visibility = View.VISIBLE
        } else {
            emptyHintView!!.visibility = View.GONE
        }
    }

    override fun clearInput() {}
    override fun finishSession() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_history
    }

    override fun setProgress2(progress: Int) {

    }

    override fun hideLoading2() {
        // Instead of hiding a loading view, this replaces the title with a fixed text saying the
        // session has expired.
        setTitle3("会话已过期")
    }

    override fun setVisible2(visible: Boolean) {

    }

    override fun getLoadingController(): LoadingController {
        // Returns the view found in initView, so calling this any earlier throws.
        return loadingStatusView!!
    }

}
