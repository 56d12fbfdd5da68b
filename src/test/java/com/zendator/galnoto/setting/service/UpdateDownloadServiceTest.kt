package com.zendator.galnoto.setting.service

import android.content.Intent
import com.zendator.galnoto.GalnoToApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The downloaded update, as its notification's tap hands it back to the service: the installer is
 * given the APK as a content:// URI of the app's FileProvider, which reads the file.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadServiceTest {

    @Test
    fun tappingTheDownloadedUpdateHandsTheApkToTheInstaller() {
        val apk = File(GalnoToApplication.getInstance().fileBrowser.getUpdateApkFilePath() + "GalnoTo2.1.0_80300.apk")
        apk.writeText("apk")
        val tap = Intent(UpdateDownloadService.ACTION_SUCCESS_CLICK).putExtra("file_path", apk.path)
        Robolectric.buildService(UpdateDownloadService::class.java, tap).create().startCommand(0, 1)

        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("com.zendator.galnoto.fileprovider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("apk", RuntimeEnvironment.getApplication().contentResolver.openInputStream(install.data!!)!!.reader().readText())
    }
}
