/*
 * Wraps the flash feature's network calls and keeps the session values a presenter reads and
 * writes between them. Each request method builds one request object tagged with the model's
 * httpTag and sends it with the caller's callback. City intro strings load on a background thread
 * into a copy-on-write list, and getRandomIntro picks from that list. A counter in the preference
 * store limits how many times the user may flash without a photo. flashState holds one of the
 * STATE_ constants, and stopFlash resets it to idle.
 */
package com.zendator.galnoto.flash.model

import app.flash2.FlashAckRequest
import app.flash2.FlashPreferRequest
import app.flash2.FlashProfileRequest
import app.flash2.LeaveFlashRequest
import app.flash2.StartFlashRequest
import app.flash2.StopFlashRequest
import app.preferences.PreferenceStoreProvider
import chat.storage.JsonCacheStore
import com.zendator.core.runtime.AppStateStore
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.base.mvp.BaseMvpModel
import com.zendator.galnoto.flash.beans.FlashProfileInfoBean
import com.zendator.galnoto.http.HttpCallback
import executor.BackgroundExecutor
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class FlashModel : BaseMvpModel() {
    var flashEndAt: Long? = null
        get() {
            return field
        }

    var startOnResume = false
    var flashStartAt: Long? = null
    var flashProfileInfoBean: FlashProfileInfoBean? = null
    var lastFlashPosition: String? = null

    /**
     * Copy-on-write storage lets the background load append while the main thread reads, and each
     * read sees a consistent snapshot.
     */
    private val cityIntroList = CopyOnWriteArrayList<String>()
    val cityIntro: List<String>
        get() = cityIntroList

    /**
     * Runs on BackgroundExecutor, so callers return before any intros exist. A missing or empty
     * "flashIntro" source returns without change, and a parse failure leaves the list as it was.
     * Each successful call appends the whole list again, so calling it twice doubles the entries.
     */
    fun loadCityIntro() {
        BackgroundExecutor.getInstance().execute {
            val mediaManager = GalnoToApplication.getInstance().mediaManager
            val introStr = mediaManager.findSourceFile("flashIntro")
            if (introStr.isNullOrEmpty())
                return@execute
            try {
                val cachedIntros = JsonCacheStore.readList<String>(introStr, String::class.java)
                if (cachedIntros != null && cachedIntros.isNotEmpty()) {
                    cityIntroList.addAll(cachedIntros)
                }
            } catch (e: Exception) {
                // a malformed intro list is ignored
            }
        }
    }

    val random = Random()

    /**
     * Returns the fixed fallback text until loadCityIntro has added items. With three intros,
     * nextInt(3) yields 0, 1 or 2, so each intro is equally likely.
     */
    fun getRandomIntro(): String {
        if (!cityIntro .isEmpty() ) {
            val list: List<String> = cityIntro
            return list[random.nextInt(list.size)]
        }
        return "正在寻找目的地..."
    }

    var nextIntro: String? = null
    var nextIntroDesc: String? = null


      /**
       * Within this class only stopFlash writes this value. It is atomic so the state can be read
       * and set from different threads.
       */
      var flashState = AtomicInteger(STATE_IDLE)

    fun ackFlash(uid: String, httpListener: HttpCallback<Any?>) {
        val request = FlashAckRequest(httpTag, uid)
        request.send(httpListener)
    }

    fun requestFlashProfile(httpListener: HttpCallback<Any?>) {
        val request = FlashProfileRequest(httpTag)
        request.send(httpListener)
    }

    /**
     * Every offline action sends a LeaveFlashRequest that carries the caller's location. A like
     * goes through leaveFlashOfflineLike, and pass and leave both go through leaveFlash with the
     * given id.
     */
    fun offlineLike(uid: String, location: DoubleArray, listener: HttpCallback<Any?>) {
        val request = LeaveFlashRequest(httpTag, location)
        request.leaveFlashOfflineLike(uid, listener)
    }

    fun offlinePass(uid: String, location: DoubleArray, listener: HttpCallback<Any?>) {
        val request = LeaveFlashRequest(httpTag, location)
        request.leaveFlash(uid, listener)
    }

    fun offlineLeave(targetId: String, location: DoubleArray, httpListener: HttpCallback<Any?>) {
        val request = LeaveFlashRequest(httpTag, location)
        request.leaveFlash(targetId, httpListener)
    }

    /**
     * The request is asked to send after a 2000L delay, so the callback fires no sooner than that.
     */
    fun startFlash(location: DoubleArray, httpListener: HttpCallback<Any?>) {
        val request = StartFlashRequest(httpTag, location)
        request.sendDelayed(2000L, httpListener)
    }

    /**
     * Leaves by session id rather than user id, and the id may be null.
     */
    fun leaveFlash(sid: String?, location: DoubleArray, httpListener: HttpCallback<Any?>) {
        val request = LeaveFlashRequest(httpTag, location)
        request.leaveFlashBySid(sid, httpListener)
    }

    /**
     * The state becomes idle before the request is built. The request is sent with a null
     * callback, so its outcome is not reported back.
     */
    fun stopFlash() {
        flashState.set(STATE_IDLE)
        val request = StopFlashRequest(httpTag)
        request.send(null)
    }

    fun flashPrefer(type: Int, httpListener: HttpCallback<Any?>) {
        val req = FlashPreferRequest(httpTag, type)
        req.send(httpListener)
    }

    /**
     * A missing key reads as 0. The result is true while the stored count is below 5, so after
     * five calls to increaseFlashWithoutPhoto it returns false.
     */
    fun canFlashWithoutPhoto(): Boolean {
        return PreferenceStoreProvider.getStore().getInt(
            AppStateStore.flashWithoutPhoto,
            0
        ) < 5
    }

    /**
     * Reads the current count (0 when absent) and stores that count plus one. It does not check
     * the limit itself.
     */
    fun increaseFlashWithoutPhoto() {
        val num = PreferenceStoreProvider.getStore().getInt(AppStateStore.flashWithoutPhoto, 0)
        PreferenceStoreProvider.getStore().putInt(AppStateStore.flashWithoutPhoto, num + 1)
    }

    /**
     * Reports and leaves by session id, which may be null. offlineReport below does the same using
     * a user id.
     */
    fun onlineReport(
        targetId: String?, location: DoubleArray, reportType: Int,
        reason: String, details: List<String>?,
        httpListener: HttpCallback<Any?>
    ) {
        val request = LeaveFlashRequest(httpTag, location)
        request.leaveFlashBySidWithReport(targetId, reportType, reason, details, httpListener)
    }

    fun offlineReport(
        uid: String, location: DoubleArray, reportType: Int,
        reason: String, details: List<String>?,
        httpListener: HttpCallback<Any?>
    ) {
        val request = LeaveFlashRequest(httpTag, location)
        request.leaveFlashWithReport(
            uid, reportType, reason, details,
            httpListener
        )
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_WAITING = 1
        const val STATE_MATCH = 2

        const val CITY_INTRO_DELAY = 4000
    }
}
