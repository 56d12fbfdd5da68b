/*
 * Implements the sign-up flow bridge by routing each flow step to app services: analytics events,
 * photo checks, a locally cached draft, location lookup, push-token upload and the final sign-up
 * presenter. The draft lives in one lazily read cache object that saveDraft and getDraft share,
 * and that is written back to the same file path it is read from. Location and photo checks
 * suspend the caller until a single callback or a timeout resumes the coroutine. submitInfo builds
 * the presenter and its data up front, but sign-up starts only when the returned callback's
 * onResult is invoked.
 */
package app.signup

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import app.account.UploadPushTokenRequest
import app.analytics.AnalyticsEvents
import app.analytics.StatisticsReporter
import app.dialog.ProfileLoadingDialog
import app.location6.LocationController
import naming.RandomNameGenerator
import app.player.PlayerView
import app.preferences.PreferenceStoreProvider
import app.progress.BaseDialogFragment.LoadingDialogListener
import app.provider.factory.LocationUpdateListener
import app.welcome.SignUpWelcomePresenter
import chat.storage.GsonCacheStore
import com.zendator.core.runtime.AppSessionState
import com.zendator.library.location.ShsLocation
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.signup.bridge.SignUpFlowBridge
import com.zendator.galnoto.signup.bridge.SignUpFlowCallback
import com.zendator.galnoto.signup.model.SignUpFlowDraft
import com.zendator.galnoto.signup.model.SignUpFlowLocation
import com.zendator.galnoto.signup.model.SignUpFlowSubmitInfo
import com.zendator.galnoto.tools.CompletePhotoFaceDetector
import com.zendator.galnoto.user.beans.LoginBean
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfo
import com.zendator.galnoto.user.signupinfo.bean.SignUpCompleteInfoCache
import com.zendator.galnoto.user.signupinfo.model.SignUpCompletedWelcomeModel
import com.zendator.galnoto.user.widget.DeviceReporter
import signup.info.LoginView
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class SignUpBridgeImpl : SignUpFlowBridge {

    /**
     * Holds the draft once read or created; shared by saveDraft and getDraft.
     */
    private var cache: SignUpCompleteInfoCache? = null
    /**
     * Kept apart from cache so that a null read from disk is not retried on every getCache call.
     */
    private var cacheLoaded = false

    /**
     * Nothing is stored; each call returns a fresh value from RandomNameGenerator.
     */
    override fun getAccountId(): String {
        return RandomNameGenerator.randomName()
    }

    /**
     * The type argument is not stored; it is only sent as the parameter of the photoUploadShow
     * analytics event.
     */
    override fun setPhone(type: String) {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.photoUploadShow,
            AnalyticsEvents.typeKey,
            type
        )
    }

    /**
     * Like setPhone, this only reports an event, here photoUploadClick, with the type as its
     * parameter.
     */
    override fun setNickname(type: String) {
        StatisticsReporter.getInstance().trackPointWithParam(
            AnalyticsEvents.photoUploadClick,
            AnalyticsEvents.typeKey,
            type
        )
    }

    /**
     * An empty list returns true without calling the detector. Otherwise the coroutine waits for
     * the detector callback, and a null result is ignored, so the call stays suspended until a
     * non-null result arrives or the caller cancels.
     */
    override suspend fun uploadTags(list: List<String>): Boolean {
        if (list.isEmpty()) return true
        return suspendCancellableCoroutine { cont ->
            CompletePhotoFaceDetector.checkImages(list.toMutableList<String?>()) { b: Boolean? ->
                if (b != null && cont.isActive) {
                    cont.resume(b)
                }
            }
        }
    }

    /**
     * Reuses the loaded cache or creates one and stores it in the field, so a later getDraft sees
     * these values without rereading the file. The write is asynchronous, to the path that
     * getCache reads.
     */
    override fun saveDraft(draft: SignUpFlowDraft) {
        val c = getCache() ?: SignUpCompleteInfoCache().also {
            cache = it
        }
        c.gender = draft.gender
        c.preferGender = draft.peerGender
        c.aim = draft.aim
        c.name = draft.name
        c.birthday = draft.birthday
        GsonCacheStore.writeVersionedAsync(
            GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache",
            c
        )
    }

    /**
     * Each path is handed to the detector one by one; nothing here filters out duplicates.
     */
    override fun updateTags(paths: List<String>) {
        for (p in paths) {
            CompletePhotoFaceDetector.addImage(p)
        }
    }

    /**
     * Suspends until the first of three events: a location update, an unavailable signal, or a
     * five-second timeout. A null phone or code is passed to the controller as an empty string.
     */
    override suspend fun loginWithCode(
        activity: Activity,
        phone: String?,
        code: String?,
    ): SignUpFlowLocation? = suspendCancellableCoroutine { cont ->
        val handler = Handler(Looper.getMainLooper())
        // Shared by all three resume paths and by cancellation, so only the first of them can
        // resume the continuation.
        val finished = AtomicBoolean(false)

        val locationProvider = object : LocationUpdateListener {
            override fun onLocationChanged(location: ShsLocation) =
                resumeLocation(finished, handler, cont, location)

            override fun onLocationUnavailable() =
                resumeLocation(finished, handler, cont, null)
        }

        val locationController = LocationController(activity, "SignUpFlowActivity")
        locationController.setLoginInfo(phone ?: "", code ?: "")
        locationController.startLocation(locationProvider)
        // Resume without a location if none arrives within five seconds
        handler.postDelayed(
            { resumeLocation(finished, handler, cont, null) },
            5_000L,
        )

        // Marking finished makes any late location callback a no-op, and clearing the handler
        // drops the pending timeout.
        cont.invokeOnCancellation {
            finished.set(true)
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Uploads the push token only when every required value is present, then, unless forceVisit is
     * set, reports device info for a session whose banner has not yet been shown.
     */
    override fun openVerifyDialog(
        activity: Activity,
        phone: String?,
        code: String?,
        forceVisit: Boolean,
    ) {
        // Makes the request tag unique per activity instance, for example "MainActivity_12345".
        val tag = activity.javaClass.simpleName + "_" + activity.hashCode()
        val cookie = GalnoToApplication.getAppComponents().getNim()
        val token = cookie.pushToken
        val type = cookie.pushTypeName
        val allow = NotificationManagerCompat
            .from(GalnoToApplication.getInstance()).areNotificationsEnabled()

        // If notifications are disabled or any of the four strings is null or empty, the upload is
        // skipped without notice.
        if (allow && !token.isNullOrEmpty() && !type.isNullOrEmpty() &&
            !phone.isNullOrEmpty() && !code.isNullOrEmpty()
        ) {
            // Both outcomes are discarded, so the upload neither blocks nor reports back to the
            // flow.
            UploadPushTokenRequest(tag, phone, code, type, token).execute(object : HttpCallback<String> {
                override fun onError(code: Int, msg: String) = Unit
                override fun onSuccess(data: String) = Unit
            })
        }
        if (!forceVisit) {
            val session = GalnoToApplication.getUserSession()
            if (session != null && !session.bannerShown) {
                // A host that is not a ComponentActivity ends the whole method here, after any
                // token upload has already been sent.
                val host = activity as? ComponentActivity
                    ?: return
                val reporter = DeviceReporter(tag)
                reporter.level = 3
                reporter.reportDeviceInfo(host)
            }
        }
    }

    /**
     * Builds the presenter and fills its model now, but the returned callback triggers
     * startSignUp, so nothing is sent until onResult is called.
     */
    override fun submitInfo(
        activity: Activity,
        info: SignUpFlowSubmitInfo,
        onLoadingChanged: (Boolean) -> Unit,
    ): SignUpFlowCallback {
        val host = ActivityHost(activity, onLoadingChanged)
        // Captured by the view: a successful login stores its bean here, and onLoginFailed reuses
        // it.
        var result: LoginBean? = null
        val view: LoginView = object : LoginView {
            override fun showLoginResult(element: LoginBean) {
                result = element
                markSignUpSuccess()
            }

            // Does nothing if no login result was recorded earlier, or if the activity is
            // finishing or destroyed, because the dialog needs a live fragment manager.
            override fun onLoginFailed() {
                val bean = result ?: return
                if (activity.isFinishing || activity.isDestroyed) return
                (activity as? FragmentActivity)?.let {
                    ProfileLoadingDialog(bean).showIn(it.supportFragmentManager)
                }
            }
        }
        val presenter = SignUpWelcomePresenter(host, view)
        val model = presenter.model
        (model as SignUpCompletedWelcomeModel).completeInfo = buildCompleteInfo(info)

        return object : SignUpFlowCallback {
            override fun onResult(success: Boolean) {
                // Sign-up starts whether success is true or false; success only adds the one-time
                // loading display first.
                if (success) presenter.showLoadingOnce()
                presenter.startSignUp(activity)
            }
        }
    }

    override fun getDraft(): SignUpFlowDraft? {
        // Returns null when no cache exists; a stored null aim becomes 0 and a null name becomes
        // an empty string.
        val c = getCache() ?: return null
        return SignUpFlowDraft(
            gender = c.gender,
            peerGender = c.preferGender,
            aim = c.aim ?: 0,
            name = c.name ?: "",
            birthday = c.birthday,
        )
    }

    private fun getCache(): SignUpCompleteInfoCache? {
        // The flag is set before the read, so the file is read at most once per instance even when
        // the read yields null; later calls return the field, including anything saveDraft put
        // there.
        if (!cacheLoaded) {
            cacheLoaded = true
            cache = GsonCacheStore.readWrapped(
                GalnoToApplication.getInstance().mediaManager.signupCompleteInfoDir + "cache",
                SignUpCompleteInfoCache::class.java
            )
        }
        return cache
    }

    /**
     * Maps PlayerView calls onto the activity: pause finishes it, resume reports loading false,
     * and release, setListener3 and setVisible report loading true.
     */
    private class ActivityHost(
        private val activity: Activity,
        private val onLoadingChanged: (Boolean) -> Unit,
    ) : PlayerView {
        /**
         * Reports true when the activity is finishing or destroyed.
         */
        override fun onResume2(): Boolean = activity.isFinishing || activity.isDestroyed
        override fun pause() { activity.finish() }
        override fun resume() { onLoadingChanged.invoke(false) }
        override fun release() { onLoadingChanged.invoke(true) }
        override fun setListener3(listener: LoadingDialogListener) { onLoadingChanged.invoke(true) }
        override fun restoreState(savedInstanceState: Bundle) = Unit
        /**
         * A null or blank message shows no toast.
         */
        override fun setTitle3(message: String?) {
            message?.takeIf { it.isNotBlank() }?.let {
                Toast.makeText(GalnoToApplication.getInstance(), it, Toast.LENGTH_SHORT).show()
            }
        }
        override fun setVisible(open: Boolean) { onLoadingChanged.invoke(true) }
        /**
         * The argument is used as a string resource id, not as a numeric progress value.
         */
        override fun setProgress4(resId: Int) {
            Toast.makeText(GalnoToApplication.getInstance(), resId, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Records sign-up success: the flag is written only if not yet true. A positive session open
     * time moves into lastRequestTime and is reset to 0, so openTime 1700 gives lastRequestTime
     * 1700 and sessionOpenTime 0, while 0 leaves both unchanged. init_permission_showed is always
     * set.
     */
    private fun markSignUpSuccess() {
        if (!PreferenceStoreProvider.getStore().getBoolean("signup_success_recorded", false)) {
            PreferenceStoreProvider.getStore().putBoolean("signup_success_recorded", true)
        }
        val openTime = GalnoToApplication.getUserSession().sessionOpenTime
        if (openTime > 0L) {
            GalnoToApplication.getUserSession().lastRequestTime = openTime
            GalnoToApplication.getUserSession().sessionOpenTime = 0L
        }
        PreferenceStoreProvider.getStore().putBoolean("init_permission_showed", true)
    }

    private fun toShsLocation(location: SignUpFlowLocation): ShsLocation {
        // Copies longitude, latitude and position onto a new location of the NATIVE way.
        return ShsLocation(ShsLocation.Way.NATIVE).also {
            it.longitude = location.longitude
            it.latitude = location.latitude
            it.position = location.position
        }
    }

    private fun buildCompleteInfo(info: SignUpFlowSubmitInfo): SignUpCompleteInfo {
        // The avatar is consumed: a non-blank value is taken and cleared, so the next call gets
        // null, while a blank one stays in place and null is passed.
        val avatar = AppSessionState.avatarUrl?.takeIf { it.isNotBlank() }?.also {
            AppSessionState.avatarUrl = null
        }
        return SignUpCompleteInfo(
            info.gender,
            info.peerGender,
            info.name,
            info.birthday,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            info.photos.takeIf { it.isNotEmpty() },
            info.location?.let { toShsLocation(it) },
            null,
            info.posOption,
            info.fromWechat,
            info.loginId,
            info.loginToken,
            avatar,
            info.aim.takeIf { it > 0 },
        )
    }

    private companion object
}

// Resumes the continuation once, with the location if it is complete, else with null
private fun resumeLocation(
    finished: AtomicBoolean,
    handler: Handler,
    cont: CancellableContinuation<SignUpFlowLocation?>,
    loc: ShsLocation?,
) {
    // compareAndSet lets only the first caller continue; the timeout, a location callback and
    // cancellation all race for it.
    if (!finished.compareAndSet(false, true)) return
    // Removes the pending five-second timeout once a result is chosen.
    handler.removeCallbacksAndMessages(null)
    if (!cont.isActive) return
    // An incomplete location is treated the same as none, and the caller receives null.
    if (loc == null || !loc.isComplete()) {
        cont.resume(null)
        return
    }
    // The session manager gets the location before the caller resumes.
    GalnoToApplication.getSessionManager().setLocation(loc)
    // A null address array becomes an empty list.
    val list = loc.addressArray()?.toList() ?: emptyList()
    cont.resume(
        SignUpFlowLocation(
            list,
            loc.longitude,
            loc.latitude,
            loc.address(),
        )
    )
}
