/*
 * Decides where the app goes after launch. initListeners starts two background tasks that meet on
 * a lock and condition. One refreshes caches and records launch times, then signals. The other
 * waits for that signal or a 2500 ms timeout, then posts a message. The handler reads the host
 * activity's routing JSON, opens the main tab screen or the login video screen, and finishes the
 * host activity.
 */
package com.zendator.galnoto.main

import android.content.Intent
import android.os.Bundle
import android.os.Message
import com.zendator.core.runtime.AppSessionState
import com.zendator.core.runtime.RuntimeRegistry
import com.zendator.galnoto.R
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpFragment
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.user.activity.LoginVideoActivity
import app.device.ShumengManager
import executor.BackgroundExecutor
import app.format.TimeFormatter
import app.preferences.PreferenceStoreProvider
import weakhandler.WeakMainHandler
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class PosterFragment : BaseMvpFragment<BaseMvpPresenter<*, *>>() {
    private val lock: Lock = ReentrantLock()
    private val condition = lock.newCondition()
    private val handler: PosterHandler = PosterHandler(this)

    var jsonProvider: ShallJsonProvider? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_poster
    }

    override fun createPresenter(): BaseMvpPresenter<*, *>? {
        return null
    }

    override fun initParams(savedInstanceState: Bundle?) {}

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListeners(savedInstanceState: Bundle?) {
        // A pending-logout flag triggers logout here, before either background task starts.
        if (PreferenceStoreProvider.getStore().getBoolean("unregister_pending_logout", false)) {
            RuntimeRegistry.getAccountWriter().logout()
        }
        BackgroundExecutor.getExecutor().execute { waitThenSendMessage(this) }
        BackgroundExecutor.getExecutor().execute { initAppAndSignal(this) }
    }

    private fun recordAppLaunch() {
        // first_open_app_time is written only on the first launch that reaches this point.
        if (!PreferenceStoreProvider.getStore().contains("first_open_app_time")) {
            PreferenceStoreProvider.getStore().putLong("first_open_app_time", System.currentTimeMillis())
        }
        if (GalnoToApplication.getSessionManager().isLoggedIn()) {
            // The device SDK and push start up only for a logged-in user whose previous recorded
            // start was before today. A first logged-in launch with no stored time skips them. The
            // start time is updated in either case.
            if (PreferenceStoreProvider.getStore().contains("start_app_last_time")) {
                val startAppLastTime = PreferenceStoreProvider.getStore().getLongValue("start_app_last_time")
                if (TimeFormatter.isBeforeToday(startAppLastTime)) {
                    ShumengManager.getInstance().init(GalnoToApplication.getInstance(), true, null)
                    val pushManager = GalnoToApplication.getInstance().pushManager
                    pushManager?.startup()
                }
            }
            PreferenceStoreProvider.getStore().putLong("start_app_last_time", System.currentTimeMillis())
        }
    }

    interface ShallJsonProvider {
        fun getShallJson(): String?
    }

    private class PosterHandler(fragment: PosterFragment) : WeakMainHandler<PosterFragment?>(fragment) {
        override fun handleMessage(msg: Message) {
            // get() returns the fragment or null. The message is dropped if the fragment is gone
            // or its activity is finishing.
            val fragment = get() ?: return
            val activity = fragment.activity
            if (activity == null || activity.isFinishing) {
                return
            }
            val json: String? = get()?.jsonProvider?.getShallJson()
            if (GalnoToApplication.getSessionManager().isLoggedIn()) {
                val intent = Intent(get()!!.activity, MainTabMvpActivity::class.java)
                if (json != null) {
                    intent.putExtra("shall_json", json)
                }
                get()?.startActivity(intent)
            } else {
                // When not logged in, a non-blank request is stored in AppSessionState.sessionKey
                // before the login screen opens.
                if (!json.isNullOrBlank()) {
                    AppSessionState.sessionKey = json
                }
                val loginFragment: PosterFragment = get()!!
                val sessionActivity = get()!!.activity
                loginFragment.startActivity(Intent(sessionActivity, LoginVideoActivity::class.java))
            }
            val activityToFinish = get()!!.activity
            activityToFinish?.finish()
        }
    }

    companion object {
        private fun waitThenSendMessage(fragment: PosterFragment) {
            try {
                fragment.lock.lockInterruptibly()
                // await releases the lock while it waits and must regain it before returning. If
                // the signal fires before await starts, the signal is lost and the 2500 ms timeout
                // applies.
                fragment.condition.await(2500, TimeUnit.MILLISECONDS)
            } catch (ignored: InterruptedException) {

            } finally {
                fragment.lock.unlock()
                // Because this runs in finally, the routing message is sent on timeout and on
                // interrupt as well.
                fragment.handler.obtainMessage().sendToTarget()
            }
        }

        private fun initAppAndSignal(fragment: PosterFragment) {
            GalnoToApplication.getInstance().refreshCache()
            fragment.recordAppLaunch()
            try {
                fragment.lock.lockInterruptibly()
                // The sleep holds the lock. If setup takes 300 ms, the message goes out at about
                // 1300 ms. If setup takes 2000 ms, the waiter times out at 2500 ms but cannot
                // resume until the lock is freed at about 3000 ms.
                Thread.sleep(1000)
                fragment.condition.signal()
            } catch (ignored: InterruptedException) {

            } finally {
                fragment.lock.unlock()
            }
        }
    }
}
