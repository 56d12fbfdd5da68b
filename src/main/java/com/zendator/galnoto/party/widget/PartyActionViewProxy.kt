/*
 * Drives the user-facing steps of party actions: a notification-permission prompt, a contact
 * sheet, identity and agreement gating, a report input, and confirmation dialogs for quitting,
 * disbanding and stopping recruitment. Each confirmed action goes through one lazily created
 * PartyPresenter, which is handed this object as its bridge. The bridge overrides at the end
 * forward results to the callback stored by the latest call of the matching action. Joining must
 * pass checkPartyCertifiedAndAgreement first. The agreement page's outcome is applied only when
 * the host passes its ActivityResult to onAgreementResult.
 */
package com.zendator.galnoto.party.widget

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import app.preferences.PreferenceStoreProvider
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.party.presenter.PartyPresenter
import com.zendator.galnoto.views.ConfirmDialog
import com.zendator.galnoto.views.DialogProvider
import com.zendator.galnoto.views.ReportInfoSupplementView
import com.zendator.galnoto.views.WebActivity
import jg.VerificationHelper
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.thirdparty.wechat.WechatManager
import com.zendator.galnoto.tools.notification.NotificationPermissionManager
import app.player.PlayerView
import app.util2.ResourceUtils

class PartyActionViewProxy : PartyActionBridge {
    /**
     * Created on the first confirmed action with that call's baseView, then reused by every later
     * action, even if a different baseView is passed.
     */
    private var presenter: PartyPresenter? = null
    /**
     * Each result callback is overwritten by the next call of its action, so only the most recent
     * caller hears a result.
     */
    private var onJoinResult: ((Int) -> Unit)? = null
    private var onQuitResult: ((Boolean) -> Unit)? = null
    private var onDisbandResult: ((Boolean) -> Unit)? = null
    private var onStopRecruitResult: ((Boolean) -> Unit)? = null
    /**
     * Left null until setPartyCheckListener is called, and isPartyValid answers false meanwhile.
     */
    private var checkPartyValid: ((String) -> Boolean)? = null

    fun setPartyCheckListener(listener: (String) -> Boolean) {
        checkPartyValid = listener
    }

    fun checkNotificationPermission(context: Context, iView: MvpView, iBottomHost: MvpView.DialogActionCallback?): Boolean {
        // 检查推送权限
        val managerCompat = NotificationManagerCompat.from(context)
        // The result is returned even when the prompt is shown, so callers can stop their flow
        // while the user decides.
        val isOpened = managerCompat.areNotificationsEnabled()
        if (!isOpened) {
            // The feedback flag is true when the user picks the option that leads to the settings
            // page.
            val view: View = PartyBottomViewProvider.getInstance().createGenderView(context) { feedback ->
                iView.dismissImportantWindow()
                // The popup closes on either choice, and the notification settings open only for true.
                if (feedback) {
                    NotificationPermissionManager.jumpNotificationPermissionSetting(context)
                }
            }
            iView.showImportantWindow(view, iBottomHost)
        }
        return isOpened
    }

    fun showAddWechatView(label: String?, tag: Int, wechat: String, context: Context, iView: MvpView, iBaseView: IBaseView) {
        // The callback's flag reports whether the user chose to copy the contact.
        val contactView: View = PartyBottomViewProvider.getInstance().createContactView(context, label, tag, wechat) { success ->
            iView.dismissBottomView()
            if (success) {
                // The contact string is copied before the toast, so the tip matches what is on the
                // clipboard.
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("copy from galnoto", wechat)
                clipboardManager.setPrimaryClip(clipData)
                iBaseView.showToast(R.string.add_contact_tip)
                // The view is passed to the check only if it is a PlayerView, otherwise null.
                if (WechatManager.isWechatAllowed(iBaseView as? PlayerView)) {
                    // Launches another app by its fixed package name through the package manager's
                    // launch intent.
                    val intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm")
                    context.startActivity(intent)
                }
            }
        }
        iView.showBottomView(contactView)
    }

    fun checkPartyCertifiedAndAgreement(context: Context, iBottomView: MvpView, launcher: ActivityResultLauncher<Intent>?, onAllGood: () -> Unit) {
        // Both profile fields must hold exactly these values; any other combination shows the
        // verification dialog instead, and onAllGood never runs.
        if (GalnoToApplication.getMyProfile().user.faceState == 3 &&
            GalnoToApplication.getMyProfile().user.eduVeriStatus == 1) {
            // A null launcher skips the agreement sheet entirely and proceeds at once.
            if (launcher == null) {
                onAllGood()
            } else {
                showPartyAgreementView(context, iBottomView, launcher, onAllGood)
            }
        } else {
            VerificationHelper.showVerifyDialog(context)
        }
    }

    fun onAgreementResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // When the page returns OK with this extra set to true, the stored agreement flag is
            // cleared. After that, action 1 on the tip sheet dismisses and proceeds instead of
            // reopening the page.
            if (intent != null && intent.getBooleanExtra("show_confirm_agreement_btn", false)) {
                PreferenceStoreProvider.getStore().putBoolean("confirm_party_agreement", false)
            }
        }
    }

    private fun showPartyAgreementView(context: Context, iBottomView: MvpView, launcher: ActivityResultLauncher<Intent>, onAllGood: () -> Unit) {
        // 同意后，待弹窗关闭再执行 onAllGood
        var confirm = false
        val agreeView = PartyBottomViewProvider.getInstance().createTipView(context) { action ->
            when (action) {
                0 -> iBottomView.dismissBottomView()
                1 -> {
                    // The stored flag defaults to false, so on a fresh store action 1 dismisses
                    // and marks confirmation.
                    if (PreferenceStoreProvider.getStore().getBoolean("confirm_party_agreement", false)) {
                        openPartyAgreement(context, launcher)
                    } else {
                        iBottomView.dismissBottomView()
                        confirm = true
                    }
                }
                2 -> openPartyAgreement(context, launcher)
            }
        }
        // The sheet's callback is told once it closes, whichever way it closed.
        iBottomView.showBottomViewInView(agreeView, object : MvpView.DialogActionCallback {
            override fun onConfirm() {
                onDismissed()
            }

            override fun onCancel() {
                onDismissed()
            }

            private fun onDismissed() {
                if (confirm) {
                    // Reset before calling onAllGood, so one confirmation runs the action only
                    // once, even if both onConfirm and onCancel fire.
                    confirm = false
                    onAllGood()
                }
            }
        }, null)
    }

    private fun openPartyAgreement(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra("web_url", "https://www.app.example/partyAgreement.html")
        intent.putExtra("web_title", "她说线下组局功能协议")
        // Whether the page shows its confirm button mirrors the stored flag at launch time; the
        // same extra is read back in onAgreementResult.
        intent.putExtra("show_confirm_agreement_btn", PreferenceStoreProvider.getStore().getBoolean("confirm_party_agreement", false))
        launcher.launch(intent)
    }

    fun showQuitPartyDialog(partyId: String, partyDate: String, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        // Confirming creates the presenter if needed, stores onSuccess, then asks the presenter to
        // quit; cancelling does nothing, and no callback fires.
        ConfirmDialog(context).setDesc("退出组局可能会给其他参与者造成困扰，确认退出吗？").setPositive(
            ResourceUtils.getString(
                R.string.reservation_confirm)).setNegative(ResourceUtils.getString(R.string.reservation_cancel)).setListener(object : ConfirmDialog.ConfirmDialogListener { override fun onConfirm() { if (presenter == null) { presenter = PartyPresenter(baseView, this@PartyActionViewProxy) }; onQuitResult = onSuccess; presenter?.quitParty(partyId, partyDate) } override fun onCancel() { } }).show()
    }

    fun showDisbandPartyDialog(partyId: String, partyDate: String, status: Int, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        // Status 1 gets the first warning; every other status value falls to the second text.
        val disbandTips = when (status) {
            1 -> "取消组局将结束本次组局，已加入的用户可能会受到影响，您确定要继续吗？"
            else -> "当前组局已达成，取消组局将暂时（7天）不可使用组局功能，确认要取消吗？"
        }
        // Same confirm flow as quitting, but the request goes to disbandParty and the result
        // arrives through onDisbandResult.
        ConfirmDialog(context).setDesc(disbandTips).setPositive(
            ResourceUtils.getString(
                R.string.reservation_confirm)).setNegative(ResourceUtils.getString(R.string.reservation_cancel)).setListener(object : ConfirmDialog.ConfirmDialogListener { override fun onConfirm() { if (presenter == null) { presenter = PartyPresenter(baseView, this@PartyActionViewProxy) }; onDisbandResult = onSuccess; presenter?.disbandParty(partyId, partyDate) } override fun onCancel() { } }).show()
    }

    fun showStopRecruitDialog(partyId: String, partyDate: String, context: Context, baseView: IBaseView, onSuccess: (Boolean) -> Unit) {
        // Same confirm flow, with the result delivered through onStopRecruitResult.
        ConfirmDialog(context).setDesc("组局停止招募后其他人将不可加入，确认停止招募吗？").setPositive(
            ResourceUtils.getString(
                R.string.reservation_confirm)).setNegative(ResourceUtils.getString(R.string.reservation_cancel)).setListener(object : ConfirmDialog.ConfirmDialogListener { override fun onConfirm() { if (presenter == null) { presenter = PartyPresenter(baseView, this@PartyActionViewProxy) }; onStopRecruitResult = onSuccess; presenter?.stopRecruit(partyId, partyDate) } override fun onCancel() { } }).show()
    }

    /** The report input of the party screens, as a bottom view; what is entered goes to [callback]. */
    fun showReportInput(context: Context, iView: MvpView, callback: DialogProvider.Callback?) {
        val inputView = ReportInfoSupplementView(context)
        inputView.setReportConfirmListener(callback)
        iView.showBottomView(inputView)
    }

    fun joinParty(partyId: String, partyDate: String, context: Context, baseView: IBaseView, iBottomView: MvpView, launcher: ActivityResultLauncher<Intent>?, onResult: (Int) -> Unit) {
        // Joining runs only after the certification and agreement gate calls back. With a
        // launcher, that happens after the agreement sheet closes.
        checkPartyCertifiedAndAgreement(context, iBottomView, launcher) {
            if (presenter == null) {
                presenter = PartyPresenter(baseView, this@PartyActionViewProxy)
            }
            // The callback is stored before the request, so a result delivered through
            // onJoinResult finds it.
            onJoinResult = onResult
            presenter?.joinParty(partyId, partyDate)
        }
    }

    override fun onQuitResult(success: Boolean) {
        // Results for an action never started here, or whose callback is still null, are dropped.
        onQuitResult?.invoke(success)
    }

    override fun onDisbandResult(success: Boolean) {
        onDisbandResult?.invoke(success)
    }

    override fun onJoinResult(result: Int) {
        onJoinResult?.invoke(result)
    }

    override fun onStopRecruitResult(success: Boolean) {
        onStopRecruitResult?.invoke(success)
    }

    override fun isPartyValid(partyId: String): Boolean {
        // Without a registered listener, every party counts as invalid.
        return checkPartyValid?.invoke(partyId) ?: false
    }
}
