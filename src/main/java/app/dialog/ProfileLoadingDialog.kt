/*
 * Stores a LoginBean as JSON in the arguments, parses it lazily in onCreate and hands its access
 * id and token to the push manager's reportAccess. Both callbacks do nothing once the fragment is
 * no longer added. The success path saves credentials and preferences first and only then calls
 * navigateToMain, which dismisses the dialog and restarts the task at the main screen. With a null
 * push manager, no request is made and no callback arrives.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import callback.LoginCallback
import app.preferences.PreferenceStoreProvider
import app.progress.BaseDialogFragment
import com.alibaba.fastjson.JSON
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.beans.LoginBean

/**
 * Logs in to the push service first. Credentials are stored and the main screen opened only after
 * that succeeds; on failure the message is shown and the dialog is dismissed. The login answer is
 * kept in the arguments, so that the dialog that the system makes anew (after a rotation or a
 * process death) loads the same login; the answer of the one it replaced is left to it.
 */
class ProfileLoadingDialog() : BaseDialogFragment() {
    /**
     * Keeps the login as a JSON string under LOGIN_BEAN, the one argument that the lazy loginBean
     * reads back.
     */
    constructor(loginBean: LoginBean) : this() {
        arguments = Bundle().apply { putString(LOGIN_BEAN, JSON.toJSONString(loginBean)) }
    }

    /**
     * Parsed once, on first access; requireArguments throws unless this constructor's arguments or
     * the ones the system restored are present.
     */
    private val loginBean: LoginBean by lazy {
        JSON.parseObject(requireArguments().getString(LOGIN_BEAN), LoginBean::class.java)
    }

    fun showIn(fragmentManager: FragmentManager) {
        try {
            // A dialog already under DIALOG_TAG is removed in the same transaction that adds this
            // one, so this method leaves one dialog under that tag.
            val existing = fragmentManager.findFragmentByTag(DIALOG_TAG)
            val transaction = fragmentManager.beginTransaction()
            if (existing != null) {
                transaction.remove(existing)
            }
            transaction.add(this, DIALOG_TAG)
            // Commits even after the host has saved its state; an IllegalStateException from these
            // calls is swallowed.
            transaction.commitAllowingStateLoss()
            transaction.show(this)
        } catch (_: IllegalStateException) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside touches do not dismiss it; it closes only through onFailure or
        // navigateToMain.
        setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GalnoToApplication.instance.pushManager?.reportAccess(
            loginBean.accessId.orEmpty(),
            loginBean.accessToken.orEmpty(),
            object : LoginCallback {
                override fun onSuccess() {
                    // A reply that arrives after the fragment is detached is dropped: nothing is
                    // saved and no screen opens.
                    if (!isAdded) return
                    GalnoToApplication.instance.saveLoginData(
                        loginBean.accessId,
                        loginBean.accessToken,
                        loginBean.refreshToken,
                        loginBean.neteaseToken
                    )
                    PreferenceStoreProvider.getStore().putString(
                        "source_versions",
                        JSON.toJSONString(loginBean.sourceVersions)
                    )
                    GalnoToApplication.instance.pushManager?.loadSourceVersions(loginBean.sourceVersions)
                    val registerEnterTime = GalnoToApplication.getAppRunCache().newRegisterEnterTime
                    // Only a positive enter time is persisted, and the version code is written
                    // only alongside it.
                    if (registerEnterTime > 0L) {
                        PreferenceStoreProvider.getStore().putLong(
                            AppStateStore.registerEnterTime,
                            registerEnterTime
                        )
                        PreferenceStoreProvider.getStore().putInt(
                            AppStateStore.registerVersionCode,
                            80201
                        )
                    }
                    markFirstLoginTimeIfAbsent()
                    navigateToMain()
                }

                override fun onFailure(errorMessage: String?) {
                    if (!isAdded) return
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                    dismissAllowingStateLoss()
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        private const val DIALOG_TAG = "WaitProfileLoadingDialog"
        private const val LOGIN_BEAN = "login_bean"
    }

    private fun navigateToMain() {
        // A non-blank session key is passed once under shall_json and then cleared from the shared
        // state, so a later navigation does not pass it again.
        dismissAllowingStateLoss()
        val intent = Intent(activity, MainTabMvpActivity::class.java)
        val host = AppSessionState.instance
        val sessionKey = host.sessionKey
        if (!sessionKey.isNullOrBlank()) {
            intent.putExtra("shall_json", sessionKey)
            host.sessionKey = null
        }
        // Together these flags start the main screen as the root of a new task and drop every
        // activity of the old one, the host included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun markFirstLoginTimeIfAbsent() {
        // A stored 0 counts as unset, so the first successful login time is written once and later
        // logins leave it alone.
        if (PreferenceStoreProvider.getStore().getLong(AppStateStore.firstLoginTime, 0L) == 0L) {
            PreferenceStoreProvider.getStore().putLong(
                AppStateStore.firstLoginTime,
                System.currentTimeMillis()
            )
        }
    }
}
