/*
 * Shows a paged list of canceled matches that the presenter supplies, switching between the list
 * and an empty hint and loading more pages when scrolling reaches the end. initView attaches the
 * presenter's adapter and a vertical layout manager, initEvent adds the scroll listener, and
 * initState asks the presenter for the first page. Layout depends on the presenter's isShe check:
 * one branch adds a title help icon that opens a rules window, the other makes part of the empty
 * hint a link to the regard introduction. Recovering a match opens either a VIP pay window or a
 * confirm dialog that calls the presenter's renewSession.
 */
package com.zendator.galnoto.user.vip.activity

import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerView
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.framework.data.pay.PayListGroupBean
import com.zendator.framework.data.pay.VipPurchaseSource
import com.zendator.library.views.InvalidContentLinearLayoutManager
import com.zendator.galnoto.R
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.base.mvp.showComposeWindow
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.pay.activity.VipPurchaseActivity
import com.zendator.galnoto.pay.view.PayListHandler
import com.zendator.galnoto.pay.view.PayWindowProvider
import com.zendator.galnoto.regard.activity.RegardIntroduceActivity
import com.zendator.galnoto.regard.bean.RegardUserItemBean
import com.zendator.galnoto.screen.message.CanceledMatchRulesWindow
import com.zendator.galnoto.user.activity.PreviewCtrlActivity
import com.zendator.galnoto.views.ConfirmDialog2
import loadmore.ScrollEndListener
import app.purchase.ChatDismissAction
import app.purchase.PurchaseListener
import com.zendator.galnoto.user.vip.view.IRenewActiveListView
import app.vip.RenewActiveListPresenter
import app.util2.dpToPx
import app.util2.getStringRes
import app.binding.RecyclerTitleBinding
import app.view3.gone
import app.view3.visible

class RenewActiveListActivity : BaseActivityViewBinding<RenewActiveListPresenter, RecyclerTitleBinding>(), IRenewActiveListView, ChatDismissAction {

    /**
     * Stays null until initView creates it; initEvent adds the scroll listener only when it is
     * already set.
     */
    private var layoutManager: InvalidContentLinearLayoutManager? = null
    /**
     * Both pay window entry points in this activity delegate to this one handler.
     */
    private val payWindowHelper = PayListHandler()

    private fun showCanceledMatchRules() {
        // Returns early when the rules window is already the important window, so it is not
        // stacked twice.
        if (importantWindowTag == "canceled_match_rules") return
        showComposeWindow(
            content = {
                CanceledMatchRulesWindow(
                    Modifier,
                    ::dismissCanceledMatchRules,
                    ::dismissCanceledMatchRules
                )
            },
            tag = "canceled_match_rules",
        )
        // The show event is reported only when the window actually became the important window
        // after showComposeWindow.
        if (importantWindowTag == "canceled_match_rules") {
            StatisticsReporter.instance.report(AnalyticsEvents.instance.canceledRulesShow)
        }
    }

    /**
     * Both of the rules window's callbacks lead here. Checking the tag first means any other
     * important window stays open.
     */
    private fun dismissCanceledMatchRules() {
        if (importantWindowTag == "canceled_match_rules") {
            dismissImportantWindow()
        }
    }

    fun showPayWindow(context: Context, baseView: PlayerView, iView: MvpView, listener: PurchaseListener) {
        payWindowHelper.showPayList(context, baseView, iView, listener)
    }

    override fun initData() {
        // The canceled matches show event, with its fixed type label, is tracked only when isShe
        // returns true.
        if (presenter?.isShe() == true) {
            StatisticsReporter.instance.trackPointWithParam(AnalyticsEvents.instance.canceledMatchesShow, AnalyticsEvents.instance.typeKey, "设置-取消的匹配")
        }
    }

    override fun initEvent() {
        layoutManager?.let { l ->
            binding?.recyclerView?.addOnScrollListener(object : ScrollEndListener(l) {
                override fun onScrollEnd() {
                    // Once the presenter reports the end of the list, reaching the bottom again
                    // sends no further loadMore calls.
                    if (presenter?.isListEnd != true) {
                        presenter?.loadMore()
                    }
                }
            })
        }
    }

    override fun showOtherPayWindow(context: Context, baseView: PlayerView?, iView: MvpView?, info: PayListGroupBean, listener: PurchaseListener) {
        payWindowHelper.showOtherPayWindow(context, baseView, iView, info, listener)
    }

    override fun jumpCanceledMatchRegard(target: RegardUserItemBean) {
        startActivity(Intent(this, RegardIntroduceActivity::class.java).putExtra("key_data", target))
    }

    override fun sessionList() {
        // Called after list data changes. Exactly one of the list and the empty view stays
        // visible.
        if (presenter?.isDataEmpty == true) {
            binding?.recyclerView.gone()
            binding?.emptyView.visible()
        } else {
            binding?.emptyView.gone()
            binding?.recyclerView.visible()
        }
    }

    override fun jumpCanceledMatchProfile(uid: String) {
        PreviewCtrlActivity.start(this, uid, true)
    }

    override fun initView() {
        setupWindow()
        binding?.recyclerView?.setAdapter(presenter?.adapter)
        // Assigned to the field so that initEvent can use the same instance for its end-of-scroll
        // detection.
        layoutManager = InvalidContentLinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        binding?.recyclerView?.setLayoutManager(layoutManager)
        // In this branch the title gets a help icon whose tap opens the rules window. The empty
        // view shows plain text, and the null movement method keeps link handling off.
        if (presenter?.isShe() == true) {
            binding?.titleBarLayout?.let { layout ->
                layout.setTitleDrawables(
                    R.drawable.ic_sign_help,
                    dpToPx(4)
                )
                layout.setTitleContentDescription(getStringRes(R.string.renew_active_title))
                layout.setTitleClickListener {
                    showCanceledMatchRules()
                }
            }
            binding?.emptyView?.let { view ->
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.renew_active_empty, 0, 0)
                view.setText(R.string.renew_hint1)
                view.setMovementMethod(null)
            }
        } else if (RuntimeRegistry.currentRuntime().userConfig().blockRegard != true) {
            val hintStr = getStringRes(R.string.renew_hint2)
            // The part between 「 and 」 opens the regard introduction
            val sp = SpannableStringBuilder(hintStr).apply {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(this@RenewActiveListActivity, RegardIntroduceActivity::class.java)
                        startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Link text is drawn in the theme green with no underline, instead of the
                        // default link style.
                        ds.color = ContextCompat.getColor(this@RenewActiveListActivity, R.color.theme_green)
                        ds.isUnderlineText = false
                    }
                }, hintStr.indexOf("「"), hintStr.indexOf("」") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            binding?.emptyView?.movementMethod = LinkMovementMethod.getInstance()
            binding?.emptyView?.text  = sp
        }
    }

    override fun showRenewActive(uid: String, sid: String) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing) return
        val userConfig = RuntimeRegistry.currentRuntime().userConfig()
        // Without black privilege or remaining recover count, the VIP purchase is offered instead
        if (!userConfig.inBlackPrivilege() && (userConfig.recovermatch ?: 0) <= 0) {
            showPayWindow(this, this, this, object : PurchaseListener {
                override fun onDismiss() {
                }

                override fun onBuyVip() {
                    // Buying from the pay window opens the black VIP purchase page with this
                    // page's source labels.
                    VipPurchaseActivity.launchBlackVipPay(this@RenewActiveListActivity, "消息页 - 取消的配对分组-列表恢复配对按钮", PayWindowProvider.BlackVipPayPage.PageRenewActive, VipPurchaseSource("消息列表页", "恢复你取消的匹配"))
                }

            })
            // The presenter registers its events after the pay window opens, and the confirm
            // dialog is skipped.
            presenter?.registerEvents()
            return
        }
        // The match is recovered only on confirm, using the uid and sid passed in. Cancel does
        // nothing.
        ConfirmDialog2(this)
                .setTitleText(getStringRes(R.string.confirm_recover_match))
                .setHint(getStringRes(R.string.confirm_recover_match2))
                .setCancelText(getStringRes(R.string.dialog_cancel))
                .setConfirmText(getStringRes(R.string.dialog_confirm))
                .setButtonListener(object : ConfirmDialog2.ButtonClickListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        presenter?.renewSession(uid, sid)
                    }
                }).show()
    }

    override fun createPresenter(): RenewActiveListPresenter {
        // This activity is passed in three roles: context, view and dismiss action.
        return RenewActiveListPresenter(this, this, this)
    }

    override fun createBinding(): RecyclerTitleBinding {
        return RecyclerTitleBinding.inflate(LayoutInflater.from(this))
    }

    override fun initState(bundle: Bundle?) {
        // Loads the first page. Its result reaches the screen through sessionList.
        presenter?.refreshList()
    }

    private companion object
}
