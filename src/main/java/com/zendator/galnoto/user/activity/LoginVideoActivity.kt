/*
 * Hosts a login screen that plays a bundled video behind buttons for one-key login, a WeChat check
 * and, on long press, password login, all gated by a privacy-policy window and an agreement
 * checkbox. initState registers for the WeChat code event and shows the privacy window until its
 * preference flag is set; accepting it initializes device services and runs a staged device report
 * through loadingWindow. Each login button goes through requireAgreementThen, which proceeds
 * directly or first asks for agreement in a bottom sheet. Presenter callbacks route the outcome to
 * a profile-loading dialog, sign-up, the phone-binding screen or a restore window.
 */
package com.zendator.galnoto.user.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.PlayerScreenBinding
import app.device.ActivityInitializer
import app.device.ShumengManager
import app.dialog.ProfileLoadingDialog
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import app.home.presenter.PhoneLoginPresenter
import app.launcher.EditInfoNavigator
import app.navigation.NavigationHelper
import app.preferences.PreferenceStoreProvider
import app.util2.toPixelInt
import app.view3.gone
import app.util.DeviceUtils
import app.util.ScreenMetrics
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.account.activity.WxBindPhoneActivity
import com.zendator.galnoto.base.mvp.viewbinding.BaseActivityViewBinding
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.mvvm.views.LoginPasswordActivity
import com.zendator.galnoto.user.signupinfo.bean.SignUpIncomingParams
import com.zendator.galnoto.user.widget.DeviceReporter
import com.zendator.galnoto.user.widget.UserImportantWindowProvider
import com.zendator.galnoto.views.ClickFeedbackTouchListener
import com.zendator.galnoto.views.ExoPlayerView
import com.zendator.galnoto.views.TheOneDialogs
import com.zendator.galnoto.views.WebActivity
import com.zendator.galnoto.views.bottommenu.BottomViewProvider
import purchase.LoginView
import window.tags.ImportantWindowCallback
import executor.BackgroundExecutor

class LoginVideoActivity : BaseActivityViewBinding<PhoneLoginPresenter, PlayerScreenBinding>(),
    LoginView, EventListener {
    /**
     * Set when a WeChat code arrives through the event bus; onPreResume consumes it by starting
     * the WeChat login once and then clears it.
     */
    private var wxCodePending = false
    /**
     * True only while the first privacy window is up; onBackPressed reads it to block leaving, and
     * acceptPrivacyPolicy clears it.
     */
    private var privacyDialogShowing = false
    private var agreeChecked = false
    /**
     * Lets setAgreeChecked start the auth helpers only on the first time the box becomes checked;
     * later toggles skip that step.
     */
    private var firstCheckPending = true
    /**
     * Created on first use with the page tag; its level moves through 1, 2 and 3 as
     * acceptPrivacyPolicy and finishDeviceReport progress.
     */
    private val loadingWindow: DeviceReporter by lazy {
        DeviceReporter(pageTag)
    }

    override fun createPresenter(): PhoneLoginPresenter = PhoneLoginPresenter(this, this, this)

    override fun createBinding(): PlayerScreenBinding {
        return PlayerScreenBinding.inflate(layoutInflater)
    }

    override fun setLoading(enabled: Boolean) {
        // Forwards the flag to NavigationHelper.openPhoneInput; the one-key branches call it with
        // true instead of invoking their callback.
        NavigationHelper.instance.openPhoneInput(this, enabled)
    }

    override fun initData() {
        // Restores the checkbox from the session flag that setAgreeChecked writes, so a recreated
        // screen keeps the user's earlier choice.
        setAgreeChecked(GalnoToApplication.getUserSession().needsRefresh)
    }

    override fun initEvent() {
        // These views route their taps to onClick, which dispatches on the view id.
        setWrappedClickListeners(
            binding?.divider5,
            binding?.divider3,
            binding?.text1,
            binding?.text2,
            binding?.image3
        )
        binding?.divider3?.setOnTouchListener(ClickFeedbackTouchListener())
        binding?.divider5?.setOnTouchListener(ClickFeedbackTouchListener())
        // Returning true from onLoginLongClick consumes the long press, so a long press on this
        // button does not also run its click action.
        binding?.divider3?.setOnLongClickListener { view: View? -> onLoginLongClick(this, view) }
    }

    override fun onLoginSuccess(loginBean: LoginBean) {
        // The welcome-back value is stored before the dialog opens so anything the dialog leads to
        // can read it.
        GalnoToApplication.getSessionManager().welcomeBackState.setWelcomeBack(loginBean.welcomeBack)
        val profileLoading = ProfileLoadingDialog(loginBean)
        profileLoading.showIn(supportFragmentManager)
    }

    override fun onLoginResult(loginBean: LoginBean, isLogin: Boolean) {
        // Registers the bean's test group with the feature flags, when those exist, before sign-up
        // opens.
        GalnoToApplication.getAppComponents().featureFlags?.addAbTests(loginBean.testGroup)
        val params =
            SignUpIncomingParams(loginBean.loginId, loginBean.loginToken, loginBean.name, isLogin)
        val bundle = Bundle()
        // The sign-up screen receives id, token, name and the isLogin flag as one serializable
        // object under this key.
        bundle.putSerializable("signup_incoming_params", params)
        EditInfoNavigator.instance.openSignUp(this, bundle)
    }

    override fun onPreCreate() {
        overridePendingTransition(com.dtf.face.verify.R.anim.fade_in, com.dtf.face.verify.R.anim.fade_out)
    }

    override fun onPreDestroy() {
        // Matches the registration in initState so no WeChat code event is delivered after the
        // screen is gone.
        EventBus.shared.unregister(this)
        binding?.player?.releasePlayer()
        super.onPreDestroy()
    }

    override fun onPauseHook() {
        super.onPauseHook()
        binding?.player?.pausePlayback()
    }

    override fun onPreResume() {
        // The code event arrives while this screen is in the background, so the login itself is
        // deferred until the screen is resumed again.
        if (this.wxCodePending) {
            (this.presenter as PhoneLoginPresenter).loginByWx()
        }
        this.wxCodePending = false
        binding?.player?.resumePlayback()
    }

    override fun eventReceive(
        action: String,
        data: EventData
    ) {
        if ("action_wechat_code" == action) {
            // The payload is cast to String without a check; this action is expected to carry only
            // the code.
            val code = data.payload as String
            (this.presenter as PhoneLoginPresenter).setWxCode2(code)
            this.wxCodePending = true
        }
    }

    override fun onLoginError(loginId: String, loginToken: String) {
        val intent: Intent =
            Intent(this@LoginVideoActivity, WxBindPhoneActivity::class.java).apply {
                putExtra("login_id", loginId)
                putExtra("login_token", loginToken)
            }
        startActivity(intent)
    }

    override fun initView() {
        initStatusBar(true)
        // Once the root is measured, stretch the video frame so a non-9:16 screen is still covered.
        binding?.layout?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val binding = binding ?: return
                // The first layout passes can report zero size; waiting for a real size keeps the
                // ratio from dividing by zero.
                if (binding.layout.width <= 0 || binding.layout.height <= 0) {
                    return
                }
                // Removed before any adjustment so requestLayout below does not trigger this
                // listener again.
                binding.layout.removeOnLayoutChangeListener(this)
                val ratio =
                    binding.layout.width.toFloat() / binding.layout.height.toFloat()
                if (ratio == 0.5625f) {
                    return
                }
                // Example: a 1200x1920 root gives 0.625, wider than 0.5625, so the frame takes the
                // full width; a 1080x2160 root gives 0.5, so the frame takes the full height
                // instead.
                if (ratio > 0.5625f) {
                    binding.frame.layoutParams.width = binding.layout.width
                    binding.frame.requestLayout()
                } else {
                    binding.frame.layoutParams.height = binding.layout.height
                    binding.frame.requestLayout()
                }
            }
        })
        // A static image covers the player until playback begins; hideVideoCover hides it.
        binding?.image1?.setImageResource(R.drawable.ic_shape_not_support)
        binding?.player?.let {
            // The video comes from a raw resource addressed through an android.resource URI; the
            // lambda hides the cover image when the player invokes it.
            it.playMedia(
                Uri.parse("android.resource://$packageName/${R.raw.login_one}"),
                { hideVideoCover(this) }
            )
        }
        // Height over width as a float; for example 1920/1080 is about 1.7778 and 2400/1080 is
        // about 2.22.
        val ratio: Float =
            ScreenMetrics.getScreenHeight(this) / ScreenMetrics.getScreenWidth(this)
                .toFloat()
        // Only screens no taller than 16:9 get the smaller top margin on image2, so 1920x1080
        // qualifies and 2400x1080 keeps the layout default.
        if (ratio <= 1.7777778f) {
            val params: ViewGroup.LayoutParams? = binding?.image2?.layoutParams
            // The margin is applied only when image2 sits in a ConstraintLayout; otherwise the
            // cast yields null and nothing changes.
            val it: ConstraintLayout.LayoutParams? = (params as? ConstraintLayout.LayoutParams)
            if (it != null) {
                it.topMargin = 45.toPixelInt()
            }
        }
    }

    override fun onBackPressed() {
        // While the first privacy window is showing, back is ignored, so the user must answer the
        // window before leaving.
        if (!this.privacyDialogShowing) super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            // The WeChat check runs only after agreement; passing false means the one-key branch
            // in requireAgreementThen is never taken for it.
            R.id.playerDivider3 -> requireAgreementThen(
                false,
                { requestThirdPartyLogin(this) })

            // Tapping the checkbox image toggles agreement through setAgreeChecked, which also
            // updates the icon and the session flag.
            R.id.playerImage3 -> setAgreeChecked(!this.agreeChecked)
            R.id.playerText1 -> {
                val intent: Intent =
                    Intent(this@LoginVideoActivity, WebActivity::class.java).apply {
                        putExtra("web_url", "https://www.company.example/userSecrecy.html")
                        putExtra("web_title", "隐私政策")
                    }
                startActivity(intent)
            }

            R.id.playerText2 -> {
                val intent: Intent =
                    Intent(this@LoginVideoActivity, WebActivity::class.java).apply {
                        putExtra("web_url", "https://www.company.example/terms.html")
                        putExtra("web_title", "用户协议")
                    }
                startActivity(intent)
            }

            // With true, the one-key branch applies: if one-key login is ready the screen opens
            // phone input, otherwise the presenter's loginOneKey runs.
            R.id.playerDivider5 -> requireAgreementThen(
                true,
                { requestCodeLogin(this) })

            else -> super.onClick(view)
        }
    }

    override fun saveLogin(loginBean: LoginBean) {
        // A missing accessId is passed as an empty string; the callback hands the bean to the
        // presenter through handleLoginResult.
        val dialog = UserImportantWindowProvider.instance.createRestoreView(
            this,
            importantWindowContainer!!,
            loginBean.accessId ?: "",
            loginBean,
            { handleLoginResult(this, loginBean, it) })
        addImportantWindow(dialog)
    }

    override fun initState(savedInstanceState: Bundle?) {
        EventBus.shared.register(
            arrayOf("action_wechat_code"),
            this
        )
        // Clearing the last request time and stamping the open time happen before the background
        // prefetch below reads the session.
        GalnoToApplication.getUserSession().lastRequestTime = 0L
        GalnoToApplication.getUserSession().sessionOpenTime = System.currentTimeMillis()
        BackgroundExecutor.getInstance().execute(Runnable { resetSession() }
        )

        // The privacy window is shown until the accepted flag is written by acceptPrivacyPolicy.
        if (!PreferenceStoreProvider.store().getBoolean("privacy_policy_agreed_3.90", false)) {
            val callback: ImportantWindowCallback = object : ImportantWindowCallback {
                // Declining the policy does not finish the screen at once; it opens a second
                // confirmation window.
                override fun onCancel() {
                    this@LoginVideoActivity.dismissImportantWindow()
                    val callback: ImportantWindowCallback = object : ImportantWindowCallback {
                        override fun onCancel() {
                            // Declining the second window finishes the activity, leaving without
                            // login.
                            this@LoginVideoActivity.finish()
                        }

                        override fun onConfirm() {
                            this@LoginVideoActivity.dismissImportantWindow()
                            onPrivacyAccepted(this@LoginVideoActivity)
                        }
                    }
                    this@LoginVideoActivity.showImportantWindow(
                        TheOneDialogs.privacyCloseConfirmWindow(
                            this@LoginVideoActivity,
                            callback
                        )
                    )
                }

                override fun onConfirm() {
                    this@LoginVideoActivity.dismissImportantWindow()
                    onPrivacyAccepted(this@LoginVideoActivity)
                }
            }

            showImportantWindow(
                TheOneDialogs.privacyPolicyWindow(
                    this,
                    callback
                )
            )
            this.privacyDialogShowing = true
        } else {
            // Already-agreed users skip the window, and the session's banner flag is set right
            // away.
            GalnoToApplication.getUserSession()?.bannerShown = true
        }
    }


    companion object {
        private fun continueWithAgreement(
            activity: LoginVideoActivity,
            loginMode: Boolean,
            callback: () -> Unit
        ) {
            // Runs the same login-state reset as the agreed path in requireAgreementThen, after
            // the bottom sheet has set agreement.
            activity.resetLoginState()
            // The one-key path stores login type 5 and opens phone input instead of running the
            // callback.
            if (loginMode && GalnoToApplication.getSessionManager().isOneKeyLoginReady()) {
                activity.setLoading(true)
                PreferenceStoreProvider.store().putInt("login_type", 5)
            } else {
                callback.invoke()
            }
        }

        private fun resetSession() {
            GalnoToApplication.getSessionManager().prefetch()
        }


        private fun onLoginLongClick(activity: LoginVideoActivity, view: View?): Boolean {
            if (!activity.agreeChecked) {
                // Without agreement, the bottom sheet asks first; on confirm, password login
                // opens.
                activity.showBottomMenuThen { openPasswordLogin(activity) }
            } else {
                activity.resetLoginState()
                val intent =
                    Intent(activity, LoginPasswordActivity::class.java)
                activity.startActivity(intent)
            }
            return true
        }

        private fun openPasswordLogin(activity: LoginVideoActivity) {
            activity.resetLoginState()
            val intent =
                Intent(activity, LoginPasswordActivity::class.java)
            activity.startActivity(intent)
        }

        private fun hideVideoCover(activity: LoginVideoActivity) {
            val binding = activity.binding ?: return
            binding.image1?.gone()
        }

        private fun requestCodeLogin(activity: LoginVideoActivity) {
            (activity.presenter as PhoneLoginPresenter?)?.loginOneKey()
        }

        private fun requestThirdPartyLogin(activity: LoginVideoActivity) {
            // Login type 3 is stored before the presenter checks for WeChat, for this button only.
            PreferenceStoreProvider.store().putInt("login_type", 3)
            (activity.presenter as PhoneLoginPresenter?)?.checkWechatInstalled()
        }

        private fun handleLoginResult(
            activity: LoginVideoActivity,
            bean: LoginBean,
            it: LoginBean
        ) {
            // Only bean is handed to the presenter; the callback's own argument is not read.
            activity.presenter?.bindLoginBean(bean)
        }


        private fun loadingWindowOf(activity: LoginVideoActivity): DeviceReporter {
            return activity.loadingWindow
        }

        private fun onPrivacyAccepted(activity: LoginVideoActivity) {
            activity.acceptPrivacyPolicy()
        }

        private fun updateAgreeChecked(activity: LoginVideoActivity, value: Boolean) {
            activity.setAgreeChecked(value)
        }
    }

    private fun setAgreeChecked(checked: Boolean) {
        // Updates the field, the checkbox icon and the session flag together, so initData can
        // restore the same state later.
        this.agreeChecked = checked
        (binding?.image3)?.setImageResource(if (this.agreeChecked) R.drawable.ic_check_r_70_o else R.drawable.ic_check_r_70)
        GalnoToApplication.getUserSession().needsRefresh = checked
        // The auth helpers start on the first check only; firstCheckPending is cleared afterwards.
        if (this.agreeChecked && this.firstCheckPending) {
            startWechatAuth(null)
        }
        if (this.agreeChecked) {
            this.firstCheckPending = false
        }
    }

    private fun startWechatAuth(onSuccess: (() -> Unit)?) {
        (presenter as PhoneLoginPresenter).initAuthHelper()
        ShumengManager.instance.init(applicationContext, true, onSuccess)
    }

    private fun acceptPrivacyPolicy() {
        privacyDialogShowing = false
        // Writing this flag keeps initState from showing the privacy window again on later
        // launches.
        PreferenceStoreProvider.store().putBoolean("privacy_policy_agreed_3.90", true)
        ActivityInitializer.instance.initWith(this)
        // The Android ID is stored in the session's device IDs before the staged report begins at
        // level 1.
        GalnoToApplication.getSessionManager().deviceIds.androidID =
            DeviceUtils.instance.getAndroidId(this)
        loadingWindow.level = 1
        startWechatAuth {
            // Inside the init callback the report moves to level 2, the OAID fetch is requested,
            // and the last stage runs on a background thread.
            loadingWindow.level = 2
            ShumengManager.instance.fetchOpenAnmsId(
                this@LoginVideoActivity
            ) { anmsId -> GalnoToApplication.getSessionManager().deviceIds.oaid = anmsId }
            BackgroundExecutor.getInstance()
                .submit(Runnable { finishDeviceReport(this@LoginVideoActivity) }
                )
        }
    }

    private fun finishDeviceReport(activity: LoginVideoActivity) {
        try {
            // The wait gives the OAID callback time to store a value before the check below.
            Thread.sleep(1500L)
        } catch (e: InterruptedException) {
            // An interrupted wait still finishes the report below.
        } finally {
            // The finally block sets level 3 whether the sleep ended normally or was interrupted.
            loadingWindowOf(activity).level = 3
            // The report is sent only when an OAID has been stored; an empty or null value skips
            // it.
            if (!GalnoToApplication.getSessionManager().deviceIds.oaid.isNullOrEmpty()) {
                loadingWindowOf(activity).reportDeviceInfo(activity)
            }
        }
    }

    private fun resetLoginState() {
        // Passes false to the app components' policy callback, then reports device info through
        // loadingWindow.
        GalnoToApplication.getAppComponents().onSecretPolicyAccepted(GalnoToApplication.getInstance(), false)
        loadingWindow.reportDeviceInfo(this)
    }

    private fun requireAgreementThen(loginMode: Boolean, callback: () -> Unit) {
        if (!agreeChecked) {
            showBottomMenuThen { continueWithAgreement(this, loginMode, callback) }
        } else {
            resetLoginState()
            // The one-key branch is taken only when the caller asked for it and the session
            // manager reports one-key login ready.
            if (loginMode && GalnoToApplication.getSessionManager().isOneKeyLoginReady()) {
                PreferenceStoreProvider.store().putInt("login_type", 5)
                setLoading(true)
            } else {
                callback.invoke()
            }
        }
    }

    private fun showBottomMenuThen(callback: () -> Unit) {
        // The sheet's confirm marks agreement through updateAgreeChecked before running the
        // callback; cancel only closes it and leaves agreement unchanged.
        val dialog = BottomViewProvider.get().createVerifySubmitView(this, object : ImportantWindowCallback {
            override fun onCancel() {
                dismissBottomView()
            }

            override fun onConfirm() {
                dismissBottomView()
                updateAgreeChecked(this@LoginVideoActivity, true)
                callback.invoke()
            }
        })
        showBottomViewInView(dialog, null, ContextCompat.getColor(this, R.color.color_r))
    }
}
