package com.zendator.galnoto.user.beans

import app.crypto.HashUtil
import backend.StandInAccounts
import com.zendator.galnoto.GalnoToApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login-free cache: what a logout's answer put in it is read back from disk after a restart. */
@RunWith(RobolectricTestRunner::class)
class LoginFreeDataTest {

    @Test
    fun aSavedEntryIsFoundAfterARestart() {
        val bean = LoginFreeData.LoginFreeBean(true, HashUtil.md5("86" + "13600000005"), "refresh", "u5", System.currentTimeMillis())
        LoginFreeData().putLoginFree(bean)
        val file = File(GalnoToApplication.instance.fileBrowser.getLoginFreePath())
        StandInAccounts.await { file.takeIf { it.length() > 0 } }

        // A new process's cache loads the file.
        val restarted = LoginFreeData().apply { initAndLoad() }
        assertEquals(bean, restarted.getFreeForCode("86", "13600000005"))
    }
}
