package com.zendator.galnoto.user.verify.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.launcher.PelnoVelProfileUpdater
import backend.BackendStandIn
import backend.StandInAccount
import com.zendator.galnoto.R
import com.zendator.galnoto.data.bean.base.UploadImageLocalBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.shared.data.user.MyProfileBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.RealNameVerifyRequest

/**
 * Education verification by diploma photo, from the hub's education item once the real name is
 * verified: the photo page takes the school, a picked photo, the level and the study form; the
 * photo goes to the upload storage and the claim to the backend stand-in; the submitted result
 * closes the pages, the hub shows the education as verified and goes on to company verification.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyEducationPRCPhotoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun diplomaPhotoIsSubmittedForReview() {
        StandInAccount.logIn("13700000401", 1)
        var named: Any? = null
        RealNameVerifyRequest("test", "110105199003071239", "林一").execute(object : HttpCallback<Any?> {
            override fun onSuccess(data: Any?) { named = data }
            override fun onError(code: Int, msg: String) { named = msg }
        })
        assertTrue(await { named != null })
        PelnoVelProfileUpdater.updateProfile(MyProfileBean().apply {
            user.age = 30
            user.nameVeriStatus = 1
        })

        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text9.performClick()
        val toEducation = shadowOf(hub).nextStartedActivityForResult
        val education = Robolectric.buildActivity(VerifyEducationActivity::class.java, toEducation.intent).setup().get()
        education.binding!!.radioGroup.check(R.id.radioSecond)
        education.binding!!.buttonFourth.performClick()
        val toPhoto = shadowOf(education).nextStartedActivityForResult
        val page = Robolectric.buildActivity(VerifyEducationPRCPhotoActivity::class.java, toPhoto.intent).setup().get()
        page.binding!!.inputCard.setText("复旦大学")

        page.binding!!.iconRight.performClick()
        clickText(page, page.getString(R.string.choosephoto))
        val picker = shadowOf(page).nextStartedActivityForResult
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "diploma.png")
        photo.outputStream().use { Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("multi_photo_select_paths",
            arrayOf<Parcelable>(UploadImageLocalBean(photo.path, 600, 450))))
        page.binding!!.editUnit.performClick()
        clickText(page, "本科")
        page.binding!!.editByteRate.performClick()
        clickText(page, "全日制")

        page.findViewById<View>(R.id.actionButton).performClick()
        assertTrue(await { page.findViewById<View>(R.id.confirmText)?.performClick() == true })
        assertTrue(await { page.findViewById<View>(R.id.confirmInput)?.performClick() == true })
        assertTrue(await { page.isFinishing })

        shadowOf(education).receiveResult(toPhoto.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(education.isFinishing)
        shadowOf(hub).receiveResult(toEducation.intent, shadowOf(education).resultCode, shadowOf(education).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text9.text.toString())
        assertEquals(VerifyCompanyActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)
    }

    /** Idles the main looper (windows animate, the stand-in answers) until the step holds. */
    private fun await(step: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (step()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Taps the shown text through the row that takes the tap, as in the bottom menus. */
    private fun clickText(activity: Activity, text: String) {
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
}
