/*
 * Shows one friend praise in Compose, lets the user accept or reject it, and closes the page once
 * the view model reports it handled. Launcher.start passes the comment id as an extra.
 * initViewModel reads it, and initViews loads the detail only when the id is non-empty. InitView
 * draws the detail screen once it is loaded and overlays the loading status whenever its state is
 * not Hidden.
 */
package com.zendator.galnoto.user.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvvm.BaseComposeActivity
import com.zendator.galnoto.user.viewmodel.FriendPraiseDetailViewModel
import page.loading.PageLoadingState
import page.loading.PageLoadingStatus
import praise.FriendPraiseDetailScreen
import ui.navigation.TitleBarWithSlot

class FriendPraiseDetailActivity : BaseComposeActivity<FriendPraiseDetailViewModel>(FriendPraiseDetailViewModel::class.java) {

    /**
     * Stays empty if the extra is missing, and in that case no detail is ever loaded.
     */
    private var commentId = ""

    companion object Launcher {
        fun start(context: Context, commentId: String) {
            val intent = Intent(context, FriendPraiseDetailActivity::class.java)
            intent.putExtra("comment_id", commentId)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun InitView() {
        initStatusBar()
        val detail = viewModel.detail
        Box(Modifier.fillMaxSize()) {
            detail?.run {
                // Accept and reject send the activity's commentId through the qualified this, not
                // a value taken from the detail.
                FriendPraiseDetailScreen(name, avatar, gender, comment, tabs, relation, status, false, onBack = {
                    finish()
                }, onAccept = {
                    viewModel.acceptPraise(this@FriendPraiseDetailActivity.commentId)
                }, onReject = {
                    viewModel.rejectPraise(this@FriendPraiseDetailActivity.commentId)
                })
            }
            val loadingState = viewModel.pageLoadingState.state.value
            if (loadingState !is PageLoadingState.Hidden) {
                PageLoadingStatus(viewModel.pageLoadingState, com.zendator.core.ext.getColor(R.color.text_Google_Blue), modifier = Modifier.fillMaxSize())
                // Without a detail there is no screen with a back action, so a bare title bar
                // keeps a way to leave while loading or after a failure.
                if (detail == null) {
                    TitleBarWithSlot("", onClick = {
                        finish()
                    })
                }
            }
        }
        // Each time InitView runs, a true handled closes the page, so it closes after accept or
        // reject sets the flag.
        viewModel.handled.let {
            if (it) {
                finish()
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (commentId.isNotEmpty()) {
            viewModel.loadDetail(commentId)
        }
    }

    override fun initViewModel() {
        commentId = intent.getStringExtra("comment_id").orEmpty()
    }

    override fun initData() {
    }

}
