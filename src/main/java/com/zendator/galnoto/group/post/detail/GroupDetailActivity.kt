/*
 * Shows one group post from the GroupInfoBean held by GroupDetailPresenter, filling the avatar and
 * text views in viewSet, either at once in initView or after the presenter loads the post by gid.
 * The title bar's right button opens a bottom menu. The poster gets a delete item, confirmed
 * through ConfirmDialog2 and sent to deleteGroup. Anyone else gets a report item, launched with
 * the "result_report" callback that initData registers. A rightward drag on contentLayout moves it
 * with the finger, and on release it either springs back or slides off and finishes the activity.
 */
package com.zendator.galnoto.group.post.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import app.binding.SlideRightDownBinding
import bottomitem.Payload
import app.launcher.ChatLauncher
import com.zendator.framework.data.group.GroupInfoBean
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.galnoto.views.SlideRightDownConstraintLayout
import com.zendator.galnoto.views.bottommenu.BottomMenuView
import app.format.GenderFormatter
import app.format.TimeFormatter
import app.view3.applyNotchMode
import report.ReportLauncher
import app.util.ScreenMetrics
import app.util2.DensityUtils
import app.util2.ImageLoader

class GroupDetailActivity :
    BaseActivityViewBinding<GroupDetailPresenter, SlideRightDownBinding>(), IGroupDetailView {
    override fun initState(savedInstanceState: Bundle?) {
    }

    /**
     * Does nothing while the presenter's groupInfo is null, and the presenter calls it again after
     * a load succeeds. The mapping is as written: name goes to bioText, the formatted createdAt to
     * ageText, title to locationText and content to nameText.
     */
    override fun viewSet() {
        val bean = getPresenter()?.groupInfo
        if (bean != null) {
            ImageLoader.loadProfileImage(
                getBinding()?.avatar,
                this@GroupDetailActivity,
                bean.avatar,
                1,
                DensityUtils.toPixelInt(12),
                DensityUtils.toPixelInt(36)
            )
            getBinding()?.bioText?.text = bean.name
            getBinding()?.ageText?.text = TimeFormatter.formatTimeOrDate(bean.createdAt)
            getBinding()?.locationText?.text = bean.title
            getBinding()?.nameText?.text = bean.content
        }
    }

    override fun initData() {
        // The key must match the one showReportMenu looks up in getResultCallbacks(), so this
        // registration has to happen before the report menu can be opened.
        registerResultLauncher("result_report", ::handleReportResult)
    }

    override fun initEvent() {
        getBinding()?.titleBar?.setRightClickListener { v -> onMoreClick(v as View) }
        setWrappedClickListeners(getBinding()?.avatar)
        getBinding()?.contentLayout?.onSlideRightListener = SlideListener(this@GroupDetailActivity)
    }

    /**
     * Does nothing while groupInfo is null, for example while the detail is still loading. The
     * poster, matched by uid against the session user id, gets the delete menu, and anyone else
     * gets the report menu.
     */
    private fun onMoreClick(view: View) {
        if (getPresenter()?.groupInfo != null) {
            if (getPresenter()!!.groupInfo!!.uid == GalnoToApplication.getSessionManager().getUserId()) {
                showOwnerMenu(getPresenter()!!.groupInfo!!)
            } else {
                showReportMenu(getPresenter()!!.groupInfo!!.uid, getPresenter()!!.groupInfo!!.gId)
            }
        }
    }

    /**
     * The menu has one item, so a click on any item, whatever its position, opens the delete
     * confirmation. The bean is captured here and used when the user confirms.
     */
    private fun showOwnerMenu(bean: GroupInfoBean) {
        val menuView =
            BottomMenuView.Builder(this@GroupDetailActivity)
                .setCancelRes(R.string.cancel)
                .addItemByResId(R.string.delete)
                .build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                dismissBottomView()
                val dialog = ConfirmDialog2(this@GroupDetailActivity)
                dialog.setTitleText(GalnoToApplication.getInstance().getString(R.string.delete_confirm))
                    .setHint(GalnoToApplication.getInstance().getString(R.string.delete_tip_text))
                    .setCancelText(GalnoToApplication.getInstance().getString(R.string.cancel))
                    .setConfirmText(GalnoToApplication.getInstance().getString(R.string.ok))
                    .setButtonListener(DeleteDialogListener(this@GroupDetailActivity,bean))
                dialog.show()
            }
        })
        showBottomView(menuView)
    }

    /**
     * Both buttons dismiss the dialog through dismissImportantWindow, and only confirm asks the
     * presenter to delete the captured bean.
     */
    private class DeleteDialogListener(private val activity: GroupDetailActivity,
                                       private val bean: GroupInfoBean) : ConfirmDialog2.ButtonClickListener {

        override fun onCancel() {
            activity.dismissImportantWindow()
        }

        override fun onConfirm() {
            activity.dismissImportantWindow()
            activity.getPresenter()?.deleteGroup(bean)
        }
    }

    private fun showReportMenu(uid: String, gid: String) {
        val builder =
            BottomMenuView.Builder(this@GroupDetailActivity)
                .setCancelRes(R.string.cancel0)
        builder.addItemByResId(R.string.report)
        val menuView = builder.build()
        menuView.setOnClickBottomMenuItemListener(object : BottomMenuView.OnClickBottomMenuItemListener {
            override fun onTitleClick() {
                dismissBottomView()
            }

            override fun onItemClick(bottomMenuItem: Payload, position: Int) {
                dismissBottomView()
                // isReport is compared with true, so a null answer counts as not reported and
                // opens the report screen. If nothing is stored under "result_report", the lookup
                // passes null.
                if (GalnoToApplication.getAppRunCache().userReportCache.isReport(gid) != true) {
                    ReportLauncher.startGroupReport(
                        this@GroupDetailActivity, uid, gid,
                        getResultCallbacks()["result_report"]
                    )
                } else {
                    setProgress4(R.string.alreay_reported)
                }
            }
        })
        showBottomView(menuView)
    }

    /**
     * Only RESULT_OK records the gid as reported and closes this screen, so a later report attempt
     * shows the already-reported message instead. A null gId skips the record but still finishes,
     * and any other result code leaves the activity open with nothing recorded.
     */
    private fun handleReportResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            setProgress4(R.string.report_success)
            val bean = getPresenter()?.groupInfo
            if (bean != null) {
                val gid = bean.gId
                if (gid != null) {
                    GalnoToApplication.getAppRunCache().userReportCache.setReportRecord(gid, true)
                }
            }
            finish()
        }
    }

    override fun onAfterSuperCreate(savedInstanceState: Bundle?) {
        // API 26 keeps the orientation unspecified, other versions lock to portrait
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val controller = GalnoToApplication.getInstance().getUserRepository()
        applyNotchMode(controller)
    }

    /**
     * Tracks the x where a drag began, with -1 marking no active drag, so moves after a release
     * are ignored until the next start. The field starts at 0, so a move arriving before any start
     * is measured from x 0.
     */
    private class SlideListener(private val activity: GroupDetailActivity)
        : SlideRightDownConstraintLayout.OnSlideRightListener {

        private var touchStartX = 0F
        private var animating = false

        override fun onSlideRightMove(rawX: Float) {
            // Translation follows the finger: with a start at 100 and rawX at 250, the content
            // sits 150 px to the right.
            if (touchStartX >= 0) {
                activity.getBinding()?.contentLayout?.translationX = rawX - touchStartX
            }
        }

        override fun onSlideRightStart(rawX: Float) {
            touchStartX = rawX
        }

        override fun onSlideRightEnd(rawX: Float, velocity: Float) {
            val binding = activity.getBinding()
            if (binding != null) {
                if (touchStartX >= 0) {
                    val layout = binding.contentLayout
                    val width = ScreenMetrics.getScreenWidth(activity)
                    val slide = rawX - touchStartX
                    // Spring back unless dragged a third of the screen without flinging back left
                    if (slide < width / 3 || velocity < DensityUtils.toPixelInt(-50)) {
                        // Clearing the listener matters because a ViewPropertyAnimator keeps its
                        // listener for later animations. Without this, a SlideOutAnimatorListener
                        // left from an earlier animation would finish the activity after a spring
                        // back.
                        layout.animate()
                            .translationX(0F)
                            .setListener(null)
                            .setDuration(100L)
                            .start()
                    } else {
                        // Moves the layout right by its own width, and SlideOutAnimatorListener
                        // finishes the activity when the animation ends.
                        layout.animate()
                            .translationX(layout.width.toFloat())
                            .setListener(SlideOutAnimatorListener(this@SlideListener, activity))
                            .setDuration(100L)
                            .start()
                    }
                }
                // Reset on every release that has a binding, whether or not a drag was active.
                touchStartX = -1F
            }
        }

        private class SlideOutAnimatorListener(private val slideListener: SlideListener,
                                               private val activity: GroupDetailActivity)
            : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                slideListener.animating = true
                activity.finish()
            }
        }
    }

    override fun onPreDestroy() {
        getBinding()?.contentLayout?.recycleVelocityTracker()
    }

    /**
     * The more button's visibility comes from the show_more extra. A bean passed in the intent is
     * shown at once; otherwise a non-empty gid starts a load that calls viewSet on success. With
     * neither, the views stay unfilled.
     */
    override fun initView() {
        setSystemBarMix(true, true)
        getBinding()?.contentLayout?.slideUse = true
        val v = if (getPresenter()?.shouldShowMore() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getBinding()?.titleBar?.setRightVisible(v)

        if (getPresenter()?.groupInfo != null) {
            viewSet()
        } else {
            val gid = getPresenter()?.gid2
            if (!gid.isNullOrEmpty()) {
                getPresenter()?.loadGroupDetail2(gid)
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        // On avatar taps, banType 1 and 2 each show their own message, and a null banType counts
        // as neither. The poster's own avatar just closes the screen, and anyone else's opens a
        // group message chat with the uid and gId.
        if (v == getBinding()?.avatar) {
            val bean = getPresenter()?.groupInfo
            if (bean != null) {
                val banType = bean.banType
                if (banType != null && banType == 1) {
                    setTitle3(getString(R.string.persom_been_ban, GenderFormatter.format(1)))
                } else if (banType != null && banType == 2) {
                    setTitle3(getString(R.string.persom_been_delete, GenderFormatter.format(1)))
                } else if (bean.uid == GalnoToApplication.getSessionManager().getUserId()) {
                    finish()
                } else {
                    ChatLauncher.openGroupMessage(
                        this@GroupDetailActivity, bean.uid,
                        bean.gId, 1, null
                    )
                }
            }
        } else {
            super.onClick(v)
        }
    }

    override fun createBinding(): SlideRightDownBinding {
        return SlideRightDownBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): GroupDetailPresenter {
        // The activity is passed twice, as the PlayerView and as the IGroupDetailView.
        return GroupDetailPresenter(this, this)
    }
}
