package com.zendator.galnoto.user.verify.certify.activity

import android.Manifest
import android.os.Looper
import android.view.View
import backend.BackendStandIn
import backend.StandInAccounts
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMResponse
import app.launcher.PelnoVelProfileUpdater
import com.zendator.shared.data.user.MyProfileBean
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.R
import com.zendator.galnoto.user.verify.activity.VerifyMineActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Face verification from the hub's face item: the prompt's confirm opens the certify page, which
 * takes a certify id from the backend stand-in, shows the shooting guide, runs the face SDK (whose
 * stand-in gives the answer the test set) and shows the upload's completion; its confirm closes the
 * page with the uploaded result, and the hub shows the face photo as under review.
 */
@RunWith(RobolectricTestRunner::class)
class RealPersonCertifyActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun faceItemReachesTheUploadedResult() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000301", "Lin", 2), true)
        // The app loads a filled profile with photos and no face photo yet, so the face item asks for one.
        PelnoVelProfileUpdater.updateProfile(MyProfileBean().apply {
            user.profileFilled = true
            user.height = 165
            user.region = arrayOf("上海")
            user.education = "复旦大学"
            user.photo = listOf("https://photos.oss.example/u1/a.jpg")
            user.faceState = -1
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        ZIMFacade.setTestAnswer(ZIMResponse(1000, "passed"))
        val hub = Robolectric.buildActivity(VerifyMineActivity::class.java).setup().get()
        hub.binding!!.text11.performClick()
        // The prompt's window takes its show and dismiss animations before it answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        hub.findViewById<View>(R.id.promptButtonSecond).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val launch = shadowOf(hub).nextStartedActivityForResult

        val certify = Robolectric.buildActivity(RealPersonCertifyActivity::class.java, launch.intent).setup().get()
        val composeUi = com.zendator.galnoto.composeui.R.string::class.java
        for (step in listOf("certify_gesture_ready", "ok")) {
            val text = certify.getString(composeUi.getField(step).getInt(null))
            ComposeNodes.await(certify) { text in ComposeNodes.texts(certify) }
            ComposeNodes.click(certify, text)
        }
        ComposeNodes.await(certify) { certify.isFinishing }

        shadowOf(hub).receiveResult(launch.intent, shadowOf(certify).resultCode, shadowOf(certify).resultIntent)
        assertEquals(hub.getString(R.string.label_verify_mine_face_status_pass), hub.binding!!.text11.text.toString())
        ZIMFacade.setTestAnswer(null)
    }
}
