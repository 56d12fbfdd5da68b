package com.zendator.galnoto.account.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.zendator.core.common.preference.PreferenceServices
import com.zendator.core.runtime.LoginSettingKey
import com.zendator.core.runtime.RunCacheServices
import callback.LoginCallback
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.beans.LoginBean
import app.progress.BaseDialogFragment

/**
 * Blocking dialog shown after login. It reports the access with the tokens, then stores the session
 * data and opens the main tab. On failure it shows the error and closes. The login answer is kept
 * in the arguments, so that the dialog that the system makes anew (after a rotation) loads the same
 * login; the answer of the one it replaced is left to it.
 */
class WaitProfileLoadingDialog() : BaseDialogFragment() {
    constructor(loginBean: LoginBean) : this() {
        arguments = Bundle().apply { putString(LOGIN_BEAN, JSON.toJSONString(loginBean)) }
    }

    private val loginBean: LoginBean by lazy {
        JSON.parseObject(requireArguments().getString(LOGIN_BEAN), LoginBean::class.java)
    }

    companion object {
        private val TAG = "WaitProfileLoadingDialog"
        private const val LOGIN_BEAN = "login_bean"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Not cancelable, so the user cannot back out while the login load runs.
        isCancelable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val GalnoTo_sdk_imp = GalnoToApplication.getInstance().pushManager
        // Null ids or tokens are passed on as empty strings.
        GalnoTo_sdk_imp?.reportAccess((loginBean.accessId ?: "") ,(loginBean.accessToken ?: ""),object : LoginCallback {
            override fun onSuccess() {
                if (!isAdded) return
                // Tokens are saved only in onSuccess, never on the failure path.
                GalnoToApplication.getInstance()
                    .saveLoginData(loginBean.accessId, loginBean.accessToken, loginBean.refreshToken, loginBean.neteaseToken)

                val applyStrategy = PreferenceServices.getStore()
                // sourceVersions is stored as a JSON string before loadSourceVersions receives the
                // same value.
                applyStrategy.put(
                    "source_versions",
                    JSON.toJSONString(loginBean.sourceVersions)
                )

                GalnoToApplication.getInstance().pushManager?.loadSourceVersions(loginBean.sourceVersions)

                var enterTime = GalnoToApplication.getAppRunCache().newRegisterEnterTime
                // Only a positive enter time is stored, together with the fixed version code
                // 80100.
                if (enterTime > 0) {
                    PreferenceServices.getStore().put(LoginSettingKey.REGISTER_ENTER_TIME, enterTime)
                    PreferenceServices.getStore().put(LoginSettingKey.REGISTER_VERSION_CODE, 80100)
                }

                updateFirstLoginTime()

                jumpMainPage()
            }

            override fun onFailure(errorMsg: String?) {
                if (!isAdded) return
                android.widget.Toast.makeText(this@WaitProfileLoadingDialog.activity, errorMsg,
                    android.widget.Toast.LENGTH_LONG
                ).show()
                dismissAllowingStateLoss()
            }
        })
    }

    private fun updateFirstLoginTime() {
        // Written once: any stored nonzero first login time is kept.
        if (PreferenceServices.getStore().getLong(LoginSettingKey.FIRST_LOGIN_TIME, 0L) == 0L) {
            val applyStrategy = PreferenceServices.getStore()
            applyStrategy.put(LoginSettingKey.FIRST_LOGIN_TIME, System.currentTimeMillis())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SuppressLint("ValidFragment")
    fun show(fm:FragmentManager){

        // An IllegalStateException from these transaction calls is swallowed, and the dialog is
        // then not shown.
        try {
            val oldFragment = fm.findFragmentByTag(TAG)
            val ft = fm.beginTransaction()
            if (oldFragment != null) {
                ft.remove(oldFragment)
            }

            ft.add(this, TAG)
            ft.commitAllowingStateLoss()
            ft.show(this)
        } catch (e: IllegalStateException) {
            // ignore exception
        }
    }

    private fun jumpMainPage(){

        // CLEAR_TASK with NEW_TASK removes the current task, so Back does not return to the login
        // screens.
        dismissAllowingStateLoss()
        val mainIntent = Intent(activity, MainTabMvpActivity::class.java)
        val shallJSON = RunCacheServices.startMainShallJSON
        // A pending shall_json is handed over once and then cleared, so later launches do not
        // repeat it.
        if(shallJSON!= null && shallJSON.isNotBlank()) {
            mainIntent.putExtra("shall_json", shallJSON)
            RunCacheServices.startMainShallJSON = null
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(mainIntent)
    }
}
