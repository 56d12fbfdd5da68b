/*
 * Shows one group's avatar, name, creation time, title and content from the presenter's groupInfo.
 * When no info is held yet, it asks the presenter to load it by group id, and fillData then fills
 * the views. The title bar's more button opens a bottom menu: the group owner can delete the group
 * after a confirmation dialog, and anyone else can report it. A launcher registered under the key
 * "result_report" is fetched by that key to open the report screen, and a successful result
 * records the group as reported and closes the page. Dragging slideLayout to the right moves the
 * page, which then either closes or springs back.
 */
package com.zendator.galnoto.group.activity

import adaptation.AdaptationHelper
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.group.beans.GroupInfoBean
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.SlideRightDownConstraintLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import databinding.ActivityGroupDetailBinding
import dateutil.DateFormatter
import groupcontract.GroupDetailView
import com.zendator.galnoto.group.post.detail.GroupDetailPresenter
import com.zendator.framework.data.base.BottomMenuItem
import ixlavo.preview.UserProfileNavigator
import report.ReportNavigator
import screen.FileDirProvider
import app.util2.DensityUtils
import app.util2.ImageLoader

/**
 * 群组详情页
 */
class GroupDetailActivity : BaseActivityViewBinding<GroupDetailPresenter, ActivityGroupDetailBinding>(),
    GroupDetailView {
    /**
     * Registers the report launcher under "result_report". showMemberMenu fetches it from
     * getResultMap() by the same key, so the two strings must stay equal.
     */
    override fun initResultLauncher() {
        registerForActivityResult("result_report") {
            onReportResult(it)
        }
    }

    override fun initEvent() {
        binding?.titleBar?.setRightClickListener(::onMoreClick)

        setViewClickListener(binding?.avatar)
        // Hands slide events to SlideListener, which moves slideLayout and may finish the
        // activity.
        binding?.slideLayout?.setOnSlideRightListener(SlideListener(this))
    }

    override fun initData() {
        setStatusBar(true)
        binding?.slideLayout?.setSlideUse(true)
        val presenter = presenter
        // The more button is shown only when isShowMore() is true; a null presenter hides it.
        binding?.titleBar?.setRightVisible(if (presenter?.isShowMore() == true) View.VISIBLE else View.GONE)
        // Info already held is shown at once. Otherwise a load starts only for a non-empty group
        // id, so a null or empty id leaves the page unfilled.
        if (presenter?.groupInfo != null) {
            fillData()
        } else {
            val groupId = presenter?.getGroupId()
            if (groupId?.isNotEmpty() == true && presenter != null) {
                presenter.loadGroupInfo(groupId)
            }
        }
    }

    override fun setupOrientation(savedInstanceState: Bundle?) {
        // API level 26 alone gets an unspecified orientation; every other level is locked to
        // portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val app = GalnoToApplication.getInstance()
        AdaptationHelper.adapt(this, app.adaptationController)
    }

    override fun onRelease() {
        binding?.slideLayout?.release()
    }

    override fun initArguments(savedInstanceState: Bundle?) {

    }

    override fun fillData() {
        // Returns without touching any view while no group info is held.
        val groupInfoBean = presenter?.groupInfo ?: return
        ImageLoader.loadProfileImage(binding?.avatar, this, groupInfoBean.avatar,
            1, DensityUtils.dpToPx(12), DensityUtils.dpToPx(36))
        binding?.nameText?.text = groupInfoBean.name
        binding?.createdAtText?.text = DateFormatter.format(groupInfoBean.createdAt)
        binding?.titleText?.text = groupInfoBean.title
        binding?.contentText?.text = groupInfoBean.content
    }

    private fun onMoreClick(v: View) {
        val presenter = presenter
        if (presenter?.groupInfo != null) {
            val bean = presenter.groupInfo!!
            if (bean.uid == GalnoToApplication.getMyProfile().user.uid) {
                // 当前用户是群主
                showOwnerMenu(bean)
            } else {
                // Non-owners get a menu with only a report item; the uid and gId are passed on to
                // the report screen.
                showMemberMenu(bean.uid, bean.gId)
            }
        }
    }

    private fun showMemberMenu(uid: String?, gId: String?) {
        val builder = BottomMenuView.Builder(this).setTitle(R.string.act_menu_title).addItem(R.string.act_menu_report)
        val bMenuView = builder.build()
        bMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
                dismissBottomMenu()
                // A group already in the cache manager's reported set gets a toast instead of a
                // second report; onReportResult is what adds groups to that set.
                val report = GalnoToApplication.getCacheManager().getReportedGroups().contains(gId)
                if (!report) {
                    ReportNavigator.openReport(this@GroupDetailActivity, uid, gId,
                        getResultMap()["result_report"] as ActivityResultLauncher<Intent>?)
                } else {
                    showToast(R.string.rq_msg_reply_group_reported_failed)
                }
            }

            override fun onCancel() {
                dismissBottomMenu()
            }
        })
        showActionSheet(bMenuView)
    }

    private fun onReportResult(result: ActivityResult) {
        // Any result code other than RESULT_OK leaves the page open and records nothing.
        if (result.resultCode == RESULT_OK) {
            showToast(R.string.tip_msg_reply_group_report_succeed)
            // Recording gId makes later report attempts for this group show the already-reported
            // toast; a null gId is skipped.
            presenter?.groupInfo?.gId?.let { GalnoToApplication.getCacheManager().getReportedGroups().add(it) }
            finish()
        }
    }

    private fun showOwnerMenu(groupInfoBean: GroupInfoBean) {
        val builder = BottomMenuView.Builder(this).setTitle(R.string.act_title).addItem(R.string.act_menu_del)
        val bMenuView = builder.build()
        bMenuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onItemClick(bottomMenuItem: BottomMenuItem, position: Int) {
                dismissBottomMenu()
                // Deletion happens only through the dialog's confirm button, which hands the whole
                // bean to the presenter.
                val dialog = ConfirmDialog(this@GroupDetailActivity)
                dialog.setTitle(GalnoToApplication.getInstance().getString(R.string.group_rq_delete))
                    .setMessage(GalnoToApplication.getInstance().getString(R.string.msg_reply_group_delete))
                    .setNegativeText(GalnoToApplication.getInstance().getString(R.string.act_title))
                    .setPositiveText(GalnoToApplication.getInstance().getString(R.string.del_sure))
                    .setCancelable(true)
                    .setConfirmCallback(object : ConfirmDialog.ConfirmDialogListener {
                        override fun onCancel() {
                            this@GroupDetailActivity.dismissLoading()
                        }

                        override fun onConfirm() {
                            this@GroupDetailActivity.dismissLoading()
                            presenter?.deleteGroup(groupInfoBean)
                        }

                    })
                dialog.show()
            }

            override fun onCancel() {
                dismissBottomMenu()
            }
        })
        showActionSheet(bMenuView)
    }

    /**
     * 右滑超过屏幕三分之一时关闭页面，否则回弹
     */
    class SlideListener(private val activity: GroupDetailActivity) : SlideRightDownConstraintLayout.OnSlideRightListener {
        /**
         * Holds the x where the current slide began. A value of -1 marks that no slide is active,
         * so move events arriving then are ignored.
         */
        private var startX = 0f
        private var finished = false

        override fun onSlideMove(x: Float) {
            if (startX < 0) return
            activity.binding?.slideLayout?.translationX = (x - startX)
        }

        override fun onSlideStart(x: Float) {
            startX = x
        }

        override fun onSlideRelease(x: Float, velocityX: Float) {
            val layout = activity.binding?.slideLayout ?: return
            if (startX >= 0) {
                // Springs back when the drag covers less than a third of the screen width or the
                // velocity is below -50 dp. On a 1080 px screen, starting at 100 and releasing at
                // 400 moves 300, which is under 360, so the page springs back. Releasing at 500
                // moves 400, so the page slides out.
                if (x - startX < FileDirProvider.getScreenWidth(activity) / 3 || velocityX < DensityUtils.dpToPx(-50)) {
                    layout.animate().translationX(0f).setListener(null).setDuration(100L).start()
                } else {
                    // Slides the layout out by its own width over 100 ms and finishes the activity
                    // once the animation ends.
                    layout.animate().translationX(layout.width.toFloat()).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            finished = true
                            activity.finish()
                        }
                    }).setDuration(100L).start()
                }
            }
            // Reset after every release, even when no slide was active, so the next drag needs a
            // fresh onSlideStart.
            startX = -1f
        }
    }

    override fun createPresenter() = GroupDetailPresenter(this, this)

    override fun createBinding() = ActivityGroupDetailBinding.inflate(layoutInflater)

    override fun onClick(v: View?) {
        v?.let {
            when (v) {
                binding?.avatar -> {
                    val bean = presenter?.groupInfo
                    if (bean != null) {
                        // Tapping the avatar of one's own group closes the page. Any other avatar
                        // opens that user's profile, passing the group id.
                        if (bean.uid == GalnoToApplication.getMyProfile().user.uid) {
                            finish()
                        } else {
                            UserProfileNavigator.openProfile(this, bean.uid, bean.gId, 1, null)
                        }
                    }
                }
                else -> super.onClick(v)
            }
        }
    }
}
