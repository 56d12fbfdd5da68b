package com.zendator.galnoto.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import listener.SlowClickListener
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.shared.data.user.RealPersonCertifyAction
import com.zendator.galnoto.base.mvp.ImportantWindowContract
import com.zendator.galnoto.base.mvp.MvpView
import com.zendator.galnoto.frozen.activity.FrozenTestActivity
import com.zendator.galnoto.frozen.activity.SexualLessonAndTestActivity
import com.zendator.galnoto.main.bean.UnfreezeTodoBean
import com.zendator.galnoto.main.presenter.MainFrozenPresenter
import com.zendator.galnoto.main.widget.FrozenTaskItemView
import com.zendator.galnoto.user.verify.activity.VerifyEducationActivity
import com.zendator.galnoto.user.verify.certify.activity.RealPersonCertifyActivity
import com.zendator.galnoto.user.verify.certify.model.RealPersonCertifyResult
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.user.widget.UserBottomViewProvider
import config.FaceVerifyConfig
import home.view.SettingsView
import app.binding.PageStatusBinding
import databinding.VerifyWindowSinglePromiseBinding
import app.view4.LoadingController
import app.util2.ImageLoader
import app.util2.ResourceUtils
import layouts.ChatItemViews
import verify.VerifyNavigator
import weakhandler.WeakMainHandler
import window.tags.ImportantWindowCallback
import java.util.ArrayList

class MainTabFrozenFragment :
    InputFragment<MainFrozenPresenter, PageStatusBinding?>(), SettingsView {
    /**
     * Each row view is created once by its create method and kept, so later rebuilds re-add the
     * same instance; null means the row has never been shown.
     */
    private var faceTaskView: FrozenTaskItemView? = null
    private var eduTaskView: FrozenTaskItemView? = null
    private var marriageTaskView: FrozenTaskItemView? = null
    private var lessonTaskView: FrozenTaskItemView? = null
    private var ruleTestTaskView: FrozenTaskItemView? = null
    /**
     * Drives the one-second countdown on the promise window opened by showAccountDialog.
     */
    private val handler = MainTabFrozenHandler(this)
    /**
     * Registered as a field initializer, so it exists before the fragment is created, as
     * registerForActivityResult requires. Only the guide-window path in showFaceCertifyWindow
     * launches through it; the direct startActivity calls in onFaceTaskClick bring no result back
     * here.
     */
    private val certifyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data: Intent? = result.data
            // Any result other than Uploaded leaves the list as it is.
            if (RealPersonCertifyActivity.parseResult(resultCode, data) == RealPersonCertifyResult.Uploaded) {
                this.showLogoutDialog()
            }
        }

    /**
     * With the config disabled, faceState -1 and 0 show the guide window, 2 opens the certify page
     * directly, and every other value, 1 and 3 among them, does nothing.
     */
    private fun onFaceTaskClick() {
        // The certify page opens the face flow itself, state 2 (re-verification) included.
        if (FaceVerifyConfig.isEnabled()) {
            startActivity(RealPersonCertifyActivity.createIntent(this.requireContext()))
        } else {
            when (RuntimeRegistry.getLazyAccountId().getAccountReader().user.faceState) {
                -1 -> this.showFaceCertifyWindow()
                0 -> this.showFaceCertifyWindow()
                2 -> startActivity(RealPersonCertifyActivity.createIntent(this.requireContext()))
            }
        }
    }

    private fun createMarriageTaskView(bean: UnfreezeTodoBean): FrozenTaskItemView {
        if (this.marriageTaskView == null) {
            val view = FrozenTaskItemView(this.requireContext())
            this.marriageTaskView = view
            // The click lambda reads the presenter's current bean, falling back to the bean from
            // the first call. Later calls return the cached view and ignore their bean argument.
            view.bind("婚况认证和承诺书") { this.onMarriageTaskClick(this.presenter?.todoBean ?: bean) }
        }
        return this.marriageTaskView!!
    }

    /**
     * Reached only after setLoginEnabled(true) has bound it to the submit text.
     */
    private fun onSubmitClick(view: View) {
        this.presenter?.wakeUp()
    }

    /**
     * Requires eduVeriStatus 1 and faceState 3, otherwise only a toast is shown. marriageStatus 0
     * shows the agreement window whose confirm calls verifyMarriage; 1 shows the promise window
     * with the masked name and ID read from the presenter's bean rather than the argument; 2
     * refreshes the marriage row and enables submit regardless of the other rows. Other values do
     * nothing.
     */
    private fun onMarriageTaskClick(bean: UnfreezeTodoBean) {
        val user = RuntimeRegistry.getLazyAccountId().getAccountReader().user
        if (user.eduVeriStatus == 1 && user.faceState == 3) {
            if (this.getActivity() != null) {
                if (bean.marriageStatus == 0) {
                    showImportantWindow(
                        UserBottomViewProvider.getInstance().createMarriageAgreementView(
                            this.requireActivity(),
                            object : ImportantWindowCallback {
                                override fun onCancel() {
                                    this@MainTabFrozenFragment.dismissImportantWindow()
                                }

                                override fun onConfirm() {
                                    this@MainTabFrozenFragment.dismissImportantWindow()
                                    this@MainTabFrozenFragment.presenter?.verifyMarriage()
                                }
                            })
                    )
                } else if (bean.marriageStatus == 1) {
                    val maskedName = this.presenter?.todoBean?.maskedName
                    val maskedIdNumber = this.presenter?.todoBean?.maskedIdNumber
                    this.showAccountDialog(true, maskedName, maskedIdNumber)
                } else if (bean.marriageStatus == 2) {
                    this.isAccountBound()
                    this.setLoginEnabled(true)
                }
            }
        } else {
            showToast("需先完成真人和学历认证")
        }
    }

    private fun createRuleTestTaskView(): FrozenTaskItemView {
        if (this.ruleTestTaskView == null) {
            val view = FrozenTaskItemView(this.requireContext())
            this.ruleTestTaskView = view
            view.bind("用户行为规范测试") { this.onRuleTestTaskClick() }
        }
        return this.ruleTestTaskView!!
    }

    /**
     * key_type goes out as false. The result returns through the "lesson_test" launcher registered
     * in initData; if that key were not registered, the ?. call would skip the launch without any
     * message.
     */
    private fun onRuleTestTaskClick() {
        val intent = Intent(this.requireContext(), FrozenTestActivity::class.java)
        intent.putExtra("key_type", false)
        getActivityResultLaunchers()["lesson_test"]?.launch(intent)
    }

    private fun openNameVerify() {
        // Used by onEduTaskClick when the name is not yet verified, so name verification comes
        // before education.
        VerifyNavigator.startNameVerifyFromFragment(this, 1)
    }

    /**
     * Only closes the banned window; the callback given in showAccountDialog handles its
     * dismissal.
     */
    private fun onBannedWindowClick(view: View) {
        dismissImportantWindow()
    }

    private fun createLessonTaskView(): FrozenTaskItemView {
        if (this.lessonTaskView == null) {
            val view = FrozenTaskItemView(this.requireContext())
            this.lessonTaskView = view
            view.bind("性尊重课程&测试") { this.onLessonTaskClick() }
        }
        return this.lessonTaskView!!
    }

    private fun onErrorWindowClick() {
        dismissImportantWindow()
    }

    /**
     * Confirm closes the guide, and the capture page is launched from the onCancel of the callback
     * handed to dismissImportantWindow, only while the activity isn't finishing. It goes through
     * certifyLauncher, so an Uploaded result rebuilds the list.
     */
    private fun showFaceCertifyWindow() {
        UserImportantWindowProvider.getInstance().showCertifyFirstGuide(
            this.requireActivity() as ImportantWindowContract,
            object : ImportantWindowCallback {
                override fun onCancel() {
                    this@MainTabFrozenFragment.dismissImportantWindow()
                }

                override fun onConfirm() {
                    this@MainTabFrozenFragment.dismissImportantWindow(
                        object : MvpView.DialogActionCallback {
                            override fun onConfirm() {
                            }

                            override fun onCancel() {
                                if (!this@MainTabFrozenFragment.requireActivity().isFinishing) {
                                    this@MainTabFrozenFragment.certifyLauncher.launch(
                                        RealPersonCertifyActivity.createIntent(
                                            this@MainTabFrozenFragment.requireActivity(),
                                            action = RealPersonCertifyAction.StartCapture
                                        )
                                    )
                                }
                            }
                        })
                }
            },
            false
        )
    }

    /**
     * Does nothing while the presenter has no bean. The !! expects a non-null lesson list;
     * showLogoutDialog adds this row only when lesson is non-empty.
     */
    private fun onLessonTaskClick() {
        val todoBean = this.presenter?.todoBean
        if (todoBean != null) {
            val intent = Intent(this.getContext(), SexualLessonAndTestActivity::class.java)
            // The list is copied into an ArrayList because putIntegerArrayListExtra takes that
            // type.
            intent.putIntegerArrayListExtra("sexual_lesson", ArrayList(todoBean.lesson!!))
            intent.putExtra("test", todoBean.passTest == true)
            getActivityResultLaunchers()["lesson"]?.launch(intent)
        }
    }

    /**
     * Returns the row's done flag, or false if the row was never created; with no bean the view
     * keeps its previous status. A 0 in lesson means a lesson still to study and wins over
     * passTest: lesson [1, 0] with passTest true stays not done, while [1, 1] with passTest true
     * is done and [1, 1] with passTest false asks for the test.
     */
    private fun refreshLessonStatus(): Boolean {
        val lessonTaskView = this.lessonTaskView
        if (lessonTaskView != null) {
            val todoBean = this.presenter?.todoBean
            if (todoBean != null) {
                val lesson = todoBean.lesson
                if (lesson != null && lesson.contains(0)) {
                    lessonTaskView.status = false
                    lessonTaskView.setContent("去学习", 2131232865)
                } else if (todoBean.passTest == true) {
                    lessonTaskView.status = true
                    lessonTaskView.setContent("已完成", null)
                } else {
                    lessonTaskView.status = false
                    lessonTaskView.setContent("去测试", 2131232865)
                }
            }
            return lessonTaskView.status
        }
        return false
    }

    /**
     * -2 is pending without an icon, -1 and 0 are pending with icons, and any other value, 1
     * included, counts as done. onEduTaskClick ignores clicks for -2 and 1.
     */
    private fun refreshEduStatus(): Boolean {
        val eduTaskView = this.eduTaskView
        if (eduTaskView != null) {
            when (RuntimeRegistry.getLazyAccountId().getAccountReader().user.eduVeriStatus) {
                -2 -> {
                    eduTaskView.status = false
                    eduTaskView.setContent("审核中", null)
                }
                -1 -> {
                    eduTaskView.status = false
                    eduTaskView.setContent("重新认证", 2131232863)
                }
                0 -> {
                    eduTaskView.status = false
                    eduTaskView.setContent("去认证", 2131232865)
                }
                else -> {
                    eduTaskView.status = true
                    eduTaskView.setContent("已认证", null)
                }
            }
            return eduTaskView.status
        }
        return false
    }

    private fun createEduTaskView(): FrozenTaskItemView {
        if (this.eduTaskView == null) {
            val view = FrozenTaskItemView(this.requireContext())
            this.eduTaskView = view
            view.bind("学历认证") { this.onEduTaskClick() }
        }
        return this.eduTaskView!!
    }

    /**
     * Only values outside -1..2 count as done; 0 and 2 share a label and icon, and 1 is the one
     * pending state without an icon. onMarriageTaskClick needs exactly 3.
     */
    private fun refreshFaceStatus(): Boolean {
        val faceTaskView = this.faceTaskView
        if (faceTaskView != null) {
            when (RuntimeRegistry.getLazyAccountId().getAccountReader().user.faceState) {
                -1 -> {
                    faceTaskView.status = false
                    faceTaskView.setContent("去认证", 2131232865)
                }
                0 -> {
                    faceTaskView.status = false
                    faceTaskView.setContent("重新认证", 2131232863)
                }
                1 -> {
                    faceTaskView.status = false
                    faceTaskView.setContent("审核中", null)
                }
                2 -> {
                    faceTaskView.status = false
                    faceTaskView.setContent("重新认证", 2131232863)
                }
                else -> {
                    faceTaskView.status = true
                    faceTaskView.setContent("已认证", null)
                }
            }
            return faceTaskView.status
        }
        return false
    }

    /**
     * Clicks are ignored for eduVeriStatus -2 and 1. Otherwise hideDialog opens education
     * verification when nameVeriStatus is 1, and name verification opens first when it is not.
     */
    private fun onEduTaskClick() {
        val user = RuntimeRegistry.getLazyAccountId().getAccountReader().user
        if (user.eduVeriStatus != -2 && user.eduVeriStatus != 1) {
            if (1 == user.nameVeriStatus) {
                this.hideDialog()
            } else {
                this.openNameVerify()
            }
        }
    }

    private fun createFaceTaskView(): FrozenTaskItemView {
        if (this.faceTaskView == null) {
            val view = FrozenTaskItemView(this.requireContext())
            this.faceTaskView = view
            view.bind("真人认证") { this.onFaceTaskClick() }
        }
        return this.faceTaskView!!
    }

    /**
     * Done only when passTest is exactly true; a null bean or null passTest counts as not done.
     */
    private fun refreshRuleTestStatus(): Boolean {
        val ruleTestTaskView = this.ruleTestTaskView
        if (ruleTestTaskView != null) {
            val passed = this.presenter?.todoBean?.passTest == true
            if (passed) {
                ruleTestTaskView.status = true
                ruleTestTaskView.setContent("已完成", null)
            } else {
                ruleTestTaskView.status = false
                ruleTestTaskView.setContent("去测试", 2131232865)
            }
            return ruleTestTaskView.status
        }
        return false
    }

    /**
     * Only the true case acts: the submit text becomes fully opaque and gets a throttled click
     * listener. Passing false leaves any earlier alpha and listener in place.
     */
    override fun setLoginEnabled(enabled: Boolean) {
        if (enabled) {
            binding?.secondText?.alpha = 1.0f
            binding?.secondText?.setOnClickListener(SlowClickListener { view ->
                this.onSubmitClick(
                    view
                )
            })
        }
    }

    override fun initListeners(bundle: Bundle?) {
        val mvpPresenter = this.presenter
        mvpPresenter?.loadTodo()
    }

    /**
     * Nothing is shown when the fragment has no activity or importantWindowContainer is null.
     */
    override fun showAccountDialog(isMarriageVerified: Boolean, maskedName: String?, maskedIdNumber: String?) {
        if (this.getActivity() == null) {
            return
        }
        val importantWindowContainer = this.importantWindowContainer
        if (importantWindowContainer != null) {
            if (isMarriageVerified) {
                val promiseBinding: VerifyWindowSinglePromiseBinding =
                    UserImportantWindowProvider.getInstance().showPromiseWindow(
                        this.requireActivity(),
                        importantWindowContainer,
                        maskedName,
                        maskedIdNumber,
                        object : ImportantWindowCallback {
                            override fun onCancel() {
                                this@MainTabFrozenFragment.dismissImportantWindow()
                            }

                            override fun onConfirm() {
                                this@MainTabFrozenFragment.dismissImportantWindow()
                                this@MainTabFrozenFragment.presenter?.promiseSingle()
                            }
                        })
                // The button starts at 10, matching arg1 of the first countdown message posted
                // below.
                promiseBinding.confirmButton.text = ResourceUtils.getFormattedString(2131824267, 10)
                addImportantWindow(
                    promiseBinding.root,
                    object : MvpView.DialogActionCallback {
                        override fun onConfirm() {
                        }

                        // Closing the window removes pending what-0 messages, which stops the
                        // countdown; the handler's reposts also carry what 0, so they are removed
                        // too.
                        override fun onCancel() {
                            this@MainTabFrozenFragment
                                .handler.removeMessages(0)
                        }
                    })
                // Countdown before the confirm button becomes available
                val obtainMessage = this.handler.obtainMessage(0)
                obtainMessage.arg1 = 10
                obtainMessage.obj = promiseBinding
                // Trace: after 1 s the button shows 9, each further second lowers it by one, and
                // the message with arg1 1 at 10 s reaches 0 and enables the button.
                this.handler.sendMessageDelayed(obtainMessage, 1000)
                return
            }
            // With isMarriageVerified false the banned window is shown instead; its dismissal posts the
            // permanent-ban message.
            addImportantWindow(UserImportantWindowProvider.getInstance()
                .showBannedWindow(this.requireActivity(),
                    importantWindowContainer
                ) { view -> this.onBannedWindowClick(view) },
                object : MvpView.DialogActionCallback {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                        this@MainTabFrozenFragment.input?.showMessage(
                            "系统检测到你有违规行为\n你已被永久封禁"
                        )
                    }
                })
        }
    }

    /**
     * Refreshes the marriage row: done only for marriageStatus 2, pending otherwise, including
     * when the presenter has no bean. Returns false if the row was never created.
     */
    override fun isAccountBound(): Boolean {
        if (this.marriageTaskView != null) {
            val mvpPresenter = this.presenter
            val todoBean: UnfreezeTodoBean? = mvpPresenter?.todoBean
            if (todoBean != null && todoBean.marriageStatus == 2) {
                this.marriageTaskView!!.status = true
                this.marriageTaskView!!.setContent("已完成", null)
            } else {
                this.marriageTaskView!!.status = false
                this.marriageTaskView!!.setContent("去完成", 2131232865)
            }
            return marriageTaskView!!.status
        }
        return false
    }

    override fun initData(bundle: Bundle?) {
        registerActivityLauncher("lesson") { result ->
            val resultCode = result.resultCode
            if (resultCode == Activity.RESULT_OK) {
                this.presenter?.loadTodo()
            }
        }
        registerActivityLauncher("lesson_test") { result ->
            val resultCode = result.resultCode
            if (resultCode == Activity.RESULT_OK) {
                this.presenter?.loadTodo()
            }
        }
    }

    /**
     * The fragment is passed for both constructor parameters.
     */
    override fun createPresenter(): MainFrozenPresenter {
        return MainFrozenPresenter(this, this)
    }

    /**
     * Rebuilds the list only when the countdown is exactly 10; other values are ignored.
     */
    fun onCountdownTick(countdown: Int) {
        if (countdown == 10) {
            this.showLogoutDialog()
        }
    }

    override fun showLogoutDialog() {
        // Clearing first is needed because the cached row views are re-added, and a view that
        // still has a parent can't be added to another.
        binding?.contentLayout?.removeAllViews()
        // allTasksDone becomes true only through the face row. Each later row can only keep it true or clear
        // it, so the result is an AND over the shown rows. When verify lacks 1, allTasksDone stays false and
        // submit is not enabled here.
        var allTasksDone = false
        val mvpPresenter = this.presenter
        val todoBean: UnfreezeTodoBean? = mvpPresenter?.todoBean
        if (todoBean != null) {
            binding?.firstText?.text = todoBean.alert
            if (todoBean.verify.contains(1)) {
                binding?.contentLayout?.addView(this.createFaceTaskView())
                allTasksDone = this.refreshFaceStatus()
            }
            // The education row appears for verify 2 or 3, so a marriage row always comes with it.
            // For example verify [1, 3] gives face, edu and marriage rows; verify [1, 2] with
            // lesson [0] gives face, edu and lesson rows, and that 0 keeps submit off.
            if (todoBean.verify.contains(2) || todoBean.verify.contains(3)) {
                binding?.contentLayout?.addView(this.createEduTaskView())
                val refreshEduStatus = this.refreshEduStatus()
                if (allTasksDone) {
                    allTasksDone = refreshEduStatus
                }
            }
            if (todoBean.verify.contains(3)) {
                binding?.contentLayout?.addView(this.createMarriageTaskView(todoBean))
                val isAccountBound = this.isAccountBound()
                if (allTasksDone) {
                    allTasksDone = isAccountBound
                }
            } else if (todoBean.lesson != null && !todoBean.lesson!!.isEmpty()) {
                binding?.contentLayout?.addView(this.createLessonTaskView())
                val refreshLessonStatus = this.refreshLessonStatus()
                if (allTasksDone) {
                    allTasksDone = refreshLessonStatus
                }
            } else {
                binding?.contentLayout?.addView(this.createRuleTestTaskView())
                val refreshRuleTestStatus = this.refreshRuleTestStatus()
                if (allTasksDone) {
                    allTasksDone = refreshRuleTestStatus
                }
            }
        }
        // With no bean allTasksDone is still false here.
        this.setLoginEnabled(allTasksDone)
    }

    /**
     * Opens education-only verification with the user's school, job and education states, using
     * startActivityForResult with request code 1072 instead of a registered launcher.
     */
    override fun hideDialog() {
        val intent = Intent(this.requireContext(), VerifyEducationActivity::class.java)
        val user = RuntimeRegistry.getLazyAccountId().getAccountReader().user
        intent.putExtra("school_name", user.education)
        intent.putExtra("jobVeriStatus", user.jobVeriStatus)
        intent.putExtra("eduVeriStatus", user.eduVeriStatus)
        intent.putExtra("verify_education_only", true)
        startActivityForResult(intent, 1072)
    }

    /**
     * Loads the avatar through clearCache.
     */
    override fun initParams(bundle: Bundle?) {
        this.clearCache()
    }

    /**
     * The viewGroup argument is not used; the layout is inflated without a parent.
     */
    override fun createBinding(viewGroup: ViewGroup?): PageStatusBinding? {
        return PageStatusBinding.inflate(this.layoutInflater)
    }

    /**
     * Skips the load when there is no binding or avatar view; otherwise the user's previewAvatar
     * is loaded with their gender.
     */
    override fun clearCache() {
        val avatarView = this.binding?.avatarImage
        if (avatarView != null) {
            val user = RuntimeRegistry.getLazyAccountId().getAccountReader().user
            ImageLoader.loadUserAvatar(
                avatarView,
                this.requireContext(),
                user.previewAvatar,
                user.gender
            )
        }
    }

    /**
     * A click on the text item only closes it; on cancel the dismissal callback calls onWakeup on
     * input.
     */
    override fun showError(text: String) {
        addImportantWindow(
            ChatItemViews.getInstance().createTextItem(
                this.requireContext(),
                this.importantWindowContainer,
                text
            ) { this.onErrorWindowClick() },
            object : MvpView.DialogActionCallback {
                override fun onConfirm() {
                }

                override fun onCancel() {
                    this@MainTabFrozenFragment.input?.onWakeup()
                }
            })
    }

    /**
     * The binding's statusView serves as the loading controller, or null before the binding
     * exists.
     */
    override fun getLoadingController(): LoadingController? {
        return this.binding?.statusView
    }

    /**
     * Each message carries the seconds still shown in arg1 and the promise window binding in obj.
     */
    class MainTabFrozenHandler(mainTabFrozenFragment: MainTabFrozenFragment) :
        WeakMainHandler<MainTabFrozenFragment>(mainTabFrozenFragment) {

        override fun handleMessage(msg: Message) {
            // When getOwner returns null or the fragment has no binding, the message is dropped
            // and no further tick is posted.
            val fragment = getOwner() as MainTabFrozenFragment?
            if (fragment?.binding != null) {
                val obj = msg.obj
                if (obj is VerifyWindowSinglePromiseBinding) {
                    val arg1 = msg.arg1
                    // Values outside 1..10 are dropped as well, which also ends the chain.
                    if (arg1 in 1..10) {
                        val remaining = arg1 - 1
                        if (remaining > 0) {
                            (msg.obj as VerifyWindowSinglePromiseBinding).confirmButton.text =
                                ResourceUtils.getFormattedString(2131824267, remaining)
                            // obtainMessage() leaves what at 0, so removeMessages(0) in
                            // showAccountDialog also cancels this repost.
                            val message = obtainMessage()
                            message.arg1 = remaining
                            message.obj = msg.obj
                            sendMessageDelayed(message, 1000L)
                        } else {
                            (msg.obj as VerifyWindowSinglePromiseBinding).confirmButton.alpha = 1.0f
                            (msg.obj as VerifyWindowSinglePromiseBinding).confirmButton.text =
                                ResourceUtils.getString(2131824265)
                            (msg.obj as VerifyWindowSinglePromiseBinding).confirmButton.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val VIEW_GONE = 8
    }
}
