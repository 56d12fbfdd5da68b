package com.zendator.galnoto.flash.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.zendator.core.runtime.AccountRuntimeServices
import com.zendator.framework.utils.DateUtils
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpPresenter
import com.zendator.galnoto.base.mvp.IBaseView
import com.zendator.galnoto.flash.beans.FlashPairAnimatorData
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.flash.beans.FlashStartInfoBean
import com.zendator.galnoto.flash.beans.FlashStateInfoBean
import com.zendator.galnoto.flash.beans.FlashStateInfoSession
import com.zendator.galnoto.flash.beans.FlashStateInfoUser
import com.zendator.galnoto.flash.model.FlashModel
import com.zendator.galnoto.flash.view.IFlashView
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.tools.MercatorMatch
import com.zendator.library.tools.UiUtils
import com.zendator.library.shall.AbsShallController
import com.zendator.library.shall.IShallInterceptAction
import executor.BackgroundExecutor

/**
 * Drives the flash (quick match) tab: loads the flash profile, starts and stops a flight, takes the
 * match that the start answers with, and leaves or reports the matched user. Pair timing is kept by
 * [flashStatusController], whose changes are passed on to the fragment's status listener.
 */
class FlashPresenter(
    private val context: Context,
    baseView: IBaseView,
    iView: IFlashView,
    private val statusListener: FlashStatusController.OnFlashStatusListener
) : BaseMvpPresenter<FlashModel, IFlashView>(baseView, iView, FlashModel()),
    FlashStatusController.FlashStatusListener, AbsShallController.OnShallInterceptListener,
    IShallInterceptAction {

    private val handler = Handler(Looper.getMainLooper())

    val flashStatusController = FlashStatusController(this)

    /** A jump held back while a flight runs; shallAfterIntercept decides its fate. */
    var interceptedShall: AbsShallController? = null

    /** The start hint of the last start answer: 2 asks for the real-person certification. */
    var hint: Int? = null
        private set

    /** elapsedRealtime of the pairing, 0 before one. */
    var flashPairTime = 0L
        private set

    /** elapsedRealtime at which the current pairing ends. */
    var flashEndTime = 0L
        private set

    var isShowMineLocation = false
        private set

    /** False from the pairing until the pair animation ends; leaving is banned meanwhile. */
    private var pairFlyEnded = true

    val flashState: Int
        get() = model.flashState.get()

    val flashProfileInfoBean: FlashProfileInfoBean?
        get() = model.flashProfileInfoBean

    val flashStartAt: Long?
        get() = model.flashStartAt

    val flashStateInfo: FlashStateInfoBean?
        get() = flashStatusController.stateInfo

    val flashMatchUserInfo: FlashStateInfoUser?
        get() = flashStateInfo?.user

    /** Null for an offline match, whose user is only shown, not talked to. */
    val flashMatchSession: FlashStateInfoSession?
        get() = flashStateInfo?.session

    val flashMatchTopic: String?
        get() = flashMatchSession?.flashTopic

    val flashPairStatus: FlashStatusController.FlashPairStatus
        get() = flashStatusController.pairStatus

    val flashDeductible: Boolean
        get() = flashStatusController.quit

    private val location: List<Double>?
        get() = AccountRuntimeServices.myProfileStore.get().user.location

    val currentLongitude: Double
        get() = location?.getOrNull(0) ?: 0.0

    val currentLatitude: Double
        get() = location?.getOrNull(1) ?: 0.0

    private val locationArray: DoubleArray
        get() = doubleArrayOf(currentLongitude, currentLatitude)

    private val randomIntro = object : Runnable {
        override fun run() {
            if (flashState != FlashModel.STATE_WAITING) return
            owner.updateCityIntro(model.getRandomIntro())
            handler.postDelayed(this, FlashModel.CITY_INTRO_DELAY.toLong())
        }
    }

    private val counting = object : Runnable {
        override fun run() {
            val left = (flashStartAt ?: 0L) - SystemClock.elapsedRealtime()
            if (left > 0) {
                owner.updateStartText(false, DateUtils.getMMSSForDifference(left))
                handler.postDelayed(this, 1000L)
            } else {
                owner.updateStartText(true, "")
            }
        }
    }

    override fun onLoad() {
        super.onLoad()
        model.loadCityIntro()
        initFlashProfile()
    }

    fun hasInitedProfile(): Boolean = model.flashProfileInfoBean != null

    fun initFlashProfile() {
        model.requestFlashProfile(object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                val bean = t as? FlashProfileInfoBean ?: return onError(-1, "")
                storeProfile(bean)
                owner.showPreFlash()
                if (model.startOnResume) {
                    model.startOnResume = false
                    requestAutoStart()
                }
            }

            override fun onError(code: Int, msg: String) {
                failed(code) { initFlashProfile() }
            }
        })
    }

    /** The answer's diffs are milliseconds from now; they are kept on the elapsedRealtime clock. */
    private fun storeProfile(bean: FlashProfileInfoBean) {
        val now = SystemClock.elapsedRealtime()
        model.flashProfileInfoBean = bean
        model.flashStartAt = now + bean.startDiff
        model.flashEndAt = now + bean.endDiff
    }

    private fun failed(code: Int, retry: () -> Unit) {
        model.flashState.set(FlashModel.STATE_IDLE)
        when (code) {
            300, 301, 302 -> owner.showForbiddenPage(code)
            else -> owner.showNetworkFail(retry)
        }
    }

    /**
     * A flight needs a loaded profile, an idle state, a reached start time, a known location,
     * fuel, and a photo after the first five photo-less flights.
     */
    fun canStart(): Boolean {
        val profile = model.flashProfileInfoBean ?: return false
        if (flashState != FlashModel.STATE_IDLE) return false
        if (SystemClock.elapsedRealtime() < (flashStartAt ?: 0L)) return false
        if (location.isNullOrEmpty()) {
            owner.showLocationPermissionWindow()
            return false
        }
        if ((profile.flashProfile?.fuel ?: 0) <= 0) {
            owner.showNoFuel()
            return false
        }
        if (GalnoToApplication.getGalnoToData().hasNoPhoto() && !model.canFlashWithoutPhoto()) {
            owner.showIncompleteWindow()
            return false
        }
        return true
    }

    fun requestAutoStart() {
        if (!hasInitedProfile()) {
            model.startOnResume = true
            return
        }
        if (canStart()) {
            startFlashStatus()
            startFlashNet()
        }
    }

    fun startFlashStatus(firstText: String? = null) {
        model.flashState.set(FlashModel.STATE_WAITING)
        owner.keepScreen(true)
        owner.onStartWaiting(firstText)
    }

    /**
     * Asks the server for a match. No match yet asks again while still waiting; a match is
     * acknowledged and then flown to.
     */
    fun startFlashNet(firstText: String? = null) {
        if (GalnoToApplication.getGalnoToData().hasNoPhoto()) {
            model.increaseFlashWithoutPhoto()
        }
        requestFlashStart(firstText)
    }

    private fun requestFlashStart(firstText: String?) {
        model.startFlash(locationArray, object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                if (flashState != FlashModel.STATE_WAITING) return
                val bean = t as? FlashStartInfoBean ?: return requestFlashStart(firstText)
                hint = bean.hint
                model.flashProfileInfoBean?.flashProfile = bean.flashProfile
                val info = bean.flashStateInfo
                if (info == null) {
                    requestFlashStart(firstText)
                    return
                }
                owner.updateAck()
                model.ackFlash(info.user.uid, object : HttpCallback<Any?> {
                    override fun onSuccess(t: Any?) {
                        if (flashState == FlashModel.STATE_WAITING) paired(info)
                    }

                    override fun onError(code: Int, msg: String) {
                        failed(code) { startFlashNet(firstText) }
                    }
                })
            }

            override fun onError(code: Int, msg: String) {
                stopRandomIntros()
                failed(code) { startFlashNet(firstText) }
            }
        })
    }

    private fun paired(info: FlashStateInfoBean) {
        stopRandomIntros()
        model.flashState.set(FlashModel.STATE_MATCH)
        val now = SystemClock.elapsedRealtime()
        flashPairTime = now
        val session = info.session
        if (session == null) {
            flashStatusController.markOffline(info)
        } else {
            flashEndTime = now + session.allTime
            flashStatusController.startPairing(info, now, flashEndTime, session.allTime, session.proTime)
        }
        owner.updateCityIntro(info.user.position ?: "", true, info.user.mark)
        owner.waitToPair()
        pairFlyEnded = false
        val from = locationArray
        BackgroundExecutor.getInstance().execute {
            val data = pairMapData(from, info.user.location)
            handler.post {
                owner.pairedReady(data)
                owner.pairAnimation()
            }
        }
    }

    /**
     * The flight's map (MercatorMatch's tiles) around the user's place and the partner's, each
     * [longitude, latitude]: a window of the screen's shape, one tile wide, centred on each place
     * (the start and the stop), the curve bent above the two. A map that can't be cut is plain.
     */
    private fun pairMapData(from: DoubleArray, to: DoubleArray): FlashPairAnimatorData {
        val x = doubleArrayOf(MercatorMatch.getMercatorX(from[0]), MercatorMatch.getMercatorX(to.getOrElse(0) { from[0] }))
        val y = doubleArrayOf(1 - MercatorMatch.getMercatorY(from[1]), 1 - MercatorMatch.getMercatorY(to.getOrElse(1) { from[1] }))
        val display = Rect(0, 0, UiUtils.getDisplayWidth(context), UiUtils.getDisplayHeight(context))
        val halfHeight = display.height().toDouble() / display.width() / 16
        val left = (x.min() - 1.0 / 16).coerceIn(0.0, 1.0)
        val right = (x.max() + 1.0 / 16).coerceIn(0.0, 1.0)
        val top = (y.min() - halfHeight).coerceIn(0.0, 1.0)
        val bottom = (y.max() + halfHeight).coerceIn(0.0, 1.0)
        val map = MercatorMatch.getMercatorMapBitmap(context, left, top, right, bottom, 2048)
        val bitmap = map?.bitmap ?: Bitmap.createBitmap(display.width(), display.height(), Bitmap.Config.RGB_565)
        val element = map?.elementRect ?: Rect(display)
        val window = { i: Int ->
            val cx = ((x[i] - left) / (right - left) * bitmap.width).toInt()
            val cy = ((y[i] - top) / (bottom - top) * bitmap.height).toInt()
            Rect(cx - element.width() / 2, cy - element.height() / 2, cx + element.width() / 2, cy + element.height() / 2)
        }
        return FlashPairAnimatorData(bitmap).apply {
            elementMapRect = element
            elementDisplayRect = display
            fromRect = window(0)
            toRect = window(1)
            animatorControl = PointF(
                (fromRect!!.exactCenterX() + toRect!!.exactCenterX()) / 2,
                minOf(fromRect!!.exactCenterY(), toRect!!.exactCenterY()) - element.height() / 4f
            )
        }
    }

    fun pairFlyToEnd() {
        pairFlyEnded = true
        owner.refreshFlashRecord(true)
    }

    /** Back or close while matched: banned during the fly, else a confirm, sterner within 15 s. */
    fun pairBack() {
        if (!pairFlyEnded) {
            owner.banPairedClose()
            return
        }
        when (flashPairStatus) {
            FlashStatusController.FlashPairStatus.TQUIT, FlashStatusController.FlashPairStatus.TIMEOUT,
            FlashStatusController.FlashPairStatus.OFFLINE, FlashStatusController.FlashPairStatus.NONE -> leaveFlash()
            else -> if (SystemClock.elapsedRealtime() < flashPairTime + 15000) {
                owner.pairedLeaveTooQuickly()
            } else {
                owner.pairedLeaveConfirm()
            }
        }
    }

    fun leaveFlash() {
        val callback = object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                left(t)
            }

            override fun onError(code: Int, msg: String) {
                failed(code) { leaveFlash() }
            }
        }
        val session = flashMatchSession
        val user = flashMatchUserInfo
        if (session != null) {
            model.leaveFlash(session.sid, locationArray, callback)
        } else if (user != null) {
            model.offlineLeave(user.uid, locationArray, callback)
        } else {
            left(null)
        }
    }

    /** A leave answers with the fresh flash profile; the screen goes back to before the flight. */
    private fun left(profile: Any?) {
        (profile as? FlashProfileInfoBean)?.let { storeProfile(it) }
        markStateIdle()
        owner.keepScreen(false)
        owner.hideMatchedUser()
        owner.showPreFlash()
        owner.refreshFlashRecord(true)
    }

    /** Leaves the camouflaged pair once the certification went up. */
    fun camouflagedPairQuit() {
        if (flashState == FlashModel.STATE_MATCH) leaveFlash()
    }

    fun markStateIdle() {
        model.flashState.set(FlashModel.STATE_IDLE)
        flashStatusController.reset()
        flashPairTime = 0L
        flashEndTime = 0L
        pairFlyEnded = true
    }

    fun stopFlash() {
        stopRandomIntros()
        model.stopFlash()
        owner.keepScreen(false)
    }

    fun quitFlash() {
        removeExpectTip()
        stopFlash()
        owner.showPreFlash()
    }

    /** Takes the waiting tip off the screen. */
    fun removeExpectTip() {
        owner.hideCityIntro()
    }

    /** Drops the system notification of the matched user's messages. */
    fun removeReceiveNotification() {
        val sid = flashMatchSession?.sid ?: return
        androidx.core.app.NotificationManagerCompat.from(context).cancel(sid, 0)
    }

    fun startRandomIntros(delay: Long) {
        handler.removeCallbacks(randomIntro)
        handler.postDelayed(randomIntro, delay)
    }

    fun stopRandomIntros() {
        handler.removeCallbacks(randomIntro)
    }

    fun startCounting() {
        handler.removeCallbacks(counting)
        handler.post(counting)
    }

    /** The map centres on the user's own place again. */
    fun getLocationImage() {
        isShowMineLocation = true
    }

    fun resetLastPosition() {
        model.lastFlashPosition = null
    }

    /** A jump arriving while a flight waits is held back and the stop is offered first. */
    override fun intercept(): Boolean {
        if (flashState != FlashModel.STATE_WAITING) return false
        owner.waitingClose(true)
        return true
    }

    /** The flight stopped: the held jump runs; the flight goes on: it is dropped. */
    override fun shallAfterIntercept(execute: Boolean) {
        val shall = interceptedShall ?: return
        interceptedShall = null
        if (execute) shall.reset() else shall.shall()
    }

    /** Result of the offline user's page: a report there leaves with it, a like leaves liking. */
    fun offlineActivityResult(extras: Bundle?) {
        val uid = flashMatchUserInfo?.uid ?: return
        val callback = object : HttpCallback<Any?> {
            override fun onSuccess(t: Any?) {
                left(t)
            }

            override fun onError(code: Int, msg: String) {
                failed(code) { offlineActivityResult(extras) }
            }
        }
        val entity = extras?.getInt("flash_reported_report_entity", -1) ?: -1
        when {
            entity >= 0 -> model.offlineReport(
                uid, locationArray, entity, extras?.getString("flash_reported_reason") ?: "",
                extras?.getStringArray("flash_reported_images")?.toList(), callback
            )
            extras?.getBoolean("flash_liked") == true -> model.offlineLike(uid, locationArray, callback)
            else -> model.offlinePass(uid, locationArray, callback)
        }
    }

    /** Result of the flash chat: a report there leaves the pair with it. */
    fun messageActivityResult(extras: Bundle?) {
        val entity = extras?.getInt("flash_reported_report_entity", -1) ?: -1
        if (entity < 0) return
        model.onlineReport(
            flashMatchUserInfo?.uid, locationArray, entity, extras?.getString("flash_reported_reason") ?: "",
            extras?.getStringArray("flash_reported_images")?.toList(), object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    left(t)
                }

                override fun onError(code: Int, msg: String) {
                    failed(code) { messageActivityResult(extras) }
                }
            })
    }

    override fun onTimeTick(time: Int) = statusListener.onAvailableCountDown(time)

    override fun onTimeout() = statusListener.onFlashPairTimeout()

    override fun onMatch() = statusListener.onFlashPairMatch()

    override fun onOwnLikeSent() = statusListener.onFlashPairOwnLike()

    override fun onTargetLikeSent() = statusListener.onFlashPairTargetLike()

    override fun onStable() = statusListener.onFlashPairStable()

    override fun onQuit(flag: Boolean) = statusListener.onFlashPairTargetQuit(flag)

    override fun cancelRequests() {
        super.cancelRequests()
        handler.removeCallbacksAndMessages(null)
    }
}
