package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.SettingsScreenBinding
import app.launcher.PelnoVelProfileUpdater
import backend.StandInAccounts
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.shared.data.user.MyProfileBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import request.RealNameVerifyRequest

// Steps shared by the verification pages' tests.

/** Runs the main looper and its clock (windows animate, the stand-in answers) until the step holds. */
internal fun await(step: () -> Boolean): Boolean = StandInAccounts.await { step().takeIf { it } }!!

/** Taps the shown text through the row that takes the tap, as in the bottom menus. */
internal fun clickText(activity: Activity, text: String) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    fun find(view: View): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var row: View = find(activity.window.decorView)!!
    while (!row.isClickable) row = row.parent as View
    row.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

/** A man signed up through the stand-in, his real name verified there, as the app then holds him. */
internal fun signUpWithRealName(phone: String) {
    StandInAccounts.logIn(StandInAccounts.signUp(phone, "Lin", 0), true)
    var named: Any? = null
    RealNameVerifyRequest("test", "110105199003071239", "林一").execute(object : HttpCallback<Any?> {
        override fun onSuccess(t: Any?) { named = t }
        override fun onError(code: Int, msg: String) { named = msg }
    })
    assertTrue(await { named != null })
    PelnoVelProfileUpdater.updateProfile(MyProfileBean().apply {
        user.age = 30
        user.nameVeriStatus = 1
    })
}

/** Answers the photo picker that the page just opened with one 600 x 450 photo. */
internal fun returnPickedPhoto(page: Activity) {
    val picker = shadowOf(page).nextStartedActivityForResult
    val photo = File(RuntimeEnvironment.getApplication().filesDir, "proof.png")
    photo.outputStream().use { Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("multi_photo_select_paths",
        arrayOf<Parcelable>(UploadImageLocalBean(photo.path, 600, 450))))
}

/**
 * The education claim's pages as the hub opens them: its education item, then on the education
 * page the region's tap (radioFirst abroad, radioSecond mainland) and the way's button; toPage opens the
 * way's page.
 */
internal class EducationPages(region: Int, way: (SettingsScreenBinding) -> View) {
    val hub: VerifyMineActivity = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
    private val toEducation = hub.binding!!.text9.performClick().let { shadowOf(hub).nextStartedActivityForResult }
    private val education = Robolectric.buildActivity(VerifyEducationActivity::class.java, toEducation.intent).setup().get()
    val toPage: ShadowActivity.IntentForResult = education.binding!!.let {
        education.findViewById<View>(region).performClick()
        way(it).performClick()
        shadowOf(education).nextStartedActivityForResult
    }

    /**
     * The page's submit: the claim's two windows confirmed, the page closed, and its result handed
     * back through the education page to the hub, which shows the education as verified.
     */
    fun submit(page: Activity, button: View) {
        button.performClick()
        assertTrue(await { page.findViewById<View>(R.id.confirmText)?.performClick() == true })
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(await { page.isFinishing })
        shadowOf(education).receiveResult(toPage.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(education.isFinishing)
        shadowOf(hub).receiveResult(toEducation.intent, shadowOf(education).resultCode, shadowOf(education).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text9.text.toString())
    }
}
